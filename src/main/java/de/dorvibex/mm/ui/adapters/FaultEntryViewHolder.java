/*
 * Sits between the fault form's widgets and the rest of the app. User actions on spinners, clear
 * buttons, click catchers, date fields and the dependency switch become
 * DependencyExecutionController calls, event-bus posts, or IFaultEntryViewHolderCallbacks calls to
 * the screen. Sections are bound into views first; buildClearActionMap and
 * buildItemContainerConnectionMap read those section fields and skip the null ones, so they must
 * run after binding. The two busy flags and spinnerIdsForAutoSelectionInProgress keep selections
 * made while lists are refilled from being posted again as the user's choice. Throughout, -1
 * stands for no selection.
 */
package de.dorvibex.mm.ui.adapters;

import android.content.SharedPreferences;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.ButterKnife;

import de.dorvibex.mm.R;
import de.dorvibex.mm.core.AppState;
import de.dorvibex.mm.core.constants.DependencyListSourceType;
import de.dorvibex.mm.core.constants.DependencySwitchChangedEvent;
import de.dorvibex.mm.core.constants.Loaders;
import de.dorvibex.mm.core.constants.Preferences;
import de.dorvibex.mm.core.constants.UsageCounterType;
import de.dorvibex.mm.core.events.DependencyListChangedEvent;
import de.dorvibex.mm.core.events.DependentAttributeSelectedEvent;
import de.dorvibex.mm.core.events.DependentResponsibleSelectedEvent;
import de.dorvibex.mm.core.events.StructureSuggestionListRequestedEvent;
import de.dorvibex.mm.data.models.Fault;
import de.dorvibex.mm.ui.SelectionDialogActivity;
import de.dorvibex.mm.ui.controllers.DependencyExecutionController;
import de.dorvibex.mm.ui.controllers.SpinnerUtil;
import de.dorvibex.mm.ui.controls.LocalizedEditText;
import de.dorvibex.mm.ui.widgets.ExtendedSpinner;
import de.dorvibex.mm.util.Logging;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Holds the views of the fault form (entry, filter and download screens) and handles what the
 * views do by themselves: clear buttons, click catchers that open the selection dialog, date
 * fields, and the dependent lists (execution, responsible, attribute, costs responsible), whose
 * loaders are told about a user's choice over the event bus.
 *
 * The form's sections are bound one by one through {@link Views}; a screen binds only the
 * sections its layout has, the others stay null. The holder's own handlers are bound by
 * FaultEntryViewHolder_ViewBinding when the holder is created.
 */
public class FaultEntryViewHolder {

    private static final Logger LOG = LoggerFactory.getLogger(FaultEntryViewHolder.class);

    /**
     * Every section starts null and is filled only by a bind call, which is why each handler first
     * checks the section it reads.
     */
    public final Views views = new Views();

    /**
     * Tag of the views that make up a custom data entry; set by the view binding from
     * R.string.field_custom_data_entry.
     */
    public String fieldCustomDataEntry;

    /**
     * Spinner id to the views of its field, for hiding and showing a field whose list is empty.
     * Filled by buildItemContainerConnectionMap.
     */
    public final Map<Integer, List<View>> itemContainerConnectionMap = new HashMap<>();

    /**
     * Ids of spinners whose next selection comes from a loader result (restored or auto-selected
     * value), not from the user; that selection is not passed on as a dependency change.
     */
    public final HashSet<Integer> spinnerIdsForAutoSelectionInProgress = new HashSet<>();

    /**
     * Company, craft and order of the execution section; their lists come from one loader.
     */
    public final DependencyExecutionController dependencyExecutionController;

    /**
     * Clear button id to the action that empties its field. Filled by buildClearActionMap.
     */
    private final Map<Integer, Runnable> clearActionMap = new HashMap<>();

    private final IFaultEntryViewHolderCallbacks callbacks;
    /**
     * May be null when the two-argument constructor is used; onClearDate then empties only the
     * view.
     */
    private final Fault fault;

    /**
     * Set while the execution or attribute lists are refilled from a loader result; selections
     * made meanwhile are the loader's, not the user's.
     */
    private boolean isDependencyBusy;

    /**
     * The same for the responsible company and contact lists.
     */
    private boolean isResponsibleDependencyBusy;

    public FaultEntryViewHolder(View view, IFaultEntryViewHolderCallbacks callbacks) {
        this(view, callbacks, null);
    }

    public FaultEntryViewHolder(View view, IFaultEntryViewHolderCallbacks callbacks, Fault fault) {
        this.callbacks = callbacks;
        this.fault = fault;
        // The company, craft and order loader ids tell the controller which loaders its dependent
        // lists come from; setDependencyBusy(false) reports every id in its relevantLoaders as
        // finished.
        this.dependencyExecutionController = new DependencyExecutionController(
                AppState.getInstance().getEventBus(),
                AppState.getInstance().getDaoSession().getOrderDao(),
                Loaders.COMPANIES, Loaders.CRAFTS, Loaders.ORDERS);
        // Last, because the handlers may be called as soon as their listeners are set.
        ButterKnife.bind(this, view);
    }

    //region state used by the screens

    public boolean isDependencyBusy() {
        return isDependencyBusy;
    }

    /**
     * When a refill of the execution lists is over, the loaders the dependency controller waits
     * for have delivered, so it takes the user's next change again.
     */
    public void setDependencyBusy(boolean dependencyBusy) {
        // Setting true changes only the flag. Clearing it also marks all relevant loaders finished
        // in one pass, after the flag is already false.
        isDependencyBusy = dependencyBusy;
        if (!dependencyBusy) {
            for (Integer loaderId : dependencyExecutionController.relevantLoaders) {
                dependencyExecutionController.registerLoaderFinished(loaderId);
            }
        }
    }

    public boolean isResponsibleDependencyBusy() {
        return isResponsibleDependencyBusy;
    }

