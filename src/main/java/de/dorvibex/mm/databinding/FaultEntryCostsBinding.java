/*
 * Gives typed access to the views of the R.layout.fault_entry_costs layout, so callers can use
 * fields instead of looking up views by id. Both inflate overloads build the view tree, optionally
 * add it to a parent, and pass the root to bind. bind looks up every required child in a fixed
 * order, stops at the first one that is absent, and builds the binding only when all of them are
 * found. The root must be a LinearLayout, and it is returned both by getRoot() and as
 * containerCosts. The fields form five numbered groups (costs1 to costs5), each with a
 * LocalizedEditText, an ImageView, a container and two TextViews, plus two groups built around a
 * Spinner.
 */
package de.dorvibex.mm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.dorvibex.mm.R;
import de.dorvibex.mm.ui.controls.LocalizedEditText;

public final class FaultEntryCostsBinding implements ViewBinding {
  /**
   * The inflated root view; getRoot() returns it and it is the same object as containerCosts.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView catCosts;

  /**
   * Not looked up by id: bind assigns the root itself here, so this field and rootView always
   * refer to one view.
   */
  @NonNull
  public final LinearLayout containerCosts;

  @NonNull
  public final LocalizedEditText costs1;

  @NonNull
  public final ImageView costs1Clear;

  /**
   * The only numbered container typed LinearLayout; the containers of groups 2 to 5 are
   * RelativeLayout, and the view in the layout must match each declared type.
   */
  @NonNull
  public final LinearLayout costs1Container;

  @NonNull
  public final TextView costs1Label;

  @NonNull
  public final TextView costs1Mandatory;

  @NonNull
  public final LocalizedEditText costs2;

  @NonNull
  public final ImageView costs2Clear;

  @NonNull
  public final RelativeLayout costs2Container;

  @NonNull
  public final TextView costs2Label;

  @NonNull
  public final TextView costs2Mandatory;

  @NonNull
  public final LocalizedEditText costs3;

  @NonNull
  public final ImageView costs3Clear;

  @NonNull
  public final RelativeLayout costs3Container;

  @NonNull
  public final TextView costs3Label;

  @NonNull
  public final TextView costs3Mandatory;

  @NonNull
  public final LocalizedEditText costs4;

  @NonNull
  public final ImageView costs4Clear;

  @NonNull
  public final RelativeLayout costs4Container;

  @NonNull
  public final TextView costs4Label;

  @NonNull
  public final TextView costs4Mandatory;

  @NonNull
  public final LocalizedEditText costs5;

  @NonNull
  public final ImageView costs5Clear;

  @NonNull
  public final RelativeLayout costs5Container;

  @NonNull
  public final TextView costs5Label;

  @NonNull
  public final TextView costs5Mandatory;

  /**
   * The two Spinner groups each add a ClickCatcher TextView on top of the five views that every
   * numbered cost group has.
   */
  @NonNull
  public final Spinner costsResponsible;

  @NonNull
  public final ImageView costsResponsibleClear;

  @NonNull
  public final TextView costsResponsibleClickCatcher;

  @NonNull
  public final RelativeLayout costsResponsibleContainer;

  @NonNull
  public final TextView costsResponsibleLabel;

  @NonNull
  public final TextView costsResponsibleMandatory;

  @NonNull
  public final Spinner costsResponsibleOrder;

  @NonNull
  public final ImageView costsResponsibleOrderClear;

  @NonNull
  public final TextView costsResponsibleOrderClickCatcher;

  @NonNull
  public final RelativeLayout costsResponsibleOrderContainer;

  @NonNull
  public final TextView costsResponsibleOrderLabel;

  @NonNull
  public final TextView costsResponsibleOrderMandatory;

