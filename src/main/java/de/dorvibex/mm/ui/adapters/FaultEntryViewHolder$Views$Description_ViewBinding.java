/*
 * Wires one description row by looking up every label, input and container view by id in the
 * source view and storing each in a field of the target. The constructor also gathers ids into
 * lists, so one input widget often ends up in three or four places at once. Each lookup throws an
 * IllegalStateException naming the field when the id is absent or the widget has the wrong class,
 * so a layout mismatch surfaces at bind time rather than later. The structure suggestion hint is
 * the only view that gets a click listener, and its reference is kept here so unbind can detach
 * it. unbind clears every field and list and may run only once.
 */
package de.dorvibex.mm.ui.adapters;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import de.dorvibex.mm.R;

/**
 * Between construction and unbind this binding holds only the target and the hint view; all other
 * references live in the target itself.
 */
public class FaultEntryViewHolder$Views$Description_ViewBinding implements Unbinder {
  /**
   * Non-null until the first unbind. unbind uses it both as the object to clear and as the flag
   * that allows only one call.
   */
  private FaultEntryViewHolder.Views.Description target;

  /**
   * Kept only so unbind can remove the click listener it set. The target's own field for the same
   * view is nulled earlier in unbind, so that field cannot be used to reach the view at that
   * point.
   */
  private View view7f0a03ec;