    public void setResponsibleDependencyBusy(boolean responsibleDependencyBusy) {
        // Clearing this flag triggers nothing else. Within this class it gates only
        // onSpinnerItemResponsibleSelected.
        isResponsibleDependencyBusy = responsibleDependencyBusy;
    }

    /**
     * The text inputs of the bound sections, in form order.
     */
    public List<View> getEditTextList() {
        // Unbound sections add nothing, so with neither description nor costs bound the list is
        // empty. Date, structure and number1 fields are not part of it.
        List<View> list = new ArrayList<>();
        if (views.description != null) {
            list.addAll(Arrays.<View>asList(views.description.txtDesc11, views.description.txtDesc12,
                    views.description.txtDesc13, views.description.txtDesc21, views.description.txtDesc22,
                    views.description.txtDesc23, views.description.txtNumber2, views.description.txtText1,
                    views.description.txtText2, views.description.txtText3));
        }
        if (views.costs != null) {
            list.addAll(Arrays.<View>asList(views.costs.txtCosts1, views.costs.txtCosts2,
                    views.costs.txtCosts3, views.costs.txtCosts4, views.costs.txtCosts5));
        }
        return list;
    }

    /**
     * Connects each clear button of the bound sections with the field it empties. Call after the
     * sections are bound.
     */
    public void buildClearActionMap() {
        // Cleared first, so that after a rebind no runnable is left holding views of an earlier
        // binding.
        clearActionMap.clear();
        final Views.Description description = views.description;
        // Execution, attribute and date fields get no entry here; their buttons are handled by the
        // dedicated handlers below.
        if (description != null) {
            putClearText(R.id.desc11_clear, description.txtDesc11);
            putClearText(R.id.desc12_clear, description.txtDesc12);
            putClearText(R.id.desc13_clear, description.txtDesc13);
            putClearText(R.id.desc21_clear, description.txtDesc21);
            putClearText(R.id.desc22_clear, description.txtDesc22);
            putClearText(R.id.desc23_clear, description.txtDesc23);
            putClearText(R.id.number2_clear, description.txtNumber2);
            putClearText(R.id.text1_clear, description.txtText1);
            putClearText(R.id.text2_clear, description.txtText2);
            putClearText(R.id.text3_clear, description.txtText3);
        }
        if (views.responsible != null) {
            putClearSpinner(R.id.responsible_co_clear, views.responsible.spResponsibleCOContact);
            putClearSpinner(R.id.responsible_ct_clear, views.responsible.spResponsibleCTContact);
            putClearSpinner(R.id.responsible_sc_clear, views.responsible.spResponsibleSCContact);
        }
        if (views.classification != null) {
            putClearSpinner(R.id.class1_clear, views.classification.spClass1);
            putClearSpinner(R.id.class2_clear, views.classification.spClass2);
            putClearSpinner(R.id.class3_clear, views.classification.spClass3);
            putClearSpinner(R.id.class4_clear, views.classification.spClass4);
        }
        if (views.projectSpecific != null) {
            putClearSpinner(R.id.project1_clear, views.projectSpecific.spProject1);
            putClearSpinner(R.id.project2_clear, views.projectSpecific.spProject2);
        }
        if (views.costs != null) {
            putClearText(R.id.costs1_clear, views.costs.txtCosts1);
            putClearText(R.id.costs2_clear, views.costs.txtCosts2);
            putClearText(R.id.costs3_clear, views.costs.txtCosts3);
            putClearText(R.id.costs4_clear, views.costs.txtCosts4);
            putClearText(R.id.costs5_clear, views.costs.txtCosts5);
            putClearSpinner(R.id.costs_responsible_clear, views.costs.spCostsResponsible);
            putClearSpinner(R.id.costs_responsible_order_clear, views.costs.spCostsResponsibleOrder);
        }
        if (views.pool != null) {
            putClearSpinner(R.id.pool_clear, views.pool.spPool);
        }
        if (views.layout != null) {
            putClearSpinner(R.id.layout_clear, views.layout.spLayout);
        }
        if (views.status != null) {
            putClearSpinner(R.id.status_clear, views.status.spStatus);
        }
    }

    /**
     * Connects each list spinner of the bound sections with the views of its field, so a loader
     * can hide a field whose list is empty (FaultEntryFieldController.hideFieldViews).
     */
    public void buildItemContainerConnectionMap() {
        // Cleared first for the same reason as the clear map: entries from an earlier binding
        // would point at old views.
        itemContainerConnectionMap.clear();
        if (views.pool != null) {
            // Pool has no view list in its section, so its container alone is wrapped in a
            // one-element list.
            itemContainerConnectionMap.put(R.id.pool, Arrays.asList(views.pool.container));
        }
        if (views.layout != null) {
            itemContainerConnectionMap.put(R.id.layout, views.layout.layoutList);
        }
        if (views.execution != null) {
            itemContainerConnectionMap.put(R.id.company, views.execution.companyList);
            itemContainerConnectionMap.put(R.id.craft, views.execution.craftList);
            itemContainerConnectionMap.put(R.id.order, views.execution.orderList);
        }
        if (views.responsible != null) {
            // The company and contact spinners of one pair map to the same list, so hiding for
            // either spinner hides the whole pair.
            itemContainerConnectionMap.put(R.id.responsible_co_company, views.responsible.responsibleCOList);
            itemContainerConnectionMap.put(R.id.responsible_co_contact, views.responsible.responsibleCOList);
            itemContainerConnectionMap.put(R.id.responsible_ct_company, views.responsible.responsibleCTList);
            itemContainerConnectionMap.put(R.id.responsible_ct_contact, views.responsible.responsibleCTList);
            itemContainerConnectionMap.put(R.id.responsible_sc_company, views.responsible.responsibleSCList);
            itemContainerConnectionMap.put(R.id.responsible_sc_contact, views.responsible.responsibleSCList);
        }
        if (views.classification != null) {
            itemContainerConnectionMap.put(R.id.class1, views.classification.class1List);
            itemContainerConnectionMap.put(R.id.class2, views.classification.class2List);
            itemContainerConnectionMap.put(R.id.class3, views.classification.class3List);
            itemContainerConnectionMap.put(R.id.class4, views.classification.class4List);
        }
        if (views.projectSpecific != null) {
            itemContainerConnectionMap.put(R.id.project1, views.projectSpecific.project1List);
            itemContainerConnectionMap.put(R.id.project2, views.projectSpecific.project2List);
        }
        if (views.costs != null) {
            itemContainerConnectionMap.put(R.id.costs_responsible, views.costs.costsResponsibleList);
            itemContainerConnectionMap.put(R.id.costs_responsible_order, views.costs.costsResponsibleOrderList);
        }
    }

