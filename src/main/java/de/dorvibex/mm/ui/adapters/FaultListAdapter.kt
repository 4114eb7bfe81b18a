/*
 * Turns a Cursor of fault rows into RecyclerView rows that show description, structure, company,
 * craft, counts, sync markers, thumbnails and a shortcut menu. onBindViewHolder moves the one
 * shared cursor to a position, reads its columns by the aliases in
 * FaultQueryBuilder.FIELD_QUERY_MAP into a FaultDataClass snapshot, and passes that to
 * ViewHolder.bind, which reads only the snapshot plus session permissions. Selection is kept in
 * the temp-item table under "CURRENT_SELECTION_UID", not in memory. The toggle and clear methods
 * write there on IO, then set selectedId, which makes selectedIdsLiveData query the stored ids
 * again. The adapter is its own LifecycleOwner, so these writes and the shortcut loading run in
 * its own lifecycleScope.
 */
package de.dorvibex.mm.ui.adapters

import android.content.res.ColorStateList
import android.database.Cursor
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.view.menu.MenuBuilder
import androidx.appcompat.view.menu.MenuPopupHelper
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.PopupMenu
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.core.widget.ImageViewCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.liveData
import androidx.lifecycle.switchMap
import androidx.recyclerview.widget.RecyclerView
import de.dorvibex.mm.R
import de.dorvibex.mm.core.AppState
import de.dorvibex.mm.core.extensions.getColumnValue
import de.dorvibex.mm.core.extensions.moveTo
import de.dorvibex.mm.core.extensions.size
import de.dorvibex.mm.core.extensions.convertToLocalDateFormat
import de.dorvibex.mm.core.extensions.loadWithGlide
import de.dorvibex.mm.core.extensions.toggleWithCondition
import de.dorvibex.mm.data.controllers.DataTempItemController
import de.dorvibex.mm.data.controllers.FaultQueryBuilder
import de.dorvibex.mm.data.models.Activity
import de.dorvibex.mm.data.models.ActivityDao
import de.dorvibex.mm.data.models.Attachment
import de.dorvibex.mm.data.models.AttachmentAssignmentDao
import de.dorvibex.mm.data.models.AttachmentDao
import de.dorvibex.mm.data.models.TempItemDao
import de.dorvibex.mm.databinding.FaultListItemViewBindingBinding
import de.dorvibex.mm.repositories.HasProjectRepository
import de.dorvibex.mm.repositories.projectRepository
import de.dorvibex.mm.util.FileUtil
import de.dorvibex.mm.util.Logging
import de.dorvibex.mm.core.extensions.HasDao
import de.dorvibex.mm.core.extensions.HasSession
import java.io.File
import java.text.NumberFormat
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.slf4j.Logger
import org.slf4j.LoggerFactory

/**
 * Implements LifecycleOwner itself, so lifecycleScope in this class refers to the registry below
 * and not to any Activity or Fragment.
 */
class FaultListAdapter : RecyclerView.Adapter<FaultListAdapter.ViewHolder>(), HasSession, HasDao, HasProjectRepository, LifecycleOwner {

    /**
     * The one cursor read by getItemId, onBindViewHolder and getThumbnails. Each read first moves
     * it with moveTo, because any earlier call may have left it on another row.
     */
    private var data: Cursor? = null

    /**
     * This flag and isNumber2Visible both evaluate to false, so generateDescription leaves out the
     * Number and Number2 parts and returns only the Description1 text.
     */
    private val isNumberVisible by lazy {
        false
    }
    private val isNumber2Visible by lazy {
        false
    }

    /**
     * Attachments are looked up here by stored file name, either the last-attachment column or
     * Attachment.storedFileName.
     */
    private val attachmentBasePath by lazy {
        return@lazy File(AppState.getInstance().applicationContext.filesDir, "attachments")
    }

    /**
     * Thumbnails are looked up here, by the last-attachment name in onBindViewHolder and by
     * FileUtil.getThumbnailFileName in getThumbnails.
     */
    private val thumbnailBasePath by lazy {
        return@lazy File(AppState.getInstance().applicationContext.filesDir, "thumbnails")
    }

    /**
     * Read from daoSession on each access, so every selection query uses the session's current
     * DAO.
     */
    private val tempItemDao: TempItemDao
        get() = daoSession.tempItemDao

