/*
 * Edits one fault, or the shared values of several faults in multi-edit mode, and keeps the
 * working copy in currentFault on a retained instance. Loading happens in stages. onCreateView
 * starts the field loader; its result builds fieldMap, applies labels and permissions and calls
 * initLoaders. Each dependent loader then reports to checkInitializingLoadersFinished, and once
 * the pending set is empty afterLoadFinishedActions fills the views and validates. Structure,
 * selection and settings screens answer through onActivityResult, mostly ending in updateFault.
 * saveFault merges the view values, persists and validates them, posts bus events and finishes the
 * host activity.
 */
package de.dorvibex.mm.ui

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.Spinner
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.core.view.ViewCompat
import androidx.fragment.app.viewModels
import androidx.loader.app.LoaderManager
import androidx.loader.content.Loader

import com.google.common.collect.ImmutableMap
import com.google.common.collect.Maps
import com.squareup.otto.Subscribe

import de.dorvibex.mm.R
import de.dorvibex.mm.core.AppState
import de.dorvibex.mm.core.constants.ActivityRequests
import de.dorvibex.mm.core.constants.Defaults
import de.dorvibex.mm.core.constants.Fields
import de.dorvibex.mm.core.constants.Loaders
import de.dorvibex.mm.core.constants.ViewPoints
import de.dorvibex.mm.core.controllers.PermissionController
import de.dorvibex.mm.core.events.FaultChangedEvent
import de.dorvibex.mm.core.events.FaultListRefreshRequestedEvent
import de.dorvibex.mm.core.events.StructureSuggestionListRequestedEvent
import de.dorvibex.mm.core.extensions.getSelectedItemIdSafe
import de.dorvibex.mm.core.extensions.getValue
import de.dorvibex.mm.core.extensions.setSelectionInUI
import de.dorvibex.mm.core.extensions.setSelectionSafe
import de.dorvibex.mm.core.extensions.setSelectionSafeWithDelay
import de.dorvibex.mm.dagger.Injector
import de.dorvibex.mm.data.controllers.DataActivityController
import de.dorvibex.mm.data.controllers.DataAttributeGroupsController
import de.dorvibex.mm.data.controllers.DataCompanyController
import de.dorvibex.mm.data.controllers.DataFaultController
import de.dorvibex.mm.data.controllers.DataFaultTextController
import de.dorvibex.mm.data.controllers.DataFieldController
import de.dorvibex.mm.data.controllers.DataPlanStructureCoordinatesController
import de.dorvibex.mm.data.controllers.DataUsageCounterController
import de.dorvibex.mm.data.loaders.AttributeDependencyListLoader
import de.dorvibex.mm.data.loaders.CompanyListLoader
import de.dorvibex.mm.data.loaders.ContactDependencyListLoader
import de.dorvibex.mm.data.loaders.ExecutionDependencyListLoader
import de.dorvibex.mm.data.loaders.FaultTextLoader
import de.dorvibex.mm.data.loaders.FieldListLoader
import de.dorvibex.mm.data.loaders.OrderListLoader
import de.dorvibex.mm.data.models.AttachmentDao
import de.dorvibex.mm.data.models.AttributeDao
import de.dorvibex.mm.data.models.Company
import de.dorvibex.mm.data.models.DaoSession
import de.dorvibex.mm.data.models.Fault
import de.dorvibex.mm.data.models.Field
import de.dorvibex.mm.data.models.FieldDao
import de.dorvibex.mm.data.models.Order
import de.dorvibex.mm.data.models.PlanStructureCoordinateDao
import de.dorvibex.mm.data.models.Project
import de.dorvibex.mm.data.models.Structure
import de.dorvibex.mm.data.models.StructureDao
import de.dorvibex.mm.data.models.SyncConflictDao
import de.dorvibex.mm.repositories.HasSettingsRepository
import de.dorvibex.mm.repositories.settingsRepository
import de.dorvibex.mm.services.IFilterService
import de.dorvibex.mm.services.MemoryStructureFilterItem
import de.dorvibex.mm.services.PoolFilterItem
import de.dorvibex.mm.ui.adapters.AttributeGroupSpinnerAdapter
import de.dorvibex.mm.ui.adapters.AttributeSpinnerAdapter
import de.dorvibex.mm.ui.adapters.ClassificationSpinnerAdapter
import de.dorvibex.mm.ui.adapters.CompanySpinnerAdapter
import de.dorvibex.mm.ui.adapters.ContactSpinnerAdapter
import de.dorvibex.mm.ui.adapters.CraftSpinnerAdapter
import de.dorvibex.mm.ui.adapters.FaultEntryViewHolder
import de.dorvibex.mm.ui.adapters.OrderSpinnerAdapter
import de.dorvibex.mm.ui.adapters.UserDefinedSpinnerAdapter
import de.dorvibex.mm.ui.adapters.dialog.LocationDialogActivity
import de.dorvibex.mm.ui.controllers.DependencyExecutionController
import de.dorvibex.mm.ui.controllers.FaultController
import de.dorvibex.mm.ui.controllers.FaultEntryFieldController
import de.dorvibex.mm.ui.controllers.SpinnerUtil
import de.dorvibex.mm.ui.viewmodels.fragments.FaultEntryViewModel
import de.dorvibex.mm.ui.widgets.ExtendedSpinner
import de.dorvibex.mm.util.BitwiseUtil
import de.dorvibex.mm.util.FaultDefaultsUtil
import de.dorvibex.mm.util.FormatUtil
import de.dorvibex.mm.util.Logging
import de.dorvibex.mm.util.MenuHelper
import de.dorvibex.mm.util.ViewUtil

import java.io.File
import java.util.Date
import java.util.HashSet

import org.slf4j.Logger
import org.slf4j.LoggerFactory

/**
 * Implementing HasSettingsRepository lets the imported settingsRepository be read on this
 * fragment. onCreate qualifies it with this@FaultEntryFragment because that code runs with the
 * arguments Bundle as receiver.
 */
class FaultEntryFragment : BaseFragment(), HasSettingsRepository {
    /**
     * Created in onCreateView and read with !! by most methods below, so those may only run after
     * the view exists. It carries the bound sections, the edit text list and the dependency
     * execution controller.
     */
    private var viewHolder: FaultEntryViewHolder? = null
    @JvmField var _filterService: IFilterService? = Injector.get().filterService()
    val filterService: IFilterService? get() = _filterService
    private var scrollContainer: ScrollView? = null
    /**
     * Project fields keyed by default name, such as "Number2" or "Date1". It is filled by the
     * field loader and rebuilt in onFieldSettingsChangeRequest. It stays null until the first
     * field load finishes, which is why getCurrentFault falls back to an empty map and the date
     * checks and multi-edit save use !!.
     */
    private var fieldMap: ImmutableMap<String, Field>? = null
    /**
     * Set at the end of the first full pass of afterLoadFinishedActions; later passes only re-hide
     * empty sections. The execution callback also requires it before auto-selecting, so
     * single-entry lists are not picked automatically during the initial load.
     */
    private var afterLoadFinishedInitialized = false
    /**
     * Built on the thread that constructs the fragment. It is used only to clear the view holder
     * busy flags 200 ms after a loader has applied its adapters and selections.
     */
    val handler: Handler = Handler()
    /**
     * Working copy of the edited fault. onCreate replaces it with the multi-edit fault or the
     * currently edited fault, updateFault may reload it from the database, and the retained
     * instance keeps it across configuration changes.
     */
    private var currentFault = Fault()
    /**
     * Loader ids whose first result is still pending. initLoaders fills it and
     * checkInitializingLoadersFinished drains it, running afterLoadFinishedActions once it is
     * empty.
     */
    private val initializingLoaders = HashSet<Int>()
    /**
     * Loader ids the view holder announced through onDependencyListChangeExpected. The company and
     * order callbacks remove their id and, when it was present, auto-select a single real entry
     * instead of restoring a stored value.
     */
    private val expectingDependencyLoaderResult = HashSet<Int>()
    /**
     * View model obtained through viewModels(); onViewCreated observes its classification and
     * user-defined lists.
     */
    private val vm: FaultEntryViewModel by viewModels()

    /**
     * Selected item ids of the CO contact and CO company spinners, captured whenever the structure
     * list is opened.
     */
    private var cachedContact: Long? = null
    private var cachedCompany: Long? = null
    override fun getLogger(): Logger {
        return LOG
    }

    /**
     * True whenever the arguments contain the multi-edit key, regardless of the value stored under
     * it. Without arguments it is false.
     */
    private val isMultiEditActive: Boolean
        get() {
            val bundle = arguments
            return bundle?.containsKey("FAULT_MULTI_EDIT_MODE_ACTIVE") ?: false
        }
    /**
     * Delegates to FaultController with the view holder, so onCreateView must have run before this
     * is read.
     */
    val selectedPool: Long
        get() {
            val poolId = FaultController.getSelectedPool(viewHolder!!)
            return poolId
        }

    /**
     * Otto bus handler that opens the plan coordinate suggestion dialog for the fault's id.
     * getCurrentFault first merges the current view values into currentFault, so calling it also
     * changes that working copy.
     */
    @Subscribe
    fun onStructureSuggestionListRequested(
        event: StructureSuggestionListRequestedEvent?
    ) {
        PlanStructureCoordinatesSuggestionsDialog.startInstance(
            parentFragmentManager,
            getCurrentFault().id
        )
    }

    /**
     * Chooses the working fault before any view exists, because onCreateView hands currentFault to
     * the view holder. Multi-edit uses the shared multi-edit fault; otherwise the currently edited
     * fault is used, or a new empty Fault when there is none.
     */
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        currentFault = if (isMultiEditActive) {
            AppState.getInstance().temporaryState
                .currentMultiEditViewModel.fault
        } else {
            AppState.getInstance().temporaryState
                .currentlyEditedFault ?: Fault()
        }

        // restore pinned structure
        if (currentFault.id == null) {
            // Only new faults without id get a preset structure. A pinned memory structure wins
            // when it exists, is in use and pinning is active. Otherwise the current structure
            // filter's structure is taken. With no filter, or a filter without structure, both
            // structure fields are cleared.
            if (filterService!!.currentMemoryStructureItem != null &&
                filterService!!.currentMemoryStructureItem.isUsed &&
                filterService!!.structurePinIsActive()
            ) {
                currentFault.structureId =
                    filterService!!.currentMemoryStructureItem.structure.id
                currentFault.structure =
                    filterService!!.currentMemoryStructureItem.structure
            } else {
                if (filterService!!.currentStructureFilterItem != null) {
                    if (filterService!!.currentStructureFilterItem.structure != null) {
                        currentFault.structureId = filterService!!.currentStructureFilterItem.structure?.id
                        currentFault.structure = filterService!!.currentStructureFilterItem.structure
                    } else {
                        currentFault.structureId = null
                        currentFault.structure = null
                    }
                } else {
                    currentFault.structureId = null
                    currentFault.structure = null
                }
            }
        }

