/*
 * Turns a map of field settings, keyed by each field's default name, into the labels, pin markers
 * and permissions of a fault entry form held by a view holder. applyFieldNames writes each
 * configured display name onto its label and, when pins are requested, marks pinned fields with a
 * small drawable; a key missing from the map makes the label show the key itself. applyPermissions
 * resolves each field through getPermissionAction to one of the shared PermissionAction constants
 * and runs it over that field's view collections, with the locked and limited flags overriding the
 * configured permission. showFieldViews and hideFieldViews toggle the views registered for one
 * item index. Each page is skipped when its view group on the holder is null, and the permission
 * actions share a custom data entry tag that applyPermissions sets before running any of them.
 */
package de.dorvibex.mm.ui.controllers;

import android.view.View;
import android.widget.TextView;

import butterknife.Action;
import butterknife.Setter;
import butterknife.ViewCollections;

import com.google.common.collect.ImmutableMap;

import de.dorvibex.mm.R;
import de.dorvibex.mm.data.models.Field;
import de.dorvibex.mm.ui.adapters.FaultEntryViewHolder;
import de.dorvibex.mm.util.Logging;
import de.dorvibex.mm.util.ViewUtil;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Helper class to apply the field names and visibility of fields to the fault
 * entry view
 *
 */
public class FaultEntryFieldController {

	/**
	 * Tag value that marks a view as the mandatory indicator of a field: the permission actions
	 * show it only for MANDATORY and remove it for READ and WRITE, and VisibilityActions never
	 * change its visibility.
	 */
	private static final String MANDATORY_TAG = "mandatory";

	/**
	 * Receives the debug messages that getPermissionAction writes through Logging.INSTANCE when it
	 * picks an action for a field.
	 */
	private static final Logger LOG = LoggerFactory.getLogger(FaultEntryFieldController.class);

	/**
	 * Applies the names configured in the database to the view holder for a
	 * Fault entry view. This overrides visual settings of the hardcoded ids.
	 *
	 * @param holder
	 *            the holders containing the views.
	 * @param fieldLookup
	 *            the lookup table of the names
	 */
	public static void applyFieldNames(FaultEntryViewHolder holder, ImmutableMap<String, Field> fieldLookup) {
		// Delegates with withPins set to true, so labels get both their configured names and their
		// pin indicators.
		applyFieldNames(holder, fieldLookup, true);
	}

	/**
	 * Applies the names configured in the database to the view holder for a
	 * Fault entry view. This overrides visual settings of the hardcoded ids.
	 *
	 * @param holder
	 *            the holders containing the views.
	 * @param fieldLookup
	 *            the lookup table of the names
	 * @param withPins
	 *            if <code>true</code> also apply the pin settings
	 */
	public static void applyFieldNames(FaultEntryViewHolder holder, ImmutableMap<String, Field> fieldLookup,
			boolean withPins) {
		// Each page of views is handled only when it is bound on the holder; a layout without the
		// costs page, for example, leaves holder.views.costs null, and that helper is never
		// called.
		if (holder.views.description != null) {
			applyFieldNamesDescription(holder, fieldLookup, withPins);
		}
		if (holder.views.execution != null) {
			applyFieldNamesExecution(holder, fieldLookup, withPins);
		}
		if (holder.views.responsible != null) {
			applyFieldNamesResponsible(holder, fieldLookup, withPins);
		}
		if (holder.views.classification != null) {
			applyFieldNamesClassification(holder, fieldLookup, withPins);
		}
		if (holder.views.projectSpecific != null) {
			applyFieldNamesProject(holder, fieldLookup, withPins);
		}
		if (holder.views.costs != null) {
			applyFieldNamesCosts(holder, fieldLookup, withPins);
		}
		if (holder.views.number != null) {
			applyFieldNamesNumber(holder, fieldLookup, withPins);
		}
	}

	/**
	 * Applies the field names and pin indicators to the classification
	 * fields
	 *
	 * @param fieldLookup
	 *            the field lookup
	 * @param withPins
	 *            should the field be indicated as "pinned"?
	 */
	private static void applyFieldNamesClassification(FaultEntryViewHolder holder,
			ImmutableMap<String, Field> fieldLookup, boolean withPins) {
		// Field names classification
		Field field;

		// Field1
		field = fieldLookup.get("Classification1_Name1");
		// When the lookup has no entry for a key, the label shows the key itself; a missing
		// Classification1_Name1 shows the text Classification1_Name1. Every label in this class
		// follows this fallback rule.
		holder.views.classification.lblClass1Label.setText((field != null) ? field.getDisplayName()
				: "Classification1_Name1");
		// Field2
		field = fieldLookup.get("Classification2_Name1");
		holder.views.classification.lblClass2Label.setText((field != null) ? field.getDisplayName()
				: "Classification2_Name1");
		// Field3
		field = fieldLookup.get("Classification3_Name1");
		holder.views.classification.lblClass3Label.setText((field != null) ? field.getDisplayName()
				: "Classification3_Name1");
		// Field4
		field = fieldLookup.get("Classification4_Name1");
		holder.views.classification.lblClass4Label.setText((field != null) ? field.getDisplayName()
				: "Classification4_Name1");

		// The pin block looks each field up again. An active pin puts the drawable on the right of
		// the label and an inactive one clears it, while a field missing from the map leaves the
		// label's drawables as they were.
		if (withPins) {
			// Field1
			field = fieldLookup.get("Classification1_Name1");
			// The trailing 0 fills the index parameter of the butterknife Setter, which both pin
			// setters ignore.
			PinSetters.PIN_SETTER_RIGHT.set(holder.views.classification.lblClass1Label, field, 0);

			// Field2
			field = fieldLookup.get("Classification2_Name1");
			PinSetters.PIN_SETTER_RIGHT.set(holder.views.classification.lblClass2Label, field, 0);

			// Field3
			field = fieldLookup.get("Classification3_Name1");
			PinSetters.PIN_SETTER_RIGHT.set(holder.views.classification.lblClass3Label, field, 0);

			// Field4
			field = fieldLookup.get("Classification4_Name1");
			PinSetters.PIN_SETTER_RIGHT.set(holder.views.classification.lblClass4Label, field, 0);
		}

	}

