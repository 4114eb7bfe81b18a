/*
 * Connects views in an ActivityEditFragment's layout to its fields and sends clicks on six views
 * to two of its handler methods. The constructor looks up each view under the given root and casts
 * it to the field's widget type before storing it on the target. For a clickable view it also
 * keeps the view in its own field and attaches a debouncing listener, which casts the clicked view
 * to the handler's parameter type. unbind then clears the target's fields and detaches those
 * listeners, and it may run only once per binding.
 */
package de.dorvibex.mm.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import de.dorvibex.mm.R;

public class ActivityEditFragment_ViewBinding implements Unbinder {
  private ActivityEditFragment target;

  /**
   * Each click field keeps the view that got a listener, so unbind can still detach it after the
   * target's own field has been nulled.
   */
  private View clickContractor;

  private View clickCustomer;

  private View clickDate;

  private View clickDue;

  private View clickReplyUntil;

  private View clickViewpointAll;

  public ActivityEditFragment_ViewBinding(ActivityEditFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws an exception carrying this description if the view is absent, so a
    // layout without it fails when binding rather than later.
    view = Utils.findRequiredView(source, 2131362862, "field 'rbContractor' and method 'onViewPointChanged'");
    target.rbContractor = Utils.castView(view, 2131362862, "field 'rbContractor'", RadioButton.class);
    clickContractor = view;
    // Both radio buttons and the viewpoint_all view share onViewPointChanged, so the handler must
    // tell them apart by the RadioButton it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewPointChanged(Utils.castParam(clicked, "doClick", 0, "onViewPointChanged", 0, RadioButton.class));
      }
    });
    view = Utils.findRequiredView(source, 2131362863, "field 'rbCustomer' and method 'onViewPointChanged'");
    target.rbCustomer = Utils.castView(view, 2131362863, "field 'rbCustomer'", RadioButton.class);
    clickCustomer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewPointChanged(Utils.castParam(clicked, "doClick", 0, "onViewPointChanged", 0, RadioButton.class));
      }
    });
    // The spinner and the description field get no listener, so they have no click field and
    // nothing to detach in unbind.
    target.spStatus = Utils.findRequiredViewAsType(source, 2131362697, "field 'spStatus'", Spinner.class);
    // The date, due and replyUntil fields all share onDateFieldClicked, which receives the clicked
    // EditText to know which date to edit.
    view = Utils.findRequiredView(source, R.id.date, "field 'txtDate' and method 'onDateFieldClicked'");
    target.txtDate = Utils.castView(view, R.id.date, "field 'txtDate'", EditText.class);
    clickDate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onDateFieldClicked(Utils.castParam(clicked, "doClick", 0, "onDateFieldClicked", 0, EditText.class));
      }
    });
    target.txtDescription = Utils.findRequiredViewAsType(source, R.id.description, "field 'txtDescription'", EditText.class);
    view = Utils.findRequiredView(source, R.id.due, "field 'txtDue' and method 'onDateFieldClicked'");
    target.txtDue = Utils.castView(view, R.id.due, "field 'txtDue'", EditText.class);
    clickDue = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onDateFieldClicked(Utils.castParam(clicked, "doClick", 0, "onDateFieldClicked", 0, EditText.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.replyUntil, "field 'txtReplyUntil' and method 'onDateFieldClicked'");
    target.txtReplyUntil = Utils.castView(view, R.id.replyUntil, "field 'txtReplyUntil'", EditText.class);
    clickReplyUntil = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onDateFieldClicked(Utils.castParam(clicked, "doClick", 0, "onDateFieldClicked", 0, EditText.class));
      }
    });
    // This view is bound only for its click and is not stored on the target, yet castParam still
    // requires it to be a RadioButton when it is clicked.
    view = Utils.findRequiredView(source, R.id.viewpoint_all, "method 'onViewPointChanged'");
    clickViewpointAll = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewPointChanged(Utils.castParam(clicked, "doClick", 0, "onViewPointChanged", 0, RadioButton.class));
      }
    });
  }

  @Override
  public void unbind() {
    ActivityEditFragment target = this.target;
    // target is nulled on the first call, so a second unbind throws instead of silently running
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rbContractor = null;
    target.rbCustomer = null;
    target.spStatus = null;
    target.txtDate = null;
    target.txtDescription = null;
    target.txtDue = null;
    target.txtReplyUntil = null;

    // Removing the listeners means the views no longer hold anonymous listeners that reference the
    // target fragment.
    clickContractor.setOnClickListener(null);
    clickContractor = null;
    clickCustomer.setOnClickListener(null);
    clickCustomer = null;
    clickDate.setOnClickListener(null);
    clickDate = null;
    clickDue.setOnClickListener(null);
    clickDue = null;
    clickReplyUntil.setOnClickListener(null);
    clickReplyUntil = null;
    clickViewpointAll.setOnClickListener(null);
    clickViewpointAll = null;
  }
}
