/*
 * Wires FaultEntryActivity to its layout: the constructor fills the activity's view fields and
 * gives the five FAB-sheet entries click listeners, and unbind reverses both, once. Every lookup
 * is required, so a layout without one of these ids fails in the constructor with an
 * IllegalStateException naming the field, and unbind can then use the saved views without null
 * checks. The private view fields keep the listener owners, so unbind can detach the listeners
 * after the activity's fields are cleared.
 */
package de.dorvibex.mm.ui;

import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import de.dorvibex.mm.R;

public class FaultEntryActivity_ViewBinding implements Unbinder {
  private FaultEntryActivity target;

  private View viewAddActivity;

  private View viewAddPhoto;

  private View viewAddGalleryImage;

  private View viewAddRecording;

  private View viewSetPlanLocation;

  public FaultEntryActivity_ViewBinding(FaultEntryActivity target) {
    // The one-argument form searches the window's decor view, so it must run after the content
    // view is set.
    this(target, target.getWindow().getDecorView());
  }

  public FaultEntryActivity_ViewBinding(final FaultEntryActivity target, View source) {
    this.target = target;

    View view;
    // The coordinator and pager are only looked up and cast; a view of another class makes the
    // lookup throw.
    target.coordinatorLayout = Utils.findRequiredViewAsType(source, R.id.coordinator, "field 'coordinatorLayout'", CoordinatorLayout.class);
    // The five entries of the FAB sheet share onFaultCreateAction, which tells them apart by id.
    view = Utils.findRequiredView(source, R.id.add_activity, "field 'fabAddActivity' and method 'onFaultCreateAction'");
    target.fabAddActivity = view;
    viewAddActivity = view;
    // The debouncing listener drops a click that follows another too closely, so a double tap does
    // not start two create actions.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFaultCreateAction(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_photo, "field 'fabAddPhoto' and method 'onFaultCreateAction'");
    target.fabAddPhoto = view;
    viewAddPhoto = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFaultCreateAction(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_gallery_image, "field 'fabAddGalleryImage' and method 'onFaultCreateAction'");
    target.fabAddGalleryImage = view;
    viewAddGalleryImage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFaultCreateAction(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_recording, "field 'fabAddRecording' and method 'onFaultCreateAction'");
    target.fabAddRecording = view;
    viewAddRecording = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFaultCreateAction(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.set_plan_location, "field 'fabSetPlanLocation' and method 'onFaultCreateAction'");
    target.fabSetPlanLocation = view;
    viewSetPlanLocation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFaultCreateAction(p0);
      }
    });
    target.pager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'pager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    // The target is copied into a local so the field can be cleared first; a second unbind then
    // finds null and throws.
    FaultEntryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.coordinatorLayout = null;
    target.fabAddActivity = null;
    target.fabAddPhoto = null;
    target.fabAddGalleryImage = null;
    target.fabAddRecording = null;
    target.fabSetPlanLocation = null;
    target.pager = null;

    // The listeners are removed through the saved views, not through target, whose fields are
    // already null here.
    viewAddActivity.setOnClickListener(null);
    viewAddActivity = null;
    viewAddPhoto.setOnClickListener(null);
    viewAddPhoto = null;
    viewAddGalleryImage.setOnClickListener(null);
    viewAddGalleryImage = null;
    viewAddRecording.setOnClickListener(null);
    viewAddRecording = null;
    viewSetPlanLocation.setOnClickListener(null);
    viewSetPlanLocation = null;
  }
}
