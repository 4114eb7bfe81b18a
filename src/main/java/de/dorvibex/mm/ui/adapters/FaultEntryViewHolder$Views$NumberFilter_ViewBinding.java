/*
 * Binds the number filter's container, radio group, two radio buttons, input field and validation
 * hint into a FaultEntryViewHolder.Views.NumberFilter holder and clears them in unbind. Unlike the
 * other sections it builds no view lists, and every lookup is typed.
 */
package de.dorvibex.mm.ui.adapters;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.dorvibex.mm.R;

public class FaultEntryViewHolder$Views$NumberFilter_ViewBinding implements Unbinder {
  private FaultEntryViewHolder.Views.NumberFilter target;

  public FaultEntryViewHolder$Views$NumberFilter_ViewBinding(
      FaultEntryViewHolder.Views.NumberFilter target, View source) {
    this.target = target;

    // Each typed lookup throws IllegalStateException if the ID is absent or the found view is not
    // an instance of the given class, so a FrameLayout at R.id.numberContainer would fail here at
    // bind time rather than on later use.
    target.numberContainer = Utils.findRequiredViewAsType(source, R.id.numberContainer, "field 'numberContainer'", LinearLayout.class);
    target.radioButtonGroup = Utils.findRequiredViewAsType(source, R.id.radioButtonGroup, "field 'radioButtonGroup'", RadioGroup.class);
    target.radioButtonFaultNumber = Utils.findRequiredViewAsType(source, R.id.radioFaultNumber, "field 'radioButtonFaultNumber'", RadioButton.class);
    target.radioButtonAgNumber = Utils.findRequiredViewAsType(source, R.id.radioAgNumber, "field 'radioButtonAgNumber'", RadioButton.class);
    target.numberfield = Utils.findRequiredViewAsType(source, R.id.numberField, "field 'numberfield'", EditText.class);
    target.faultNumberValidationHint = Utils.findRequiredViewAsType(source, R.id.faultNumberValidationHint, "field 'faultNumberValidationHint'", TextView.class);
  }

  @Override
  public void unbind() {
    FaultEntryViewHolder.Views.NumberFilter target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.numberContainer = null;
    target.radioButtonGroup = null;
    target.radioButtonFaultNumber = null;
    target.radioButtonAgNumber = null;
    target.numberfield = null;
    target.faultNumberValidationHint = null;
  }
}
