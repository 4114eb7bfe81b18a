/*
 * Binds the dialog's two EditText fields by id from the inflated view, and unbind nulls them
 * again. The first unbind also clears the stored target, so a second call throws
 * IllegalStateException.
 */
package de.dorvibex.mm.ui;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.dorvibex.mm.R;

public class PoolEditFragment_ViewBinding implements Unbinder {
  private PoolEditFragment target;

  public PoolEditFragment_ViewBinding(PoolEditFragment target, View source) {
    this.target = target;

    target.txtName = Utils.findRequiredViewAsType(source, R.id.name, "field 'txtName'", EditText.class);
    target.txtComment = Utils.findRequiredViewAsType(source, R.id.comment, "field 'txtComment'", EditText.class);
  }

  @Override
  public void unbind() {
    PoolEditFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtName = null;
    target.txtComment = null;
  }
}