    /**
     * Current layout's size (numeric value), read from the user preferences
     */
    private var layoutSize = session.getUserPreferences(AppState.getInstance().applicationContext).getInt("FAULT_LIST_LAYOUT", 2)

    /**
     * Backs the lifecycle property; its scope runs the selection coroutines and the shortcut
     * loading in bind.
     */
    private val lifecycleOwner = LifecycleRegistry(this)

    /**
     * Serves only as a trigger: switchMap ignores the value, and each assignment, even of the same
     * 0L, builds a fresh liveData block that reads the stored ids again.
     */
    private val selectedId = MutableLiveData<Long?>()
    /**
     * Emits the full list of ids stored under the selection key, read on IO, each time selectedId
     * is set while someone observes.
     */
    var selectedIdsLiveData: LiveData<List<Long>> = selectedId.switchMap {
        liveData(lifecycleScope.coroutineContext + Dispatchers.IO) {
            // send the currently selected ids to live data
            emit(DataTempItemController.getIds(tempItemDao, "CURRENT_SELECTION_UID").toList())
        }
    }
    /**
     * Starts as a no-op, so tapping a shortcut before setOnShortcutMenuItemClicked is called does
     * nothing.
     */
    private var onShortcutClosure: (MenuItem, id1: Long?, id2: Long?) -> Unit = { _, _, _ ->}

    /**
     * Both closures receive this adapter and the holder's adapterPosition; the setters below
     * replace them, so only one listener of each kind is kept.
     */
    private var onItemClickClosure: (FaultListAdapter, Int) -> Unit = { _, _ -> }
    private var onItemLongClickClosure: (FaultListAdapter, Int) -> Unit = { _, _ -> }

    /**
     * Used by getLastActivity; permission "9" is held here as the CO flag and "10" as the CT flag.
     */
    private val canSeeCOActivities: Boolean
        get() = session.hasSpecialActionPermission("9")

    private val canSeeCTActivities: Boolean
        get() = session.hasSpecialActionPermission("10")

    /**
     * US locale, with grouping turned off in onBindViewHolder, so 1234.5 formats as "1234.5", with
     * no separator and a dot for decimals.
     */
    private val nf = NumberFormat.getNumberInstance(Locale.US)

    init {
        // Stable ids come from the FID column through getItemId, so RecyclerView can match rows
        // across notifyDataSetChanged calls.
        setHasStableIds(true)
    }

    override val lifecycle: Lifecycle get() = lifecycleOwner

    /**
     * A plain snapshot of one row, built at bind time so the ViewHolder never touches the shared
     * cursor. The lastActivity fields hold the text "null" when the column is null, because they
     * are built with toString.
     */
    data class FaultDataClass(
        val id: Long,
        val layoutSize: Int,
        val isSelected: Boolean,
        val text1: String,
        val structure: String?,
        val company: String?,
        val craft: String?,
        val attachment: File?,
        val thumbnail: File?,
        val thumbnails: List<File>?,
        val lastActivityCO: String?,
        val lastActivityCT: String?,
        val date: String?,
        val countOfActivities: Int,
        val countOfImageAttachments: Int,
        val countOfRecordingAttachments: Int,
        val hasSyncError: Boolean,
        val hasUnsyncedChanges: Boolean,
        val hasUnsyncedActivities: Boolean,
        val hasUnsyncedActivityAttachments: Boolean,
        val hasUnsyncedPhotos: Boolean,
        val hasUnsyncedRecordings: Boolean,
        val hasUnsyncedScribbles: Boolean,
        val locksCO: Boolean,
        val locksCT: Boolean
    )

    companion object {
        internal val LOG: Logger = LoggerFactory.getLogger(FaultListAdapter::class.java)
    }

    /**
     * Inflates without attaching to the parent; RecyclerView adds the view itself when it lays the
     * row out.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val context = parent.context
        val inflater = LayoutInflater.from(context)
        val binding = FaultListItemViewBindingBinding.inflate(inflater, parent, false)
        return ViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return data.size()
    }

    /**
     * Moves the shared cursor as a side effect. Returns -1 when the position cannot be reached or
     * FID is null.
     */
    override fun getItemId(position: Int): Long {
        if (!data.moveTo(position))
            return -1
        return data.getColumnValue<Long>("FID") ?: -1
    }

