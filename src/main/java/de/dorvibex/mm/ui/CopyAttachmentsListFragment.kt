/*
 * Lets the user choose which attachments of a fault are copied along with it to one or more
 * structures, then runs the copy on a background thread and starts MainActivity in a fresh task. A
 * loader fills the list. Checking an item adds it to selectedElements if its file is already
 * downloaded. Otherwise it goes to temporaryElements and a download request is posted on the event
 * bus. This fragment handles that request itself: it asks for or reads an image size and enqueues
 * WorkManager jobs, and a later status-changed event moves the item into selectedElements. The
 * copy menu action runs only while temporaryElements is empty, and the adapter always gets both
 * lists combined as its selection.
 */
package de.dorvibex.mm.ui

import android.content.DialogInterface
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.core.util.Pair
import androidx.core.view.MenuProvider
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.loader.app.LoaderManager
import androidx.loader.content.Loader
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.Unbinder

import com.squareup.otto.Subscribe

import de.dorvibex.mm.R
import de.dorvibex.mm.core.AppState
import de.dorvibex.mm.core.constants.AttachmentType
import de.dorvibex.mm.core.constants.ImageValues
import de.dorvibex.mm.core.constants.Loaders
import de.dorvibex.mm.core.events.AttachmentDownloadRequestedEvent
import de.dorvibex.mm.core.events.AttachmentDownloadStatusChangedEvent
import de.dorvibex.mm.core.extensions.HasDao
import de.dorvibex.mm.data.controllers.DataFaultController
import de.dorvibex.mm.data.loaders.CopyAttachmentListLoader
import de.dorvibex.mm.data.models.Attachment
import de.dorvibex.mm.repositories.IAttachmentRepository
import de.dorvibex.mm.ui.adapters.AttachmentListAdapter
import de.dorvibex.mm.ui.adapters.AttachmentViewModel
import de.dorvibex.mm.util.Logging
import de.dorvibex.mm.workers.AttachmentsDownloadWorker
import de.dorvibex.mm.workers.ScribbleDownloadWorker

import javax.inject.Inject

import org.slf4j.Logger
import org.slf4j.LoggerFactory

class CopyAttachmentsListFragment : Fragment, HasDao {

    /**
     * Set in onCreateView by ButterKnife.bind and released in onDestroyView, so the bound views
     * must not be used once the view is destroyed.
     */
    protected var unbinder: Unbinder? = null

    @JvmField
    @Inject
    var attachmentRepository: IAttachmentRepository? = null

    /**
     * Hidden when the view is created and shown together with progressBar once a copy starts.
     */
    @BindView(R.id.viewCopying)
    lateinit var copyView: View

    @BindView(R.id.progressBarCopying)
    lateinit var progressBar: ProgressBar

    /**
     * Its layout manager is set in onCreateView and read back in onLoadFinished to keep the scroll
     * position across reloads.
     */
    @JvmField
    @BindView(de.oblenia.docma.pinlib.R.id.list)
    var list: RecyclerView? = null

    /**
     * Set to true by performCopy and never reset here, so later copy requests and switch clicks
     * are ignored once copying has begun.
     */
    internal var isCopying = false
    private var faultId: Long = 0
    private var structureId: Long = 0
    /**
     * Filled only from the STRUCTURE_IDS argument; the multi-structure copy path dereferences it
     * with !!.
     */
    private var structures: LongArray? = null
    /**
     * Read from COPY_AMOUNT with a default of 1 and passed only to the single-structure copy.
     */
    private var amount = 0
    private var includePlanSections = false
    /**
     * True exactly when the arguments contain the STRUCTURE_IDS key, even if that array holds a
     * single id.
     */
    private var multipleStructures = false

    /**
     * Attachments ready to copy; this list is handed to DataFaultController as the attachments to
     * copy with the fault.
     */
    var selectedElements: MutableList<AttachmentViewModel> = ArrayList()

    /**
     * Checked attachments whose download is still pending; while it is non-empty the copy action
     * only shows a toast.
     */
    var temporaryElements: MutableList<AttachmentViewModel> = ArrayList()

    private var adapter: AttachmentListAdapter? = null

    constructor() : super() {}

    protected fun log(): Logging {
        return Logging
    }

    override fun onDestroyView() {
        super.onDestroyView()
        unbinder?.unbind()
    }