        // open structure suggestion dialog
        arguments?.run {
            // Inside run the receiver is the arguments Bundle, so getLong and getBoolean read
            // arguments, and each ?: return leaves onCreate altogether. Bundle.getLong yields 0
            // when FAULT_ID is absent. The suggestion is only considered for a stored fault with a
            // plan id and a plan attachment with that MmId in the current session project.
            val fault =
                AppState.getInstance().daoSession.faultDao.load(
                    getLong(
                        "FAULT_ID"
                    )
                ) ?: return
            val planId =
                fault.planMmId ?: return
            val planAttachment = AppState.getInstance().daoSession
                .attachmentDao
                .queryBuilder()
                .where(
                    AttachmentDao.Properties.MmId.eq(planId),
                    AttachmentDao.Properties.ProjectId.eq(
                        AppState.getInstance().session.project!!.id
                    )
                )
                .list().firstOrNull() ?: return
            val planAttId = planAttachment.id
            // Counts the structure coordinates stored for this plan attachment; the count decides
            // below whether the location dialog opens.
            val size = AppState.getInstance()
                .daoSession
                .planStructureCoordinateDao
                .queryBuilder()
                .where(
                    PlanStructureCoordinateDao.Properties.PlanId
                        .eq(planAttId)
                )
                .list().size
            if (this@FaultEntryFragment.settingsRepository
                    .isAutomaticStructureSettingEnabled()
                ) {
                if (activity != null) {
                    // Needs the structureSuggestion flag and more than five coordinates: with 6
                    // the dialog opens, with 5 or fewer it does not. It also needs the automatic
                    // structure setting and an attached activity. The result returns as
                    // REQUEST_STRUCTURE_SUGGESTION.
                    if (getBoolean("structureSuggestion") && size > 5) {
                        val intent = Intent(
                            activity,
                            LocationDialogActivity::class.java
                        )
                        intent.putExtra(
                            "planStructure",
                            getLong("planStructure")
                        )
                        startActivityForResult(intent, ActivityRequests.REQUEST_STRUCTURE_SUGGESTION)
                    }
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Each emission is an index with a list. Indices 1 to 3 pick the matching classification
        // spinner and any other index falls through to spinner 4. Emissions that arrive before the
        // view holder exists are dropped.
        vm.classifications.observe(viewLifecycleOwner) { (index, data) ->
            val container = viewHolder ?: return@observe
            val (spinner, value) = when (index) {
                1 -> container.views.classification.spClass1 to
                        currentFault.classification1Id

                2 -> container.views.classification.spClass2 to
                        currentFault.classification2Id

                3 -> container.views.classification.spClass3 to
                        currentFault.classification3Id

                else -> container.views.classification.spClass4 to
                        currentFault.classification4Id
            }

            // A fresh adapter replaces the old list, so the fault's stored classification id is
            // selected again with a delay. The id is logged with its display name, or Nil when it
            // is not in the new list. A null id leaves the adapter's default position.
            spinner.adapter = ClassificationSpinnerAdapter(spinner.context, data)
            value?.let {
                Logging.info(LOG, "Classification { currentItemId = $value -> ${data
                    .firstOrNull { entry -> entry.id == value }
                    ?.displayName ?: "Nil"} }")
                spinner.setSelectionSafeWithDelay(value)
            }
        }

        // Index 1 targets the first project-specific spinner; every other index goes to the
        // second.
        vm.userDefinitions.observe(viewLifecycleOwner) { (index, data) ->
            val container = viewHolder ?: return@observe

            val (spinner, value) = if (index == 1) {
                container.views.projectSpecific.spProject1 to currentFault.userDefined1Id
            } else {
                container.views.projectSpecific.spProject2 to currentFault.userDefined2Id
            }

            // As with classifications, the stored user-defined id is reselected with a delay after
            // the adapter is replaced, and a null id leaves the default position.
            spinner.adapter = UserDefinedSpinnerAdapter(spinner.context, data)
            value?.let {
                Logging.info(LOG, "UserDefined { currentItemId = $value -> ${data
                    .firstOrNull { entry -> entry.id == value }
                    ?.displayName ?: "Nil"} }")
                spinner.setSelectionSafeWithDelay(value)
            }
        }
    }

    /**
     * Only tints and titles the conflict and locked items; whether they are visible is decided in
     * onPrepareOptionsMenu.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.fault_entry_fragment, menu)
        // init resolve conflict menu item
        val conflict = menu.findItem(R.id.conflict)
        if (conflict != null && context != null) {
            MenuHelper.tintMenuIcon(
                context!!,
                conflict,
                R.color.md_red_A400
            )
            conflict.title = AppState.getString(R.string.fault_entry_resolve_conflict)
        }

        // add string for locked menu item
        val lockedItem = menu.findItem(R.id.locked)
        lockedItem?.title = AppState.getString(R.string.fault_entry_fault_locked)
    }

    /**
     * Builds the view holder from currentFault, so onCreate must already have chosen it. Only the
     * field loader starts here; every other loader waits for its result, because labels and
     * permissions come from fieldMap.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_fault_entry, container, false)
        viewHolder = FaultEntryViewHolder(view, viewHolderCallbacks, currentFault)

        // allow nested scrolling of this ScrollView
        scrollContainer = view.findViewById(R.id.scroll_container)
        if (scrollContainer != null) {
            ViewCompat.setNestedScrollingEnabled(scrollContainer!!, true)
        }

        // bind views
        viewHolder!!.views.bindAllRegular(view)

        // The clear action map is built after binding, once the bound views exist.
        viewHolder!!.buildClearActionMap()
        LoaderManager.getInstance(this).initLoader(
            Loaders.FIELDS, null,
            fieldLoaderCallback
        )
        return view
    }

    /**
     * The conflict item acts only when the currently edited fault has an id. Otherwise control
     * leaves the when and the method returns false.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.conflict -> if (AppState.getInstance()
                    .temporaryState
                    .currentlyEditedFault.id != null
            ) {
                val id: Long = AppState.getInstance()
                    .temporaryState
                    .currentlyEditedFault.id
                val intent = Intent(
                    context,
                    FaultConflictActivity::class.java
                )
                intent.putExtra("FAULT_ID", id)
                startActivityForResult(intent, ActivityRequests.REQUEST_CONFLICT_RESOLUTION)
                return true
            }

            R.id.field_settings -> {
                val intent = Intent(
                    activity,
                    FieldSettingsListActivity::class.java
                )
                // The result of the field settings screen returns through
                // onFieldSettingsChangeRequest.
                startActivityForResult(intent, ActivityRequests.REQUEST_FIELD_SETTINGS_CHANGE)
                return true
            }

            else -> return super.onOptionsItemSelected(item)
        }
        return false
    }

    /**
     * Runs on every menu preparation, so the invalidateOptionsMenu call in updateFault refreshes
     * the lock and conflict state. The save item is always hidden here.
     */
    override fun onPrepareOptionsMenu(menu: Menu) {
        val itemSave = menu.findItem(R.id.save)
        val itemLocked = menu.findItem(R.id.locked)
        val itemConflict = menu.findItem(R.id.conflict)
        val state = AppState.getInstance()
        val fault = state.temporaryState.currentlyEditedFault
        val canEdit = PermissionController.canEditFault(
            AppState.getInstance(), fault
        )

        // hide the save button
        itemSave?.isVisible = false

        // show lock symbol if no edit permission
        itemLocked?.isVisible = !canEdit

        // show the resolve conflict button if it's needed
        var hasConflicts = false
        // Conflicts are counted only for a stored fault. A missing fault, or one without id,
        // leaves the conflict item hidden.
        if (fault != null) {
            if (fault.id != null) {
                val count = state.daoSession
                    .syncConflictDao
                    .queryBuilder()
                    .where(
                        SyncConflictDao.Properties
                            .FaultId.eq(fault.id)
                    )
                    .count()
                hasConflicts = count > 0
            }
        }
        itemConflict?.isVisible = hasConflicts
        super.onPrepareOptionsMenu(menu)
    }

    /**
     * Snapshots the form for a later configuration restore. getFaultValues with a null second
     * argument builds the base from the views. The relation objects, dates and numbers held in
     * currentFault are then copied over it.
     */
    override fun onPause() {
        super.onPause()
        Logging.info(LOG, "onPause()")

        // store selected data
        val tmpFault = FaultController.getFaultValues(viewHolder, null)
        // Attaches the DAO session to currentFault before its relation getters below are read.
        currentFault.__setDaoSession(AppState.getInstance().daoSession)
        tmpFault.company = currentFault.company
        tmpFault.craft = currentFault.craft
        tmpFault.order = currentFault.order
        tmpFault.date1 = currentFault.date1
        tmpFault.date2 = currentFault.date2
        tmpFault.date3 = currentFault.date3
        tmpFault.structure = currentFault.structure
        tmpFault.number1 = currentFault.number1
        tmpFault.number2 = currentFault.number2
        tmpFault.number2Prefix = currentFault.number2Prefix
        tmpFault.classification1 = currentFault.classification1
        tmpFault.classification2 = currentFault.classification2
        tmpFault.classification3 = currentFault.classification3
        tmpFault.classification4 = currentFault.classification4
        tmpFault.contactCO = currentFault.contactCO
        tmpFault.contactCT = currentFault.contactCT
        tmpFault.contactSC = currentFault.contactSC
        tmpFault.costsCompany = currentFault.costsCompany
        tmpFault.costsOrder = currentFault.costsOrder
        val state = AppState.getInstance()
        // Kept in temporary app state. onStructureSelectionRequest updates this snapshot as well,
        // so restoring it keeps a newly chosen structure.
        state.temporaryState.tempFaultForConfigurationRestore = tmpFault
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Retaining the instance keeps currentFault, fieldMap and the loader bookkeeping across
        // configuration changes instead of recreating them in a new fragment.
        setRetainInstance(true)
    }

    /**
     * Routes each request code to its handler; unknown codes go to the base class.
     */
    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            ActivityRequests.REQUEST_STRUCTURE_SELECTION -> onStructureSelectionRequest(resultCode, data)
            ActivityRequests.REQUEST_SELECTION_DIALOG -> onSelectionDialogRequest(
                resultCode,
                data
            )

            ActivityRequests.REQUEST_FIELD_SETTINGS_CHANGE -> onFieldSettingsChangeRequest(resultCode, data)
            ActivityRequests.REQUEST_STRUCTURE_SUGGESTION -> onStructureSuggestionRequest(resultCode, data)
            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * Loads the structure from the planStructureSuggestion extra and, when that finds nothing,
     * from planStructureSuggestionId; both default to 0 when missing. A result other than
     * RESULT_OK, or no intent, leaves the fault unchanged.
     */
    private fun onStructureSuggestionRequest(resultCode: Int, data: Intent?) {
        if (resultCode == Activity.RESULT_OK && data != null) {
            val structure = AppState.getInstance().daoSession
                .structureDao
                .load(data.getLongExtra("planStructureSuggestion", 0L))
            updateFault(
                null,
                structure ?: AppState.getInstance().daoSession
                    .structureDao
                    .load(data.getLongExtra("planStructureSuggestionId", 0L))
            )
        }
    }

    /**
     * Handles the structure list result. With a null intent the id stays 0 before the load. The
     * chosen structure is written to currentFault, to the configuration-restore snapshot and to
     * both structure text areas, and then updateFault refreshes the whole form.
     */
    private fun onStructureSelectionRequest(resultCode: Int, data: Intent?) {
        Logging.info(LOG, "onStructureSelectionRequest(resultCode: $resultCode, data: $data)")
        if (resultCode == Activity.RESULT_OK) {
            var structureId: Long = 0
            if (data != null) {
                structureId = data.getLongExtra(
                    "SELECTED_STRUCTURE",
                    0
                )
            }
            Logging.info(LOG, "StructureId $structureId was selected")
            val structure =
                AppState.getInstance().daoSession.structureDao.load(
                    structureId
                )
            currentFault.structureId = structure.id
            currentFault.structure = structure
            // In multi-edit mode an explicit choice removes the STRNR1 entry from the multi-edit
            // view model's DIVERSE_FIELDS.
            if (isMultiEditActive) {
                AppState.getInstance()
                    .temporaryState
                    .currentMultiEditViewModel
                    .DIVERSE_FIELDS.remove("STRNR1")
            }
            // Keeps any pending onPause snapshot in step, so restoring it does not bring back the
            // earlier structure.
            if (AppState.getInstance().temporaryState.tempFaultForConfigurationRestore != null) {
                AppState.getInstance()
                    .temporaryState
                    .tempFaultForConfigurationRestore
                    .structureId = structure.id
                AppState.getInstance()
                    .temporaryState
                    .tempFaultForConfigurationRestore
                    .structure = structure
            }
            val views = viewHolder?.views
            if (views != null) {
                // The structure appears in both the description and the structure section. Each
                // bound one gets the name, wrapped in the deleted marker string when the structure
                // is removed, plus the display path.
                val structureDescription = views.description?.txtStructure
                structureDescription?.setText(
                    if (structure.isRemoved) getString(
                        R.string.is_deleted_marker,
                        structure.displayName
                    ) else structure.displayName
                )
                val displayPathDescription = views.description?.lblStructurePath
                displayPathDescription?.text = structure.displayPath
                val structureField = views.structure?.txtStructure
                structureField?.setText(
                    if (structure.isRemoved) getString(
                        R.string.is_deleted_marker,
                        structure.displayName
                    ) else structure.displayName
                )
                val displayPathField = views.structure?.lblStructurePath
                displayPathField?.text = structure.displayPath
            }
            updateFault(null, structure)
        }
    }

