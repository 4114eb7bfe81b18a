/*
 * Backs a hierarchical structure list. Assigning selectedStructure picks whether to show the new
 * structure's siblings (its parent's children) or its own children, then loadStructures fills data
 * off the main thread and updates path. selectedStructureLiveData holds the previously applied
 * selection, and showCurrentStructureLevel compares the new structure against it. onPathClicked
 * moves one level up through the same setter, or resets to the root when no parent is found.
 */
package de.dorvibex.mm.ui.viewmodels.fragments

import android.util.Log
import androidx.databinding.ObservableArrayList
import androidx.databinding.ObservableField
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import de.dorvibex.mm.core.AppState
import de.dorvibex.mm.core.events.NavigationOptionChangeRequestedEvent
import de.dorvibex.mm.core.events.ProjectResyncRequestEvent
import de.dorvibex.mm.core.events.StructureListSelectionChangedEvent
import de.dorvibex.mm.core.extensions.TAG
import de.dorvibex.mm.dagger.Injector
import de.dorvibex.mm.data.controllers.DataPlanStructureCoordinatesController
import de.dorvibex.mm.data.models.StructureModel
import de.dorvibex.mm.repositories.HasStructureRepository
import de.dorvibex.mm.repositories.structureRepository
import de.dorvibex.mm.services.IFilterService
import de.dorvibex.mm.services.StructureFilterItem
import kotlin.properties.Delegates
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

open class StructureListViewModel : ViewModel(), HasStructureRepository {
    private val filterService: IFilterService =
        Injector.get().filterService()
    val selectedStructureLiveData = MutableLiveData<StructureModel?>()
    /**
     * Runs after each assignment. For example, if the new structure has parentId 10 and its level
     * is to be shown, the list loads structures for 10 and isPathSelected becomes false. Otherwise
     * it loads for the structure's own id and isPathSelected becomes true.
     */
    var selectedStructure: StructureModel? by
            Delegates.observable(null as StructureModel?) { _, _, new ->
                val showCurrentStructureLevel = showCurrentStructureLevel(new)
                if (showCurrentStructureLevel) {
                    // A structure without a parent has no sibling level to load, so its own id is
                    // used.
                    if (new?.structure?.parentId != null) {
                        loadStructures(new?.structure?.parentId)
                    } else {
                        loadStructures(new?.structure?.id)
                    }
                } else {
                    loadStructures(new?.structure?.id)
                }
                isPathSelected.set(!showCurrentStructureLevel)

                // A null selection reports level 0 and no parent.
                AppState.getInstance().eventBus.postDelayed(
                    StructureListSelectionChangedEvent(
                        new?.level ?: 0,
                        new?.parentStructure?.structure
                    ), 500
                )
            }

    // Decides whether the level of the new structure (its siblings) is shown instead of its children
    private fun showCurrentStructureLevel(newStructure: StructureModel?): Boolean {
        // This still holds the previous selection, because loadStructures overwrites it only after
        // its background load finishes.
        val oldStructure = selectedStructureLiveData.value
        if (newStructure == null) {
            return false
        }
        // With no earlier selection, a structure deeper than level 2 opens at its own level.
        if (oldStructure == null && newStructure.level!! > 2) {
            return true
        }
        if (newStructure.isBarCodeScan) {
            return true
        }
        if (oldStructure != null && newStructure.structure?.projectId != oldStructure.structure?.projectId) {
            return true
        }
        // The rules are checked in order, so the first match wins. With an old level of 3, a new
        // level of 2 returns false. With an old level of 2, a new level of 4 returns true, because
        // 4 >= 2 + 2.
        if (newStructure.level != null && oldStructure != null && oldStructure.level != null) {
            if (newStructure.level!! < oldStructure.level!!) {
                return false
            }
            if (newStructure.level!! >= oldStructure.level!! + 2) {
                return true
            }
        }
        if (!newStructure.hasChildStructures) {
            return true
        }
        return false
    }

    open fun loadStructures(selectedStructureId: Long?) {
        Log.w(TAG(), "loadSturctures $selectedStructureId")

        // The DAO lookup runs on the IO dispatcher. Clearing and refilling data happens back in
        // viewModelScope, after the result is awaited.
        viewModelScope.launch {
            val deferred = async(Dispatchers.IO) {
                // A null id skips the lookup, so path keeps its old text.
                selectedStructureId ?: return@async null
                val dao = AppState.getInstance().daoSession.structureDao
                val selectedStructure = dao.load(selectedStructureId)
                path.set(selectedStructure.displayPath)

                selectedStructure.id
            }

            data.clear()
            data.addAll(structureRepository.structures(deferred.await()))

            // Publishes the selection only after the list is filled, so the next comparison sees
            // the structure whose level is actually displayed.
            selectedStructureLiveData.value = selectedStructure

        }
    }

    val data: ObservableArrayList<StructureModel> =
        ObservableArrayList()

    val path = ObservableField<String>()

    val isPathSelected = ObservableField(false)

    /**
     * Loads the parent of the current selection. If the loaded model has no level, it falls back
     * to the selection's own parentStructure model.
     */
    open fun onPathClicked() {
        viewModelScope.launch {
            val deferred = async(Dispatchers.IO) {

                // With no selection the result is null, which leads to resetToRootLevel below.
                selectedStructure ?: return@async null
                val dao = AppState.getInstance().daoSession.structureDao
                val loadedStructure =
                    dao.load(selectedStructure?.parentStructure?.structure?.id)
                var structure: StructureModel? = StructureModel(loadedStructure)
                if (structure?.level == null) {
                    structure = selectedStructure?.parentStructure
                }
                structure
            }

            val structure = deferred.await()
            if (structure?.structure == null) {
                resetToRootLevel()
            }
            if (structure?.level != null) {
                // Assigning here triggers the selection observer again, which reloads the list.
                selectedStructure = structure
            }
        }
    }

    /**
     * The resync request is posted with a delay after the reset.
     */
    fun resetAndReSync() {
        resetToRootLevel()
        AppState.getInstance().eventBus.postDelayed(
            ProjectResyncRequestEvent(),
            500
        )
    }

    /**
     * Drops the structure filter and posts a navigation change request.
     */
    internal fun resetToRootLevel() {
        filterService.removeFilterItem(
            StructureFilterItem()
        )
        AppState.getInstance().eventBus
            .postDelayed(
                NavigationOptionChangeRequestedEvent(
                    1
                )
            )
    }

    /**
     * The liveData builder runs only while observed and emits the repository's suggestions once.
     */
    val structureSuggestionsLiveData: LiveData<List<DataPlanStructureCoordinatesController.PlanStructureCoordinatesDistanceResult>> =
        liveData {
            emit(structureRepository.getStructureSuggestions())
        }

}
