/*
 * Binds the amount EditText of CopyFaultsAmountFragment through its setter; unbind forgets the
 * target, and a second call throws IllegalStateException.
 */
package de.dorvibex.mm.ui;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.dorvibex.mm.R;

public class CopyFaultsAmountFragment_ViewBinding implements Unbinder {
  private CopyFaultsAmountFragment target;

  public CopyFaultsAmountFragment_ViewBinding(CopyFaultsAmountFragment target, View source) {
    this.target = target;

    // The target is a Kotlin lateinit property, so it is set through its setter.
    target.setTxtAmount(Utils.findRequiredViewAsType(source, R.id.editTextCopyAmount, "field 'txtAmount'", EditText.class));
  }

  @Override
  public void unbind() {
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;
  }
}
