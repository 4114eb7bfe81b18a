/*
 * ButterKnife binding that looks up the user EditText in the given view and assigns it to the
 * fragment when constructed, and clears that field on unbind.
 */
package de.dorvibex.mm.ui;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.dorvibex.mm.R;

public class SupportCallDialogFragment_ViewBinding implements Unbinder {
  private SupportCallDialogFragment target;

  @UiThread
  public SupportCallDialogFragment_ViewBinding(SupportCallDialogFragment target, View source) {
    this.target = target;

    // Throws if the id is absent or the view is not an EditText, so a layout mismatch fails here
    // instead of leaving user null.
    target.user = Utils.findRequiredViewAsType(source, R.id.user, "field 'user'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SupportCallDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Because target is cleared first, a second unbind hits the check above and throws.
    this.target = null;

    target.user = null;
  }
}
