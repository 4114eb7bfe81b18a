/*
 * Binds rows of a fault cursor into list items that show a description, a location and a creation
 * date, each with a popup menu of project shortcuts. The cursor comes from the constructor or
 * setCursorData, and onBindViewHolder reads the row at each position through column aliases from
 * FaultQueryBuilder.FIELD_QUERY_MAP. Each view holder is its own LifecycleOwner, so it can launch
 * a coroutine that loads the current project's shortcuts and reveals the matching menu entries. A
 * row tap opens FaultEntryActivity only once setItemContext has supplied a context, and a shortcut
 * tap goes to the callback from setOnShortcutMenuItemClicked.
 */
package de.dorvibex.mm.pinview.tilepinlib.ui.adapter

import android.content.Context
import android.database.Cursor
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.view.menu.MenuBuilder
import androidx.appcompat.view.menu.MenuPopupHelper
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.PopupMenu
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView

import de.dorvibex.mm.R
import de.dorvibex.mm.core.AppState
import de.dorvibex.mm.core.extensions.HasDao
import de.dorvibex.mm.core.extensions.HasSession
import de.dorvibex.mm.data.controllers.FaultQueryBuilder
import de.dorvibex.mm.data.controllers.FaultQueryFields
import de.dorvibex.mm.data.models.DaoSession
import de.dorvibex.mm.repositories.HasProjectRepository
import de.dorvibex.mm.repositories.projectRepository
import de.dorvibex.mm.ui.FaultEntryActivity
import de.dorvibex.mm.ui.adapters.FaultListAdapter
import de.dorvibex.mm.util.FormatUtil
import de.dorvibex.mm.util.Logging

import kotlinx.coroutines.launch

/**
 * The cursor may be null, in which case getItemCount reports zero rows and nothing is bound.
 */