    private fun onFieldSettingsChangeRequest(resultCode: Int, data: Intent?) {
        if (resultCode != Activity.RESULT_OK &&
            data != null &&
            data.extras != null &&
            data.extras!!.getBoolean(
                "FieldSettingsListActivity_Result",
                false
            )
        ) {
            log().info(LOG, "A field was changed. Reapplying field permissions")
            // Rebuilds fieldMap directly from the database for the session project, keyed by
            // default name. Guava's uniqueIndex throws when two fields share a default name.
            fieldMap = Maps.uniqueIndex(
                AppState.getInstance().daoSession
                    .fieldDao
                    .queryBuilder()
                    .where(
                        FieldDao.Properties
                            .ProjectId.eq(AppState.getInstance().session.project!!.id)
                    )
                    .list(),
                Field::getDefaultName
            )
            // Faults without id or without mmId count as editable; only faults that have both are
            // checked against permissions.
            val canEdit = if (currentFault.id != null && currentFault.mmId != null) {
                PermissionController.canEditFault(
                    AppState.getInstance(), currentFault
                )
            } else true
            FaultEntryFieldController.applyPermissions(
                viewHolder,
                fieldMap,
                canEdit,
                isMultiEditActive
            )
        }
        // The field loader is restarted on every result. Its callback reapplies names and
        // permissions and runs initLoaders again.
        LoaderManager.getInstance(this).restartLoader(
            Loaders.FIELDS, null,
            fieldLoaderCallback
        )
    }

    /**
     * Result of SelectionDialogActivity, started from onListSelectionRequested. A null intent ends
     * here. Otherwise focus and the soft keyboard are cleared. With RESULT_OK, the spinner whose
     * id travelled in ARGS_SPINNER_ID is looked up in this view and given the ARGS_RESULT item id.
     */
    private fun onSelectionDialogRequest(
        resultCode: Int,
        data: Intent?
    ) {
        LOG.info("onSelectionDialogRequest($resultCode)")
        data ?: return
        view?.clearFocus()
        if (activity != null) {
            ViewUtil.hideSoftKeyboard(activity)
        }
        if (resultCode == Activity.RESULT_OK) {
            val spinner =
                view?.findViewById<Spinner>(data.getIntExtra("ARGS_SPINNER_ID", -1))
            spinner.setSelectionInUI(
                data.getLongExtra("ARGS_RESULT", -1)
            )
        }
    }

    /**
     * Null changes nothing. -1 hides the attribute image and clears attributeId. Any other id
     * found in the database is set on currentFault and shows the group image named after its group
     * id: group 7 reads attribute_group/7.png under the app files directory. An id that is not
     * found changes nothing.
     */
    private fun setAttributeAndImage(attributeId: Long?) {
        if (attributeId != null) {
            if (attributeId != -1L) {
                val queryBuilderAttribute = AppState
                    .getInstance().daoSession
                    .attributeDao
                    .queryBuilder()
                    .where(AttributeDao.Properties.Id.eq(attributeId))
                    .list()
                if (queryBuilderAttribute.size > 0) {
                    currentFault.attributeId = queryBuilderAttribute[0].id
                    val attributeGroupId = queryBuilderAttribute[0].attribute_groupId
                    val imgFile = File(
                        File(
                            AppState.getInstance()
                                .appFilesDirectory,
                            "attribute_group"
                        ),
                        "$attributeGroupId.png"
                    )
                    // decodeFile returns null when the file is missing or cannot be decoded; the
                    // image view is then shown without a bitmap.
                    val imageBitmap = BitmapFactory.decodeFile(imgFile.absolutePath)
                    view!!.findViewById<ImageView>(
                        R.id.attribute_short_image
                    ).visibility = View.VISIBLE
                    view!!.findViewById<ImageView>(
                        R.id.attribute_short_image
                    ).setImageBitmap(imageBitmap)
                }
            } else {
                view!!.findViewById<ImageView>(
                    R.id.attribute_short_image
                ).visibility = View.GONE
                currentFault.attributeId = null
            }
        }
    }

    /**
     * Writes the current view values into currentFault and returns the result, so every call also
     * updates the working copy. Before the first field load an empty field map is passed.
     */
    fun getCurrentFault(): Fault {
        return FaultController.getFaultValues(viewHolder, fieldMap ?: ImmutableMap.of(), currentFault)
    }

    /**
     * Called from checkInitializingLoadersFinished whenever the pending set is empty. Hiding empty
     * sections runs on every call. Everything after the afterLoadFinishedInitialized check runs
     * once per instance.
     */
    private fun afterLoadFinishedActions() {
        // hide container views if all content views are in state GONE
        if (viewHolder!!.views.description != null) {
            viewHolder!!.views.description.hideContainerIfAllGone()
        }
        if (viewHolder!!.views.execution != null) {
            viewHolder!!.views.execution.hideContainerIfAllGone()
        }
        if (viewHolder!!.views.responsible != null) {
            viewHolder!!.views.responsible.hideContainerIfAllGone()
        }
        if (viewHolder!!.views.classification != null) {
            viewHolder!!.views.classification.hideContainerIfAllGone()
        }
        if (viewHolder!!.views.projectSpecific != null) {
            viewHolder!!.views.projectSpecific.hideContainerIfAllGone()
        }
        if (viewHolder!!.views.costs != null) {
            viewHolder!!.views.costs.hideContainerIfAllGone()
        }
        if (afterLoadFinishedInitialized) {
            return
        }
        val bundle = arguments
        val isMulti = bundle != null && bundle.containsKey(
            "FAULT_MULTI_EDIT_MODE_ACTIVE"
        )
        // The dependency switch matters only when the execution section is bound; then the stored
        // setting decides whether it may be switched on.
        val dependencyActive = if (viewHolder!!.views.execution != null) {
            settingsRepository.isDependencyChecked()
        } else false

        // The fault is pushed into the views only now, when the loaders' adapters are in place, so
        // stored ids can be selected.
        FaultController.setFaultValues(
            viewHolder!!,
            currentFault,
            AppState.getInstance().temporaryState.currentMultiEditViewModel,
            null
        )

        // init dependencies
        if (viewHolder!!.views.execution != null) {
            // Reads the execution selections that setFaultValues just applied. The switch is
            // turned on only when the setting is on and DependencyExecutionController accepts this
            // company, craft and order combination.
            val currentCompanyId = SpinnerUtil.getSelectedItemId(
                viewHolder!!.views.execution.spCompany
                        as Spinner
            )
            val currentCraftId = SpinnerUtil.getSelectedItemId(
                viewHolder!!.views.execution.spCraft
                        as Spinner
            )
            val currentOrderId = SpinnerUtil.getSelectedItemId(
                viewHolder!!.views.execution.spOrder
                        as Spinner
            )
            if (dependencyActive && DependencyExecutionController.isSelectionValid(
                    currentCompanyId, currentCraftId, currentOrderId
                )
            ) {
                // The controller is deactivated while its three ids are replaced and then
                // activated again; a null selection is stored as -1.
                viewHolder!!.views.execution.dependency.isChecked = true
                viewHolder!!.dependencyExecutionController.setActive(false)
                viewHolder!!.dependencyExecutionController.companyId = currentCompanyId ?: -1
                viewHolder!!.dependencyExecutionController.craftId = currentCraftId ?: -1
                viewHolder!!.dependencyExecutionController.orderId = currentOrderId ?: -1
                viewHolder!!.dependencyExecutionController.setActive(true)
            } else {
                viewHolder!!.views.execution.dependency.isChecked = false
            }
        }
        // Validation runs before the flag is set, so a structure reset dialog can appear during
        // this first pass.
        validateFault(currentFault)
        afterLoadFinishedInitialized = true
        // The keyboard is not opened in multi-edit mode. For a new fault with
        // GENERAL_FAULT_OPEN_KEYBOARD on (default true), the first enabled and visible view in
        // editTextList receives the soft keyboard and the loop stops.
        if (!isMulti) {
            val showKeyboard = AppState.getInstance()
                .session.getUserPreferences(context)
                .getBoolean(
                    "GENERAL_FAULT_OPEN_KEYBOARD",
                    true
                )
            if (currentFault.id == null && showKeyboard) {
                for (view in viewHolder!!.editTextList) {
                    if (view.isEnabled && view.visibility == View.VISIBLE) {
                        ViewUtil.showSoftKeyboard(view)
                        if (view is EditText) {
                        }
                        break
                    }
                }
            }
        }

        // hide dropdowns
        for (view in viewHolder!!.views.description?.autoCompleteTextViews ?: return
        ) {
            // Closes each autocomplete drop-down of the description section after the values were
            // set. Without that section the elvis return ends the method before this loop.
            view.dismissDropDown()
        }
    }

    /**
     * Example: pending {COMPANIES, CRAFTS}. COMPANIES finishing leaves {CRAFTS}; CRAFTS finishing
     * leaves {} and triggers afterLoadFinishedActions. Once the set is empty, every later call
     * runs afterLoadFinishedActions directly, whichever loader reports. Removing an id that is not
     * pending while others remain does nothing.
     */
    private fun checkInitializingLoadersFinished(loaderId: Int) {
        if (initializingLoaders.isEmpty()) {
            afterLoadFinishedActions()
        } else {
            initializingLoaders.remove(loaderId)
            if (initializingLoaders.size == 0) {
                Logging.debug(LOG, "initializingLoaders size=0. calling afterLoadFinishedActions")
                afterLoadFinishedActions()
            }
        }
    }

