/*
 * ButterKnife binding that finds the required fab view in the activity's window and sends its
 * clicks to onFabClicked through a debouncing listener. unbind detaches that listener and drops
 * both the view and target references.
 */
package de.dorvibex.mm.ui;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import de.dorvibex.mm.R;

public class FaultFilterActivity_ViewBinding implements Unbinder {
  private FaultFilterActivity target;

  /**
   * Kept so unbind can clear the listener on the same view it was set on.
   */
  private View view2131362282;

  public FaultFilterActivity_ViewBinding(FaultFilterActivity target) {
    // Looks views up under the window's decor view, so the activity's content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  public FaultFilterActivity_ViewBinding(final FaultFilterActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.fab, "method 'onFabClicked'");
    view2131362282 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFabClicked();
      }
    });
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view2131362282.setOnClickListener(null);
    view2131362282 = null;
  }
}
