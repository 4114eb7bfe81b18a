/*
 * Gives typed access to the thirteen child views of the fault_list_item_small layout, so callers
 * skip repeated ID lookups. Both inflate overloads end in bind, and bind is the only path to the
 * private constructor. It resolves every child under the given root first, so a binding is either
 * complete or never created. The root must be a FrameLayout, and every field keeps the same view
 * for the life of the binding.
 */
package de.dorvibex.mm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.dorvibex.mm.R;

/**
 * Class for managing binding.
 */
public final class FaultListItemSmallBinding implements ViewBinding {
    /** Root view. */
    @NonNull
    private final FrameLayout rootView;

    /** View reference. Use it to refer to the view in code. */
    @NonNull
    public final TextView countActivities;

    /** View reference. Use it to refer to the view in code. */
    @NonNull
    public final LinearLayout countContainer;

    /** View reference. Use it to refer to the view in code. */
    @NonNull
    public final TextView countImages;

    /** View reference. Use it to refer to the view in code. */
    @NonNull
    public final TextView countRecordings;

    /** View reference. Use it to refer to the view in code. */
    @NonNull
    public final TextView createdOn;

    /** View reference. Use it to refer to the view in code. */
    @NonNull
    public final TextView debugId;

    /** View reference. Use it to refer to the view in code. */
    @NonNull
    public final TextView errorIndicator;

    /** View reference. Use it to refer to the view in code. */
    @NonNull
    public final ImageView lockedIndicator;

    /** View reference. Use it to refer to the view in code. */
    @NonNull
    public final ImageView macro;

    /** View reference. Use it to refer to the view in code. */
    @NonNull
    public final TextView selectionIndicator;

    /** View reference. Use it to refer to the view in code. */
    @NonNull
    public final TextView syncIndicator;

    /** View reference. Use it to refer to the view in code. */
    @NonNull
    public final TextView text1;

    /** View reference. Use it to refer to the view in code. */
    @NonNull
    public final TextView text2;

    /** Private constructor; use inflate or bind. */
    private FaultListItemSmallBinding(
            @NonNull FrameLayout rootView,
            @NonNull TextView countActivities,
            @NonNull LinearLayout countContainer,
            @NonNull TextView countImages,
            @NonNull TextView countRecordings,
            @NonNull TextView createdOn,
            @NonNull TextView debugId,
            @NonNull TextView errorIndicator,
            @NonNull ImageView lockedIndicator,
            @NonNull ImageView macro,
            @NonNull TextView selectionIndicator,
            @NonNull TextView syncIndicator,
            @NonNull TextView text1,
            @NonNull TextView text2) {
        // Only bind calls this constructor, and only after every lookup has returned non-null, so
        // each @NonNull field really holds a view.
        this.rootView = rootView;
        this.countActivities = countActivities;
        this.countContainer = countContainer;
        this.countImages = countImages;
        this.countRecordings = countRecordings;
        this.createdOn = createdOn;
        this.debugId = debugId;
        this.errorIndicator = errorIndicator;
        this.lockedIndicator = lockedIndicator;
        this.macro = macro;
        this.selectionIndicator = selectionIndicator;
        this.syncIndicator = syncIndicator;
        this.text1 = text1;
        this.text2 = text2;
    }

    /** Get the root view of the binding. */
    @NonNull
    public FrameLayout getRoot() {
        // Returns the same FrameLayout that bind received, so attaching it or changing its layout
        // params acts on the inflated hierarchy itself.
        return rootView;
    }

