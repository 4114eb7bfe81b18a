/*
 * Lists the faults of FaultItemListViewModel in a RecyclerView and lets the user act on a
 * selection of them. Every requestData call, from view creation, a menu choice, a vanished fault
 * or a subscribed event, ends in a cursor that goes to FaultListAdapter and is then checked for
 * new faults the filter hides. actionMode is non-null exactly while the selection mode runs, which
 * switches a tap from opening a fault to toggling it. Starting the mode hides the list's FAB;
 * ending it clears the adapter's selection and shows the FAB again.
 */
package de.dorvibex.mm.ui

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.view.ActionMode
import androidx.core.view.ViewCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import com.squareup.otto.Subscribe
import de.dorvibex.mm.R
import de.dorvibex.mm.core.AppState
import de.dorvibex.mm.core.controllers.PermissionController
import de.dorvibex.mm.core.events.ChangeFabVisibilityRequested
import de.dorvibex.mm.core.events.FaultListRefreshRequestedEvent
import de.dorvibex.mm.core.events.FaultListUpdatedEvent
import de.dorvibex.mm.core.events.FaultUploadFinishedEvent
import de.dorvibex.mm.core.events.MultiActivityEditRequestedEvent
import de.dorvibex.mm.core.events.PoolSelectedChangedEvent
import de.dorvibex.mm.core.events.ProjectSelectedChangedEvent
import de.dorvibex.mm.core.events.ScrollToTopRequestedEvent
import de.dorvibex.mm.dagger.Injector
import de.dorvibex.mm.data.controllers.DataAttachmentController
import de.dorvibex.mm.data.controllers.DataFaultController
import de.dorvibex.mm.data.controllers.DataTempItemController
import de.dorvibex.mm.services.DeleteService
import de.dorvibex.mm.services.FilterFragmentType
import de.dorvibex.mm.ui.adapters.FaultListAdapter
import de.dorvibex.mm.ui.adapters.layoutmanagers.WrapContentLinearLayoutManager
import de.dorvibex.mm.ui.controls.FilterControl
import de.dorvibex.mm.ui.viewmodels.fragments.FaultItemListViewModel
import de.dorvibex.mm.ui.views.activities.ActivityEditActivity
import de.dorvibex.mm.ui.widgets.DividerItemDecoration
import de.dorvibex.mm.workers.AttachmentsDownloadWorker
import de.dorvibex.mm.workers.ScribbleDownloadWorker
import kotlinx.coroutines.launch
import org.slf4j.Logger
import org.slf4j.LoggerFactory
import java.util.UUID

/**
 * Tab 0 of MainActivity: the faults of the selected project as the filter, the sort option and
 * the list size of the user's preferences give them. A tap opens the fault; a long press starts
 * the selection, whose action mode deletes, multi-edits, adds an activity to or downloads the
 * attachments of the selected faults. The row menu's shortcuts add a status activity or a photo.
 */
class FaultItemListFragment : BaseFragment() {

    /**
     * Scoped to this fragment, so the view model and its loaded data outlive a recreated view.
     */
    private val viewModel: FaultItemListViewModel by viewModels()
    /**
     * list and adapter exist only between onCreateView and onDestroyView, which nulls them so the
     * destroyed view tree is not kept; later callers use safe calls.
     */
    private var list: RecyclerView? = null
    private var adapter: FaultListAdapter? = null
    /**
     * Set by onCreateActionMode and cleared by onDestroyActionMode; null means the list is in
     * normal mode.
     */
    private var actionMode: ActionMode? = null

