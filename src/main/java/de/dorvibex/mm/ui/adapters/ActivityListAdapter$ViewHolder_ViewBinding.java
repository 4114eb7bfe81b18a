/*
 * Binds a row holder of the activity list to its layout: the constructor looks up ten child views
 * by id and stores them in the holder's fields, and unbind clears those fields again. A view that
 * is missing from the layout makes the lookup throw an error that names the field, and a second
 * call to unbind also throws.
 */
package de.dorvibex.mm.ui.adapters;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.dorvibex.mm.R;

public class ActivityListAdapter$ViewHolder_ViewBinding implements Unbinder {
    private ActivityListAdapter.ViewHolder target;

    @UiThread
    public ActivityListAdapter$ViewHolder_ViewBinding(ActivityListAdapter.ViewHolder target,
            View source) {
        this.target = target;

        // These three are kept as plain View, because the adapter only toggles their visibility.
        target.selectionIndicator = Utils.findRequiredView(source, R.id.selection_indicator, "field 'selectionIndicator'");
        target.locked = Utils.findRequiredView(source, R.id.locked, "field 'locked'");
        target.attachment = Utils.findRequiredView(source, R.id.attachment, "field 'attachment'");
        target.debugId = Utils.findRequiredViewAsType(source, R.id.debug_id, "field 'debugId'", TextView.class);
        target.viewPoint = Utils.findRequiredViewAsType(source, R.id.viewPoint, "field 'viewPoint'", TextView.class);
        target.date = Utils.findRequiredViewAsType(source, R.id.date, "field 'date'", TextView.class);
        target.status = Utils.findRequiredViewAsType(source, R.id.status, "field 'status'", TextView.class);
        target.description = Utils.findRequiredViewAsType(source, R.id.description, "field 'description'", TextView.class);
        target.due = Utils.findRequiredViewAsType(source, R.id.due, "field 'due'", TextView.class);
        target.replyUntil = Utils.findRequiredViewAsType(source, R.id.replyUntil, "field 'replyUntil'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ActivityListAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before the fields, so any later unbind hits the check above.
        this.target = null;

        // Dropping these references lets the row views be garbage-collected while the holder
        // object itself stays alive.
        target.selectionIndicator = null;
        target.locked = null;
        target.attachment = null;
        target.debugId = null;
        target.viewPoint = null;
        target.date = null;
        target.status = null;
        target.description = null;
        target.due = null;
        target.replyUntil = null;
    }
}
