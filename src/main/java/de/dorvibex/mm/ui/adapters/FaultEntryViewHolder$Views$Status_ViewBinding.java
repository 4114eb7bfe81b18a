/*
 * Binds the status section onto a FaultEntryViewHolder.Views.Status holder: a label, a container,
 * a status spinner, a clear icon and two viewpoint radio buttons, co and ct. No listeners are
 * attached, so unbind only nulls these six fields and fails if it is called a second time.
 */
package de.dorvibex.mm.ui.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.dorvibex.mm.R;

public class FaultEntryViewHolder$Views$Status_ViewBinding implements Unbinder {
  private FaultEntryViewHolder.Views.Status target;

  public FaultEntryViewHolder$Views$Status_ViewBinding(FaultEntryViewHolder.Views.Status target, View source) {
    this.target = target;

    target.lblStatusLabel = Utils.findRequiredViewAsType(source, R.id.status_label, "field 'lblStatusLabel'", TextView.class);
    target.container = Utils.findRequiredView(source, R.id.container_status, "field 'container'");
    // A plain Spinner is used here, while other sections of the entry use ExtendedSpinner.
    target.spStatus = Utils.findRequiredViewAsType(source, R.id.status_spinner, "field 'spStatus'", Spinner.class);
    target.statusClear = Utils.findRequiredViewAsType(source, R.id.status_clear, "field 'statusClear'", ImageView.class);
    // The two viewpoint buttons are bound as separate fields; whether they belong to one radio
    // group depends on the layout.
    target.filterViewPointCo = Utils.findRequiredViewAsType(source, R.id.filter_viewpoint_co, "field 'filterViewPointCo'", RadioButton.class);
    target.filterViewPointCt = Utils.findRequiredViewAsType(source, R.id.filter_viewpoint_ct, "field 'filterViewPointCt'", RadioButton.class);
  }

  @Override
  public void unbind() {
    FaultEntryViewHolder.Views.Status target = this.target;
    // A second unbind throws here instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lblStatusLabel = null;
    target.container = null;
    target.spStatus = null;
    target.statusClear = null;
    target.filterViewPointCo = null;
    target.filterViewPointCt = null;
  }
}
