/*
 * Builds the location suggestions for the dialog from app state, the database and the filter
 * service, and exposes them as a bindable list. init fixes the order. The current memory structure
 * comes first, but only if a pinned STRNR1 field exists. Next comes the structure whose id came in
 * the planStructure extra, then one item per distance result. The context must be a
 * LocationDialogActivity whose application is MMApplication.
 */
package de.dorvibex.mm.ui.adapters.dialog

import android.content.Context
import androidx.databinding.BaseObservable
import androidx.databinding.Bindable
import de.dorvibex.mm.R
import de.dorvibex.mm.core.AppState
import de.dorvibex.mm.core.MMApplication
import de.dorvibex.mm.services.IFilterService
import javax.inject.Inject

class LocationDialogViewModel(private val context: Context) : BaseObservable() {

    @Inject
    lateinit var _filterService: IFilterService

    @get:Bindable
    var locationItems: List<IListItem> = emptyList()
        private set(value) {
            field = value
            // data binding id of the location items property
            notifyPropertyChanged(5)
        }

    init {
        // Injection has to run before _filterService is read below; reading the lateinit field
        // earlier throws.
        val mmApplication = (this.context as LocationDialogActivity).applicationContext as MMApplication
        mmApplication.applicationComponent.inject(this)

        val suggestions = AppState.getInstance().temporaryState.planStructureCoordinatesDistanceResult
        val all: MutableList<IListItem> = mutableListOf()

        // A missing extra yields 0, and the item is added only when load returns non-null.
        val planId: Long = (context as LocationDialogActivity).intent.getLongExtra("planStructure", 0)
        val planElement = AppState.getInstance().daoSession.structureDao.load(planId)

        val currentMemeroyFilterItem = _filterService.getCurrentMemoryStructureItem()
        val home = currentMemeroyFilterItem?.structure

        val fields = AppState.getInstance().daoSession.fieldDao.loadAll()
        // Adds the home item at most once, because break stops the loop after the first match.
        for (field in fields) {
            if(home !== null) {
                if(field.defaultName == "STRNR1" && field.isPinActive) {
                    all.add(SuggestionItem(this.context, R.drawable.ic_plan_map_for_list, home ))
                    break
                }
            }
        }

        if (planElement !== null) {
            all.add(SuggestionItem(this.context, R.drawable.ic_plan_map, planElement))
        }

        suggestions.forEach {
            all.add(SuggestionItem(this.context, null, null, it))
        }

        locationItems = all
        notifyPropertyChanged(5)
    }

    fun getItems(): List<IListItem> {
        return locationItems
    }
}
