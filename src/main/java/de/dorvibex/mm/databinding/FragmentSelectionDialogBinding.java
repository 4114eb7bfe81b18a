/*
 * Wraps the selection dialog layout. It exposes a filter EditText and a RecyclerView from under a
 * LinearLayout root. Both inflate overloads call bind, which requires both children and builds the
 * object through the private constructor.
 */
package de.dorvibex.mm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.dorvibex.mm.R;

public final class FragmentSelectionDialogBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final EditText filter;

    @NonNull
    public final RecyclerView list;

    private FragmentSelectionDialogBinding(@NonNull final LinearLayout rootView,
                                           @NonNull final EditText filter,
                                           @NonNull final RecyclerView list) {
        this.rootView = rootView;
        this.filter = filter;
        this.list = list;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentSelectionDialogBinding inflate(@NonNull final LayoutInflater inflater) {
        // With no parent, the root is inflated detached and gets no layout params from a
        // container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentSelectionDialogBinding inflate(@NonNull final LayoutInflater inflater,
                                                         @Nullable final ViewGroup parent,
                                                         final boolean attachToParent) {
        // attachToRoot is false, so bind gets the layout root itself. A true attachToParent calls
        // addView on parent, so parent must then be non-null.
        final View root = inflater.inflate(R.layout.fragment_selection_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentSelectionDialogBinding bind(@NonNull final View rootView) {
        // Resolve each required child; on the first missing one, break out with its id.
        int id;
        missingId: {
            id = R.id.filter;
            final EditText filter = ViewBindings.findChildViewById(rootView, id);
            if (filter == null) {
                break missingId;
            }

            // This id is taken from the de.oblenia.docma.pinlib R class rather than the app's R.
            id = de.oblenia.docma.pinlib.R.id.list;
            final RecyclerView list = ViewBindings.findChildViewById(rootView, id);
            if (list == null) {
                break missingId;
            }

            // A root that is not a LinearLayout throws ClassCastException here.
            return new FragmentSelectionDialogBinding((LinearLayout) rootView, filter, list);
        }
        // Reached only after a break. id names the first missing child: filter, or list if filter
        // was found.
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
