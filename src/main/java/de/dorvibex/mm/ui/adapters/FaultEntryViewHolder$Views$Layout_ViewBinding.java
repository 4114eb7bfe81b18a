/*
 * Binds the layout section's container, spinner and clear icon into a
 * FaultEntryViewHolder.Views.Layout holder and nulls them in unbind, which throws if called a
 * second time.
 */
package de.dorvibex.mm.ui.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.dorvibex.mm.R;

public class FaultEntryViewHolder$Views$Layout_ViewBinding implements Unbinder {
  private FaultEntryViewHolder.Views.Layout target;

  public FaultEntryViewHolder$Views$Layout_ViewBinding(FaultEntryViewHolder.Views.Layout target,
      View source) {
    this.target = target;

    target.container = Utils.findRequiredView(source, R.id.container_layout, "field 'container'");
    target.spLayout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'spLayout'", Spinner.class);
    target.layoutClear = Utils.findRequiredViewAsType(source, R.id.layout_clear, "field 'layoutClear'", ImageView.class);
    // Reuses R.id.container_layout, the same view as container, and adds R.id.layout_label, which
    // has no field of its own; both lookups throw if missing, so the list always has two entries.
    target.layoutList = Utils.listFilteringNull(
        Utils.findRequiredView(source, R.id.container_layout, "field 'layoutList'"), 
        Utils.findRequiredView(source, R.id.layout_label, "field 'layoutList'"));
  }

  @Override
  public void unbind() {
    FaultEntryViewHolder.Views.Layout target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.container = null;
    target.spLayout = null;
    target.layoutClear = null;
    target.layoutList = null;
  }
}