	/**
	 * Applies the field names of the Costs fields page
	 */
	private static void applyFieldNamesCosts(FaultEntryViewHolder holder, ImmutableMap<String, Field> fieldLookup,
			boolean withPins) {

		// Each cost field has its own local, and the pin block below reassigns it with the same
		// lookup; field is reused for the two responsible labels.
		Field field;
		Field field2;
		Field field3;
		Field field4;
		Field field5;

		// Field1
		field = fieldLookup.get("Costs1");
		holder.views.costs.lblCosts1Label.setText((field != null) ? field.getDisplayName() : "Costs1");
		// Field2
		field2 = fieldLookup.get("Costs2");
		holder.views.costs.lblCosts2Label.setText((field2 != null) ? field2.getDisplayName() : "Costs2");
		// Field3
		field3 = fieldLookup.get("Costs3");
		holder.views.costs.lblCosts3Label.setText((field3 != null) ? field3.getDisplayName() : "Costs3");
		// Field4
		field4 = fieldLookup.get("Costs4");
		holder.views.costs.lblCosts4Label.setText((field4 != null) ? field4.getDisplayName() : "Costs4");
		// Field5
		field5 = fieldLookup.get("Costs5");
		holder.views.costs.lblCosts5Label.setText((field5 != null) ? field5.getDisplayName() : "Costs5");

		// The responsible company and order labels use the same fallback as the numbered cost
		// labels.
		field = fieldLookup.get("CostsResponsible_Company");
		holder.views.costs.lblCostsResponsibleLabel.setText((field != null) ? field.getDisplayName() : "CostsResponsible_Company");

		field = fieldLookup.get("CostsResponsible_Order");
		holder.views.costs.lblCostsResponsibleOrderLabel.setText((field != null) ? field.getDisplayName()
				: "CostsResponsible_Order");

		// Every label named above also gets a right-side pin, seven on this page.
		if (withPins) {
			// Field1
			field = fieldLookup.get("Costs1");
			PinSetters.PIN_SETTER_RIGHT.set(holder.views.costs.lblCosts1Label, field, 0);

			// Field2
			field2 = fieldLookup.get("Costs2");
			PinSetters.PIN_SETTER_RIGHT.set(holder.views.costs.lblCosts2Label, field2, 0);

			// Field3
			field3 = fieldLookup.get("Costs3");
			PinSetters.PIN_SETTER_RIGHT.set(holder.views.costs.lblCosts3Label, field3, 0);

			// Field4
			field4 = fieldLookup.get("Costs4");
			PinSetters.PIN_SETTER_RIGHT.set(holder.views.costs.lblCosts4Label, field4, 0);

			// Field5
			field5 = fieldLookup.get("Costs5");
			PinSetters.PIN_SETTER_RIGHT.set(holder.views.costs.lblCosts5Label, field5, 0);

			field = fieldLookup.get("CostsResponsible_Company");
			PinSetters.PIN_SETTER_RIGHT.set(holder.views.costs.lblCostsResponsibleLabel, field, 0);

			field = fieldLookup.get("CostsResponsible_Order");
			PinSetters.PIN_SETTER_RIGHT.set(holder.views.costs.lblCostsResponsibleOrderLabel, field, 0);
		}

	}

