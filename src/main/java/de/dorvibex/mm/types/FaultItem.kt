/*
 * Wraps one FaultDataClass row as a bindable list item whose on-screen state lives in a single
 * FaultModel. The constructor copies the row's text, structure, company, craft, attachment and
 * thumbnail into the model, and the bindings expose that model to the layout
 * fault_list_item_bindable. Selection and layout size are changed later through the model's
 * observable fields, so a bound view follows them without rebinding. Ordering and hashing both use
 * data.id, and cursor columns are looked up through FaultQueryBuilder.FIELD_QUERY_MAP aliases.
 */
package de.dorvibex.mm.types

import android.database.Cursor

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry

import de.dorvibex.mm.R
import de.dorvibex.mm.core.AppState
import de.dorvibex.mm.core.extensions.HasDao
import de.dorvibex.mm.core.extensions.HasSession
import de.dorvibex.mm.core.extensions.formatToString
import de.dorvibex.mm.core.extensions.safeUnbox
import de.dorvibex.mm.data.controllers.FaultQueryBuilder
import de.dorvibex.mm.ui.adapters.FaultListAdapter
import de.dorvibex.mm.util.Logging

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import org.slf4j.LoggerFactory

class FaultItem(val data: FaultListAdapter.FaultDataClass) : Identifiable<FaultModel>, Comparable<FaultItem>,
        HasDao, HasSession, LifecycleOwner {
    companion object {
        private val LOG = LoggerFactory.getLogger(FaultItem::class.java)
    }

    /**
     * The one model instance that every setter mutates and that bindings hands to the view.
     */
    private val model = FaultModel()

    /**
     * Read once at construction, so later changes in AppState do not reach an item that already
     * exists.
     */
    private val isNumberVisible = AppState.isNumberFieldVisible("Number")
    private val isNumber2Visible = AppState.isNumberFieldVisible("Number2")

    init {
        model.text1.set(data.text1)
        model.structure.set(data.structure)
        model.company.set(data.company)
        model.craft.set(data.craft)

        Logging.debug(LOG, data.attachment.toString())
        Logging.debug(LOG, data.thumbnail.toString())

        model.attachment.set(data.attachment)
        model.thumbnail.set(data.thumbnail)
    }

    //-----------------Binding--------------------------------------
    override val viewType = R.layout.fault_list_item_bindable

    /**
     * Built lazily, so the list is created once on first access and later reads return that same
     * list.
     */
    override val bindings: ArrayList<Pair<Int, FaultModel>> by lazy {
        val list = ArrayList<Pair<Int, FaultModel>>()
        // 3 is the data binding variable id of the model
        list.add(3 to model)
        list
    }

    fun isSelected() = model.isSelected.safeUnbox()
//--------------------------------------------------------------------

    private suspend fun mapCursorData(data: Cursor?) {
        withContext(Dispatchers.Default) {
            if (data != null) {
                // select the relevant fields
                model.structure.set(getValueFrom<String>(data, "STRNR1"))
                model.company.set(getValueFrom<String>(data, "Company_Name1"))
                model.craft.set(getValueFrom<String>(data, "Craft_Name1"))
                model.activity.set(getValueFrom<String>(data, "LAST_ACTIVITY_CO"))
                model.activityCT.set(getValueFrom<String>(data, "LAST_ACTIVITY_CT"))
            }
        }
    }

    /**
     * Maps the logical field key to its SQL column alias, then reads that column with the getter
     * that matches T. It returns null when the key is not in FIELD_QUERY_MAP, when the cursor is
     * null or closed, or when the column holds SQL NULL.
     */
    private inline fun <reified T : Any> getValueFrom(cursor: Cursor?, fieldKey: String): T? {
        FaultQueryBuilder.FIELD_QUERY_MAP[fieldKey]?.apply {
            val alias = this.columnAlias
            if (cursor != null && !cursor.isClosed) {
                val columnIndex = cursor.getColumnIndex(alias)
                // Dispatches on the reified type, so getValueFrom<Double>(c, "Number") calls
                // getDouble. A type with no branch here, such as Boolean, yields null.
                return when (T::class) {
                    Long::class -> (if (cursor.isNull(columnIndex)) null else cursor.getLong(columnIndex)) as T?
                    Int::class -> (if (cursor.isNull(columnIndex)) null else cursor.getInt(columnIndex)) as T?
                    Float::class -> (if (cursor.isNull(columnIndex)) null else cursor.getFloat(columnIndex)) as T?
                    Double::class -> (if (cursor.isNull(columnIndex)) null else cursor.getDouble(columnIndex)) as T?
                    String::class -> (if (cursor.isNull(columnIndex)) null else cursor.getString(columnIndex)) as T?
                    ByteArray::class -> (if (cursor.isNull(columnIndex)) null else cursor.getBlob(columnIndex)) as T?
                    else -> null
                }
            } else {
                return null
            }
        } ?: return null
    }

    /**
     * Stores the raw size and derives the medium-or-larger flag. For example, 2 or 3 set the flag
     * true, while 1 sets it false.
     */
    fun setLayoutSize(layoutSize: Int) {
        model.layoutSize.set(layoutSize)
        // 3 and 2 are the medium and larger layout sizes
        model.isLayoutSizeGTEMedium.set(layoutSize == 3 || layoutSize == 2)
    }

    /**
     * Flips whatever the model currently holds, so repeated taps alternate the selection.
     */
    fun toggleSelection() {
        model.isSelected.set(!model.isSelected.safeUnbox())
    }

    fun setSelection(isSelected: Boolean) {
        model.isSelected.set(isSelected)
    }

    /**
     * Orders items by ascending data.id, so an item with id 4 sorts before one with id 9.
     */
    override fun compareTo(other: FaultItem): Int {
        return data.id.compareTo(other.data.id)
    }

    override fun equals(other: Any?): Boolean {
        return hashCode() == other?.hashCode() ?: 0
    }

    /**
     * The item acts as its own LifecycleOwner, and this registry is what lifecycle returns.
     */
    private val lifecycleRegistry = LifecycleRegistry(this)

    override val lifecycle: Lifecycle
        get() = lifecycleRegistry

    /**
     * Derived from data.id alone, so two items built from rows with the same id hash alike.
     */
    override fun hashCode(): Int {
        return data.id.hashCode()
    }

    private fun createDescription(cursor: Cursor?): String {
        val auxFields = mutableListOf<String>()

        val number = getValueFrom<Double>(cursor, "Number")
        val number2 = getValueFrom<String>(cursor, "Number2")

        val description1 = getValueFrom<String>(cursor, "Description1")

        if (isNumberVisible && number != null && number > 0) auxFields.add(number.formatToString())
        if (isNumber2Visible && number2 != null) auxFields.add(number2)

        var result = auxFields.joinToString(" / ")
        if (auxFields.isNotEmpty()) {
            result += " - "
        }
        result += description1
        return result
    }

}
