/*
 * Holds typed references to the views of the fault_entry_execution layout, so callers can reach
 * them without their own lookups. Both inflate methods build the hierarchy and pass its root to
 * bind, and bind can also wrap a view that was inflated elsewhere. bind resolves twenty child
 * views by resource ID and uses the root LinearLayout itself as containerExecution. It fails on
 * the first ID it cannot find. The company, craft and order groups each repeat the same six views:
 * a spinner, a clear icon, a click-catcher text, a container, a label and a mandatory text.
 */
package de.dorvibex.mm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.dorvibex.mm.R;
import de.dorvibex.mm.ui.widgets.ExtendedSpinner;

public final class FaultEntryExecutionBinding implements ViewBinding {
  /**
   * The same object as containerExecution. getRoot returns it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView catExecution;

  @NonNull
  public final ExtendedSpinner company;

  @NonNull
  public final ImageView companyClear;

  @NonNull
  public final TextView companyClickCatcher;

  @NonNull
  public final RelativeLayout companyContainer;

  @NonNull
  public final TextView companyLabel;

  @NonNull
  public final TextView companyMandatory;

  /**
   * This field is not looked up by ID. bind stores the root view here, so it always refers to the
   * same LinearLayout that getRoot returns.
   */
  @NonNull
  public final LinearLayout containerExecution;

  @NonNull
  public final ExtendedSpinner craft;

  @NonNull
  public final ImageView craftClear;

  @NonNull
  public final TextView craftClickCatcher;

  @NonNull
  public final RelativeLayout craftContainer;

  @NonNull
  public final TextView craftLabel;

  @NonNull
  public final TextView craftMandatory;

  @NonNull
  public final Switch dependency;

  @NonNull
  public final ExtendedSpinner order;

  @NonNull
  public final ImageView orderClear;

  @NonNull
  public final TextView orderClickCatcher;

  @NonNull
  public final RelativeLayout orderContainer;

  @NonNull
  public final TextView orderLabel;

  @NonNull
  public final TextView orderMandatory;

