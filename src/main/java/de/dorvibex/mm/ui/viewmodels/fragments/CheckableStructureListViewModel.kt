/*
 * Tracks which structures the user has ticked and fills the list a `StructureListViewModel` shows.
 * `loadStructures` fills the shared `data` list in one of two ways. With no selection it shows
 * only the project structure given by `projectStructureId`. Otherwise it shows the children of the
 * selected structure. Both paths then publish `selectedStructure` through
 * `selectedStructureLiveData`, and `onPathClicked` moves that selection one level up.
 */
package de.dorvibex.mm.ui.viewmodels.fragments

import android.util.Log
import androidx.lifecycle.viewModelScope
import de.dorvibex.mm.core.AppState
import de.dorvibex.mm.core.extensions.TAG
import de.dorvibex.mm.dagger.Injector
import de.dorvibex.mm.data.models.StructureModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

class CheckableStructureListViewModel : StructureListViewModel() {

    /**
     * Items the user has ticked; whether an item is present is decided by structure id in
     * `containsItem`.
     */
    var checkedStructures: MutableList<StructureModel> = arrayListOf()
    var projectStructureId: Long = -1

    /**
     * Adds an item only when its id is not yet present and removes one only when it is, so a
     * repeated click with the same state changes nothing.
     */
    fun structureCheckboxClicked(item: StructureModel, checked: Boolean) {
        if (containsItem(item)) {
            if (!checked) {
                checkedStructures.remove(item)
            }
        } else {
            if (checked) {
                checkedStructures.add(item)
            }
        }
    }

    private fun containsItem(item: StructureModel): Boolean {
        checkedStructures.forEach {
            // Both models must carry a structure, or the `!!` throws.
            if (item.structure!!.id == it.structure!!.id) {
                return true
            }
        }
        return false
    }

    override fun loadStructures(selectedStructureId: Long?) {
        Log.w(TAG(), "loadSturctures $selectedStructureId")
        viewModelScope.launch {
            // Loads the selected structure off the main thread, sets `path` from it, and returns
            // its id as the parent whose children get listed.
            val parentId = async(Dispatchers.IO) {
                var id: Long? = -1
                if (selectedStructureId != null) {
                    val structureDao = AppState.getInstance().daoSession.structureDao
                    val structure = structureDao.load(selectedStructureId)
                    path.set(structure.displayPath)
                    id = structure.id
                }

                id
            }

            // Runs before the branch below, so old entries are dropped in either case.
            data.clear()

            if (selectedStructureId == null) {
                // nothing selected: only the project structure is listed
                val projectStructure = AppState.getInstance().daoSession.structureDao.load(projectStructureId)
                data.add(StructureModel(projectStructure))
                selectedStructureLiveData.value = selectedStructure
                return@launch
            }

            data.addAll(
                Injector.get().structureRepository().structures(parentId.await()) // TODO nicht mit Impl, sondern mit Interface => TEST
            )

            selectedStructureLiveData.value = selectedStructure
        }

    }

    override fun onPathClicked() {
        viewModelScope.launch {
            val result = async(Dispatchers.IO) {
                if (selectedStructure == null) {
                    return@async null
                }
                val structureDao = AppState.getInstance().daoSession.structureDao
                val structure = structureDao.load(selectedStructure?.parentStructure?.structure?.id)
                var model: StructureModel? = StructureModel(structure = structure)

                // without a level, fall back to the parent model of the current selection
                if (model!!.level == null) {
                    model = selectedStructure?.parentStructure
                }

                return@async model
            }
            val selected = result.await()

            // no parent structure: back to the root level
            if (selected?.structure == null) {
                resetToRootLevel()
            }

            selectedStructure = selected
        }
    }

}
