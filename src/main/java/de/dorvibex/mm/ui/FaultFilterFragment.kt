/*
 * Builds and restores the fault filter form: a retained fragment that inflates the shared fault
 * entry views, fills their spinners from a chain of loaders and turns the user's choices into a
 * FaultFilterSelection. Control runs from onCreateView, which starts the FIELDS loader and writes
 * saved defaults into the views, to fieldLoaderCallback, which applies field names and permissions
 * and only then calls initLoaders to start the contact, company, order, status, execution,
 * attribute and text loaders. Each list callback sets an adapter, restores a selection from
 * currentFault or from the spinner's previous state, and removes its id from initializingLoaders.
 * Shared state lives in currentFault, the view holder's busy flags and the temporary app state,
 * which supplies a saved selection on entry and receives a snapshot in onPause; the
 * faultFilterSelection getter reads the widgets back into a new selection.
 */
package de.dorvibex.mm.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.os.Handler
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.Spinner

import androidx.core.view.ViewCompat
import androidx.fragment.app.viewModels
import androidx.loader.app.LoaderManager
import androidx.loader.app.LoaderManager.LoaderCallbacks
import androidx.loader.content.Loader

import butterknife.ButterKnife
import butterknife.OnClick
import butterknife.Optional

import com.google.common.collect.ImmutableMap
import com.google.common.collect.Maps

import de.dorvibex.mm.R
import de.dorvibex.mm.business.FilterNumberWithRange
import de.dorvibex.mm.business.NumberType
import de.dorvibex.mm.core.AppState
import de.dorvibex.mm.core.constants.ActivityRequests
import de.dorvibex.mm.core.constants.Loaders
import de.dorvibex.mm.core.constants.ViewPoints
import de.dorvibex.mm.core.controllers.PermissionController
import de.dorvibex.mm.core.events.StatusFilterChangedEvent
import de.dorvibex.mm.core.extensions.getSelectedItemIdSafe
import de.dorvibex.mm.core.extensions.setSelectionInUI
import de.dorvibex.mm.core.extensions.setSelectionSafe
import de.dorvibex.mm.core.extensions.setSelectionSafeWithDelay
import de.dorvibex.mm.dagger.Injector
import de.dorvibex.mm.data.IIdEntity
import de.dorvibex.mm.data.controllers.DataAttributeGroupsController
import de.dorvibex.mm.data.controllers.DataCompanyController
import de.dorvibex.mm.data.loaders.AttributeDependencyListLoader
import de.dorvibex.mm.data.loaders.CompanyListLoader
import de.dorvibex.mm.data.loaders.ContactDependencyListLoader
import de.dorvibex.mm.data.loaders.ExecutionDependencyListLoader
import de.dorvibex.mm.data.loaders.FaultTextLoader
import de.dorvibex.mm.data.loaders.FieldListLoader
import de.dorvibex.mm.data.loaders.OrderListLoader
import de.dorvibex.mm.data.loaders.StatusListLoader
import de.dorvibex.mm.data.models.Attribute
import de.dorvibex.mm.data.models.AttributeDao
import de.dorvibex.mm.data.models.Company
import de.dorvibex.mm.data.models.DaoSession
import de.dorvibex.mm.data.models.Fault
import de.dorvibex.mm.data.models.Field
import de.dorvibex.mm.data.models.FieldDao
import de.dorvibex.mm.data.models.Order
import de.dorvibex.mm.data.models.Pool
import de.dorvibex.mm.data.models.Status
import de.dorvibex.mm.ui.adapters.AttributeGroupSpinnerAdapter
import de.dorvibex.mm.ui.adapters.AttributeSpinnerAdapter
import de.dorvibex.mm.ui.adapters.ClassificationSpinnerAdapter
import de.dorvibex.mm.ui.adapters.CompanySpinnerAdapter
import de.dorvibex.mm.ui.adapters.ContactSpinnerAdapter
import de.dorvibex.mm.ui.adapters.CraftSpinnerAdapter
import de.dorvibex.mm.ui.adapters.FaultEntryViewHolder
import de.dorvibex.mm.ui.adapters.OrderSpinnerAdapter
import de.dorvibex.mm.ui.adapters.StatusSpinnerAdapter
import de.dorvibex.mm.ui.controllers.DependencyExecutionController
import de.dorvibex.mm.ui.controllers.FaultController
import de.dorvibex.mm.ui.controllers.FaultEntryFieldController
import de.dorvibex.mm.ui.controllers.FaultEntryLoaderCallbacks
import de.dorvibex.mm.ui.controllers.FaultFilterSelection
import de.dorvibex.mm.ui.controllers.SpinnerUtil
import de.dorvibex.mm.ui.viewmodels.fragments.FaultFilterViewModel
import de.dorvibex.mm.ui.widgets.ExtendedSpinner
import de.dorvibex.mm.util.Logging

import java.io.File
import java.util.HashSet

import org.slf4j.Logger
import org.slf4j.LoggerFactory

@Suppress("LocalVariableName", "PropertyName", "KCS_FIELD_NAME")
class FaultFilterFragment : BaseFragment(), FaultEntryLoaderCallbacks.IActivityProvider {
    /**
     * Holds the class-wide SLF4J logger, which getLogger returns and which is passed to the
     * Logging calls in this class.
     */
    companion object {
        private val LOG = LoggerFactory.getLogger(FaultFilterFragment::class.java)
    }

    /**
     * Range helper around the number input field. It is created in onCreateView with the
     * numberType of that moment, kept in step by onNumberRadioButtonChanged and checkNumberType,
     * and handed as the same object to every selection that the faultFilterSelection getter
     * builds.
     */
    private var _numberWithRange: FilterNumberWithRange? = null
    private var cachedCompany: Long? = null
    private var cachedContact: Long? = null
    /**
     * Session pool read once in onCreateView; poolProvider reports whatever value this field holds
     * when it is asked.
     */
    private var currentPool: Pool? = null
    private var faultEntryLoaderCallbacks: FaultEntryLoaderCallbacks? = null
    /**
     * Loaded fields keyed by their defaultName, set when the FIELDS loader delivers; Guava's
     * uniqueIndex builds an immutable map and throws IllegalArgumentException if two fields share
     * a defaultName.
     */
    private var fieldMap: ImmutableMap<String, Field>? = null
    /**
     * Set from R.id.scroll_container in onCreateView; onActivityResult uses it to scroll back to
     * the spinner that opened the selection dialog.
     */
    private var scrollContainer: ScrollView? = null
    /**
     * Created in onCreateView and dereferenced with !! nearly everywhere else, so the callbacks,
     * click handlers and the selection getter expect onCreateView to have run first.
     */
    private var viewHolder: FaultEntryViewHolder? = null

    /**
     * Working fault whose ids seed the spinner selections. It starts as an empty Fault, is
     * replaced in initLoaders by the fault of a saved FaultFilterSelection, and single ids such as
     * the costs company and costs order ids are set to null once applied.
     */
    private var currentFault: Fault = Fault()

    /**
     * Which number the number field filters on: NUMBER1 until the radio buttons or a restored
     * selection change it. checkNumberType and the faultFilterSelection getter both copy it into
     * _numberWithRange.
     */
    private var numberType: NumberType? = NumberType.NUMBER1

    /**
     * Ids of loaders whose first result is still awaited. initLoaders fills it and
     * checkInitializingLoadersFinished drains it as each callback finishes, so it is empty once
     * every listed loader has delivered at least once.
     */
    private val initializingLoaders = HashSet<Int>()
    /**
     * Loader ids whose next result should auto-select a lone real entry. The company and order
     * callbacks call remove when their result arrives; remove returns true only if the id was
     * present, so the auto-select branch runs once per added id.
     */
    private val expectingDependencyLoaderResult = HashSet<Int>()
    private var firstCompanyLoad = true
    /**
     * Created with the no-argument constructor, so it posts to the looper of the thread that
     * constructs the fragment. The callbacks use it to clear the view holder's busy flags 200 ms
     * after their spinner updates.
     */
    val handler: Handler = Handler()

    /**
     * Fragment-scoped view model; onViewCreated observes its classification lists.
     */
    private val vm: FaultFilterViewModel by viewModels()

    /**
     * Lambda provider that reads currentFault at call time, so callers see the fault that is
     * current then, not the one present when the fragment was built.
     */
    private val faultProvider = FaultEntryLoaderCallbacks.IFaultProvider { currentFault }

    /**
     * Same pattern as faultProvider: returns currentPool as it is when called.
     */
    private val poolProvider = FaultEntryLoaderCallbacks.IPoolProvider { currentPool }

