/*
 * Binds the views of the responsible section of a fault entry layout onto a
 * FaultEntryViewHolder.Views.Responsible holder, then releases them again in unbind. The ids fall
 * into three groups, prefixed co, ct and sc, and each group offers a label, a company spinner, a
 * contact spinner and a clear view as single fields. The co and ct groups also have a switch.
 * Several views are reachable both through their own field and through one or more of the lists
 * built at the end, so one view can appear in several places. The constructor must be given the
 * inflated layout that holds every listed id, and unbind may run only once after it.
 */
package de.dorvibex.mm.ui.adapters;

import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.dorvibex.mm.R;
import de.dorvibex.mm.ui.widgets.ExtendedSpinner;

public class FaultEntryViewHolder$Views$Responsible_ViewBinding implements Unbinder {
  /**
   * Holder being filled; unbind sets it to null, which is how a second unbind is detected.
   */
  private FaultEntryViewHolder.Views.Responsible target;

  /**
   * Each lookup is required, so if source lacks any id, construction fails with an exception that
   * names the field, and the holder is left partly filled.
   */
  public FaultEntryViewHolder$Views$Responsible_ViewBinding(FaultEntryViewHolder.Views.Responsible target, View source) {
    this.target = target;

    // The container view is kept as a plain View, with no cast.
    target.container = Utils.findRequiredView(source, R.id.container_responsible, "field 'container'");
    target.txtCatResponsible = Utils.findRequiredViewAsType(source, R.id.cat_responsible, "field 'txtCatResponsible'", TextView.class);
    target.lblResponsibleCOLabel = Utils.findRequiredViewAsType(source, R.id.responsible_co_label, "field 'lblResponsibleCOLabel'", TextView.class);
    target.spResponsibleCOCompany = Utils.findRequiredViewAsType(source, R.id.responsible_co_company, "field 'spResponsibleCOCompany'", ExtendedSpinner.class);
    target.spResponsibleCOContact = Utils.findRequiredViewAsType(source, R.id.responsible_co_contact, "field 'spResponsibleCOContact'", ExtendedSpinner.class);
    target.swResponsibleCO = Utils.findRequiredViewAsType(source, R.id.responsible_co_switch, "field 'swResponsibleCO'", Switch.class);
    target.clearCO = Utils.findRequiredView(source, R.id.responsible_co_clear, "field 'clearCO'");
    target.lblResponsibleCTLabel = Utils.findRequiredViewAsType(source, R.id.responsible_ct_label, "field 'lblResponsibleCTLabel'", TextView.class);
    target.spResponsibleCTCompany = Utils.findRequiredViewAsType(source, R.id.responsible_ct_company, "field 'spResponsibleCTCompany'", ExtendedSpinner.class);
    target.spResponsibleCTContact = Utils.findRequiredViewAsType(source, R.id.responsible_ct_contact, "field 'spResponsibleCTContact'", ExtendedSpinner.class);
    target.swResponsibleCT = Utils.findRequiredViewAsType(source, R.id.responsible_ct_switch, "field 'swResponsibleCT'", Switch.class);
    target.clearCT = Utils.findRequiredView(source, R.id.responsible_ct_clear, "field 'clearCT'");
    target.lblResponsibleSCLabel = Utils.findRequiredViewAsType(source, R.id.responsible_sc_label, "field 'lblResponsibleSCLabel'", TextView.class);
    target.spResponsibleSCCompany = Utils.findRequiredViewAsType(source, R.id.responsible_sc_company, "field 'spResponsibleSCCompany'", ExtendedSpinner.class);
    target.spResponsibleSCContact = Utils.findRequiredViewAsType(source, R.id.responsible_sc_contact, "field 'spResponsibleSCContact'", ExtendedSpinner.class);
    target.clearSC = Utils.findRequiredView(source, R.id.responsible_sc_clear, "field 'clearSC'");
    // Alias of source; the lookups below use it and source interchangeably, and both name the same
    // view.
    View view = source;
    // Five views: the three contact spinners plus the co and ct switches, with no sc switch. The
    // same view objects are also held by the spResponsible*Contact and swResponsible* fields.
    target.visibilityDeciders = Utils.listFilteringNull(
        Utils.findRequiredView(source, R.id.responsible_co_contact, "field 'visibilityDeciders'"),
        Utils.findRequiredView(view, R.id.responsible_ct_contact, "field 'visibilityDeciders'"),
        Utils.findRequiredView(view, R.id.responsible_sc_contact, "field 'visibilityDeciders'"),
        Utils.findRequiredView(view, R.id.responsible_co_switch, "field 'visibilityDeciders'"),
        Utils.findRequiredView(view, R.id.responsible_ct_switch, "field 'visibilityDeciders'"));
    // Nine views for the co group: label, company, contact, clear, container, switch, mandatory
    // marker and the two click catchers for company and contact.
    target.responsibleCOList = Utils.listFilteringNull(
        Utils.findRequiredView(source, R.id.responsible_co_label, "field 'responsibleCOList'"),
        Utils.findRequiredView(view, R.id.responsible_co_company, "field 'responsibleCOList'"),
        Utils.findRequiredView(view, R.id.responsible_co_contact, "field 'responsibleCOList'"),
        Utils.findRequiredView(view, R.id.responsible_co_clear, "field 'responsibleCOList'"),
        Utils.findRequiredView(view, R.id.responsible_co_container, "field 'responsibleCOList'"),
        Utils.findRequiredView(view, R.id.responsible_co_switch, "field 'responsibleCOList'"),
        Utils.findRequiredView(view, R.id.responsible_co_mandatory, "field 'responsibleCOList'"),
        Utils.findRequiredView(view, R.id.responsible_co_company_click_catcher, "field 'responsibleCOList'"),
        Utils.findRequiredView(view, R.id.responsible_co_contact_click_catcher, "field 'responsibleCOList'"));
    // Seven views for the ct group: the same set as co but without the two click catchers.
    target.responsibleCTList = Utils.listFilteringNull(
        Utils.findRequiredView(view, R.id.responsible_ct_label, "field 'responsibleCTList'"),
        Utils.findRequiredView(view, R.id.responsible_ct_company, "field 'responsibleCTList'"),
        Utils.findRequiredView(view, R.id.responsible_ct_contact, "field 'responsibleCTList'"),
        Utils.findRequiredView(view, R.id.responsible_ct_clear, "field 'responsibleCTList'"),
        Utils.findRequiredView(view, R.id.responsible_ct_container, "field 'responsibleCTList'"),
        Utils.findRequiredView(view, R.id.responsible_ct_switch, "field 'responsibleCTList'"),
        Utils.findRequiredView(view, R.id.responsible_ct_mandatory, "field 'responsibleCTList'"));
    // Six views for the sc group: no switch and no click catchers, since this group has no switch
    // view at all.
    target.responsibleSCList = Utils.listFilteringNull(
        Utils.findRequiredView(view, R.id.responsible_sc_label, "field 'responsibleSCList'"),
        Utils.findRequiredView(view, R.id.responsible_sc_company, "field 'responsibleSCList'"),
        Utils.findRequiredView(view, R.id.responsible_sc_contact, "field 'responsibleSCList'"),
        Utils.findRequiredView(view, R.id.responsible_sc_clear, "field 'responsibleSCList'"),
        Utils.findRequiredView(view, R.id.responsible_sc_container, "field 'responsibleSCList'"),
        Utils.findRequiredView(view, R.id.responsible_sc_mandatory, "field 'responsibleSCList'"));
  }

  @Override
  public void unbind() {
    FaultEntryViewHolder.Views.Responsible target = this.target;
    // A second unbind, or one after the target was already cleared, ends here with an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields so the guard above catches any later call.
    this.target = null;

    // No listeners were attached by this binding, so clearing the references is all the release
    // there is; the views themselves are not changed.
    target.container = null;
    target.txtCatResponsible = null;
    target.lblResponsibleCOLabel = null;
    target.spResponsibleCOCompany = null;
    target.spResponsibleCOContact = null;
    target.swResponsibleCO = null;
    target.clearCO = null;
    target.lblResponsibleCTLabel = null;
    target.spResponsibleCTCompany = null;
    target.spResponsibleCTContact = null;
    target.swResponsibleCT = null;
    target.clearCT = null;
    target.lblResponsibleSCLabel = null;
    target.spResponsibleSCCompany = null;
    target.spResponsibleSCContact = null;
    target.clearSC = null;
    // The lists are dropped as whole objects, and their elements stay untouched.
    target.visibilityDeciders = null;
    target.responsibleCOList = null;
    target.responsibleCTList = null;
    target.responsibleSCList = null;
  }
}
