/*
 * ButterKnife binding for FaultFilterFragment that wires click listeners on up to three view-point
 * radio buttons and two number-type radio buttons. The view-point buttons are optional: each is
 * looked up with findViewById and bound only when present. The two number buttons are required and
 * throw if missing. Each click casts the clicked view to RadioButton and passes it to the
 * fragment, and unbind clears every listener that was set.
 */
package de.dorvibex.mm.ui;

import android.view.View;
import android.widget.RadioButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import de.dorvibex.mm.R;

public final class FaultFilterFragment_ViewBinding implements Unbinder {
  private FaultFilterFragment target;

  private View view2131362941;

  private View view2131362942;

  private View view2131362943;

  private View view2131362632;

  private View view2131362630;

  public FaultFilterFragment_ViewBinding(final FaultFilterFragment target, View source) {
    this.target = target;

    View view;
    // A null result is tolerated here; the field then stays null and unbind skips it.
    view = source.findViewById(R.id.viewpoint_all);
    if (view != null) {
      view2131362941 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewPointChanged(Utils.castParam(p0, "doClick", 0, "onViewPointChanged", 0, RadioButton.class));
        }
      });
    }
    // Looked up by a raw resource id rather than an R constant, but handled the same way as the
    // first optional view.
    view = source.findViewById(2131362942);
    if (view != null) {
      view2131362942 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewPointChanged(Utils.castParam(p0, "doClick", 0, "onViewPointChanged", 0, RadioButton.class));
        }
      });
    }
    view = source.findViewById(2131362943);
    if (view != null) {
      view2131362943 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewPointChanged(Utils.castParam(p0, "doClick", 0, "onViewPointChanged", 0, RadioButton.class));
        }
      });
    }
    // findRequiredView throws if the layout lacks this view, naming the bound method in its
    // message.
    view = Utils.findRequiredView(source, R.id.radioFaultNumber, "method 'onNumberRadioButtonChanged'");
    view2131362632 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNumberRadioButtonChanged(Utils.castParam(p0, "doClick", 0, "onNumberRadioButtonChanged", 0, RadioButton.class));
      }
    });
    // Shares its handler with the previous button, so the fragment has to tell the two apart from
    // the RadioButton it receives.
    view = Utils.findRequiredView(source, R.id.radioAgNumber, "method 'onNumberRadioButtonChanged'");
    view2131362630 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNumberRadioButtonChanged(Utils.castParam(p0, "doClick", 0, "onNumberRadioButtonChanged", 0, RadioButton.class));
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind call fails here instead of repeating the cleanup.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // These null checks mirror the optional lookups in the constructor.
    if (view2131362941 != null) {
      view2131362941.setOnClickListener(null);
      view2131362941 = null;
    }
    if (view2131362942 != null) {
      view2131362942.setOnClickListener(null);
      view2131362942 = null;
    }
    if (view2131362943 != null) {
      view2131362943.setOnClickListener(null);
      view2131362943 = null;
    }
    // Required views are set whenever the constructor completed, so no null check is needed.
    view2131362632.setOnClickListener(null);
    view2131362632 = null;
    view2131362630.setOnClickListener(null);
    view2131362630 = null;
  }
}