	/**
	 * Applies the field names and pin indicators to the description fields
	 *
	 * @param fieldLookup
	 *            the field lookup
	 * @param withPins
	 *            should the field be indicated as "pinned"?
	 */
	private static void applyFieldNamesDescription(FaultEntryViewHolder holder,
			ImmutableMap<String, Field> fieldLookup, boolean withPins) {

		// Twelve locals serve eighteen labels. field is reused for the three dates and both
		// visibility switches, and field11 holds Attribute_Name1 before it is reassigned to
		// Description8.
		Field field;
		Field field2;
		Field field3;
		Field field4;
		Field field5;
		Field field6;
		Field field7;
		Field field8;
		Field field9;
		Field field10;
		Field field11;
		Field field12;

		// Field1
		field = fieldLookup.get("Description1");
		holder.views.description.lblDesc11Label.setText((field != null) ? field.getDisplayName() : "Description1");
		// Field2
		field2 = fieldLookup.get("Description2");
		holder.views.description.lblDesc12Label.setText((field2 != null) ? field2.getDisplayName() : "Description2");
		// Field3
		field3 = fieldLookup.get("Description3");
		holder.views.description.lblDesc13Label.setText((field3 != null) ? field3.getDisplayName() : "Description3");
		// Field4
		field4 = fieldLookup.get("Number");
		// The Number key is shared with applyFieldNamesNumber, which writes the same display name
		// onto the fault number radio button.
		holder.views.description.lblNumber1Label.setText((field4 != null) ? field4.getDisplayName() : "Number");
		// Field5
		field5 = fieldLookup.get("STRNR1");
		holder.views.description.lblStructureLabel.setText((field5 != null) ? field5.getDisplayName() : "STRNR1");
		// Attribute
		field11 = fieldLookup.get("Attribute_Name1");
		// Writes into the attribute group although the caller only checked
		// holder.views.description, so this method relies on holder.views.attribute being bound
		// whenever description is.
		holder.views.attribute.lbAttribute.setText((field11 != null) ? field11.getDisplayName() : "Attribute_Name1");
		// Field6
		field6 = fieldLookup.get("Description4");
		holder.views.description.lblDesc21Label.setText((field6 != null) ? field6.getDisplayName() : "Description4");
		// Field7
		field7 = fieldLookup.get("Description5");
		holder.views.description.lblDesc22Label.setText((field7 != null) ? field7.getDisplayName() : "Description5");
		// Field8
		field8 = fieldLookup.get("Description6");
		holder.views.description.lblDesc23Label.setText((field8 != null) ? field8.getDisplayName() : "Description6");
		// Field9
		field9 = fieldLookup.get("Number2");
		holder.views.description.lblNumber2Label.setText((field9 != null) ? field9.getDisplayName() : "Number2");
		// Field10
		field10 = fieldLookup.get("Description7");
		holder.views.description.lblText1Label.setText((field10 != null) ? field10.getDisplayName() : "Description7");
		// Field11
		field11 = fieldLookup.get("Description8");
		holder.views.description.lblText2Label.setText((field11 != null) ? field11.getDisplayName() : "Description8");
		// Field12
		field12 = fieldLookup.get("Description9");
		holder.views.description.lblText3Label.setText((field12 != null) ? field12.getDisplayName() : "Description9");
		// Date 1
		field = fieldLookup.get("Date1");
		holder.views.description.lblDate1Label.setText((field != null) ? field.getDisplayName() : "Date1");
		// Date 2
		field = fieldLookup.get("Date2");
		holder.views.description.lblDate2Label.setText((field != null) ? field.getDisplayName() : "Date2");
		// Date 3
		field = fieldLookup.get("Date3");
		holder.views.description.lblDate3Label.setText((field != null) ? field.getDisplayName() : "Date3");

		// IsVisibleForCO
		field = fieldLookup.get("IsVisibleForCO");
		// These switches belong to the responsible group, so holder.views.responsible must also be
		// bound when description is; applyFieldNamesResponsible itself only names the three
		// responsible labels.
		holder.views.responsible.swResponsibleCO.setText((field != null) ? field.getDisplayName() : "IsVisibleForCO");

		// IsVisibleForCT
		field = fieldLookup.get("IsVisibleForCT");
		holder.views.responsible.swResponsibleCT.setText((field != null) ? field.getDisplayName() : "IsVisibleForCT");

		// Pins cover every label above except the Number label and the two visibility switches,
		// which keep whatever compound drawables they already have.
		if (withPins) {
			// Field1
			field = fieldLookup.get("Description1");
			PinSetters.PIN_SETTER_RIGHT.set(holder.views.description.lblDesc11Label, field, 0);

			// Field2
			field2 = fieldLookup.get("Description2");
			PinSetters.PIN_SETTER_RIGHT.set(holder.views.description.lblDesc12Label, field2, 0);

			// Field3
			field3 = fieldLookup.get("Description3");
			PinSetters.PIN_SETTER_RIGHT.set(holder.views.description.lblDesc13Label, field3, 0);

			// Field5
			field5 = fieldLookup.get("STRNR1");
			PinSetters.PIN_SETTER_RIGHT.set(holder.views.description.lblStructureLabel, field5, 0);

			// Field6
			field6 = fieldLookup.get("Description4");
			PinSetters.PIN_SETTER_RIGHT.set(holder.views.description.lblDesc21Label, field6, 0);

			// Field7
			field7 = fieldLookup.get("Description5");
			PinSetters.PIN_SETTER_RIGHT.set(holder.views.description.lblDesc22Label, field7, 0);

			// Field8
			field8 = fieldLookup.get("Description6");
			PinSetters.PIN_SETTER_RIGHT.set(holder.views.description.lblDesc23Label, field8, 0);

			// Field9
			field9 = fieldLookup.get("Number2");
			PinSetters.PIN_SETTER_RIGHT.set(holder.views.description.lblNumber2Label, field9, 0);

			// Field10
			field10 = fieldLookup.get("Description7");
			PinSetters.PIN_SETTER_RIGHT.set(holder.views.description.lblText1Label, field10, 0);

			// Field11
			field11 = fieldLookup.get("Description8");
			PinSetters.PIN_SETTER_RIGHT.set(holder.views.description.lblText2Label, field11, 0);

			// Field12
			field12 = fieldLookup.get("Description9");
			PinSetters.PIN_SETTER_RIGHT.set(holder.views.description.lblText3Label, field12, 0);

			// Date 1
			field = fieldLookup.get("Date1");
			PinSetters.PIN_SETTER_RIGHT.set(holder.views.description.lblDate1Label, field, 0);
			// Date 2
			field = fieldLookup.get("Date2");
			PinSetters.PIN_SETTER_RIGHT.set(holder.views.description.lblDate2Label, field, 0);
			// Date 3
			field = fieldLookup.get("Date3");
			PinSetters.PIN_SETTER_RIGHT.set(holder.views.description.lblDate3Label, field, 0);

			// Attribute
			field11 = fieldLookup.get("Attribute_Name1");
			// field11 is reused for the attribute lookup here; the Description8 pin has already
			// been applied, so the reassignment does not affect it.
			PinSetters.PIN_SETTER_RIGHT.set(holder.views.attribute.lbAttribute, field11, 0);
		}

	}

	/**
	 * Applies the field names of the execution fields to the fields
	 */
	private static void applyFieldNamesExecution(FaultEntryViewHolder holder,
			ImmutableMap<String, Field> fieldLookup, boolean withPins) {

		// One local is enough because each label's text is set right after its lookup.
		Field field;

		// Company
		field = fieldLookup.get("Company_Name1");
		holder.views.execution.lblCompanyLabel.setText((field != null) ? field.getDisplayName() : "Company_Name1");
		// Craft
		field = fieldLookup.get("Craft_Name1");
		holder.views.execution.lblCraftLabel.setText((field != null) ? field.getDisplayName() : "Craft_Name1");
		// Order
		field = fieldLookup.get("Order_Name1");
		holder.views.execution.lblOrderLabel.setText((field != null) ? field.getDisplayName() : "Order_Name1");

		// Company, craft and order labels show the right-side pin when it is active.
		if (withPins) {
			// Company
			field = fieldLookup.get("Company_Name1");
			PinSetters.PIN_SETTER_RIGHT.set(holder.views.execution.lblCompanyLabel, field, 0);
			// Craft
			field = fieldLookup.get("Craft_Name1");
			PinSetters.PIN_SETTER_RIGHT.set(holder.views.execution.lblCraftLabel, field, 0);
			// Order
			field = fieldLookup.get("Order_Name1");
			PinSetters.PIN_SETTER_RIGHT.set(holder.views.execution.lblOrderLabel, field, 0);
		}
	}