    /**
     * Retains the fragment instance across configuration changes, so fields such as currentFault,
     * onFirstLoad and the loader id sets keep their values when the activity is recreated.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        setRetainInstance(true)
    }

    /**
     * Inflates the filter layout, binds every view group of the view holder, creates the number
     * range helper and starts only the FIELDS loader; the remaining loaders start after that
     * loader delivers. setupDefaultValues runs last because it writes into views that exist only
     * after the bind chain and the two view holder maps are built.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_fault_filter, container, false)
        // ButterKnife binds this fragment's @OnClick handlers to the inflated view; the returned
        // unbinder is kept in the inherited field.
        unbinder = ButterKnife.bind(this, view)

        // Assign the ScrollView from the inflated layout
        scrollContainer = view.findViewById(R.id.scroll_container)
        // Pool, property and structure hint containers, removed from layout below when the host is
        // a FaultFilterActivity.
        val containerPool = view.findViewById<LinearLayout>(R.id.container_pool)
        val containerProps = view.findViewById<LinearLayout>(R.id.propertyContainer)
        val containerStructure = view.findViewById<RelativeLayout>(R.id.structureHint)

        // Only a FaultFilterActivity host hides these three containers with GONE; with any other
        // host they keep the visibility set by the layout.
        if (activity != null && activity is FaultFilterActivity) {
            containerPool.setVisibility(View.GONE)
            containerProps.setVisibility(View.GONE)
            containerStructure.setVisibility(View.GONE)
        }

        // Read before the view holder is built; poolProvider returns this value until something
        // reassigns it.
        currentPool = AppState.getInstance().getSession().getPool()

        // Enable Nested Scrolling on the outer ScrollView
        if (view is ScrollView) {
            ViewCompat.setNestedScrollingEnabled(view, true)
        }

        // Initialize the ViewHolder
        viewHolder = FaultEntryViewHolder(view, callbacks)

        // Bind views using fluent API on the ViewHolder
        (viewHolder!!.views
            .bindNumbers(view)
            .bindDescriptionFilter(view)
            .bindAttribute(view)
            .bindExecution(view)
            .bindResponsible(view)
            .bindClassification(view)
            .bindProjectSpecific(view)
            .bindCosts(view)
            .bindPool(view)
            .bindStructure(view)
            .bindStatus(view)
            .bindStatusGroup(view))

        // The number view group's numberfield is the input the range helper works on; the helper
        // starts with numberType as it stands now, NUMBER1 on a fresh instance.
        val _number = viewHolder!!.views.number
        _numberWithRange = FilterNumberWithRange(getActivity(), _number.numberfield, numberType)

        // Both maps are built from the views bound above, so these calls must follow the bind
        // chain.
        viewHolder!!.buildClearActionMap()
        viewHolder!!.buildItemContainerConnectionMap()

        // Both responsible switches are hidden here at once, before any loader result arrives;
        // hideUnnecessaryFields hides them again later.
        viewHolder!!.views.responsible.swResponsibleCO!!.setVisibility(View.GONE)
        viewHolder!!.views.responsible.swResponsibleCT!!.setVisibility(View.GONE)

        // Only FIELDS starts here. Its callback applies field names and permissions and then calls
        // initLoaders, so every other list loader waits until the field definitions have arrived.
        LoaderManager.getInstance(this).initLoader(Loaders.FIELDS, null, fieldLoaderCallback)

        // Writes structure, pool, saved filter values and field visibility into the views bound
        // above.
        setupDefaultValues()

        return view
    }

    /**
     * Builds one shared Bundle of loader arguments and starts the remaining loaders.
     * STATUS_VIEWPOINT comes from the stored preference and is overridden by the view point of a
     * saved status. Contact ids are put before the contact, company, order and status loaders are
     * created, while COMPANY_ID, CRAFT_ID and ORDER_ID go into the same Bundle only afterwards,
     * before the execution and attribute loaders start.
     */
    private fun initLoaders() {
        LOG.info("initLoaders()")
        // checkInitializingLoadersFinished removes these ids one at a time. CRAFTS and ORDERS get
        // no initLoader call of their own; the execution callback removes them together with
        // COMPANIES.
        initializingLoaders.add(Loaders.CRAFTS)
        initializingLoaders.add(Loaders.COMPANIES)
        initializingLoaders.add(Loaders.ORDERS)
        initializingLoaders.add(Loaders.RESPONSIBLE_CO_CONTACTS)
        initializingLoaders.add(Loaders.RESPONSIBLE_CT_CONTACTS)
        initializingLoaders.add(Loaders.RESPONSIBLE_SC_CONTACTS)
        initializingLoaders.add(Loaders.COSTS_RESPONSIBLE)
        initializingLoaders.add(Loaders.COSTS_RESPONSIBLE_ORDER)
        initializingLoaders.add(Loaders.ATTRIBUTES)

        // One Bundle is shared by every loader started below, so keys added later reach only the
        // loaders created after them.
        val loaderArgs = Bundle()
        // -1 is the preference default and also the value onViewPointChanged stores for the all
        // button; in both cases no STATUS_VIEWPOINT is put, and the status loader falls back to
        // view point 1.
        val viewPoint: Int =
            AppState.getInstance().getSession().getUserPreferences(getActivity())
                .getInt("SELECTED_STATUS_VIEWPOINT_FILTER", -1)
        if (viewPoint != -1) {
            loaderArgs.putInt("STATUS_VIEWPOINT", viewPoint)
        }

        //reload Data from TemporaryState
        if (AppState.getInstance().getTemporaryState().faultFilterSelection != null) {
            // A saved selection replaces currentFault, so the id arguments below and the later
            // callbacks restore its values. If its status still loads from the database, that
            // status's view point overrides the preference read above; a status id that loads
            // nothing leaves the preference value in place.
            val previousSelection: FaultFilterSelection =
                AppState.getInstance().getTemporaryState().faultFilterSelection
            currentFault = previousSelection.fault
            val statusId: Long? = previousSelection.statusId
            if (statusId != null) {
                val status: Status? = AppState.getInstance().getDaoSession().getStatusDao()
                    .load(statusId)
                if (status != null) {
                    loaderArgs.putInt("STATUS_VIEWPOINT", status.getViewPoint())
                }
            }
        }

        //dependency filter
        val contactCoId: Long? = currentFault.getContactCoId()
        // A stored CO contact id lets the contact dependency loader preselect that contact and
        // derive its company; with no id the loader starts without a preselection.
        if (contactCoId != null) {
            if ((contactCoId as Any) is Int) {
                loaderArgs.putInt("CONTACT_CO", contactCoId.toInt())
            } else {
                loaderArgs.putLong("CONTACT_CO", contactCoId.toLong())
            }
        }
        val contactCtId: Long? = currentFault.getContactCtId()
        if (contactCtId != null) {
            if ((contactCtId as Any) is Int) {
                loaderArgs.putInt("CONTACT_CT", contactCtId.toInt())
            } else {
                loaderArgs.putLong("CONTACT_CT", contactCtId.toLong())
            }
        }
        val contactScId: Long? = currentFault.getContactScId()
        if (contactScId != null) {
            if ((contactScId as Any) is Int) {
                loaderArgs.putInt("CONTACT_SC", contactScId.toInt())
            } else {
                loaderArgs.putLong("CONTACT_SC", contactScId.toLong())
            }
        }


        // List Boxen Initialisieren
        LoaderManager.getInstance(this)
            .initLoader(Loaders.RESPONSIBLE_CO_CONTACTS, loaderArgs, contactDependencyLoaderCallback)
        LoaderManager.getInstance(this)
            .initLoader(Loaders.RESPONSIBLE_CT_CONTACTS, loaderArgs, contactDependencyLoaderCallback)
        LoaderManager.getInstance(this)
            .initLoader(Loaders.RESPONSIBLE_SC_CONTACTS, loaderArgs, contactDependencyLoaderCallback)
        // COSTS_RESPONSIBLE goes through the company callback, whose onCreateLoader reaches its
        // else branch and adds the plain no-selection entry.
        LoaderManager.getInstance(this)
            .initLoader(Loaders.COSTS_RESPONSIBLE, loaderArgs, companyLoaderCallback)
        // Order list for the costs order spinner; its onCreateLoader always adds a no-selection
        // entry.
        LoaderManager.getInstance(this)
            .initLoader(Loaders.COSTS_RESPONSIBLE_ORDER, loaderArgs, orderLoaderCallback)
        // Status list whose view point comes from STATUS_VIEWPOINT in the Bundle, or 1 when that
        // key is absent.
        LoaderManager.getInstance(this)
            .initLoader(Loaders.STATUS, loaderArgs, statusLoaderCallback)

        //Execution Loaders
        val companyId: Long? = currentFault.getCompanyId()
        // Company, craft and order ids are added only now, after the contact, costs and status
        // loaders were created, so only the execution and attribute loaders get the Bundle with
        // these keys.
        if (companyId != null) {
            if ((companyId as Any) is Int) {
                loaderArgs.putInt("COMPANY_ID", companyId.toInt())
            } else {
                loaderArgs.putLong("COMPANY_ID", companyId.toLong())
            }
        }
        val craftId: Long? = currentFault.getCraftId()
        if (craftId != null) {
            if ((craftId as Any) is Int) {
                loaderArgs.putInt("CRAFT_ID", craftId.toInt())
            } else {
                loaderArgs.putLong("CRAFT_ID", craftId.toLong())
            }
        }
        val orderId: Long? = currentFault.getOrderId()
        if (orderId != null) {
            if ((orderId as Any) is Int) {
                loaderArgs.putInt("ORDER_ID", orderId.toInt())
            } else {
                loaderArgs.putLong("ORDER_ID", orderId.toLong())
            }
        }
        // One loader fills all three execution spinners; its callback removes COMPANIES, CRAFTS
        // and ORDERS from initializingLoaders.
        LoaderManager.getInstance(this)
            .initLoader(
                Loaders.COMPANIES,
                loaderArgs,
                executionDependencyLoaderCallback
            )

        // The attribute callback takes the attribute id from currentFault, not from the Bundle.
        LoaderManager.getInstance(this)
            .initLoader(Loaders.ATTRIBUTES, loaderArgs, attributeDependencyLoaderCallback)

        // Fault texts need no arguments; their callback feeds the autocomplete adapters of the
        // description fields.
        LoaderManager.getInstance(this)
            .initLoader(Loaders.FAULT_TEXTS, null, faultTextLoaderCallback)
        // Runs after every loader is started and only changes view visibility.
        hideUnnecessaryFields()
    }

    /**
     * Observes classification lists with the view lifecycle as owner, so no update arrives after
     * the view is destroyed. Each emission is a pair of level and list: the matching spinner gets
     * a new adapter, and the fault's id for that level, if any, is selected after a delay.
     * Example: level 2 with classification2Id 40 sets the spClass2 adapter, logs the name of the
     * entry with id 40 and calls setSelectionSafeWithDelay(40).
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        vm.getClassifications().observe(
            getViewLifecycleOwner(),
            { result ->
                val classLevel: Int = result.first

                val classList = result.second

                // Emissions that arrive before onCreateView has built the view holder are dropped.
                if (viewHolder == null) return@observe

                // Map the ViewHolder's Spinner based on classLevel
                val (targetSpinner, currentItemId) = when (classLevel) {
                    // Levels 1 to 3 map to their own spinners; any other level, such as 0 or 5,
                    // falls to spClass4 and the fourth classification id.
                    1 -> Pair(viewHolder!!.views.classification.spClass1, currentFault.getClassification1Id())
                    2 -> Pair(viewHolder!!.views.classification.spClass2, currentFault.getClassification2Id())
                    3 -> Pair(viewHolder!!.views.classification.spClass3, currentFault.getClassification3Id())
                    else -> Pair(viewHolder!!.views.classification.spClass4, currentFault.getClassification4Id())
                }

                // Set the adapter for the specific spinner
                targetSpinner.setAdapter(ClassificationSpinnerAdapter(targetSpinner.getContext(), classList))

                // If there is an ID to select (from a saved Fault), set it now
                if (currentItemId != null) {
                    // Nil is only a log placeholder for an id that is not in the new list; the
                    // delayed selection is still attempted.
                    val foundName =
                        classList.find { item -> item.getId() == currentItemId }?.displayName ?: "Nil"
                    Logging.info(
                        LOG,
                        "Classification { currentItemId = $currentItemId -> $foundName }"
                    )
                    targetSpinner.setSelectionSafeWithDelay(currentItemId)
                }
            })
    }

    /**
     * Bound by ButterKnife to both number radio buttons. The clicked button sets numberType and
     * its validation hint; an unknown id falls back to NUMBER1 and leaves the hint as it was. The
     * new type is then pushed to the range helper.
     */
    @OnClick(R.id.radioFaultNumber, R.id.radioAgNumber)
    fun onNumberRadioButtonChanged(radioButton: RadioButton) {
        when (radioButton.getId()) {
            R.id.radioFaultNumber -> {
                numberType = NumberType.NUMBER1
                viewHolder!!.views.number.faultNumberValidationHint
                    .setText(getString(R.string.number_input_validation_number1_hint))
            }

            R.id.radioAgNumber -> {
                numberType = NumberType.NUMBER2
                viewHolder!!.views.number.faultNumberValidationHint
                    .setText(getString(R.string.number_input_validation_number2_hint))
            }

            else -> {
                numberType = NumberType.NUMBER1
            }
        }
        _numberWithRange!!.setNumberType(numberType)
    }

