/*
 * Wraps either a structure or a distance-based suggestion as a bindable row for
 * list_item_suggestion. init resolves the structure to show. The bindable getters derive the
 * header, path, rating text, badge color and text color from it.
 */
package de.dorvibex.mm.ui.adapters.dialog

import android.content.Context
import android.graphics.Color
import androidx.databinding.BaseObservable
import androidx.databinding.Bindable
import de.dorvibex.mm.R
import de.dorvibex.mm.core.AppState
import de.dorvibex.mm.data.controllers.DataPlanStructureCoordinatesController
import de.dorvibex.mm.data.models.Structure

class SuggestionItem(val context: Context, val drawableId: Int? = null, val structureItem: Structure? = null, val suggestionItem: DataPlanStructureCoordinatesController.PlanStructureCoordinatesDistanceResult? = null) : BaseObservable(), IListItem {

    override val layoutResource: Int
        get() = R.layout.list_item_suggestion
    // data binding id of the item variable
    override val bindingResourceId: Int
        get() = 9

    private var structure: Structure? = null

    init {
        if (structureItem !== null) {
            structure = structureItem
        }

        // When both are given, the structure loaded by the suggestion's structureId replaces
        // structureItem.
        if (suggestionItem !== null) {
            structure = AppState.getInstance().daoSession.structureDao.load(suggestionItem.structureId)
        }

    }

    @Bindable
    fun getRating(): String? = suggestionItem?.rating?.toPercentString(0)

    @Bindable
    fun getHeader(): String? = structure?.displayName

    @Bindable
    fun getSub(): String? = structure?.displayPath

    @Bindable
    fun getColor(): Int {
        // Thresholds are strict: 90 gives green, 85 and 60 give yellow, and 50 or no suggestion
        // gives red.
        if (suggestionItem != null) {
            if (suggestionItem.rating > 85) {
                return getColorByResourceId(R.color.rating_green)
            }

            if (suggestionItem.rating > 50) {
                return getColorByResourceId(R.color.rating_yellow)
            }
        }

        return getColorByResourceId(R.color.rating_red)

    }

    @Bindable
    fun getTextColor(): Int? {
        // Black text goes only on the yellow color; green and red get white.
        if (getColor() == Color.parseColor(context.resources.getString(R.color.rating_yellow))) {
            return getColorByResourceId(R.color.md_black)
        } else {
            return getColorByResourceId(R.color.white)
        }
    }

    @Bindable
    fun getPinDrawable(): Int? {
        return drawableId
    }

    /**
     * Color resources are read as strings and parsed, so each must resolve to a form that
     * Color.parseColor accepts, such as #RRGGBB.
     */
    private fun getColorByResourceId(value: Int): Int {
        return Color.parseColor(context.resources.getString(value))
    }

}