    /**
     * Starts the dependent loaders once the fields are known. All nine tracked ids are registered
     * before any loader starts, so an early result cannot empty the set too soon. FAULT_TEXTS is
     * not tracked and does not delay afterLoadFinishedActions.
     */
    private fun initLoaders() {
        LOG.info("initLoaders()")

        // init placeholder Ids
        initializingLoaders.add(Loaders.CRAFTS)
        initializingLoaders.add(Loaders.COMPANIES)
        initializingLoaders.add(Loaders.ORDERS)
        initializingLoaders.add(Loaders.RESPONSIBLE_CO_CONTACTS)
        initializingLoaders.add(Loaders.RESPONSIBLE_CT_CONTACTS)
        initializingLoaders.add(Loaders.RESPONSIBLE_SC_CONTACTS)
        initializingLoaders.add(Loaders.COSTS_RESPONSIBLE)
        initializingLoaders.add(Loaders.COSTS_RESPONSIBLE_ORDER)
        initializingLoaders.add(Loaders.ATTRIBUTES)
        // One bundle serves every loader; it carries the multi-select flag and those responsible
        // contact ids of the fault that are set.
        val bundle = Bundle()
        if (isMultiEditActive) {
            bundle.putBoolean("FAULT_MULTI_SELECT", true)
        }
        if (currentFault.contactCoId != null) {
            bundle.putLong("CONTACT_CO", currentFault.contactCoId)
        }
        if (currentFault.contactCtId != null) {
            bundle.putLong("CONTACT_CT", currentFault.contactCtId)
        }
        if (currentFault.contactScId != null) {
            bundle.putLong("CONTACT_SC", currentFault.contactScId)
        }

        // start all the loaders
        LoaderManager.getInstance(this).initLoader(
            Loaders.RESPONSIBLE_CO_CONTACTS, bundle,
            contactDependencyLoaderCallback
        )
        LoaderManager.getInstance(this).initLoader(
            Loaders.RESPONSIBLE_CT_CONTACTS, bundle,
            contactDependencyLoaderCallback
        )
        LoaderManager.getInstance(this).initLoader(
            Loaders.RESPONSIBLE_SC_CONTACTS, bundle,
            contactDependencyLoaderCallback
        )
        // The cost company and cost order spinners reuse the generic company and order callbacks,
        // which tell requests apart by loader id.
        LoaderManager.getInstance(this).initLoader(
            Loaders.COSTS_RESPONSIBLE, bundle,
            companyLoaderCallback
        )
        LoaderManager.getInstance(this).initLoader(
            Loaders.COSTS_RESPONSIBLE_ORDER, bundle,
            orderLoaderCallback
        )
        LoaderManager.getInstance(this).initLoader(
            Loaders.ATTRIBUTES, bundle,
            attributeDependencyLoaderCallback
        )
        // The execution ids reach the shared bundle only after the first six loaders were
        // initialised. initLoader creates a new loader immediately, so the COMPANIES loader is the
        // one of these that reads them. When a loader already exists, initLoader keeps it with its
        // original arguments.
        if (currentFault.companyId != null) {
            bundle.putLong("COMPANY_ID", currentFault.companyId)
        }
        if (currentFault.craftId != null) {
            bundle.putLong("CRAFT_ID", currentFault.craftId)
        }
        if (currentFault.orderId != null) {
            bundle.putLong("ORDER_ID", currentFault.orderId)
        }
        // The COMPANIES loader fills the company, craft and order spinners together and also
        // settles the CRAFTS and ORDERS ids.
        LoaderManager.getInstance(this).initLoader(
            Loaders.COMPANIES, bundle,
            executionDependencyLoaderCallback
        )
        LoaderManager.getInstance(this).initLoader(
            Loaders.FAULT_TEXTS, null,
            faultTextLoaderCallback
        )
    }

    /**
     * Replaces a structure from another project with the project's top structure: rows of this
     * project whose MmId equals project.structureId, ordered by Lft then Id, first row taken. An
     * unsaved fault is changed silently in memory. A saved fault gets a confirmation dialog whose
     * positive button also writes the row.
     */
    private fun resetStructureOfFault(
        session: DaoSession,
        project: Project
    ) {
        if (currentFault.id == null) {
            Logging.warn(LOG, "Resetting Structure of unsaved Fault.")
            val expectedStructure = session.structureDao.queryBuilder()
                .where(StructureDao.Properties.ProjectId.eq(project.id))
                .where(StructureDao.Properties.MmId.eq(project.structureId))
                .orderAsc(StructureDao.Properties.Lft)
                .orderAsc(StructureDao.Properties.Id)
                .list()
            // With no match the structure is left as it is; with several matches a warning is
            // logged and the first in the ordering is used.
            if (expectedStructure == null || expectedStructure.size == 0) {
                Logging.warn(
                    LOG,
                    "Fixing Structure of Fault failed. Project Structure for ProjectId={}, MMId={} not found", project.id, project.structureId
                )
                return
            }
            if (expectedStructure.size > 1) {
                Logging.warn(
                    LOG,
                    "More than one Structure found for ProjectId={}, MMId={} not found. Taking first one",
                    project.id,
                    project.structureId
                )
            }
            val structure = expectedStructure[0]
            currentFault.structure = structure
            currentFault.structureId = structure.id
            FaultController.setFaultValues(
                viewHolder!!,
                currentFault, AppState.getInstance()
                    .temporaryState.currentMultiEditViewModel, null
            )
        } else {
            // Without a context no dialog appears and the saved fault keeps its structure.
            // Declining does nothing.
            if (context != null) {
                AlertDialog.Builder(context!!)
                    .setMessage(
                        AppState.getString(
                            R.string.fault_entry_wrong_structure_found
                        )
                    )
                    .setNegativeButton(
                        R.string.dialog_no
                    ) { dialog: DialogInterface?, which: Int -> }
                    .setPositiveButton(
                        R.string.reset
                    ) { dialog: DialogInterface?, which: Int ->
                        val expectedStructure =
                            session.structureDao
                                .queryBuilder()
                                .where(
                                    StructureDao.Properties
                                        .ProjectId.eq(
                                            project.id
                                        )
                                )
                                .where(
                                    StructureDao.Properties
                                        .MmId.eq(
                                            project.structureId
                                        )
                                )
                                .orderAsc(
                                    StructureDao
                                        .Properties.Lft
                                )
                                .orderAsc(
                                    StructureDao
                                        .Properties.Id
                                )
                                .list()
                        if (expectedStructure == null || expectedStructure.size == 0) {
                            Logging.warn(
                                LOG,
                                "Fixing Structure of Fault failed. Project Structure for ProjectId={}, MMId={} not found",
                                project.id,
                                project.structureId
                            )
                            return@setPositiveButton
                        }
                        if (expectedStructure.size > 1) {
                            Logging.warn(
                                LOG,
                                "More than one Structure found for ProjectId={}, MMId={} not found. Taking first one",
                                project.id,
                                project.structureId
                            )
                        }
                        val structure = expectedStructure[0]
                        currentFault.structure = structure
                        currentFault.structureId = structure.id
                        // Unlike the unsaved branch, the stored fault row is updated before the
                        // views are refreshed.
                        session.update(currentFault)
                        FaultController.setFaultValues(
                            viewHolder!!,
                            currentFault,
                            AppState.getInstance()
                                .temporaryState.currentMultiEditViewModel,
                            null
                        )
                    }
                    .create()
                    .show()
            }
        }
    }

    /**
     * Used for faults that carry an mmId. After confirmation it moves the fault to the project's
     * top structure as resetStructureOfFault does. It also clears mmId, number1 and syncId, sets
     * syncOn to the epoch and syncStatus to 0, stores the row and refreshes the views. Without a
     * context nothing happens.
     */
    private fun resetStructureOfFaultAndSyncStatus(
        session: DaoSession,
        project: Project
    ) {
        if (context != null) {
            AlertDialog.Builder(context!!)
                .setMessage(
                    AppState.getString(
                        R.string.fault_entry_wrong_structure_found
                    )
                )
                .setNegativeButton(
                    R.string.dialog_no
                ) { dialog: DialogInterface?, which: Int -> }
                .setPositiveButton(
                    R.string.reset
                ) { dialog: DialogInterface?, which: Int ->
                    val expectedStructure =
                        session.structureDao
                            .queryBuilder()
                            .where(
                                StructureDao.Properties.ProjectId
                                    .eq(project.id)
                            )
                            .where(
                                StructureDao.Properties.MmId.eq(
                                    project.structureId
                                )
                            )
                            .orderAsc(
                                StructureDao.Properties.Lft
                            )
                            .orderAsc(StructureDao.Properties.Id)
                            .list()
                    if (expectedStructure == null || expectedStructure.size == 0) {
                        Logging.warn(
                            LOG,
                            "Fixing Structure of Fault failed. Project Structure for ProjectId={}, MMId={} not found",
                            project.id,
                            project.structureId
                        )
                        return@setPositiveButton
                    }
                    if (expectedStructure.size > 1) {
                        Logging.warn(
                            LOG,
                            "More than one Structure found for ProjectId={}, MMId={} not found. Taking first one",
                            project.id,
                            project.structureId
                        )
                    }
                    val structure = expectedStructure[0]
                    currentFault.structure = structure
                    currentFault.structureId = structure.id
                    currentFault.mmId = null
                    currentFault.number1 = null
                    currentFault.syncId = null
                    currentFault.syncOn = Date(0)
                    currentFault.syncStatus = 0
                    session.update(currentFault)
                    FaultController.setFaultValues(
                        viewHolder!!,
                        currentFault,
                        AppState.getInstance()
                            .temporaryState.currentMultiEditViewModel,
                        null
                    )
                }
                .create()
                .show()
        }
    }

    /**
     * Multi-edit applies the shared values to the selected faults. Single mode saves the merged
     * fault, updates its last activity and re-adds the session pool as a filter item when one is
     * set. It then posts FaultChangedEvent with this instance's hashCode as sender, which this
     * instance's onFaultChanged skips. Both paths then request a delayed list refresh and finish
     * the activity.
     */
    fun saveFault() {
        if (isMultiEditActive) {
            saveFaultMulti()
        } else {
            // getCurrentFault also writes the view values into currentFault; the returned fault is
            // the one saved and reported.
            val faultFromInput = getCurrentFault()
            saveFaultSingle(faultFromInput)
            DataActivityController.determineAndUpdateLastActivity(
                AppState.getInstance().daoSession, faultFromInput.id,
                -2
            )
            val pool = AppState.getInstance().session.pool
            if (pool != null) {
                filterService!!.addFilterItem(
                    PoolFilterItem(
                        pool
                    )
                )
            }
            AppState.getInstance().eventBus.post(
                FaultChangedEvent(this@FaultEntryFragment.hashCode(), faultFromInput.id)
            )
        }
        val events = AppState.getInstance().eventBus
        events.postDelayed(FaultListRefreshRequestedEvent())
        activity?.finish()
    }