    //endregion

    //region handlers bound by FaultEntryViewHolder_ViewBinding

    /**
     * Text of the search id field: a text that is not a whole number is marked, since it cannot
     * be used as an id.
     */
    void NonSearchId(CharSequence text) {
        if (views.searchId == null) {
            return;
        }
        // Null or blank input counts as valid, because only a non-empty string is parsed. Example:
        // "42" and " 42 " clear the error, while "4a" or a number beyond the long range sets it,
        // since parseLong throws.
        String value = text == null ? "" : text.toString().trim();
        boolean isNumber = true;
        try {
            if (!value.isEmpty()) {
                Long.parseLong(value);
            }
        } catch (NumberFormatException e) {
            isNumber = false;
        }
        // A null error removes any marker left from earlier text.
        views.searchId.txtSearchId.setError(isNumber ? null
                : views.searchId.txtSearchId.getContext().getString(R.string.number_filter_error_message_number));
    }

    void onSpinnerItemOrderSelected(Spinner spinner) {
        // While the execution lists are refilled, selections come from the refill, so they are not
        // passed to the controller. The same guard applies to company and craft below.
        if (isDependencyBusy) {
            return;
        }
        // A spinner with no selection passes -1.
        dependencyExecutionController.setOrderId(selectedIdOrNone(spinner));
    }

    void onSpinnerItemCompanySelected(Spinner spinner) {
        if (isDependencyBusy) {
            return;
        }
        dependencyExecutionController.setCompanyId(selectedIdOrNone(spinner));
    }

    void onSpinnerItemCraftSelected(Spinner spinner) {
        if (isDependencyBusy) {
            return;
        }
        dependencyExecutionController.setCraftId(selectedIdOrNone(spinner));
    }

    void onSpinnerItemAttributeGroupSelected(Spinner spinner) {
        postAttributeSelection(DependentAttributeSelectedEvent.SOURCE_TYPE_GROUP);
    }

    void onSpinnerItemAttributeShortSelected(Spinner spinner) {
        postAttributeSelection(DependentAttributeSelectedEvent.SOURCE_TYPE_ATTRIBUTE);
    }

    /**
     * A company or contact of one responsible pair (CO, CT or SC) was picked: the pair's loader
     * narrows the other list to it.
     */
    void onSpinnerItemResponsibleSelected(Spinner spinner) {
        // With the flag set or the section unbound, no event is posted and the other list keeps
        // its content.
        if (isResponsibleDependencyBusy || views.responsible == null) {
            return;
        }
        final Views.Responsible responsible = views.responsible;
        final int id = spinner.getId();
        final int loaderId;
        final Spinner company;
        final Spinner contact;
        // Any id other than the CO and CT spinners is handled as the SC pair.
        if (id == R.id.responsible_co_company || id == R.id.responsible_co_contact) {
            loaderId = Loaders.RESPONSIBLE_CO_CONTACTS;
            company = responsible.spResponsibleCOCompany;
            contact = responsible.spResponsibleCOContact;
        } else if (id == R.id.responsible_ct_company || id == R.id.responsible_ct_contact) {
            loaderId = Loaders.RESPONSIBLE_CT_CONTACTS;
            company = responsible.spResponsibleCTCompany;
            contact = responsible.spResponsibleCTContact;
        } else {
            loaderId = Loaders.RESPONSIBLE_SC_CONTACTS;
            company = responsible.spResponsibleSCCompany;
            contact = responsible.spResponsibleSCContact;
        }
        // The check is by identity with the pair's contact spinner, and anything else counts as
        // the company. Example: a pick in spResponsibleCTContact posts RESPONSIBLE_CT_CONTACTS
        // with SOURCE_TYPE_CONTACT and the current CT company and contact ids.
        final int sourceType = (spinner == contact)
                ? DependentResponsibleSelectedEvent.SOURCE_TYPE_CONTACT
                : DependentResponsibleSelectedEvent.SOURCE_TYPE_COMPANY;
        AppState.getInstance().getEventBus().post(new DependentResponsibleSelectedEvent(loaderId,
                sourceType, selectedIdOrNone(company), selectedIdOrNone(contact), true));
    }

    /**
     * Costs responsible company and order narrow each other's list; the other spinners bound to
     * this handler (pool, classifications, project fields) have no dependent list.
     */
    void onSpinnerItemSelected(Spinner spinner) {
        // a selection set from a loader result is not the user's choice
        if (spinnerIdsForAutoSelectionInProgress.remove(spinner.getId())) {
            // remove both tests for the mark and consumes it, so one marked id skips exactly one
            // selection. The spinner's next selection counts as the user's again.
            return;
        }
        final int id = spinner.getId();
        // Each spinner targets the other one's loader. A company narrows the order list, and an
        // order narrows the company list.
        if (id == R.id.costs_responsible) {
            postDependencyListChange(Loaders.COSTS_RESPONSIBLE_ORDER, spinner, DependencyListSourceType.COMPANY);
        } else if (id == R.id.costs_responsible_order) {
            postDependencyListChange(Loaders.COSTS_RESPONSIBLE, spinner, DependencyListSourceType.ORDER);
        }
    }

    /**
     * Each execution clear button empties only its own spinner; the other two keep their
     * selection.
     */
    void onClearCompany(View view) {
        if (views.execution != null) {
            clearSpinner(views.execution.spCompany);
        }
    }

    void onClearCraft(View view) {
        if (views.execution != null) {
            clearSpinner(views.execution.spCraft);
        }
    }

