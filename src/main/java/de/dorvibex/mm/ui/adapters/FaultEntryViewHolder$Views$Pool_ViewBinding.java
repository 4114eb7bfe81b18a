/*
 * Binds the pool section's container, spinner and clear icon into a
 * FaultEntryViewHolder.Views.Pool holder; the constructor throws if any of the three IDs is
 * missing from source or has the wrong class, and unbind nulls them and rejects a second call.
 */
package de.dorvibex.mm.ui.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.dorvibex.mm.R;

public class FaultEntryViewHolder$Views$Pool_ViewBinding implements Unbinder {
  private FaultEntryViewHolder.Views.Pool target;

  public FaultEntryViewHolder$Views$Pool_ViewBinding(FaultEntryViewHolder.Views.Pool target,
      View source) {
    this.target = target;

    // Held as a plain View, so any view class at R.id.container_pool is accepted.
    target.container = Utils.findRequiredView(source, R.id.container_pool, "field 'container'");
    target.spPool = Utils.findRequiredViewAsType(source, R.id.pool, "field 'spPool'", Spinner.class);
    target.poolClear = Utils.findRequiredViewAsType(source, R.id.pool_clear, "field 'poolClear'", ImageView.class);
  }

  @Override
  public void unbind() {
    FaultEntryViewHolder.Views.Pool target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.container = null;
    target.spPool = null;
    target.poolClear = null;
  }
}