    /**
     * Swaps in the new cursor and redraws every row; the cursor passed in earlier is not closed
     * here.
     */
    fun setData(data: Cursor?) {
        this.data = data
        notifyDataSetChanged()
    }

    fun setOnShortcutMenuItemClicked(callback: (MenuItem, id1: Long?, id2: Long?) -> Unit) {
        onShortcutClosure = callback
    }

    fun onItemClick(callback: (adapter: FaultListAdapter, position: Int) -> Unit) {
        onItemClickClosure = callback
    }

    fun onItemLongClick(callback: (adapter: FaultListAdapter, position: Int) -> Unit) {
        onItemLongClickClosure = callback
    }

    /**
     * Flips each item rather than selecting all of them. With ids 5 and 6 where only 5 was
     * selected, afterwards only 6 is selected.
     */
    fun toggleSelectionOfAllItems() {
        lifecycleScope.launch {

            // getItemId moves the shared cursor, so the ids are read here on the main thread,
            // where binds also move it.
            val ids = (0 until itemCount).map { getItemId(it) }
            // Leaves the main thread for the loop; each toggle then switches to IO for its own
            // count and insert or delete.
            withContext(Dispatchers.Default) {
                for (id in ids) {
                    toggleItemsToDataTempItemController(id)
                }
            }

            withContext(Dispatchers.Main) {
                // Setting the trigger makes selectedIdsLiveData reload the ids once the loop has
                // finished.
                selectedId.value = 0L
            }

            withContext(Dispatchers.Main) {
                notifyDataSetChanged()
            }
        }
    }

    /**
     * Deletes every id stored under the selection key, then reloads the LiveData and redraws so no
     * row keeps its selection mark.
     */
    fun clearSelection() {
        lifecycleScope.launch {
            withContext(Dispatchers.IO) {
                DataTempItemController.clearTempItemList(tempItemDao, "CURRENT_SELECTION_UID")
            }

            withContext(Dispatchers.Main) {
                selectedId.value = 0L
                notifyDataSetChanged()
            }
        }
    }

    /**
     * Runs on the main dispatcher of lifecycleScope, so the cursor is moved on the same thread as
     * binds. Only the table write goes to IO.
     */
    fun toggleSelection(position: Int) {
        lifecycleScope.launch {
            val id = getItemId(position)
            toggleItemsToDataTempItemController(id)
            selectedId.value = id
            notifyDataSetChanged()
        }
    }

    /**
     * Only 2 and 3 change what bind shows. The new value is kept in memory only and is not written
     * back to the preferences it was read from.
     */
    fun setLayoutSize(layoutSize: Int) {
        this.layoutSize = layoutSize
        notifyDataSetChanged()
    }

    /**
     * Returns the ids stored under the selection key, read on IO; the caller must be in a
     * coroutine.
     */
    suspend fun getSelectedIds(): LongArray {
        return withContext(Dispatchers.IO) {
            return@withContext DataTempItemController.getIds(tempItemDao, "CURRENT_SELECTION_UID")
        }
    }

    /**
     * Runs the count query on the caller's thread, once per bind. It moves the cursor to the same
     * position onBindViewHolder has just chosen.
     */
    private fun isPositionSelected(position: Int): Boolean {
        return DataTempItemController.count(tempItemDao, getItemId(position), "CURRENT_SELECTION_UID") > 0
    }

    /**
     * Count decides the direction: 0 inserts, anything else deletes.
     */
    private suspend fun toggleItemsToDataTempItemController(itemId: Long) {
        // A count of 0 inserts the id and any other count deletes it, so calling this twice with
        // one id restores the earlier state.
        withContext(Dispatchers.IO) {

            val cnt = DataTempItemController.count(tempItemDao, itemId, "CURRENT_SELECTION_UID")

            if (cnt == 0L) DataTempItemController.insert(tempItemDao, itemId, "CURRENT_SELECTION_UID")
            else DataTempItemController.delete(tempItemDao, itemId, "CURRENT_SELECTION_UID")
        }
    }

