/*
 * Connects a FaultEntryViewHolder.Views.Classification holder to its layout. The constructor
 * resolves a section container, a category text and four numbered class rows, each with a label, a
 * spinner and a container. It then builds lists that group the same View objects by row and across
 * rows. unbind releases every reference, and it must come after construction and only once.
 */
package de.dorvibex.mm.ui.adapters;

import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.dorvibex.mm.R;

public class FaultEntryViewHolder$Views$Classification_ViewBinding implements Unbinder {
  private FaultEntryViewHolder.Views.Classification target;

  public FaultEntryViewHolder$Views$Classification_ViewBinding(
      FaultEntryViewHolder.Views.Classification target, View source) {
    this.target = target;

    // Every lookup is required. ButterKnife throws IllegalStateException naming the quoted field
    // if the id is absent under source, so a layout missing any id fails construction instead of
    // leaving a null field.
    target.container = Utils.findRequiredView(source, R.id.container_classification, "field 'container'");
    target.txtCatClassification = Utils.findRequiredViewAsType(source, R.id.cat_classification, "field 'txtCatClassification'", TextView.class);
    target.lblClass1Label = Utils.findRequiredViewAsType(source, R.id.class1_label, "field 'lblClass1Label'", TextView.class);
    // findRequiredViewAsType also checks the type, so a class1 view that is not a Spinner fails
    // here with the field name in the message.
    target.spClass1 = Utils.findRequiredViewAsType(source, R.id.class1, "field 'spClass1'", Spinner.class);
    target.class1Container = Utils.findRequiredView(source, R.id.class1_container, "field 'class1Container'");
    target.lblClass2Label = Utils.findRequiredViewAsType(source, R.id.class2_label, "field 'lblClass2Label'", TextView.class);
    target.spClass2 = Utils.findRequiredViewAsType(source, R.id.class2, "field 'spClass2'", Spinner.class);
    target.class2Container = Utils.findRequiredView(source, R.id.class2_container, "field 'class2Container'");
    target.lblClass3Label = Utils.findRequiredViewAsType(source, R.id.class3_label, "field 'lblClass3Label'", TextView.class);
    target.spClass3 = Utils.findRequiredViewAsType(source, R.id.class3, "field 'spClass3'", Spinner.class);
    target.class3Container = Utils.findRequiredView(source, R.id.class3_container, "field 'class3Container'");
    target.lblClass4Label = Utils.findRequiredViewAsType(source, R.id.class4_label, "field 'lblClass4Label'", TextView.class);
    target.spClass4 = Utils.findRequiredViewAsType(source, R.id.class4, "field 'spClass4'", Spinner.class);
    target.class4Container = Utils.findRequiredView(source, R.id.class4_container, "field 'class4Container'");
    // Holds the four spinners in order class1 to class4. They are the same instances as spClass1
    // to spClass4, so the list and the single fields refer to one set of views. No entry is ever
    // dropped by the null filter, because required lookups cannot return null.
    target.visibilityDeciders = Utils.listFilteringNull(
        Utils.findRequiredView(source, R.id.class1, "field 'visibilityDeciders'"), 
        Utils.findRequiredView(source, R.id.class2, "field 'visibilityDeciders'"), 
        Utils.findRequiredView(source, R.id.class3, "field 'visibilityDeciders'"), 
        Utils.findRequiredView(source, R.id.class4, "field 'visibilityDeciders'"));
    // Each row list holds six views in a fixed order: label, spinner, the _clear view, container,
    // the _mandatory view and the _click_catcher view. The clear, mandatory and click-catcher
    // views have no single field, so this list is the holder's only way to reach them. Code
    // indexing into it relies on this order.
    target.class1List = Utils.listFilteringNull(
        Utils.findRequiredView(source, R.id.class1_label, "field 'class1List'"), 
        Utils.findRequiredView(source, R.id.class1, "field 'class1List'"), 
        Utils.findRequiredView(source, R.id.class1_clear, "field 'class1List'"), 
        Utils.findRequiredView(source, R.id.class1_container, "field 'class1List'"), 
        Utils.findRequiredView(source, R.id.class1_mandatory, "field 'class1List'"), 
        Utils.findRequiredView(source, R.id.class1_click_catcher, "field 'class1List'"));
    target.class2List = Utils.listFilteringNull(
        Utils.findRequiredView(source, R.id.class2_label, "field 'class2List'"), 
        Utils.findRequiredView(source, R.id.class2, "field 'class2List'"), 
        Utils.findRequiredView(source, R.id.class2_clear, "field 'class2List'"), 
        Utils.findRequiredView(source, R.id.class2_container, "field 'class2List'"), 
        Utils.findRequiredView(source, R.id.class2_mandatory, "field 'class2List'"), 
        Utils.findRequiredView(source, R.id.class2_click_catcher, "field 'class2List'"));
    target.class3List = Utils.listFilteringNull(
        Utils.findRequiredView(source, R.id.class3_label, "field 'class3List'"), 
        Utils.findRequiredView(source, R.id.class3, "field 'class3List'"), 
        Utils.findRequiredView(source, R.id.class3_clear, "field 'class3List'"), 
        Utils.findRequiredView(source, R.id.class3_container, "field 'class3List'"), 
        Utils.findRequiredView(source, R.id.class3_mandatory, "field 'class3List'"), 
        Utils.findRequiredView(source, R.id.class3_click_catcher, "field 'class3List'"));
    // Same six-view pattern for the fourth row, with only the ids and the target field changed.
    target.class4List = Utils.listFilteringNull(
        Utils.findRequiredView(source, R.id.class4_label, "field 'class4List'"), 
        Utils.findRequiredView(source, R.id.class4, "field 'class4List'"), 
        Utils.findRequiredView(source, R.id.class4_clear, "field 'class4List'"), 
        Utils.findRequiredView(source, R.id.class4_container, "field 'class4List'"), 
        Utils.findRequiredView(source, R.id.class4_mandatory, "field 'class4List'"), 
        Utils.findRequiredView(source, R.id.class4_click_catcher, "field 'class4List'"));
  }

  @Override
  public void unbind() {
    FaultEntryViewHolder.Views.Classification target = this.target;
    // Reading target into a local and nulling the field before anything else makes a repeated
    // unbind fail fast.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only references are dropped. The views stay in their parent, and nothing attached to them is
    // removed here.
    target.container = null;
    target.txtCatClassification = null;
    target.lblClass1Label = null;
    target.spClass1 = null;
    target.class1Container = null;
    target.lblClass2Label = null;
    target.spClass2 = null;
    target.class2Container = null;
    target.lblClass3Label = null;
    target.spClass3 = null;
    target.class3Container = null;
    target.lblClass4Label = null;
    target.spClass4 = null;
    target.class4Container = null;
    target.visibilityDeciders = null;
    // The row lists are released as well. After this, the holder keeps no view reference from this
    // binding.
    target.class1List = null;
    target.class2List = null;
    target.class3List = null;
    target.class4List = null;
  }
}