  /**
   * target is final because the anonymous click listener below captures it. The listener calls
   * that captured reference directly, not this.target, so it keeps reaching the target until
   * unbind removes the listener from the view.
   */
  public FaultEntryViewHolder$Views$Description_ViewBinding(
      final FaultEntryViewHolder.Views.Description target, View source) {
    this.target = target;

    // A reused holder for the one lookup that needs both a typed field and a listener.
    View view;
    // container and the other Container fields are bound as plain View, so any widget class is
    // accepted for those ids. Labels must be TextView and inputs EditText.
    target.container = Utils.findRequiredView(source, R.id.container_description, "field 'container'");
    // txtCatDesc is display-only and has no container, label or list of its own.
    target.txtCatDesc = Utils.findRequiredViewAsType(source, R.id.cat_description, "field 'txtCatDesc'", TextView.class);
    target.lblNumber1Label = Utils.findRequiredViewAsType(source, R.id.number1_label, "field 'lblNumber1Label'", TextView.class);
    // number1 is the only value bound as a TextView rather than an EditText. It is left out of
    // visibilityDeciders and autoCompleteTextViews below.
    target.txtNumber1 = Utils.findRequiredViewAsType(source, R.id.number1, "field 'txtNumber1'", TextView.class);
    target.number1Container = Utils.findRequiredView(source, R.id.number1_container, "field 'number1Container'");
    target.lblDesc11Label = Utils.findRequiredViewAsType(source, R.id.desc11_label, "field 'lblDesc11Label'", TextView.class);
    target.txtDesc11 = Utils.findRequiredViewAsType(source, R.id.desc11, "field 'txtDesc11'", EditText.class);
    target.desc11Container = Utils.findRequiredView(source, R.id.desc11_container, "field 'desc11Container'");
    target.lblDesc12Label = Utils.findRequiredViewAsType(source, R.id.desc12_label, "field 'lblDesc12Label'", TextView.class);
    target.txtDesc12 = Utils.findRequiredViewAsType(source, R.id.desc12, "field 'txtDesc12'", EditText.class);
    target.desc12Container = Utils.findRequiredView(source, R.id.desc12_container, "field 'desc12Container'");
    target.lblDesc13Label = Utils.findRequiredViewAsType(source, R.id.desc13_label, "field 'lblDesc13Label'", TextView.class);
    target.txtDesc13 = Utils.findRequiredViewAsType(source, R.id.desc13, "field 'txtDesc13'", EditText.class);
    target.desc13Container = Utils.findRequiredView(source, R.id.desc13_container, "field 'desc13Container'");
    target.lblStructureLabel = Utils.findRequiredViewAsType(source, R.id.structure_label, "field 'lblStructureLabel'", TextView.class);
    // Looked up once as a plain View so that the same object can receive both the typed field and
    // the click listener. The description names both, so an error for a missing id reports both
    // uses.
    view = Utils.findRequiredView(source, R.id.structure_suggestion_hint, "field 'lblStructureSuggestionHint' and method 'onStructureSuggestionHintClicked'");
    // castView checks the class separately and fails with the field's name if the hint is not a
    // TextView.
    target.lblStructureSuggestionHint = Utils.castView(view, R.id.structure_suggestion_hint, "field 'lblStructureSuggestionHint'", TextView.class);
    // Stored after the cast, so the view is remembered only once it has passed the type check.
    view7f0a03ec = view;
    // DebouncingOnClickListener ignores further clicks until the main thread re-enables it after
    // the previous one, so a fast double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // No view is passed on, so the handler must read whatever it needs from the target's own
        // fields.
        target.onStructureSuggestionHintClicked();
      }
    });
    // The path label and the suggestion hint have only these fields; neither appears in
    // structureList.
    target.lblStructurePath = Utils.findRequiredViewAsType(source, R.id.structure_path, "field 'lblStructurePath'", TextView.class);
    target.txtStructure = Utils.findRequiredViewAsType(source, R.id.structure, "field 'txtStructure'", EditText.class);
    target.structureContainer = Utils.findRequiredView(source, R.id.structure_container, "field 'structureContainer'");
    target.lblDesc21Label = Utils.findRequiredViewAsType(source, R.id.desc21_label, "field 'lblDesc21Label'", TextView.class);
    target.txtDesc21 = Utils.findRequiredViewAsType(source, R.id.desc21, "field 'txtDesc21'", EditText.class);
    target.desc21Container = Utils.findRequiredView(source, R.id.desc21_container, "field 'desc21Container'");
    target.lblDesc22Label = Utils.findRequiredViewAsType(source, R.id.desc22_label, "field 'lblDesc22Label'", TextView.class);
    target.txtDesc22 = Utils.findRequiredViewAsType(source, R.id.desc22, "field 'txtDesc22'", EditText.class);
    target.desc22Container = Utils.findRequiredView(source, R.id.desc22_container, "field 'desc22Container'");
    target.lblDesc23Label = Utils.findRequiredViewAsType(source, R.id.desc23_label, "field 'lblDesc23Label'", TextView.class);
    target.txtDesc23 = Utils.findRequiredViewAsType(source, R.id.desc23, "field 'txtDesc23'", EditText.class);
    target.desc23Container = Utils.findRequiredView(source, R.id.desc23_container, "field 'desc23Container'");
    target.lblNumber2Label = Utils.findRequiredViewAsType(source, R.id.number2_label, "field 'lblNumber2Label'", TextView.class);
    target.txtNumber2 = Utils.findRequiredViewAsType(source, R.id.number2, "field 'txtNumber2'", EditText.class);
    target.number2Container = Utils.findRequiredView(source, R.id.number2_container, "field 'number2Container'");
    target.lblText1Label = Utils.findRequiredViewAsType(source, R.id.text1_label, "field 'lblText1Label'", TextView.class);
    target.txtText1 = Utils.findRequiredViewAsType(source, R.id.text1, "field 'txtText1'", EditText.class);
    target.text1Container = Utils.findRequiredView(source, R.id.text1_container, "field 'text1Container'");
    // Date inputs are typed EditText here. Below they are checked again only as plain View, never
    // as AutoCompleteTextView.
    target.lblDate1Label = Utils.findRequiredViewAsType(source, R.id.date1_label, "field 'lblDate1Label'", TextView.class);
    target.txtDate1 = Utils.findRequiredViewAsType(source, R.id.date1, "field 'txtDate1'", EditText.class);
    target.date1Container = Utils.findRequiredView(source, R.id.date1_container, "field 'date1Container'");
    target.lblText2Label = Utils.findRequiredViewAsType(source, R.id.text2_label, "field 'lblText2Label'", TextView.class);
    target.txtText2 = Utils.findRequiredViewAsType(source, R.id.text2, "field 'txtText2'", EditText.class);
    target.text2Container = Utils.findRequiredView(source, R.id.text2_container, "field 'text2Container'");
    target.lblDate2Label = Utils.findRequiredViewAsType(source, R.id.date2_label, "field 'lblDate2Label'", TextView.class);
    target.txtDate2 = Utils.findRequiredViewAsType(source, R.id.date2, "field 'txtDate2'", EditText.class);
    target.date2Container = Utils.findRequiredView(source, R.id.date2_container, "field 'date2Container'");
    target.lblText3Label = Utils.findRequiredViewAsType(source, R.id.text3_label, "field 'lblText3Label'", TextView.class);
    target.txtText3 = Utils.findRequiredViewAsType(source, R.id.text3, "field 'txtText3'", EditText.class);
    target.text3Container = Utils.findRequiredView(source, R.id.text3_container, "field 'text3Container'");
    target.lblDate3Label = Utils.findRequiredViewAsType(source, R.id.date3_label, "field 'lblDate3Label'", TextView.class);
    target.txtDate3 = Utils.findRequiredViewAsType(source, R.id.date3, "field 'txtDate3'", EditText.class);
    target.date3Container = Utils.findRequiredView(source, R.id.date3_container, "field 'date3Container'");
    // Fourteen input ids are collected here, covering every input except number1. These are the
    // same objects as txtDesc11 and the rest, looked up a second time by id. listFilteringNull
    // drops null entries, but findRequiredView throws instead of returning null, so the list
    // always holds all fourteen in this order.
    target.visibilityDeciders = Utils.listFilteringNull(
        Utils.findRequiredView(source, R.id.desc11, "field 'visibilityDeciders'"), 
        Utils.findRequiredView(source, R.id.desc12, "field 'visibilityDeciders'"), 
        Utils.findRequiredView(source, R.id.desc13, "field 'visibilityDeciders'"), 
        Utils.findRequiredView(source, R.id.desc21, "field 'visibilityDeciders'"), 
        Utils.findRequiredView(source, R.id.desc22, "field 'visibilityDeciders'"), 
        Utils.findRequiredView(source, R.id.desc23, "field 'visibilityDeciders'"), 
        Utils.findRequiredView(source, R.id.structure, "field 'visibilityDeciders'"), 
        Utils.findRequiredView(source, R.id.number2, "field 'visibilityDeciders'"), 
        Utils.findRequiredView(source, R.id.text1, "field 'visibilityDeciders'"), 
        Utils.findRequiredView(source, R.id.date1, "field 'visibilityDeciders'"), 
        Utils.findRequiredView(source, R.id.text2, "field 'visibilityDeciders'"), 
        Utils.findRequiredView(source, R.id.date2, "field 'visibilityDeciders'"), 
        Utils.findRequiredView(source, R.id.text3, "field 'visibilityDeciders'"), 
        Utils.findRequiredView(source, R.id.date3, "field 'visibilityDeciders'"));
    // A one-element list holding only number1's container. Unlike the groups below, it has no
    // label, clear or mandatory view.
    target.number1List = Utils.listFilteringNull(
        Utils.findRequiredView(source, R.id.number1_container, "field 'number1List'"));
    // Each per-field group lists its label, input, clear view, container and mandatory marker in
    // that order. The clear and mandatory ids are bound only here and have no field of their own,
    // so code that touches them must go through these lists.
    target.desc11List = Utils.listFilteringNull(
        Utils.findRequiredView(source, R.id.desc11_label, "field 'desc11List'"), 
        Utils.findRequiredView(source, R.id.desc11, "field 'desc11List'"), 
        Utils.findRequiredView(source, R.id.desc11_clear, "field 'desc11List'"), 
        Utils.findRequiredView(source, R.id.desc11_container, "field 'desc11List'"), 
        Utils.findRequiredView(source, R.id.desc11_mandatory, "field 'desc11List'"));
    target.desc12List = Utils.listFilteringNull(
        Utils.findRequiredView(source, R.id.desc12_label, "field 'desc12List'"), 
        Utils.findRequiredView(source, R.id.desc12, "field 'desc12List'"), 
        Utils.findRequiredView(source, R.id.desc12_clear, "field 'desc12List'"), 
        Utils.findRequiredView(source, R.id.desc12_container, "field 'desc12List'"), 
        Utils.findRequiredView(source, R.id.desc12_mandatory, "field 'desc12List'"));
    target.desc13List = Utils.listFilteringNull(
        Utils.findRequiredView(source, R.id.desc13_label, "field 'desc13List'"), 
        Utils.findRequiredView(source, R.id.desc13, "field 'desc13List'"), 
        Utils.findRequiredView(source, R.id.desc13_clear, "field 'desc13List'"), 
        Utils.findRequiredView(source, R.id.desc13_container, "field 'desc13List'"), 
        Utils.findRequiredView(source, R.id.desc13_mandatory, "field 'desc13List'"));
    // The structure group has four entries, not five. It has a structure_more view instead of
    // clear and mandatory views, and it leaves out the suggestion hint and the path label.
    target.structureList = Utils.listFilteringNull(
        Utils.findRequiredView(source, R.id.structure_label, "field 'structureList'"), 
        Utils.findRequiredView(source, R.id.structure, "field 'structureList'"), 
        Utils.findRequiredView(source, R.id.structure_more, "field 'structureList'"), 
        Utils.findRequiredView(source, R.id.structure_container, "field 'structureList'"));
    target.desc21List = Utils.listFilteringNull(
        Utils.findRequiredView(source, R.id.desc21_label, "field 'desc21List'"), 
        Utils.findRequiredView(source, R.id.desc21, "field 'desc21List'"), 
        Utils.findRequiredView(source, R.id.desc21_clear, "field 'desc21List'"), 
        Utils.findRequiredView(source, R.id.desc21_container, "field 'desc21List'"), 
        Utils.findRequiredView(source, R.id.desc21_mandatory, "field 'desc21List'"));
    target.desc22List = Utils.listFilteringNull(
        Utils.findRequiredView(source, R.id.desc22_label, "field 'desc22List'"), 
        Utils.findRequiredView(source, R.id.desc22, "field 'desc22List'"), 
        Utils.findRequiredView(source, R.id.desc22_clear, "field 'desc22List'"), 
        Utils.findRequiredView(source, R.id.desc22_container, "field 'desc22List'"), 
        Utils.findRequiredView(source, R.id.desc22_mandatory, "field 'desc22List'"));
    target.desc23List = Utils.listFilteringNull(
        Utils.findRequiredView(source, R.id.desc23_label, "field 'desc23List'"), 
        Utils.findRequiredView(source, R.id.desc23, "field 'desc23List'"), 
        Utils.findRequiredView(source, R.id.desc23_clear, "field 'desc23List'"), 
        Utils.findRequiredView(source, R.id.desc23_container, "field 'desc23List'"), 
        Utils.findRequiredView(source, R.id.desc23_mandatory, "field 'desc23List'"));
    // number2's group has the same five-part shape as the desc groups, with its own clear and
    // mandatory views.
    target.number2List = Utils.listFilteringNull(
        Utils.findRequiredView(source, R.id.number2_label, "field 'number2List'"), 
        Utils.findRequiredView(source, R.id.number2, "field 'number2List'"), 
        Utils.findRequiredView(source, R.id.number2_clear, "field 'number2List'"), 
        Utils.findRequiredView(source, R.id.number2_container, "field 'number2List'"), 
        Utils.findRequiredView(source, R.id.number2_mandatory, "field 'number2List'"));
    target.text1List = Utils.listFilteringNull(
        Utils.findRequiredView(source, R.id.text1_label, "field 'text1List'"), 
        Utils.findRequiredView(source, R.id.text1, "field 'text1List'"), 
        Utils.findRequiredView(source, R.id.text1_clear, "field 'text1List'"), 
        Utils.findRequiredView(source, R.id.text1_container, "field 'text1List'"), 
        Utils.findRequiredView(source, R.id.text1_mandatory, "field 'text1List'"));
    target.date1List = Utils.listFilteringNull(
        Utils.findRequiredView(source, R.id.date1_label, "field 'date1List'"), 
        Utils.findRequiredView(source, R.id.date1, "field 'date1List'"), 
        Utils.findRequiredView(source, R.id.date1_clear, "field 'date1List'"), 
        Utils.findRequiredView(source, R.id.date1_container, "field 'date1List'"), 
        Utils.findRequiredView(source, R.id.date1_mandatory, "field 'date1List'"));
    target.text2List = Utils.listFilteringNull(
        Utils.findRequiredView(source, R.id.text2_label, "field 'text2List'"), 
        Utils.findRequiredView(source, R.id.text2, "field 'text2List'"), 
        Utils.findRequiredView(source, R.id.text2_clear, "field 'text2List'"), 
        Utils.findRequiredView(source, R.id.text2_container, "field 'text2List'"), 
        Utils.findRequiredView(source, R.id.text2_mandatory, "field 'text2List'"));
    target.date2List = Utils.listFilteringNull(
        Utils.findRequiredView(source, R.id.date2_label, "field 'date2List'"), 
        Utils.findRequiredView(source, R.id.date2, "field 'date2List'"), 
        Utils.findRequiredView(source, R.id.date2_clear, "field 'date2List'"), 
        Utils.findRequiredView(source, R.id.date2_container, "field 'date2List'"), 
        Utils.findRequiredView(source, R.id.date2_mandatory, "field 'date2List'"));
    target.text3List = Utils.listFilteringNull(
        Utils.findRequiredView(source, R.id.text3_label, "field 'text3List'"), 
        Utils.findRequiredView(source, R.id.text3, "field 'text3List'"), 
        Utils.findRequiredView(source, R.id.text3_clear, "field 'text3List'"), 
        Utils.findRequiredView(source, R.id.text3_container, "field 'text3List'"), 
        Utils.findRequiredView(source, R.id.text3_mandatory, "field 'text3List'"));
    target.date3List = Utils.listFilteringNull(
        Utils.findRequiredView(source, R.id.date3_label, "field 'date3List'"), 
        Utils.findRequiredView(source, R.id.date3, "field 'date3List'"), 
        Utils.findRequiredView(source, R.id.date3_clear, "field 'date3List'"), 
        Utils.findRequiredView(source, R.id.date3_container, "field 'date3List'"), 
        Utils.findRequiredView(source, R.id.date3_mandatory, "field 'date3List'"));
    // Nine input ids are bound again as AutoCompleteTextView, so the layout must use that class or
    // a subclass for desc11, desc12, desc13, desc21, desc22, desc23, text1, text2 and text3.
    // Otherwise this constructor throws, even though the same ids already passed the EditText
    // check above. structure, number2 and the three dates are absent here, so they only need to be
    // EditText.
    target.autoCompleteTextViews = Utils.listFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.desc11, "field 'autoCompleteTextViews'", AutoCompleteTextView.class), 
        Utils.findRequiredViewAsType(source, R.id.desc12, "field 'autoCompleteTextViews'", AutoCompleteTextView.class), 
        Utils.findRequiredViewAsType(source, R.id.desc13, "field 'autoCompleteTextViews'", AutoCompleteTextView.class), 
        Utils.findRequiredViewAsType(source, R.id.desc21, "field 'autoCompleteTextViews'", AutoCompleteTextView.class), 
        Utils.findRequiredViewAsType(source, R.id.desc22, "field 'autoCompleteTextViews'", AutoCompleteTextView.class), 
        Utils.findRequiredViewAsType(source, R.id.desc23, "field 'autoCompleteTextViews'", AutoCompleteTextView.class), 
        Utils.findRequiredViewAsType(source, R.id.text1, "field 'autoCompleteTextViews'", AutoCompleteTextView.class), 
        Utils.findRequiredViewAsType(source, R.id.text2, "field 'autoCompleteTextViews'", AutoCompleteTextView.class), 
        Utils.findRequiredViewAsType(source, R.id.text3, "field 'autoCompleteTextViews'", AutoCompleteTextView.class));
  }

  @Override
  public void unbind() {
    FaultEntryViewHolder.Views.Description target = this.target;
    // The field is read into a local before the check, so a second call throws
    // IllegalStateException instead of clearing an already-cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the fields are cleared; the view tree and any text entered in it are left untouched.
    target.container = null;
    target.txtCatDesc = null;
    target.lblNumber1Label = null;
    target.txtNumber1 = null;
    target.number1Container = null;
    target.lblDesc11Label = null;
    target.txtDesc11 = null;
    target.desc11Container = null;
    target.lblDesc12Label = null;
    target.txtDesc12 = null;
    target.desc12Container = null;
    target.lblDesc13Label = null;
    target.txtDesc13 = null;
    target.desc13Container = null;
    target.lblStructureLabel = null;
    target.lblStructureSuggestionHint = null;
    target.lblStructurePath = null;
    target.txtStructure = null;
    target.structureContainer = null;
    target.lblDesc21Label = null;
    target.txtDesc21 = null;
    target.desc21Container = null;
    target.lblDesc22Label = null;
    target.txtDesc22 = null;
    target.desc22Container = null;
    target.lblDesc23Label = null;
    target.txtDesc23 = null;
    target.desc23Container = null;
    target.lblNumber2Label = null;
    target.txtNumber2 = null;
    target.number2Container = null;
    target.lblText1Label = null;
    target.txtText1 = null;
    target.text1Container = null;
    target.lblDate1Label = null;
    target.txtDate1 = null;
    target.date1Container = null;
    target.lblText2Label = null;
    target.txtText2 = null;
    target.text2Container = null;
    target.lblDate2Label = null;
    target.txtDate2 = null;
    target.date2Container = null;
    target.lblText3Label = null;
    target.txtText3 = null;
    target.text3Container = null;
    target.lblDate3Label = null;
    target.txtDate3 = null;
    target.date3Container = null;
    // Only the references to the lists are dropped; the lists and the views in them are not
    // modified.
    target.visibilityDeciders = null;
    target.number1List = null;
    target.desc11List = null;
    target.desc12List = null;
    target.desc13List = null;
    target.structureList = null;
    target.desc21List = null;
    target.desc22List = null;
    target.desc23List = null;
    target.number2List = null;
    target.text1List = null;
    target.date1List = null;
    target.text2List = null;
    target.date2List = null;
    target.text3List = null;
    target.date3List = null;
    target.autoCompleteTextViews = null;

    // The listener is detached from the view itself. Nulling the target's field alone would leave
    // the view holding a listener that still references the target.
    view7f0a03ec.setOnClickListener(null);
    view7f0a03ec = null;
  }
}