	/**
	 * Applies the field names of the project fields to the fields and sets the
	 * pin indicators
	 */
	private static void applyFieldNamesProject(FaultEntryViewHolder holder,
			ImmutableMap<String, Field> fieldLookup, boolean withPins) {
		// Field names project
		Field field;
		// field serves both ProjectSpecific_Name1 and Option9, and its last value before the pin
		// block is Option9; the pin block fetches every key again, so no leftover value is used.
		Field field2;
		Field field3;
		Field field4;
		Field field5;
		Field field6;
		Field field7;
		Field field8;
		Field field9;
		Field field10;

		// Field1
		field = fieldLookup.get("ProjectSpecific_Name1");
		// The two project keys put their numbers in different places (ProjectSpecific_Name1 and
		// ProjectSpecific2_Name1), and the lookup needs the exact strings.
		holder.views.projectSpecific.lblProject1Label.setText((field != null) ? field.getDisplayName()
				: "ProjectSpecific_Name1");
		// Field2
		field2 = fieldLookup.get("ProjectSpecific2_Name1");
		holder.views.projectSpecific.lblProject2Label.setText((field2 != null) ? field2.getDisplayName()
				: "ProjectSpecific2_Name1");
		// Option1
		field3 = fieldLookup.get("Option1");
		// The option views carry the configured name as their own text instead of through a
		// separate label.
		holder.views.projectSpecific.opt1.setText((field3 != null) ? field3.getDisplayName() : "Option1");
		// Option2
		field4 = fieldLookup.get("Option2");
		holder.views.projectSpecific.opt2.setText((field4 != null) ? field4.getDisplayName() : "Option2");
		// Option3
		field5 = fieldLookup.get("Option3");
		holder.views.projectSpecific.opt3.setText((field5 != null) ? field5.getDisplayName() : "Option3");
		// Option4
		field6 = fieldLookup.get("Option4");
		holder.views.projectSpecific.opt4.setText((field6 != null) ? field6.getDisplayName() : "Option4");
		// Option5
		field7 = fieldLookup.get("Option5");
		holder.views.projectSpecific.opt5.setText((field7 != null) ? field7.getDisplayName() : "Option5");
		// Option6
		field8 = fieldLookup.get("Option6");
		holder.views.projectSpecific.opt6.setText((field8 != null) ? field8.getDisplayName() : "Option6");
		// Option7
		field9 = fieldLookup.get("Option7");
		holder.views.projectSpecific.opt7.setText((field9 != null) ? field9.getDisplayName() : "Option7");
		// Option8
		field10 = fieldLookup.get("Option8");
		holder.views.projectSpecific.opt8.setText((field10 != null) ? field10.getDisplayName() : "Option8");
		// Option9
		field = fieldLookup.get("Option9");
		holder.views.projectSpecific.opt9.setText((field != null) ? field.getDisplayName() : "Option9");

		// Project labels take the pin on the right as on the other pages, while the nine option
		// views use PIN_SETTER_LEFT, which places the drawable before the text.
		if (withPins) {

			// Field1
			field = fieldLookup.get("ProjectSpecific_Name1");
			PinSetters.PIN_SETTER_RIGHT.set(holder.views.projectSpecific.lblProject1Label, field, 0);
			// Field2
			field2 = fieldLookup.get("ProjectSpecific2_Name1");
			PinSetters.PIN_SETTER_RIGHT.set(holder.views.projectSpecific.lblProject2Label, field2, 0);
			// Option1
			field3 = fieldLookup.get("Option1");
			PinSetters.PIN_SETTER_LEFT.set(holder.views.projectSpecific.opt1, field3, 0);
			// Option2
			field4 = fieldLookup.get("Option2");
			PinSetters.PIN_SETTER_LEFT.set(holder.views.projectSpecific.opt2, field4, 0);
			// Option3
			field5 = fieldLookup.get("Option3");
			PinSetters.PIN_SETTER_LEFT.set(holder.views.projectSpecific.opt3, field5, 0);
			// Option4
			field6 = fieldLookup.get("Option4");
			PinSetters.PIN_SETTER_LEFT.set(holder.views.projectSpecific.opt4, field6, 0);
			// Option5
			field7 = fieldLookup.get("Option5");
			PinSetters.PIN_SETTER_LEFT.set(holder.views.projectSpecific.opt5, field7, 0);
			// Option6
			field8 = fieldLookup.get("Option6");
			PinSetters.PIN_SETTER_LEFT.set(holder.views.projectSpecific.opt6, field8, 0);
			// Option7
			field9 = fieldLookup.get("Option7");
			PinSetters.PIN_SETTER_LEFT.set(holder.views.projectSpecific.opt7, field9, 0);
			// Option8
			field10 = fieldLookup.get("Option8");
			PinSetters.PIN_SETTER_LEFT.set(holder.views.projectSpecific.opt8, field10, 0);
			// Option9
			field = fieldLookup.get("Option9");
			PinSetters.PIN_SETTER_LEFT.set(holder.views.projectSpecific.opt9, field, 0);
		}

	}