    /**
     * When FaultController reports no changes and an activity is attached, a still-new fault only
     * loses its isNew flag, the memory structure is refreshed and the activity finishes. Otherwise
     * the fault is saved, its text index updated and its validation flags recomputed. Plan
     * coordinates and the usage counter are recorded, and the memory structure filter may be
     * extended.
     */
    private fun saveFaultSingle(fault: Fault) {
        // check if there are changes
        val changedFields = HashSet<String>()
        val state = AppState.getInstance()
        val session = state.daoSession
        val project = state.session.project!!
        val structure = state.session.projectStructure
        val userLogin = project.userId
        // hasChanges fills changedFields, which later tells the text index which fields to update.
        val hasChanges = FaultController.hasChanges(
            AppState.getInstance(), fault, changedFields
        )
        if (activity != null && !hasChanges) {
            if (fault.isNew) {
                fault.isNew = false
                fault.update()
            }
            filterService!!.refreshMemoryStructure()
            activity?.finish()
            return
        }

        // save on dao layer
        FaultController.saveFault(session, fault)

        // Only the fields collected in changedFields are passed to the text index update.
        DataFaultTextController.updateIndex(
            AppState.getInstance(),
            userLogin,
            project.id,
            fault,
            changedFields
        )

        // store creation data
        val creationFault = state.temporaryState.currentlyEditedFault
        // Creation info goes into the currently edited fault held in temporary state, not into the
        // merged fault, and only when that fault has an id.
        if (creationFault?.id != null) {
            FaultDefaultsUtil.fillCreationInfo(
                creationFault,
                project,
                structure,
                false
            )
            session.update(creationFault)
        }

        // validation
        val mandatoryFields = DataFieldController.getMandatoryFieldsSet(
            session, fault.project
        )
        // Missing mandatory fields add the value 2 to validationStatus through BitwiseUtil, and
        // none missing remove it. Fields with deleted data add 1. The fault row is written with
        // these flags by fault.update() below.
        val missingMandatories = DataFaultController
            .validateMandatory(mandatoryFields, fault)
        if (missingMandatories.size > 0) {
            Logging.info(
                LOG,
                "Validation: Found {} missing mandatory fields for fault {}",
                missingMandatories.size, fault.id
            )
            fault.validationStatus = BitwiseUtil.add(
                fault.validationStatus,
                2
            )
        } else {
            Logging.info(
                LOG,
                "Validation: No mandatory fields missing for fault {}",
                fault.id
            )
            fault.validationStatus = BitwiseUtil.remove(
                fault.validationStatus,
                2
            )
        }
        val revisedFields = DataFieldController.getWriteFieldsSet(
            session,
            state.session.project
        )
        val deletedFields = DataFaultController
            .validateDeleted(revisedFields, fault)
        if (deletedFields.size > 0) {
            Logging.info(
                LOG,
                "Validation: Found {} fields with deleted data for fault {}",
                deletedFields.size, fault.id
            )
            fault.validationStatus = BitwiseUtil.add(
                fault.validationStatus,
                1
            )
        } else if (fault.validationStatus != 2) {
            Logging.info(
                LOG,
                "Validation: No deleted data found in fault {}",
                fault.id
            )
            fault.validationStatus = BitwiseUtil.remove(
                fault.validationStatus,
                1
            )
        }

        // fault update
        fault.update()

        // Save plan coordinate reference
        if (fault.planMmId != null && fault.planMmId != 0L) {
            // A plan position is recorded only for a plan id other than null and 0, and only when
            // an attachment of this project has that MmId; unique() yields null when none matches.
            val attachmentId = AppState.getInstance().daoSession
                .attachmentDao
                .queryBuilder()
                .where(
                    AttachmentDao.Properties.MmId.eq(fault.planMmId),
                    AttachmentDao.Properties.ProjectId.eq(project.id)
                )
                .unique()?.id
            if (attachmentId != null) {
                DataPlanStructureCoordinatesController
                    .addPlanStructureCoordinates(
                        state.daoSession,
                        fault.projectId,
                        attachmentId,
                        fault.structureId,
                        fault.id,
                        fault.planPositionX,
                        fault.planPositionY
                    )
            }
        }
        // The usage counter rises for every sync status except 1.
        if (fault.syncStatus != 1) {
            DataUsageCounterController.increaseUsageCounter(
                state,
                fault
            )
        }
        // The fault is recorded as last modified in temporary state and as last created in the
        // filter service.
        state
            .temporaryState
            .updateLastModifiedFault(fault)
        filterService?.setLastFaultCreated(fault)

        // add memory structure if necessary
        if (filterService != null && fault.structure != null && hasChanges) {
            // A memory structure filter item is added only when something changed, the fault has a
            // structure, and that structure is not at project level.
            if (!filterService!!.isProjectLevel(
                    fault.project, fault.structure
                )
            ) {
                filterService!!
                    .addFilterItem(MemoryStructureFilterItem(fault.structure))
                filterService!!.refreshMemoryStructure()
            }
        }
    }

    /**
     * Merges the view values into the multi-edit view model's fault, which DataFaultController
     * then applies under the MULTI_EDIT_FAULTS_UID key. fieldMap!! requires the field loader to
     * have finished, and view!! requires the view.
     */
    private fun saveFaultMulti() {
        val state = AppState.getInstance()
        val projectId = state.session.project!!.id

        // If the structure shows the 'diverse' label, mark it with a placeholder id
        val name: EditText? = view!!.findViewById(R.id.structure)
        // When the structure field still shows the diverse label, both the structure object's id
        // and structureId are set to Defaults.DIVERSE_VALUE before applying.
        if (name.getValue() == AppState.getString(R.string.fault_entry_diverse_label)) {
            state.temporaryState.currentMultiEditViewModel
                .fault.structure.id = Defaults.DIVERSE_VALUE
            state.temporaryState.currentMultiEditViewModel
                .fault.structureId = Defaults.DIVERSE_VALUE
        }
        val viewModel = state.temporaryState.currentMultiEditViewModel
        if (viewModel != null) {
            FaultController.getFaultValues(
                viewHolder,
                fieldMap!!,
                viewModel.fault
            )
            DataFaultController.applyMultiEditData(
                state,
                projectId,
                viewModel,
                "MULTI_EDIT_FAULTS_UID"
            )
        }
    }

    /**
     * Shows sync errors, validation messages and conflicts in the errors view. It returns early
     * without a fault, without an errors view or without a session project. A structure from
     * another project first triggers a reset: resetStructureOfFault for faults without mmId,
     * resetStructureOfFaultAndSyncStatus otherwise.
     */
    private fun validateFault(currentFault: Fault?) {
        if (currentFault == null) {
            Logging.warn(LOG, "CurrentFault is null")
            return
        }
        if (viewHolder!!.views.errors == null) {
            Logging.debug(LOG, "No 'Errors' view available, can't show validation data")
            return
        }

        // structure relocation
        val session = AppState.getInstance().daoSession
        val project = AppState.getInstance().session.project
        if (project == null) {
            Logging.warn(LOG, "Can't validate because the Session contains no Project")
            return
        }
        if (currentFault.structure != null && currentFault.structure.projectId != project.id) {
            Logging.warn(
                LOG,
                "Fault Structure Id={} is not part of Project Id={}", currentFault.structureId, project.id
            )
            if (currentFault.mmId == null) {
                resetStructureOfFault(session, project)
            } else {
                Logging.warn(
                    LOG,
                    "Fault has already been synced. We need to reset the MM Id, the Number1 and the Sync Status"
                )
                resetStructureOfFaultAndSyncStatus(session, project)
            }
        }

        // display validation data
        if (currentFault.id == null) {
            // Unsaved faults show no validation text at all.
            viewHolder!!.views.errors.txtErrors.visibility = View.GONE
            return
        }
        val displayErrors = StringBuilder()
        // The stored lastError is listed only when syncStatus is 3 and the text is not empty.
        if (currentFault.syncStatus == 3 && !TextUtils.isEmpty(
                currentFault.lastError
            )
        ) {
            displayErrors.append(currentFault.lastError).append("\n")
        }
        val fieldDao = session.fieldDao
        val revisedFields = DataFieldController.getWriteFieldsSet(
            session, project
        )
        val mandatoryFields = DataFieldController.getMandatoryFieldsSet(
            session, project
        )
        val deletedValues = DataFaultController.validateDeleted(
            revisedFields, currentFault
        )
        val missingValues = DataFaultController.validateMandatory(
            mandatoryFields, currentFault
        )
        // Deleted and missing default names merge into one set, so a name in both lists appears
        // once: deleted {A} and missing {A, B} give lines A and B under the header. Each name is
        // shown by the project field's display name when such a row exists, else by its default
        // name.
        if (deletedValues.size > 0 || missingValues.size > 0) {
            val allMissingValues = HashSet(deletedValues)
            allMissingValues.addAll(missingValues)
            displayErrors.append(
                getString(
                    R.string.fault_entry_validation_header
                )
            ).append("\n")
            for (defaultName in allMissingValues) {
                val field = fieldDao
                    .queryBuilder()
                    .where(FieldDao.Properties.ProjectId.eq(project.id))
                    .where(FieldDao.Properties.DefaultName.eq(defaultName))
                    .unique()
                if (field != null) {
                    displayErrors.append(field.displayName)
                } else {
                    displayErrors.append(defaultName)
                }
                displayErrors.append("\n")
            }
        }
        val conflicts = session.syncConflictDao
            .queryBuilder()
            .where(SyncConflictDao.Properties.FaultId.eq(currentFault.id))
            .list()
        if (conflicts.size > 0) {
            // Conflicts are ordered by Fields.FIELD_ORDER. Every conflict field must be a key
            // there, because a missing key makes the !! throw.
            conflicts.sortWith { o1, o2 -> Fields.FIELD_ORDER[o1.field]!!.compareTo(Fields.FIELD_ORDER[o2.field]!!) }
            // A blank line separates the conflict block from any text above it.
            if (displayErrors.length > 0) {
                displayErrors.append("\n\n")
            }
            displayErrors.append(
                getString(
                    R.string.fault_entry_conflict_validation_header
                )
            ).append("\n")
            for (conflict in conflicts) {
                val field = fieldDao
                    .queryBuilder()
                    .where(FieldDao.Properties.ProjectId.eq(project.id))
                    .where(FieldDao.Properties.DefaultName.eq(conflict.field))
                    .unique()
                if (field != null) {
                    displayErrors.append(field.displayName)
                } else {
                    displayErrors.append(conflict.field)
                }
                displayErrors.append("\n")
            }
        }

        // only show the textview when errors exist
        if (displayErrors.isNotEmpty()) {
            // Trimming drops the trailing newline of the last entry before the text is shown.
            viewHolder!!.views.errors.txtErrors.text = displayErrors.toString().trim { it <= ' ' }
            viewHolder!!.views.errors.txtErrors.visibility = View.VISIBLE
        } else {
            viewHolder!!.views.errors.txtErrors.visibility = View.GONE
        }
    }

    /**
     * Clears the last fault change event and reloads currentFault when an id is given. It then
     * publishes the fault as the currently edited one and pushes it to the views with an optional
     * newly chosen structure. Finally it validates, refreshes the menu and restarts the field
     * loader, whose callback runs initLoaders again.
     */
    private fun updateFault(faultId: Long?, selectedStructure: Structure?) {
        AppState.getInstance().eventHolder
            .setLastFaultChangeEvent(null)
        if (faultId != null) {
            currentFault = AppState.getInstance()
                .daoSession.faultDao.load(faultId)
        }
        AppState.getInstance()
            .temporaryState.currentlyEditedFault = currentFault
        FaultController.setFaultValues(
            viewHolder!!,
            currentFault,
            AppState.getInstance().temporaryState.currentMultiEditViewModel,
            selectedStructure
        )
        validateFault(currentFault)
        activity?.invalidateOptionsMenu()
        LoaderManager.getInstance(this).restartLoader(
            Loaders.FIELDS, null,
            fieldLoaderCallback
        )
    }

    @Subscribe
    fun onFaultChanged(event: FaultChangedEvent) {
        // Skips events sent by this instance and events that arrive while an unsaved fault is
        // edited. A change to the same fault id reloads it from the database.
        if (hashCode() != event.senderId && currentFault.id != null) {
            val currentFaultId = currentFault.id
            val newFaultId = event.id
            if (currentFaultId != null && currentFaultId == newFaultId) {
                updateFault(event.id, null)
            }
        }
    }

    /**
     * Callbacks the view holder calls for user actions. Date and list actions check edit
     * permission first. Structure and list requests start activities whose results come back
     * through onActivityResult.
     */
    private val viewHolderCallbacks: FaultEntryViewHolder.IFaultEntryViewHolderCallbacks =
        object : FaultEntryViewHolder.IFaultEntryViewHolderCallbacks {
            // When allowed, opens the date picker. The chosen Date becomes the view's tag and goes
            // into the matching date field of currentFault. When the view is a TextView it is also
            // shown formatted. Without an activity no picker appears.
            override fun onDateSelectionRequested(view: View) {
                if (!canChangeDateField(currentFault, view)) {
                    return
                }
                val fragment =
                    DatePickerFragment.newInstance { date: Date ->
                        log().debug(LOG, "Date set: {}", date)

                        view.setTag(R.id.concrete_data_tag, date)

                        // store the selected date in the bound fault field
                        when (view.id) {
                            R.id.date1 -> currentFault.date1 = date
                            R.id.date2 -> currentFault.date2 = date
                            R.id.date3 -> currentFault.date3 = date
                        }
                        if (view is TextView) {
                            log().debug(LOG, "Formatting date for view")
                            val dateFormatted = FormatUtil.getFaultEntryDateFormat()
                                .format(date)
                            (view as TextView).text = dateFormatted
                        }
                    }
                if (activity != null) {
                    fragment.show(
                        activity!!.supportFragmentManager,
                        DATE_PICKER_DIALOG_TAG
                    )
                }
            }