  /**
   * Private, so bind is the only way to create an instance, and it calls this constructor only
   * after every lookup has returned a non-null view.
   */
  private FaultEntryCostsBinding(@NonNull LinearLayout rootView, @NonNull TextView catCosts,
      @NonNull LinearLayout containerCosts, @NonNull LocalizedEditText costs1,
      @NonNull ImageView costs1Clear, @NonNull LinearLayout costs1Container,
      @NonNull TextView costs1Label, @NonNull TextView costs1Mandatory,
      @NonNull LocalizedEditText costs2, @NonNull ImageView costs2Clear,
      @NonNull RelativeLayout costs2Container, @NonNull TextView costs2Label,
      @NonNull TextView costs2Mandatory, @NonNull LocalizedEditText costs3,
      @NonNull ImageView costs3Clear, @NonNull RelativeLayout costs3Container,
      @NonNull TextView costs3Label, @NonNull TextView costs3Mandatory,
      @NonNull LocalizedEditText costs4, @NonNull ImageView costs4Clear,
      @NonNull RelativeLayout costs4Container, @NonNull TextView costs4Label,
      @NonNull TextView costs4Mandatory, @NonNull LocalizedEditText costs5,
      @NonNull ImageView costs5Clear, @NonNull RelativeLayout costs5Container,
      @NonNull TextView costs5Label, @NonNull TextView costs5Mandatory,
      @NonNull Spinner costsResponsible, @NonNull ImageView costsResponsibleClear,
      @NonNull TextView costsResponsibleClickCatcher,
      @NonNull RelativeLayout costsResponsibleContainer, @NonNull TextView costsResponsibleLabel,
      @NonNull TextView costsResponsibleMandatory, @NonNull Spinner costsResponsibleOrder,
      @NonNull ImageView costsResponsibleOrderClear,
      @NonNull TextView costsResponsibleOrderClickCatcher,
      @NonNull RelativeLayout costsResponsibleOrderContainer,
      @NonNull TextView costsResponsibleOrderLabel,
      @NonNull TextView costsResponsibleOrderMandatory) {
    // Plain field copies with no checks; the non-null guarantee comes from the lookups in bind.
    this.rootView = rootView;
    this.catCosts = catCosts;
    this.containerCosts = containerCosts;
    this.costs1 = costs1;
    this.costs1Clear = costs1Clear;
    this.costs1Container = costs1Container;
    this.costs1Label = costs1Label;
    this.costs1Mandatory = costs1Mandatory;
    this.costs2 = costs2;
    this.costs2Clear = costs2Clear;
    this.costs2Container = costs2Container;
    this.costs2Label = costs2Label;
    this.costs2Mandatory = costs2Mandatory;
    this.costs3 = costs3;
    this.costs3Clear = costs3Clear;
    this.costs3Container = costs3Container;
    this.costs3Label = costs3Label;
    this.costs3Mandatory = costs3Mandatory;
    this.costs4 = costs4;
    this.costs4Clear = costs4Clear;
    this.costs4Container = costs4Container;
    this.costs4Label = costs4Label;
    this.costs4Mandatory = costs4Mandatory;
    this.costs5 = costs5;
    this.costs5Clear = costs5Clear;
    this.costs5Container = costs5Container;
    this.costs5Label = costs5Label;
    this.costs5Mandatory = costs5Mandatory;
    this.costsResponsible = costsResponsible;
    this.costsResponsibleClear = costsResponsibleClear;
    this.costsResponsibleClickCatcher = costsResponsibleClickCatcher;
    this.costsResponsibleContainer = costsResponsibleContainer;
    this.costsResponsibleLabel = costsResponsibleLabel;
    this.costsResponsibleMandatory = costsResponsibleMandatory;
    this.costsResponsibleOrder = costsResponsibleOrder;
    this.costsResponsibleOrderClear = costsResponsibleOrderClear;
    this.costsResponsibleOrderClickCatcher = costsResponsibleOrderClickCatcher;
    this.costsResponsibleOrderContainer = costsResponsibleOrderContainer;
    this.costsResponsibleOrderLabel = costsResponsibleOrderLabel;
    this.costsResponsibleOrderMandatory = costsResponsibleOrderMandatory;
  }

  /**
   * Returns the same LinearLayout instance that containerCosts holds.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a parent and is not attached
   * anywhere.
   */
  @NonNull
  public static FaultEntryCostsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FaultEntryCostsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets LayoutInflater build layout params from the
    // parent while still returning the inflated root rather than the parent.
    View root = inflater.inflate(R.layout.fault_entry_costs, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the root has been added, so a missing child throws while the root is already
    // attached to parent.
    return bind(root);
  }

