/*
 * Backs an activity edit screen through data-bound observable fields and LiveData. On creation it
 * sets the contractor and customer labels from string resources, then loads, on the IO dispatcher,
 * the allowed statuses of the session's current project and the attachments of the activity held
 * in temporary state. The click handlers only publish the clicked view or a view point code into
 * LiveData, and the observer decides what to do with it. loadAttachments() repeats the attachment
 * query on demand.
 */
package de.dorvibex.mm.ui.viewmodels.fragments

import android.view.View
import android.widget.EditText
import android.widget.RadioButton

import androidx.databinding.ObservableField
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import de.dorvibex.mm.R
import de.dorvibex.mm.core.AppState
import de.dorvibex.mm.core.extensions.HasDao
import de.dorvibex.mm.core.extensions.HasSession
import de.dorvibex.mm.core.extensions.HasTemporaryState
import de.dorvibex.mm.data.models.Attachment
import de.dorvibex.mm.data.models.AttachmentAssignmentDao
import de.dorvibex.mm.data.models.Status
import de.dorvibex.mm.data.models.StatusDao

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The session, daoSession and temporaryState used below are not declared here and come through the
 * implemented interfaces.
 */
class ActivityEditViewModel : ViewModel(), HasSession,
    HasDao,
    HasTemporaryState {

    val contractorText: ObservableField<String> = ObservableField()
    val customerText: ObservableField<String> = ObservableField()

    val dateText: ObservableField<String> = ObservableField()

    val isCOChecked: ObservableField<Boolean> = ObservableField(false)
    val isCTChecked: ObservableField<Boolean> = ObservableField(false)

    val isCOEnabled: ObservableField<Boolean> = ObservableField(false)
    val isCTEnabled: ObservableField<Boolean> = ObservableField(false)

    val dueDateText: ObservableField<String> = ObservableField()
    val replyUntilDateText: ObservableField<String> = ObservableField()

    val canEdit: ObservableField<Boolean> = ObservableField(false)

    val descriptionText: ObservableField<String> = ObservableField()

    val statusText: ObservableField<String> = ObservableField()

    /**
     * Each click overwrites the value, so an observer sees the most recent EditText. A click that
     * repeats the same view still dispatches again.
     */
    val editTextClickedLiveData: MutableLiveData<EditText> = MutableLiveData()
    val viewPointChangedLiveData: MutableLiveData<Int> = MutableLiveData()

    val statusListLiveData: MutableLiveData<List<Status>> = MutableLiveData()
    val takePhotoClickedLiveData: MutableLiveData<View> = MutableLiveData()

    val attachmentsLiveData: MutableLiveData<List<Attachment>> = MutableLiveData()

    init {
        contractorText.set(
            AppState.getString(R.string.viewpoint_co_short)
        )
        customerText.set(
            AppState.getString(R.string.viewpoint_ct_short)
        )

        // viewModelScope runs on the main thread, so assigning value is allowed here, and only the
        // queries switch to IO. Statuses are loaded first, and attachments are loaded only after
        // that call returns.
        viewModelScope.launch {
            statusListLiveData.value = loadStatus()
            // When no activity is being edited, the id is null and the attachment list becomes
            // empty.
            attachmentsLiveData.value =
                loadAttachments(temporaryState.currentlyEditedActivity?.id ?: null)
        }
    }

    /**
     * This is the same query as in init, so the list picks up assignments stored after the view
     * model was created.
     */
    fun loadAttachments() {
        viewModelScope.launch {
            attachmentsLiveData.value =
                loadAttachments(temporaryState.currentlyEditedActivity?.id ?: null)
        }
    }

    fun onEditableClicked(view: View) {
        // Views that are not an EditText are ignored and publish nothing.
        val clickedTextField = view as? EditText ?: return
        this.editTextClickedLiveData.value = clickedTextField
    }

    fun onViewPointClicked(view: View) {
        val clickedRadioButton = view as? RadioButton ?: return
        // Maps the two radio buttons to view point codes as the statuses have them: CO
        // (contractor) is 1, CT (customer) is 2, and any other button reports -1.
        val id = when (clickedRadioButton.id) {
            R.id.viewpoint_co -> 1
            R.id.viewpoint_ct -> 2
            else -> -1
        }
        this.viewPointChangedLiveData.value = id
    }

    fun onTakePhotoClicked(view: View) {
        // The tapped view itself is forwarded, so the observer receives it.
        this.takePhotoClickedLiveData.value = view;
    }

    private suspend fun loadStatus(): List<Status> = withContext(Dispatchers.IO) {
        // Without a current project the result is an empty list, and the blank entry below is not
        // added either.
        val currentProject = session.project ?: return@withContext emptyList<Status>()
        val query = daoSession.statusDao.queryBuilder()
        query.where(
            StatusDao.Properties.ProjectId.eq(currentProject.id),
            StatusDao.Properties.IsAllowed.eq(true)
        )
        val res = query.list()
        // Sorting uses the display name, and compareValues orders a null name before any non-null
        // one.
        if (res.size > 1) {
            res.sortWith { lhs, rhs -> compareValues(lhs.displayName, rhs.displayName) }
        }

        // The placeholder with id -1 always goes first. For example, allowed statuses "B" and "A"
        // yield [blank, A, B].
        val blankStatus = Status(-1)
        blankStatus.displayName =
            AppState.getString(R.string.activity_edit_empty_status_label)
        res.add(0, blankStatus)
        return@withContext res
    }


    private suspend fun loadAttachments(activityId: Long?): List<Attachment> =
        withContext(Dispatchers.IO) {

            // A null id returns an empty list without touching the database.
            if (activityId == null) return@withContext emptyList<Attachment>()
            val activityAttachmentsQuery =
                daoSession.attachmentAssignmentDao.queryBuilder()

            activityAttachmentsQuery.where(
                AttachmentAssignmentDao.Properties.ActivityId.eq(activityId),
            )

            // This makes one load call per assignment row, and the order follows the assignment
            // query.
            return@withContext activityAttachmentsQuery.list().map { attachmentAssignment ->
                daoSession.attachmentDao.load(attachmentAssignment.attachmentId)
            }

        }

}
