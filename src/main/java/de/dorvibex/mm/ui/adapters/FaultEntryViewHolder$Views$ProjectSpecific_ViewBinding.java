/*
 * Fills a FaultEntryViewHolder.Views.ProjectSpecific holder with the project-specific section: two
 * spinners with their labels and containers, nine check boxes, and several overlapping lists over
 * those same views, then clears every one of those references in unbind. All lookups run in the
 * constructor against the given source view, in declaration order; the first missing ID or
 * mismatched class throws IllegalStateException and leaves the fields assigned before it set.
 * unbind may be called only once, because it uses the nulled target to detect a repeat call and
 * throws.
 */
package de.dorvibex.mm.ui.adapters;

import android.view.View;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.dorvibex.mm.R;

public class FaultEntryViewHolder$Views$ProjectSpecific_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null means the bindings are gone.
   */
  private FaultEntryViewHolder.Views.ProjectSpecific target;

  public FaultEntryViewHolder$Views$ProjectSpecific_ViewBinding(
      FaultEntryViewHolder.Views.ProjectSpecific target, View source) {
    this.target = target;

    target.container = Utils.findRequiredView(source, R.id.container_project_specific, "field 'container'");
    target.lblProject1Label = Utils.findRequiredViewAsType(source, R.id.project1_label, "field 'lblProject1Label'", TextView.class);
    // Typed as android.widget.Spinner, so any Spinner subclass at R.id.project1 passes the check,
    // while another widget class throws.
    target.spProject1 = Utils.findRequiredViewAsType(source, R.id.project1, "field 'spProject1'", Spinner.class);
    target.project1Container = Utils.findRequiredView(source, R.id.project1_container, "field 'project1Container'");
    target.lblProject2Label = Utils.findRequiredViewAsType(source, R.id.project2_label, "field 'lblProject2Label'", TextView.class);
    target.spProject2 = Utils.findRequiredViewAsType(source, R.id.project2, "field 'spProject2'", Spinner.class);
    target.project2Container = Utils.findRequiredView(source, R.id.project2_container, "field 'project2Container'");
    // Each check box is bound once as a field and again in visibilityDeciders, its own optNList
    // and optList, all pointing at the same view; for example opt3 sits at index 4 of
    // visibilityDeciders, index 0 of opt3List and index 2 of optList.
    target.opt1 = Utils.findRequiredViewAsType(source, R.id.opt1, "field 'opt1'", CheckBox.class);
    target.opt2 = Utils.findRequiredViewAsType(source, R.id.opt2, "field 'opt2'", CheckBox.class);
    target.opt3 = Utils.findRequiredViewAsType(source, R.id.opt3, "field 'opt3'", CheckBox.class);
    target.opt4 = Utils.findRequiredViewAsType(source, R.id.opt4, "field 'opt4'", CheckBox.class);
    target.opt5 = Utils.findRequiredViewAsType(source, R.id.opt5, "field 'opt5'", CheckBox.class);
    target.opt6 = Utils.findRequiredViewAsType(source, R.id.opt6, "field 'opt6'", CheckBox.class);
    target.opt7 = Utils.findRequiredViewAsType(source, R.id.opt7, "field 'opt7'", CheckBox.class);
    target.opt8 = Utils.findRequiredViewAsType(source, R.id.opt8, "field 'opt8'", CheckBox.class);
    target.opt9 = Utils.findRequiredViewAsType(source, R.id.opt9, "field 'opt9'", CheckBox.class);
    // Eleven entries in order: the two project spinners, then opt1 through opt9; null filtering
    // never removes one, since each findRequiredView throws rather than returning null.
    target.visibilityDeciders = Utils.listFilteringNull(
        Utils.findRequiredView(source, R.id.project1, "field 'visibilityDeciders'"), 
        Utils.findRequiredView(source, R.id.project2, "field 'visibilityDeciders'"), 
        Utils.findRequiredView(source, R.id.opt1, "field 'visibilityDeciders'"), 
        Utils.findRequiredView(source, R.id.opt2, "field 'visibilityDeciders'"), 
        Utils.findRequiredView(source, R.id.opt3, "field 'visibilityDeciders'"), 
        Utils.findRequiredView(source, R.id.opt4, "field 'visibilityDeciders'"), 
        Utils.findRequiredView(source, R.id.opt5, "field 'visibilityDeciders'"), 
        Utils.findRequiredView(source, R.id.opt6, "field 'visibilityDeciders'"), 
        Utils.findRequiredView(source, R.id.opt7, "field 'visibilityDeciders'"), 
        Utils.findRequiredView(source, R.id.opt8, "field 'visibilityDeciders'"), 
        Utils.findRequiredView(source, R.id.opt9, "field 'visibilityDeciders'"));
    // Five views per project row, without the click-catcher view the execution rows include; the
    // label, spinner and container here are the instances also held by lblProject1Label,
    // spProject1 and project1Container.
    target.project1List = Utils.listFilteringNull(
        Utils.findRequiredView(source, R.id.project1_label, "field 'project1List'"), 
        Utils.findRequiredView(source, R.id.project1, "field 'project1List'"), 
        Utils.findRequiredView(source, R.id.project1_clear, "field 'project1List'"), 
        Utils.findRequiredView(source, R.id.project1_container, "field 'project1List'"), 
        Utils.findRequiredView(source, R.id.project1_mandatory, "field 'project1List'"));
    // Same five-view pattern as project1List, using the project2 IDs.
    target.project2List = Utils.listFilteringNull(
        Utils.findRequiredView(source, R.id.project2_label, "field 'project2List'"), 
        Utils.findRequiredView(source, R.id.project2, "field 'project2List'"), 
        Utils.findRequiredView(source, R.id.project2_clear, "field 'project2List'"), 
        Utils.findRequiredView(source, R.id.project2_container, "field 'project2List'"), 
        Utils.findRequiredView(source, R.id.project2_mandatory, "field 'project2List'"));
    // Each optNList pairs a check box with its mandatory marker view: always two entries, the
    // check box first.
    target.opt1List = Utils.listFilteringNull(
        Utils.findRequiredView(source, R.id.opt1, "field 'opt1List'"), 
        Utils.findRequiredView(source, R.id.opt1_mandatory, "field 'opt1List'"));
    target.opt2List = Utils.listFilteringNull(
        Utils.findRequiredView(source, R.id.opt2, "field 'opt2List'"), 
        Utils.findRequiredView(source, R.id.opt2_mandatory, "field 'opt2List'"));
    target.opt3List = Utils.listFilteringNull(
        Utils.findRequiredView(source, R.id.opt3, "field 'opt3List'"), 
        Utils.findRequiredView(source, R.id.opt3_mandatory, "field 'opt3List'"));
    target.opt4List = Utils.listFilteringNull(
        Utils.findRequiredView(source, R.id.opt4, "field 'opt4List'"), 
        Utils.findRequiredView(source, R.id.opt4_mandatory, "field 'opt4List'"));
    target.opt5List = Utils.listFilteringNull(
        Utils.findRequiredView(source, R.id.opt5, "field 'opt5List'"), 
        Utils.findRequiredView(source, R.id.opt5_mandatory, "field 'opt5List'"));
    target.opt6List = Utils.listFilteringNull(
        Utils.findRequiredView(source, R.id.opt6, "field 'opt6List'"), 
        Utils.findRequiredView(source, R.id.opt6_mandatory, "field 'opt6List'"));
    target.opt7List = Utils.listFilteringNull(
        Utils.findRequiredView(source, R.id.opt7, "field 'opt7List'"), 
        Utils.findRequiredView(source, R.id.opt7_mandatory, "field 'opt7List'"));
    target.opt8List = Utils.listFilteringNull(
        Utils.findRequiredView(source, R.id.opt8, "field 'opt8List'"), 
        Utils.findRequiredView(source, R.id.opt8_mandatory, "field 'opt8List'"));
    target.opt9List = Utils.listFilteringNull(
        Utils.findRequiredView(source, R.id.opt9, "field 'opt9List'"), 
        Utils.findRequiredView(source, R.id.opt9_mandatory, "field 'opt9List'"));
    // Typed list of exactly nine CheckBox entries, opt1 at index 0 through opt9 at index 8; each
    // one is type-checked again even though the single opt fields already passed the same check.
    target.optList = Utils.listFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.opt1, "field 'optList'", CheckBox.class), 
        Utils.findRequiredViewAsType(source, R.id.opt2, "field 'optList'", CheckBox.class), 
        Utils.findRequiredViewAsType(source, R.id.opt3, "field 'optList'", CheckBox.class), 
        Utils.findRequiredViewAsType(source, R.id.opt4, "field 'optList'", CheckBox.class), 
        Utils.findRequiredViewAsType(source, R.id.opt5, "field 'optList'", CheckBox.class), 
        Utils.findRequiredViewAsType(source, R.id.opt6, "field 'optList'", CheckBox.class), 
        Utils.findRequiredViewAsType(source, R.id.opt7, "field 'optList'", CheckBox.class), 
        Utils.findRequiredViewAsType(source, R.id.opt8, "field 'optList'", CheckBox.class), 
        Utils.findRequiredViewAsType(source, R.id.opt9, "field 'optList'", CheckBox.class));
  }

  @Override
  public void unbind() {
    FaultEntryViewHolder.Views.ProjectSpecific target = this.target;
    // A second unbind finds target null and throws here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears all twenty-nine holder fields bound above; the lists themselves are not emptied, only
    // the holder's references to them dropped.
    target.container = null;
    target.lblProject1Label = null;
    target.spProject1 = null;
    target.project1Container = null;
    target.lblProject2Label = null;
    target.spProject2 = null;
    target.project2Container = null;
    target.opt1 = null;
    target.opt2 = null;
    target.opt3 = null;
    target.opt4 = null;
    target.opt5 = null;
    target.opt6 = null;
    target.opt7 = null;
    target.opt8 = null;
    target.opt9 = null;
    target.visibilityDeciders = null;
    target.project1List = null;
    target.project2List = null;
    target.opt1List = null;
    target.opt2List = null;
    target.opt3List = null;
    target.opt4List = null;
    target.opt5List = null;
    target.opt6List = null;
    target.opt7List = null;
    target.opt8List = null;
    target.opt9List = null;
    target.optList = null;
  }
}
