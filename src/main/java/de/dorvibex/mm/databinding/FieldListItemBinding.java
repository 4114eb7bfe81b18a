/*
 * Gives typed access to the seven child views of the field_list_item layout: three text views, two
 * checkboxes and the two LinearLayouts that hold them. Inflating creates the tree and may add it
 * to a parent, then defers to bind. bind checks each child before calling the private constructor,
 * so the two checkbox fields and their containers are never null in a binding that exists.
 */
package de.dorvibex.mm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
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
public final class FieldListItemBinding implements ViewBinding {
    /** Root view. */
    @NonNull
    private final LinearLayout rootView;

    /** View reference. Use it to refer to the view in code. */
    @NonNull
    public final TextView defaultName;

    /** View reference. Use it to refer to the view in code. */
    @NonNull
    public final TextView name;

    /** View reference. Use it to refer to the view in code. */
    @NonNull
    public final TextView permission;

    /** View reference. Use it to refer to the view in code. */
    @NonNull
    public final CheckBox pinSetting;

    /** View reference. Use it to refer to the view in code. */
    @NonNull
    public final LinearLayout pinSettingContainer;

    /** View reference. Use it to refer to the view in code. */
    @NonNull
    public final CheckBox visibilitySetting;

    /** View reference. Use it to refer to the view in code. */
    @NonNull
    public final LinearLayout visibilitySettingContainer;

    /** Private constructor; use inflate or bind. */
    private FieldListItemBinding(
            @NonNull LinearLayout rootView,
            @NonNull TextView defaultName,
            @NonNull TextView name,
            @NonNull TextView permission,
            @NonNull CheckBox pinSetting,
            @NonNull LinearLayout pinSettingContainer,
            @NonNull CheckBox visibilitySetting,
            @NonNull LinearLayout visibilitySettingContainer) {
        // Only bind calls this constructor, once every lookup has produced a view, so none of the
        // final fields can be null.
        this.rootView = rootView;
        this.defaultName = defaultName;
        this.name = name;
        this.permission = permission;
        this.pinSetting = pinSetting;
        this.pinSettingContainer = pinSettingContainer;
        this.visibilitySetting = visibilitySetting;
        this.visibilitySettingContainer = visibilitySettingContainer;
    }

    /** Get the root view of the binding. */
    @NonNull
    public LinearLayout getRoot() {
        // Returns the LinearLayout root that bind cast and searched, and it does not change after
        // construction.
        return rootView;
    }

    /** Create and inflate a binding. */
    @NonNull
    public static FieldListItemBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // Passes a null parent with attaching off, so the returned root is detached and has no
        // layout params from a container.
        return inflate(layoutInflater, null, false);
    }

    /** Create and inflate a binding. */
    @NonNull
    public static FieldListItemBinding inflate(
            @NonNull LayoutInflater layoutInflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is fixed at false so the inflater returns the layout root itself;
        // attaching, if asked for, happens on the next lines.
        View root = layoutInflater.inflate(R.layout.field_list_item, parent, false);
        if (attachToParent) {
            // Only reached when attachToParent is true. A null parent then throws
            // NullPointerException before bind ever runs.
            parent.addView(root);
        }
        return bind(root);
    }

    /** Bind a binding from a hierarchy. */
    @NonNull
    public static FieldListItemBinding bind(@NonNull View root) {
        // Looks up each required child view; throws naming the first one missing.
        int id;
        // The labeled block gives every failed lookup one exit past the return, and id keeps the
        // last ID tried so the error can name it.
        missingId:
        {
            id = R.id.default_name;
            TextView defaultName = ViewBindings.findChildViewById(root, id);
            if (defaultName == null) {
                break missingId;
            }

            id = R.id.name;
            TextView name = ViewBindings.findChildViewById(root, id);
            if (name == null) {
                break missingId;
            }

            id = R.id.permission;
            TextView permission = ViewBindings.findChildViewById(root, id);
            if (permission == null) {
                break missingId;
            }

            id = R.id.pin_setting;
            // Typed as CheckBox. A view with this ID of another class throws ClassCastException on
            // this assignment, not the missing-view error.
            CheckBox pinSetting = ViewBindings.findChildViewById(root, id);
            if (pinSetting == null) {
                break missingId;
            }

            id = R.id.pin_setting_container;
            // The container is looked up separately from its checkbox, so both IDs must be present
            // even though they form a pair in the layout.
            LinearLayout pinSettingContainer = ViewBindings.findChildViewById(root, id);
            if (pinSettingContainer == null) {
                break missingId;
            }

            id = R.id.visibility_setting;
            CheckBox visibilitySetting = ViewBindings.findChildViewById(root, id);
            if (visibilitySetting == null) {
                break missingId;
            }

            id = R.id.visibility_setting_container;
            LinearLayout visibilitySettingContainer = ViewBindings.findChildViewById(root, id);
            if (visibilitySettingContainer == null) {
                break missingId;
            }

            // The unchecked cast needs the root to be a LinearLayout, or this line throws
            // ClassCastException once every child was found.
            return new FieldListItemBinding(
                    (LinearLayout) root,
                    defaultName,
                    name,
                    permission,
                    pinSetting,
                    pinSettingContainer,
                    visibilitySetting,
                    visibilitySettingContainer);
        }
        // Reached only by a break. For a missing visibility_setting_container, getResourceName
        // gives a name ending in id/visibility_setting_container.
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