  /**
   * The constructor is private, so instances come only from bind, and only after every argument
   * was found non-null. Arguments are stored as given.
   */
  private FaultEntryExecutionBinding(@NonNull LinearLayout rootView, @NonNull TextView catExecution,
      @NonNull ExtendedSpinner company, @NonNull ImageView companyClear,
      @NonNull TextView companyClickCatcher, @NonNull RelativeLayout companyContainer,
      @NonNull TextView companyLabel, @NonNull TextView companyMandatory,
      @NonNull LinearLayout containerExecution, @NonNull ExtendedSpinner craft,
      @NonNull ImageView craftClear, @NonNull TextView craftClickCatcher,
      @NonNull RelativeLayout craftContainer, @NonNull TextView craftLabel,
      @NonNull TextView craftMandatory, @NonNull Switch dependency, @NonNull ExtendedSpinner order,
      @NonNull ImageView orderClear, @NonNull TextView orderClickCatcher,
      @NonNull RelativeLayout orderContainer, @NonNull TextView orderLabel,
      @NonNull TextView orderMandatory) {
    this.rootView = rootView;
    this.catExecution = catExecution;
    this.company = company;
    this.companyClear = companyClear;
    this.companyClickCatcher = companyClickCatcher;
    this.companyContainer = companyContainer;
    this.companyLabel = companyLabel;
    this.companyMandatory = companyMandatory;
    this.containerExecution = containerExecution;
    this.craft = craft;
    this.craftClear = craftClear;
    this.craftClickCatcher = craftClickCatcher;
    this.craftContainer = craftContainer;
    this.craftLabel = craftLabel;
    this.craftMandatory = craftMandatory;
    this.dependency = dependency;
    this.order = order;
    this.orderClear = orderClear;
    this.orderClickCatcher = orderClickCatcher;
    this.orderContainer = orderContainer;
    this.orderLabel = orderLabel;
    this.orderMandatory = orderMandatory;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the layout_ attributes on the layout's root have no container to
   * build layout params from. The caller must add the returned root to a hierarchy itself.
   */
  @NonNull
  public static FaultEntryExecutionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false, because addView is called on it
   * otherwise.
   */
  @NonNull
  public static FaultEntryExecutionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so inflate returns the layout's own root rather than parent,
    // and bind needs that root. A non-null parent still supplies layout params for it. Attaching
    // happens separately below.
    View root = inflater.inflate(R.layout.fault_entry_execution, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a LinearLayout, or the casts throw ClassCastException. A child that has the
   * right ID but a different view type also throws ClassCastException at its assignment, not the
   * missing-ID exception.
   */
  @NonNull
  public static FaultEntryExecutionBinding bind(@NonNull View rootView) {
    // Every required child must be found; otherwise the first missing ID is reported.
    int id;
    // id is set before each lookup, so when a lookup returns null and the block is left, id still
    // holds that lookup's ID. For example, if cat_execution is found but company is not, id equals
    // R.id.company at the break. The message then names company, and no later lookup runs.
    missingId: {
      id = R.id.cat_execution;
      // findChildViewById searches the views below rootView, not rootView itself.
      TextView catExecution = ViewBindings.findChildViewById(rootView, id);
      if (catExecution == null) {
        break missingId;
      }

      id = R.id.company;
      ExtendedSpinner company = ViewBindings.findChildViewById(rootView, id);
      if (company == null) {
        break missingId;
      }

      id = R.id.company_clear;
      ImageView companyClear = ViewBindings.findChildViewById(rootView, id);
      if (companyClear == null) {
        break missingId;
      }

      id = R.id.company_click_catcher;
      TextView companyClickCatcher = ViewBindings.findChildViewById(rootView, id);
      if (companyClickCatcher == null) {
        break missingId;
      }

      id = R.id.company_container;
      RelativeLayout companyContainer = ViewBindings.findChildViewById(rootView, id);
      if (companyContainer == null) {
        break missingId;
      }

      id = R.id.company_label;
      TextView companyLabel = ViewBindings.findChildViewById(rootView, id);
      if (companyLabel == null) {
        break missingId;
      }

      id = R.id.company_mandatory;
      TextView companyMandatory = ViewBindings.findChildViewById(rootView, id);
      if (companyMandatory == null) {
        break missingId;
      }

      // The container is the root, so it needs no lookup or missing-ID check. The cast fails with
      // ClassCastException if the root is some other view type.
      LinearLayout containerExecution = (LinearLayout) rootView;

      id = R.id.craft;
      ExtendedSpinner craft = ViewBindings.findChildViewById(rootView, id);
      if (craft == null) {
        break missingId;
      }

      id = R.id.craft_clear;
      ImageView craftClear = ViewBindings.findChildViewById(rootView, id);
      if (craftClear == null) {
        break missingId;
      }

      id = R.id.craft_click_catcher;
      TextView craftClickCatcher = ViewBindings.findChildViewById(rootView, id);
      if (craftClickCatcher == null) {
        break missingId;
      }

      id = R.id.craft_container;
      RelativeLayout craftContainer = ViewBindings.findChildViewById(rootView, id);
      if (craftContainer == null) {
        break missingId;
      }

      id = R.id.craft_label;
      TextView craftLabel = ViewBindings.findChildViewById(rootView, id);
      if (craftLabel == null) {
        break missingId;
      }

      id = R.id.craft_mandatory;
      TextView craftMandatory = ViewBindings.findChildViewById(rootView, id);
      if (craftMandatory == null) {
        break missingId;
      }

      id = R.id.dependency;
      Switch dependency = ViewBindings.findChildViewById(rootView, id);
      if (dependency == null) {
        break missingId;
      }

      id = R.id.order;
      ExtendedSpinner order = ViewBindings.findChildViewById(rootView, id);
      if (order == null) {
        break missingId;
      }

      id = R.id.order_clear;
      ImageView orderClear = ViewBindings.findChildViewById(rootView, id);
      if (orderClear == null) {
        break missingId;
      }

      id = R.id.order_click_catcher;
      TextView orderClickCatcher = ViewBindings.findChildViewById(rootView, id);
      if (orderClickCatcher == null) {
        break missingId;
      }

      id = R.id.order_container;
      RelativeLayout orderContainer = ViewBindings.findChildViewById(rootView, id);
      if (orderContainer == null) {
        break missingId;
      }

      id = R.id.order_label;
      TextView orderLabel = ViewBindings.findChildViewById(rootView, id);
      if (orderLabel == null) {
        break missingId;
      }

      id = R.id.order_mandatory;
      TextView orderMandatory = ViewBindings.findChildViewById(rootView, id);
      if (orderMandatory == null) {
        break missingId;
      }

      // Reached only when all twenty lookups returned a view.
      return new FaultEntryExecutionBinding((LinearLayout) rootView, catExecution, company,
          companyClear, companyClickCatcher, companyContainer, companyLabel, companyMandatory,
          containerExecution, craft, craftClear, craftClickCatcher, craftContainer, craftLabel,
          craftMandatory, dependency, order, orderClear, orderClickCatcher, orderContainer,
          orderLabel, orderMandatory);
    }
    // getResourceName gives the full package:type/name form, so the message names the absent view
    // instead of giving a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // bind throws instead of returning null, so a caller never gets a partly bound instance.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
