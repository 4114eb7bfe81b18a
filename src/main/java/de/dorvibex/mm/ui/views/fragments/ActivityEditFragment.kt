/*
 * Lets the user edit one activity (status, description, dates and photos). The activity is either
 * loaded by id, built for a fault, or built empty for a multi-edit when no arguments are given.
 * onCreate stores it both in temporaryState.currentlyEditedActivity and in
 * currentActivityLiveData, and takes a snapshot of it. When the view exists, showData fills the
 * view model from that activity and decides whether the form is editable. filterStatusList and
 * dropdown clicks keep currentStatus, which gates saving and photo actions. getCurrentData writes
 * currentStatus and the description back into the shared activity, which saveActivity then stores
 * or hands back to the caller.
 */
package de.dorvibex.mm.ui.views.fragments

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.content.FileProvider
import androidx.core.content.edit
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.viewModels
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.switchMap
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.squareup.otto.Subscribe
import de.dorvibex.mm.R
import de.dorvibex.mm.core.AppState
import de.dorvibex.mm.core.constants.ActivityRequests
import de.dorvibex.mm.core.constants.ViewPoints
import de.dorvibex.mm.core.events.AttachmentListRefreshRequestedEvent
import de.dorvibex.mm.core.extensions.HasDao
import de.dorvibex.mm.core.extensions.HasSession
import de.dorvibex.mm.core.extensions.HasTemporaryState
import de.dorvibex.mm.core.extensions.loadRoutine
import de.dorvibex.mm.core.extensions.toFaultEntryFormat
import de.dorvibex.mm.dagger.Injector
import de.dorvibex.mm.data.models.Activity
import de.dorvibex.mm.data.models.ActivityDao
import de.dorvibex.mm.data.models.Attachment
import de.dorvibex.mm.data.models.AttachmentAssignment
import de.dorvibex.mm.data.models.Status
import de.dorvibex.mm.databinding.FragmentActivityEditBindableBinding
import de.dorvibex.mm.repositories.HasSettingsRepository
import de.dorvibex.mm.ui.AttachmentEditActivity
import de.dorvibex.mm.ui.DatePickerFragment
import de.dorvibex.mm.ui.adapters.PhotoGalleryAdapter
import de.dorvibex.mm.ui.controllers.IntentController
import de.dorvibex.mm.ui.viewmodels.fragments.ActivityEditViewModel
import de.dorvibex.mm.ui.widgets.Fab
import de.dorvibex.mm.util.Logging
import de.dorvibex.mm.util.PermissionUtil
import java.io.File
import java.util.Date
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.slf4j.Logger
import org.slf4j.LoggerFactory

/**
 * temporaryState, session, daoSession and the settings access used below are not declared here;
 * they come through the Has… interfaces this class implements.
 */
class ActivityEditFragment : Fragment(), HasTemporaryState, HasSession, HasDao, HasSettingsRepository {

    /**
     * Created through viewModels(), so it is scoped to this fragment and survives view
     * re-creation, unlike the views themselves.
     */
    private val viewModel: ActivityEditViewModel by viewModels()
    /**
     * Assigned only inside filterStatusList, right before it is read; reading it before the first
     * filter would throw.
     */
    private lateinit var statusListUnfiltered: List<Status>
    /**
     * A separate copy of the five fields that hasChanges compares. A copy is needed because
     * getCurrentData writes into the edited activity itself, so comparing against that object
     * would never show a difference.
     */
    var entryActivity: Activity? = null
    /**
     * True only when the fragment has no arguments bundle; saveActivity then returns the activity
     * to the caller instead of storing it.
     */
    private var multiEdit = false
    /**
     * The chosen status. It stays null until filterStatusList or showData sets it, and while null,
     * getCurrentData returns null and canSaveActivity refuses.
     */
    private var currentStatus: Status? = null
    /**
     * Absolute path of the last temp file created for a camera capture.
     */
    private var currentPhotoPath: String? = null
    /**
     * onCreate may set this before any view exists. The observer attached in onViewCreated still
     * receives the latest value once it starts observing.
     */
    private val currentActivityLiveData: MutableLiveData<Activity> = MutableLiveData()
    /**
     * Each new activity is wrapped in a fresh LiveData, so every value set on
     * currentActivityLiveData reaches showData once per observer start.
     */
    private val activityLiveData: LiveData<Activity> = currentActivityLiveData.switchMap { activity ->
        MutableLiveData(activity)
    }