    void onClearOrder(View view) {
        if (views.execution != null) {
            clearSpinner(views.execution.spOrder);
        }
    }

    /**
     * Empties a date field; the date itself is kept in the fault, not in the view.
     */
    void onClearDate(View view) {
        if (views.description == null) {
            return;
        }
        // An id that matches none of the three buttons empties nothing, yet onDateCleared is still
        // called.
        final int id = view.getId();
        EditText dateField = null;
        if (id == R.id.date1_clear) {
            dateField = views.description.txtDate1;
            // The date is dropped from the fault as well as the view, so a later save does not
            // write the old value back from the model.
            if (fault != null) fault.setDate1(null);
        } else if (id == R.id.date2_clear) {
            dateField = views.description.txtDate2;
            if (fault != null) fault.setDate2(null);
        } else if (id == R.id.date3_clear) {
            dateField = views.description.txtDate3;
            if (fault != null) fault.setDate3(null);
        }
        if (dateField != null) {
            dateField.setText("");
            // The tag is removed along with the text, so the field holds no date value in its tag
            // either.
            dateField.setTag(R.id.concrete_data_tag, null);
        }
        callbacks.onDateCleared(view);
    }

    /**
     * Clear buttons of the filter's number and description fields.
     */
    void onClearFilterProperty(View view) {
        // Each branch also requires its section to be bound. A matching id with a null section
        // falls through, and nothing is cleared.
        final int id = view.getId();
        if (id == R.id.numberClear && views.number != null) {
            views.number.numberfield.setText("");
        } else if (id == R.id.description1Clear && views.descriptionFilter != null) {
            views.descriptionFilter.description1Field.setText("");
        } else if (id == R.id.description2Clear && views.descriptionFilter != null) {
            views.descriptionFilter.description2Field.setText("");
        }
    }

    void onClearProperty(View view) {
        // Buttons without an entry are only logged. This covers buildClearActionMap not yet having
        // run, or the button's section not being bound when it ran.
        Runnable action = clearActionMap.get(view.getId());
        if (action != null) {
            action.run();
        } else {
            Logging.INSTANCE.debug(LOG, "No clear action for view {}", view.getId());
        }
    }

    /**
     * Runs after onClearProperty has emptied the contact: the company is emptied too and the
     * pair's loader shows the full lists again.
     */
    void onClearResponsible(View view) {
        if (views.responsible == null) {
            return;
        }
        // As in the selection handler, ids other than the CO and CT buttons are treated as SC.
        final int id = view.getId();
        final int loaderId;
        final Spinner company;
        if (id == R.id.responsible_co_clear) {
            loaderId = Loaders.RESPONSIBLE_CO_CONTACTS;
            company = views.responsible.spResponsibleCOCompany;
        } else if (id == R.id.responsible_ct_clear) {
            loaderId = Loaders.RESPONSIBLE_CT_CONTACTS;
            company = views.responsible.spResponsibleCTCompany;
        } else {
            loaderId = Loaders.RESPONSIBLE_SC_CONTACTS;
            company = views.responsible.spResponsibleSCCompany;
        }
        clearSpinner(company);
        // Both ids are sent as -1 instead of being read back from the spinners, so the event
        // states no selection whatever the spinners report at this moment.
        AppState.getInstance().getEventBus().post(new DependentResponsibleSelectedEvent(loaderId,
                DependentResponsibleSelectedEvent.SOURCE_TYPE_CONTACT, -1L, -1L, false));
    }

    /**
     * Empties attribute group and attribute; the attribute loader then shows all attributes again.
     */
    void onAttributeClear(View view) {
        if (views.attribute == null) {
            return;
        }
        clearSpinner(views.attribute.spAttributeGroup);
        clearSpinner(views.attribute.spAttributeShort);
        // Posted directly rather than through postAttributeSelection, so it goes out even while
        // isDependencyBusy is set, and it carries -1 for both ids.
        AppState.getInstance().getEventBus().post(new DependentAttributeSelectedEvent(Loaders.ATTRIBUTES,
                DependentAttributeSelectedEvent.SOURCE_TYPE_ATTRIBUTE, -1L, -1L, false));
    }

