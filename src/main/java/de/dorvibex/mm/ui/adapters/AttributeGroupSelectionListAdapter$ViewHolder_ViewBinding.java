/*
 * Binds a row holder of the attribute group list. The constructor finds the name label and the
 * image by id and throws an error naming the field if either one is missing. unbind clears both
 * fields, and a second call to it throws.
 */
package de.dorvibex.mm.ui.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.dorvibex.mm.R;

public class AttributeGroupSelectionListAdapter$ViewHolder_ViewBinding implements Unbinder {
    private AttributeGroupSelectionListAdapter.ViewHolder target;

    @UiThread
    public AttributeGroupSelectionListAdapter$ViewHolder_ViewBinding(
            AttributeGroupSelectionListAdapter.ViewHolder target, View source) {
        this.target = target;

        target.displayName = Utils.findRequiredViewAsType(source, R.id.displayName, "field 'displayName'", TextView.class);
        target.attributeGroupImage = Utils.findRequiredViewAsType(source, R.id.attributeGroupImage, "field 'attributeGroupImage'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AttributeGroupSelectionListAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared first, and that is what makes a repeated unbind fail.
        this.target = null;

        target.displayName = null;
        target.attributeGroupImage = null;
    }
}