    override fun onBindViewHolder(holder: FaultListAdapter.ViewHolder, position: Int) {
        Logging.info(LOG, "onBindViewHolder()")

        // When the cursor is null or the position is out of range, the holder keeps whatever it
        // showed before.
        if (!data.moveTo(position)) return;

        nf.isGroupingUsed = false

        // True when the sync column is 3 or 4, or the validation column is above 0. For example,
        // sync 2 with validation 1 gives true, and a null sync becomes -1, which is not in the
        // list. False when either map entry is missing.
        val hasSyncIssue = FaultQueryBuilder.FIELD_QUERY_MAP["SYNC_STATUS"]?.let { syncFld ->
            FaultQueryBuilder.FIELD_QUERY_MAP["VALIDATION_STATUS"]?.let { validationFld ->
                val globalSyncStatus = data.getColumnValue<Int>(syncFld.columnAlias) ?: -1
                (globalSyncStatus in arrayOf(3, 4))
                        || ((data.getColumnValue<Int>(validationFld.columnAlias) ?: 0) > 0)
            }
        } ?: false

        // The id falls back to 0 here but to -1 in getItemId. Attachment and thumbnail use the
        // same last-attachment name under the two base folders. hasUnsyncedChanges is true for any
        // non-null value, even 0, while the other unsynced flags need a value above 0.
        val faultData = FaultDataClass(
                id = data.getColumnValue<Long>("FID") ?: 0L,
                layoutSize = layoutSize,
                isSelected = isPositionSelected(position),
                text1 = generateDescription(data),
                structure = data.getColumnValue<String?>(FaultQueryBuilder.FIELD_QUERY_MAP["STRNR1"]?.columnAlias),
                company = data.getColumnValue<String?>(FaultQueryBuilder.FIELD_QUERY_MAP["Company_Name1"]?.columnAlias),
                craft = data.getColumnValue<String?>(FaultQueryBuilder.FIELD_QUERY_MAP["Craft_Name1"]?.columnAlias),
                attachment = data.getColumnValue<String?>(FaultQueryBuilder.FIELD_QUERY_MAP["LAST_FAULT_ATTACHMENT"]?.columnAlias)?.let { File(this@FaultListAdapter.attachmentBasePath, it) },
                thumbnail = data.getColumnValue<String?>(FaultQueryBuilder.FIELD_QUERY_MAP["LAST_FAULT_ATTACHMENT"]?.columnAlias)?.let { File(thumbnailBasePath, it) },
                thumbnails = getThumbnails(this.data),
                lastActivityCO = data.getColumnValue<String?>(FaultQueryBuilder.FIELD_QUERY_MAP["LAST_ACTIVITY_CO"]?.columnAlias).toString(),
                lastActivityCT = data.getColumnValue<String?>(FaultQueryBuilder.FIELD_QUERY_MAP["LAST_ACTIVITY_CT"]?.columnAlias).toString(),
                date = data.getColumnValue<String?>(FaultQueryBuilder.FIELD_QUERY_MAP["CreatedOn"]?.columnAlias).convertToLocalDateFormat(),
                countOfActivities = getActivityCount(data),
                countOfImageAttachments = data.getColumnValue<Int?>(FaultQueryBuilder.FIELD_QUERY_MAP["ATTACHMENT_IMAGE_COUNT"]?.columnAlias) ?: 0,
                countOfRecordingAttachments = data.getColumnValue<Int?>(FaultQueryBuilder.FIELD_QUERY_MAP["ATTACHMENT_RECORDING_COUNT"]?.columnAlias) ?: 0,
                hasSyncError = hasSyncIssue,
                hasUnsyncedChanges = data.getColumnValue<Int?>(FaultQueryBuilder.FIELD_QUERY_MAP["UNSYNCED_CHANGES"]?.columnAlias) != null,
                hasUnsyncedActivities = (data.getColumnValue<Int?>(FaultQueryBuilder.FIELD_QUERY_MAP["UNSYNCED_ACTIVITIES"]?.columnAlias) ?: 0) > 0,
                hasUnsyncedActivityAttachments = (data.getColumnValue<Int?>(FaultQueryBuilder.FIELD_QUERY_MAP["UNSYNCED_ACTIVITY_ATTACHMENTS_COUNT"]?.columnAlias) ?: 0) > 0,
                hasUnsyncedPhotos = (data.getColumnValue<Int?>(FaultQueryBuilder.FIELD_QUERY_MAP["UNSYNCED_PHOTOS"]?.columnAlias) ?: 0) > 0,
                hasUnsyncedRecordings = (data.getColumnValue<Int?>(FaultQueryBuilder.FIELD_QUERY_MAP["UNSYNCED_RECORDINGS"]?.columnAlias) ?: 0) > 0,
                hasUnsyncedScribbles = (data.getColumnValue<Int?>(FaultQueryBuilder.FIELD_QUERY_MAP["UNSYNCED_SCRIBBLES_COUNT"]?.columnAlias) ?: 0) > 0,
                locksCO = (data.getColumnValue<Int?>(FaultQueryBuilder.FIELD_QUERY_MAP["LOCKS_FAULT_CO"]?.columnAlias) ?: 0) > 0,
                locksCT = (data.getColumnValue<Int?>(FaultQueryBuilder.FIELD_QUERY_MAP["LOCKS_FAULT_CT"]?.columnAlias) ?: 0) > 0
        )
        holder.bind(faultData)
    }