    override fun getLogger(): Logger = LOG

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this the fragment's onCreateOptionsMenu and onOptionsItemSelected are never
        // called.
        setHasOptionsMenu(true)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_fault_list, container, false)
        // requireViewById throws if the layout lacks filter_control or list, so both ids are
        // required.
        ViewCompat.requireViewById<FilterControl>(view, R.id.filter_control).setFragmentType(FilterFragmentType.FAULT_FILTER)

        val faultAdapter = FaultListAdapter()
        faultAdapter.onItemClick { listAdapter, position ->
            if (actionMode == null) openFault(listAdapter.getItemId(position)) else listAdapter.toggleSelection(position)
        }
        // A long press starts the action mode only when none runs and then toggles the row, so the
        // first long press leaves that row selected; if the host is not an AppCompatActivity, the
        // row is toggled without an action mode.
        faultAdapter.onItemLongClick { listAdapter, position ->
            if (actionMode == null) {
                (activity as? AppCompatActivity)?.startSupportActionMode(actionModeCallback)
            }
            listAdapter.toggleSelection(position)
        }
        // As with the plan's pin list: the shortcut hands over the fault and the shortcut's status.
        faultAdapter.setOnShortcutMenuItemClicked { item, faultId, statusId -> onShortcutClicked(item, faultId, statusId) }
        // Kept so the options menu and the action mode can reach the adapter while the view
        // exists.
        adapter = faultAdapter

        list = ViewCompat.requireViewById<RecyclerView>(view, R.id.list).apply {
            layoutManager = WrapContentLinearLayoutManager(requireContext())
            addItemDecoration(DividerItemDecoration(requireContext(), 1))
            adapter = faultAdapter
        }

        // Observing with viewLifecycleOwner removes both observers when the view is destroyed, so
        // a recreated view does not get a second pair.
        viewModel.itemsLiveData.observe(viewLifecycleOwner) { cursor ->
            faultAdapter.setData(cursor)
            // The check runs after every load, so it sees the rows the user now sees.
            checkForHiddenFaults(faultAdapter)
        }
        faultAdapter.selectedIdsLiveData.observe(viewLifecycleOwner) { ids ->
            actionMode?.apply {
                // The title shows the number of selected faults, and invalidate reruns
                // onPrepareActionMode so the menu fits the new selection.
                title = ids.size.toString()
                invalidate()
            }
        }
        // Starts the first load; the result arrives through the observer above.
        viewModel.requestData()
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        list = null
        adapter = null
    }

    override fun onPause() {
        super.onPause()
        // Leaving the screen ends the selection mode, which clears the selection and shows the FAB
        // again through onDestroyActionMode.
        actionMode?.finish()
    }

    private fun openFault(faultId: Long) {
        // The cursor may still hold a fault deleted meanwhile: the list is loaded again instead.
        if (AppState.getInstance().daoSession.faultDao.load(faultId) != null) {
            FaultEntryActivity.startNewInstance(activity, faultId)
        } else {
            viewModel.requestData()
        }
    }

    /**
     * Items 1 to 5 add an activity with the shortcut's status, item 6 a photo to the fault.
     */
    private fun onShortcutClicked(item: MenuItem, faultId: Long?, statusId: Long?) {
        // A row without a fault id ignores the shortcut.
        faultId ?: return
        // The photo shortcut works only when the host is MainActivity; elsewhere the tap does
        // nothing.
        if (item.itemId == R.id.item6) {
            (activity as? MainActivity)?.startPictureCapture(faultId)
        } else {
            val intent = Intent(activity, ActivityEditActivity::class.java)
            intent.putExtra("ARG_FAULT_ID", faultId)
            // Without a status the activity editor opens with the fault alone.
            statusId?.let { intent.putExtra("ARG_STATUS_ID", it) }
            startActivity(intent)
        }
    }

    /**
     * A fault just created that the filter hides is announced, and the filter is updated.
     */
    private fun checkForHiddenFaults(faultAdapter: FaultListAdapter) {
        // Collects the ids of every row now in the adapter; showFaultMessage decides from them
        // whether to warn, and only after a warning are the filter settings updated.
        val ids = (0 until faultAdapter.itemCount).map { faultAdapter.getItemId(it) }
        val filterService = Injector.get().filterService()
        if (filterService.showFaultMessage(ids)) {
            Toast.makeText(activity, AppState.getString(R.string.info_fault_created_but_invisible), Toast.LENGTH_LONG).show()
            filterService.updateFilterSettings()
        }
    }

    //region options menu: list size and sort order
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.fault_list, menu)
        val prefs = AppState.getInstance().session.getUserPreferences(requireContext())
        // 2, the creation date entry of SORT_ITEMS, is the default sort.
        var sort = prefs.getInt("FAULT_LIST_SORT", 2)
        // Sorting by the CT number is only offered while that field is shown.
        val ctNumberVisible = AppState.isNumberFieldVisible("Number2")
        // Example: a stored 6 while Number2 is hidden becomes 2 and is written back, so the
        // creation date item is checked instead of a hidden one.
        if (sort == 6 && !ctNumberVisible) {
            sort = 2
            prefs.edit().putInt("FAULT_LIST_SORT", sort).apply()
        }
        menu.findItem(R.id.fault_list_sort_by_ct_number).isVisible = ctNumberVisible
        // A stored value with no entry in the map leaves no item of that group checked.
        LAYOUT_ITEMS[prefs.getInt("FAULT_LIST_LAYOUT", 2)]?.let { menu.findItem(it).isChecked = true }
        SORT_ITEMS[sort]?.let { menu.findItem(it).isChecked = true }
        menu.findItem(R.id.fault_list_sort_reverse).isChecked = prefs.getBoolean("FAULT_LIST_SORT_REVERSED", false)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val prefs = AppState.getInstance().session.getUserPreferences(requireContext())
        // The maps are searched by menu id to get back the stored value; at most one of layout and
        // sort is non-null.
        val layout = LAYOUT_ITEMS.entries.firstOrNull { it.value == item.itemId }?.key
        val sort = SORT_ITEMS.entries.firstOrNull { it.value == item.itemId }?.key
        when {
            layout != null -> {
                item.isChecked = true
                prefs.edit().putInt("FAULT_LIST_LAYOUT", layout).apply()
                // A layout change only resizes the rows, while sort changes reload the data
                // through the view model.
                adapter?.setLayoutSize(layout)
            }
            sort != null -> {
                item.isChecked = true
                prefs.edit().putInt("FAULT_LIST_SORT", sort).apply()
                viewModel.requestData()
            }
            item.itemId == R.id.fault_list_sort_reverse -> {
                // Checkable menu items do not toggle themselves, so the new state is set here and
                // then saved.
                item.isChecked = !item.isChecked
                prefs.edit().putBoolean("FAULT_LIST_SORT_REVERSED", item.isChecked).apply()
                viewModel.requestData()
            }
            else -> return super.onOptionsItemSelected(item)
        }
        return true
    }
    //endregion

    //region action mode over the selected faults
    private val actionModeCallback = object : ActionMode.Callback {
        override fun onCreateActionMode(mode: ActionMode, menu: Menu): Boolean {
            // Hiding the FAB here pairs with showing it again in onDestroyActionMode.
            AppState.getInstance().eventBus.post(ChangeFabVisibilityRequested(ChangeFabVisibilityRequested.FAB_FAULT_LIST, false))
            mode.menuInflater.inflate(R.menu.fault_list_actionmode, menu)
            actionMode = mode
            return true
        }

        /**
         * Editing needs the edit permission, no locked fault in the selection and either fault
         * editing enabled or no synced fault; adding activities needs the activity permission, a
         * delete permission and no locked fault.
         */
        override fun onPrepareActionMode(mode: ActionMode, menu: Menu): Boolean {
            val appState = AppState.getInstance()
            val session = appState.session
            // Without a selected project the menu is left as it is and false is returned.
            val project = session.project ?: return false
            // Both checks query the database for the faults stored under SELECTION_UID.
            val containsLocked = DataFaultController.selectedFaultsContainLockedStatus(appState.daoSession, SELECTION_UID)
            val containsSynced = DataFaultController.selectedFaultsContainSynced(appState.daoSession, SELECTION_UID)
            val editingEnabled = session.getUserPreferences(requireContext()).getBoolean("FAULT_EDITING_ENABLED", false)
            val canDelete = session.hasSpecialActionPermission("9") || session.hasSpecialActionPermission("10")
            val showEdit = PermissionController.canEditFaultInProject(appState, project.id) && session.hasSpecialActionPermission("3") &&
                    !containsLocked && (editingEnabled || !containsSynced)
            val showAddActivity = session.hasSpecialActionPermission("6") && canDelete && !containsLocked
            menu.findItem(R.id.edit)?.isVisible = showEdit
            menu.findItem(R.id.add_activity)?.isVisible = showAddActivity
            // The subtitle explains why edit and add are hidden when locked faults are selected,
            // and is removed otherwise.
            mode.subtitle = if (containsLocked) AppState.getString(R.string.fault_selection_contains_locked_faults) else null
            return true
        }

        override fun onActionItemClicked(mode: ActionMode, item: MenuItem): Boolean {
            val dao = AppState.getInstance().daoSession.tempItemDao
            when (item.itemId) {
                R.id.select_all -> adapter?.toggleSelectionOfAllItems()
                R.id.delete -> DeleteService.startDeleteFaultsBySelectionUid(activity, mode)
                R.id.edit -> {
                    // The multi-edit set is emptied before the copy, so faults left from an
                    // earlier multi-edit are not mixed in.
                    DataTempItemController.clearTempItems(dao, "MULTI_EDIT_FAULTS_UID")
                    DataTempItemController.copyByUid(dao, SELECTION_UID, "MULTI_EDIT_FAULTS_UID")
                    FaultEntryActivity.startNewInstanceForMultiEdit(context)
                    // finish must come after the copy, because ending the mode clears the
                    // selection.
                    mode.finish()
                }
                R.id.add_activity -> {
                    // The selection is copied under its own uid: the current selection is cleared
                    // when the action mode ends.
                    val uid = "activity_" + UUID.randomUUID().toString()
                    DataTempItemController.copyByUid(dao, SELECTION_UID, uid)
                    AppState.getInstance().eventBus.post(MultiActivityEditRequestedEvent(uid))
                    mode.finish()
                }
                R.id.download_attachments -> showAttachmentDownloadDialog(mode)
            }
            // Every item counts as handled, including ids not listed here.
            return true
        }

        override fun onDestroyActionMode(mode: ActionMode) {
            actionMode = null
            adapter?.clearSelection()
            AppState.getInstance().eventBus.post(ChangeFabVisibilityRequested(ChangeFabVisibilityRequested.FAB_FAULT_LIST, true))
        }
    }

    /**
     * Downloads the attachments (and their scribbles) of the selected faults once the user
     * confirms their number.
     */
    private fun showAttachmentDownloadDialog(mode: ActionMode) {
        // After the view is destroyed adapter is null and no dialog appears.
        val faultAdapter = adapter ?: return
        lifecycleScope.launch {
            val attachmentIds = DataAttachmentController.getAttachmentIds(AppState.getInstance(), faultAdapter.getSelectedIds())
            // The fragment may be detached by the time the ids arrive; the result is then dropped.
            val context = context ?: return@launch
            when {
                // null stands for a selection too large to download, an empty list for faults
                // without attachments; both cases only inform.
                attachmentIds == null -> AlertDialog.Builder(context)
                        .setMessage(R.string.fault_list_download_attachment_too_many_selected)
                        .setPositiveButton(R.string.ok, null).show()
                attachmentIds.isEmpty() -> AlertDialog.Builder(context)
                        .setMessage(R.string.fault_list_download_attachment_none_found)
                        .setPositiveButton(R.string.ok, null).show()
                else -> AlertDialog.Builder(context)
                        .setMessage(resources.getQuantityString(R.plurals.attachment_list_download_confirmation, attachmentIds.size, attachmentIds.size))
                        .setPositiveButton(R.string.download) { _, _ ->
                            val schemaName = AppState.getInstance().session.getUserPreferences(context).getString("SELECTED_SCHEMA_NAME", "") ?: ""
                            val requests = mutableListOf<OneTimeWorkRequest>()
                            for (attachmentId in attachmentIds) {
                                // Each attachment gets a scribble request and an attachment
                                // request: three attachments give six requests, which beginWith
                                // enqueues together with no order among them.
                                requests.add(ScribbleDownloadWorker.create(ScribbleDownloadWorker.Companion.Params(attachmentId, schemaName)))
                                requests.add(AttachmentsDownloadWorker.create(AttachmentsDownloadWorker.Companion.Params(attachmentId, 2, null, null, schemaName)))
                            }
                            WorkManager.getInstance(context.applicationContext).beginWith(requests).enqueue()
                            Toast.makeText(context, R.string.fault_list_download_attachment_download_started_notification, Toast.LENGTH_SHORT).show()
                            // Only a confirmed download ends the selection; cancelling keeps it.
                            mode.finish()
                        }
                        .setNegativeButton(R.string.cancel, null).show()
            }
        }
    }
    //endregion

    //region events that change the list
    @Subscribe
    fun onFaultListRefreshRequested(event: FaultListRefreshRequestedEvent) = viewModel.requestData()

    /**
     * Each of these list events only reloads; the new cursor then flows through the observer set
     * in onCreateView.
     */
    @Subscribe
    fun onFaultListUpdated(event: FaultListUpdatedEvent) = viewModel.requestData()

    @Subscribe
    fun onFaultUploadFinished(event: FaultUploadFinishedEvent) = viewModel.requestData()

    @Subscribe
    fun onPoolSelectedChanged(event: PoolSelectedChangedEvent) = viewModel.requestData()

    @Subscribe
    fun onProjectSelectedChanged(event: ProjectSelectedChangedEvent) = viewModel.requestData()

    @Subscribe
    fun onScrollToTopRequested(event: ScrollToTopRequestedEvent) {
        // 100010 is the fault list's element id.
        if (event.elementId == 100010) list?.scrollToPosition(0)
    }
    //endregion

    companion object {
        private val LOG = LoggerFactory.getLogger(FaultItemListFragment::class.java)
        /**
         * Uid of the current selection's temp items, read by the lock and sync checks and copied
         * for multi-edit and multi-activity requests.
         */
        private const val SELECTION_UID = "CURRENT_SELECTION_UID"

        /** The FAULT_LIST_LAYOUT values and their menu items. */
        private val LAYOUT_ITEMS = mapOf(1 to R.id.fault_list_small, 2 to R.id.fault_list_medium, 3 to R.id.fault_list_large)

        /** The FAULT_LIST_SORT values and their menu items. */
        private val SORT_ITEMS = mapOf(
                1 to R.id.fault_list_sort_number,
                2 to R.id.fault_list_sort_creation_date,
                3 to R.id.fault_list_sort_sync_status,
                4 to R.id.fault_list_sort_structure,
                5 to R.id.fault_list_sort_description,
                6 to R.id.fault_list_sort_by_ct_number)
    }
}