	/**
	 * Applies the field names and pin indicators to the responsible fields
	 *
	 * @param fieldLookup
	 *            the field lookup
	 * @param withPins
	 *            should the field be indicated as "pinned"?
	 */
	private static void applyFieldNamesResponsible(FaultEntryViewHolder holder,
			ImmutableMap<String, Field> fieldLookup, boolean withPins) {

		// Field names responsible
		Field field;

		// CO
		field = fieldLookup.get("ResponsibleCO");
		// Only the three responsible labels are named here; the IsVisibleForCO and IsVisibleForCT
		// switches in this group are named by applyFieldNamesDescription.
		holder.views.responsible.lblResponsibleCOLabel.setText((field != null) ? field.getDisplayName() : "ResponsibleCO");
		// CT
		field = fieldLookup.get("ResponsibleCT");
		holder.views.responsible.lblResponsibleCTLabel.setText((field != null) ? field.getDisplayName() : "ResponsibleCT");

		// SC
		field = fieldLookup.get("ResponsibleSC");
		holder.views.responsible.lblResponsibleSCLabel.setText((field != null) ? field.getDisplayName() : "ResponsibleSC");

		// All three responsible labels take the pin on the right.
		if (withPins) {
			// CO
			field = fieldLookup.get("ResponsibleCO");
			PinSetters.PIN_SETTER_RIGHT.set(holder.views.responsible.lblResponsibleCOLabel, field, 0);
			// CT
			field = fieldLookup.get("ResponsibleCT");
			PinSetters.PIN_SETTER_RIGHT.set(holder.views.responsible.lblResponsibleCTLabel, field, 0);
			// SC
			field = fieldLookup.get("ResponsibleSC");
			PinSetters.PIN_SETTER_RIGHT.set(holder.views.responsible.lblResponsibleSCLabel, field, 0);
		}

	}

	/**
	 * Applies the Field names for the Number fields to the view
	 */
	private static void applyFieldNamesNumber(FaultEntryViewHolder holder,
			ImmutableMap<String, Field> fieldLookup, boolean withPins) {
		// withPins is never read here, so the two radio buttons get names but never a pin
		// drawable. Number and Number2 are the same keys the description page uses for its number
		// labels, so both places show the same configured names.
		Field field;
		Field field2;

		// Number
		field = fieldLookup.get("Number");
		holder.views.number.radioButtonFaultNumber.setText((field != null) ? field.getDisplayName() : "Number");
		// Number AG
		field2 = fieldLookup.get("Number2");
		holder.views.number.radioButtonAgNumber.setText((field2 != null) ? field2.getDisplayName() : "Number2");
	}

