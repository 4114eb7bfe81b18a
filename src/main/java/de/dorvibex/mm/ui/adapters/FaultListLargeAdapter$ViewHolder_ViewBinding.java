/*
 * Connects one large fault-list tile's views to the fields of its ViewHolder, hooks the macro
 * view's click to the holder, and undoes both on unbind. The constructor looks up each required
 * view by id inside the source view and stores it on the target. unbind nulls those fields and
 * removes the click listener. The target reference is cleared as part of unbinding, so unbind
 * works only once per binding.
 */
package de.dorvibex.mm.ui.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import de.dorvibex.mm.R;

public class FaultListLargeAdapter$ViewHolder_ViewBinding implements Unbinder {
  private FaultListLargeAdapter.ViewHolder target;

  /**
   * Keeps the macro view so that unbind can remove its click listener later. No other view needs
   * to be remembered here.
   */
  private View view7f0a0255;

  public FaultListLargeAdapter$ViewHolder_ViewBinding(final FaultListLargeAdapter.ViewHolder target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView and findRequiredViewAsType throw when the id is missing from source. The
    // quoted text names the field or method in that error message.
    target.debugId = Utils.findRequiredViewAsType(source, R.id.debug_id, "field 'debugId'", TextView.class);
    target.selectionIndicator = Utils.findRequiredView(source, R.id.selection_indicator, "field 'selectionIndicator'");
    target.syncIndicator = Utils.findRequiredView(source, R.id.sync_indicator, "field 'syncIndicator'");
    target.errorIndicator = Utils.findRequiredView(source, R.id.error_indicator, "field 'errorIndicator'");
    target.lockedIndicator = Utils.findRequiredView(source, R.id.locked_indicator, "field 'lockedIndicator'");
    target.preview = Utils.findRequiredViewAsType(source, R.id.preview, "field 'preview'", ImageView.class);
    target.createdOn = Utils.findRequiredViewAsType(source, R.id.created_on, "field 'createdOn'", TextView.class);
    target.text1 = Utils.findRequiredViewAsType(source, R.id.text1, "field 'text1'", TextView.class);
    target.text2 = Utils.findRequiredViewAsType(source, R.id.text2, "field 'text2'", TextView.class);
    target.text3 = Utils.findRequiredViewAsType(source, R.id.text3, "field 'text3'", TextView.class);
    target.text4 = Utils.findRequiredViewAsType(source, R.id.text4, "field 'text4'", TextView.class);
    target.text5 = Utils.findRequiredViewAsType(source, R.id.text5, "field 'text5'", TextView.class);
    target.countActivities = Utils.findRequiredViewAsType(source, R.id.count_activities, "field 'countActivities'", TextView.class);
    target.countImages = Utils.findRequiredViewAsType(source, R.id.count_images, "field 'countImages'", TextView.class);
    target.countRecordings = Utils.findRequiredViewAsType(source, R.id.count_recordings, "field 'countRecordings'", TextView.class);
    view = Utils.findRequiredView(source, R.id.macro, "method 'onMacroClicked'");
    view7f0a0255 = view;
    // DebouncingOnClickListener drops rapid repeat clicks before it calls doClick, so
    // onMacroClicked runs once per click.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onMacroClicked();
      }
    });
  }

  @Override
  public void unbind() {
    FaultListLargeAdapter.ViewHolder target = this.target;
    // target is nulled before the fields are cleared. A second unbind therefore finds null here
    // and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.debugId = null;
    target.selectionIndicator = null;
    target.syncIndicator = null;
    target.errorIndicator = null;
    target.lockedIndicator = null;
    target.preview = null;
    target.createdOn = null;
    target.text1 = null;
    target.text2 = null;
    target.text3 = null;
    target.text4 = null;
    target.text5 = null;
    target.countActivities = null;
    target.countImages = null;
    target.countRecordings = null;

    // Removing the listener drops the anonymous class's reference to target. A detached holder is
    // then no longer reachable through the macro view.
    view7f0a0255.setOnClickListener(null);
    view7f0a0255 = null;
  }
}