    /**
     * Runs three queries on the calling thread for each bind. A null or closed cursor gives a null
     * fault id to the queries.
     */
    private fun getThumbnails(data: Cursor?): List<File> {
        val thumbs = mutableListOf<File>()
        val faultId = data?.takeUnless { it.isClosed }?.getColumnValue<Long>("FID")

        // Loads every type-3 attachment so that their ids can be left out of the direct
        // assignments.
        val scribbles = daoSession.attachmentDao.queryBuilder()
                .where(AttachmentDao.Properties.Type.eq(3)).list()
        val scribbleIds = scribbles.map {
            it.id
        }

        // Assignments made directly to the fault, minus the ids from the list above.
        val directAssignments = daoSession.attachmentAssignmentDao.queryBuilder()
                .where(AttachmentAssignmentDao.Properties.FaultId.eq(faultId),
                        AttachmentAssignmentDao.Properties.AttachmentId.notIn(scribbleIds))
                .list()

        // Assignments reached through the fault's activities, joined through Attachment and
        // Activity. Type-3 attachments are not filtered out of this query.
        val assignmentQuery = daoSession.attachmentAssignmentDao.queryBuilder()
        assignmentQuery.join(AttachmentAssignmentDao.Properties.AttachmentId, Attachment::class.java, AttachmentDao.Properties.Id)
        assignmentQuery.join(AttachmentAssignmentDao.Properties.ActivityId, Activity::class.java, ActivityDao.Properties.Id).where(ActivityDao.Properties.FaultId.eq(faultId))
        directAssignments.addAll(assignmentQuery.list())

        // For each assignment the thumbnail file is used if it exists, then the full attachment
        // file; an assignment with neither file adds nothing.
        for (assignment in directAssignments) {
            var thumbnail = File(thumbnailBasePath, FileUtil.getThumbnailFileName(assignment.attachmentId))
            if (thumbnail.exists()) {
                thumbs.add(thumbnail)
            } else {
                thumbnail = File(attachmentBasePath, assignment.attachment.storedFileName())
                if (thumbnail.exists()) {
                    thumbs.add(thumbnail)
                }
            }
        }

        // Reversing puts the activity assignments first, in reverse of their query order, ahead of
        // the direct ones.
        return thumbs.reversed()
    }

    /**
     * Uses the stored path when set. Otherwise it builds the id plus the title's extension, and an
     * empty extension becomes ".jpg": id 42 with no extension gives "42.jpg".
     */
    private fun Attachment.storedFileName(): String {
        if (null != this.path) {
            return this.path
        }
        var ext = FileUtil.getFileExtension(title)
        if (ext == "") {
            ext = ".jpg"
        }
        return id.toString() + ext
    }

