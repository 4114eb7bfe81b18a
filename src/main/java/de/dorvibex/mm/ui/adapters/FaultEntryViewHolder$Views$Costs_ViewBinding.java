/*
 * Binds a FaultEntryViewHolder.Views.Costs holder to its layout and wires five cost inputs to it.
 * Each costsN view is resolved, cast to LocalizedEditText and given a TextWatcher that forwards
 * every finished edit to target.onCostChanged. The binding keeps each watched view and its watcher
 * in paired fields, so unbind can remove the exact listener it added before forgetting both. The
 * constructor also fills visibilityDeciders and one view list per row, so rows can be handled one
 * at a time or together. unbind must follow construction and may run only once.
 */
package de.dorvibex.mm.ui.adapters;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.dorvibex.mm.R;
import de.dorvibex.mm.ui.controls.LocalizedEditText;

public class FaultEntryViewHolder$Views$Costs_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind. A null value marks this binding as already
   * released.
   */
  private FaultEntryViewHolder.Views.Costs target;

  /**
   * Each view is paired with its watcher. removeTextChangedListener needs the same watcher
   * instance that was added; a fresh anonymous watcher would not match, and the old one would stay
   * attached to the view.
   */
  private View boundCosts1View;
  private TextWatcher boundCosts1Watcher;
  private View boundCosts2View;
  private TextWatcher boundCosts2Watcher;
  private View boundCosts3View;
  private TextWatcher boundCosts3Watcher;
  private View boundCosts4View;
  private TextWatcher boundCosts4Watcher;
  private View boundCosts5View;
  private TextWatcher boundCosts5Watcher;

  /**
   * target is final so that the five anonymous watchers can capture it. They call the captured
   * holder, not this.target, so unbind nulling the field does not change whom they call.
   */
  public FaultEntryViewHolder$Views$Costs_ViewBinding(final FaultEntryViewHolder.Views.Costs target,
      View source) {
    this.target = target;

    // Every lookup is required. ButterKnife throws IllegalStateException naming the quoted field
    // when the id is missing, so a layout lacking any id fails here.
    target.container = Utils.findRequiredView(source, R.id.container_costs, "field 'container'");
    target.txtCatCosts = Utils.findRequiredViewAsType(source, R.id.cat_costs, "field 'txtCatCosts'", TextView.class);
    target.lblCosts1Label = Utils.findRequiredViewAsType(source, R.id.costs1_label, "field 'lblCosts1Label'", TextView.class);
    View view;
    // Lookup and cast are split so the raw view can be stored in boundCosts1View. castView throws
    // IllegalStateException if the view at costs1 is not a LocalizedEditText.
    view = Utils.findRequiredView(source, R.id.costs1, "field 'txtCosts1'");
    target.txtCosts1 = Utils.castView(view, R.id.costs1, "field 'txtCosts1'", LocalizedEditText.class);
    boundCosts1View = view;
    // Only afterTextChanged does work; the other two callbacks are empty. Android calls it after
    // edits made by typing and after edits made through setText. All five watchers call the same
    // onCostChanged with only the Editable, so the method gets no index telling it which cost
    // field changed.
    boundCosts1Watcher = new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void afterTextChanged(Editable editable) {
        target.onCostChanged(editable);
      }
    };
    ((TextView) view).addTextChangedListener(boundCosts1Watcher);
    target.costs1Container = Utils.findRequiredView(source, R.id.costs1_container, "field 'costs1Container'");
    target.lblCosts2Label = Utils.findRequiredViewAsType(source, R.id.costs2_label, "field 'lblCosts2Label'", TextView.class);
    // Rows 2 to 5 repeat row 1 exactly: lookup, cast, stored view and a watcher forwarding to
    // onCostChanged. Only the ids and fields differ.
    view = Utils.findRequiredView(source, R.id.costs2, "field 'txtCosts2'");
    target.txtCosts2 = Utils.castView(view, R.id.costs2, "field 'txtCosts2'", LocalizedEditText.class);
    boundCosts2View = view;
    boundCosts2Watcher = new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void afterTextChanged(Editable editable) {
        target.onCostChanged(editable);
      }
    };
    ((TextView) view).addTextChangedListener(boundCosts2Watcher);
    target.costs2Container = Utils.findRequiredView(source, R.id.costs2_container, "field 'costs2Container'");
    target.lblCosts3Label = Utils.findRequiredViewAsType(source, R.id.costs3_label, "field 'lblCosts3Label'", TextView.class);
    view = Utils.findRequiredView(source, R.id.costs3, "field 'txtCosts3'");
    target.txtCosts3 = Utils.castView(view, R.id.costs3, "field 'txtCosts3'", LocalizedEditText.class);
    boundCosts3View = view;
    boundCosts3Watcher = new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void afterTextChanged(Editable editable) {
        target.onCostChanged(editable);
      }
    };
    ((TextView) view).addTextChangedListener(boundCosts3Watcher);
    target.costs3Container = Utils.findRequiredView(source, R.id.costs3_container, "field 'costs3Container'");
    target.lblCosts4Label = Utils.findRequiredViewAsType(source, R.id.costs4_label, "field 'lblCosts4Label'", TextView.class);
    view = Utils.findRequiredView(source, R.id.costs4, "field 'txtCosts4'");
    target.txtCosts4 = Utils.castView(view, R.id.costs4, "field 'txtCosts4'", LocalizedEditText.class);
    boundCosts4View = view;
    boundCosts4Watcher = new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void afterTextChanged(Editable editable) {
        target.onCostChanged(editable);
      }
    };
    ((TextView) view).addTextChangedListener(boundCosts4Watcher);
    target.costs4Container = Utils.findRequiredView(source, R.id.costs4_container, "field 'costs4Container'");
    target.lblCosts5Label = Utils.findRequiredViewAsType(source, R.id.costs5_label, "field 'lblCosts5Label'", TextView.class);
    // The last watched field. Adding a sixth cost input needs its own view/watcher pair here and a
    // matching removal in unbind, or its watcher would stay on the view after unbind.
    view = Utils.findRequiredView(source, R.id.costs5, "field 'txtCosts5'");
    target.txtCosts5 = Utils.castView(view, R.id.costs5, "field 'txtCosts5'", LocalizedEditText.class);
    boundCosts5View = view;
    boundCosts5Watcher = new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void afterTextChanged(Editable editable) {
        target.onCostChanged(editable);
      }
    };
    ((TextView) view).addTextChangedListener(boundCosts5Watcher);
    target.costs5Container = Utils.findRequiredView(source, R.id.costs5_container, "field 'costs5Container'");
    target.lblCostsResponsibleLabel = Utils.findRequiredViewAsType(source, R.id.costs_responsible_label, "field 'lblCostsResponsibleLabel'", TextView.class);
    // The two responsible spinners get no listener from this binding. Only the five text inputs
    // are wired.
    target.spCostsResponsible = Utils.findRequiredViewAsType(source, R.id.costs_responsible, "field 'spCostsResponsible'", Spinner.class);
    target.costsResponsibleContainer = Utils.findRequiredView(source, R.id.costs_responsible_container, "field 'costsResponsibleContainer'");
    target.lblCostsResponsibleOrderLabel = Utils.findRequiredViewAsType(source, R.id.costs_responsible_order_label, "field 'lblCostsResponsibleOrderLabel'", TextView.class);
    target.spCostsResponsibleOrder = Utils.findRequiredViewAsType(source, R.id.costs_responsible_order, "field 'spCostsResponsibleOrder'", Spinner.class);
    target.costsResponsibleOrderContainer = Utils.findRequiredView(source, R.id.costs_responsible_order_container, "field 'costsResponsibleOrderContainer'");
    // Holds seven views in this order: the five cost containers (not the text inputs), then the
    // costs_responsible and costs_responsible_order spinners. All seven are required, so the null
    // filter never shortens the list, and it always has seven entries.
    target.visibilityDeciders = Utils.listFilteringNull(
        Utils.findRequiredView(source, R.id.costs1_container, "field 'visibilityDeciders'"), 
        Utils.findRequiredView(source, R.id.costs2_container, "field 'visibilityDeciders'"), 
        Utils.findRequiredView(source, R.id.costs3_container, "field 'visibilityDeciders'"), 
        Utils.findRequiredView(source, R.id.costs4_container, "field 'visibilityDeciders'"), 
        Utils.findRequiredView(source, R.id.costs5_container, "field 'visibilityDeciders'"), 
        Utils.findRequiredView(source, R.id.costs_responsible, "field 'visibilityDeciders'"), 
        Utils.findRequiredView(source, R.id.costs_responsible_order, "field 'visibilityDeciders'"));
    // Each cost row list holds five views: label, input, the _clear view, container and the
    // _mandatory view. Unlike the responsible rows below, it has no click-catcher view. The clear
    // and mandatory views have no single field, so this list is the only way to reach them.
    target.costs1List = Utils.listFilteringNull(
        Utils.findRequiredView(source, R.id.costs1_label, "field 'costs1List'"), 
        Utils.findRequiredView(source, R.id.costs1, "field 'costs1List'"), 
        Utils.findRequiredView(source, R.id.costs1_clear, "field 'costs1List'"), 
        Utils.findRequiredView(source, R.id.costs1_container, "field 'costs1List'"), 
        Utils.findRequiredView(source, R.id.costs1_mandatory, "field 'costs1List'"));
    target.costs2List = Utils.listFilteringNull(
        Utils.findRequiredView(source, R.id.costs2_label, "field 'costs2List'"), 
        Utils.findRequiredView(source, R.id.costs2, "field 'costs2List'"), 
        Utils.findRequiredView(source, R.id.costs2_clear, "field 'costs2List'"), 
        Utils.findRequiredView(source, R.id.costs2_container, "field 'costs2List'"), 
        Utils.findRequiredView(source, R.id.costs2_mandatory, "field 'costs2List'"));
    target.costs3List = Utils.listFilteringNull(
        Utils.findRequiredView(source, R.id.costs3_label, "field 'costs3List'"), 
        Utils.findRequiredView(source, R.id.costs3, "field 'costs3List'"), 
        Utils.findRequiredView(source, R.id.costs3_clear, "field 'costs3List'"), 
        Utils.findRequiredView(source, R.id.costs3_container, "field 'costs3List'"), 
        Utils.findRequiredView(source, R.id.costs3_mandatory, "field 'costs3List'"));
    target.costs4List = Utils.listFilteringNull(
        Utils.findRequiredView(source, R.id.costs4_label, "field 'costs4List'"), 
        Utils.findRequiredView(source, R.id.costs4, "field 'costs4List'"), 
        Utils.findRequiredView(source, R.id.costs4_clear, "field 'costs4List'"), 
        Utils.findRequiredView(source, R.id.costs4_container, "field 'costs4List'"), 
        Utils.findRequiredView(source, R.id.costs4_mandatory, "field 'costs4List'"));
    target.costs5List = Utils.listFilteringNull(
        Utils.findRequiredView(source, R.id.costs5_label, "field 'costs5List'"), 
        Utils.findRequiredView(source, R.id.costs5, "field 'costs5List'"), 
        Utils.findRequiredView(source, R.id.costs5_clear, "field 'costs5List'"), 
        Utils.findRequiredView(source, R.id.costs5_container, "field 'costs5List'"), 
        Utils.findRequiredView(source, R.id.costs5_mandatory, "field 'costs5List'"));
    // The responsible rows hold six views each, with the _click_catcher view added last. Code that
    // loops over all row lists cannot assume a common size; for example, costs1List has five
    // entries and costsResponsibleList has six.
    target.costsResponsibleList = Utils.listFilteringNull(
        Utils.findRequiredView(source, R.id.costs_responsible_label, "field 'costsResponsibleList'"), 
        Utils.findRequiredView(source, R.id.costs_responsible, "field 'costsResponsibleList'"), 
        Utils.findRequiredView(source, R.id.costs_responsible_clear, "field 'costsResponsibleList'"), 
        Utils.findRequiredView(source, R.id.costs_responsible_container, "field 'costsResponsibleList'"), 
        Utils.findRequiredView(source, R.id.costs_responsible_mandatory, "field 'costsResponsibleList'"), 
        Utils.findRequiredView(source, R.id.costs_responsible_click_catcher, "field 'costsResponsibleList'"));
    target.costsResponsibleOrderList = Utils.listFilteringNull(
        Utils.findRequiredView(source, R.id.costs_responsible_order_label, "field 'costsResponsibleOrderList'"), 
        Utils.findRequiredView(source, R.id.costs_responsible_order, "field 'costsResponsibleOrderList'"), 
        Utils.findRequiredView(source, R.id.costs_responsible_order_clear, "field 'costsResponsibleOrderList'"), 
        Utils.findRequiredView(source, R.id.costs_responsible_order_container, "field 'costsResponsibleOrderList'"), 
        Utils.findRequiredView(source, R.id.costs_responsible_order_mandatory, "field 'costsResponsibleOrderList'"), 
        Utils.findRequiredView(source, R.id.costs_responsible_order_click_catcher, "field 'costsResponsibleOrderList'"));
  }

  @Override
  public void unbind() {
    FaultEntryViewHolder.Views.Costs target = this.target;
    // target is read, checked and nulled before any cleanup. A second unbind throws here, before
    // reaching the listener removal below, whose stored views would then already be null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these fields does not detach listeners. The watchers stay on the views until the
    // removals at the end of this method.
    target.container = null;
    target.txtCatCosts = null;
    target.lblCosts1Label = null;
    target.txtCosts1 = null;
    target.costs1Container = null;
    target.lblCosts2Label = null;
    target.txtCosts2 = null;
    target.costs2Container = null;
    target.lblCosts3Label = null;
    target.txtCosts3 = null;
    target.costs3Container = null;
    target.lblCosts4Label = null;
    target.txtCosts4 = null;
    target.costs4Container = null;
    target.lblCosts5Label = null;
    target.txtCosts5 = null;
    target.costs5Container = null;
    target.lblCostsResponsibleLabel = null;
    target.spCostsResponsible = null;
    target.costsResponsibleContainer = null;
    target.lblCostsResponsibleOrderLabel = null;
    target.spCostsResponsibleOrder = null;
    target.costsResponsibleOrderContainer = null;
    target.visibilityDeciders = null;
    target.costs1List = null;
    target.costs2List = null;
    target.costs3List = null;
    target.costs4List = null;
    target.costs5List = null;
    target.costsResponsibleList = null;
    target.costsResponsibleOrderList = null;

    ((TextView) boundCosts1View).removeTextChangedListener(boundCosts1Watcher);
    // With both paired fields cleared, neither the view nor this binding keeps the watcher, and
    // the watcher's captured holder reference goes with it.
    boundCosts1Watcher = null;
    boundCosts1View = null;
    ((TextView) boundCosts2View).removeTextChangedListener(boundCosts2Watcher);
    boundCosts2Watcher = null;
    boundCosts2View = null;
    ((TextView) boundCosts3View).removeTextChangedListener(boundCosts3Watcher);
    boundCosts3Watcher = null;
    boundCosts3View = null;
    ((TextView) boundCosts4View).removeTextChangedListener(boundCosts4Watcher);
    boundCosts4Watcher = null;
    boundCosts4View = null;
    ((TextView) boundCosts5View).removeTextChangedListener(boundCosts5Watcher);
    boundCosts5Watcher = null;
    boundCosts5View = null;
  }
}