            // A date view and its clear button map to the same date field, which is set to null.
            override fun onDateCleared(view: View) {
                if (!canChangeDateField(currentFault, view)) {
                    return
                }
                when (view.id) {
                    R.id.date1, R.id.date1_clear -> currentFault.date1 = null
                    R.id.date2, R.id.date2_clear -> currentFault.date2 = null
                    R.id.date3, R.id.date3_clear -> currentFault.date3 = null
                }
            }

            // Needs edit permission and a non-empty id list from the spinner. The spinner's id
            // travels with the request so onSelectionDialogRequest can find that spinner again.
            override fun onListSelectionRequested(
                type: Int,
                label: String,
                spinner: Spinner
            ) {
                if (!PermissionController.canEditFault(
                        AppState.getInstance(),
                        currentFault
                    )
                ) {
                    return
                }
                val data = SpinnerUtil.getItemIds(spinner)
                if (data == null || data.size == 0) {
                    return
                }
                SelectionDialogActivity.startSelectionForResult(
                    this@FaultEntryFragment,
                    ActivityRequests.REQUEST_SELECTION_DIALOG,
                    type,
                    label,
                    data,
                    spinner.id,
                    AppState.getInstance().session.project!!.id
                )
            }

            // Marks a loader whose next result follows a dependency change; the company and order
            // callbacks consume the mark.
            override fun onDependencyListChangeExpected(targetLoaderId: Int) {
                expectingDependencyLoaderResult.add(targetLoaderId)
            }

            // Opens the structure list preselected with the structure currently in the form. It
            // caches the CO responsible selections and passes IGNORE_FILTER_STRUCTURE and the
            // automatic structure setting. The result arrives as REQUEST_STRUCTURE_SELECTION.
            override fun onStructureSelectionRequested() {
                val currentStructureId = getCurrentFault().structureId
                log().debug(
                    LOG,
                    "StructureId {} is currently selected. Opening StructureList for selection",
                    currentStructureId
                )
                val structureListIntent = if (currentStructureId != null) {
                    StructureListActivity.prepareIntent(
                        activity, currentStructureId
                    )
                } else {
                    StructureListActivity.prepareIntent(
                        activity
                    )
                }

                // cached company
                if (viewHolder!!.views.responsible.spResponsibleCOCompany != null) {
                    cachedCompany = viewHolder!!.views.responsible
                        .spResponsibleCOCompany
                        .selectedItemId
                }

                // cached contact
                if (viewHolder!!.views.responsible.spResponsibleCOContact != null) {
                    cachedContact = viewHolder!!.views.responsible
                        .spResponsibleCOContact
                        .selectedItemId
                }
                structureListIntent.putExtra("IGNORE_FILTER_STRUCTURE", true)
                structureListIntent.putExtra(
                    "AUTOMATIC_STRUCTURE_SETTING",
                    settingsRepository.isAutomaticStructureSettingEnabled()
                )
                startActivityForResult(structureListIntent, ActivityRequests.REQUEST_STRUCTURE_SELECTION)
            }

            /**
             * Determines if the field associated with a date-type view can be changed
             *
             * @param fault
             * Used to determine if the MM Fault is editable (permissions)
             * @param dateView
             * The date-type view that is being checked. Must be one of the following {R.id.date1, R
             * .id.date1_clear, R.id.date2, R.id.date2_clear, R.id.date3, R.id.date3_clear}
             * @return True if the associated field is allowed to be changed; false otherwise
             */
            private fun canChangeDateField(fault: Fault, dateView: View): Boolean {
                if (!PermissionController.canEditFault(
                        AppState.getInstance(), fault
                    )
                ) {
                    return false
                }
                val fieldName: String
                when (dateView.id) {
                    R.id.date1, R.id.date1_clear -> fieldName = "Date1"

                    R.id.date2, R.id.date2_clear -> fieldName = "Date2"

                    R.id.date3, R.id.date3_clear -> fieldName = "Date3"

                    else -> {
                        Logging.warn(
                            LOG,
                            "Unknown date view id: {}",
                            dateView.id
                        )
                        return false
                    }
                }
                // Beyond fault edit permission, the Date1, Date2 or Date3 field must be in
                // fieldMap and carry permission 1 or 2. Any other value, or a missing entry,
                // denies the change. fieldMap!! needs the field loader to have finished.
                return if (fieldMap!!.containsKey(fieldName)) {
                    val field = fieldMap!![fieldName]
                    if (field!!.permission == 1
                        || field.permission == 2
                    ) {
                        true
                    } else {
                        Logging.info(
                            LOG,
                            "User doesn't have permission to change field {}. Permission:{}", fieldName, field.permission
                        )
                        false
                    }
                } else {
                    Logging.warn(LOG, "Unknown date field name: {}", fieldName)
                    false
                }
            }
        }
    /**
     * Fills the CO, CT and SC pairs of responsible company and contact spinners. The loader id
     * picks the view point and the bundle contact id that seeds the loader.
     */
    private val contactDependencyLoaderCallback: LoaderManager.LoaderCallbacks<ContactDependencyListLoader.Result?> =
        object : LoaderManager.LoaderCallbacks<ContactDependencyListLoader.Result?> {
            override fun onCreateLoader(
                id: Int,
                args: Bundle?
            ): Loader<ContactDependencyListLoader.Result?> {
                var builder = ContactDependencyListLoader.Builder()
                    .noSelectionContactDisplayName(R.string.fault_entry_responsible_contact_default)
                    .noSelectionCompanyDisplayName(R.string.fault_entry_responsible_company_default)
                // args!! relies on initLoaders always passing its bundle. A stored contact id also
                // seeds its company, with -1 when the contact has none.
                if (args!!.containsKey("FAULT_MULTI_SELECT")) {
                    builder = builder.includeMultiSelectItems()
                }
                val session = AppState.getInstance().daoSession
                when (id) {
                    Loaders.RESPONSIBLE_CO_CONTACTS -> {
                        if (args.containsKey("CONTACT_CO")) {
                            val contactId = args.getLong("CONTACT_CO")
                            builder.setCompanyId(
                                DataCompanyController.getCompanyIdFromContact(session, contactId)
                                    ?: -1
                            )
                            builder = builder.setContactId(contactId)
                        }
                        builder = builder.viewPoint(ViewPoints.CONTRACTOR)
                    }
                    Loaders.RESPONSIBLE_CT_CONTACTS -> {
                        if (args.containsKey("CONTACT_CT")) {
                            val contactId = args.getLong("CONTACT_CT")
                            builder.setCompanyId(
                                DataCompanyController.getCompanyIdFromContact(session, contactId)
                                    ?: -1
                            )
                            builder = builder.setContactId(contactId)
                        }
                        builder = builder.viewPoint(ViewPoints.CUSTOMER)
                    }
                    else -> {
                        if (args.containsKey("CONTACT_SC")) {
                            val contactId = args.getLong("CONTACT_SC")
                            builder.setCompanyId(
                                DataCompanyController.getCompanyIdFromContact(session, contactId)
                                    ?: -1
                            )
                            builder = builder.setContactId(contactId)
                        }
                        builder = builder.viewPoint(ViewPoints.SUBCONTRACTOR)
                    }
                }
                return builder.build(activity)
            }

            // Unknown ids are ignored. With no data or an unbound responsible section both
            // adapters are cleared and the loader still counts as finished.
            override fun onLoadFinished(
                loader: Loader<ContactDependencyListLoader.Result?>,
                data: ContactDependencyListLoader.Result?
            ) {
                val session = AppState.getInstance().daoSession
                val loaderId = loader.id
                var spinnerContact: ExtendedSpinner? = null
                var spinnerCompany: ExtendedSpinner? = null
                when (loaderId) {
                    Loaders.RESPONSIBLE_CO_CONTACTS -> {
                        if (viewHolder!!.views.responsible != null) {
                            spinnerContact = viewHolder!!.views.responsible.spResponsibleCOContact
                            spinnerCompany = viewHolder!!.views.responsible.spResponsibleCOCompany
                        }
                    }
                    Loaders.RESPONSIBLE_CT_CONTACTS -> {
                        if (viewHolder!!.views.responsible != null) {
                            spinnerContact = viewHolder!!.views.responsible.spResponsibleCTContact
                            spinnerCompany = viewHolder!!.views.responsible.spResponsibleCTCompany
                        }
                    }
                    Loaders.RESPONSIBLE_SC_CONTACTS -> {
                        if (viewHolder!!.views.responsible != null) {
                            spinnerContact = viewHolder!!.views.responsible.spResponsibleSCContact
                            spinnerCompany = viewHolder!!.views.responsible.spResponsibleSCCompany
                        }
                    }
                    else -> return
                }
                if (data == null || spinnerCompany == null || spinnerContact == null) {
                    spinnerContact?.adapter = null
                    spinnerCompany?.adapter = null
                    checkInitializingLoadersFinished(loader.id)
                    return
                }
                val currentCompanyId = data.selectedCompany
                val currentContactId = data.selectedContact
                // isResponsibleDependencyBusy stays true while adapters and selections change. It
                // is cleared 200 ms later through the handler on every path after this point.
                viewHolder!!.isResponsibleDependencyBusy = true
                var companyAdapter: CompanySpinnerAdapter? = null
                // An empty company list clears that spinner. An empty contact list clears the
                // contact spinner and ends the work here.
                if (data.companies.size == 0) {
                    spinnerCompany.adapter = null
                } else {
                    companyAdapter = CompanySpinnerAdapter(activity, data.companies, false)
                    spinnerCompany.adapter = companyAdapter
                }
                if (data.contacts.size == 0) {
                    spinnerContact.adapter = null
                    checkInitializingLoadersFinished(loader.id)
                    handler.postDelayed({
                        viewHolder!!.isResponsibleDependencyBusy = false
                    }, 200)
                    return
                }
                val contactAdapter = ContactSpinnerAdapter(activity, data.contacts, false)
                spinnerContact.adapter = contactAdapter
                // With auto selection and sourceType 1, the result's contact is selected. When the
                // company list has exactly one real entry, the company follows that contact or
                // falls back to that entry. With auto selection otherwise, the first real contact
                // is picked and the company comes from the result. Without auto selection the
                // previous contact is reselected, then its company, or position 0.
                if (data.useAutoSelection) {
                    if (data.sourceType == 1) {
                        if (companyAdapter != null && companyAdapter.realItemCount == 1) {
                            val companyId = DataCompanyController.getCompanyIdFromContact(
                                session, currentContactId
                            )
                            if (companyId == null) {
                                spinnerCompany.programmaticallySetPosition(companyAdapter.firstRealItemPosition)
                            } else {
                                spinnerCompany.setSelectionSafe(companyId)
                            }
                        }
                        spinnerContact.setSelectionSafe(currentContactId)
                    } else {
                        if (contactAdapter.realItemCount >= 1) {
                            spinnerContact.programmaticallySetPosition(contactAdapter.firstRealItemPosition)
                        }
                        spinnerCompany.setSelectionSafe(currentCompanyId)
                    }
                } else {
                    // reselect previous selected contact
                    spinnerContact.setSelectionSafe(currentContactId)

                    // select the contact company
                    val contactCompanyId = DataCompanyController.getCompanyIdFromContact(
                        session, currentContactId
                    )

                    // reselect previous selected contact company
                    if (contactCompanyId != null) {
                        spinnerCompany.setSelectionSafe(contactCompanyId)
                    } else {
                        spinnerCompany.programmaticallySetPosition(0)
                    }
                }
                handler.postDelayed({
                    viewHolder!!.isResponsibleDependencyBusy = false
                }, 200)
                checkInitializingLoadersFinished(loader.id)
            }