	/**
	 * Applies special visibility and editable settings to the fields of the
	 * fault.
	 *
	 * @param holder
	 *            the holders containing the views.
	 * @param fieldLookup
	 *            the lookup table of the names
	 * @param faultEditable
	 *            <code>false</code> if the fault is locked
	 * @param limited
	 *            indicates a limited fault; number, options and costs are hidden
	 */
	public static void applyPermissions(FaultEntryViewHolder holder, ImmutableMap<String, Field> fieldLookup,
			boolean faultEditable, boolean limited) {

		// The custom data entry tag goes onto the four actions before any of them runs. Each
		// constant is one shared instance, so this sets the tag for every holder. READ, WRITE and
		// MANDATORY call equals on the tag, so a null fieldCustomDataEntry would make their apply
		// throw a NullPointerException. HIDE never reads the tag and is not given one.
		PermissionActions.NONE.setCustomDataEntryTag(holder.fieldCustomDataEntry);
		PermissionActions.READ.setCustomDataEntryTag(holder.fieldCustomDataEntry);
		PermissionActions.WRITE.setCustomDataEntryTag(holder.fieldCustomDataEntry);
		PermissionActions.MANDATORY.setCustomDataEntryTag(holder.fieldCustomDataEntry);

		// Tab 1
		if (holder.views.description != null) {

			// Fields
			Field description1 = fieldLookup.get("Description1");
			Field description2 = fieldLookup.get("Description2");
			Field description3 = fieldLookup.get("Description3");
			Field field1 = fieldLookup.get("Number");
			Field structure = fieldLookup.get("STRNR1");
			// Tab1 page2
			Field description4 = fieldLookup.get("Description4");
			Field description5 = fieldLookup.get("Description5");
			Field description6 = fieldLookup.get("Description6");
			// The Number2 field is stored as description7 and drives number2List; unlike the first
			// number, the limited flag does not affect it.
			Field description7 = fieldLookup.get("Number2");
			Field description8 = fieldLookup.get("Description7");
			Field description9 = fieldLookup.get("Description8");
			Field description10 = fieldLookup.get("Description9");
			Field date1 = fieldLookup.get("Date1");
			Field date2 = fieldLookup.get("Date2");
			Field date3 = fieldLookup.get("Date3");

			// Descriptions
			ViewCollections.run(holder.views.description.desc11List, PermissionActions.getPermissionAction(description1, faultEditable));
			// Each collection gets the action for its own field. A key missing from the lookup
			// yields null and therefore NONE, so those views are disabled and removed from the
			// layout.
			ViewCollections.run(holder.views.description.desc12List, PermissionActions.getPermissionAction(description2, faultEditable));
			ViewCollections.run(holder.views.description.desc13List, PermissionActions.getPermissionAction(description3, faultEditable));

			// For a limited fault the first number field is forced to NONE, whatever its
			// configured permission. For example, Number with permission 1 on an editable fault
			// gives WRITE, but gives NONE when limited is true.
			final Action<View> fieldPermission = limited ? PermissionActions.NONE : PermissionActions.getPermissionAction(field1, faultEditable);
			ViewCollections.run(holder.views.description.number1List, fieldPermission);

			ViewCollections.run(holder.views.description.structureList, PermissionActions.getPermissionAction(structure, faultEditable));

			// Desc2
			ViewCollections.run(holder.views.description.desc21List, PermissionActions.getPermissionAction(description4, faultEditable));
			ViewCollections.run(holder.views.description.desc22List, PermissionActions.getPermissionAction(description5, faultEditable));
			ViewCollections.run(holder.views.description.desc23List, PermissionActions.getPermissionAction(description6, faultEditable));
			ViewCollections.run(holder.views.description.number2List, PermissionActions.getPermissionAction(description7, faultEditable));

			// Texts
			ViewCollections.run(holder.views.description.text1List, PermissionActions.getPermissionAction(description8, faultEditable));
			ViewCollections.run(holder.views.description.text2List, PermissionActions.getPermissionAction(description9, faultEditable));
			ViewCollections.run(holder.views.description.text3List, PermissionActions.getPermissionAction(description10, faultEditable));
			// Dates
			ViewCollections.run(holder.views.description.date1List, PermissionActions.getPermissionAction(date1, faultEditable));
			ViewCollections.run(holder.views.description.date2List, PermissionActions.getPermissionAction(date2, faultEditable));
			ViewCollections.run(holder.views.description.date3List, PermissionActions.getPermissionAction(date3, faultEditable));
		}

		// Attribute
		if (holder.views.attribute != null) {
			// The single field Attribute_Name1 controls all five attribute views, so they are
			// always shown, hidden or locked together.
			Field field = fieldLookup.get("Attribute_Name1");
			ViewCollections.run(holder.views.attribute.container, PermissionActions.getPermissionAction(field, faultEditable));
			ViewCollections.run(holder.views.attribute.spAttributeGroup, PermissionActions.getPermissionAction(field, faultEditable));
			ViewCollections.run(holder.views.attribute.spAttributeShort, PermissionActions.getPermissionAction(field, faultEditable));
			ViewCollections.run(holder.views.attribute.catcherAttributeGroup, PermissionActions.getPermissionAction(field, faultEditable));
			ViewCollections.run(holder.views.attribute.catcherAttributeShort, PermissionActions.getPermissionAction(field, faultEditable));
		}

		// Tab 2
		if (holder.views.execution != null) {
			// Fields
			Field company = fieldLookup.get("Company_Name1");
			Field craft = fieldLookup.get("Craft_Name1");
			Field order = fieldLookup.get("Order_Name1");
			// Company, Craft, Order
			ViewCollections.run(holder.views.execution.companyList, PermissionActions.getPermissionAction(company, faultEditable));
			ViewCollections.run(holder.views.execution.craftList, PermissionActions.getPermissionAction(craft, faultEditable));
			ViewCollections.run(holder.views.execution.orderList, PermissionActions.getPermissionAction(order, faultEditable));
		}

		// Tab 3
		if (holder.views.responsible != null) {
			// Fields
			Field field1 = fieldLookup.get("ResponsibleCO");
			// The two visibility switches are resolved from IsVisibleForCT and IsVisibleForCO, the
			// same keys whose display names applyFieldNamesDescription wrote onto them.
			Field field2 = fieldLookup.get("ResponsibleCT");
			Field field3 = fieldLookup.get("ResponsibleSC");
			Field field4 = fieldLookup.get("IsVisibleForCT");
			Field field5 = fieldLookup.get("IsVisibleForCO");
			// Responsible
			ViewCollections.run(holder.views.responsible.responsibleCOList, PermissionActions.getPermissionAction(field1, faultEditable));
			ViewCollections.run(holder.views.responsible.responsibleCTList, PermissionActions.getPermissionAction(field2, faultEditable));
			ViewCollections.run(holder.views.responsible.responsibleSCList, PermissionActions.getPermissionAction(field3, faultEditable));
			// Responsible_Options
			ViewCollections.run(holder.views.responsible.swResponsibleCT, PermissionActions.getPermissionAction(field4, faultEditable));
			ViewCollections.run(holder.views.responsible.swResponsibleCO, PermissionActions.getPermissionAction(field5, faultEditable));
		}

		// Tab 4
		if (holder.views.classification != null) {
			// Fields
			Field classificationField1 = fieldLookup.get("Classification1_Name1");
			Field classificationField2 = fieldLookup.get("Classification2_Name1");
			Field classificationField3 = fieldLookup.get("Classification3_Name1");
			Field classificationField4 = fieldLookup.get("Classification4_Name1");
			// Classification
			ViewCollections.run(holder.views.classification.class1List, PermissionActions.getPermissionAction(classificationField1, faultEditable));
			ViewCollections.run(holder.views.classification.class2List, PermissionActions.getPermissionAction(classificationField2, faultEditable));
			ViewCollections.run(holder.views.classification.class3List, PermissionActions.getPermissionAction(classificationField3, faultEditable));
			ViewCollections.run(holder.views.classification.class4List, PermissionActions.getPermissionAction(classificationField4, faultEditable));
		}

		// Tab 5
		if (holder.views.projectSpecific != null) {
			// Fields
			Field projectField1 = fieldLookup.get("ProjectSpecific_Name1");
			Field projectField2 = fieldLookup.get("ProjectSpecific2_Name1");
			Field option1 = fieldLookup.get("Option1");
			Field option2 = fieldLookup.get("Option2");
			Field option3 = fieldLookup.get("Option3");
			Field option4 = fieldLookup.get("Option4");
			Field option5 = fieldLookup.get("Option5");
			Field option6 = fieldLookup.get("Option6");
			Field option7 = fieldLookup.get("Option7");
			Field option8 = fieldLookup.get("Option8");
			Field option9 = fieldLookup.get("Option9");

			// Projects
			ViewCollections.run(holder.views.projectSpecific.project1List, PermissionActions.getPermissionAction(projectField1, faultEditable));
			// The project fields ignore limited; only the nine option collections below depend on
			// it.
			ViewCollections.run(holder.views.projectSpecific.project2List, PermissionActions.getPermissionAction(projectField2, faultEditable));
			// Options
			if (!limited) {
				// When the fault is not limited, each option follows its own field's permission.
				ViewCollections.run(holder.views.projectSpecific.opt1List, PermissionActions.getPermissionAction(option1, faultEditable));
				ViewCollections.run(holder.views.projectSpecific.opt2List, PermissionActions.getPermissionAction(option2, faultEditable));
				ViewCollections.run(holder.views.projectSpecific.opt3List, PermissionActions.getPermissionAction(option3, faultEditable));
				ViewCollections.run(holder.views.projectSpecific.opt4List, PermissionActions.getPermissionAction(option4, faultEditable));
				ViewCollections.run(holder.views.projectSpecific.opt5List, PermissionActions.getPermissionAction(option5, faultEditable));
				ViewCollections.run(holder.views.projectSpecific.opt6List, PermissionActions.getPermissionAction(option6, faultEditable));
				ViewCollections.run(holder.views.projectSpecific.opt7List, PermissionActions.getPermissionAction(option7, faultEditable));
				ViewCollections.run(holder.views.projectSpecific.opt8List, PermissionActions.getPermissionAction(option8, faultEditable));
				ViewCollections.run(holder.views.projectSpecific.opt9List, PermissionActions.getPermissionAction(option9, faultEditable));
			} else {
				// When the fault is limited, every option collection is disabled and removed from
				// layout, even options configured as mandatory.
				ViewCollections.run(holder.views.projectSpecific.opt1List, PermissionActions.NONE);
				ViewCollections.run(holder.views.projectSpecific.opt2List, PermissionActions.NONE);
				ViewCollections.run(holder.views.projectSpecific.opt3List, PermissionActions.NONE);
				ViewCollections.run(holder.views.projectSpecific.opt4List, PermissionActions.NONE);
				ViewCollections.run(holder.views.projectSpecific.opt5List, PermissionActions.NONE);
				ViewCollections.run(holder.views.projectSpecific.opt6List, PermissionActions.NONE);
				ViewCollections.run(holder.views.projectSpecific.opt7List, PermissionActions.NONE);
				ViewCollections.run(holder.views.projectSpecific.opt8List, PermissionActions.NONE);
				ViewCollections.run(holder.views.projectSpecific.opt9List, PermissionActions.NONE);
			}
		}

		// Tab 6
		if (holder.views.costs != null) {
			// Fields
			Field costs1 = fieldLookup.get("Costs1");
			Field costs2 = fieldLookup.get("Costs2");
			Field costs3 = fieldLookup.get("Costs3");
			Field costs4 = fieldLookup.get("Costs4");
			Field costs5 = fieldLookup.get("Costs5");
			Field costsCompany = fieldLookup.get("CostsResponsible_Company");
			Field costsOrder = fieldLookup.get("CostsResponsible_Order");
			// Costs
			if (!limited) {
				// Only the five numbered cost fields depend on limited; the responsible company
				// and order below always follow their configured permission.
				ViewCollections.run(holder.views.costs.costs1List, PermissionActions.getPermissionAction(costs1, faultEditable));
				ViewCollections.run(holder.views.costs.costs2List, PermissionActions.getPermissionAction(costs2, faultEditable));
				ViewCollections.run(holder.views.costs.costs3List, PermissionActions.getPermissionAction(costs3, faultEditable));
				ViewCollections.run(holder.views.costs.costs4List, PermissionActions.getPermissionAction(costs4, faultEditable));
				ViewCollections.run(holder.views.costs.costs5List, PermissionActions.getPermissionAction(costs5, faultEditable));
			} else {
				// Limited faults disable and remove all five cost fields, whatever their
				// configuration.
				ViewCollections.run(holder.views.costs.costs1List, PermissionActions.NONE);
				ViewCollections.run(holder.views.costs.costs2List, PermissionActions.NONE);
				ViewCollections.run(holder.views.costs.costs3List, PermissionActions.NONE);
				ViewCollections.run(holder.views.costs.costs4List, PermissionActions.NONE);
				ViewCollections.run(holder.views.costs.costs5List, PermissionActions.NONE);
			}
			// Costs responsible
			ViewCollections.run(holder.views.costs.costsResponsibleList, PermissionActions.getPermissionAction(costsCompany, faultEditable));
			ViewCollections.run(holder.views.costs.costsResponsibleOrderList, PermissionActions.getPermissionAction(costsOrder, faultEditable));
		}
	}