    /** Create and inflate a binding. */
    @NonNull
    public static FaultListItemSmallBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // No parent is given, so the inflater has no container to base layout params on, and the
        // new root stays detached until the caller adds it.
        return inflate(layoutInflater, null, false);
    }

    /** Create and inflate a binding. */
    @NonNull
    public static FaultListItemSmallBinding inflate(
            @NonNull LayoutInflater layoutInflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent goes in only so the inflater can build layout params that suit it. Attaching
        // is always refused here and done below instead, so inflate returns the layout's own root
        // rather than the parent.
        View root = layoutInflater.inflate(R.layout.fault_list_item_small, parent, false);
        if (attachToParent) {
            // Runs only when attachToParent is true, and then parent must be non-null, otherwise
            // this line throws NullPointerException.
            parent.addView(root);
        }
        // Binding comes after any attaching, so a missing child still throws even though the root
        // may already sit inside parent.
        return bind(root);
    }

    /** Bind a binding from a hierarchy. */
    @NonNull
    public static FaultListItemSmallBinding bind(@NonNull View root) {
        // Looks up each required child view; throws naming the first one missing.
        int id;
        // The labeled block lets each failed lookup leave through a single break that skips the
        // return. Control then falls to the error code below, and id still holds the ID that
        // failed.
        missingId:
        {
            // Lookups run in this fixed order, so if count_activities and text2 were both absent,
            // only count_activities would be named.
            id = R.id.count_activities;
            TextView countActivities = ViewBindings.findChildViewById(root, id);
            if (countActivities == null) {
                break missingId;
            }

            id = R.id.count_container;
            LinearLayout countContainer = ViewBindings.findChildViewById(root, id);
            if (countContainer == null) {
                break missingId;
            }

            id = R.id.count_images;
            TextView countImages = ViewBindings.findChildViewById(root, id);
            if (countImages == null) {
                break missingId;
            }

            id = R.id.count_recordings;
            TextView countRecordings = ViewBindings.findChildViewById(root, id);
            if (countRecordings == null) {
                break missingId;
            }

            id = R.id.created_on;
            TextView createdOn = ViewBindings.findChildViewById(root, id);
            if (createdOn == null) {
                break missingId;
            }

            id = R.id.debug_id;
            TextView debugId = ViewBindings.findChildViewById(root, id);
            if (debugId == null) {
                break missingId;
            }

            id = R.id.error_indicator;
            TextView errorIndicator = ViewBindings.findChildViewById(root, id);
            if (errorIndicator == null) {
                break missingId;
            }

            id = R.id.locked_indicator;
            ImageView lockedIndicator = ViewBindings.findChildViewById(root, id);
            if (lockedIndicator == null) {
                break missingId;
            }

            id = R.id.macro;
            ImageView macro = ViewBindings.findChildViewById(root, id);
            if (macro == null) {
                break missingId;
            }

            id = R.id.selection_indicator;
            TextView selectionIndicator = ViewBindings.findChildViewById(root, id);
            if (selectionIndicator == null) {
                break missingId;
            }

            id = R.id.sync_indicator;
            TextView syncIndicator = ViewBindings.findChildViewById(root, id);
            if (syncIndicator == null) {
                break missingId;
            }

            id = R.id.text1;
            TextView text1 = ViewBindings.findChildViewById(root, id);
            if (text1 == null) {
                break missingId;
            }

            id = R.id.text2;
            TextView text2 = ViewBindings.findChildViewById(root, id);
            if (text2 == null) {
                break missingId;
            }

            // The unchecked cast requires the root to be a FrameLayout. Any other root type throws
            // ClassCastException here, even when every child was found.
            return new FaultListItemSmallBinding(
                    (FrameLayout) root,
                    countActivities,
                    countContainer,
                    countImages,
                    countRecordings,
                    createdOn,
                    debugId,
                    errorIndicator,
                    lockedIndicator,
                    macro,
                    selectionIndicator,
                    syncIndicator,
                    text1,
                    text2);
        }
        // Reached only through a break. getResourceName turns the saved int into its full resource
        // name, so a missing count_images yields a name ending in id/count_images.
        String missingId = root.getResources().getResourceName(id);
        // Callers get a NullPointerException that carries that name, and never a partly filled
        // binding.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
