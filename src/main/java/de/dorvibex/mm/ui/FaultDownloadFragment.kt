/*
 * Builds the screen where the user picks filter criteria for downloading faults, and turns those
 * choices into a FaultFilterSelection. onCreateView binds the view groups and configures
 * FaultEntryLoaderCallbacks. Only the field loader starts at first; its callbacks then call
 * initializeLoaders to start the lookup loaders, and after the fields are set up,
 * hideUnnecessaryFields and setupDefaultValues run. The shared state is currentFault, which the
 * loader callbacks read through faultProvider. The view model replaces it in onPause, and
 * structure selection updates it. getFaultFilterSelection reads the bound views and currentFault
 * to produce the selection, and onActivityResult feeds structure and list-dialog results back into
 * the views.
 */
package de.dorvibex.mm.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.ScrollView
import android.widget.Spinner
import androidx.appcompat.app.AlertDialog
import androidx.core.view.ViewCompat
import androidx.fragment.app.viewModels
import androidx.loader.app.LoaderManager
import butterknife.ButterKnife
import butterknife.OnClick
import butterknife.Optional
import butterknife.ViewCollections
import de.dorvibex.mm.R
import de.dorvibex.mm.business.FilterNumberWithRange
import de.dorvibex.mm.business.NumberType
import de.dorvibex.mm.core.AppState
import de.dorvibex.mm.core.constants.ActivityRequests
import de.dorvibex.mm.core.constants.Loaders
import de.dorvibex.mm.core.events.FaultEntryDataChangedEvent
import de.dorvibex.mm.core.events.StatusFilterChangedEvent
import de.dorvibex.mm.core.extensions.setSelectionInUI
import de.dorvibex.mm.data.models.Fault
import de.dorvibex.mm.data.models.Field
import de.dorvibex.mm.data.models.FieldDao
import de.dorvibex.mm.data.models.Pool
import de.dorvibex.mm.data.models.Structure
import de.dorvibex.mm.ui.adapters.FaultEntryViewHolder
import de.dorvibex.mm.ui.controllers.FaultController
import de.dorvibex.mm.ui.controllers.FaultEntryFieldController
import de.dorvibex.mm.ui.controllers.FaultEntryLoaderCallbacks
import de.dorvibex.mm.ui.controllers.FaultFilterSelection
import de.dorvibex.mm.ui.controllers.SpinnerUtil
import de.dorvibex.mm.ui.viewmodels.fragments.FaultDownloadViewModel
import de.dorvibex.mm.util.Logging
import org.slf4j.Logger
import org.slf4j.LoggerFactory
import com.google.common.collect.Maps

class FaultDownloadFragment : BaseFragment(), FaultEntryLoaderCallbacks.IActivityProvider {


    //region Fields
    private var viewHolder: FaultEntryViewHolder? = null

    /**
     * Built in onCreateView. The loader initializer reaches it through the property, so it must be
     * assigned before any of its loaders finish.
     */
    private var faultEntryLoaderCallbacks: FaultEntryLoaderCallbacks? = null

    /**
     * Used only in onActivityResult, to scroll a spinner chosen in the selection dialog back into
     * view.
     */
    private var scrollContainer: ScrollView? = null

    /**
     * Read once from the session in onCreateView. poolProvider hands it to the loader callbacks,
     * and it stays null if the session has no pool.
     */
    private var currentPool: Pool? = null

    override fun getLogger(): Logger = LOG

    /**
     * Text and selection that setNumberTextToOldText puts back into the number field when a typed
     * value is rejected.
     */
    private var oldText: String = ""
    private var oldSelectionStart: Int = 0
    private var oldSelectionEnd: Int = 0
    /**
     * Current number kind for the number field, starting as NUMBER1. The radio group listener
     * switches it between NUMBER1 and NUMBER2.
     */
    private var numberType: NumberType = NumberType.NUMBER1
    /**
     * Applies input type and filters for numberType to the number field. Code re-applies its
     * filter when the first filter slot has become null.
     */
    private var _numberWithRange: FilterNumberWithRange? = null