            override fun onLoaderReset(loader: Loader<ContactDependencyListLoader.Result?>) {}
        }
    /**
     * Used for the three responsible company ids and for COSTS_RESPONSIBLE. Any other id gets only
     * a no-selection entry.
     */
    private val companyLoaderCallback: LoaderManager.LoaderCallbacks<List<Company>?> =
        object : LoaderManager.LoaderCallbacks<List<Company>?> {
            override fun onCreateLoader(
                id: Int,
                args: Bundle?
            ): Loader<List<Company>?> {
                var builder = CompanyListLoader.Builder()
                if (args!!.containsKey("FAULT_MULTI_SELECT")) {
                    builder = builder.includeMultiSelectItems()
                }
                when (id) {
                    Loaders.RESPONSIBLE_CO_COMPANIES -> builder = builder.viewPoint(ViewPoints.CONTRACTOR)
                        .noSelectionDisplayName(
                            R.string.fault_entry_responsible_company_default
                        )

                    Loaders.RESPONSIBLE_CT_COMPANIES -> builder = builder.viewPoint(ViewPoints.CUSTOMER)
                        .noSelectionDisplayName(
                            R.string.fault_entry_responsible_company_default
                        )

                    Loaders.RESPONSIBLE_SC_COMPANIES -> builder = builder.viewPoint(ViewPoints.SUBCONTRACTOR)
                        .noSelectionDisplayName(
                            R.string.fault_entry_responsible_company_default
                        )

                    else -> builder = builder.includeNoSelection()
                }
                return builder.build(activity)
            }

            override fun onLoadFinished(
                loader: Loader<List<Company>?>,
                data: List<Company>?
            ) {
                val session = AppState.getInstance().daoSession
                val loaderId = loader.id
                var spinner: Spinner? = null
                var item: Long? = null
                var selection = 0
                // Cost companies reselect a stored costsCompanyId, or keep the spinner's current
                // position when none is stored. Responsible ids derive the company from the stored
                // contact. Any other id returns without counting as finished.
                if (loaderId == Loaders.COSTS_RESPONSIBLE) {
                    if (viewHolder!!.views.costs != null) {
                        spinner = viewHolder!!.views.costs.spCostsResponsible
                        item = currentFault.costsCompanyId
                        if (item == null && spinner != null) {
                            selection = spinner.selectedItemPosition
                        }
                    }
                } else {
                    when (loaderId) {
                        Loaders.RESPONSIBLE_CO_COMPANIES -> if (viewHolder!!.views.responsible != null) {
                            spinner =
                                viewHolder!!.views.responsible.spResponsibleCOCompany
                            item = DataCompanyController.getCompanyIdFromContact(
                                session, currentFault.contactCoId
                            )
                        }

                        Loaders.RESPONSIBLE_CT_COMPANIES -> if (viewHolder!!.views.responsible != null) {
                            spinner =
                                viewHolder!!.views.responsible.spResponsibleCTCompany
                            item = DataCompanyController.getCompanyIdFromContact(
                                session, currentFault.contactCtId
                            )
                        }

                        Loaders.RESPONSIBLE_SC_COMPANIES -> if (viewHolder!!.views.responsible != null) {
                            spinner =
                                viewHolder!!.views.responsible.spResponsibleSCCompany
                            item = DataCompanyController.getCompanyIdFromContact(
                                session, currentFault.contactScId
                            )
                        }

                        else -> return
                    }
                }
                if (spinner != null) {
                    if (data != null && !data.isEmpty()) {
                        Logging.debug(LOG, "Setting new CompanySpinnerAdapter")
                        // The spinner id is registered in spinnerIdsForAutoSelectionInProgress
                        // before the new adapter is set.
                        viewHolder!!.spinnerIdsForAutoSelectionInProgress.add(
                            spinner.id
                        )
                        val adapter = CompanySpinnerAdapter(activity, data)
                        spinner.adapter = adapter
                        // An expected dependency result takes precedence. remove() reports whether
                        // the mark existed, and only then is a single real entry selected.
                        // Otherwise the stored id is selected with a delay and costsCompanyId is
                        // cleared, so later reloads keep the current position instead. Without a
                        // stored id the previous position is restored. An empty list clears the
                        // adapter.
                        if (expectingDependencyLoaderResult.remove(loader.id)) {
                            if (adapter.realItemCount == 1) {
                                spinner.setSelection(adapter.firstRealItemPosition)
                            }
                        } else if (item != null) {
                            spinner.setSelectionSafeWithDelay(item)
                            currentFault.costsCompanyId = null
                        } else {
                            spinner.setSelectionSafe(selection)
                        }
                    } else {
                        spinner.adapter = null
                    }
                }
                checkInitializingLoadersFinished(loader.id)
            }

            override fun onLoaderReset(loader: Loader<List<Company>?>) {}
        }
    /**
     * Builds an order list with a no-selection entry and, in multi-edit, multi-select items. Only
     * COSTS_RESPONSIBLE_ORDER has a spinner; other ids just count as finished.
     */
    private val orderLoaderCallback: LoaderManager.LoaderCallbacks<List<Order>?> =
        object : LoaderManager.LoaderCallbacks<List<Order>?> {
            override fun onCreateLoader(
                id: Int,
                args: Bundle?
            ): Loader<List<Order>?> {
                var builder = OrderListLoader.Builder()
                if (args!!.containsKey("FAULT_MULTI_SELECT")) {
                    builder = builder.includeMultiSelectItems()
                }
                builder = builder.includeNoSelection()
                return builder.build(activity)
            }

            override fun onLoadFinished(
                loader: Loader<List<Order>?>,
                data: List<Order>?
            ) {
                val loaderId = loader.id
                var spinner: Spinner? = null
                var item: Long? = null
                var selection = 0
                if (loaderId == Loaders.COSTS_RESPONSIBLE_ORDER) {
                    if (viewHolder!!.views.costs != null) {
                        spinner = viewHolder!!.views.costs.spCostsResponsibleOrder
                        item = currentFault.costsOrderId
                        if (item == null && spinner != null) {
                            selection = spinner.selectedItemPosition
                        }
                    }
                }
                if (spinner != null) {
                    if (data != null && !data.isEmpty()) {
                        viewHolder!!.spinnerIdsForAutoSelectionInProgress.add(
                            spinner.id
                        )
                        val adapter = OrderSpinnerAdapter(activity, data)
                        spinner.adapter = adapter
                        // Mirrors the company callback: a pending dependency mark leads to
                        // single-entry auto selection. Otherwise costsOrderId is restored once and
                        // then cleared, or the previous position is kept.
                        if (expectingDependencyLoaderResult.remove(loader.id)) {
                            // A single real order (after the no-selection entry) is selected.
                            if (adapter.realItemCount == 1) {
                                spinner.setSelection(adapter.firstRealItemPosition)
                            }
                        } else if (item != null) {
                            spinner.setSelectionSafeWithDelay(item)
                            currentFault.costsOrderId = null
                        } else {
                            spinner.setSelectionSafe(selection)
                        }
                    } else {
                        spinner.adapter = null
                    }
                }
                checkInitializingLoadersFinished(loader.id)
            }

            override fun onLoaderReset(loader: Loader<List<Order>?>) {}
        }
    private val attributeDependencyLoaderCallback: LoaderManager.LoaderCallbacks<AttributeDependencyListLoader.Result?> =
        object : LoaderManager
        .LoaderCallbacks<AttributeDependencyListLoader.Result?> {
            override fun onCreateLoader(
                id: Int,
                args: Bundle?
            ): Loader<AttributeDependencyListLoader.Result?> {
                var builder = AttributeDependencyListLoader
                    .Builder()
                    .noSelectionAttributeDisplayName(
                        "Attribute: "
                    )
                    .noSelectionGroupDisplayName(
                        "AttributeGroup: "
                    )
                if (args!!.containsKey("FAULT_MULTI_SELECT")) {
                    builder = builder.includeMultiSelectItems()
                }
                // Only a positive attribute id seeds the loader, together with its group. Null, 0
                // or negative ids leave both unset.
                if (currentFault.attributeId != null && currentFault.attributeId > 0) {
                    builder.setAttributeId(currentFault.attributeId.toLong())
                    val groupId =
                        DataAttributeGroupsController.getGroupIdFromAttribute(
                            AppState.getInstance().daoSession,
                            currentFault.attributeId
                        )
                    builder.setGroupId(groupId)
                }
                return builder.build(activity)
            }

            override fun onLoadFinished(
                loader: Loader<AttributeDependencyListLoader.Result?>,
                data: AttributeDependencyListLoader.Result?
            ) {
                // Without the attribute section or without data, both adapters are cleared and the
                // loader counts as finished.
                var spinnerAttribute: ExtendedSpinner? = null
                var spinnerGroup: ExtendedSpinner? = null
                if (viewHolder!!.views.attribute != null) {
                    spinnerAttribute = viewHolder!!.views.attribute.spAttributeShort
                    spinnerGroup = viewHolder!!.views.attribute.spAttributeGroup
                }
                if (data == null || spinnerGroup == null || spinnerAttribute == null) {
                    spinnerAttribute?.adapter = null
                    spinnerGroup?.adapter = null
                    checkInitializingLoadersFinished(loader.id)
                    return
                }
                val currentGroupId = data.selectedGroup
                val currentAttributeId = data.selectedAttribute
                // isDependencyBusy covers the adapter and selection changes and is cleared 200 ms
                // later on every path after this point.
                viewHolder!!.isDependencyBusy = true
                var groupAdapter: AttributeGroupSpinnerAdapter? = null
                if (data.groups.size == 0) {
                    spinnerGroup.adapter = null
                } else {
                    groupAdapter =
                        AttributeGroupSpinnerAdapter(activity, data.groups, false)
                    spinnerGroup.adapter = groupAdapter
                }
                if (data.attributes.size == 0) {
                    spinnerAttribute.adapter = null
                    checkInitializingLoadersFinished(loader.id)
                    handler.postDelayed({
                        viewHolder!!.isDependencyBusy = false
                    }, 200)
                    return
                }
                val attributeAdapter =
                    AttributeSpinnerAdapter(activity, data.attributes, false)
                spinnerAttribute.adapter = attributeAdapter
                // With auto selection and sourceType 1, the result's attribute is selected. The
                // group follows it only when there is one real group and no group was selected
                // (-1). With auto selection otherwise, the first real attribute is taken. Without
                // auto selection, -1 for both clears attribute and image and ends early; otherwise
                // the attribute is reselected, then its group, or position 0.
                if (data.useAutoSelection) {
                    if (data.sourceType == 1) {
                        if (groupAdapter != null && groupAdapter.realItemCount == 1 && currentGroupId == -1L) {
                            val groupId =
                                DataAttributeGroupsController
                                    .getGroupIdFromAttribute(
                                        AppState.getInstance().daoSession,
                                        currentAttributeId
                                    )
                            if (groupId == null) {
                                spinnerGroup.programmaticallySetPosition(groupAdapter.firstRealItemPosition)
                            } else {
                                spinnerGroup.setSelectionSafe(groupId)
                            }
                        }
                        spinnerAttribute.setSelectionSafe(currentAttributeId)
                        setAttributeAndImage(currentAttributeId)
                    } else {
                        if (attributeAdapter.realItemCount >= 1) {
                            spinnerAttribute.programmaticallySetPosition(attributeAdapter.firstRealItemPosition)
                            setAttributeAndImage(spinnerAttribute.getSelectedItemIdSafe())
                        }
                        spinnerGroup.setSelectionSafe(currentGroupId)
                    }
                } else {
                    if (currentAttributeId == -1L && currentGroupId == -1L) {
                        spinnerAttribute.setSelectionSafe(currentAttributeId)
                        spinnerGroup.setSelectionSafe(currentGroupId)
                        setAttributeAndImage(currentAttributeId)
                        handler.postDelayed({
                            viewHolder!!.isDependencyBusy = false
                        }, 200)
                        checkInitializingLoadersFinished(loader.id)
                        return
                    }


                    // reselect previous selected attribute
                    spinnerAttribute.setSelectionSafe(currentAttributeId)
                    setAttributeAndImage(currentAttributeId)

                    // select the attribute group
                    val groupId =
                        DataAttributeGroupsController.getGroupIdFromAttribute(
                            AppState.getInstance().daoSession,
                            currentAttributeId
                        )

                    // reselect previous selected attribute group
                    if (groupId != null) {
                        spinnerGroup.setSelectionSafe(groupId)
                    } else {
                        spinnerGroup.programmaticallySetPosition(0)
                    }
                }
                handler.postDelayed({
                    viewHolder!!.isDependencyBusy = false
                }, 200)
                checkInitializingLoadersFinished(loader.id)
            }

            override fun onLoaderReset(loader: Loader<AttributeDependencyListLoader.Result?>) {}
        }
    /**
     * Fills the company, craft and order spinners from one result; a loader created without ids
     * runs without dependency.
     */
    private val executionDependencyLoaderCallback: LoaderManager.LoaderCallbacks<ExecutionDependencyListLoader.Result?> =
        object : LoaderManager.LoaderCallbacks<ExecutionDependencyListLoader.Result?> {
            override fun onCreateLoader(
                id: Int,
                args: Bundle?
            ): Loader<ExecutionDependencyListLoader.Result?> {
                var builder = ExecutionDependencyListLoader.Builder()
                var currentCompanyId: Long? = null
                var currentCraftId: Long? = null
                var currentOrderId: Long? = null

                // when creating the loader for a 'regular' fault, these elements are null
                if (args != null) {
                    if (args.containsKey("COMPANY_ID")) {
                        currentCompanyId = args.getLong("COMPANY_ID")
                        builder = builder.setCompanyId(currentCompanyId)
                    }
                    if (args.containsKey("CRAFT_ID")) {
                        currentCraftId = args.getLong("CRAFT_ID")
                        builder = builder.setCraftId(currentCraftId)
                    }
                    if (args.containsKey("ORDER_ID")) {
                        currentOrderId = args.getLong("ORDER_ID")
                        builder = builder.setOrderId(currentOrderId)
                    }
                    if (args.containsKey("FAULT_MULTI_SELECT")) {
                        builder = builder.includeMultiSelectItems()
                    }
                }
                // DEPENDENCY_SWITCH_ACTIVE is read from the user preferences only for a valid
                // company, craft and order combination and while attached. In every other case the
                // loader runs without dependency.
                builder = if (DependencyExecutionController.isSelectionValid(
                        currentCompanyId, currentCraftId, currentOrderId
                    )
                ) {
                    val dependencyActive = activity != null &&
                            context != null &&
                            context!!.getSharedPreferences(
                                AppState.getInstance().session.userPreferenceKey,
                                Context.MODE_PRIVATE
                            )
                                .getBoolean("DEPENDENCY_SWITCH_ACTIVE", false)
                    builder.setDependencyActive(
                        dependencyActive
                    )
                } else {
                    builder.setDependencyActive(false)
                }
                return builder.build(context)
            }