    /**
     * With both flags on, number 12.0, Number2 "A" and Description1 "Leak" give "12 / A - Leak". A
     * null Description1 returns only the joined parts, "" here. The !! lookups throw if the map
     * lacks these keys.
     */
    private fun generateDescription(cursor: Cursor?): String {
        val descriptionParts = mutableListOf<String>()

        val number = cursor?.getColumnValue<Double?>(FaultQueryBuilder.FIELD_QUERY_MAP["Number"]!!.columnAlias)
        val number2 = cursor?.getColumnValue<String?>(FaultQueryBuilder.FIELD_QUERY_MAP["Number2"]!!.columnAlias)

        if (isNumberVisible && number != null && number > 0) {
            descriptionParts.add(nf.format(number))
        }

        if (isNumber2Visible && number2 != null) {
            descriptionParts.add(number2)
        }

        val description = descriptionParts.joinToString(" / ")

        val text1 = cursor?.takeIf { !it.isClosed }?.getColumnValue<String?>(FaultQueryBuilder.FIELD_QUERY_MAP["Description1"]!!.columnAlias)

        return text1?.let {
            (if (descriptionParts.isNotEmpty()) {
                "$description - "
            } else {
                description
            }) + it
        } ?: description
    }

    /**
     * Counts follow the session permissions: with CT 2 and CO 3, holding both gives 5, "9" alone
     * gives 3, "10" alone gives 2, and neither gives 0.
     */
    private fun getActivityCount(cursor: Cursor?): Int {
        val countOfCtActivities = cursor?.getColumnValue<Int?>(FaultQueryBuilder.FIELD_QUERY_MAP["CT_ACTIVITY_COUNT"]?.columnAlias) ?: 0
        val countOfCoActivities = cursor?.getColumnValue<Int?>(FaultQueryBuilder.FIELD_QUERY_MAP["CO_ACTIVITY_COUNT"]?.columnAlias) ?: 0

        val canSeeCOGroup = AppState.getInstance().session.hasSpecialActionPermission("9")
        val canSeeCTGroup = AppState.getInstance().session.hasSpecialActionPermission("10")

        return when {
            canSeeCOGroup && canSeeCTGroup -> {
                // user is allowed to see both activity groups: return combined count
                countOfCtActivities + countOfCoActivities
            }
            canSeeCOGroup -> {
                // user is allowed to see only CO: return only CO
                countOfCoActivities
            }
            canSeeCTGroup -> {
                // user is allowed to see only CT: return only CT
                countOfCtActivities
            }
            // user is allowed to see neither CO or CT: return zero
            else -> 0
        }
    }

    /**
     * Reads each LAST_ACTIVITY column both as Int and as String. When both permissions hold, the
     * larger Int picks which text is returned, and a tie returns the CT text.
     */
    private fun getLastActivity(cursor: Cursor?): String {
        val countOfCtActivities = cursor?.getColumnValue<Int?>(FaultQueryBuilder.FIELD_QUERY_MAP["LAST_ACTIVITY_CT"]?.columnAlias)
        val countOfCoActivities = cursor?.getColumnValue<Int?>(FaultQueryBuilder.FIELD_QUERY_MAP["LAST_ACTIVITY_CO"]?.columnAlias)

        val lastActivityCT = cursor?.getColumnValue<String?>(FaultQueryBuilder.FIELD_QUERY_MAP["LAST_ACTIVITY_CT"]?.columnAlias)
        val lastActivityCO = cursor?.getColumnValue<String?>(FaultQueryBuilder.FIELD_QUERY_MAP["LAST_ACTIVITY_CO"]?.columnAlias)

        return when {
            canSeeCOActivities && canSeeCTActivities -> {
                // user is allowed to see both activity groups: return latest activity
                if ((countOfCoActivities ?: 0) > (countOfCtActivities
                                ?: 0)) lastActivityCO.toString()
                else lastActivityCT.toString()
            }
            canSeeCOActivities -> {
                // user is allowed to see only CO: return only CO
                lastActivityCO.toString()
            }
            canSeeCTActivities -> {
                // user is allowed to see only CT: return only CT
                lastActivityCT.toString()
            }
            // user is allowed to see neither CO or CT: fall back to CO
            else -> lastActivityCO.toString()
        }
    }

