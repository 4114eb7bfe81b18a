/*
 * Wraps the filter_control_layout layout, exposing its single RecyclerView through a typed field.
 * Inflating always ends in bind, which checks that the RecyclerView is present before constructing
 * the binding.
 */
package de.dorvibex.mm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.dorvibex.mm.R;

/**
 * Class for managing binding.
 */
public final class FilterControlLayoutBinding implements ViewBinding {
    /** Root view. */
    @NonNull
    private final LinearLayout rootView;

    /** View reference. Use it to refer to the view in code. */
    @NonNull
    public final RecyclerView recyclerView;

    /** Private constructor; use inflate or bind. */
    private FilterControlLayoutBinding(
            @NonNull LinearLayout rootView,
            @NonNull RecyclerView recyclerView) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
    }

    /** Get the root view of the binding. */
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /** Create and inflate a binding. */
    @NonNull
    public static FilterControlLayoutBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /** Create and inflate a binding. */
    @NonNull
    public static FilterControlLayoutBinding inflate(
            @NonNull LayoutInflater layoutInflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = layoutInflater.inflate(R.layout.filter_control_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Bind a binding from a hierarchy. */
    @NonNull
    public static FilterControlLayoutBinding bind(@NonNull View root) {
        // With only one child to find, a plain if replaces the labeled block that the other
        // bindings use, and the ID is kept in its own local for the message.
        int id_recyclerView = R.id.recyclerView;
        RecyclerView recyclerView = ViewBindings.findChildViewById(root, id_recyclerView);
        // If absent, this throws NullPointerException with the full resource name, for example one
        // ending in id/recyclerView.
        if (recyclerView == null) {
            String missingId = root.getResources().getResourceName(id_recyclerView);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // The cast requires a LinearLayout root, and a root of another class throws
        // ClassCastException here.
        return new FilterControlLayoutBinding((LinearLayout) root, recyclerView);
    }
}
