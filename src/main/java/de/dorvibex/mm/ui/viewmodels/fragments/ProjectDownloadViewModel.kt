/*
 * Loads the current user's projects that have no last sync date and a sync status other than 2,
 * plus the phases that contain unsynced projects, and filters the projects for a data-bound list
 * by search text and chosen phase. The load runs at creation and again on each reload(). tmpData
 * keeps the full project result and data holds the filtered view. Text and phase filters are
 * combined from textSearch and selectedPhasePosition, which indexes into phases.
 */
package de.dorvibex.mm.ui.viewmodels.fragments

import androidx.databinding.ObservableArrayList
import androidx.databinding.ObservableField
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import de.dorvibex.mm.core.AppState
import de.dorvibex.mm.data.models.DaoSession
import de.dorvibex.mm.data.models.Phase
import de.dorvibex.mm.data.models.PhaseDao
import de.dorvibex.mm.data.models.Project
import de.dorvibex.mm.data.models.ProjectDao
import de.dorvibex.mm.repositories.HasSettingsRepository
import de.dorvibex.mm.repositories.settingsRepository

import kotlin.properties.Delegates

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.greenrobot.greendao.query.WhereCondition
import org.slf4j.LoggerFactory

class ProjectDownloadViewModel : ViewModel(), HasSettingsRepository {

    companion object {
        private val LOG = LoggerFactory.getLogger(ProjectDownloadViewModel::class.java)
    }

    /**
     * Filtered list shown by the UI. Each filter rebuilds it from tmpData.
     */
    val data = ObservableArrayList<Project>()
    val isProgressbarVisible = ObservableField<Boolean>()
    val phasesLiveData = MutableLiveData<List<String>>()

    internal val daoSession: DaoSession
        get() = AppState.getInstance().daoSession

    /**
     * Kept so that a phase change can reapply the last search text.
     */
    private var textSearch = ""

    // Declared before init: the load it starts may run at once and uses them.
    private var tmpData = ArrayList<Project>()
    private var phases = ArrayList<Phase>()

    init {
        viewModelScope.launch {
            load()
        }
    }

    fun reload() {
        viewModelScope.launch {
            load()
        }
    }

    /**
     * Replaces data with the unfiltered projects before loading phases, so any active text or
     * phase filter is not applied to the reloaded list.
     */
    private suspend fun load() = withContext(Dispatchers.Main) {
        val projects = loadProjectsAsync().await()
        data.clear()
        data.addAll(projects)

        tmpData = ArrayList(projects)

        phases = ArrayList(loadPhasesAsync().await())

        withContext(Dispatchers.Main) {
            // The labels line up index-for-index with phases, so a selected position maps straight
            // to a Phase. Non-null names are joined, so "A" and "B" give "A - B", and a lone "A"
            // gives "A".
            phasesLiveData.value = phases.map {
                listOfNotNull(it.name1, it.name2).joinToString(" - ")
            }
        }
    }

    private suspend fun loadProjectsAsync() = withContext(Dispatchers.IO) {
        async(Dispatchers.IO) {
            val qb = daoSession.projectDao.queryBuilder()
            qb.where(ProjectDao.Properties.UserId.eq(settingsRepository.userId))
            qb.where(ProjectDao.Properties.LastSyncDate.isNull)
            // Projects whose sync status is 2 are left out.
            qb.where(ProjectDao.Properties.SyncStatus.notEq(2))
            qb.orderAsc(ProjectDao.Properties.DisplayName)

            val projects = qb.list()

            return@async projects
        }
    }

    private suspend fun loadPhasesAsync() = withContext(Dispatchers.IO) {
        async(Dispatchers.IO) {
            val qb = daoSession.phaseDao.queryBuilder()
            qb.where(PhaseDao.Properties.UserId.eq(settingsRepository.userId))
            // Raw SQL keeps only phases referenced by at least one project with a null
            // LAST_SYNC_DATE. T is the alias greenDAO gives the queried phase table.
            qb.where(WhereCondition.StringCondition("EXISTS (SELECT _ID FROM projects WHERE phase_id = T._ID AND LAST_SYNC_DATE IS NULL)"))
            qb.orderAsc(PhaseDao.Properties.Name1)
            qb.orderAsc(PhaseDao.Properties.Name2)
            val phases = qb.list()
            // Placeholder entry at position 0 that stands for "all phases"
            phases.add(0, Phase(-1L))

            return@async phases
        }
    }

    /**
     * An empty string matches every name through contains, so clearing the text shows every
     * project in the selected phase.
     */
    fun onTextChanged(s: CharSequence) {
        textSearch = s.toString()
        viewModelScope.launch {
            withContext(Dispatchers.Main) {
                val sequence = tmpData.asSequence()
                        .filter { project ->
                            project.displayName
                                    .contains(s.toString(), true) && (
                                    if (selectedPhasePosition != 0) {
                                        // Position 0 is the placeholder, so any other position
                                        // compares the project's phase with the phase at that
                                        // index.
                                        project.phaseId == phases[selectedPhasePosition].id
                                    } else true)
                        }

                data.clear()
                data.addAll(sequence)
            }
        }
    }

    /**
     * The observer runs on every assignment, even of an unchanged value. It relaunches filtering
     * from tmpData with the stored textSearch.
     */
    var selectedPhasePosition by Delegates.observable<Int>(0) { property, oldValue, newValue ->
        viewModelScope.launch {
            withContext(Dispatchers.Main) {
                val phaseId = phases[newValue].id

                // The placeholder id -1 selects all projects, filtered only by text. For example,
                // position 0 with text "ab" keeps every name containing "ab", in any case.
                if (phaseId != null && phaseId == -1L) {
                    val sequence = tmpData.asSequence()
                            .filter { project ->
                                textSearch.isBlank() || project.displayName
                                        .contains(textSearch, true)
                            }

                    data.clear()
                    data.addAll(sequence)
                } else {
                    val sequence = tmpData.asSequence()
                            .filter { project -> project.phaseId == phaseId && (textSearch.isBlank() || project.displayName.contains(textSearch, true)) }

                    data.clear()
                    data.addAll(sequence)
                }
            }
        }
    }
}