    /**
     * Feeds the company, craft and order spinners from one ExecutionDependencyListLoader result,
     * built from the execution ids found in the loader arguments.
     */
    private val executionDependencyLoaderCallback: LoaderCallbacks<ExecutionDependencyListLoader.Result?> =
        object : LoaderCallbacks<ExecutionDependencyListLoader.Result?> {
            // Each id present in args goes to the builder and is also selected in its spinner at
            // once; a missing key leaves that id null for the validity check below.
            override fun onCreateLoader(id: Int, args: Bundle?): Loader<ExecutionDependencyListLoader.Result?> {
                var companyId: Long? = null
                var craftId: Long? = null
                var orderId: Long? = null

                var builder = ExecutionDependencyListLoader.Builder()
                if (args != null) {
                    if (args.containsKey("COMPANY_ID")) {
                        companyId = args.getLong("COMPANY_ID")

                        builder = builder.setCompanyId(companyId)

                        SpinnerUtil.selectItem(
                            viewHolder!!.views.execution.spCompany,
                            companyId
                        )
                    }
                    if (args.containsKey("CRAFT_ID")) {
                        craftId = args.getLong("CRAFT_ID")

                        builder = builder.setCraftId(craftId)

                        SpinnerUtil.selectItem(
                            viewHolder!!.views.execution.spCraft,
                            craftId
                        )
                    }
                    if (args.containsKey("ORDER_ID")) {
                        orderId = args.getLong("ORDER_ID")

                        builder = builder.setOrderId(orderId)

                        SpinnerUtil.selectItem(
                            viewHolder!!.views.execution.spOrder,
                            orderId
                        )
                    }
                    if (args.containsKey("FAULT_MULTI_SELECT")) {
                        builder = builder.includeMultiSelectItems()
                    }
                }

                var dependencyActive: Boolean

                // Dependency mode is on only when the id combination passes isSelectionValid and
                // the user preference DEPENDENCY_SWITCH_ACTIVE is true. When the fragment has no
                // activity or context, the preferences are not read and the flag stays false.
                if (DependencyExecutionController.isSelectionValid(companyId, craftId, orderId)) {
                    var userPrefs: SharedPreferences? = null
                    if (getActivity() != null && getContext() != null) {
                        userPrefs = getContext()!!.getSharedPreferences(
                            AppState.getInstance().getSession().getUserPreferenceKey(),
                            Context.MODE_PRIVATE
                        )
                    }
                    dependencyActive = false
                    if (userPrefs != null) {
                        dependencyActive =
                            userPrefs.getBoolean("DEPENDENCY_SWITCH_ACTIVE", false)
                    }

                    builder = builder.setDependencyActive(dependencyActive)
                } else {
                    dependencyActive = false
                    // Dependency bei ungültiger Selektion immer deaktivieren
                    builder = builder.setDependencyActive(dependencyActive)
                }

                return builder.build(getContext())
            }

            // Sets the three adapters and restores their selections. The first result takes its
            // ids from currentFault; later results read them from the spinners, so a reload keeps
            // the user's current choices. An empty or null list clears that spinner's adapter, and
            // each non-empty list may auto-select its only real item.
            override fun onLoadFinished(
                loader: Loader<ExecutionDependencyListLoader.Result?>,
                data: ExecutionDependencyListLoader.Result?
            ) {
                // A missing execution group or a null result returns before the initializing ids
                // are removed and before the busy flag is set.
                if (viewHolder!!.views.execution == null || data == null) return

                // 1. Selection restoration / first load detection
                var currentCompanyId: Long?
                var currentCraftId: Long?
                var currentOrderId: Long?
                if (onFirstLoad) {
                    // onFirstLoad is cleared here, so only the first delivered result reads the
                    // ids from currentFault.
                    currentCompanyId = currentFault.getCompanyId()
                    currentCraftId = currentFault.getCraftId()
                    currentOrderId = currentFault.getOrderId()
                    onFirstLoad = false
                } else {
                    currentCompanyId =
                        SpinnerUtil.getSelectedItemId(viewHolder!!.views.execution.spCompany as Spinner)
                    currentCraftId =
                        SpinnerUtil.getSelectedItemId(viewHolder!!.views.execution.spCraft as Spinner)
                    currentOrderId =
                        SpinnerUtil.getSelectedItemId(viewHolder!!.views.execution.spOrder as Spinner)
                }

                // 2. Adapter setup
                val spCompany = viewHolder!!.views.execution.spCompany
                val spCraft = viewHolder!!.views.execution.spCraft
                val spOrder = viewHolder!!.views.execution.spOrder

                // isDependencyBusy stays true while adapters and selections change; the posted
                // runnable at the end clears it 200 ms after this callback.
                viewHolder!!.isDependencyBusy = true
                // Auto selection needs both the checked dependency switch and the result's
                // useAutoSelection flag. Example: switch checked, flag true and a company list
                // with exactly one real company: that company's position is set programmatically
                // even if currentCompanyId points elsewhere; with two real companies
                // currentCompanyId is selected instead.
                val isDependencyActive = viewHolder!!.views.execution.dependency!!.isChecked() &&
                        data.useAutoSelection

                if (data.companies != null && data.companies.size > 0) {
                    val companyAdapter = CompanySpinnerAdapter(getContext(), data.companies)
                    spCompany.setAdapter(companyAdapter)
                    if (isDependencyActive && companyAdapter.getRealItemCount() == 1) {
                        Logging.debug(LOG, "AUTOMATIC_SELECTION_THRESHOLD for Company")
                        spCompany.programmaticallySetPosition(companyAdapter.getFirstRealItemPosition())
                    } else if (currentCompanyId != null) {
                        SpinnerUtil.selectItem(spCompany, currentCompanyId)
                    }
                } else {
                    spCompany.setAdapter(null)
                }

                if (data.crafts != null && data.crafts.size > 0) {
                    val craftAdapter = CraftSpinnerAdapter(getContext(), data.crafts)
                    spCraft.setAdapter(craftAdapter)
                    if (isDependencyActive && craftAdapter.getRealItemCount() == 1) {
                        Logging.debug(LOG, "AUTOMATIC_SELECTION_THRESHOLD for Craft")
                        spCraft.programmaticallySetPosition(craftAdapter.getFirstRealItemPosition())
                    } else if (currentCraftId != null) {
                        SpinnerUtil.selectItem(spCraft, currentCraftId)
                    }
                } else {
                    spCraft.setAdapter(null)
                }

                if (data.orders != null && data.orders.size > 0) {
                    val orderAdapter = OrderSpinnerAdapter(getContext(), data.orders)
                    spOrder.setAdapter(orderAdapter)
                    if (isDependencyActive && orderAdapter.getRealItemCount() == 1) {
                        Logging.debug(LOG, "AUTOMATIC_SELECTION_THRESHOLD for Order")
                        spOrder.programmaticallySetPosition(orderAdapter.getFirstRealItemPosition())
                    } else if (currentOrderId != null) {
                        SpinnerUtil.selectItem(spOrder, currentOrderId)
                    }
                } else {
                    spOrder.setAdapter(null)
                }

                // All three ids are removed here because this single loader fills the company,
                // craft and order spinners.
                checkInitializingLoadersFinished(Loaders.COMPANIES)
                checkInitializingLoadersFinished(Loaders.CRAFTS)
                checkInitializingLoadersFinished(Loaders.ORDERS)

                handler.postDelayed({ viewHolder!!.isDependencyBusy = false }, 200)
            }

            override fun onLoaderReset(loader: Loader<ExecutionDependencyListLoader.Result?>) {
            }
        }

    /**
     * Handles requests from the view holder. List selection opens SelectionDialogActivity with the
     * spinner's item ids and structure selection opens StructureListActivity; both results come
     * back through onActivityResult. The date and dependency hooks do nothing in the filter.
     */
    private val callbacks: FaultEntryViewHolder.IFaultEntryViewHolderCallbacks = object : FaultEntryViewHolder.IFaultEntryViewHolderCallbacks {
        override fun onDateSelectionRequested(view: View) {}

        override fun onListSelectionRequested(type: Int, label: String, spinner: Spinner) {
            // Forward to SelectionDialogActivity
            val itemIds = SpinnerUtil.getItemIds(spinner)
            // A spinner without items opens no dialog.
            if (itemIds == null || itemIds.size == 0) return

            // The fault's project id wins; when it is null the session's current project is used,
            // and the !! expects a project to be set.
            val pid: Long = currentFault.getProjectId()
                ?: AppState.getInstance().getSession().getProject()!!.getId()

            // The spinner id travels with the request and returns as ARGS_SPINNER_ID, which
            // onActivityResult uses to find the spinner again.
            SelectionDialogActivity.startSelectionForResult(
                this@FaultFilterFragment,
                ActivityRequests.REQUEST_SELECTION_DIALOG,
                type,
                label,
                itemIds,
                spinner.getId(),
                pid
            )
        }

        override fun onDateCleared(view: View) {
        }

        // Its result arrives under REQUEST_STRUCTURE_SELECTION and is applied by
        // selectedStructureChanged.
        override fun onStructureSelectionRequested() {
            val intent = Intent(getActivity(), StructureListActivity::class.java)
            startActivityForResult(intent, ActivityRequests.REQUEST_STRUCTURE_SELECTION)
        }

        override fun onDependencyListChangeExpected(targetLoaderId: Int) {}
    }