    /**
     * The transparent view over a list spinner: the list is chosen in the selection dialog
     * instead of the spinner's drop-down.
     */
    void onClickCatcherClicked(TextView catcher) {
        final int id = catcher.getId();
        Spinner spinner = null;
        TextView label = null;
        // type is 0 only when no spinner matched, and then nothing is requested.
        int type = 0;
        // Ids are matched only within bound sections, so a catcher whose section is unbound ends
        // in the debug log below.
        if (views.execution != null) {
            if (id == R.id.company_click_catcher) {
                spinner = views.execution.spCompany;
                label = views.execution.lblCompanyLabel;
                // Execution, responsible, classification, project and costs lists pass usage
                // counter types, and the attribute lists pass SelectionDialogActivity's own types.
                // Both arrive as the same int parameter.
                type = UsageCounterType.COMPANY;
            } else if (id == R.id.craft_click_catcher) {
                spinner = views.execution.spCraft;
                label = views.execution.lblCraftLabel;
                type = UsageCounterType.CRAFT;
            } else if (id == R.id.order_click_catcher) {
                spinner = views.execution.spOrder;
                label = views.execution.lblOrderLabel;
                type = UsageCounterType.ORDER;
            }
        }
        if (views.attribute != null) {
            if (id == R.id.attribute_group_click_catcher) {
                spinner = views.attribute.spAttributeGroup;
                // Group and attribute share one label, so the dialog shows the same title for
                // both.
                label = views.attribute.lbAttribute;
                type = SelectionDialogActivity.TYPE_ATTRIBUTE_GROUP;
            } else if (id == R.id.attribute_short_click_catcher) {
                spinner = views.attribute.spAttributeShort;
                label = views.attribute.lbAttribute;
                type = SelectionDialogActivity.TYPE_ATTRIBUTE;
            }
        }
        if (views.responsible != null) {
            final Views.Responsible r = views.responsible;
            if (id == R.id.responsible_co_company_click_catcher) {
                spinner = r.spResponsibleCOCompany;
                label = r.lblResponsibleCOLabel;
                type = UsageCounterType.COMPANY;
            } else if (id == R.id.responsible_co_contact_click_catcher) {
                spinner = r.spResponsibleCOContact;
                label = r.lblResponsibleCOLabel;
                type = UsageCounterType.CONTACT;
            } else if (id == R.id.responsible_ct_company_click_catcher) {
                spinner = r.spResponsibleCTCompany;
                label = r.lblResponsibleCTLabel;
                type = UsageCounterType.COMPANY;
            } else if (id == R.id.responsible_ct_contact_click_catcher) {
                spinner = r.spResponsibleCTContact;
                label = r.lblResponsibleCTLabel;
                type = UsageCounterType.CONTACT;
            } else if (id == R.id.responsible_sc_company_click_catcher) {
                spinner = r.spResponsibleSCCompany;
                label = r.lblResponsibleSCLabel;
                type = UsageCounterType.COMPANY;
            } else if (id == R.id.responsible_sc_contact_click_catcher) {
                spinner = r.spResponsibleSCContact;
                label = r.lblResponsibleSCLabel;
                type = UsageCounterType.CONTACT;
            }
        }
        if (views.classification != null) {
            final Views.Classification c = views.classification;
            if (id == R.id.class1_click_catcher) {
                spinner = c.spClass1;
                label = c.lblClass1Label;
                type = UsageCounterType.CLASSIFICATION;
            } else if (id == R.id.class2_click_catcher) {
                spinner = c.spClass2;
                label = c.lblClass2Label;
                type = UsageCounterType.CLASSIFICATION;
            } else if (id == R.id.class3_click_catcher) {
                spinner = c.spClass3;
                label = c.lblClass3Label;
                type = UsageCounterType.CLASSIFICATION;
            } else if (id == R.id.class4_click_catcher) {
                spinner = c.spClass4;
                label = c.lblClass4Label;
                type = UsageCounterType.CLASSIFICATION;
            }
        }
        if (views.projectSpecific != null) {
            if (id == R.id.project1_click_catcher) {
                spinner = views.projectSpecific.spProject1;
                label = views.projectSpecific.lblProject1Label;
                type = UsageCounterType.USERDEFINED;
            } else if (id == R.id.project2_click_catcher) {
                spinner = views.projectSpecific.spProject2;
                label = views.projectSpecific.lblProject2Label;
                type = UsageCounterType.USERDEFINED;
            }
        }
        if (views.costs != null) {
            if (id == R.id.costs_responsible_click_catcher) {
                spinner = views.costs.spCostsResponsible;
                label = views.costs.lblCostsResponsibleLabel;
                type = UsageCounterType.COMPANY;
            } else if (id == R.id.costs_responsible_order_click_catcher) {
                spinner = views.costs.spCostsResponsibleOrder;
                label = views.costs.lblCostsResponsibleOrderLabel;
                type = UsageCounterType.ORDER;
            }
        }
        if (spinner == null) {
            Logging.INSTANCE.debug(LOG, "Click catcher {} belongs to no bound section", id);
            return;
        }
        // A missing label is passed as an empty string, never null.
        callbacks.onListSelectionRequested(type, label == null ? "" : label.getText().toString(), spinner);
    }

    void onDateFieldSelected(View view) {
        callbacks.onDateSelectionRequested(view);
    }

    /**
     * The dependency switch of the execution section: while it is on, company, craft and order
     * narrow each other's lists. The choice is kept in the user's preferences.
     */
    void onDependencySwitchChanged(Switch dependencySwitch) {
        if (views.execution == null) {
            return;
        }
        // the controller takes the current values while it is still off
        if (!dependencyExecutionController.isActive()) {
            // The spinners' current ids are copied in first, so setActive judges the values on
            // screen rather than whatever the controller last held. An empty spinner gives -1.
            dependencyExecutionController.setCompanyId(selectedIdOrNone(views.execution.spCompany));
            dependencyExecutionController.setCraftId(selectedIdOrNone(views.execution.spCraft));
            dependencyExecutionController.setOrderId(selectedIdOrNone(views.execution.spOrder));
        }
        boolean active = dependencySwitch.isChecked();
        if (!dependencyExecutionController.setActive(active)) {
            // the current company, craft and order do not belong together
            active = false;
            // When setActive refuses, false is what gets stored in the preferences and posted, not
            // the switch's requested state.
            dependencySwitch.setChecked(false);
        }
        SharedPreferences preferences = AppState.getInstance().getSession()
                .getUserPreferences(dependencySwitch.getContext());
        // apply updates the in-memory preferences at once and writes to disk in the background.
        preferences.edit().putBoolean(Preferences.User.DEPENDENCY_SWITCH_ACTIVE, active).apply();
        // The event carries the ids the controller holds after setActive, together with the final
        // active state.
        AppState.getInstance().getEventBus().post(new DependencySwitchChangedEvent(active,
                dependencyExecutionController.getCompanyId(),
                dependencyExecutionController.getCraftId(),
                dependencyExecutionController.getOrderId()));
    }

    void onStructureSelectionClicked() {
        callbacks.onStructureSelectionRequested();
    }

    //endregion

    //region helpers

    private void postAttributeSelection(int sourceType) {
        if (isDependencyBusy || views.attribute == null) {
            return;
        }
        // Both current ids are sent whichever spinner moved, and sourceType says which one did.
        // Example: picking a group while no attribute is chosen posts SOURCE_TYPE_GROUP, the group
        // id and -1.
        AppState.getInstance().getEventBus().post(new DependentAttributeSelectedEvent(Loaders.ATTRIBUTES,
                sourceType, selectedIdOrNone(views.attribute.spAttributeGroup),
                selectedIdOrNone(views.attribute.spAttributeShort), true));
    }

