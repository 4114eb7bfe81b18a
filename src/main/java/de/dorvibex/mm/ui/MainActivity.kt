/*
 * Runs the main screen. A tabbed pager sits in the middle, a drawer holds the project, pool or
 * structure list chosen by the session's navigation option, and a FAB sheet starts new faults from
 * text, camera, gallery, audio or a plan, or starts download, filter, sync and upload. Camera,
 * audio, plan and multi-activity results return through onActivityResult, which builds the fault
 * with createFault and opens it in FaultEntryActivity. photoFaultId and multiActivityUid carry the
 * pending target across recreation through the saved-state bundle, while AppState's session holds
 * the project, pool and option. Otto events from other screens change the drawer, title, header
 * and FAB.
 */
package de.dorvibex.mm.ui

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.widget.Toolbar
import androidx.core.app.ActivityCompat
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.google.zxing.integration.android.IntentIntegrator
import com.squareup.otto.Subscribe
import de.dorvibex.mm.R
import de.dorvibex.mm.core.AppState
import de.dorvibex.mm.core.constants.NavigationOption
import de.dorvibex.mm.core.constants.Preferences
import de.dorvibex.mm.core.events.ActionBarTitleRefreshRequestedEvent
import de.dorvibex.mm.core.events.ApiErrorEvent
import de.dorvibex.mm.core.events.ChangeFabVisibilityRequested
import de.dorvibex.mm.core.events.FaultListRefreshRequestedEvent
import de.dorvibex.mm.core.events.GeneralNotificationReceivedEvent
import de.dorvibex.mm.core.events.MultiActivityEditRequestedEvent
import de.dorvibex.mm.core.events.NavigationOptionChangeRequestedEvent
import de.dorvibex.mm.core.events.PlanAttachmentSelectedEvent
import de.dorvibex.mm.core.events.ProjectListSelectionChangedFromBarcodeEvent
import de.dorvibex.mm.core.events.ProjectResyncRequestEvent
import de.dorvibex.mm.core.events.ProjectSelectedChangedEvent
import de.dorvibex.mm.core.events.SessionUpdatedEvent
import de.dorvibex.mm.core.events.StartActionRequestedEvent
import de.dorvibex.mm.core.events.StructureListSelectionChangedFromBarcodeEvent
import de.dorvibex.mm.core.extensions.inject
import de.dorvibex.mm.data.controllers.DataActivityController
import de.dorvibex.mm.data.models.Fault
import de.dorvibex.mm.databinding.FaultListFabItemsBinding
import de.dorvibex.mm.databinding.NavHeaderMainBinding
import de.dorvibex.mm.repositories.IFaultRepository
import de.dorvibex.mm.services.IFaultSyncService
import de.dorvibex.mm.services.IFilterService
import de.dorvibex.mm.ui.adapters.MainFragmentPagerAdapter
import de.dorvibex.mm.ui.controllers.AttachmentViewController
import de.dorvibex.mm.ui.controllers.FaultController
import de.dorvibex.mm.ui.controllers.IntentController
import de.dorvibex.mm.ui.controllers.MainActivityController
import de.dorvibex.mm.ui.controllers.PlanMarkerUtil
import de.dorvibex.mm.ui.controllers.StructureListController
import de.dorvibex.mm.ui.factories.FragmentsFactory
import de.dorvibex.mm.ui.widgets.Fab
import de.dorvibex.mm.util.FaultDefaultsUtil
import de.dorvibex.mm.util.LoginUtil
import de.dorvibex.mm.util.PermissionUtil
import kotlinx.coroutines.launch
import org.slf4j.Logger
import org.slf4j.LoggerFactory
import javax.inject.Inject

/**
 * The main screen: the tabs faults, plans and attachments of the selected project, the FAB sheet
 * that creates, downloads, filters, refreshes and uploads faults, and the drawer that selects the
 * project, the pool or the structure. Its menu opens the settings, field settings, backup, remote
 * support, about and logout; the drawer header switches the schema.
 */