    /**
     * Routes the two requests started by this fragment. A structure result is applied only on
     * RESULT_OK. A selection dialog result first scrolls to the requesting spinner, whatever the
     * result code, and selects the returned id only on RESULT_OK. Other request codes go to the
     * base class.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == ActivityRequests.REQUEST_STRUCTURE_SELECTION) {
            if (resultCode == Activity.RESULT_OK) {
                selectedStructureChanged(data)
            }
        } else if (requestCode == ActivityRequests.REQUEST_SELECTION_DIALOG) {
            // Without result data there is no spinner id to return to, so nothing changes, not
            // even the scroll position.
            if (data == null) return
            // Scroll back to the spinner that requested the selection
            val contentView = getView()
            // ARGS_SPINNER_ID defaults to -1, which is View.NO_ID, and findViewById returns null
            // for it, so a missing extra ends at the return below.
            val selectedView: View? =
                if (contentView != null) contentView.findViewById<View?>(data.getIntExtra("ARGS_SPINNER_ID", -1)) else null

            if (selectedView == null || !(selectedView is Spinner)) return
            val targetView = selectedView
            // requestChildFocus needs the view that currently holds focus; when nothing is focused
            // the ScrollView is not moved.
            val currentFocus = if (getView() != null) getView()!!.findFocus() else null
            if (currentFocus != null) {
                scrollContainer!!.requestChildFocus(targetView, currentFocus)
            }

            if (resultCode == Activity.RESULT_OK) {
                // ARGS_RESULT defaults to -1 when the extra is absent, and that value is passed to
                // setSelectionInUI unchanged.
                val resultId = data.getLongExtra("ARGS_RESULT", -1)
                targetView.setSelectionInUI(resultId)
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * The structure id defaults to 0 when missing. Both the loaded structure object and the id are
     * stored on currentFault before the structure views are refreshed with the same object.
     */
    private fun selectedStructureChanged(data: Intent?) {
        if (data == null) return
        val structureId = data.getLongExtra("SELECTED_STRUCTURE", 0)
        val structure = AppState.getInstance().getDaoSession().getStructureDao().load(structureId)

        currentFault.setStructure(structure)
        currentFault.setStructureId(structureId)

        viewHolder!!.views.structure.setStructureValues(structure)
    }

    /**
     * Snapshots the form for a restore after a configuration change. The widget values are read by
     * FaultController.getFaultValues, the related entities of currentFault are copied onto that
     * result, and it is stored in the temporary app state.
     */
    override fun onPause() {
        super.onPause()
        Logging.info(LOG, "onPause()")

        // getFaultValues is called here without a field map; the setters below then copy the
        // relations from currentFault.
        val previousSelection = FaultController.getFaultValues(viewHolder, null)
        // The DAO session is attached first because the relation getters below, such as getCompany
        // and getStructure, need it to load related entities.
        currentFault.__setDaoSession(AppState.getInstance().getDaoSession())
        previousSelection.setCompany(currentFault.getCompany())
        previousSelection.setCraft(currentFault.getCraft())
        previousSelection.setOrder(currentFault.getOrder())
        previousSelection.setDate1(currentFault.getDate1())
        previousSelection.setDate2(currentFault.getDate2())
        previousSelection.setDate3(currentFault.getDate3())
        previousSelection.setStructure(currentFault.getStructure())
        previousSelection.setNumber1(currentFault.getNumber1())
        previousSelection.setNumber2(currentFault.getNumber2())
        previousSelection.setNumber2Prefix(currentFault.getNumber2Prefix())
        previousSelection.setClassification1(currentFault.getClassification1())
        previousSelection.setClassification2(currentFault.getClassification2())
        previousSelection.setClassification3(currentFault.getClassification3())
        previousSelection.setClassification4(currentFault.getClassification4())
        previousSelection.setContactCO(currentFault.getContactCO())
        previousSelection.setContactCT(currentFault.getContactCT())
        previousSelection.setContactSC(currentFault.getContactSC())
        previousSelection.setCostsCompany(currentFault.getCostsCompany())
        previousSelection.setCostsOrder(currentFault.getCostsOrder())

        // The snapshot goes to tempFaultForConfigurationRestore, a separate slot from
        // faultFilterSelection, which is the one initLoaders and setupDefaultValues read.
        AppState.getInstance().getTemporaryState()
            .tempFaultForConfigurationRestore = previousSelection
    }

    override fun getLogger(): Logger {
        return LOG
    }

    /**
     * Reads the current form into a new FaultFilterSelection on each access. The field map is
     * queried fresh for the session's project, then pool, fault values, status, number range,
     * descriptions, execution ids, classification ids and both status group choices are copied in.
     * Status groups use 0 for none, 1 for open and 2 for closed: rbCoClosed checked and neither Ct
     * button checked gives statusGroupCo 2 and statusGroupCt 0.
     */
    val faultFilterSelection: FaultFilterSelection
        get() {
            // Keys are the fields' default names; uniqueIndex throws IllegalArgumentException if
            // two fields of the project share one.
            val fieldIdMap =
                Maps.uniqueIndex(
                    AppState.getInstance()
                        .getDaoSession()
                        .getFieldDao()
                        .queryBuilder()
                        .where(
                            FieldDao.Properties.ProjectId.eq(
                                AppState.getInstance().getSession().getProject()!!.getId()
                            )
                        )
                        .list()
                ) { input -> if (input != null) input.defaultName else "" }

            var currentCoStatus: Int = 0
            var currentCtStatus: Int = 0
            // A fresh object on each access; nothing in this fragment keeps a reference to it.
            val selection = FaultFilterSelection()
            selection.poolId = FaultController.getSelectedPool(viewHolder!!)
            selection.fault = FaultController.getFaultValues(viewHolder, fieldIdMap, currentFault)

            // The selected status id is what setupDefaultValues and the status callback later use
            // to restore the status view point and selection.
            selection.statusId = SpinnerUtil.getSelectedItemId(
                viewHolder!!.views.status.spStatus
            )
            // The type is written first, then setFilterValue runs, and the same helper object
            // becomes the selection's number; later changes to _numberWithRange therefore show in
            // selections built earlier, too.
            _numberWithRange!!.type = numberType
            _numberWithRange!!.setFilterValue()
            selection.number = _numberWithRange
            // Description filters are stored as plain strings; empty text gives empty strings,
            // which setupDefaultValues skips when restoring.
            selection.description1 = viewHolder!!.views.descriptionFilter.description1Field.getText().toString()
            selection.description2 = viewHolder!!.views.descriptionFilter.description2Field.getText().toString()
            // The execution ids are the ones the spinners show now, not the ids held in
            // currentFault.
            selection.companyId = SpinnerUtil.getSelectedItemId(
                viewHolder!!.views.execution.spCompany as Spinner
            )
            selection.craftId = SpinnerUtil.getSelectedItemId(
                viewHolder!!.views.execution.spCraft as Spinner
            )
            selection.orderId = SpinnerUtil.getSelectedItemId(
                viewHolder!!.views.execution.spOrder as Spinner
            )

            // Classification ids are read straight from the four classification spinners.
            selection.class1Id = SpinnerUtil.getSelectedItemId(viewHolder!!.views.classification.spClass1)
            selection.class2Id = SpinnerUtil.getSelectedItemId(viewHolder!!.views.classification.spClass2)
            selection.class3Id = SpinnerUtil.getSelectedItemId(viewHolder!!.views.classification.spClass3)
            selection.class4Id = SpinnerUtil.getSelectedItemId(viewHolder!!.views.classification.spClass4)


            if (viewHolder!!.views.statusGroup != null) {
                // Each side becomes 1 when its open button is checked, 2 when its closed button
                // is, and stays 0 when neither is, which setupDefaultValues treats as nothing to
                // restore.
                if (viewHolder!!.views.statusGroup.rbCoOpen!!.isChecked()) currentCoStatus = 1
                else if (viewHolder!!.views.statusGroup.rbCoClosed!!.isChecked()) currentCoStatus =
                    2

                if (viewHolder!!.views.statusGroup.rbCtOpen!!.isChecked()) currentCtStatus = 1
                else if (viewHolder!!.views.statusGroup.rbCtClosed!!.isChecked()) currentCtStatus =
                    2
            }


            selection.statusGroupCo = currentCoStatus
            selection.statusGroupCt = currentCtStatus
            return selection
        }

    /**
     * True until the execution callback delivers its first result. It belongs to the retained
     * instance, and nothing in onCreateView resets it, so a recreated view reads its selections
     * from the spinners.
     */
    var onFirstLoad: Boolean = true

    /**
     * Shows the attribute group's image and records the attribute on currentFault. Null changes
     * nothing; -1 hides the image and clears the attribute id. Any other id is looked up in the
     * database, and if found, the file attribute_group/<groupId>.png under the app files directory
     * is decoded and shown; group 7, for instance, reads attribute_group/7.png. An id that is not
     * in the database leaves the image and currentFault as they were.
     */
    private fun setAttributeAndImage(attributeId: Long?) {
        if (attributeId == null) return
        if (attributeId == -1L) {
            val image: ImageView? =
                getView()!!.findViewById<ImageView?>(R.id.attribute_short_image)
            image!!.setVisibility(View.GONE)
            currentFault.setAttributeId(null)
        } else {
            // Queried by id; an empty list means the attribute is unknown and the branch below is
            // skipped.
            val attribute_list: List<Attribute> =
                AppState.getInstance().getDaoSession().getAttributeDao()
                    .queryBuilder().where(AttributeDao.Properties.Id.eq(attributeId)).list()
            if (attribute_list.size > 0) {
                currentFault.setAttributeId(attribute_list.get(0).getId())
                val attribute_groupId: Long = attribute_list.get(0).getAttribute_groupId()

                val appDataPath = AppState.getInstance().getAppFilesDirectory()

                val attributeGroupDir: File =
                    File(appDataPath, "attribute_group")
                val attributeGroupImage =
                    File(attributeGroupDir, attribute_groupId.toString() + ".png")

                // decodeFile returns null when the file is missing or cannot be decoded; the image
                // view is still made visible and receives the null bitmap, so it shows nothing.
                val photo: Bitmap? = BitmapFactory.decodeFile(attributeGroupImage.getAbsolutePath())

                val image: ImageView? =
                    getView()!!.findViewById<ImageView?>(R.id.attribute_short_image)
                image!!.setVisibility(View.VISIBLE)
                image.setImageBitmap(photo)
            }
        }
    }

    @OnClick(R.id.viewpoint_all, R.id.filter_viewpoint_co, R.id.filter_viewpoint_ct)
    @Optional
    fun onViewPointChanged(button: RadioButton) {
        // -1 stands for the all button and any id not listed in the when.
        var viewPoint: Int = -1
        when (button.getId()) {
            R.id.filter_viewpoint_co -> viewPoint = ViewPoints.CONTRACTOR
            R.id.filter_viewpoint_ct -> viewPoint = ViewPoints.CUSTOMER
        }
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // the event below is posted without waiting for the write.
        AppState.getInstance().getSession().getUserPreferences(getActivity())
            .edit()
            .putInt(
                "SELECTED_STATUS_VIEWPOINT_FILTER",
                viewPoint
            )
            .apply()
        AppState.getInstance().getEventBus().post(StatusFilterChangedEvent(viewPoint))
    }


