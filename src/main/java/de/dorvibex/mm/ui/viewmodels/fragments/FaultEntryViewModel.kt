/*
 * Supplies a fault-entry screen with the current project's classifications and user-defined values
 * as LiveData. Each public getter starts a coroutine that runs one loader per type on the IO
 * dispatcher and emits one pair per type. Each loader queries rows of the project that are not
 * removed, sorted by display name, then puts a no-selection entry in front and, when the saved
 * multi-edit flag is set, a diverse-value entry after it.
 */
package de.dorvibex.mm.ui.viewmodels.fragments

import androidx.lifecycle.LiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import de.dorvibex.mm.R
import de.dorvibex.mm.core.AppState
import de.dorvibex.mm.core.constants.Defaults
import de.dorvibex.mm.core.extensions.HasDao
import de.dorvibex.mm.core.extensions.HasSession
import de.dorvibex.mm.data.models.Classification
import de.dorvibex.mm.data.models.ClassificationDao
import de.dorvibex.mm.data.models.UserDefined
import de.dorvibex.mm.data.models.UserDefinedDao
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class FaultEntryViewModel(private val state: SavedStateHandle) : ViewModel(), HasDao, HasSession {

    /**
     * Without an open project the queries filter on project id 0.
     */
    private val projectId: Long
        get() = session.project?.id ?: 0L

    /**
     * Read from the saved state each time a list is loaded; a missing key counts as single-fault
     * editing.
     */
    private val includeMultiSelectItems: Boolean
        get() = state.get<Boolean>("FAULT_MULTI_EDIT_MODE_ACTIVE") ?: false

    private val diverseSelectionDisplayName: String
        get() = AppState.getString(R.string.fault_entry_diverse_label)

    private val noSelectionDisplayName: String
        get() = AppState.getString(R.string.fault_entry_empty_label)

    /**
     * The getter builds a new LiveData on every access, so each read reruns all four queries;
     * observers must tell the lists apart by the pair's first element, the type 1 to 4.
     */
    val classifications: LiveData<Pair<Int, List<Classification>>>
        get() = liveData {
            withContext(Dispatchers.Main) {
                emit(loadClassifications(1))
                emit(loadClassifications(2))
                emit(loadClassifications(3))
                emit(loadClassifications(4))
            }
        }

    private suspend fun loadClassifications(classificationType: Int): Pair<Int, List<Classification>> = withContext(Dispatchers.IO) {
        val query = daoSession.classificationDao.queryBuilder()
        query.where(ClassificationDao.Properties.ProjectId.eq(projectId))
        query.where(ClassificationDao.Properties.Type.eq(classificationType))
        query.where(ClassificationDao.Properties.IsRemoved.eq(false))
        query.orderAsc(ClassificationDao.Properties.DisplayName)

        // Both inserts go to index 0, so with multi-edit on, a result of [A, B] becomes [no
        // selection, diverse, A, B], and otherwise [no selection, A, B].
        val displayResult = query.list()
        if (includeMultiSelectItems) {
            // Placeholder entry for differing values across multiple selected faults
            displayResult.add(0, Classification(Defaults.DIVERSE_VALUE).apply {
                displayName = diverseSelectionDisplayName
            })
        }
        // Entry with id -1 stands for "no selection"
        displayResult.add(0, Classification(Defaults.NO_SELECTION_ID))
        Pair(classificationType, displayResult)
    }

    /**
     * Works like classifications, but emits the two user-defined types, 1 then 2.
     */
    val userDefinitions: LiveData<Pair<Int, List<UserDefined>>>
        get() = liveData {
            withContext(Dispatchers.Main) {
                emit(loadUserDefinitions(1))
                emit(loadUserDefinitions(2))
            }
        }

    private suspend fun loadUserDefinitions(userDefinedType: Int): Pair<Int, List<UserDefined>> = withContext(Dispatchers.IO) {
        val query = daoSession.userDefinedDao.queryBuilder()
        query.where(UserDefinedDao.Properties.ProjectId.eq(projectId))
        query.where(UserDefinedDao.Properties.Type.eq(userDefinedType))
        query.where(UserDefinedDao.Properties.IsRemoved.eq(false))
        query.orderAsc(UserDefinedDao.Properties.DisplayName)

        val displayResult = query.list()
        if (includeMultiSelectItems) {
            // Placeholder entry for differing values across multiple selected faults
            displayResult.add(0, UserDefined(Defaults.DIVERSE_VALUE).apply {
                displayName = diverseSelectionDisplayName
            })
        }

        // Entry with id -1 stands for "no selection"
        displayResult.add(0, UserDefined(Defaults.NO_SELECTION_ID))
        // The type travels with the list because one LiveData carries both types and the receiver
        // must know which list it got.
        Pair(userDefinedType, displayResult)
    }
}