class MainActivity : BaseActivity() {

    /**
     * Reset when a scanned structure belongs to another project, before that project becomes the
     * session's.
     */
    @Inject
    lateinit var _filterService: IFilterService

    @Inject
    lateinit var _faultRepository: IFaultRepository

    /**
     * Drives the sheet's refresh item (startSync) and upload item (startUpload, inside
     * lifecycleScope).
     */
    @Inject
    lateinit var faultSyncService: IFaultSyncService

    /** Set by the attachment list while its download size dialog is open. */
    @JvmField
    var isAttachmentDownloadSizeChooserDialogVisible = false

    override val logger: Logger = LOG

    /**
     * These four are assigned during onCreate; reading one before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var drawerLayout: DrawerLayout
    private lateinit var header: NavHeaderMainBinding
    private lateinit var sheetFab: SheetFab
    private lateinit var fab: Fab

    /** Set while the header's radio buttons follow the shown option, not the user. */
    private var showingNavigationOption = false

    /** The user the screen was opened for; another schema's user chosen in the settings opens it anew. */
    private var shownUserId: Long? = null

    /** The fault a photo is taken for; null while the photo starts a new fault. */
    private var photoFaultId: Long? = null

    /** The faults (temp item uid) the activity being edited in MultiActivityEditActivity goes to. */
    private var multiActivityUid: String? = null