    /**
     * Feeds the loaded fault texts to every autocomplete field of the description group as
     * drop-down suggestions; a null result removes the suggestions. Adapters are set only while
     * the fragment has an activity.
     */
    private val faultTextLoaderCallback: LoaderCallbacks<MutableList<String?>?> =
        object : LoaderCallbacks<MutableList<String?>?> {
            override fun onLoadFinished(
                loader: Loader<MutableList<String?>?>,
                data: MutableList<String?>?
            ) {
                // Without a description group the loaded texts are ignored.
                if (viewHolder!!.views.description == null) return
                if (data == null) {
                    for (edit in viewHolder!!.views.description.autoCompleteTextViews) {
                        edit.setAdapter(null)
                    }
                } else {
                    // Each field gets its own ArrayAdapter over the same list object.
                    for (edit in viewHolder!!.views.description.autoCompleteTextViews) {
                        if (getActivity() != null) {
                            edit.setAdapter(
                                ArrayAdapter(
                                    getActivity()!!,
                                    android.R.layout.simple_dropdown_item_1line,
                                    data
                                )
                            )
                        }
                    }
                }
            }

            // FaultTextLoader gets the activity as context; the arguments are not used.
            override fun onCreateLoader(id: Int, args: Bundle?): Loader<MutableList<String?>?> {
                return FaultTextLoader(getActivity())
            }

            override fun onLoaderReset(loader: Loader<MutableList<String?>?>) {
            }
        }

    /**
     * Hides parts of the fault entry form
     */
    private fun hideUnnecessaryFields() {
        // hide unnecessary fields in the UI
        viewHolder!!.views.execution.dependency!!.setVisibility(View.GONE)
        viewHolder!!.views.responsible.swResponsibleCO!!.setVisibility(View.GONE)
        viewHolder!!.views.responsible.swResponsibleCT!!.setVisibility(View.GONE)
        // The project-specific options become INVISIBLE, not GONE; hideContainerIfAllGone then
        // decides about their container.
        viewHolder!!.views.projectSpecific.opt1!!.setVisibility(View.INVISIBLE)
        viewHolder!!.views.projectSpecific.opt2!!.setVisibility(View.INVISIBLE)
        viewHolder!!.views.projectSpecific.opt3!!.setVisibility(View.INVISIBLE)
        viewHolder!!.views.projectSpecific.opt4!!.setVisibility(View.INVISIBLE)
        viewHolder!!.views.projectSpecific.opt5!!.setVisibility(View.INVISIBLE)
        viewHolder!!.views.projectSpecific.opt6!!.setVisibility(View.INVISIBLE)
        viewHolder!!.views.projectSpecific.opt7!!.setVisibility(View.INVISIBLE)
        viewHolder!!.views.projectSpecific.opt8!!.setVisibility(View.INVISIBLE)
        viewHolder!!.views.projectSpecific.opt9!!.setVisibility(View.INVISIBLE)
        viewHolder!!.views.projectSpecific.spProject1!!.setVisibility(View.INVISIBLE)
        viewHolder!!.views.projectSpecific.spProject2!!.setVisibility(View.INVISIBLE)

        viewHolder!!.views.projectSpecific.hideContainerIfAllGone()

        // The cost value containers and their labels are removed from layout with GONE.
        viewHolder!!.views.costs.costs1Container!!.setVisibility(View.GONE)
        viewHolder!!.views.costs.costs2Container!!.setVisibility(View.GONE)
        viewHolder!!.views.costs.costs3Container!!.setVisibility(View.GONE)
        viewHolder!!.views.costs.costs4Container!!.setVisibility(View.GONE)
        viewHolder!!.views.costs.costs5Container!!.setVisibility(View.GONE)

        viewHolder!!.views.costs.lblCosts1Label!!.setVisibility(View.GONE)
        viewHolder!!.views.costs.lblCosts2Label!!.setVisibility(View.GONE)
        viewHolder!!.views.costs.lblCosts3Label!!.setVisibility(View.GONE)
        viewHolder!!.views.costs.lblCosts4Label!!.setVisibility(View.GONE)
        viewHolder!!.views.costs.lblCosts5Label!!.setVisibility(View.GONE)
    }


    /**
     * Removes one id from initializingLoaders and logs once the set becomes empty. An empty set
     * returns at once, so results after the first round do nothing here; removing an id that was
     * never added, such as STATUS, leaves the set unchanged.
     */
    private fun checkInitializingLoadersFinished(loaderId: Int) {
        if (initializingLoaders.isEmpty()) return

        initializingLoaders.remove(loaderId)
        if (initializingLoaders.size == 0) {
            Logging.debug(LOG, "initializingLoaders size=0. calling afterLoadFinishedActions")
        }
    }

    /**
     * First loader of the screen. Its result becomes fieldMap, and for new or unsynced faults with
     * the automatic mobile CT setting on, the Number2 display name gets the CT suffix. Field names
     * and permissions are then applied to the view holder, and only after that does initLoaders
     * start the list loaders.
     */
    private val fieldLoaderCallback: LoaderCallbacks<List<Field>> =
        object : LoaderCallbacks<List<Field>> {
            // Loads the field definitions with the fragment's context; the arguments are not used.
            override fun onCreateLoader(id: Int, args: Bundle?): Loader<List<Field>> {
                return FieldListLoader(getContext())
            }

            override fun onLoadFinished(
                loader: Loader<List<Field>>,
                data: List<Field>?
            ) {
                fieldMap = Maps.uniqueIndex(data) { input -> if (input != null) input.defaultName else "" }

                // A fault without id counts as new; an existing fault gets the suffix only while
                // getSyncStatus() is not 1.
                if (currentFault.getId() == null) {
                    if (Injector.Companion.get().settingsRepository().isAutoMobileCTEnabled()) {
                        val field2: Field? = fieldMap?.get("Number2")
                        if (field2 != null) {
                            // Removing the suffix before appending it keeps a single copy at the
                            // end. Example: with suffix S, Nr becomes NrS, and NrS stays NrS
                            // instead of becoming NrSS.
                            field2.setDisplayName(
                                field2.getDisplayName().replace(
                                    getString(R.string.field_ct_with_prefix),
                                    ""
                                ) + getString(R.string.field_ct_with_prefix)
                            )
                        }
                    }
                } else {
                    if (currentFault.getSyncStatus() != 1) {
                        if (Injector.Companion.get().settingsRepository()
                                .isAutoMobileCTEnabled()
                        ) {
                            val field2: Field? = fieldMap?.get("Number2")
                            if (field2 != null) {
                                field2.setDisplayName(
                                    field2.getDisplayName().replace(
                                        getString(R.string.field_ct_with_prefix),
                                        ""
                                    ) + getString(R.string.field_ct_with_prefix)
                                )
                            }
                        }
                    }
                }


                if (viewHolder != null) {
                    // A fault with no id or no mmId is editable outright; otherwise
                    // PermissionController decides. The result is passed to applyPermissions
                    // together with the field map.
                    var canEdit =
                        (currentFault.getId() == null || currentFault.getMmId() == null)
                    if (!canEdit) {
                        canEdit = PermissionController.canEditFault(
                            AppState.getInstance(),
                            currentFault
                        )
                    }
                    FaultEntryFieldController.applyFieldNames(viewHolder, fieldMap)
                    FaultEntryFieldController.applyPermissions(
                        viewHolder,
                        fieldMap,
                        canEdit,
                        false
                    )
                }
                // The list loaders start only here, after the field names have been applied to the
                // view holder.
                initLoaders()
            }

            override fun onLoaderReset(loader: Loader<List<Field>>) {
            }
        }

    /**
     * Serves company list loaders. The three responsible ids get a view point and a named
     * no-selection entry; any other id, such as COSTS_RESPONSIBLE, gets the plain no-selection
     * entry.
     */
    private val companyLoaderCallback: LoaderCallbacks<MutableList<Company?>?> =
        object : LoaderCallbacks<MutableList<Company?>?> {
            override fun onCreateLoader(id: Int, args: Bundle?): Loader<MutableList<Company?>?> {
                var builder = CompanyListLoader.Builder()
                // args!! holds for the loader started from initLoaders, which passes the shared
                // Bundle.
                if (args!!.containsKey("FAULT_MULTI_SELECT")) {
                    builder = builder.includeMultiSelectItems()
                }
                builder = when (id) {
                    Loaders.RESPONSIBLE_CO_COMPANIES -> {
                        builder.viewPoint(ViewPoints.CONTRACTOR)
                            .noSelectionDisplayName(R.string.fault_entry_responsible_company_default)
                    }

                    Loaders.RESPONSIBLE_CT_COMPANIES -> {
                        builder.viewPoint(ViewPoints.CUSTOMER)
                            .noSelectionDisplayName(R.string.fault_entry_responsible_company_default)
                    }

                    Loaders.RESPONSIBLE_SC_COMPANIES -> {
                        builder.viewPoint(ViewPoints.SUBCONTRACTOR)
                            .noSelectionDisplayName(R.string.fault_entry_responsible_company_default)
                    }

                    else -> builder.includeNoSelection()
                }

                return builder.build(getActivity())
            }