    private void postDependencyListChange(int targetLoaderId, Spinner source, int sourceType) {
        // The screen is told which loader to expect before the event goes out, so it is ready when
        // that loader's narrowed list arrives.
        callbacks.onDependencyListChangeExpected(targetLoaderId);
        AppState.getInstance().getEventBus().post(
                new DependencyListChangedEvent(targetLoaderId, selectedIdOrNone(source), sourceType));
    }

    /**
     * The selected item's id, or -1 (no selection) when the spinner has no list or no choice.
     */
    private static long selectedIdOrNone(Spinner spinner) {
        // SpinnerUtil reports no selection as null. It is mapped to -1 so that events and the
        // controller always get a plain long.
        Long id = SpinnerUtil.getSelectedItemId(spinner);
        return id == null ? -1L : id;
    }

    /**
     * Selects the list's no-selection entry (id -1), as the user would.
     */
    private static void clearSpinner(Spinner spinner) {
        SpinnerUtil.selectItem(spinner, -1L);
    }

    private void putClearText(int clearId, final TextView field) {
        // The runnable holds the view bound when the map was built; after a rebind it acts on the
        // old view until the map is rebuilt.
        clearActionMap.put(clearId, new Runnable() {
            @Override
            public void run() {
                field.setText("");
            }
        });
    }

    private void putClearSpinner(int clearId, final Spinner spinner) {
        clearActionMap.put(clearId, new Runnable() {
            @Override
            public void run() {
                clearSpinner(spinner);
            }
        });
    }

    //endregion

    /**
     * What the form asks of its screen.
     */
    public interface IFaultEntryViewHolderCallbacks {
        /**
         * Called from onDateFieldSelected with the clicked date view.
         */
        void onDateSelectionRequested(View view);

        /**
         * Called after onClearDate has emptied the field, even when the button's id matched none
         * of the three date fields.
         */
        void onDateCleared(View view);

        /**
         * @param type    kind of list, as SelectionDialogActivity takes it
         * @param label   the field's label
         * @param spinner the spinner that receives the choice
         */
        void onListSelectionRequested(int type, String label, Spinner spinner);

        /**
         * The loader with this id will deliver a list narrowed by the user's choice.
         */
        void onDependencyListChangeExpected(int targetLoaderId);

        void onStructureSelectionRequested();
    }

    /**
     * The sections of the form. Each bind method binds one section from the given root view, with
     * the section's checked-in view binding, and returns this for chaining.
     */
    public static class Views {
        public Attribute attribute;
        public Classification classification;
        public Costs costs;
        public Description description;
        public DescriptionFilter descriptionFilter;
        public Errors errors;
        public Execution execution;
        public Layout layout;
        public NumberFilter number;
        public Pool pool;
        public ProjectSpecific projectSpecific;
        public Responsible responsible;
        public SearchId searchId;
        public Status status;
        public StatusGroup statusGroup;
        public Structure structure;

        /**
         * Hides the container when every one of its deciding views is gone, and shows it
         * otherwise.
         */
        public static void hideContainerIfAllGone(List<View> visibilityDeciders, View container) {
            // A null list or container leaves visibility unchanged. An empty list hides the
            // container, since no decider is visible. Example: deciders GONE and INVISIBLE keep
            // the container VISIBLE, because only GONE counts as hidden.
            if (visibilityDeciders == null || container == null) {
                return;
            }
            for (View decider : visibilityDeciders) {
                if (decider.getVisibility() != View.GONE) {
                    container.setVisibility(View.VISIBLE);
                    return;
                }
            }
            container.setVisibility(View.GONE);
        }

        /**
         * The sections of the fault entry form.
         */
        public Views bindAllRegular(View view) {
            // Filter and status sections (number, descriptionFilter, status, statusGroup,
            // searchId, structure, layout) are not bound here and stay null on the entry form.
            return bindErrors(view)
                    .bindDescription(view)
                    .bindAttribute(view)
                    .bindExecution(view)
                    .bindResponsible(view)
                    .bindClassification(view)
                    .bindCosts(view)
                    .bindProjectSpecific(view)
                    .bindPool(view);
        }

        public Views bindErrors(View view) {
            // A new section object replaces any earlier one. Maps built from the old views keep
            // them until they are rebuilt.
            errors = new Errors();
            ButterKnife.bind(errors, view);
            return this;
        }

        public Views bindDescription(View view) {
            description = new Description();
            ButterKnife.bind(description, view);
            return this;
        }

        public Views bindDescriptionFilter(View view) {
            descriptionFilter = new DescriptionFilter();
            ButterKnife.bind(descriptionFilter, view);
            return this;
        }

        public Views bindNumbers(View view) {
            number = new NumberFilter();
            ButterKnife.bind(number, view);
            return this;
        }

        public Views bindAttribute(View view) {
            attribute = new Attribute();
            ButterKnife.bind(attribute, view);
            return this;
        }

        public Views bindExecution(View view) {
            execution = new Execution();
            ButterKnife.bind(execution, view);
            return this;
        }

        public Views bindResponsible(View view) {
            responsible = new Responsible();
            ButterKnife.bind(responsible, view);
            return this;
        }

        public Views bindClassification(View view) {
            classification = new Classification();
            ButterKnife.bind(classification, view);
            return this;
        }

        public Views bindProjectSpecific(View view) {
            projectSpecific = new ProjectSpecific();
            ButterKnife.bind(projectSpecific, view);
            return this;
        }

        public Views bindCosts(View view) {
            costs = new Costs();
            ButterKnife.bind(costs, view);
            return this;
        }

        public Views bindPool(View view) {
            pool = new Pool();
            ButterKnife.bind(pool, view);
            return this;
        }

        public Views bindStructure(View view) {
            structure = new Structure();
            ButterKnife.bind(structure, view);
            return this;
        }

        public Views bindStatus(View view) {
            status = new Status();
            ButterKnife.bind(status, view);
            return this;
        }

        public Views bindStatusGroup(View view) {
            statusGroup = new StatusGroup();
            ButterKnife.bind(statusGroup, view);
            return this;
        }