    /**
     * Kept as a field so the listeners, setData and setEditMode all act on the same adapter across
     * view re-creation.
     */
    private val photoGalleryAdapter = PhotoGalleryAdapter()

    companion object {
        // Keys read in onCreate: an activity id takes precedence over a fault id, and a status id
        // is only looked at together with a fault id.
        const val ARG_ACTIVITY_ID = "ARG_ACTIVITY_ID"
        const val ARG_FAULT_ID = "ARG_FAULT_ID"
        const val ARG_STATUS_ID = "ARG_STATUS_ID"
        const val ARG_MULTI_ACTIVITY = "ARG_MULTI_ACTIVITY"

        private val LOG: Logger = LoggerFactory.getLogger(ActivityEditFragment::class.java)
    }

    /**
     * The three branches must each end by setting temporaryState, currentActivityLiveData and
     * entryActivity, or by finishing the host activity. The two loading branches do this
     * asynchronously, so the snapshot may come after onCreate returns.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Needed so the save menu item reaches onOptionsItemSelected.
        setHasOptionsMenu(true)

        val args = arguments
        if (args != null) {
            if (args.containsKey(ARG_ACTIVITY_ID)) {
                lifecycleScope.launch {
                    val activity = daoSession.activityDao.loadRoutine(args.getLong(ARG_ACTIVITY_ID))

                    if (activity == null) {
                        // A stale or deleted id closes the whole screen instead of showing an
                        // empty form.
                        this@ActivityEditFragment.activity?.let { it.finish() }
                    } else {
                        // Order matters: setEntryActivity reads currentActivityLiveData.value, so
                        // the value must be set before the snapshot is taken.
                        temporaryState.currentlyEditedActivity = activity
                        currentActivityLiveData.value = activity
                        setEntryActivity()
                    }
                }
            }
            else if (args.containsKey(ARG_FAULT_ID)) {
                lifecycleScope.launch {
                    // We are creating an activity for a fault. Activity is not saved into the database yet so we need a temporary object.
                    val activity = Activity()
                    val faultId = args.getLong(ARG_FAULT_ID)
                    // The database read runs on the IO dispatcher, and the coroutine resumes on
                    // the main thread to touch state and LiveData.
                    val fault = withContext(Dispatchers.IO) { daoSession.faultDao.load(faultId) }
                    if (fault == null) {
                        Logging.error(LOG, "Couldn't find fault with id $faultId")
                        this@ActivityEditFragment.activity?.finish()
                        return@launch
                    }
                    // The new activity inherits the fault's project and a reference to the fault;
                    // it gets no id until it is saved.
                    activity.projectId = fault.projectId
                    activity.fault = fault
                    val fragmentContext = this@ActivityEditFragment.context
                    // A null context means the fragment is already detached, so it just stops
                    // without closing anything.
                    if (fragmentContext == null) {
                        return@launch
                    }
                    val loggedInUser = session.loggedInUser
                    if (loggedInUser == null) {
                        Logging.warn(LOG, "No logged in user found. Can't continue")
                        this@ActivityEditFragment.activity?.finish()
                        return@launch
                    }

                    // The chosen status only preselects a dropdown entry. Example: status id 7 is
                    // selected in filterStatusList only if the filtered list contains id 7;
                    // otherwise its first entry is selected.
                    activity.status = if (args.containsKey(ARG_STATUS_ID)) {
                        val statusId = args.getLong(ARG_STATUS_ID)
                        withContext(Dispatchers.IO) { daoSession.statusDao.load(statusId) }
                    } else {
                        // Without an explicit status argument, the fault's current status: this
                        // schema keeps none on the fault, it is that of the fault's latest activity.
                        withContext(Dispatchers.IO) { latestActivityStatus(faultId) }
                    }

                    // Same order as the load branch: the shared state first, then the LiveData,
                    // then the snapshot.
                    temporaryState.currentlyEditedActivity = activity
                    currentActivityLiveData.value = activity
                    setEntryActivity()
                }
            }
            else {
                // An arguments bundle with neither key cannot be edited, so the host activity is
                // closed.
                Logging.error(LOG, "fragment requires arguments bundle that contains an activity id or a fault id")
                activity?.finish()
            }
        }
        else {
            // No arguments means a multi-edit. The activity is never loaded or stored here; it
            // only carries the project id until saveActivity hands it back.
            multiEdit = true
            val project = session.project
            if (project == null) {
                Logging.error(LOG, "No project available during Multi Activity Edit")
                activity?.finish()
                return
            }

            // This branch is synchronous, so entryActivity is already set when onCreate returns.
            val activity = Activity()
            activity.projectId = project.id
            temporaryState.currentlyEditedActivity = activity
            currentActivityLiveData.value = temporaryState.currentlyEditedActivity
            setEntryActivity()
        }
    }

    /**
     * Copies only the fields hasChanges compares. A missing statusId is stored as -1, so any real
     * status chosen later counts as a change.
     */
    private fun setEntryActivity() {
        if(currentActivityLiveData.value != null) {
            entryActivity = Activity().also {
                it.statusId = currentActivityLiveData.value!!.statusId ?: -1
                it.description = currentActivityLiveData.value!!.description
                it.activityDate = currentActivityLiveData.value!!.activityDate
                it.deadlineDate = currentActivityLiveData.value!!.deadlineDate
                it.replyDeadlineDate = currentActivityLiveData.value!!.replyDeadlineDate
            }
        }
    }