  /**
   * Resolves all required children of an already inflated root and fails fast on the first one
   * that is missing.
   */
  @NonNull
  public static FaultEntryCostsBinding bind(@NonNull View rootView) {
    // Each missing child breaks out with its id, which is reported below.
    int id;
    // id always holds the most recently requested id, so after a break it names the view that was
    // not found; the success path returns inside the block, so the code after it runs only after a
    // break.
    missingId: {
      id = R.id.cat_costs;
      // ViewBindings.findChildViewById searches the root's descendants and returns null when
      // rootView is not a ViewGroup, so such a root is reported as missing cat_costs.
      TextView catCosts = ViewBindings.findChildViewById(rootView, id);
      if (catCosts == null) {
        break missingId;
      }

      // Casts the root instead of looking it up; a root of another type throws ClassCastException
      // here, but only if cat_costs was found first.
      LinearLayout containerCosts = (LinearLayout) rootView;

      id = R.id.costs1;
      LocalizedEditText costs1 = ViewBindings.findChildViewById(rootView, id);
      if (costs1 == null) {
        break missingId;
      }

      id = R.id.costs1_clear;
      ImageView costs1Clear = ViewBindings.findChildViewById(rootView, id);
      if (costs1Clear == null) {
        break missingId;
      }

      id = R.id.costs1_container;
      // The generic lookup infers the target type from the variable, so if the view with this id
      // is not a LinearLayout, the assignment throws ClassCastException instead of breaking out.
      LinearLayout costs1Container = ViewBindings.findChildViewById(rootView, id);
      if (costs1Container == null) {
        break missingId;
      }

      id = R.id.costs1_label;
      TextView costs1Label = ViewBindings.findChildViewById(rootView, id);
      if (costs1Label == null) {
        break missingId;
      }

      id = R.id.costs1_mandatory;
      TextView costs1Mandatory = ViewBindings.findChildViewById(rootView, id);
      if (costs1Mandatory == null) {
        break missingId;
      }

      id = R.id.costs2;
      LocalizedEditText costs2 = ViewBindings.findChildViewById(rootView, id);
      if (costs2 == null) {
        break missingId;
      }

      id = R.id.costs2_clear;
      ImageView costs2Clear = ViewBindings.findChildViewById(rootView, id);
      if (costs2Clear == null) {
        break missingId;
      }

      id = R.id.costs2_container;
      RelativeLayout costs2Container = ViewBindings.findChildViewById(rootView, id);
      if (costs2Container == null) {
        break missingId;
      }

      id = R.id.costs2_label;
      TextView costs2Label = ViewBindings.findChildViewById(rootView, id);
      if (costs2Label == null) {
        break missingId;
      }

      id = R.id.costs2_mandatory;
      TextView costs2Mandatory = ViewBindings.findChildViewById(rootView, id);
      if (costs2Mandatory == null) {
        break missingId;
      }

      id = R.id.costs3;
      LocalizedEditText costs3 = ViewBindings.findChildViewById(rootView, id);
      if (costs3 == null) {
        break missingId;
      }

      // Example: if costs3_clear is absent, the eleven lookups before it succeed, id equals
      // R.id.costs3_clear when the loop breaks out, the message names it, and the later views are
      // never checked.
      id = R.id.costs3_clear;
      ImageView costs3Clear = ViewBindings.findChildViewById(rootView, id);
      if (costs3Clear == null) {
        break missingId;
      }

      id = R.id.costs3_container;
      RelativeLayout costs3Container = ViewBindings.findChildViewById(rootView, id);
      if (costs3Container == null) {
        break missingId;
      }

      id = R.id.costs3_label;
      TextView costs3Label = ViewBindings.findChildViewById(rootView, id);
      if (costs3Label == null) {
        break missingId;
      }

      id = R.id.costs3_mandatory;
      TextView costs3Mandatory = ViewBindings.findChildViewById(rootView, id);
      if (costs3Mandatory == null) {
        break missingId;
      }

      id = R.id.costs4;
      LocalizedEditText costs4 = ViewBindings.findChildViewById(rootView, id);
      if (costs4 == null) {
        break missingId;
      }

      id = R.id.costs4_clear;
      ImageView costs4Clear = ViewBindings.findChildViewById(rootView, id);
      if (costs4Clear == null) {
        break missingId;
      }

      id = R.id.costs4_container;
      RelativeLayout costs4Container = ViewBindings.findChildViewById(rootView, id);
      if (costs4Container == null) {
        break missingId;
      }

      id = R.id.costs4_label;
      TextView costs4Label = ViewBindings.findChildViewById(rootView, id);
      if (costs4Label == null) {
        break missingId;
      }

      id = R.id.costs4_mandatory;
      TextView costs4Mandatory = ViewBindings.findChildViewById(rootView, id);
      if (costs4Mandatory == null) {
        break missingId;
      }

      id = R.id.costs5;
      LocalizedEditText costs5 = ViewBindings.findChildViewById(rootView, id);
      if (costs5 == null) {
        break missingId;
      }

      id = R.id.costs5_clear;
      ImageView costs5Clear = ViewBindings.findChildViewById(rootView, id);
      if (costs5Clear == null) {
        break missingId;
      }

      id = R.id.costs5_container;
      RelativeLayout costs5Container = ViewBindings.findChildViewById(rootView, id);
      if (costs5Container == null) {
        break missingId;
      }

      id = R.id.costs5_label;
      TextView costs5Label = ViewBindings.findChildViewById(rootView, id);
      if (costs5Label == null) {
        break missingId;
      }

      id = R.id.costs5_mandatory;
      TextView costs5Mandatory = ViewBindings.findChildViewById(rootView, id);
      if (costs5Mandatory == null) {
        break missingId;
      }

      id = R.id.costs_responsible;
      // The Spinner lookups follow the same rule as the others: a missing Spinner ends the
      // binding, and the view tree is not changed.
      Spinner costsResponsible = ViewBindings.findChildViewById(rootView, id);
      if (costsResponsible == null) {
        break missingId;
      }

      id = R.id.costs_responsible_clear;
      ImageView costsResponsibleClear = ViewBindings.findChildViewById(rootView, id);
      if (costsResponsibleClear == null) {
        break missingId;
      }

      id = R.id.costs_responsible_click_catcher;
      TextView costsResponsibleClickCatcher = ViewBindings.findChildViewById(rootView, id);
      if (costsResponsibleClickCatcher == null) {
        break missingId;
      }

      id = R.id.costs_responsible_container;
      RelativeLayout costsResponsibleContainer = ViewBindings.findChildViewById(rootView, id);
      if (costsResponsibleContainer == null) {
        break missingId;
      }

      id = R.id.costs_responsible_label;
      TextView costsResponsibleLabel = ViewBindings.findChildViewById(rootView, id);
      if (costsResponsibleLabel == null) {
        break missingId;
      }

      id = R.id.costs_responsible_mandatory;
      TextView costsResponsibleMandatory = ViewBindings.findChildViewById(rootView, id);
      if (costsResponsibleMandatory == null) {
        break missingId;
      }

      id = R.id.costs_responsible_order;
      Spinner costsResponsibleOrder = ViewBindings.findChildViewById(rootView, id);
      if (costsResponsibleOrder == null) {
        break missingId;
      }

      id = R.id.costs_responsible_order_clear;
      ImageView costsResponsibleOrderClear = ViewBindings.findChildViewById(rootView, id);
      if (costsResponsibleOrderClear == null) {
        break missingId;
      }

      id = R.id.costs_responsible_order_click_catcher;
      TextView costsResponsibleOrderClickCatcher = ViewBindings.findChildViewById(rootView, id);
      if (costsResponsibleOrderClickCatcher == null) {
        break missingId;
      }

      id = R.id.costs_responsible_order_container;
      RelativeLayout costsResponsibleOrderContainer = ViewBindings.findChildViewById(rootView, id);
      if (costsResponsibleOrderContainer == null) {
        break missingId;
      }

      id = R.id.costs_responsible_order_label;
      TextView costsResponsibleOrderLabel = ViewBindings.findChildViewById(rootView, id);
      if (costsResponsibleOrderLabel == null) {
        break missingId;
      }

      id = R.id.costs_responsible_order_mandatory;
      TextView costsResponsibleOrderMandatory = ViewBindings.findChildViewById(rootView, id);
      if (costsResponsibleOrderMandatory == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order exactly; rootView is passed a
      // second time through containerCosts.
      return new FaultEntryCostsBinding((LinearLayout) rootView, catCosts, containerCosts, costs1,
          costs1Clear, costs1Container, costs1Label, costs1Mandatory, costs2, costs2Clear,
          costs2Container, costs2Label, costs2Mandatory, costs3, costs3Clear, costs3Container,
          costs3Label, costs3Mandatory, costs4, costs4Clear, costs4Container, costs4Label,
          costs4Mandatory, costs5, costs5Clear, costs5Container, costs5Label, costs5Mandatory,
          costsResponsible, costsResponsibleClear, costsResponsibleClickCatcher,
          costsResponsibleContainer, costsResponsibleLabel, costsResponsibleMandatory,
          costsResponsibleOrder, costsResponsibleOrderClear, costsResponsibleOrderClickCatcher,
          costsResponsibleOrderContainer, costsResponsibleOrderLabel, costsResponsibleOrderMandatory);
    }
    // Turns the numeric id into its full resource name of the form package:type/entry, so the
    // error message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is reported as a NullPointerException, so a caller that catches other exception
    // types will not intercept it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