    /**
     * Fault holding the filter values. It is seeded from an earlier filter selection if one
     * exists, replaced by vm.saveState in onPause, and given a structure by setupDefaultValues or
     * a structure selection.
     */
    private var currentFault: Fault = Fault()
    //endregion Fields

    //region ViewModel
    private val vm by viewModels<FaultDownloadViewModel>()
    //endregion

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_fault_download, container, false)
        unbinder = ButterKnife.bind(this, view)


        scrollContainer = view.findViewById(R.id.scroll_container)

        val appState = AppState.getInstance()
        currentPool = appState.session.pool

        // Reopening the screen after a previous filter run starts from that run's fault values
        // instead of an empty Fault.
        if (appState.temporaryState.faultFilterSelection != null) {
            currentFault = appState.temporaryState.faultFilterSelection!!.fault
        }

        if (view is ScrollView) {
            ViewCompat.setNestedScrollingEnabled(view, true)
        }

        // Each bind call binds one group of views from the inflated layout and returns the views
        // object. The clear-action and container maps are built after all groups are bound,
        // because they refer to those views.
        viewHolder = FaultEntryViewHolder(view, callbacks).apply {
            views.apply {
                bindNumbers(view)
                    .bindExecution(view)
                    .bindResponsible(view)
                    .bindClassification(view)
                    .bindProjectSpecific(view)
                    .bindCosts(view)
                    .bindPool(view)
                    .bindStructure(view)
                    .bindStatus(view)
                    .bindStatusGroup(view)
                    .bindSearchId(view)
                    .bindLayout(view)
            }
            buildClearActionMap()
            buildItemContainerConnectionMap()
            // The CO/CT responsible switches are hidden on this screen.
            views.responsible.apply {
                swResponsibleCO.visibility = View.GONE
                swResponsibleCT.visibility = View.GONE
            }
        }

        // Needs the bound number field, so it must come after the view holder is built.
        _numberWithRange = FilterNumberWithRange(activity, viewHolder!!.views.number.numberfield, numberType)

        val arg = Bundle()
        // The status loader gets the stored viewpoint, default 1, through this bundle. A later
        // change in onViewPointChanged is not passed to this bundle; it goes out only through the
        // event bus.
        arg.putInt("STATUS_VIEWPOINT", appState.session.getUserPreferences(activity).getInt("SELECTED_STATUS_VIEWPOINT_FILTER", 1))

        log().info(LOG, "Setting up faultEntryLoaderCallbacks")
        // Settings here: empty selectors are not shown, and field permissions are checked, with
        // read permission treated as write so that read-only fields can still be used as filters.
        faultEntryLoaderCallbacks = FaultEntryLoaderCallbacks.Builder()
            .prefix(Loaders.LOADER_GROUP_PREFIX_FAULT_DOWNLOAD)
            .viewHolder(viewHolder)
            .activityProvider(this)
            .faultProvider(faultProvider)
            .poolProvider(poolProvider)
            .showEmptySelectors(false)
            .performFieldPermissionCheck(true)
            .changeReadPermissionToWrite(true)
            .loaderInitializer(object : FaultEntryLoaderCallbacks.ILoaderInitializer {
                override fun onLoaderFinished(loaderId: Int) {
                    //noop
                }

                // Called by the callbacks once the field list is known. Each initLoader uses a
                // download-specific id from Loaders.loaderForDownload. The four classification
                // loaders share one callback, the two user-defined loaders share another, and only
                // the status loader receives arg. Because initLoader reuses an existing loader
                // with the same id, calling this again does not restart any of them.
                override fun initializeLoaders(fields: MutableList<out Field>) {
                    LOG.debug("initializeLoaders")
                    faultEntryLoaderCallbacks?.apply {

                        LoaderManager.getInstance(this@FaultDownloadFragment).initLoader(
                            Loaders.loaderForDownload(Loaders.POOLS_SYNCED), null, this.poolLoaderCallback
                        )
                        LoaderManager.getInstance(this@FaultDownloadFragment).initLoader(
                            Loaders.loaderForDownload(Loaders.LAYOUTS), null, this.layoutLoaderCallback
                        )
                        LoaderManager.getInstance(this@FaultDownloadFragment).initLoader(
                            Loaders.loaderForDownload(Loaders.COMPANIES), null, this.companyLoaderCallback
                        )
                        LoaderManager.getInstance(this@FaultDownloadFragment).initLoader(
                            Loaders.loaderForDownload(Loaders.CRAFTS), null, this.craftLoaderCallback
                        )
                        LoaderManager.getInstance(this@FaultDownloadFragment).initLoader(
                            Loaders.loaderForDownload(Loaders.ORDERS), null, this.orderLoaderCallback
                        )
                        LoaderManager.getInstance(this@FaultDownloadFragment).initLoader(
                            Loaders.loaderForDownload(Loaders.CLASSIFICATIONS1), null, this.classificationLoaderCallback
                        )
                        LoaderManager.getInstance(this@FaultDownloadFragment).initLoader(
                            Loaders.loaderForDownload(Loaders.CLASSIFICATIONS2), null, this.classificationLoaderCallback
                        )
                        LoaderManager.getInstance(this@FaultDownloadFragment).initLoader(
                            Loaders.loaderForDownload(Loaders.CLASSIFICATIONS3), null, this.classificationLoaderCallback
                        )
                        LoaderManager.getInstance(this@FaultDownloadFragment).initLoader(
                            Loaders.loaderForDownload(Loaders.CLASSIFICATIONS4), null, this.classificationLoaderCallback
                        )
                        LoaderManager.getInstance(this@FaultDownloadFragment).initLoader(
                            Loaders.loaderForDownload(Loaders.USER_DEFINED1), null, this.userDefinedLoaderCallback
                        )
                        LoaderManager.getInstance(this@FaultDownloadFragment).initLoader(
                            Loaders.loaderForDownload(Loaders.USER_DEFINED2), null, this.userDefinedLoaderCallback
                        )
                        LoaderManager.getInstance(this@FaultDownloadFragment).initLoader(
                            Loaders.loaderForDownload(Loaders.STATUS), arg, this.statusLoaderCallback
                        )
                    }
                }
            })
            .fieldInitializationPostAction {
                hideUnnecessaryFields()
                setupDefaultValues()
            }
            .build()

        // Starts the chain: only the field loader starts here. The other loaders start when
        // initializeLoaders runs, and the post action runs after field initialization.
        faultEntryLoaderCallbacks?.apply {
            LoaderManager.getInstance(this@FaultDownloadFragment).initLoader(Loaders.loaderForDownload(Loaders.FIELDS), null, fieldLoaderCallback)
        }

        // Runs once now, so the structure and number defaults appear before the fields load. It
        // runs again in fieldInitializationPostAction, and by then currentFault already has a
        // structureId.
        setupDefaultValues()


        return view
    }

    @OnClick(R.id.radio_viewpoint_all, R.id.filter_viewpoint_co, R.id.filter_viewpoint_ct)
    @Optional
    fun onViewPointChanged(button: RadioButton) {
        val viewpoint = when (button.id) {
            R.id.radio_viewpoint_all -> -1
            R.id.filter_viewpoint_co -> 1
            R.id.filter_viewpoint_ct -> 2
            else -> -1
        }

        AppState.getInstance().session.getUserPreferences(activity).edit()
            .putInt("SELECTED_STATUS_VIEWPOINT_FILTER", viewpoint)
            .apply()

        AppState.getInstance().eventBus.post(StatusFilterChangedEvent(viewpoint))
    }

    /**
     * Everything which needs to be stored in case of rotation / app close goes in here!
     */
    override fun onPause() {
        // The fault returned by saveState becomes currentFault, so faultProvider and later
        // getFaultFilterSelection calls see what was on screen.
        super.onPause()
        viewHolder?.views?.let {
            currentFault = vm.saveState(it)
        }
    }

    override fun onResume() {
        super.onResume()

        viewHolder?.views?.let {
            vm.restoreState(it)
        }
    }

    /**
     * Returns null in two cases, and the caller must handle it: no structure is on the fault and
     * the session has no project structure (a dialog explains this), or the views are not bound.
     * Otherwise it falls back to the project structure, reads the field values with
     * FaultController, and lets the view model build the selection from the views and those
     * values.
     */
    fun getFaultFilterSelection(): FaultFilterSelection? {
        if (currentFault.structureId == null) {
            val structure = AppState.getInstance().session.projectStructure
            if (structure == null) {
                log().warn(LOG, "Project Structure is null. This should not happen at this point")

                this.context?.also {
                    AlertDialog.Builder(it)
                        .setMessage(R.string.fault_download_structure_missing)
                        .setPositiveButton(R.string.ok) { _, _ -> }
                        .create()
                        .show()
                }
                return null
            } else {
                currentFault.apply {
                    structureId = structure.id
                    setStructure(structure)
                }
            }
        }
        if (viewHolder?.views == null) {
            return null
        }

        // Reads the view values together with currentFault, so the structure set just above is
        // included.
        val faultValues = FaultController.getFaultValues(viewHolder, currentFault)
        val selection = vm.buildFilterSelection(viewHolder!!.views, faultValues)

        Logging.debug(LOG, "Selected filter values: $selection")

        // reinitialize the number filter if it has been removed
        if (viewHolder!!.views.number.numberfield.filters.isNotEmpty() && viewHolder!!.views.number.numberfield.filters[0] == null) {
            _numberWithRange!!.setFilter(_numberWithRange!!.type)
        }

        return selection
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Request codes not handled here go to super.
        LOG.info("onActivityResult(requestCode = {}, result = {}, intent = {})", Integer.valueOf(requestCode), Integer.valueOf(resultCode), data)
        when (requestCode) {
            ActivityRequests.REQUEST_STRUCTURE_SELECTION -> {
                // A cancelled structure selection leaves the current structure unchanged.
                if (resultCode != Activity.RESULT_OK) Unit
                else selectedStructureChanged(data)
            }
            ActivityRequests.REQUEST_SELECTION_DIALOG -> {
                // Without result data there is no spinner id to act on, so nothing happens.
                if (data == null) Unit
                else {
                    // let the scroll container know where the focus is
                    view?.findViewById<View?>(data.getIntExtra("ARGS_SPINNER_ID", -1))?.also { spinner ->
                        if (spinner is Spinner) {
                            view?.findFocus()?.also { focusedView ->
                                scrollContainer?.requestChildFocus(spinner, focusedView)
                            }

                            // The focus and scroll change above happens even when the dialog was
                            // cancelled. Only an OK result changes the selection, to the returned
                            // id, or -1 if the extra is missing.
                            if (resultCode == Activity.RESULT_OK) {
                                spinner.setSelectionInUI(
                                    data.getLongExtra("ARGS_RESULT", -1L)
                                )
                            }
                        }
                    }
                }
            }
            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * On this screen date picking and dependency-list changes are ignored. Structure and list
     * selection open activities whose results come back through onActivityResult.
     */
    private val callbacks = object : FaultEntryViewHolder.IFaultEntryViewHolderCallbacks {
        override fun onDateSelectionRequested(view: View) {
            // noop
        }

        override fun onDateCleared(view: View) {
            // noop
        }

        override fun onDependencyListChangeExpected(targetLoaderId: Int) {
        }

        override fun onStructureSelectionRequested() {
            showStructureSelection()
        }

        // Opens the selection dialog only when the spinner has item ids; an empty or null list
        // does nothing. If the fault has no project id, the session project is used, and that
        // project must then be non-null.
        override fun onListSelectionRequested(requestCode: Int, label: String, spinner: Spinner) {
            val items: LongArray? = SpinnerUtil.getItemIds(spinner)
            if (items?.isNotEmpty() == true) SelectionDialogActivity.startSelectionForResult(this@FaultDownloadFragment, ActivityRequests.REQUEST_SELECTION_DIALOG, requestCode, label, items, spinner.id,
                currentFault.projectId ?: AppState.getInstance().session.project!!.id
            )
        }
    }

    /**
     * Lazy wrappers read currentFault and currentPool each time they are asked, so the callbacks
     * see later reassignments such as the one in onPause.
     */
    private val faultProvider by lazy { FaultEntryLoaderCallbacks.IFaultProvider { currentFault } }
    private val poolProvider by lazy { FaultEntryLoaderCallbacks.IPoolProvider { currentPool } }

    fun showStructureSelection() {
        startActivityForResult(
            StructureListActivity.prepareIntent(activity),
            ActivityRequests.REQUEST_STRUCTURE_SELECTION
        )
    }

    /**
     * Hide all fields / containers which are not expected to be used
     */
    private fun hideUnnecessaryFields() {
        // Runs after field initialization, so it overrides any visibility the loader callbacks set
        // from field permissions. In each group, hideContainerIfAllGone is called after its fields
        // are hidden, so the container only disappears when nothing in it is left visible.
        viewHolder?.apply {
            views.apply {

                // response
                execution.apply {
                    dependency.visibility = View.GONE
                }
                // NO vendor / subcontractor fields for the download

                // hide vendor fields
                responsible.apply {
                    ViewCollections.run(responsibleCOList, FaultEntryFieldController.VisibilityActions.HIDE)
                    ViewCollections.run(responsibleCTList, FaultEntryFieldController.VisibilityActions.HIDE)
                    ViewCollections.run(responsibleSCList, FaultEntryFieldController.VisibilityActions.HIDE)
                    hideContainerIfAllGone()
                }
                // hide cost fields
                costs.apply {
                    ViewCollections.run(costsResponsibleList, FaultEntryFieldController.VisibilityActions.HIDE)
                    ViewCollections.run(costsResponsibleOrderList, FaultEntryFieldController.VisibilityActions.HIDE)
                    ViewCollections.run(costs1List, FaultEntryFieldController.VisibilityActions.HIDE)
                    ViewCollections.run(costs2List, FaultEntryFieldController.VisibilityActions.HIDE)
                    ViewCollections.run(costs3List, FaultEntryFieldController.VisibilityActions.HIDE)
                    ViewCollections.run(costs4List, FaultEntryFieldController.VisibilityActions.HIDE)
                    ViewCollections.run(costs5List, FaultEntryFieldController.VisibilityActions.HIDE)
                    hideContainerIfAllGone()
                }
                // project specific
                projectSpecific.apply {
                    opt1.visibility = View.GONE
                    opt2.visibility = View.GONE
                    opt3.visibility = View.GONE
                    opt4.visibility = View.GONE
                    opt5.visibility = View.GONE
                    opt6.visibility = View.GONE
                    opt7.visibility = View.GONE
                    opt8.visibility = View.GONE
                    opt9.visibility = View.GONE
                    hideContainerIfAllGone()
                }
            }
        }
    }

    private fun selectedStructureChanged(data: Intent?) {
        // Missing data is ignored. A missing SELECTED_STRUCTURE extra gives id 0, which is then
        // passed to load.
        data ?: return
        val strNr = data.getLongExtra("SELECTED_STRUCTURE", 0)
        val structure = AppState.getInstance().daoSession.structureDao.load(strNr)

        // The fault, the structure views and an event keyed "STRNR1" are all updated, so that
        // listeners on the event bus can react to the new structure.
        currentFault.apply {
            setStructure(structure)
            structureId = strNr
        }
        viewHolder?.views?.structure?.setStructureValues(structure)

        AppState.getInstance().eventBus.post(
            FaultEntryDataChangedEvent(
                "STRNR1", strNr
            )
        )
    }

    /**
     * Two parts. The first ensures currentFault and the structure views have a structure: the
     * fault's own structure if set, otherwise a one-time structure from the temporary state,
     * otherwise the project structure. The second configures the number radio buttons from the
     * project's fields, preselects the session pool, and checks the stored status viewpoint.
     */
    private fun setupDefaultValues() {

        // initialize structure buttons or fields.
        if (currentFault.structureId != null) {
            val structure = AppState.getInstance().daoSession.structureDao.load(currentFault.structureId)
            viewHolder?.views?.structure?.setStructureValues(structure)
        } else {
            var structure: Structure? = null

            // The temporary structure is cleared once it is taken, so it applies only to the first
            // call.
            if (null != AppState.getInstance().temporaryState.structureForFaultCreateAction) {
                structure = AppState.getInstance().temporaryState.structureForFaultCreateAction
                AppState.getInstance().temporaryState.structureForFaultCreateAction = null
            }
            if (structure == null) {
                // try to get a project structure
                structure = AppState.getInstance().session.projectStructure
                // the project structure may not be initialized yet
                if (structure == null) {
                    log().warn(LOG, "Project structure is not available. Can't continue here. Most likely just a temporary problem.")

                    this.context?.also {
                        AlertDialog.Builder(it)
                            .setMessage(R.string.no_project_structure_select_project)
                            .setPositiveButton(R.string.ok) { _, _ -> }
                            .create()
                            .show()
                    }
                    // Without any structure the screen cannot continue. The hosting activity is
                    // finished and the rest of the defaults are skipped.
                    activity?.finish()
                    return@setupDefaultValues
                }
            }

            viewHolder?.views?.structure?.setStructureValues(structure)
            currentFault.apply {
                structureId = structure.id
                setStructure(structure)
            }
        }

        // initialize the default entries
        viewHolder?.views?.apply {
            number?.apply {
                val taskNumberField = AppState.getInstance().daoSession.fieldDao
                    .queryBuilder()
                    .where(FieldDao.Properties.ProjectId.eq(AppState.getInstance().session.project?.id ?: null))
                    .list()
                // Guava's uniqueIndex keys each project field by default name. It throws if two
                // fields share a key, so each field in the project needs a distinct, non-null
                // default name.
                val defaultNames = Maps.uniqueIndex(taskNumberField) { input -> if (input != null) input.defaultName else "" }

                val numberField = defaultNames["Number"]
                val agNumberField = defaultNames["Number2"]

                // the fields might not be existing, so the permission Code needs to exist
                if (numberField != null && numberField.permission != -1) {
                    numberContainer.visibility = View.VISIBLE
                    radioButtonFaultNumber.visibility = View.VISIBLE
                    radioButtonGroup.check(R.id.radioFaultNumber)
                    faultNumberValidationHint.text = getString(R.string.number_input_validation_number1_hint)
                }

                // If both fields are usable, this block runs second, so Number2 ends up checked
                // here with text input. The NUMBER1 default set further below overrides this.
                if (agNumberField != null && agNumberField.permission != -1) {
                    numberContainer.visibility = View.VISIBLE
                    radioButtonAgNumber.visibility = View.VISIBLE
                    radioButtonGroup.check(R.id.radioAgNumber)
                    numberfield.inputType = InputType.TYPE_CLASS_TEXT
                    faultNumberValidationHint.text = getString(R.string.number_input_validation_number2_hint)
                }

                // The listener is attached before the default radio button is checked, so checking
                // it can already run this code. It clears the text, updates numberType and the
                // hint, and re-applies input type and filter through _numberWithRange. Any id
                // other than the Number2 button falls back to NUMBER1.
                radioButtonGroup.setOnCheckedChangeListener { _, _ ->
                    // reinitialize the number filter if it has been removed
                    if (numberfield.filters.isNotEmpty() && numberfield.filters[0] == null) {
                        _numberWithRange!!.setFilter(_numberWithRange!!.type)
                    }

                    // the ui needs to be reset once we change the number type of the data
                    numberfield.setText("")
                    when (radioButtonGroup.checkedRadioButtonId) {
                        R.id.radioAgNumber -> {
                            numberType = NumberType.NUMBER2
                            faultNumberValidationHint.text = getString(R.string.number_input_validation_number2_hint)
                        }
                        R.id.radioFaultNumber -> {
                            numberType = NumberType.NUMBER1
                            faultNumberValidationHint.text = getString(R.string.number_input_validation_number1_hint)
                        }
                        else -> {
                            numberType = NumberType.NUMBER1
                        }
                    }
                    _numberWithRange?.setInputType(numberType)
                    _numberWithRange?.setFilter(numberType)
                }
                // set the default to NUMBER1
                radioButtonFaultNumber.setChecked(true)

                // Preselects the session pool in the pool spinner when both exist.
                val pool = AppState.getInstance().session.pool
                if (pool != null && viewHolder?.views?.pool != null) {
                    SpinnerUtil.selectItem(viewHolder!!.views.pool.spPool, pool)
                }
                // This reads 1 as the default, like the loader arguments above, so the radio state
                // and the loader start in step when nothing has been stored.
                val viewPoint: Int = AppState.getInstance().session.getUserPreferences(activity).getInt("SELECTED_STATUS_VIEWPOINT_FILTER",
                    1)

                // Only 1 and 2 check a radio button. Other stored values, such as -1 for "all",
                // leave the radios as they are.
                when (viewPoint) {
                    1 -> {
                        if (viewHolder?.views?.status != null) {
                            viewHolder!!.views.status.filterViewPointCo.isChecked = true
                        }
                    }
                    2 -> {
                        if (viewHolder?.views?.status != null) {
                            viewHolder!!.views.status.filterViewPointCt.isChecked = true
                        }
                    }
                }
            }
        }
    }

    /**
     * Checks the number text against the selected type. For Number2, any '-' restores the old
     * text. Otherwise, more than one '-' restores it, and a single '-' together with any ','
     * restores it: "10-20" passes, but "10-20,30" is restored. Text with no '-' goes through the
     * comma check.
     */
    private fun checkNumberFieldValues() {
        val newNumberText = viewHolder!!.views.number.numberfield.text.toString()
        if (viewHolder!!.views.number.radioButtonGroup.checkedRadioButtonId == R.id.radioAgNumber) {
            if (newNumberText.contains('-')) {
                setNumberTextToOldText()
            } else {
                validateNumberEditTextFor(',', newNumberText)
            }
        } else {
            val appearanceOfMinus = countChar(newNumberText, '-')
            if (appearanceOfMinus > 1) {
                setNumberTextToOldText()
            } else if (appearanceOfMinus == 1) {
                if (newNumberText.contains(',')) {
                    setNumberTextToOldText()
                }
            } else {
                validateNumberEditTextFor(',', newNumberText)
            }
        }
    }

    /**
     * Walks every occurrence of searchedChar. Text starting with it is rejected, and so is text
     * where it sits next to another one. An occurrence in the last position is skipped. Examples:
     * ",5" is rejected at index 0; "1,,2" is rejected because text[2] is ','; "1,2" and "5," pass.
     */
    private fun validateNumberEditTextFor(
        searchedChar: Char,
        text: String
    ) {
        var currentAppearance = text.indexOf(searchedChar)
        while (currentAppearance != -1) {
            if (currentAppearance == 0) {
                setNumberTextToOldText()
                return
            } else if (currentAppearance > text.length - 2) {
                currentAppearance = text.indexOf(searchedChar, currentAppearance + 1)
                continue
            } else if (text[currentAppearance - 1] == searchedChar || text[currentAppearance + 1] == searchedChar) {
                setNumberTextToOldText()
                break
            }
            currentAppearance = text.indexOf(searchedChar, currentAppearance + 1)
        }
    }

    private fun countChar(
        text: String,
        searchedChar: Char
    ): Int {
        return text.count { it == searchedChar }
    }

    /**
     * Puts oldText back and moves the cursor: it uses the stored selection when that fits inside
     * the restored text, and otherwise places the cursor at the end.
     */
    private fun setNumberTextToOldText() {
        viewHolder!!.views.number.numberfield.setText(oldText)
        if (oldSelectionEnd <= viewHolder!!.views.number.numberfield.length() - 1) {
            viewHolder!!.views.number.numberfield.setSelection(oldSelectionStart - 1, oldSelectionEnd - 1)
        } else {
            viewHolder!!.views.number.numberfield.setSelection(viewHolder!!.views.number.numberfield.length())
        }
    }

    companion object {
        /**
         * Shared logger, also returned by getLogger.
         */
        private val LOG: Logger = LoggerFactory.getLogger(FaultDownloadFragment::class.java)
    }

}
