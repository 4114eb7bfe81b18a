/*
 * Binds the name, fault count and comment text views of one pool list row onto
 * PoolListAdapter.ViewHolder, and unbind nulls them once; a second unbind throws.
 */
package de.dorvibex.mm.ui.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.dorvibex.mm.R;

public class PoolListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PoolListAdapter.ViewHolder target;

  public PoolListAdapter$ViewHolder_ViewBinding(PoolListAdapter.ViewHolder target, View source) {
    this.target = target;

    // The count field takes the view with id fault_count, so the field name and the id differ.
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.count = Utils.findRequiredViewAsType(source, R.id.fault_count, "field 'count'", TextView.class);
    target.comment = Utils.findRequiredViewAsType(source, R.id.comment, "field 'comment'", TextView.class);
  }

  @Override
  public void unbind() {
    PoolListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name = null;
    target.count = null;
    target.comment = null;
  }
}