            override fun onLoadFinished(
                loader: Loader<ExecutionDependencyListLoader.Result?>,
                data: ExecutionDependencyListLoader.Result?
            ) {
                // When this returns early, 3211, 3111 and 3311 still count as finished, so the
                // initial load is not blocked.
                if (viewHolder!!.views.execution == null || data == null) {
                    checkInitializingLoadersFinished(Loaders.COMPANIES)
                    checkInitializingLoadersFinished(Loaders.CRAFTS)
                    checkInitializingLoadersFinished(Loaders.ORDERS)
                    return
                }
                // The current selections are read before the adapters are replaced and restored by
                // id afterwards.
                val currentCompanyId = SpinnerUtil.getSelectedItemId(
                    viewHolder!!.views.execution.spCompany
                            as Spinner
                )
                val currentCraftId = SpinnerUtil.getSelectedItemId(
                    viewHolder!!.views.execution.spCraft
                            as Spinner
                )
                val currentOrderId = SpinnerUtil.getSelectedItemId(
                    viewHolder!!.views.execution.spOrder
                            as Spinner
                )
                val spCo = viewHolder!!.views.execution.spCompany
                val spCr = viewHolder!!.views.execution.spCraft
                val spOr = viewHolder!!.views.execution.spOrder
                viewHolder!!.isDependencyBusy = true
                // Auto selection needs the initial load done, the dependency switch checked and
                // the result allowing it. With AUTOMATIC_SELECTION_THRESHOLD at 1, a list with
                // exactly one real entry gets that entry; two or more keep the previous selection.
                val autoSelectionAllowed = (afterLoadFinishedInitialized
                        && viewHolder!!.views.execution.dependency.isChecked
                        && data.useAutoSelection)
                if (data.companies != null && data.companies.size > 0) {
                    val adapter = CompanySpinnerAdapter(context, data.companies)
                    spCo.adapter = adapter
                    if (autoSelectionAllowed && adapter.realItemCount == AUTOMATIC_SELECTION_THRESHOLD) {
                        Logging.debug(LOG, "AUTOMATIC_SELECTION_THRESHOLD for Company")
                        spCo.programmaticallySetPosition(adapter.firstRealItemPosition)
                    } else if (currentCompanyId != null) {
                        SpinnerUtil.selectItem(spCo, currentCompanyId)
                    }
                } else {
                    spCo.adapter = null
                }
                if (data.crafts != null && data.crafts.size > 0) {
                    val adapter = CraftSpinnerAdapter(context, data.crafts)
                    spCr.adapter = adapter
                    if (autoSelectionAllowed && adapter.realItemCount == AUTOMATIC_SELECTION_THRESHOLD) {
                        Logging.debug(LOG, "AUTOMATIC_SELECTION_THRESHOLD for Craft")
                        spCr.programmaticallySetPosition(adapter.firstRealItemPosition)
                    } else if (currentCraftId != null) {
                        SpinnerUtil.selectItem(spCr, currentCraftId)
                    }
                } else {
                    spCr.adapter = null
                }
                if (data.orders != null && data.orders.size > 0) {
                    val adapter = OrderSpinnerAdapter(context, data.orders)
                    spOr.adapter = adapter
                    if (autoSelectionAllowed && adapter.realItemCount == AUTOMATIC_SELECTION_THRESHOLD) {
                        Logging.debug(LOG, "AUTOMATIC_SELECTION_THRESHOLD for Order")
                        spOr.programmaticallySetPosition(adapter.firstRealItemPosition)
                    } else if (currentOrderId != null) {
                        SpinnerUtil.selectItem(spOr, currentOrderId)
                    }
                } else {
                    spOr.adapter = null
                }
                // All three ids are settled together because this single loader covers them.
                checkInitializingLoadersFinished(Loaders.COMPANIES)
                checkInitializingLoadersFinished(Loaders.CRAFTS)
                checkInitializingLoadersFinished(Loaders.ORDERS)
                handler.postDelayed({ viewHolder!!.isDependencyBusy = false }, 200)
            }

            override fun onLoaderReset(loader: Loader<ExecutionDependencyListLoader.Result?>) {}
        }
    /**
     * Gives every autocomplete in the description section the same string list; null data removes
     * the adapters. It takes no part in the initial-load tracking.
     */
    private val faultTextLoaderCallback: LoaderManager.LoaderCallbacks<List<String>?> =
        object : LoaderManager.LoaderCallbacks<List<String>?> {
            override fun onCreateLoader(
                id: Int,
                args: Bundle?
            ): Loader<List<String>?> {
                return FaultTextLoader(
                    activity
                )
            }

            override fun onLoadFinished(
                loader: Loader<List<String>?>,
                data: List<String>?
            ) {
                val binding = viewHolder!!.views.description
                        ?: return
                if (data == null) {
                    for (autoComplete in binding
                        .autoCompleteTextViews) {
                        autoComplete.setAdapter(null)
                    }
                } else {
                    for (autoComplete in binding
                        .autoCompleteTextViews) {
                        if (activity != null) {
                            autoComplete.setAdapter(
                                ArrayAdapter(
                                    activity!!,
                                    android.R.layout.simple_dropdown_item_1line,
                                    data
                                )
                            )
                        }
                    }
                }
            }

            override fun onLoaderReset(loader: Loader<List<String>?>) {}
        }
    /**
     * Start of the loader chain: the result becomes fieldMap, labels and permissions are applied,
     * and initLoaders starts the rest.
     */
    private val fieldLoaderCallback: LoaderManager.LoaderCallbacks<List<Field>?> =
        object : LoaderManager.LoaderCallbacks<List<Field>?> {
            override fun onCreateLoader(
                id: Int,
                args: Bundle?
            ): Loader<List<Field>?> {
                return FieldListLoader(context)
            }

            override fun onLoadFinished(
                loader: Loader<List<Field>?>,
                data: List<Field>?
            ) {
                // Guava's uniqueIndex throws when two fields share a default name.
                this@FaultEntryFragment.fieldMap = Maps.uniqueIndex(data, Field::getDefaultName)
                // When the auto mobile CT setting is on, the Number2 label gets the
                // field_ct_with_prefix text. New faults always get it; saved ones get it unless
                // syncStatus is 1. Every occurrence is removed before appending, so "Label"
                // becomes "Label" plus the text, and a label that already has it keeps one copy.
                if (currentFault.id == null) {
                    if (Injector.get().settingsRepository().isAutoMobileCTEnabled()) {
                        val field = fieldMap?.get("Number2")
                        if (field != null) {
                            field.displayName = field.displayName.replace(
                                getString(
                                    R.string.field_ct_with_prefix
                                ), ""
                            ) + getString(
                                R.string.field_ct_with_prefix
                            )
                        }
                    }
                } else {
                    if (currentFault.syncStatus != 1 &&
                        Injector.get().settingsRepository().isAutoMobileCTEnabled()
                    ) {
                        val field = fieldMap?.get("Number2")
                        if (field != null) {
                            field.displayName = field.displayName.replace(
                                getString(
                                    R.string.field_ct_with_prefix
                                ), ""
                            ) + getString(
                                R.string.field_ct_with_prefix
                            )
                        }
                    }
                }
                // Names and permissions need the bound views, so they are applied only when the
                // view holder exists. Synced faults are checked for edit permission; all others
                // count as editable.
                if (viewHolder != null) {
                    var canEdit = true
                    if (currentFault.id != null && currentFault.mmId != null) {
                        canEdit = PermissionController.canEditFault(
                            AppState.getInstance(), currentFault
                        )
                    }
                    FaultEntryFieldController.applyFieldNames(
                        viewHolder,
                        fieldMap
                    )
                    FaultEntryFieldController.applyPermissions(
                        viewHolder,
                        fieldMap,
                        canEdit,
                        isMultiEditActive
                    )
                }
                // Runs after every field load, including restarts from updateFault and field
                // settings, so the pending id set is filled again each time.
                initLoaders()
            }

            override fun onLoaderReset(loader: Loader<List<Field>?>) {}
        }

    companion object {
        private const val DATE_PICKER_DIALOG_TAG = "DATE_PICKER_DIALOG_TAG"

        // default selection for items in spinners
        private const val AUTOMATIC_SELECTION_POSITION = 1
        /**
         * Exact number of real entries that makes the execution callback auto-select.
         */
        private const val AUTOMATIC_SELECTION_THRESHOLD = 1
        private val LOG: Logger = LoggerFactory.getLogger(
            FaultEntryFragment::class.java
        )

        /**
         * No arguments are set here. Until arguments are added, isMultiEditActive is false and
         * onCreate skips the structure suggestion.
         */
        fun newInstance(): FaultEntryFragment {
            return FaultEntryFragment()
        }
    }
}