    /**
     * The fragment is registered on the event bus only while resumed. Download events posted while
     * paused do not reach it, so pending items are checked against the stored status on resume.
     */
    override fun onResume() {
        super.onResume()
        AppState.getInstance().eventBus.register(this)
        syncTemporaryElements()
    }

    /**
     * Reloads each pending attachment from the DAO and moves it to selectedElements once its
     * stored downloadStatus is neither 0 nor 1, then refreshes the adapter.
     */
    private fun syncTemporaryElements() {
        if (temporaryElements.isEmpty()) {
            return
        }
        // Iterates over a copy because moveTempItemToSelected removes from temporaryElements,
        // which would throw ConcurrentModificationException on the live list.
        for (model in ArrayList(temporaryElements)) {
            val attachment = daoSession.attachmentDao.load(model.attachment.id)
            if (attachment != null && attachment.downloadStatus != 0 && attachment.downloadStatus != 1) {
                moveTempItemToSelected(model.attachment.id)
            }
        }
        setAdapterElements()
    }

    override fun onPause() {
        super.onPause()
        // Pairs with the register call in onResume, so events reach this fragment only between
        // resume and pause.
        AppState.getInstance().eventBus.unregister(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        copyView.visibility = View.GONE
        progressBar.visibility = View.GONE
        // Bound to viewLifecycleOwner at RESUMED, so the menu item exists only while the view is
        // resumed and is removed with it.
        requireActivity().addMenuProvider(object : MenuProvider {
            public override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
                menuInflater.inflate(R.menu.copy_faults, menu)
            }

            public override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
                if (menuItem.itemId == R.id.menu_copy_faults_next_step) {
                    // The item is disabled before copying so a second tap cannot fire again, in
                    // addition to the isCopying guard inside performCopy.
                    if (temporaryElements.size == 0) {
                        menuItem.isEnabled = false
                        performCopy()
                    } else {
                        Toast.makeText(requireContext(), R.string.copy_attachments_toast_still_downloading, Toast.LENGTH_LONG).show()
                    }
                    return true
                }
                return false
            }
        }, viewLifecycleOwner, Lifecycle.State.RESUMED)
    }

    /**
     * True as soon as anything is checked, whether it is ready or still downloading.
     */
    fun hasChanges(): Boolean {
        return temporaryElements.size > 0 || selectedElements.size > 0
    }

    /**
     * Shows the progress overlay and runs the copy off the main thread. The thread holds the
     * application context, so starting MainActivity does not need the fragment to still be
     * attached.
     */
    private fun performCopy() {
        if (!isCopying) {
            copyView.visibility = View.VISIBLE
            progressBar.visibility = View.VISIBLE
            isCopying = true
            val appContext = requireContext().applicationContext
            val t = Thread(Runnable {
                if (multipleStructures) {
                    // The multi-structure call takes no amount; only the single-structure call
                    // receives it.
                    DataFaultController.copyFaultToStructures(AppState.getInstance(), faultId, structures!!, selectedElements)
                } else {
                    DataFaultController.copyFaultToStructure(AppState.getInstance(), faultId, structureId, selectedElements, amount)
                }
                val structureListIntent = Intent(appContext, MainActivity::class.java)
                // NEW_TASK is required when starting an activity from a non-activity context.
                // CLEAR_TASK then drops the activities of the current task, including this screen.
                structureListIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                appContext.startActivity(structureListIntent)
            })
            t.start()
        }
    }

    private val loaderCallbacksAttachments: LoaderManager.LoaderCallbacks<List<AttachmentViewModel>> = object : LoaderManager.LoaderCallbacks<List<AttachmentViewModel>> {
        override fun onCreateLoader(id: Int, args: Bundle?): Loader<List<AttachmentViewModel>> {
            val clb = CopyAttachmentListLoader.Builder().setFaultId(faultId)
            // The loader is built from faultId and, depending on includePlanSections set in
            // onCreate, with plan sections included.
            return (if (includePlanSections) clb.includePlanSections() else clb).build(activity)
        }

        override fun onLoadFinished(loader: Loader<List<AttachmentViewModel>>, data: List<AttachmentViewModel>) {
            val userPreferences = AppState.getInstance().session.getUserPreferences(activity)
            val showDebugId = userPreferences.getBoolean("SHOW_DEBUG_ID", false)
            // With nothing to choose from, the copy starts at once; the empty adapter is still
            // built below.
            if (data.isEmpty()) {
                performCopy()
            }

            //remember the scroll position
            var index = 0
            var top = 0
            // Captured before swapping adapters so the list can return to the same place after a
            // reload.
            val layoutManager = list!!.layoutManager as LinearLayoutManager?
            if (layoutManager != null) {
                // Scroll position
                index = layoutManager.findFirstVisibleItemPosition()
                val v = layoutManager.getChildAt(0)
                // Offset of the first visible child relative to the padding. For example, a child
                // top of 40 with paddingTop 16 is restored at offset 24.
                top = if (v == null) 0 else v.top - layoutManager.paddingTop
            }
            adapter = AttachmentListAdapter(showDebugId, data, true, true)
            // Unchecking a selected item drops it. Checking a downloaded item selects it, while
            // checking one with status 0 or 1 marks it pending and requests its download.
            // Unchecking a non-selected item removes it from pending.
            adapter?.onSwitchItemClick { item, isChecked ->
                if (!isCopying) {
                    if (containsItem(item)) {
                        if (!isChecked) {
                            selectedElements.remove(item)
                        }
                    } else {
                        if (isChecked) {
                            // status 0 or 1: the file still has to be downloaded before it can be copied
                            if (item.attachment.downloadStatus != 0 && item.attachment.downloadStatus != 1) {
                                selectedElements.add(item)
                            } else {
                                temporaryElements.add(item)
                                // This fragment's own onAttachmentDownloadRequested subscriber
                                // receives this while it is registered.
                                AppState.getInstance().eventBus.post(AttachmentDownloadRequestedEvent(item.attachment.id, false, true))
                            }
                        } else {
                            removeItemFromTemporary(item.attachment.id)
                        }
                    }
                    setAdapterElements()
                }
            }


            // Passing true removes and recycles the existing item views, so none are reused from
            // the previous adapter.
            list!!.swapAdapter(adapter, true)
            // Re-applies the current selection to the new adapter so checked states survive a
            // reload.
            setAdapterElements()
            adapter!!.notifyDataSetChanged()
            //restore last scroll position
            layoutManager?.scrollToPositionWithOffset(index, top)
        }

        override fun onLoaderReset(loader: Loader<List<AttachmentViewModel>>) {}
    }

    /**
     * Moves the matching pending item whatever status the event carries. The loop breaks right
     * after, because the move modifies the list being iterated.
     */
    @Subscribe
    fun onAttachmentDownloadStatusChanged(attachmentDownloadStatusChangedEvent: AttachmentDownloadStatusChangedEvent) {
        for (model in temporaryElements) {
            if (model.attachment.id == attachmentDownloadStatusChangedEvent.attachmentId) {
                moveTempItemToSelected(attachmentDownloadStatusChangedEvent.attachmentId)
                setAdapterElements()
                break
            }
        }
    }

    /**
     * Builds a new list each call, selected items first and then pending ones, so the adapter
     * never holds the fragment's own lists.
     */
    internal fun setAdapterElements() {
        val finalList: MutableList<AttachmentViewModel> = ArrayList()
        finalList.addAll(selectedElements)
        finalList.addAll(temporaryElements)
        adapter!!.selectedElements = finalList
        adapter!!.notifyDataSetChanged()
    }


    @Subscribe
    fun onAttachmentDownloadRequested(attachmentDownloadRequestedEvent: AttachmentDownloadRequestedEvent) {
        // The dialog and the preferences below need an attached fragment.
        if (!isAdded) {
            return
        }
        val attachment = AppState.getInstance().daoSession.attachmentDao.load(attachmentDownloadRequestedEvent.attachmentId)
        if (attachment == null) {
            log().warn(LOG, "Attachment was null for id {}", attachmentDownloadRequestedEvent.attachmentId)
            return
        }
        startAttachmentDownload(attachmentDownloadRequestedEvent.openAfterDownloadCompleted(), attachmentDownloadRequestedEvent.selectAttachmentForCopy(), attachment)
    }

    /**
     * Asks for a size when GENERAL_IMAGE_DOWNLOAD_SIZE_ASK is true, and also when no session or
     * activity is available. Otherwise it reads the stored size and downloads directly.
     */
    private fun startAttachmentDownload(openAfterDownloadCompleted: Boolean, selectAttachmentForCopy: Boolean, attachment: Attachment) {
        var sharedPref: SharedPreferences? = null
        val askForImageSize: Boolean
        if (AppState.getInstance().session != null && activity != null) {
            sharedPref = AppState.getInstance().session.getUserPreferences(activity)
            askForImageSize = sharedPref.getBoolean("GENERAL_IMAGE_DOWNLOAD_SIZE_ASK", true)
        } else {
            askForImageSize = true
        }
        if (askForImageSize) {
            if (activity == null) {
                return
            }
            val fragment = this
            if (context != null) {
                AlertDialog.Builder(requireActivity())
                        .setTitle(R.string.file_download_dialog_title)
                        .setItems(R.array.file_download_sizes) { dialog, option ->
                            if (option == 3) {
                                startAttachmentDownload(3, -1, -1, attachment, openAfterDownloadCompleted)
                            } else {
                                val sizeTuple = fragment.getSelectedSizeOrDefault(option, Pair<Int, Int>(-1, -1))
                                startAttachmentDownload(2, ImageValues.getHeight(sizeTuple), ImageValues.getWidth(sizeTuple), attachment, openAfterDownloadCompleted)
                            }
                            dialog.dismiss()
                        }
                        .setOnCancelListener { dialog: DialogInterface? ->
                            removeItemFromTemporary(attachment.id)
                            setAdapterElements()
                        }
                        .show()
            }
        } else {
            // sharedPref is non-null here because askForImageSize is false only when the
            // preference branch ran.
            var imageSize = 1
            // Stored as a string. Text that does not parse is logged and leaves imageSize at 1,
            // and a key missing from IMAGE_SIZES falls back to IMAGE_SIZES[1].
            val imageSizeString = sharedPref!!.getString("GENERAL_IMAGE_DOWNLOAD_SIZE", "1")!!
            try {
                imageSize = imageSizeString.toInt()
            } catch (nfe: NumberFormatException) {
                log().error(LOG, "Couldn't parse IMAGE_DOWNLOAD_SIZE setting", nfe)
            }
            val sizeTuple = getSelectedSizeOrDefault(imageSize, ImageValues.IMAGE_SIZES[1]!!)
            startAttachmentDownload(2, ImageValues.getHeight(sizeTuple), ImageValues.getWidth(sizeTuple), attachment, false)
        }
    }

    /**
     * Does nothing when the id is not pending.
     */
    private fun removeItemFromTemporary(attachmentId: Long) {
        val t = getTempElement(attachmentId)
        if (t != null) {
            temporaryElements.remove(t)
        }
    }

    /**
     * Reloads the attachment from the DAO so the moved model carries its current status. Returns
     * true whenever a pending item with that id was found.
     */
    private fun moveTempItemToSelected(attachmentId: Long): Boolean {
        val t = getTempElement(attachmentId)
        if (t != null) {
            if (temporaryElements.remove(t)) {
                val attachment = daoSession.attachmentDao.load(attachmentId)
                t.attachment = attachment
                selectedElements.add(t)
            }
            return true
        }
        return false
    }

    /**
     * Moves an item from selected to pending without adding it to pending twice, so a download
     * started for it blocks the copy until it finishes.
     */
    private fun selectedItemToTemp(attachmentId: Long): Boolean {
        val t = getSelectedElement(attachmentId)
        if (t != null) {
            if (getTempElement(attachmentId) == null) {
                temporaryElements.add(t)
            }
            selectedElements.remove(t)
            return true
        }
        return false
    }

    /**
     * Linear search by attachment id that returns the first match.
     */
    private fun getTempElement(attachmentId: Long): AttachmentViewModel? {
        for (m in temporaryElements) {
            if (m.attachment.id == attachmentId) {
                return m
            }
        }
        return null
    }

    private fun getSelectedElement(attachmentId: Long): AttachmentViewModel? {
        for (m in selectedElements) {
            if (m.attachment.id == attachmentId) {
                return m
            }
        }
        return null
    }

    /**
     * For example, a selection with no key in IMAGE_SIZES, such as one out of range, returns
     * defaultValue unchanged.
     */
    private fun getSelectedSizeOrDefault(selection: Int, defaultValue: Pair<Int, Int>): Pair<Int, Int> {
        var value = defaultValue
        if (ImageValues.IMAGE_SIZES.containsKey(selection)) {
            value = ImageValues.IMAGE_SIZES[selection]!!
        }
        return value
    }

    /**
     * Marks the item pending, then enqueues one attachment download and one scribble download
     * together. Non-images get no size. Images get size 3 with no dimensions, or size 2 with
     * height and width.
     */
    private fun startAttachmentDownload(attachmentDownloadSize: Int, height: Int, width: Int, attachment: Attachment, openAfterDownloadCompleted: Boolean) {
        selectedItemToTemp(attachment.id)
        setAdapterElements()
        // The same schema name from user preferences is passed to both workers.
        val schemaName = AppState.getInstance().session.getUserPreferences(AppState.getInstance().applicationContext).getString("SELECTED_SCHEMA_NAME", "")
        val workRequests = arrayListOf<OneTimeWorkRequest>()

        if (attachment.type != AttachmentType.IMAGE) {
            workRequests += AttachmentsDownloadWorker.create(AttachmentsDownloadWorker.Companion.Params(attachment.id, null, null, null, schemaName))
        } else {
            if (attachmentDownloadSize == 3) {
                workRequests += AttachmentsDownloadWorker.create(AttachmentsDownloadWorker.Companion.Params(attachment.id, 3, null, null, schemaName))
            } else {
                workRequests += AttachmentsDownloadWorker.create(AttachmentsDownloadWorker.Companion.Params(attachment.id, 2, height, width, schemaName))
            }
        }

        //start background download for scribbles
        workRequests += ScribbleDownloadWorker.create(ScribbleDownloadWorker.Companion.Params(attachment.id, schemaName!!))

        if (!workRequests.isEmpty()) {
            WorkManager.getInstance(AppState.getInstance().applicationContext).beginWith(workRequests).enqueue()
        }
    }

    private fun containsItem(item: AttachmentViewModel): Boolean {
        return containsItem(item.attachment.id)
    }

    /**
     * Checks only selectedElements, so a pending item counts as not contained.
     */
    private fun containsItem(itemId: Long): Boolean {
        for (a in selectedElements) {
            if (itemId == a.attachment!!.id) {
                return true
            }
        }
        return false
    }

    /**
     * Reads the fault, structure targets and amount from the arguments before starting the loader,
     * which needs faultId and includePlanSections.
     */
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val arguments = arguments
        if (arguments != null) {
            if (arguments.containsKey("FAULT_ID")) {
                faultId = arguments.getLong("FAULT_ID")
            } else {
                log().error(LOG, "FaultId not available")
                // Only the activity is finished here when FAULT_ID is missing.
                requireActivity().finish()
            }
            val fault = AppState.getInstance().daoSession.faultDao.load(faultId)
            amount = arguments.getInt("COPY_AMOUNT", 1)

            multipleStructures = arguments.containsKey("STRUCTURE_IDS")
            // Plan sections are included for a single STRUCTURE_ID. For STRUCTURE_IDS they are
            // included only when the array has exactly one id equal to the fault's own
            // structureId, and never for two or more ids.
            includePlanSections = !multipleStructures
            if (!multipleStructures) {
                structureId = arguments.getLong("STRUCTURE_ID")
            }
            structures = arguments.getLongArray("STRUCTURE_IDS")
            if (structures != null) {
                if (structures!!.size > 1) {
                    includePlanSections = false
                }
                if (structures!!.size == 1 && fault != null) {
                    if (fault.structureId != null && fault.structureId == structures!![0]) {
                        includePlanSections = true
                    }
                }
            }
        }


// Prepare the loader.  Either re-connect with an existing one or start a new one.
        LoaderManager.getInstance(this).initLoader(Loaders.ATTACHMENTS_COPY, arguments, loaderCallbacksAttachments)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
// The last two arguments ensure LayoutParams are inflated properly.
        val rootView = inflater.inflate(R.layout.fragment_copy_fault_attachment_list, container, false)
        // Views must be bound before list is used on the next line and in onViewCreated.
        unbinder = ButterKnife.bind(this, rootView)
        list!!.layoutManager = LinearLayoutManager(activity)
        return rootView
    }

    companion object {
        /**
         * Logger passed as the tag to every log() call in this class.
         */
        private val LOG: Logger = LoggerFactory.getLogger(CopyAttachmentsListFragment::class.java)
    }
}
