/*
 * Binds the error row's single TextView to the target on construction, failing at once if the id
 * is missing or is not a TextView, and nulls it on the first unbind; a repeated unbind throws.
 */
package de.dorvibex.mm.ui.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.dorvibex.mm.R;

public class FaultEntryViewHolder$Views$Errors_ViewBinding implements Unbinder {
  private FaultEntryViewHolder.Views.Errors target;

  public FaultEntryViewHolder$Views$Errors_ViewBinding(FaultEntryViewHolder.Views.Errors target,
      View source) {
    this.target = target;

    target.txtErrors = Utils.findRequiredViewAsType(source, R.id.errors, "field 'txtErrors'", TextView.class);
  }

  @Override
  public void unbind() {
    FaultEntryViewHolder.Views.Errors target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtErrors = null;
  }
}