        public Views bindSearchId(View view) {
            searchId = new SearchId();
            ButterKnife.bind(searchId, view);
            // Runs the text handler once at bind time, so the clear button already matches any
            // text present before the first edit.
            searchId.onTextChanged(searchId.txtSearchId.getText());
            return this;
        }

        public Views bindLayout(View view) {
            layout = new Layout();
            ButterKnife.bind(layout, view);
            return this;
        }

        /**
         * lbAttribute serves both attribute click catchers as their label.
         */
        public static class Attribute {
            public TextView lbAttribute;
            public ExtendedSpinner spAttributeShort;
            public ExtendedSpinner spAttributeGroup;
            public TextView catcherAttributeGroup;
            public TextView catcherAttributeShort;
            public View container;
            public View clearAttribute;
            public ImageView attributeImage;
            public List<View> visibilityDeciders;
        }

        /**
         * Each classNList holds the views of one field and is hidden through
         * itemContainerConnectionMap. visibilityDeciders decide whether the section's container
         * stays shown.
         */
        public static class Classification {
            public View container;
            public TextView txtCatClassification;
            public TextView lblClass1Label;
            public Spinner spClass1;
            public View class1Container;
            public TextView lblClass2Label;
            public Spinner spClass2;
            public View class2Container;
            public TextView lblClass3Label;
            public Spinner spClass3;
            public View class3Container;
            public TextView lblClass4Label;
            public Spinner spClass4;
            public View class4Container;
            public List<View> visibilityDeciders;
            public List<View> class1List;
            public List<View> class2List;
            public List<View> class3List;
            public List<View> class4List;

            /**
             * Does not watch its deciders. Call it after field views have been hidden or shown.
             */
            public void hideContainerIfAllGone() {
                Views.hideContainerIfAllGone(visibilityDeciders, container);
            }
        }

        public static class Costs {
            public View container;
            public TextView txtCatCosts;
            public TextView lblCosts1Label;
            public LocalizedEditText txtCosts1;
            public View costs1Container;
            public TextView lblCosts2Label;
            public LocalizedEditText txtCosts2;
            public View costs2Container;
            public TextView lblCosts3Label;
            public LocalizedEditText txtCosts3;
            public View costs3Container;
            public TextView lblCosts4Label;
            public LocalizedEditText txtCosts4;
            public View costs4Container;
            public TextView lblCosts5Label;
            public LocalizedEditText txtCosts5;
            public View costs5Container;
            public TextView lblCostsResponsibleLabel;
            public Spinner spCostsResponsible;
            public View costsResponsibleContainer;
            public TextView lblCostsResponsibleOrderLabel;
            public Spinner spCostsResponsibleOrder;
            public View costsResponsibleOrderContainer;
            public List<View> visibilityDeciders;
            public List<View> costs1List;
            public List<View> costs2List;
            public List<View> costs3List;
            public List<View> costs4List;
            public List<View> costs5List;
            public List<View> costsResponsibleList;
            public List<View> costsResponsibleOrderList;

            public void hideContainerIfAllGone() {
                Views.hideContainerIfAllGone(visibilityDeciders, container);
            }

            /**
             * Costs are kept with two decimal places (FormatUtil.formatCosts), so a third decimal
             * typed into a cost field is dropped.
             */
            void onCostChanged(Editable editable) {
                String text = editable.toString();
                // The later of the two separators counts, so decimals after a point or a comma are
                // both cut. Example: "12,345" has its separator at index 2 with three digits after
                // it, so delete(5, 6) leaves "12,34".
                int separator = Math.max(text.lastIndexOf('.'), text.lastIndexOf(','));
                if (separator >= 0 && text.length() - separator - 1 > 2) {
                    editable.delete(separator + 3, text.length());
                }
            }
        }

        public static class Description {
            public View container;
            public TextView txtCatDesc;
            public TextView lblNumber1Label;
            public TextView txtNumber1;
            public View number1Container;
            public TextView lblDesc11Label;
            public EditText txtDesc11;
            public View desc11Container;
            public TextView lblDesc12Label;
            public EditText txtDesc12;
            public View desc12Container;
            public TextView lblDesc13Label;
            public EditText txtDesc13;
            public View desc13Container;
            public TextView lblStructureLabel;
            public TextView lblStructureSuggestionHint;
            public TextView lblStructurePath;
            public EditText txtStructure;
            public View structureContainer;
            public TextView lblDesc21Label;
            public EditText txtDesc21;
            public View desc21Container;
            public TextView lblDesc22Label;
            public EditText txtDesc22;
            public View desc22Container;
            public TextView lblDesc23Label;
            public EditText txtDesc23;
            public View desc23Container;
            public TextView lblNumber2Label;
            public EditText txtNumber2;
            public View number2Container;
            public TextView lblText1Label;
            public EditText txtText1;
            public View text1Container;
            public TextView lblDate1Label;
            public EditText txtDate1;
            public View date1Container;
            public TextView lblText2Label;
            public EditText txtText2;
            public View text2Container;
            public TextView lblDate2Label;
            public EditText txtDate2;
            public View date2Container;
            public TextView lblText3Label;
            public EditText txtText3;
            public View text3Container;
            public TextView lblDate3Label;
            public EditText txtDate3;
            public View date3Container;
            public List<View> visibilityDeciders;
            public List<View> number1List;
            public List<View> desc11List;
            public List<View> desc12List;
            public List<View> desc13List;
            public List<View> structureList;
            public List<View> desc21List;
            public List<View> desc22List;
            public List<View> desc23List;
            public List<View> number2List;
            public List<View> text1List;
            public List<View> date1List;
            public List<View> text2List;
            public List<View> date2List;
            public List<View> text3List;
            public List<View> date3List;
            public List<AutoCompleteTextView> autoCompleteTextViews;

            public void hideContainerIfAllGone() {
                Views.hideContainerIfAllGone(visibilityDeciders, container);
            }