class FaultListPinAdapter(private var _data: Cursor?) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var _context: Context? = null

    /**
     * Starts as a no-op, so shortcut taps before a callback is registered do nothing. Its
     * arguments are the tapped item, the row's FID and the shortcut's statusId.
     */
    private var onShortcutClosure: (MenuItem, Long, Long) -> Unit = { _, _, _ -> }

    /**
     * The holder implements LifecycleOwner to get its own lifecycleScope, and the Has* interfaces
     * to reach projectRepository and session.
     */
    inner class ViewHolderItem(itemLayoutView: View) : RecyclerView.ViewHolder(itemLayoutView), LifecycleOwner, HasProjectRepository, HasSession, HasDao {
        /**
         * This is the FID of the bound row, set in onBindViewHolder. Both click handlers read it
         * at click time, so they act on whichever row is bound at that moment.
         */
        var id: Long? = null
        val textFile: TextView
        val textLocation: TextView
        val buttonMenu : AppCompatImageButton
        val popupAnchor :View

        val textDate: TextView

        private val lifecycleOwner = LifecycleRegistry(this)
        override val lifecycle: Lifecycle get() = lifecycleOwner

        init {
            textFile = itemLayoutView.findViewById<View>(R.id.textFile) as TextView
            textLocation = itemLayoutView.findViewById<View>(R.id.textLocation) as TextView
            textDate = itemLayoutView.findViewById<View>(R.id.textDate) as TextView
            buttonMenu = itemLayoutView.findViewById(R.id.buttonMenu)
            popupAnchor = itemLayoutView.findViewById(R.id.popupAnchor2)

            // The menu is built once per holder, not per bind, so recycled holders keep the same
            // shortcut setup.
            val popupMenu = PopupMenu(buttonMenu.context, buttonMenu).apply {
                inflate(R.menu.fault_shortcut)
            }

            // A shortcut's id indexes this list: id 0 maps to item1 and id 5 to item6. Any id
            // outside 0..5 throws, and the catch below logs it.
            val items = popupMenu.menu.let {
                listOf(
                    it.findItem(R.id.item1),
                    it.findItem(R.id.item2),
                    it.findItem(R.id.item3),
                    it.findItem(R.id.item4),
                    it.findItem(R.id.item5),
                    it.findItem(R.id.item6)
                )
            }

            // The menu is shown through MenuPopupHelper with forced icons, so the icons set from
            // the shortcuts appear next to the titles.
            val helper = MenuPopupHelper(buttonMenu.context, popupMenu.menu as MenuBuilder, buttonMenu)
            helper.setForceShowIcon(true)

            // Only the menu entries configured as shortcuts for the current project are shown
            lifecycleScope.launch {
                // Every entry is hidden first, so only the shortcuts returned for the project
                // become visible.
                items.forEach { it.isVisible = false }
                projectRepository.getShortcuts(session.project?.id).forEach {
                    try {
                        items[it.id].apply {
                            this.isVisible = true
                            this.title = it.description
                            this.setIcon(it.icon)
                            this.setOnMenuItemClickListener { menuItem ->
                                onShortcutClosure.invoke(menuItem, this@ViewHolderItem.id!!, it.statusId)
                                true
                            }

                        }
                    } catch (e: Exception) {
                        Logging.error(FaultListAdapter.LOG, "Error: $e")
                    }
                }
            }

            buttonMenu.setOnClickListener {
                helper.tryShow()
            }
        }

        override val daoSession: DaoSession get() = super.daoSession
        override val session: AppState.Session get() = super.session
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemView: View = LayoutInflater.from(parent.context)
            .inflate(R.layout.fault_pin_list_item, parent, false)
        return ViewHolderItem(itemView)
    }

    /**
     * These are evaluated once, when the adapter is constructed, and reused for every bind.
     */
    private val isNumberVisible = AppState.isNumberFieldVisible("Number")
    private val isNumber2Visible = AppState.isNumberFieldVisible("Number2")

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // A closed cursor or an unreachable position leaves the holder showing whatever it
        // displayed before.
        if (_data!!.isClosed) return
        if (!_data!!.moveToPosition(position)) return
        val queryCreatedOn = FaultQueryBuilder.FIELD_QUERY_MAP["CreatedOn"]!! as FaultQueryFields.IQueryField
        val queryNumber = FaultQueryBuilder.FIELD_QUERY_MAP["Number"]!! as FaultQueryFields.IQueryField
        val queryDescription = FaultQueryBuilder.FIELD_QUERY_MAP["Description1"]!! as FaultQueryFields.IQueryField
        val queryLocation = FaultQueryBuilder.FIELD_QUERY_MAP["STRNR1"]!! as FaultQueryFields.IQueryField
        val viewHolder: ViewHolderItem = holder as ViewHolderItem

        // The number prefix is only possible when the description field is named Description1 and
        // the cursor has the number column. For example, a number of 12 with Number visible gives
        // "<formatted 12> - <description>", while 0 or a hidden field gives the description alone.
        val description = if ("Description1" == queryDescription.name && _data!!.getColumnIndex(queryNumber.columnAlias) >= 0) {
            val number = _data!!.getFloat(_data!!.getColumnIndex(queryNumber.columnAlias))
            if (number > 0 && isNumberVisible) {
                "${FormatUtil.formatFaultNumber1(number.toDouble())} - ${queryDescription.format(_data!!.getString(_data!!.getColumnIndex(queryDescription.columnAlias)))}"
            } else {
                queryDescription.format(_data!!.getString(_data!!.getColumnIndex(queryDescription.columnAlias)))
            }
        } else queryDescription.format(_data!!.getString(_data!!.getColumnIndex(queryDescription.columnAlias)))

        // FID is read by its literal column name, not through the query map.
        viewHolder.id = _data!!.getLong(_data!!.getColumnIndex("FID"))
        viewHolder.textFile.text = description
        viewHolder.textLocation.text = queryLocation.format(_data!!.getString(_data!!.getColumnIndex(queryLocation.columnAlias)))
        viewHolder.textDate.text = queryCreatedOn.format(_data!!.getLong(_data!!.getColumnIndex(queryCreatedOn.columnAlias)))

        // The listener is replaced on each bind and does nothing until setItemContext has been
        // called.
        viewHolder.itemView.setOnClickListener {
            this._context?.let {
                FaultEntryActivity.startNewInstance(it, viewHolder.id!!)
            }
        }
    }

    /**
     * This does not notify the RecyclerView, so rows only refresh after a separate notify call.
     */
    fun setCursorData(data: Cursor?) {
        _data = data
    }

    fun setItemContext(context: Context?) {
        _context = context
    }

    fun setOnShortcutMenuItemClicked(callback: (MenuItem, Long, Long) -> Unit) {
        onShortcutClosure = callback
    }

    /**
     * A null cursor yields zero items; otherwise the cursor's row count is used.
     */
    override fun getItemCount(): Int {
        return if (_data == null) 0 else _data!!.count
    }
}