            // Picks the target spinner and the id to select from the loader id. Selection order:
            // an id awaited in expectingDependencyLoaderResult auto-selects a lone real item;
            // otherwise a stored id is selected after a delay; otherwise the spinner returns to
            // its former position. Empty or null data clears the adapter and ends the initial wait
            // for that id.
            override fun onLoadFinished(
                loader: Loader<MutableList<Company?>?>,
                data: MutableList<Company?>?
            ) {
                val daoSession: DaoSession? = AppState.getInstance().getDaoSession()

                var spinner: Spinner? = null
                var selectedFaultFilterPositionId: Long? = null
                var lastPosition = 0
                // Only the costs id and the three responsible ids pick a spinner; any other id
                // leaves it null and just ends the initial wait.
                when (loader.getId()) {
                    Loaders.COSTS_RESPONSIBLE -> if (viewHolder!!.views.costs == null) {
                        spinner = null
                        lastPosition = 0
                    } else {
                        spinner = viewHolder!!.views.costs.spCostsResponsible
                        // The stored id is currentFault's costs company; when it is null the
                        // spinner's current position is remembered. Example: position 3 selected
                        // and no stored id gives setSelectionSafe(3) after the adapter swap.
                        selectedFaultFilterPositionId = currentFault.getCostsCompanyId()
                        if ((selectedFaultFilterPositionId == null) && (spinner != null)) {
                            lastPosition = spinner.getSelectedItemPosition()
                        }
                    }

                    Loaders.RESPONSIBLE_CO_COMPANIES -> if (viewHolder!!.views.responsible == null) {
                        spinner = null
                    } else {
                        spinner = viewHolder!!.views.responsible.spResponsibleCOCompany
                        // Responsible company ids are derived from the stored contact of the
                        // matching role.
                        selectedFaultFilterPositionId =
                            DataCompanyController.getCompanyIdFromContact(
                                daoSession,
                                currentFault.getContactCoId()
                            )
                    }

                    Loaders.RESPONSIBLE_CT_COMPANIES -> if (viewHolder!!.views.responsible == null) {
                        spinner = null
                    } else {
                        spinner = viewHolder!!.views.responsible.spResponsibleCTCompany
                        selectedFaultFilterPositionId =
                            DataCompanyController.getCompanyIdFromContact(
                                daoSession,
                                currentFault.getContactCtId()
                            )
                    }

                    Loaders.RESPONSIBLE_SC_COMPANIES -> if (viewHolder!!.views.responsible == null) {
                        spinner = null
                    } else {
                        spinner = viewHolder!!.views.responsible.spResponsibleSCCompany
                        selectedFaultFilterPositionId =
                            DataCompanyController.getCompanyIdFromContact(
                                daoSession,
                                currentFault.getContactScId()
                            )
                    }
                }

                if (spinner != null) {
                    if (data == null || data.isEmpty()) {
                        spinner.setAdapter(null)
                        checkInitializingLoadersFinished(loader.getId())
                        return
                    }

                    Logging.debug(LOG, "Setting new CompanySpinnerAdapter")
                    viewHolder!!.spinnerIdsForAutoSelectionInProgress.add(spinner.getId())
                    val companyAdapter: CompanySpinnerAdapter =
                        CompanySpinnerAdapter(getActivity(), data)
                    spinner.setAdapter(companyAdapter)

                    if (expectingDependencyLoaderResult.remove(loader.getId())) {
                        if (companyAdapter.getRealItemCount() == 1) {
                            spinner.setSelection(companyAdapter.getFirstRealItemPosition())
                        }
                    } else if (selectedFaultFilterPositionId != null) {
                        // After the stored id is selected, the costs company id is set to null on
                        // currentFault, so later results for the costs spinner fall back to the
                        // remembered position.
                        spinner.setSelectionSafeWithDelay(selectedFaultFilterPositionId)
                        currentFault.setCostsCompanyId(null)
                    } else {
                        spinner.setSelectionSafe(lastPosition)
                    }
                }
                // Reached after a successful update; the empty-data path above removes the id
                // itself before returning.
                checkInitializingLoadersFinished(loader.getId())
            }

            override fun onLoaderReset(loader: Loader<MutableList<Company?>?>) {
            }
        }


    /**
     * Mirrors the company callback for the costs order spinner (3321).
     */
    private val orderLoaderCallback: LoaderCallbacks<MutableList<Order?>?> =
        object : LoaderCallbacks<MutableList<Order?>?> {
            // Every order list gets a no-selection entry; multi-select items are added only when
            // FAULT_MULTI_SELECT is present.
            override fun onCreateLoader(id: Int, args: Bundle?): Loader<MutableList<Order?>?> {
                var builder = OrderListLoader.Builder()
                if (args!!.containsKey("FAULT_MULTI_SELECT")) {
                    builder = builder.includeMultiSelectItems()
                }
                return builder.includeNoSelection()
                    .build(getActivity())
            }

            // Only COSTS_RESPONSIBLE_ORDER has a spinner here; any other id leaves spinner null
            // and just ends the initial wait for that id.
            override fun onLoadFinished(
                loader: Loader<MutableList<Order?>?>,
                data: MutableList<Order?>?
            ) {
                var spinner: Spinner? = null
                var selectedFaultFilterPositionId: Long? = null
                var lastPosition = 0
                when (loader.getId()) {
                    Loaders.COSTS_RESPONSIBLE_ORDER -> if (viewHolder!!.views.costs == null) {
                        spinner = null
                        lastPosition = 0
                    } else {
                        spinner = viewHolder!!.views.costs.spCostsResponsibleOrder
                        selectedFaultFilterPositionId = currentFault.getCostsOrderId()
                        if ((selectedFaultFilterPositionId == null) && (spinner != null)) {
                            lastPosition = spinner.getSelectedItemPosition()
                        }
                    }
                }

                if (spinner != null) {
                    if (data == null || data.isEmpty()) {
                        spinner.setAdapter(null)
                        checkInitializingLoadersFinished(loader.getId())
                        return
                    }

                    viewHolder!!.spinnerIdsForAutoSelectionInProgress.add(spinner.getId())
                    val orderAdapter = OrderSpinnerAdapter(getActivity(), data)
                    spinner.setAdapter(orderAdapter)
                    if (expectingDependencyLoaderResult.remove(loader.getId())) {
                        if (orderAdapter.getRealItemCount() == 1) {
                            spinner.setSelection(orderAdapter.getFirstRealItemPosition())
                        }
                    } else if (selectedFaultFilterPositionId != null) {
                        spinner.setSelectionSafeWithDelay(selectedFaultFilterPositionId)
                        // Cleared after use, as in the company callback, so later results keep the
                        // spinner's remembered position.
                        currentFault.setCostsOrderId(null)
                    } else {
                        spinner.setSelectionSafe(lastPosition)
                    }
                }
                checkInitializingLoadersFinished(loader.getId())
            }

            override fun onLoaderReset(loader: Loader<MutableList<Order?>?>) {
            }
        }


    /**
     * Fills the status spinner of the filter. Only the STATUS loader id updates a spinner, and an
     * empty or null list clears its adapter; every delivered result, whatever its id, then goes to
     * checkInitializingLoadersFinished, which has no effect for STATUS because initLoaders does
     * not list it.
     */
    val statusLoaderCallback: LoaderCallbacks<MutableList<Status?>?> =
        object : LoaderCallbacks<MutableList<Status?>?> {
            override fun onLoadFinished(
                loader: Loader<MutableList<Status?>?>,
                data: MutableList<Status?>?
            ) {
                // Results for other ids change no view.
                if (loader.getId() == Loaders.STATUS) {
                    if (viewHolder!!.views.status != null) {
                        if ((data == null) || (data.size == 0)) viewHolder!!.views.status.spStatus
                            .setAdapter(null)
                        else viewHolder!!.views.status.spStatus.setAdapter(
                            StatusSpinnerAdapter(
                                getActivity(),
                                data
                            )
                        )
                        // The saved selection's status shows again, as its view point does.
                        AppState.getInstance().getTemporaryState().faultFilterSelection?.statusId
                            ?.let { SpinnerUtil.selectItem(viewHolder!!.views.status.spStatus, it) }
                    }
                }
                checkInitializingLoadersFinished(loader.getId())
            }

            // The view point defaults to 1 when no STATUS_VIEWPOINT argument was given, for
            // example when the preference holds -1. STATUS lists include a no-selection entry;
            // other ids build the list without one.
            override fun onCreateLoader(id: Int, args: Bundle?): Loader<MutableList<Status?>?> {
                val statusLoaderId: Int = id

                var viewPoint: Int = 1
                if (args != null) {
                    if (args.containsKey("STATUS_VIEWPOINT")) {
                        viewPoint = args.getInt("STATUS_VIEWPOINT")
                    }
                }

                if (statusLoaderId == Loaders.STATUS) {
                    return StatusListLoader.Builder()
                        .viewPoint(viewPoint)
                        .includeNoSelection()
                        .build(getActivity())
                }

                return StatusListLoader.Builder()
                    .viewPoint(viewPoint)
                    .build(getActivity())
            }

            override fun onLoaderReset(loader: Loader<MutableList<Status?>?>) {
            }
        }


    /**
     * Fills a company spinner and a contact spinner per role, CO, CT or SC. onCreateLoader passes
     * the stored contact and its company; onLoadFinished sets both adapters, selects according to
     * the result, and keeps isResponsibleDependencyBusy set until 200 ms after the change.
     */
    private val contactDependencyLoaderCallback: LoaderCallbacks<ContactDependencyListLoader.Result?> =
        object : LoaderCallbacks<ContactDependencyListLoader.Result?> {
            override fun onCreateLoader(
                id: Int,
                args: Bundle?
            ): Loader<ContactDependencyListLoader.Result?> {
                // Both no-selection entries get the same default texts for every role.
                var builder = ContactDependencyListLoader.Builder()
                    .noSelectionContactDisplayName(R.string.fault_entry_responsible_contact_default)
                    .noSelectionCompanyDisplayName(R.string.fault_entry_responsible_company_default)
                // args!! holds for the loaders started in initLoaders, which pass the shared
                // Bundle.
                if (args!!.containsKey("FAULT_MULTI_SELECT")) {
                    builder = builder.includeMultiSelectItems()
                }

                val daoSession: DaoSession? = AppState.getInstance().getDaoSession()
                when (id) {
                    Loaders.RESPONSIBLE_CO_CONTACTS -> {
                        if (args.containsKey("CONTACT_CO")) {
                            val contactIdCO = args.getLong("CONTACT_CO")
                            val companyId =
                                DataCompanyController.getCompanyIdFromContact(daoSession, contactIdCO)
                            // When no company is found for the contact, -1 is passed as the
                            // company id.
                            builder.setCompanyId((if (companyId != null) companyId else -1L))
                            builder = builder.setContactId(contactIdCO)
                        }
                        return builder.viewPoint(ViewPoints.CONTRACTOR)
                            .build(getActivity())
                    }

                    Loaders.RESPONSIBLE_CT_CONTACTS -> {
                        if (args.containsKey("CONTACT_CT")) {
                            val contactIdCT = args.getLong("CONTACT_CT")
                            val companyId =
                                DataCompanyController.getCompanyIdFromContact(daoSession, contactIdCT)
                            builder.setCompanyId((if (companyId != null) companyId else -1L))
                            builder = builder.setContactId(contactIdCT)
                        }
                        return builder.viewPoint(ViewPoints.CUSTOMER).build(getActivity())
                    }

                    else -> {
                        // This branch serves RESPONSIBLE_SC_CONTACTS and any other id, all with
                        // the SUBCONTRACTOR view point.
                        if (args.containsKey("CONTACT_SC")) {
                            val contactIdSC = args.getLong("CONTACT_SC")
                            val companyId =
                                DataCompanyController.getCompanyIdFromContact(daoSession, contactIdSC)
                            builder.setCompanyId((if (companyId != null) companyId else -1L))
                            builder = builder.setContactId(contactIdSC)
                        }
                        return builder.viewPoint(ViewPoints.SUBCONTRACTOR).build(getActivity())
                    }
                }
            }

