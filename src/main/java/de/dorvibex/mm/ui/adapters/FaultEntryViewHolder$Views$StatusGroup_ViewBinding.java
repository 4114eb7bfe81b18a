/*
 * Binds the status group views onto a FaultEntryViewHolder.Views.StatusGroup holder. These are a
 * group label, a container, and, for both the co and the ct ids, a label plus an open and a closed
 * radio button. unbind nulls the same eight fields and may run only once.
 */
package de.dorvibex.mm.ui.adapters;

import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.dorvibex.mm.R;

public class FaultEntryViewHolder$Views$StatusGroup_ViewBinding implements Unbinder {
  private FaultEntryViewHolder.Views.StatusGroup target;

  public FaultEntryViewHolder$Views$StatusGroup_ViewBinding(FaultEntryViewHolder.Views.StatusGroup target, View source) {
    this.target = target;

    // Each lookup is required and type-checked, so a missing id or a view of the wrong class fails
    // here with the field name.
    target.lblStatusGroupLabel = Utils.findRequiredViewAsType(source, R.id.status_group_label, "field 'lblStatusGroupLabel'", TextView.class);
    // The field named container takes the view whose id is status_group_co_container, kept as a
    // plain View.
    target.container = Utils.findRequiredView(source, R.id.status_group_co_container, "field 'container'");
    target.lblCo = Utils.findRequiredViewAsType(source, R.id.status_group_co_label, "field 'lblCo'", TextView.class);
    target.rbCoOpen = Utils.findRequiredViewAsType(source, R.id.status_group_co_open, "field 'rbCoOpen'", RadioButton.class);
    target.rbCoClosed = Utils.findRequiredViewAsType(source, R.id.status_group_co_closed, "field 'rbCoClosed'", RadioButton.class);
    target.lblCt = Utils.findRequiredViewAsType(source, R.id.status_group_ct_label, "field 'lblCt'", TextView.class);
    target.rbCtOpen = Utils.findRequiredViewAsType(source, R.id.status_group_ct_open, "field 'rbCtOpen'", RadioButton.class);
    target.rbCtClosed = Utils.findRequiredViewAsType(source, R.id.status_group_ct_closed, "field 'rbCtClosed'", RadioButton.class);
  }

  @Override
  public void unbind() {
    FaultEntryViewHolder.Views.StatusGroup target = this.target;
    // Thrown when unbind runs again after the target was cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lblStatusGroupLabel = null;
    target.container = null;
    target.lblCo = null;
    target.rbCoOpen = null;
    target.rbCoClosed = null;
    target.lblCt = null;
    target.rbCtOpen = null;
    target.rbCtClosed = null;
  }
}