            /**
             * The hint under the structure offers structures suggested from the plan position.
             */
            void onStructureSuggestionHintClicked() {
                AppState.getInstance().getEventBus().post(new StructureSuggestionListRequestedEvent());
            }
        }

        public static class DescriptionFilter {
            public LinearLayout descriptionContainer;
            public LinearLayout description1Container;
            public LinearLayout description2Container;
            public TextView description1Label;
            public TextView description2Label;
            public EditText description1Field;
            public EditText description2Field;
        }

        public static class Errors {
            public TextView txtErrors;
        }

        public static class Execution {
            public View container;
            public TextView txtCatExecution;
            public Switch dependency;
            public TextView lblCompanyLabel;
            public ExtendedSpinner spCompany;
            public View companyContainer;
            public TextView lblCraftLabel;
            public ExtendedSpinner spCraft;
            public View craftContainer;
            public TextView lblOrderLabel;
            public ExtendedSpinner spOrder;
            public View orderContainer;
            public List<View> visibilityDeciders;
            public List<View> companyList;
            public List<View> craftList;
            public List<View> orderList;

            public void hideContainerIfAllGone() {
                Views.hideContainerIfAllGone(visibilityDeciders, container);
            }
        }

        public static class Layout {
            public View container;
            public Spinner spLayout;
            public ImageView layoutClear;
            public List<View> layoutList;
        }

        public static class NumberFilter {
            public LinearLayout numberContainer;
            public RadioGroup radioButtonGroup;
            public RadioButton radioButtonFaultNumber;
            public RadioButton radioButtonAgNumber;
            public EditText numberfield;
            public TextView faultNumberValidationHint;
        }

        /**
         * Has no view list, so buildItemContainerConnectionMap uses container directly.
         */
        public static class Pool {
            public View container;
            public Spinner spPool;
            public ImageView poolClear;
        }

        public static class ProjectSpecific {
            public View container;
            public TextView lblProject1Label;
            public Spinner spProject1;
            public View project1Container;
            public TextView lblProject2Label;
            public Spinner spProject2;
            public View project2Container;
            public CheckBox opt1;
            public CheckBox opt2;
            public CheckBox opt3;
            public CheckBox opt4;
            public CheckBox opt5;
            public CheckBox opt6;
            public CheckBox opt7;
            public CheckBox opt8;
            public CheckBox opt9;
            public List<View> visibilityDeciders;
            public List<View> project1List;
            public List<View> project2List;
            public List<View> opt1List;
            public List<View> opt2List;
            public List<View> opt3List;
            public List<View> opt4List;
            public List<View> opt5List;
            public List<View> opt6List;
            public List<View> opt7List;
            public List<View> opt8List;
            public List<View> opt9List;
            public List<CheckBox> optList;

            public void hideContainerIfAllGone() {
                Views.hideContainerIfAllGone(visibilityDeciders, container);
            }
        }

        /**
         * Each of the CO, CT and SC pairs has a company spinner, a contact spinner and a clear
         * view; only CO and CT have a switch.
         */
        public static class Responsible {
            public View container;
            public TextView txtCatResponsible;
            public TextView lblResponsibleCOLabel;
            public ExtendedSpinner spResponsibleCOCompany;
            public ExtendedSpinner spResponsibleCOContact;
            public Switch swResponsibleCO;
            public View clearCO;
            public TextView lblResponsibleCTLabel;
            public ExtendedSpinner spResponsibleCTCompany;
            public ExtendedSpinner spResponsibleCTContact;
            public Switch swResponsibleCT;
            public View clearCT;
            public TextView lblResponsibleSCLabel;
            public ExtendedSpinner spResponsibleSCCompany;
            public ExtendedSpinner spResponsibleSCContact;
            public View clearSC;
            public List<View> visibilityDeciders;
            public List<View> responsibleCOList;
            public List<View> responsibleCTList;
            public List<View> responsibleSCList;

            public void hideContainerIfAllGone() {
                Views.hideContainerIfAllGone(visibilityDeciders, container);
            }
        }

        public static class SearchId {
            public EditText txtSearchId;
            public ImageView searchIdClear;

            /**
             * Emptying the text also hides the clear button, through onTextChanged when that
             * handler is bound to the field.
             */
            void onClearClick() {
                txtSearchId.setText("");
            }

            /**
             * The clear button shows only while there is something to clear.
             */
            void onTextChanged(Editable editable) {
                // TextUtils.isEmpty is true for null too. INVISIBLE rather than GONE keeps the
                // button's space, so the field does not shift as text comes and goes.
                searchIdClear.setVisibility(TextUtils.isEmpty(editable) ? View.INVISIBLE : View.VISIBLE);
            }
        }

        public static class StatusGroup {
            public TextView lblStatusGroupLabel;
            public View container;
            public TextView lblCo;
            public RadioButton rbCoOpen;
            public RadioButton rbCoClosed;
            public TextView lblCt;
            public RadioButton rbCtOpen;
            public RadioButton rbCtClosed;
        }

        public static class Status {
            public TextView lblStatusLabel;
            public View container;
            public Spinner spStatus;
            public ImageView statusClear;
            public RadioButton filterViewPointCo;
            public RadioButton filterViewPointCt;
        }

        public static class Structure {
            public TextView lblStructureLabel;
            public TextView lblStructurePath;
            public EditText txtStructure;
            public View structureContainer;
            public List<View> structureList;

            /**
             * Shows the structure's name (marked when it was removed) and its path; null empties
             * both.
             */
            public void setStructureValues(de.dorvibex.mm.data.models.Structure structure) {
                if (structure == null) {
                    txtStructure.setText("");
                    lblStructurePath.setText("");
                    return;
                }
                // A removed structure shows its name inside the is_deleted_marker format. The path
                // below is set in either case.
                if (structure.getIsRemoved()) {
                    txtStructure.setText(txtStructure.getContext()
                            .getString(R.string.is_deleted_marker, structure.getDisplayName()));
                } else {
                    txtStructure.setText(structure.getDisplayName());
                }
                lblStructurePath.setText(structure.getDisplayPath());
            }
        }
    }
}