            override fun onLoadFinished(
                loader: Loader<ContactDependencyListLoader.Result?>,
                data: ContactDependencyListLoader.Result?
            ) {
                val daoSession: DaoSession? = AppState.getInstance().getDaoSession()

                var companySpinner: ExtendedSpinner? = null
                var contactSpinner: ExtendedSpinner? = null

                // Unknown loader ids return without touching any spinner or initializingLoaders.
                when (loader.getId()) {
                    Loaders.RESPONSIBLE_CO_CONTACTS -> if (viewHolder!!.views.responsible != null) {
                        contactSpinner = viewHolder!!.views.responsible.spResponsibleCOContact
                        companySpinner = viewHolder!!.views.responsible.spResponsibleCOCompany
                    }

                    Loaders.RESPONSIBLE_CT_CONTACTS -> if (viewHolder!!.views.responsible != null) {
                        contactSpinner = viewHolder!!.views.responsible.spResponsibleCTContact
                        companySpinner = viewHolder!!.views.responsible.spResponsibleCTCompany
                    }

                    Loaders.RESPONSIBLE_SC_CONTACTS -> if (viewHolder!!.views.responsible != null) {
                        contactSpinner = viewHolder!!.views.responsible.spResponsibleSCContact
                        companySpinner = viewHolder!!.views.responsible.spResponsibleSCCompany
                    }

                    else -> return
                }

                // A null result or a missing spinner clears whichever spinner exists and ends the
                // initial wait for this id, without setting the busy flag.
                if ((data == null) || (companySpinner == null) || (contactSpinner == null)) {
                    if (contactSpinner != null) contactSpinner.setAdapter(null)
                    if (companySpinner != null) companySpinner.setAdapter(null)
                    checkInitializingLoadersFinished(loader.getId())
                    return
                }

                // selectedContact and selectedCompany come from the loader result, not from
                // currentFault, and drive every selection below.
                val selectedContactId = data.selectedContact
                val selectedCompanyId = data.selectedCompany
                // Set before the adapters change and cleared by a posted runnable 200 ms later, on
                // both the empty-contact path and the normal path.
                viewHolder!!.isResponsibleDependencyBusy = true

                var companyAdapter: CompanySpinnerAdapter? = null
                if (data.companies.size == 0) {
                    companySpinner.setAdapter(null)
                } else {
                    companyAdapter = CompanySpinnerAdapter(getActivity(), data.companies, false)
                    companySpinner.setAdapter(companyAdapter)
                }

                // With no contacts the contact spinner is cleared and the callback ends early; the
                // company adapter set above stays, and the busy flag is still cleared after 200
                // ms.
                if (data.contacts.size == 0) {
                    contactSpinner.setAdapter(null)
                    checkInitializingLoadersFinished(loader.getId())

                    handler.postDelayed(Runnable {
                        viewHolder!!.isResponsibleDependencyBusy = false
                    }, 200)
                    return
                }

                val contactAdapter: ContactSpinnerAdapter =
                    ContactSpinnerAdapter(getActivity(), data.contacts, false)
                contactSpinner.setAdapter(contactAdapter)


                // With auto selection and sourceType 1, the contact is restored to
                // selectedContact, and the company is touched only when exactly one real company
                // exists: it becomes the contact's company or, if none is found, the first real
                // item. With another sourceType, the first real contact is picked and the company
                // is restored to selectedCompany.
                if (data.useAutoSelection) {
                    if (data.sourceType == 1) {
                        if (companyAdapter != null && companyAdapter.getRealItemCount() == 1) {
                            val companyId = DataCompanyController.getCompanyIdFromContact(
                                daoSession,
                                selectedContactId
                            )
                            if (companyId == null) companySpinner.programmaticallySetPosition(
                                companyAdapter.getFirstRealItemPosition()
                            )
                            else companySpinner.setSelectionSafe(companyId)
                        }
                        contactSpinner.setSelectionSafe(selectedContactId)
                    } else {
                        if (contactAdapter.getRealItemCount() >= 1) contactSpinner.programmaticallySetPosition(
                            contactAdapter.getFirstRealItemPosition()
                        )
                        companySpinner.setSelectionSafe(selectedCompanyId)
                    }
                } else {
                    // Without auto selection the contact is restored and the company follows it; a
                    // contact with no company puts the company spinner back at position 0.
                    contactSpinner.setSelectionSafe(selectedContactId)
                    val companyId = DataCompanyController.getCompanyIdFromContact(
                        daoSession,
                        selectedContactId
                    )
                    if (companyId != null) {
                        companySpinner.setSelectionSafe(companyId)
                    } else {
                        companySpinner.programmaticallySetPosition(0)
                    }
                }

                handler.postDelayed(Runnable {
                    viewHolder!!.isResponsibleDependencyBusy = false
                }, 200)
                checkInitializingLoadersFinished(loader.getId())
            }

            override fun onLoaderReset(loader: Loader<ContactDependencyListLoader.Result?>) {
            }
        }


    /**
     * Fills the attribute group and attribute spinners from one result, keeps the attribute image
     * and currentFault's attribute in step through setAttributeAndImage, and holds
     * isDependencyBusy until 200 ms after the change.
     */
    private val attributeDependencyLoaderCallback: LoaderCallbacks<AttributeDependencyListLoader.Result?> =
        object : LoaderCallbacks<AttributeDependencyListLoader.Result?> {
            override fun onCreateLoader(
                id: Int,
                args: Bundle?
            ): Loader<AttributeDependencyListLoader.Result?> {
                var builder = AttributeDependencyListLoader.Builder()
                    .noSelectionAttributeDisplayName("Attribute: ")
                    .noSelectionGroupDisplayName("AttributeGroup: ")
                if (args!!.containsKey("FAULT_MULTI_SELECT")) {
                    builder = builder.includeMultiSelectItems()
                }
                // A stored attribute id on currentFault preselects that attribute and the group
                // found for it.
                if (currentFault.getAttributeId() != null) {
                    val attributeId: Long = currentFault.getAttributeId()
                    builder.setAttributeId(attributeId)
                    val groupId: Long = DataAttributeGroupsController.getGroupIdFromAttribute(
                        AppState.getInstance().getDaoSession(),
                        currentFault.getAttributeId()
                    )
                    builder.setGroupId(groupId)
                }
                return builder.build(getActivity())
            }

            override fun onLoadFinished(
                loader: Loader<AttributeDependencyListLoader.Result?>,
                data: AttributeDependencyListLoader.Result?
            ) {
                // Both spinners come from the attribute view group; if that group is missing they
                // stay null and the next check ends the callback.
                var attributeSpinner: ExtendedSpinner? = null
                var groupSpinner: ExtendedSpinner? = null
                if (viewHolder!!.views.attribute != null) {
                    attributeSpinner = viewHolder!!.views.attribute.spAttributeShort
                    groupSpinner = viewHolder!!.views.attribute.spAttributeGroup
                }

                if ((data == null) || (groupSpinner == null) || (attributeSpinner == null)) {
                    if (attributeSpinner != null) attributeSpinner.setAdapter(null)
                    if (groupSpinner != null) groupSpinner.setAdapter(null)
                    checkInitializingLoadersFinished(loader.getId())
                    return
                }

                // A value of -1 in either id is treated below as no selection, where
                // setAttributeAndImage(-1) hides the image and clears the fault's attribute.
                val selectedGroupId: Long = data.selectedGroup
                val selectedAttributeId: Long = data.selectedAttribute
                viewHolder!!.isDependencyBusy = true

                var groupAdapter: AttributeGroupSpinnerAdapter? = null
                // An empty group list clears the group spinner and leaves groupAdapter null, which
                // rules out the single-group case below.
                if (data.groups.size == 0) {
                    groupSpinner.setAdapter(null)
                } else {
                    groupAdapter = AttributeGroupSpinnerAdapter(getActivity(), data.groups, false)
                    groupSpinner.setAdapter(groupAdapter)
                }

                // With no attributes, the busy flag must still be cleared. Otherwise dependency
                // changes stay blocked.
                if (data.attributes.size == 0) {
                    attributeSpinner.setAdapter(null)
                    checkInitializingLoadersFinished(loader.getId())

                    handler.postDelayed(Runnable {
                        viewHolder!!.isDependencyBusy = false
                    }, 200)
                    return
                }

                val attributeAdapter: AttributeSpinnerAdapter =
                    AttributeSpinnerAdapter(getActivity(), data.attributes, false)
                attributeSpinner.setAdapter(attributeAdapter)

                // Three cases: auto selection; nothing selected at all; or a selected attribute
                // whose group is derived from it.
                if (data.useAutoSelection) {
                    if (data.sourceType == 1) {
                        // With sourceType 1 the group is touched only when there is exactly one
                        // real group and no group was selected. Example: one real group and
                        // selectedGroupId -1 selects the attribute's group, or the first real
                        // group when no group is found for the attribute.
                        if (groupAdapter != null && groupAdapter.getRealItemCount() == 1 && selectedGroupId == -1L) {
                            val groupId = DataAttributeGroupsController.getGroupIdFromAttribute(
                                AppState.getInstance().getDaoSession(),
                                selectedAttributeId
                            )
                            if (groupId != null) {
                                groupSpinner.setSelectionSafe(groupId)
                            } else {
                                groupSpinner.programmaticallySetPosition(groupAdapter.getFirstRealItemPosition())
                            }
                        }
                        attributeSpinner.setSelectionSafe(selectedAttributeId)
                        setAttributeAndImage(selectedAttributeId)
                    } else {
                        // For other source types the first real attribute is selected, the image
                        // follows the spinner's new selected id, and the group is restored to
                        // selectedGroupId.
                        if (attributeAdapter.getRealItemCount() >= 1) {
                            attributeSpinner.programmaticallySetPosition(attributeAdapter.getFirstRealItemPosition())
                            setAttributeAndImage(attributeSpinner.getSelectedItemIdSafe())
                        }
                        groupSpinner.setSelectionSafe(selectedGroupId)
                    }
                } else if (selectedAttributeId == -1L && selectedGroupId == -1L) {
                    // Example: both ids -1 puts both spinners on -1, hides the image and clears
                    // the fault's attribute.
                    attributeSpinner.setSelectionSafe(selectedAttributeId)
                    groupSpinner.setSelectionSafe(selectedGroupId)
                    setAttributeAndImage(selectedAttributeId)
                } else {
                    // Here the attribute decides: its group is looked up and selected, and
                    // position 0 is chosen when the lookup gives null.
                    attributeSpinner.setSelectionSafe(selectedAttributeId)
                    setAttributeAndImage(selectedAttributeId)
                    val groupId = DataAttributeGroupsController.getGroupIdFromAttribute(
                        AppState.getInstance().getDaoSession(),
                        selectedAttributeId
                    )
                    if (groupId != null) {
                        groupSpinner.setSelectionSafe(groupId)
                    } else {
                        groupSpinner.programmaticallySetPosition(0)
                    }
                }

                handler.postDelayed(Runnable {
                    viewHolder!!.isDependencyBusy = false
                }, 200)
                checkInitializingLoadersFinished(loader.getId())
            }