	/**
	 * Hides all views which are configured within the item container
	 */
	public static void hideFieldViews(final FaultEntryViewHolder holder, final int itemIndex) {
		// Delegates with VisibilityActions.HIDE, which leaves views tagged as mandatory indicators
		// alone.
		showHideFieldViews(holder, itemIndex, VisibilityActions.HIDE);
	}

	/**
	 * Shows all views which are configured within the item container
	 */
	public static void showFieldViews(final FaultEntryViewHolder holder, final int itemIndex) {
		// Delegates with VisibilityActions.SHOW, which also leaves mandatory-tagged views alone.
		showHideFieldViews(holder, itemIndex, VisibilityActions.SHOW);
	}

	/**
	 * Show/hides all views which are configured within the item container
	 */
	private static void showHideFieldViews(final FaultEntryViewHolder holder, final int itemIndex,
			final Action<View> visibilityAction) {
		// itemIndex is boxed to an Integer key. An index with no registered views does nothing, so
		// get never hands null to ViewCollections.run.
		if (holder.itemContainerConnectionMap.containsKey(itemIndex))
			ViewCollections.run(holder.itemContainerConnectionMap.get(itemIndex), visibilityAction);
	}

	/**
	 * Holds the shared PermissionAction constants and getPermissionAction, which maps a field's
	 * visibility, its permission code and the fault's locked state to one of them.
	 */
	public static class PermissionActions {

		/** Permission to be NONE */
		public static final PermissionAction NONE = new PermissionAction() {
			@Override
			public void apply(View view, int index) {
				// Disables the view and removes it from layout. Views carrying the custom or the
				// mandatory tag are treated the same way, because NONE never checks tags.
				view.setEnabled(false);
				view.setVisibility(View.GONE);
			}
		};

		/** Hide the whole data entry field container */
		public static final PermissionAction HIDE = new PermissionAction() {
			@Override
			public void apply(View view, int index) {
				// Unlike NONE, this only removes the view from layout and leaves its enabled state
				// as it was; getPermissionAction picks it for fields configured as invisible.
				view.setVisibility(View.GONE);
			}
		};

		/** Permission to read */
		public static final PermissionAction READ = new PermissionAction() {
			@Override
			public void apply(View view, int index) {
				// Every view is shown first. A view tagged with the custom data entry tag stops
				// there, the mandatory indicator is removed again, and any other view is made
				// read-only. READ never changes the enabled state.
				view.setVisibility(View.VISIBLE);
				if (customDataEntryTag.equals(view.getTag()))
					return;

				// Views with MANDATORY_TAG are removed from layout instead of being made
				// read-only, so a read-only field shows no mandatory indicator.
				if (MANDATORY_TAG.equals(view.getTag()))
					view.setVisibility(View.GONE);
				else
					ViewUtil.makeReadOnly(view);
			}
		};

