/*
 * Connects a UserListAdapter row holder to the views of its row. The constructor looks up each of
 * seven ids in the source view and stores the views in the holder's fields, and unbind sets those
 * fields back to null. findRequiredView fails when an id is missing, so the row layout must
 * contain all seven.
 */
package de.dorvibex.mm.ui.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.dorvibex.mm.R;

public class UserListAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; null marks the bindings as already released.
   */
  private UserListAdapter.ViewHolder target;

  public UserListAdapter$ViewHolder_ViewBinding(UserListAdapter.ViewHolder target, View source) {
    this.target = target;

    target.indicator = Utils.findRequiredView(source, R.id.indicator, "field 'indicator'");
    target.selectionIndicator = Utils.findRequiredView(source, R.id.selection_indicator, "field 'selectionIndicator'");
    // The AsType lookups also cast, so these five ids must be TextViews in the layout.
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.schema = Utils.findRequiredViewAsType(source, R.id.schema, "field 'schema'", TextView.class);
    target.db = Utils.findRequiredViewAsType(source, R.id.db, "field 'db'", TextView.class);
    target.dbid = Utils.findRequiredViewAsType(source, R.id.dbid, "field 'dbid'", TextView.class);
    target.token = Utils.findRequiredViewAsType(source, R.id.token, "field 'token'", TextView.class);
  }

  @Override
  public void unbind() {
    UserListAdapter.ViewHolder target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.indicator = null;
    target.selectionIndicator = null;
    target.name = null;
    target.schema = null;
    target.db = null;
    target.dbid = null;
    target.token = null;
  }
}