            override fun onLoaderReset(loader: Loader<AttributeDependencyListLoader.Result?>) {
            }
        }


    /**
     * Writes the starting values into the bound views: structure, pool, status view point, saved
     * number and description filters, field visibility from the project's field permissions, and
     * the saved status group choices. Values come from currentFault, the session and the
     * FaultFilterSelection held in the temporary state.
     */
    private fun setupDefaultValues() {
        // A structure id on currentFault wins; otherwise the session's project structure is shown.
        if (currentFault.getStructureId() != null) {
            val structure = AppState.getInstance()
                .getDaoSession()
                .getStructureDao()
                .load(currentFault.getStructureId())
            viewHolder!!.views.structure.setStructureValues(structure)
        } else {
            val structure = AppState.getInstance().getSession().getProjectStructure()
            viewHolder!!.views.structure.setStructureValues(structure)
        }

        val pool: Pool? = AppState.getInstance().getSession().getPool()
        // The session pool is selected in the pool spinner only when a pool exists and the pool
        // view group is bound.
        if (pool != null) {
            if (viewHolder!!.views.pool != null) {
                SpinnerUtil.selectItem(
                    viewHolder!!.views.pool.spPool,
                    pool as IIdEntity?
                )
            }
        }

        // Same view point rule as initLoaders: the status of the saved selection wins over the
        // stored preference. With nothing stored, 1 is checked, the view point the status loader
        // falls back to.
        var viewPoint: Int =
            AppState.getInstance().getSession().getUserPreferences(getActivity())
                .getInt("SELECTED_STATUS_VIEWPOINT_FILTER", 1)

        if (AppState.getInstance().getTemporaryState().faultFilterSelection != null) {
            // Example: preference 2 and a saved status whose view point is 1 gives viewPoint 1, so
            // the CO button is checked below.
            val statusId = AppState.getInstance().getTemporaryState().faultFilterSelection.statusId
            if (statusId != null) {
                val status = AppState.getInstance().getDaoSession().getStatusDao()
                    .load(statusId)
                if (status != null) {
                    viewPoint = status.getViewPoint()
                }
            }
            val faultFilterSelection =
                AppState.getInstance().getTemporaryState().faultFilterSelection
            // A restored number type is applied to the radio buttons at once by checkNumberType,
            // and the saved number text is copied into the number field.
            if (faultFilterSelection.number != null) {
                if (faultFilterSelection.number.type != null) {
                    numberType = faultFilterSelection.number.type
                    checkNumberType()
                }
                if (faultFilterSelection.number.number != null) {
                    viewHolder!!.views.number
                        .numberfield.setText(faultFilterSelection.number.number!!.getText().toString())
                }
            }
            // Empty saved descriptions are skipped, leaving the fields as they were.
            if (faultFilterSelection.description1 != null) {
                if (faultFilterSelection.description1.length != 0) {
                    viewHolder!!.views.descriptionFilter.description1Field.setText(
                        faultFilterSelection.description1
                    )
                }
            }
            if (faultFilterSelection.description2 != null) {
                if (faultFilterSelection.description2.length != 0) {
                    viewHolder!!.views.descriptionFilter.description2Field.setText(
                        faultFilterSelection.description2
                    )
                }
            }
        }

        // show the description fields only if the project has them
        // show the number fields only if the project has them
        val fieldIdMap = Maps.uniqueIndex(
            AppState.getInstance()
                .getDaoSession()
                .getFieldDao()
                .queryBuilder()
                .where(FieldDao.Properties.ProjectId.eq(AppState.getInstance().getSession().getProject()!!.getId()))
                .list()
        ) { input -> if (input != null) input.defaultName else "" }

        // Fields are looked up by default name; a name the project lacks gives null, and that part
        // is not made visible.
        val description1: Field? = fieldIdMap.get("Description1")
        val description2: Field? = fieldIdMap.get("Description2")

        val number: Field? = fieldIdMap.get("Number")
        val number2: Field? = fieldIdMap.get("Number2")

        var showNumberTableRow = false

        // A number or description field is made visible only when it exists for the project and
        // its permission is not -1.
        if (number != null && number.getPermission() != -1) {
            viewHolder!!.views.number.numberContainer!!.setVisibility(View.VISIBLE)
            viewHolder!!.views.number.radioButtonFaultNumber!!.setVisibility(View.VISIBLE)
            viewHolder!!.views.number.radioButtonGroup!!.check(R.id.radioFaultNumber)
            viewHolder!!.views.number.faultNumberValidationHint
                .setText(getString(R.string.number_input_validation_number1_hint))
            showNumberTableRow = true
        }
        // Number2 is handled after Number, so when both are shown the AG radio button ends up
        // checked with its hint and plain text input, until checkNumberType below applies
        // numberType.
        if (number2 != null && number2.getPermission() != -1) {
            viewHolder!!.views.number.numberContainer!!.setVisibility(View.VISIBLE)
            viewHolder!!.views.number.radioButtonAgNumber!!.setVisibility(View.VISIBLE)
            viewHolder!!.views.number.radioButtonGroup!!.check(R.id.radioAgNumber)
            viewHolder!!.views.number.numberfield.setInputType(InputType.TYPE_CLASS_TEXT)
            viewHolder!!.views.number.faultNumberValidationHint
                .setText(getString(R.string.number_input_validation_number2_hint))
            showNumberTableRow = true
        }
        // May be null when no filter was saved; it is used for the number type and the status
        // group restore below.
        val faultFilterSelection =
            AppState.getInstance().getTemporaryState().faultFilterSelection

        // Example: both numbers shown and no saved selection: numberType is still NUMBER1, so
        // checkNumberType checks the fault number button again and restores its hint, undoing the
        // AG check above.
        if (showNumberTableRow && numberType != null) {
            if (faultFilterSelection != null && faultFilterSelection.number != null &&
                faultFilterSelection.number.type != null
            ) {
                numberType = faultFilterSelection.number.type
            }
            checkNumberType()
        }

        // Either description field makes the shared description container visible; each also shows
        // its own row.
        if (description1 != null && description1.getPermission() != -1) {
            viewHolder!!.views.descriptionFilter.descriptionContainer!!.setVisibility(View.VISIBLE)
            viewHolder!!.views.descriptionFilter.description1Container!!.setVisibility(View.VISIBLE)
        }
        if (description2 != null && description2.getPermission() != -1) {
            viewHolder!!.views.descriptionFilter.descriptionContainer!!.setVisibility(View.VISIBLE)
            viewHolder!!.views.descriptionFilter.description2Container!!.setVisibility(View.VISIBLE)
        }
        // Labels take the display names even when the permission leaves the field hidden.
        if (description1 != null && (viewHolder!!.views.descriptionFilter.description1Label != null)) {
            viewHolder!!.views.descriptionFilter.description1Label.setText(
                description1.getDisplayName()
            )
        }
        if (description2 != null && (viewHolder!!.views.descriptionFilter.description2Label != null)) {
            viewHolder!!.views.descriptionFilter.description2Label.setText(
                description2.getDisplayName()
            )
        }
        // The fault number button shows Number's display name, or null text when the project has
        // no such field.
        if (viewHolder!!.views.number.radioButtonFaultNumber != null) {
            viewHolder!!.views.number.radioButtonFaultNumber
                .setText((if (number != null) number.getDisplayName() else null))
        }

        // 1 checks the CO view point button and 2 the CT one; any other value, such as -1 saved by
        // the all button, checks neither.
        when (viewPoint) {
            1 -> if (viewHolder!!.views.status != null) {
                viewHolder!!.views.status.filterViewPointCo!!.setChecked(true)
            }

            2 -> if (viewHolder!!.views.status != null) {
                viewHolder!!.views.status.filterViewPointCt!!.setChecked(true)
            }
        }

        // Status group 0 means nothing to restore; 1 checks the open and 2 the closed button,
        // matching what the faultFilterSelection getter stores for each side.
        if (viewHolder!!.views.statusGroup.rbCoClosed != null && viewHolder!!.views.statusGroup.rbCoOpen != null && faultFilterSelection != null && faultFilterSelection.statusGroupCo != 0) {
            when (faultFilterSelection.statusGroupCo) {
                1 -> {
                    viewHolder!!.views.statusGroup.rbCoOpen!!.setChecked(true)
                }

                2 -> {
                    viewHolder!!.views.statusGroup.rbCoClosed!!.setChecked(true)
                }
            }
        }
        if (viewHolder!!.views.statusGroup.rbCtClosed != null && viewHolder!!.views.statusGroup.rbCtOpen != null && faultFilterSelection != null && faultFilterSelection.statusGroupCt != 0) {
            when (faultFilterSelection.statusGroupCt) {
                1 -> {
                    viewHolder!!.views.statusGroup.rbCtOpen!!.setChecked(true)
                }

                2 -> {
                    viewHolder!!.views.statusGroup.rbCtClosed!!.setChecked(true)
                }
            }
        }
    }

    /**
     * Makes the radio buttons, validation hint and input type of the number field match
     * numberType, then passes the type to the range helper's input type and filter. A null
     * numberType changes no view but is still passed to the helper.
     */
    private fun checkNumberType() {
        when (numberType) {
            NumberType.NUMBER1 -> {
                viewHolder!!.views.number.radioButtonFaultNumber.setChecked(true)
                viewHolder!!.views.number.radioButtonAgNumber.setChecked(false)
                viewHolder!!.views.number.faultNumberValidationHint
                    .setText(getString(R.string.number_input_validation_number1_hint))
                viewHolder!!.views.number
                    .numberfield.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD)
            }

            // NUMBER2 switches the number field to plain text input.
            NumberType.NUMBER2 -> {
                viewHolder!!.views.number.radioButtonFaultNumber.setChecked(false)
                viewHolder!!.views.number.radioButtonAgNumber.setChecked(true)
                viewHolder!!.views.number.faultNumberValidationHint
                    .setText(getString(R.string.number_input_validation_number2_hint))
                viewHolder!!.views.number
                    .numberfield.setInputType(InputType.TYPE_CLASS_TEXT)
            }
            else -> {}
        }

        // The helper is null only before onCreateView has created it.
        if (_numberWithRange != null) {
            _numberWithRange!!.setInputType(numberType)
            _numberWithRange!!.setFilter(numberType)
        }
    }
}
