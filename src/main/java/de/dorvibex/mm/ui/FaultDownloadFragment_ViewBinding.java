/*
 * Connects the viewpoint choice of FaultDownloadFragment to its layout: the constructor looks up
 * each of the three buttons, keeps the ones it finds in fields and routes their clicks to
 * target.onViewPointChanged, with the clicked view cast to RadioButton. unbind undoes this and may
 * run only once: it drops the target and detaches every listener the constructor set.
 */
package de.dorvibex.mm.ui;

import android.view.View;
import android.widget.RadioButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import de.dorvibex.mm.R;

public final class FaultDownloadFragment_ViewBinding implements Unbinder {
  private FaultDownloadFragment target;

  private View viewRadioViewpointAll;

  private View viewFilterViewpointCo;

  private View viewFilterViewpointCt;

  public FaultDownloadFragment_ViewBinding(final FaultDownloadFragment target, View source) {
    this.target = target;

    View view;
    // The three viewpoint buttons are optional (@Optional): a layout without them leaves their
    // fields null, and unbind checks for null before clearing.
    view = source.findViewById(R.id.radio_viewpoint_all);
    if (view != null) {
      viewRadioViewpointAll = view;
      // All three buttons share one handler, so onViewPointChanged must tell them apart by the
      // RadioButton it receives; the debouncing listener drops a click that follows another too
      // closely.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          // castParam throws an IllegalStateException naming doClick and onViewPointChanged if the
          // clicked view is not a RadioButton.
          target.onViewPointChanged(Utils.castParam(p0, "doClick", 0, "onViewPointChanged", 0, RadioButton.class));
        }
      });
    }
    view = source.findViewById(R.id.filter_viewpoint_co);
    if (view != null) {
      viewFilterViewpointCo = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewPointChanged(Utils.castParam(p0, "doClick", 0, "onViewPointChanged", 0, RadioButton.class));
        }
      });
    }
    view = source.findViewById(R.id.filter_viewpoint_ct);
    if (view != null) {
      viewFilterViewpointCt = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewPointChanged(Utils.castParam(p0, "doClick", 0, "onViewPointChanged", 0, RadioButton.class));
        }
      });
    }
  }

  @Override
  public void unbind() {
    // A second unbind finds target already null and throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    if (viewRadioViewpointAll != null) {
      viewRadioViewpointAll.setOnClickListener(null);
      viewRadioViewpointAll = null;
    }
    if (viewFilterViewpointCo != null) {
      viewFilterViewpointCo.setOnClickListener(null);
      viewFilterViewpointCo = null;
    }
    if (viewFilterViewpointCt != null) {
      viewFilterViewpointCt.setOnClickListener(null);
      viewFilterViewpointCt = null;
    }
  }
}