    /**
     * Inner class, so it reaches the adapter's click closures, session and lifecycleScope.
     */
    inner class ViewHolder(private val binding: FaultListItemViewBindingBinding) : RecyclerView.ViewHolder(binding.root), View.OnClickListener, View.OnLongClickListener {

        init {
            // Replaces the inflated layout params so each row spans the full width and wraps its
            // height.
            itemView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            itemView.setOnClickListener(this)
            itemView.setOnLongClickListener(this)
        }

        override fun onClick(v: View?) {
            // adapterPosition can be RecyclerView.NO_POSITION while a row is being removed; it
            // reaches the callback unchanged.
            onItemClickClosure(this@FaultListAdapter, adapterPosition)
        }

        override fun onLongClick(v: View?): Boolean {
            onItemLongClickClosure(this@FaultListAdapter, adapterPosition)
            // Returning true consumes the long press, so a click is not also sent for it.
            return true
        }

        fun bind(fault: FaultDataClass) {
            Logging.info(LOG, "bind($fault)")

            // Here "9" is held as canSeeCTGroup and "10" as canSeeCOGroup. The labels and
            // visibility below use these two names.
            val canSeeCTGroup = AppState.getInstance().session.hasSpecialActionPermission("9")
            val canSeeCOGroup = AppState.getInstance().session.hasSpecialActionPermission("10")

            binding.run {
                this.description.text = fault.text1
                this.tvStructure.text = fault.structure
                this.tvCompany.text = fault.company
                this.tvCraft.text = fault.craft

                when {
                    // Compares against the text "null", which FaultDataClass holds when the column
                    // was null. The label prefix is added only when canSeeCOGroup holds.
                    fault.lastActivityCO != "null" -> {
                        this.tvLastActivityCO.text = if (canSeeCOGroup) {
                            "${AppState.getString(R.string.fault_entry_status_group_co_label)}: ${fault.lastActivityCO}"
                        } else {
                            fault.lastActivityCO
                        }
                    }
                    else -> {
                        this.tvLastActivityCO.text = ""
                    }
                }

                when {
                    // Same rule for CT: the prefixed label appears only when canSeeCTGroup holds.
                    fault.lastActivityCT != "null" -> {
                        this.tvLastActivityCT.text = if (canSeeCTGroup) {
                            "${AppState.getString(R.string.fault_entry_status_group_ct_label)}: ${fault.lastActivityCT}"
                        } else {
                            fault.lastActivityCT
                        }
                    }
                    else -> {
                        this.tvLastActivityCT.text = ""
                    }
                }
                this.tvDate.text = fault.date

                this.tvCountActivities.text = fault.countOfActivities.toString()
                this.tvCountImages.text = fault.countOfImageAttachments.toString()


                // The strip shows if any sync or unsynced flag is set; the error color wins over
                // the primary color when hasSyncError is true.
                indicator.toggleWithCondition(fault.hasSyncError || fault.hasUnsyncedChanges || fault.hasUnsyncedActivities || fault.hasUnsyncedActivityAttachments || fault.hasUnsyncedPhotos || fault.hasUnsyncedRecordings || fault.hasUnsyncedScribbles)
                val indicatorColorRessource = if (fault.hasSyncError) {
                    R.color.colorErrorIndicator
                } else {
                    R.color.colorPrimary
                }
                indicator?.setBackgroundColor(ContextCompat.getColor(indicator.context, indicatorColorRessource))

                // The activities icon gets the primary tint only when there are unsynced
                // activities.
                val colorRessourceUnsyncedActs =
                        if (fault.hasUnsyncedActivities) {
                            R.color.colorPrimary
                        } else {
                            R.color.colorPrimaryText
                        }
                ivActivities?.let {
                    ImageViewCompat.setImageTintList(it, ColorStateList.valueOf(ContextCompat.getColor(it.context, colorRessourceUnsyncedActs)))
                }
                // The image count icon turns primary for unsynced photos, scribbles or activity
                // attachments.
                val colorRessourcePhotos =
                        if (fault.hasUnsyncedPhotos || fault.hasUnsyncedScribbles || fault.hasUnsyncedActivityAttachments) {
                            R.color.colorPrimary
                        } else {
                            R.color.colorPrimaryText
                        }
                ivCountImages?.let {
                    ImageViewCompat.setImageTintList(it, ColorStateList.valueOf(ContextCompat.getColor(it.context, colorRessourcePhotos)))
                }

                // toggle fields per layout
                val showHeaders = (fault.layoutSize) in arrayOf(2, 3)
                // Layouts 2 and 3 show company and craft. Layout 3 alone shows the date, the
                // thumbnail strip and the CT line when canSeeCOGroup holds. The CO line depends
                // only on canSeeCTGroup, so in layout 1 a row still shows it when that permission
                // is granted.
                this.tvCompany.toggleWithCondition(showHeaders)
                this.ivCompany.toggleWithCondition(showHeaders)
                this.tvCraft.toggleWithCondition(showHeaders)
                this.ivCraft.toggleWithCondition(showHeaders)

                val showExtended = (fault.layoutSize) in arrayOf(3)
                this.tvDate.toggleWithCondition(showExtended)
                this.ivDate.toggleWithCondition(showExtended)
                this.ivLastActivityCT.toggleWithCondition(showExtended && canSeeCOGroup)
                this.tvLastActivityCT.toggleWithCondition(showExtended && canSeeCOGroup)
                this.ivLastActivityCO.toggleWithCondition(canSeeCTGroup)
                this.tvLastActivityCO.toggleWithCondition(canSeeCTGroup)
                this.scrollContainer.toggleWithCondition(showExtended)

                if (showExtended) {
                    // Holders are recycled, so old thumbnails are removed first; otherwise images
                    // from earlier faults would pile up.
                    binding.faultItemImageHolder.removeAllViews()
                    for (f in fault.thumbnails.orEmpty()) {
                        // Margins of 8 are raw pixels, since LayoutParams margins take pixel
                        // values.
                        val (v, lp) = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT).let { lp ->
                            lp.marginEnd = 8
                            lp.marginStart = 8
                            lp.bottomMargin = 8
                            lp.topMargin = 8
                            // Each thumbnail view is built with the application context, and Glide
                            // loads the file into it.
                            AppCompatImageView(AppState.getInstance().applicationContext).apply {
                                scaleType = ImageView.ScaleType.FIT_CENTER
                                loadWithGlide(f)
                            } to lp
                        }
                        binding.faultItemImageHolder.addView(v, lp)

                    }
                }
            }

            // Shows the selection mark from the snapshot, which isPositionSelected filled from the
            // temp-item table.
            binding.selection.toggleWithCondition(fault.isSelected)

            // A new popup is built on each bind and anchored to popupAnchor, so its items always
            // belong to the fault bound most recently.
            val popup = PopupMenu(binding.btnMenu.context, binding.popupAnchor)
            popup.inflate(R.menu.fault_shortcut)

            val items = popup.menu.run {
                listOf(
                        findItem(R.id.item1),
                        findItem(R.id.item2),
                        findItem(R.id.item3),
                        findItem(R.id.item4),
                        findItem(R.id.item5),
                        findItem(R.id.item6))
            }

            // The helper shows the same menu with icons forced on; it relies on popup.menu being a
            // MenuBuilder.
            val menuHelper = MenuPopupHelper(binding.btnMenu.context, popup.menu as MenuBuilder, binding.popupAnchor).apply {
                setForceShowIcon(true)
            }

            // The lock icon shows when either lock flag is set.
            val isLocked = fault.locksCO || fault.locksCT
            binding.iconLock.isVisible = isLocked

            // Only the project's shortcuts show; each hands over the fault and the shortcut's
            // status (the photo entry, item6, has none).
            this@FaultListAdapter.lifecycleScope.launch {
                // All items are hidden first, so a recycled row does not keep shortcuts from an
                // earlier bind.
                items.forEach { it.isVisible = false }
                // The shortcut id is used as an index into items, so 0 maps to item1, and ids
                // outside 0 to 5 are skipped by getOrNull.
                projectRepository.getShortcuts(session.project?.id).forEach { shortcut ->
                    items.getOrNull(shortcut.id)?.apply {
                        isVisible = true
                        title = shortcut.description
                        setIcon(shortcut.icon)
                        // The listener keeps the fault id from this bind together with the
                        // shortcut's status id.
                        setOnMenuItemClickListener { item ->
                            onShortcutClosure(item, fault.id, shortcut.statusId)
                            return@setOnMenuItemClickListener true
                        }
                    }
                }
            }

            // The button opens the helper, not the popup, so the forced icons are shown.
            binding.btnMenu.setOnClickListener {
                menuHelper.show()
            }
        }
    }
}