		/** Permission to write, field is mandatory */
		public static final PermissionAction MANDATORY = new PermissionAction() {
			@Override
			public void apply(View view, int index) {
				// Enables and shows the view; only views without the custom data entry tag reach
				// the writable handling below.
				view.setEnabled(true);
				view.setVisibility(View.VISIBLE);
				if (customDataEntryTag.equals(view.getTag()))
					return;

				// Unlike READ and WRITE, the mandatory indicator stays visible. It is also passed
				// to makeWriteAble, because that call is not in an else branch.
				if (MANDATORY_TAG.equals(view.getTag()))
					view.setVisibility(View.VISIBLE);
				ViewUtil.makeWriteAble(view);
			}
		};

		/** Permission to write */
		public static final PermissionAction WRITE = new PermissionAction() {
			@Override
			public void apply(View view, int index) {
				// Starts like MANDATORY: the view is enabled and shown, and views with the custom
				// tag return early.
				view.setEnabled(true);
				view.setVisibility(View.VISIBLE);
				if (customDataEntryTag.equals(view.getTag()))
					return;

				// For a plain writable field the mandatory indicator is removed from layout, and
				// every other view is made writable.
				if (MANDATORY_TAG.equals(view.getTag()))
					view.setVisibility(View.GONE);
				else
					ViewUtil.makeWriteAble(view);
			}
		};

		/** Gets the permission action of a field */
		public static Action<View> getPermissionAction(final Field field, boolean faultEditable) {

			// A field missing from the lookup maps to NONE, so unconfigured views are disabled and
			// removed from layout.
			if (field == null)
				return NONE;

			// Invisibility takes priority over both the permission and the locked state: a hidden
			// field gets HIDE even when its permission is MANDATORY.
			if (!field.getIsVisible()) {
				Logging.INSTANCE.debug(LOG, "Field {} is hidden", field.getDefaultName());
				return HIDE;
			}

			// Permission codes used below: -1 is NONE, 0 READ, 1 WRITE and 2 MANDATORY; any other
			// value reaches the default branch.
			final int permission = field.getPermission();

			// A locked fault turns every permission except -1 into READ, including codes the
			// switch does not know. Examples: permission 2 gives READ when locked and MANDATORY
			// when editable; permission 7 gives READ when locked and NONE when editable;
			// permission -1 gives NONE in both cases.
			if (!faultEditable && (permission != -1)) {
				Logging.INSTANCE.debug(LOG, "Fault is locked. Returning READ for field {}", field.getDefaultName());
				return READ;
			}

			switch (permission) {
			case -1:
				Logging.INSTANCE.debug(LOG, "Field {} has permission NONE", field.getDefaultName());
				return NONE;
			case 0:
				Logging.INSTANCE.debug(LOG, "Field {} has permission READ", field.getDefaultName());
				return READ;
			case 1:
				Logging.INSTANCE.debug(LOG, "Field {} has permission WRITE", field.getDefaultName());
				return WRITE;
			case 2:
				Logging.INSTANCE.debug(LOG, "Field {} has permission MANDATORY", field.getDefaultName());
				return MANDATORY;
			// An unknown code on an editable fault disables and removes the views, without a log
			// message.
			default:
				return NONE;
			}

		}

		/**
		 * A permission action, implementing a special {@link #setCustomDataEntryTag(String)
		 * method} to set a constant tag for the custom entry for all actions
		 *
		 */
		public abstract static class PermissionAction implements Action<View> {

			/**
			 * Sets the custom data entry tag; views with this tag are only made
			 * visible and skip the read-only/writable handling.
			 *
			 * @param tag the custom data entry tag
			 * @return the configured action
			 */
			public PermissionAction setCustomDataEntryTag(String tag) {
				// The tag is stored on the instance, and each action constant is a single shared
				// instance, so the value holds for all later uses until it is set again.
				customDataEntryTag = tag;
				// Returning this lets the call be chained onto the action.
				return this;
			}

			/**
			 * READ, WRITE and MANDATORY compare each view's tag against this value; it stays null
			 * until setCustomDataEntryTag is called.
			 */
			protected String customDataEntryTag;
		}

	}

	/**
	 * Actions that show or hide the views registered for one item index.
	 */
	public static class VisibilityActions {

		public static final Action<View> HIDE = (view, index) -> {
			// Views tagged as mandatory indicators are skipped, so their visibility stays as the
			// permission action left it.
			if (!MANDATORY_TAG.equals(view.getTag()))
				view.setVisibility(View.GONE);
		};

		public static final Action<View> SHOW = (view, index) -> {
			// Mandatory-tagged views are skipped here too, so showing an item does not bring back
			// an indicator that READ or WRITE removed.
			if (!MANDATORY_TAG.equals(view.getTag()))
				view.setVisibility(View.VISIBLE);
		};

	}

	/**
	 * Setters that mark a field whose pin is active with the memory drawable; they are private, so
	 * only this class uses them.
	 */
	public static class PinSetters {

		private static final Setter<TextView, Field> PIN_SETTER_RIGHT = (view, field, index) -> {
			// A null view or field returns without any change, so the view keeps its current
			// compound drawables.
			if ((view == null) || (field == null))
				return;
			// The arguments are left, top, right and bottom, and 0 means no drawable. An inactive
			// pin therefore clears the right slot, and every call also clears any left, top or
			// bottom drawable.
			view.setCompoundDrawablesWithIntrinsicBounds(0, 0,
					field.getIsPinActive() ? R.drawable.ic_memory_small : 0, 0);
		};

		private static final Setter<TextView, Field> PIN_SETTER_LEFT = (view, field, index) -> {
			if ((view == null) || (field == null))
				return;
			// Places the drawable in the left slot for the option views and clears the other three
			// slots in the same way.
			view.setCompoundDrawablesWithIntrinsicBounds(field.getIsPinActive() ? R.drawable.ic_memory_small : 0, 0, 0,
					0);
		};

	}

}
