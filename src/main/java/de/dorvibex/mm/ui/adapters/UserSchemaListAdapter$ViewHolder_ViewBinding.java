/*
 * Connects a UserSchemaListAdapter row holder to the indicator, schema and database views of its
 * row, and sets those fields back to null on unbind. A missing id in the source layout fails when
 * binding, and unbinding twice throws.
 */
package de.dorvibex.mm.ui.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.dorvibex.mm.R;

public class UserSchemaListAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Null after unbind; the null check in unbind relies on this.
   */
  private UserSchemaListAdapter.ViewHolder target;

  public UserSchemaListAdapter$ViewHolder_ViewBinding(UserSchemaListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.indicator = Utils.findRequiredView(source, R.id.indicator, "field 'indicator'");
    // The AsType lookups also cast, so schema and database must be TextViews in the layout.
    target.schema = Utils.findRequiredViewAsType(source, R.id.schema, "field 'schema'", TextView.class);
    target.database = Utils.findRequiredViewAsType(source, R.id.database, "field 'database'", TextView.class);
  }

  @Override
  public void unbind() {
    UserSchemaListAdapter.ViewHolder target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.indicator = null;
    target.schema = null;
    target.database = null;
  }
}
