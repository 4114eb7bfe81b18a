/*
 * Assigns the fragment's statement TextView from the inflated view on construction, and clears
 * that field again on unbind.
 */
package de.dorvibex.mm.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.dorvibex.mm.R;

public class PrivacyInfoFragment_ViewBinding implements Unbinder {
  private PrivacyInfoFragment target;

  public PrivacyInfoFragment_ViewBinding(PrivacyInfoFragment target, View source) {
    this.target = target;

    // Throws if no view with this id exists or if it is not a TextView.
    target.txtPrivacyStatement = Utils.findRequiredViewAsType(source, R.id.privacy_statement, "field 'txtPrivacyStatement'", TextView.class);
  }

  @Override
  public void unbind() {
    PrivacyInfoFragment target = this.target;
    // A second unbind throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtPrivacyStatement = null;
  }
}
