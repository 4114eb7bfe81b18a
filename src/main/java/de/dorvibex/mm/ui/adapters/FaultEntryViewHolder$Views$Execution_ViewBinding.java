/*
 * Looks up the views of the execution section inside a given root view and writes them into the
 * fields of a FaultEntryViewHolder.Views.Execution holder, then clears those fields again in
 * unbind. The constructor does every lookup at once, in declaration order, and each one throws
 * IllegalStateException when its ID is absent or the view has the wrong class. unbind may run only
 * once, since a second call finds the stored target already null and throws.
 */
package de.dorvibex.mm.ui.adapters;

import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.dorvibex.mm.R;
import de.dorvibex.mm.ui.widgets.ExtendedSpinner;

public class FaultEntryViewHolder$Views$Execution_ViewBinding implements Unbinder {
  /**
   * Holder receiving the views; set by the constructor and nulled by unbind, where that null is
   * the only record that bindings were cleared.
   */
  private FaultEntryViewHolder.Views.Execution target;

  public FaultEntryViewHolder$Views$Execution_ViewBinding(FaultEntryViewHolder.Views.Execution target,
      View source) {
    this.target = target;

    // The description string only feeds the exception message when R.id.container_execution is
    // missing from source; a failure here or in any later lookup leaves the fields assigned before
    // it already set on the target.
    target.container = Utils.findRequiredView(source, R.id.container_execution, "field 'container'");
    target.txtCatExecution = Utils.findRequiredViewAsType(source, R.id.cat_execution, "field 'txtCatExecution'", TextView.class);
    target.dependency = Utils.findRequiredViewAsType(source, R.id.dependency, "field 'dependency'", Switch.class);
    target.lblCompanyLabel = Utils.findRequiredViewAsType(source, R.id.company_label, "field 'lblCompanyLabel'", TextView.class);
    target.spCompany = Utils.findRequiredViewAsType(source, R.id.company, "field 'spCompany'", ExtendedSpinner.class);
    target.companyContainer = Utils.findRequiredView(source, R.id.company_container, "field 'companyContainer'");
    target.lblCraftLabel = Utils.findRequiredViewAsType(source, R.id.craft_label, "field 'lblCraftLabel'", TextView.class);
    target.spCraft = Utils.findRequiredViewAsType(source, R.id.craft, "field 'spCraft'", ExtendedSpinner.class);
    target.craftContainer = Utils.findRequiredView(source, R.id.craft_container, "field 'craftContainer'");
    target.lblOrderLabel = Utils.findRequiredViewAsType(source, R.id.order_label, "field 'lblOrderLabel'", TextView.class);
    target.spOrder = Utils.findRequiredViewAsType(source, R.id.order, "field 'spOrder'", ExtendedSpinner.class);
    target.orderContainer = Utils.findRequiredView(source, R.id.order_container, "field 'orderContainer'");
    // listFilteringNull drops null entries, but each findRequiredView throws instead of returning
    // null, so these lists always hold every listed view: three here, six in each row list below.
    target.visibilityDeciders = Utils.listFilteringNull(
        Utils.findRequiredView(source, R.id.company, "field 'visibilityDeciders'"), 
        Utils.findRequiredView(source, R.id.craft, "field 'visibilityDeciders'"), 
        Utils.findRequiredView(source, R.id.order, "field 'visibilityDeciders'"));
    // All six views of the company row; the label, spinner and container are the same instances
    // held by lblCompanyLabel, spCompany and companyContainer, not separate lookups of different
    // views.
    target.companyList = Utils.listFilteringNull(
        Utils.findRequiredView(source, R.id.company_label, "field 'companyList'"), 
        Utils.findRequiredView(source, R.id.company, "field 'companyList'"), 
        Utils.findRequiredView(source, R.id.company_clear, "field 'companyList'"), 
        Utils.findRequiredView(source, R.id.company_container, "field 'companyList'"), 
        Utils.findRequiredView(source, R.id.company_mandatory, "field 'companyList'"), 
        Utils.findRequiredView(source, R.id.company_click_catcher, "field 'companyList'"));
    // Same six-view pattern as companyList, using the craft IDs.
    target.craftList = Utils.listFilteringNull(
        Utils.findRequiredView(source, R.id.craft_label, "field 'craftList'"), 
        Utils.findRequiredView(source, R.id.craft, "field 'craftList'"), 
        Utils.findRequiredView(source, R.id.craft_clear, "field 'craftList'"), 
        Utils.findRequiredView(source, R.id.craft_container, "field 'craftList'"), 
        Utils.findRequiredView(source, R.id.craft_mandatory, "field 'craftList'"), 
        Utils.findRequiredView(source, R.id.craft_click_catcher, "field 'craftList'"));
    target.orderList = Utils.listFilteringNull(
        Utils.findRequiredView(source, R.id.order_label, "field 'orderList'"), 
        Utils.findRequiredView(source, R.id.order, "field 'orderList'"), 
        Utils.findRequiredView(source, R.id.order_clear, "field 'orderList'"), 
        Utils.findRequiredView(source, R.id.order_container, "field 'orderList'"), 
        Utils.findRequiredView(source, R.id.order_mandatory, "field 'orderList'"), 
        Utils.findRequiredView(source, R.id.order_click_catcher, "field 'orderList'"));
  }

  @Override
  public void unbind() {
    FaultEntryViewHolder.Views.Execution target = this.target;
    // Checking before nulling makes a repeated unbind fail loudly here, before any field is
    // touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the holder's references are cleared; the views and the list objects built in the
    // constructor are left as they were.
    target.container = null;
    target.txtCatExecution = null;
    target.dependency = null;
    target.lblCompanyLabel = null;
    target.spCompany = null;
    target.companyContainer = null;
    target.lblCraftLabel = null;
    target.spCraft = null;
    target.craftContainer = null;
    target.lblOrderLabel = null;
    target.spOrder = null;
    target.orderContainer = null;
    target.visibilityDeciders = null;
    target.companyList = null;
    target.craftList = null;
    target.orderList = null;
  }
}