    /**
     * Returns false when no status is chosen or no snapshot exists. Calling it writes the status
     * and description into the edited activity as a side effect of getCurrentData. Example:
     * description "Crack" edited to "Crack wall" gives true.
     */
    fun hasChanges():Boolean {
        var changes = false
        getCurrentData()?.let {
            entryActivity?.let {entry ->
                changes = it.statusId != entry.statusId ||
                it.description != entry.description ||
                it.activityDate != entry.activityDate ||
                it.deadlineDate != entry.deadlineDate ||
                it.replyDeadlineDate != entry.replyDeadlineDate
            }
        }
        return changes
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) : View {
        // The layout receives the view model, so its observable fields, rather than code in this
        // class, fill most of the form.
        val binding = FragmentActivityEditBindableBinding.inflate(inflater, container, false)
        binding.viewModel = viewModel
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // show photos
        val photoRecycler = requireView().findViewById<RecyclerView>(R.id.photoRecycler)
        photoRecycler.adapter = photoGalleryAdapter
        // Two columns laid out vertically.
        photoRecycler.layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        // Deletion happens only after the user confirms. The posted event reaches
        // onAttachmentListRefreshRequestedEvent while this fragment is resumed, which reloads the
        // gallery.
        photoGalleryAdapter.setOnItemDeleteClickListener { _, _, attachment ->
            AlertDialog.Builder(photoRecycler.context)
                    .setTitle(R.string.dialog_attachment_delete_title)
                    .setMessage(R.string.dialog_attachment_delete_text)
                    .setNegativeButton(R.string.dialog_button_no, null)
                    .setPositiveButton(R.string.dialog_button_yes) { _, _ ->
                attachment.delete()
                AppState.getInstance().eventBus.post(AttachmentListRefreshRequestedEvent())
            }
                    .show()
        }
        photoGalleryAdapter.setOnItemEditClickListener { _, _, attachment ->
            val intent = Intent(activity, AttachmentEditActivity::class.java)
            // The attachment must have an id here; !! throws if it does not.
            intent.putExtra("ATTACHMENT_ID", attachment.id!!)
            intent.putExtra("EDIT_FROM_GALLERY", true)
            startActivity(intent)
        }
        photoGalleryAdapter.setOnItemClickListener { _, _, attachment ->
            val recyclerContext = photoRecycler.context
            // The file is exposed as a content URI through the FileProvider authority, because
            // another app opens it.
            val imageUri = FileProvider.getUriForFile(recyclerContext, getString(R.string.file_provider_authority),
                    File(AppState.getInstance().directories.attachmentsDirectory, attachment.path))
            val intent = Intent()
            intent.action = Intent.ACTION_VIEW
            // Without an app able to handle the intent, the click does nothing.
            if (intent.resolveActivity(recyclerContext.packageManager) != null) {
                intent.setDataAndType(imageUri, "image/jpg")
                // The read grant lets the viewing app open the content URI.
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_GRANT_READ_URI_PERMISSION
                recyclerContext.startActivity(intent)
            }
        }

        // open a date picker for the clicked date field
        viewModel.editTextClickedLiveData.observe(viewLifecycleOwner) { dateText ->
            // The field shows the chosen day and the edited activity keeps it (DateFieldCallback).
            val newFragment = DatePickerFragment.newInstance(DateFieldCallback(dateText, this))
            // The tag identifies the dialog in the parent fragment manager.
            newFragment.show(parentFragmentManager, "DATE_PICKER_DIALOG_TAG")
        }

        // Filter status list if co ct status changed
        viewModel.viewPointChangedLiveData.observe(viewLifecycleOwner) { viewPoint ->
            val preferences = session.getUserPreferences(context)
            // commit = true writes the viewpoint synchronously before refiltering. showData and
            // the status-list observer read this same key later.
            preferences.edit(commit = true) {
                putInt("SELECTED_STATUS_VIEWPOINT_FILTER", viewPoint)
            }
            filterStatusList(viewPoint)
        }

        // observe status list
        viewModel.statusListLiveData.observe(viewLifecycleOwner) { statusList ->
            if (statusList != null) {
                val preferences = session.getUserPreferences(context)
                // A new status list is filtered with the saved viewpoint, or 1 when none is saved.
                filterStatusList(preferences.getInt("SELECTED_STATUS_VIEWPOINT_FILTER", 1))
            }
        }

        // observe take photo button
        viewModel.takePhotoClickedLiveData.observe(viewLifecycleOwner) { fab ->
            val context = context ?: return@observe
            var permissions = PermissionUtil.CAMERA_PERMISSIONS
            // Android Q and older use the PermissionUtil.CAMERA_PERMISSIONS_OLD set instead.
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
                permissions = PermissionUtil.CAMERA_PERMISSIONS_OLD
            }
            val hasPermission = PermissionUtil.requestPermissionForCameraWithLocation(activity, permissions, 6)
            // Capture proceeds only when PermissionUtil reports true for this call.
            if (hasPermission) {
                val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                if (intent.resolveActivity(context.packageManager) != null) {
                    var photoFile: File? = null
                    try {
                        // The file goes into the app's external pictures directory, and the random
                        // UUID prefix keeps names unique. A failure leaves photoFile null and
                        // capture is skipped silently.
                        photoFile = File.createTempFile(UUID.randomUUID().toString(), ".jpg", context.getExternalFilesDir(Environment.DIRECTORY_PICTURES))
                    }
                    catch(ignored: Exception) {}

                    // Continue only if the File was successfully created
                    if (photoFile != null) {
                        currentPhotoPath = photoFile.absolutePath
                        // Written with commit = true, so the path is stored before the camera app
                        // takes over.
                        activity?.getSharedPreferences("de.dorvibex.mm.shared_preferences", FragmentActivity.MODE_PRIVATE)?.edit(commit = true) {putString(
                            "LAST_PICTURE_CAPTURE_PATH", photoFile.absolutePath)}
                        val photoUri = FileProvider.getUriForFile(context, getString(R.string.file_provider_authority), photoFile)
                        // EXTRA_OUTPUT makes the camera write the full image into the temp file.
                        // The result returns as REQUEST_TAKE_PICTURE in onActivityResult.
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri)
                        startActivityForResult(intent, ActivityRequests.REQUEST_TAKE_PICTURE)
                    }
                }
            }
        }
        // A null attachment list shows an empty gallery.
        viewModel.attachmentsLiveData.observe(viewLifecycleOwner) { attachments ->
            photoGalleryAdapter.setData(attachments.orEmpty())
        }

        // show activity data
        activityLiveData.observe(viewLifecycleOwner) { activity ->
            showData(activity)
        }
    }

    /**
     * Entries with id -1 always stay at the top; the rest are kept only when they match the
     * viewpoint. Example: [-1, A(vp 1), B(vp 2), C(vp 1)] filtered with viewpoint 1 gives [-1, A,
     * C].
     */
    private fun filterStatusList(viewPoint: Int) {
        // The view model keeps the unfiltered list, so it is still whole when the view is recreated.
        if (viewModel.statusListLiveData.value == null) {
            // Not yet loaded
            return
        }
        statusListUnfiltered = viewModel.statusListLiveData.value!!
        val statusList = statusListUnfiltered.filter {status -> status.id == -1L}.plus(statusListUnfiltered.filter {status -> status.viewPoint == viewPoint})
        // The filtered list fills the dropdown; the activity's status (the one passed in,
        // or the fault's current one) is selected when offered, else the first entry.
        val statusDropdown = requireView().findViewById<AutoCompleteTextView>(R.id.status)
        statusDropdown.setAdapter(ArrayAdapter(requireContext(), android.R.layout.simple_spinner_dropdown_item, statusList.map { it.displayName }))
        // The clicked text is mapped back to the first status with that display name, so statuses
        // sharing a name resolve to the earliest one.
        statusDropdown.setOnItemClickListener { parent, _, position, _ -> currentStatus = statusList.first { it.displayName == parent.getItemAtPosition(position) } }
        // Falls back to the first entry, which is the -1 entry whenever the list has one;
        // canSaveActivity then refuses until the user picks a real status.
        currentStatus = statusList.firstOrNull { it.id == temporaryState.currentlyEditedActivity?.statusId } ?: statusList.firstOrNull()
        // false keeps setText from filtering the dropdown down to the selected text.
        statusDropdown.setText(currentStatus?.displayName, false)
    }

    override fun onResume() {
        super.onResume()
        // Event-bus events reach this fragment only between onResume and onPause.
        AppState.getInstance().eventBus.register(this)
    }

    override fun onPause() {
        super.onPause()
        AppState.getInstance().eventBus.unregister(this)
    }

    /**
     * Needs a saved-able status first. Permission is requested twice with different request codes,
     * and capture starts only when both calls return true.
     */
    fun requestTakePhoto() {
        if (!canSaveActivity()) {
            return
        }

        var permissions = PermissionUtil.CAMERA_PERMISSIONS
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
            permissions = PermissionUtil.CAMERA_PERMISSIONS_OLD
        }
        val requestPriorityCameraPermission = PermissionUtil.requestPermissionForCameraWithLocation(activity, permissions, 2)
        if (requestPriorityCameraPermission) {
            val context = context ?: return
            var permissions = PermissionUtil.CAMERA_PERMISSIONS
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
                permissions = PermissionUtil.CAMERA_PERMISSIONS_OLD
            }
            val requestBackgroundCameraPermission = PermissionUtil.requestPermissionForCameraWithLocation(activity, permissions, 6)

            if (requestBackgroundCameraPermission) {
                val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                if (intent.resolveActivity(context.packageManager) != null) {
                    var photoFile: File? = null
                    try {
                        photoFile = File.createTempFile(UUID.randomUUID().toString(), ".jpg", context.getExternalFilesDir(Environment.DIRECTORY_PICTURES))
                    }
                    catch (ignored: Exception) {
                    }
                    // Continue only if the File was successfully created
                    if (photoFile != null) {
                        currentPhotoPath = photoFile.absolutePath
                        activity?.getSharedPreferences("de.dorvibex.mm.shared_preferences", FragmentActivity.MODE_PRIVATE)?.edit(commit = true) {putString(
                            "LAST_PICTURE_CAPTURE_PATH", photoFile.absolutePath)}

                        val uri = FileProvider.getUriForFile(context, getString(R.string.file_provider_authority), photoFile)
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri)
                        startActivityForResult(intent, ActivityRequests.REQUEST_TAKE_PICTURE)
                    }
                }
            }
        }
    }

    /**
     * Needs a valid status first. The picked image returns as REQUEST_GALLERY in onActivityResult.
     */
    fun requestChoosePhoto() {
        if (!canSaveActivity()) {
            return
        }
        val intent = Intent(Intent.ACTION_PICK)
        intent.type = "image/*"
        startActivityForResult(intent, ActivityRequests.REQUEST_GALLERY)
    }

    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        val fab = activity?.findViewById<Fab>(R.id.fab)
        // Resets the host's fab position for every result, whatever the request or outcome.
        fab?.setTranslationY(0.0f)

        if (resultCode == FragmentActivity.RESULT_OK) {
            if (requestCode == ActivityRequests.REQUEST_GALLERY) {
                val context = context
                // A successful gallery result must carry an intent; !! throws otherwise.
                val selectedPhotoUri = data!!.data

                val tempActivity = temporaryState.currentlyEditedActivity
                // The chosen status id is copied onto the edited activity before IntentController
                // receives it, because getCurrentData has not run yet.
                tempActivity.statusId = currentStatus?.id

                IntentController.handleGalleryPickerResult(context, selectedPhotoUri, tempActivity)
            }
            else if (requestCode == ActivityRequests.REQUEST_TAKE_PICTURE) {
                val context = context ?: return

                // The capture time in milliseconds goes to a separate preferences file. The edit
                // block without commit applies asynchronously.
                requireActivity().getSharedPreferences("de.dorvibex.mm.shared_preferences.location", Context.MODE_PRIVATE)
                        .edit {putLong("LAST_PICTURE_TAKEN", Date().time)}

                val tempActivity = temporaryState.currentlyEditedActivity
                tempActivity.statusId = currentStatus?.id

                IntentController.handlePictureCaptureResult(context, data, tempActivity)
            }
            else {
                super.onActivityResult(requestCode, resultCode, data)
            }
        }
        else {
            // Cancelled or failed results of any request, and unknown request codes, go to the
            // default handling.
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * Refuses without a valid status. In both modes the host activity closes right away; a
     * single-activity save keeps running afterwards in saveChanges.
     */
    fun saveActivity() {
        if (!canSaveActivity()) {
            return
        }

        if (!multiEdit) {
            saveChanges(getCurrentData())
        }
        else {
            // Multi edit: hand the edited activity back to the caller through the temporary state
            AppState.getInstance().temporaryState.currentlyEditedActivity = getCurrentData()
            // The caller reads the edited activity from AppState's temporary state after receiving
            // RESULT_OK.
            activity?.setResult(FragmentActivity.RESULT_OK)
        }

        activity?.finish()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // The save item is consumed here; every other item goes to the default handling.
            R.id.save -> {
                saveActivity()
                true
            }
            else -> {
                super.onOptionsItemSelected(item)
            }
        }
    }

    /**
     * Returns false with a toast when no status is chosen or the -1 entry is selected. Example: a
     * status with id 12 gives true.
     */
    fun canSaveActivity(): Boolean {
        val status = this.currentStatus
        if (status?.id == null || status.id == -1L) {
            context?.let { Toast.makeText(it, R.string.activity_edit_no_status_warning, Toast.LENGTH_LONG).show()}
            return false
        }
        return true
    }

    /**
     * Returns the shared edited activity itself, not a copy, after writing the status and
     * description into it. The dates are not written here.
     */
    fun getCurrentData() : Activity? {
        val state = currentStatus ?: return null
        val activity = temporaryState.currentlyEditedActivity ?: return null

        activity.status = state
        activity.statusId = state.id
        activity.description = viewModel.descriptionText.get()

        return activity
    }

    /**
     * The save must outlive the fragment, which closes at once.
     */
    private fun saveChanges(currentActivity: Activity?) {
        // The form closes at once: its end must not cancel the save before the photos are assigned.
        lifecycleScope.launch(NonCancellable) {
            try {
                // Stores the activity and the fault's last activity (SaveActivity.kt)
                saveActivity(currentActivity)

                currentActivity?.let { activity ->
                    // Handle photos: those taken before the activity had an id get it now
                    val tempAttachments = temporaryState.tempAttachments
                    // Photos are assigned only once the save has given the activity an id. The
                    // temp list is cleared afterwards, so the same photos are not assigned twice.
                    if (tempAttachments.isNotEmpty() && activity.id != null) {
                        activity.addTempAttachments(tempAttachments)
                        temporaryState.resetTempAttachments()
                    }

                    // Posted after every save, whether or not any photos were assigned.
                    AppState.getInstance().eventBus.post(AttachmentListRefreshRequestedEvent())
                }
            }
            catch (exc: Exception) {
                val context = context
                context?.let { Toast.makeText(it, "Failed to save activity", Toast.LENGTH_LONG).show() }
            }
        }
    }

    /**
     * Runs in the lifecycle scope because the CO/CT flags come from the settings repository.
     * Whatever branch runs, the end of the block sets the CO/CT enabling, the dropdown, canEdit
     * and the gallery edit mode from isEditable.
     */
    private fun showData(currentActivity: Activity?) {
        lifecycleScope.launch {
            val (hasCOStatus, hasCTStatus) = Injector.get().settingsRepository().getStatusForCOAndCT()

            val isEditable: Boolean

            // A non-null id means a stored activity; otherwise it is one that onCreate built.
            if (currentActivity?.id != null) {
                // edit Activity
                val status = currentActivity.status
                currentStatus = status

                val activityDate = currentActivity.activityDate
                viewModel.dateText.set(if (activityDate != null) activityDate.toFaultEntryFormat() else null)
                viewModel.descriptionText.set(currentActivity.description)
                val dueDate = currentActivity.deadlineDate
                viewModel.dueDateText.set(if(dueDate != null) dueDate.toFaultEntryFormat() else null)
                val replyUntilDate = currentActivity.replyDeadlineDate
                viewModel.replyUntilDateText.set(if(replyUntilDate != null) replyUntilDate.toFaultEntryFormat() else null)
                // The CO/CT checkboxes follow the stored status's viewpoint, and a missing status
                // clears both.
                viewModel.isCOChecked.set(status != null && status.viewPoint == ViewPoints.CONTRACTOR)
                viewModel.isCTChecked.set(status != null && status.viewPoint == ViewPoints.CUSTOMER)

                // only activities that were not synchronized yet can be edited
                isEditable = currentActivity.mmId <= 0L

                if (status != null) {
                    val statusView = requireView().findViewById<AutoCompleteTextView>(R.id.status)
                    val displayName = status.displayName
                    if (statusView != null) {
                        statusView.setText(displayName)
                        // Filtering with null clears any text filter, so the full adapter list
                        // stays available.
                        if (statusView.adapter is ArrayAdapter<*>) {
                            (statusView.adapter as ArrayAdapter<*>).filter.filter(null)
                        }
                    }
                    // The isEnabled set at the end of this block, from isEditable, decides the
                    // final state.
                    requireView().findViewById<AutoCompleteTextView>(R.id.status).isEnabled = false
                }
            } else {
                // new Activity
                val loggedInUser = session.loggedInUser
                if (loggedInUser == null) {
                    Logging.warn(LOG, "No logged in user found. Can't continue")
                    activity?.finish()
                }

                // A new activity is dated now. The snapshot gets the same date, so this default
                // alone does not count as a change in hasChanges.
                currentActivity?.activityDate = Date()
                entryActivity?.activityDate = currentActivity?.activityDate
                viewModel.dateText.set(currentActivity?.activityDate?.toFaultEntryFormat() ?: Date().toFaultEntryFormat())

                val preferences = session.getUserPreferences(context)
                // Preference 1 prefers CO and falls back to CT; 2 prefers CT and falls back to CO.
                // Example: with 2, no CT status and a CO status, CO gets checked. For any other
                // value, both are cleared only when neither status exists; otherwise they are left
                // as they are.
                when(preferences.getInt("SELECTED_STATUS_VIEWPOINT_FILTER", 1)) {
                    1 -> {
                        if (hasCOStatus) {
                            viewModel.isCOChecked.set(true)
                            viewModel.isCTChecked.set(false)
                        }
                        else if (hasCTStatus) {
                            viewModel.isCOChecked.set(false)
                            viewModel.isCTChecked.set(true)
                        }
                    }
                    2 -> {
                        if (hasCTStatus) {
                            viewModel.isCOChecked.set(false)
                            viewModel.isCTChecked.set(true)
                        }
                        else if (hasCOStatus) {
                            viewModel.isCOChecked.set(true)
                            viewModel.isCTChecked.set(false)
                        }
                    }
                    else -> {
                        if (!hasCOStatus && !hasCTStatus) {
                            viewModel.isCOChecked.set(false)
                            viewModel.isCTChecked.set(false)
                        }
                    }
                }

                isEditable = true
                // The status list may have come first: it offers the activity's status now.
                viewModel.statusListLiveData.value?.let { viewModel.statusListLiveData.value = it }
            }
            // Each checkbox is enabled only if the form is editable and that kind of status
            // exists.
            viewModel.isCOEnabled.set(isEditable && hasCOStatus)
            viewModel.isCTEnabled.set(isEditable && hasCTStatus)
            requireView().findViewById<AutoCompleteTextView>(R.id.status).isEnabled = isEditable
            viewModel.canEdit.set(isEditable)

            // Turns on the gallery's editing controls only for editable activities.
            photoGalleryAdapter.setEditMode(isEditable)
        }
    }

    @Subscribe
    fun onAttachmentListRefreshRequestedEvent(event: AttachmentListRefreshRequestedEvent) {
        viewModel.loadAttachments()
    }
}

/**
 * The status of the fault's latest activity, or null for a fault without activities.
 */
private fun HasDao.latestActivityStatus(faultId: Long): Status? =
    daoSession.activityDao.queryBuilder()
        .where(ActivityDao.Properties.FaultId.eq(faultId))
        .orderDesc(ActivityDao.Properties.ActivityDate, ActivityDao.Properties.Id)
        .limit(1)
        .list()
        .firstOrNull()?.status

/**
 * Assigns the photos taken for this activity before it was stored.
 */
private fun Activity.addTempAttachments(attachments: List<Attachment>) {
    // Inserts one assignment row per attachment. Calling this twice with the same list inserts
    // duplicates, which is why the caller clears the temp list.
    for (attachment in attachments) {
        AppState.getInstance().daoSession.attachmentAssignmentDao.insert(AttachmentAssignment().also {
            it.attachmentId = attachment.id
            // The receiver's id must already be set; saveChanges checks this before calling.
            it.activityId = id
        })
    }
}