    /**
     * Registered as a field initializer because the Activity Result API only accepts registrations
     * before the activity is started. The contract caps the pick at 10 images. An empty list
     * (picker cancelled) creates nothing. Otherwise one fault gets all picked images. Without a
     * selected project, createFault returns null and the picks are dropped.
     */
    private val pickMultipleMedia = registerForActivityResult(ActivityResultContracts.PickMultipleVisualMedia(10)) { uris ->
        if (uris.isNotEmpty()) {
            createFault(FaultDefaultsUtil.getDefaultDescriptionForPhoto(this))?.let { fault ->
                IntentController.handleGalleryPickerResult(this, uris, fault)
                openNewFault(fault)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Must be set before the fragments are restored in super.onCreate.
        supportFragmentManager.fragmentFactory = FragmentsFactory()
        super.onCreate(savedInstanceState)
        // Injection needs the activity created by super.onCreate; the @Inject fields are unusable
        // until here.
        inject(this)
        // Compared in onResume to notice a user switch made on another screen.
        shownUserId = AppState.getInstance().session.loggedInUser?.id
        // getLong yields 0 for a missing key, so the key is checked first; otherwise a pending
        // "new fault" photo (null) would come back as fault 0.
        if (savedInstanceState?.containsKey(STATE_PHOTO_FAULT_ID) == true) photoFaultId = savedInstanceState.getLong(STATE_PHOTO_FAULT_ID)
        // Null both when nothing was saved and when null was saved, and either means no
        // multi-activity edit is pending.
        multiActivityUid = savedInstanceState?.getString(STATE_MULTI_ACTIVITY_UID)
        setContentView(R.layout.activity_main)

        val toolbar = view<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        drawerLayout = view(R.id.drawer_layout)
        // The same string serves as the open and the close description of the toggle.
        val toggle = ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.navigation_projects, R.string.navigation_projects)
        drawerLayout.addDrawerListener(toggle)
        // Makes the toolbar icon match the drawer's current open or closed state.
        toggle.syncState()

        setupPager()
        setupHeader()
        setupFab()

        val option = AppState.getInstance().session.selectedNavigationOption
        // A stored 0 counts as no choice yet, so the default applies: the structure list with a
        // selected project, the project list without.
        showNavigationOption(if (option == 0) defaultNavigationOption() else option)
        refreshTitle()

        // Until a first project download was started, the download dialog opens by itself.
        val prefs = getSharedPreferences(Preferences.NAME, Context.MODE_PRIVATE)
        // Only on a fresh start, not a recreation, and the flag reads true while it was never
        // written. showProjectDownload also skips a dialog that already exists.
        if (savedInstanceState == null && prefs.getBoolean(Preferences.FIRST_APP_START, true)) {
            showProjectDownload()
        }
    }

    /**
     * If the logged-in user's id differs from the one captured in onCreate (e.g. 5 then 7 after a
     * schema change in the settings), the task restarts for the new user. With nobody logged in,
     * nothing happens.
     */
    override fun onResume() {
        super.onResume()
        val user = AppState.getInstance().session.loggedInUser
        if (user != null && user.id != shownUserId) reopen()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Written only when non-null, matching the containsKey check on restore.
        photoFaultId?.let { outState.putLong(STATE_PHOTO_FAULT_ID, it) }
        outState.putString(STATE_MULTI_ACTIVITY_UID, multiActivityUid)
    }

    private fun setupPager() {
        val pager = view<ViewPager>(R.id.pager)
        // The adapter gets the launching intent's extras, or an empty bundle when there are none.
        val pagerAdapter = MainFragmentPagerAdapter(supportFragmentManager, intent.extras ?: Bundle())
        pager.adapter = pagerAdapter
        view<TabLayout>(R.id.sliding_tabs).setupWithViewPager(pager)
        val temporaryState = AppState.getInstance().temporaryState
        // The tab lives in AppState's temporary state, so a MainActivity made anew by reopen()
        // shows the same tab. The listener is added after this, so restoring does not write the
        // position back.
        pager.currentItem = temporaryState.selectedMainActivityTabPosition
        pager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                AppState.getInstance().temporaryState.selectedMainActivityTabPosition = position
            }
        })
    }

    //region drawer
    private fun setupHeader() {
        header = NavHeaderMainBinding.bind(view<View>(R.id.nav_header))
        refreshHeader()
        header.switchSchemaIcon.setOnClickListener { showSchemaSelection() }
        header.btnScanQr.setOnClickListener { IntentIntegrator(this).initiateScan() }
        header.projectDownload.setOnClickListener { showProjectDownload() }
        header.projectRefresh.setOnClickListener {
            AppState.getInstance().eventBus.post(ProjectResyncRequestEvent())
        }
        // check() in showNavigationOption also fires this listener; the showingNavigationOption
        // guard keeps that from starting a second, recursive switch.
        header.selectedNavigationOptionGroup.setOnCheckedChangeListener { _, checkedId ->
            if (!showingNavigationOption) {
                // Pool radio button means POOLS. Any other checked id goes to the default option,
                // which is structures or projects depending on the session.
                showNavigationOption(if (checkedId == R.id.selected_navigation_pool) NavigationOption.Left.POOLS else defaultNavigationOption())
            }
        }
    }

    private fun refreshHeader() {
        // Without a logged-in user the header keeps whatever it showed.
        val user = AppState.getInstance().session.loggedInUser ?: return
        // Null name parts are skipped, so a null first name and the last name "L" give "L" with no
        // leading space.
        header.user.text = listOfNotNull(user.firstName, user.lastName).joinToString(" ")
        header.company.text = user.company
        // The schema description wins when it is non-empty; otherwise the raw schema name is
        // shown.
        header.schema.text = if (user.schemaDescription.isNullOrEmpty()) user.schemaName else user.schemaDescription
    }

    /** The structures of the selected project, or the project list while none is selected. */
    private fun defaultNavigationOption(): Int =
            if (AppState.getInstance().session.project != null) NavigationOption.Left.STRUCTURE else NavigationOption.Left.PROJECTS

    /**
     * Shows the drawer list of the option: projects, pools, or the structures of the selected
     * project.
     */
    private fun showNavigationOption(requested: Int) {
        val session = AppState.getInstance().session
        // STRUCTURE needs a selected project. Without one the request becomes PROJECTS, and that
        // corrected value is what the session stores and the radio buttons show.
        val option = if (requested == NavigationOption.Left.STRUCTURE && session.project == null) NavigationOption.Left.PROJECTS else requested
        val fragment: Fragment = when (option) {
            NavigationOption.Left.POOLS -> PoolListFragment()
            NavigationOption.Left.STRUCTURE -> StructureListFragmentKt.newInstance()
            else -> ProjectListFragment()
        }
        session.selectedNavigationOption = option
        // Bus events can arrive after onSaveInstanceState; a plain commit would then throw
        // IllegalStateException, so state loss is allowed.
        supportFragmentManager.beginTransaction().replace(R.id.drawer_content, fragment).commitAllowingStateLoss()
        showingNavigationOption = true
        // The guard is raised only around check(), so a user tap afterwards goes through the
        // listener again.
        header.selectedNavigationOptionGroup.check(
                if (option == NavigationOption.Left.POOLS) R.id.selected_navigation_pool else R.id.selected_navigation_project)
        showingNavigationOption = false
        // The selected-project box shows only beside the structure list.
        header.selectedProjectContainer.visibility = if (option == NavigationOption.Left.STRUCTURE) View.VISIBLE else View.GONE
    }

    /**
     * Throws instead of returning null when the id is missing from the layout.
     */
    private fun <T : View> view(id: Int): T = ActivityCompat.requireViewById(this, id)

    fun openNavigationDrawer() {
        drawerLayout.openDrawer(GravityCompat.START)
    }

    private fun showProjectDownload() {
        // The tag lookup finds a dialog restored with the activity or opened by an earlier tap, so
        // a second one never stacks on it.
        if (supportFragmentManager.findFragmentByTag(PROJECT_DOWNLOAD_TAG) == null) {
            ProjectDownloadFragment().show(supportFragmentManager, PROJECT_DOWNLOAD_TAG)
        }
    }

    /** Logs the chosen schema's user in and opens the main screen anew for it. */
    private fun showSchemaSelection() {
        // Without a logged-in user or an account, no schema list opens.
        val account = AppState.getInstance().session.loggedInUser?.account ?: return
        SchemaListFragment.showDialog(supportFragmentManager, { user ->
            LoginUtil.loginUser(this, user)
            reopen()
        }, account)
    }

    private fun reopen() {
        // CLEAR_TASK with NEW_TASK drops every activity of the task, so the new MainActivity
        // starts as root and reads the new session from scratch.
        startActivity(Intent(this, MainActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
        finish()
    }

    private fun refreshTitle() {
        // Falls back to the app name while no project is selected.
        title = AppState.getInstance().session.project?.displayName ?: getString(R.string.app_name)
    }
    //endregion

    //region FAB sheet
    private fun setupFab() {
        fab = view(R.id.fab)
        sheetFab = SheetFab(fab, view<View>(R.id.fab_sheet), view<View>(R.id.overlay),
                view<ViewGroup>(R.id.coordinator), view<View>(R.id.fab_sheet_scroll))
        val items = FaultListFabItemsBinding.bind(view<View>(R.id.fab_items))
        // Gallery and audio run only when PermissionUtil reports the permission already held.
        // Otherwise onRequestPermissionsResult starts them once it is granted. Upload runs in
        // lifecycleScope, so it is cancelled when the activity is destroyed.
        val actions = mapOf<View, () -> Unit>(
                items.createFromDescription to { FaultEntryActivity.startNewInstance(this) },
                items.createFromPhoto to { startPictureCapture(null) },
                items.createFromGallery to { if (PermissionUtil.requestGallery(this)) startGalleryPicker() },
                items.createFromRecording to { if (PermissionUtil.requestAudioRecording(this)) IntentController.startAudioRecording(this, REQUEST_AUDIO) },
                items.createFromPlan to { openPlanForNewFault(PlanMarkerUtil.getPlanAttachment(this)) },
                items.createFromDownload to { startActivity(Intent(this, FaultDownloadActivity::class.java)) },
                items.createFromLocalFaultFilter to { startActivity(Intent(this, FaultFilterActivity::class.java)) },
                items.createFromLocalFaultRefresh to { faultSyncService.startSync(this) },
                items.createFromLocalFaultUpload to { lifecycleScope.launch { faultSyncService.startUpload(this@MainActivity) } })
        for ((view, action) in actions) {
            view.setOnClickListener {
                // The sheet closes before the action runs, so a screen the action opens doesn't
                // start behind an open sheet.
                sheetFab.hideSheet()
                action()
            }
        }
    }

    /**
     * Takes a photo for the fault, or for a new fault when faultId is null. The camera starts at
     * once when the permissions are held, otherwise after they were granted.
     */
    fun startPictureCapture(faultId: Long?) {
        // Stored before any permission request, because the capture may only start later from
        // onRequestPermissionsResult, and the result handler reads it then.
        photoFaultId = faultId
        if (PermissionUtil.requestLocationAndCamera(this)) {
            IntentController.startPictureCapture(this, REQUEST_PHOTO)
        }
    }

    private fun startGalleryPicker() {
        // Restricted to images; the limit of 10 comes from the contract at registration.
        pickMultipleMedia.launch(PickVisualMediaRequest.Builder()
                .setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly)
                .build())
    }

    /** A plan chosen for a new fault opens for pinning; the pin creates the fault. */
    private fun openPlanForNewFault(planId: Long) {
        // Non-positive ids and plans missing from the database open nothing.
        if (planId <= 0) return
        val plan = AppState.getInstance().daoSession.attachmentDao.load(planId) ?: return
        AttachmentViewController.openPlanAttachmentForPinning(this, AppState.getInstance(), plan, false, true)
    }

    /**
     * A new fault of the selected project with the defaults and the given description, saved in
     * the session's pool (today's default pool when there is none).
     */
    private fun createFault(description: String): Fault? {
        val appState = AppState.getInstance()
        // Every creation path depends on this check; a null return makes the callers drop the
        // captured photo, recording or pin.
        if (appState.session.project == null) {
            Toast.makeText(this, R.string.error_project_not_selected, Toast.LENGTH_LONG).show()
            return null
        }
        val pool = appState.session.pool
        // The session's pool is settled before the fault is filled with defaults, so the order
        // matters here.
        if (pool == null || pool.id == -2L) {
            MainActivityController.createAndSetDefaultPool(appState)
        }
        val fault = Fault()
        FaultController.fillDefaultData(this, appState, fault)
        // Set after fillDefaultData, so the given description replaces any default one.
        fault.desc11 = description
        // Saved here, before callers attach media or open the fault by its id.
        FaultController.saveFault(appState.daoSession, fault)
        return fault
    }

    private fun openNewFault(fault: Fault) {
        FaultEntryActivity.startNewInstance(this, fault.id, FaultEntryActivity.TAB_FAULT_DATA, false, null, true)
    }
    //endregion

    //region results
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The scanner's parser returns non-null only for its own request code. A cancelled scan
        // has null contents and does nothing, and either way the other cases are skipped.
        val scan = IntentIntegrator.parseActivityResult(requestCode, resultCode, data)
        if (scan != null) {
            if (scan.contents != null) onStructureScanned(StructureListController.handleInAppStructureScan(this, scan, AppState.getInstance()))
            return
        }
        // Cancelled or failed results go to super unhandled; photoFaultId keeps its value until
        // the next startPictureCapture.
        if (resultCode != RESULT_OK) {
            super.onActivityResult(requestCode, resultCode, data)
            return
        }
        val appState = AppState.getInstance()
        when (requestCode) {
            REQUEST_PHOTO -> {
                // With photoFaultId 12 and fault 12 still stored, the photo goes to it and the
                // list is refreshed. With null, or a deleted fault, a new fault takes the photo
                // and opens. Without a project, the method returns and the photo is dropped.
                val existing = photoFaultId?.let { appState.daoSession.faultDao.load(it) }
                val fault = existing ?: createFault(FaultDefaultsUtil.getDefaultDescriptionForPhoto(this)) ?: return
                IntentController.handlePictureCaptureResult(this, data, fault, false)
                if (existing == null) openNewFault(fault) else appState.eventBus.post(FaultListRefreshRequestedEvent())
            }
            REQUEST_AUDIO -> createFault(FaultDefaultsUtil.getDefaultDescriptionForAudioRecording(this))?.let { fault ->
                IntentController.handleAudioRecordingResult(this, fault)
                openNewFault(fault)
            }
            // The plan result carries the pin; a fault with the plain default description receives
            // it.
            REQUEST_PLAN -> createFault(FaultDefaultsUtil.getDefaultDescription(this))?.let { fault ->
                IntentController.handleMarkPlanResult(this, data, fault)
                openNewFault(fault)
            }
            REQUEST_MULTI_ACTIVITY -> {
                val activity = appState.temporaryState.currentlyEditedActivity
                val uid = multiActivityUid
                // Both must be present: the activity edited in MultiActivityEditActivity and the
                // uid kept from the request (restored after recreation).
                if (activity != null && uid != null) {
                    DataActivityController.insertMultiActivity(uid, activity, this)
                }
            }
            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * A scanned structure of another project selects that project first; the structure list then
     * opens on the structure.
     */
    private fun onStructureScanned(structureId: Long) {
        // Non-positive ids, unknown structures and structures whose project is missing are
        // ignored.
        if (structureId <= 0) return
        val appState = AppState.getInstance()
        val structure = appState.daoSession.structureDao.load(structureId) ?: return
        val project = appState.daoSession.projectDao.load(structure.projectId) ?: return
        if (project.id != appState.session.project?.id) {
            _filterService.resetFilter()
            appState.session.project = project
            // A moment later: the scan's result comes while this activity is paused, off the bus.
            // The structure comes after the drawer's new structure list, which the project's event puts in.
            appState.eventBus.postDelayed(ProjectSelectedChangedEvent(project, true))
            appState.eventBus.postDelayed(ProjectListSelectionChangedFromBarcodeEvent(structure.level, structure), 600)
        } else {
            // Same project, so the structure list can be swapped in at once and only the selection
            // is posted to it.
            showNavigationOption(NavigationOption.Left.STRUCTURE)
            appState.eventBus.postDelayed(StructureListSelectionChangedFromBarcodeEvent(structure.level, structure))
        }
        // The drawer opens in both branches, showing the list the posted events select in.
        openNavigationDrawer()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Denied or failed requests stop here, so nothing starts.
        if (!PermissionUtil.isPermissionRequestSuccessful(this, requestCode, permissions, grantResults)) return
        when (requestCode) {
            PermissionUtil.REQUEST_PERMISSION_CAMERA, PermissionUtil.REQUEST_PERMISSION_LOCATION_FOR_CAMERA ->
                IntentController.startPictureCapture(this, REQUEST_PHOTO)
            PermissionUtil.REQUEST_PERMISSION_GALLERY_READ -> startGalleryPicker()
            PermissionUtil.REQUEST_PERMISSION_AUDIO_RECORDING -> IntentController.startAudioRecording(this, REQUEST_AUDIO)
        }
    }
    //endregion

    //region menu
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.main, menu)
        return true
    }

    /**
     * Every handled item returns true; unknown ids go to super.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_settings -> SettingsActivity.start(this, SettingsMainFragment::class.java, R.string.menu_settings)
            R.id.action_field_settings -> startActivity(Intent(this, FieldSettingsListActivity::class.java))
            R.id.action_backup -> SettingsActivity.start(this, SettingBackupFragment::class.java, R.string.menu_backup)
            R.id.action_support_call -> SupportCallDialogFragment().show(supportFragmentManager, SUPPORT_CALL_TAG)
            R.id.action_about -> startActivity(Intent(this, AboutActivity::class.java))
            R.id.action_logout -> {
                LoginUtil.logoutUser(this)
                // Finished after logout, so this screen doesn't stay for the logged-out session.
                finish()
            }
            else -> return super.onOptionsItemSelected(item)
        }
        return true
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // Back closes the drawer first, then the FAB sheet, and only then goes to the default
        // handling.
        when {
            drawerLayout.isDrawerOpen(GravityCompat.START) -> drawerLayout.closeDrawer(GravityCompat.START)
            sheetFab.isSheetVisible -> sheetFab.hideSheet()
            else -> super.onBackPressed()
        }
    }
    //endregion

    //region events
    @Subscribe
    fun onApiErrorReceived(event: ApiErrorEvent) = handleApiErrorReceived(event)

    @Subscribe
    fun onGeneralNotificationReceived(event: GeneralNotificationReceivedEvent) = handleGeneralNotificationReceived(event)

    @Subscribe
    fun onNavigationOptionChangeRequested(event: NavigationOptionChangeRequestedEvent) = showNavigationOption(event.option)

    @Subscribe
    fun onProjectSelectedChanged(event: ProjectSelectedChangedEvent) {
        refreshTitle()
        // A new project resets the drawer to its default, which is the structure list of that
        // project.
        showNavigationOption(defaultNavigationOption())
    }

    @Subscribe
    fun onActionBarTitleRefreshRequested(event: ActionBarTitleRefreshRequestedEvent) = refreshTitle()

    @Subscribe
    fun onSessionUpdated(event: SessionUpdatedEvent) = refreshHeader()

    @Subscribe
    fun onChangeFabVisibilityRequested(event: ChangeFabVisibilityRequested) {
        // Events for other FABs are ignored. Hiding closes the sheet before the FAB itself.
        if (event.fabId != ChangeFabVisibilityRequested.FAB_FAULT_LIST) return
        if (event.isVisible) sheetFab.showFab() else sheetFab.hideSheetThenFab()
    }

    @Subscribe
    fun onMultiActivityEditRequested(event: MultiActivityEditRequestedEvent) {
        // Kept for onActivityResult, which inserts the edited activity under this uid, and saved
        // with the instance state.
        multiActivityUid = event.tempItemUid
        startActivityForResult(Intent(this, MultiActivityEditActivity::class.java), REQUEST_MULTI_ACTIVITY)
    }

    /** The pool list's start action: the drawer closes and the FAB sheet offers the new fault. */
    @Subscribe
    fun onStartActionRequested(event: StartActionRequestedEvent) {
        drawerLayout.closeDrawer(GravityCompat.START)
        sheetFab.showSheet()
    }

    /** The plan picked among several for a new fault. */
    @Subscribe
    fun onPlanAttachmentSelected(event: PlanAttachmentSelectedEvent) = openPlanForNewFault(event.planId)
    //endregion

    companion object {
        private val LOG = LoggerFactory.getLogger(MainActivity::class.java)
        private const val PROJECT_DOWNLOAD_TAG = "ProjectDownloadFragment"
        private const val SUPPORT_CALL_TAG = "SupportCallDialogFragment"
        // Request codes must differ from each other and from the scanner's, since onActivityResult
        // tells results apart by them.
        private const val REQUEST_PHOTO = 3
        private const val REQUEST_AUDIO = 7
        /** AttachmentViewController opens the plan for pinning with this code. */
        private const val REQUEST_PLAN = 4
        private const val REQUEST_MULTI_ACTIVITY = 10
        // Bundle keys for the pending photo target and multi-activity uid.
        private const val STATE_PHOTO_FAULT_ID = "PHOTO_FAULT_ID"
        private const val STATE_MULTI_ACTIVITY_UID = "MULTI_ACTIVITY_UID"
    }
}
