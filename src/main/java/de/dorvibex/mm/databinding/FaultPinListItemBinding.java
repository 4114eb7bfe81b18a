/*
 * Gives typed access to the five child views of the fault_pin_list_item layout, which has a
 * LinearLayout root. Inflating builds the view tree and may add it to a parent, then always hands
 * the root to bind. bind checks every child and alone calls the private constructor, so each
 * binding it returns is complete.
 */
package de.dorvibex.mm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.dorvibex.mm.R;

/**
 * Class for managing binding.
 */
public final class FaultPinListItemBinding implements ViewBinding {
    /** Root view. */
    @NonNull
    private final LinearLayout rootView;

    /** View reference. Use it to refer to the view in code. */
    @NonNull
    public final AppCompatImageButton buttonMenu;

    /** View reference. Use it to refer to the view in code. */
    @NonNull
    public final View popupAnchor2;

    /** View reference. Use it to refer to the view in code. */
    @NonNull
    public final TextView textDate;

    /** View reference. Use it to refer to the view in code. */
    @NonNull
    public final TextView textFile;

    /** View reference. Use it to refer to the view in code. */
    @NonNull
    public final TextView textLocation;

    /** Private constructor; use inflate or bind. */
    private FaultPinListItemBinding(
            @NonNull LinearLayout rootView,
            @NonNull AppCompatImageButton buttonMenu,
            @NonNull View popupAnchor2,
            @NonNull TextView textDate,
            @NonNull TextView textFile,
            @NonNull TextView textLocation) {
        // Only bind calls this constructor, after null checks on every view, so the final fields
        // always hold real views.
        this.rootView = rootView;
        this.buttonMenu = buttonMenu;
        this.popupAnchor2 = popupAnchor2;
        this.textDate = textDate;
        this.textFile = textFile;
        this.textLocation = textLocation;
    }

    /** Get the root view of the binding. */
    @NonNull
    public LinearLayout getRoot() {
        // Returns the LinearLayout that bind cast the root to, so it is the same object the child
        // views were found under.
        return rootView;
    }

    /** Create and inflate a binding. */
    @NonNull
    public static FaultPinListItemBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /** Create and inflate a binding. */
    @NonNull
    public static FaultPinListItemBinding inflate(
            @NonNull LayoutInflater layoutInflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only guides layout params. Attaching is refused so the returned view is the
        // layout root, which bind then searches.
        View root = layoutInflater.inflate(R.layout.fault_pin_list_item, parent, false);
        if (attachToParent) {
            // This step needs a non-null parent. Passing null with attachToParent true throws
            // NullPointerException here.
            parent.addView(root);
        }
        return bind(root);
    }

    /** Bind a binding from a hierarchy. */
    @NonNull
    public static FaultPinListItemBinding bind(@NonNull View root) {
        // Looks up each required child view; throws naming the first one missing.
        int id;
        // A failed lookup breaks out of the block past the return, and id keeps the ID that was
        // not found for the message below.
        missingId:
        {
            // If both buttonMenu and textLocation are absent, the message names buttonMenu, since
            // checks stop at the first failure in this order.
            id = R.id.buttonMenu;
            AppCompatImageButton buttonMenu = ViewBindings.findChildViewById(root, id);
            if (buttonMenu == null) {
                break missingId;
            }

            id = R.id.popupAnchor2;
            // Typed as plain View, so a child with this ID passes whatever widget class it is;
            // only its presence is checked.
            View popupAnchor2 = ViewBindings.findChildViewById(root, id);
            if (popupAnchor2 == null) {
                break missingId;
            }

            id = R.id.textDate;
            TextView textDate = ViewBindings.findChildViewById(root, id);
            if (textDate == null) {
                break missingId;
            }

            id = R.id.textFile;
            TextView textFile = ViewBindings.findChildViewById(root, id);
            if (textFile == null) {
                break missingId;
            }

            id = R.id.textLocation;
            TextView textLocation = ViewBindings.findChildViewById(root, id);
            if (textLocation == null) {
                break missingId;
            }

            // The cast needs a LinearLayout root. Any other root class throws ClassCastException
            // here, after all five children were found.
            return new FaultPinListItemBinding(
                    (LinearLayout) root,
                    buttonMenu,
                    popupAnchor2,
                    textDate,
                    textFile,
                    textLocation);
        }
        // Reached only by a break. A missing textFile, for instance, produces a resource name
        // ending in id/textFile for the message.
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
