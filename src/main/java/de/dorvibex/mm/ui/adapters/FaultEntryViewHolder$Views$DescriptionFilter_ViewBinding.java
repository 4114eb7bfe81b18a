/*
 * Looks up the seven views of a description filter row inside the given root view, stores them in
 * the target's fields, and clears them again on unbind. All lookups happen in the constructor, so
 * a layout that lacks any of these ids, or uses a widget of the wrong class, fails right there
 * with an IllegalStateException naming the field. Each binding may be unbound only once.
 */
package de.dorvibex.mm.ui.adapters;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.dorvibex.mm.R;

public class FaultEntryViewHolder$Views$DescriptionFilter_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind. A null here marks the binding as already
   * released.
   */
  private FaultEntryViewHolder.Views.DescriptionFilter target;

  public FaultEntryViewHolder$Views$DescriptionFilter_ViewBinding(
      FaultEntryViewHolder.Views.DescriptionFilter target, View source) {
    this.target = target;

    // The three containers are cast to LinearLayout, so the layout must use that class or a
    // subclass for them; any other ViewGroup fails the cast at bind time.
    target.descriptionContainer = Utils.findRequiredViewAsType(source, R.id.descriptionContainer, "field 'descriptionContainer'", LinearLayout.class);
    target.description1Container = Utils.findRequiredViewAsType(source, R.id.description1Container, "field 'description1Container'", LinearLayout.class);
    target.description2Container = Utils.findRequiredViewAsType(source, R.id.description2Container, "field 'description2Container'", LinearLayout.class);
    target.description1Label = Utils.findRequiredViewAsType(source, R.id.description1Label, "field 'description1Label'", TextView.class);
    target.description2Label = Utils.findRequiredViewAsType(source, R.id.description2Label, "field 'description2Label'", TextView.class);
    target.description1Field = Utils.findRequiredViewAsType(source, R.id.description1Field, "field 'description1Field'", EditText.class);
    target.description2Field = Utils.findRequiredViewAsType(source, R.id.description2Field, "field 'description2Field'", EditText.class);
  }

  @Override
  public void unbind() {
    FaultEntryViewHolder.Views.DescriptionFilter target = this.target;
    // A second unbind finds the field already null and throws, rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.descriptionContainer = null;
    target.description1Container = null;
    target.description2Container = null;
    target.description1Label = null;
    target.description2Label = null;
    target.description1Field = null;
    target.description2Field = null;
  }
}
