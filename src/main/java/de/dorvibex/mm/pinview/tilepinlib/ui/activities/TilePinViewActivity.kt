/*
 * Runs the plan viewer. onCreate reads the start parameters, loads the plan attachment, checks its
 * tile folder and sets up the tile view, then wires the buttons and, in the info view, the filter
 * and the fault list; a coroutine then places the pins. In the info view the pins are loaded off
 * the main thread and reloaded when the event bus posts a filter change, and taps on pins or
 * clusters fill selectedFaultIds, the list the fault loader reads. Setting a pin ends in save,
 * which may first render a clipping asynchronously and then returns the result.
 */
package de.dorvibex.mm.pinview.tilepinlib.ui.activities

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.lifecycleScope
import androidx.loader.app.LoaderManager
import androidx.loader.content.Loader
import androidx.recyclerview.widget.LinearLayoutManager
import com.squareup.otto.Subscribe
import de.dorvibex.mm.R
import de.dorvibex.mm.clustering.Size
import de.dorvibex.mm.core.AppState
import de.dorvibex.mm.core.events.FaultListRefreshRequestedEvent
import de.dorvibex.mm.core.events.RefreshFaultSelectionEvent
import de.dorvibex.mm.core.extensions.HasDao
import de.dorvibex.mm.core.extensions.inject
import de.dorvibex.mm.data.controllers.FaultQueryBuilder
import de.dorvibex.mm.data.loaders.FaultListSmallLoader
import de.dorvibex.mm.data.models.Attachment
import de.dorvibex.mm.data.models.PlanStructureCoordinateDao
import de.dorvibex.mm.databinding.TilePinViewActivityBinding
import de.dorvibex.mm.pinview.tilepinlib.models.PlanPin
import de.dorvibex.mm.pinview.tilepinlib.tools.CoordinatesHelper
import de.dorvibex.mm.pinview.tilepinlib.tools.MenuHelper
import de.dorvibex.mm.pinview.tilepinlib.tools.PinTileManager
import de.dorvibex.mm.pinview.tilepinlib.tools.TileFolderValidator
import de.dorvibex.mm.pinview.tilepinlib.ui.IPinTileViewListener
import de.dorvibex.mm.pinview.tilepinlib.ui.PicassoBitmapProvider
import de.dorvibex.mm.pinview.tilepinlib.ui.TileBitmapRenderer
import de.dorvibex.mm.pinview.tilepinlib.ui.TileViewExtended
import de.dorvibex.mm.pinview.tilepinlib.ui.adapter.FaultListPinAdapter
import de.dorvibex.mm.pinview.tileview.widgets.ZoomPanLayout
import de.dorvibex.mm.repositories.IFaultRepository
import de.dorvibex.mm.services.FilterFragmentType
import de.dorvibex.mm.services.IFilterService
import de.dorvibex.mm.ui.BaseActivity
import de.dorvibex.mm.ui.controllers.IntentController
import de.dorvibex.mm.ui.controllers.PlanMarkerUtil
import de.dorvibex.mm.util.Logging
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.slf4j.Logger
import org.slf4j.LoggerFactory
import java.io.File
import java.util.UUID
import javax.inject.Inject
import kotlin.jvm.internal.Ref

/**
 * The plan viewer: a plan attachment's deep-zoom tiles (the folder named by the attachment id in
 * the attachments folder) with pins on them. It is started with the extra [EXTRA_HASH_MAP_KEY], a
 * HashMap with [ATTACHMENT_ID] and optionally [EDIT_MODE], [SHOW_INFO], [FAULT_ID] and
 * [ATTRIBUTE_ID], and the float extra "ARGS_MAX_SCALE".
 *
 * - [SHOW_INFO]: all faults placed on the plan, as far as the filter lets them through, clustered;
 *   a tapped pin or cluster lists its faults below the plan. A long press (with the right to add
 *   faults) sets a new pin for a plan clipping.
 * - [FAULT_ID] without [EDIT_MODE]: that fault's pin.
 * - [EDIT_MODE]: one pin is set by a tap or the add button.
 *
 * While a pin is being set, the view finder frames the clipping; Save returns the pin as a
 * percentage of the plan, the pin colour, the plan's attachment id and the clippings made (the
 * framed part of the plan with the pin, taken on Save if none was taken before) with RESULT_OK.
 */
class TilePinViewActivity : BaseActivity(), IPinTileViewListener, HasDao {

    companion object {
        val LOG: Logger = LoggerFactory.getLogger(TilePinViewActivity::class.java)

        private const val DEFAULT_MAX_SCALE = 12f
        /**
         * Id of the fault list loader in this activity's LoaderManager; restartLoader with this id
         * in onCreate replaces any earlier loader under it.
         */
        private const val FAULT_LOADER_ID = 8010
        /**
         * Request code of the photo started from a fault's shortcut menu; onActivityResult handles
         * only this code.
         */
        private const val REQUEST_TAKE_PICTURE = 3

        /**
         * Keys of the result extras that finishWithPin writes.
         */
        private const val RETURN_X_PERCENTAGE = "xPercentageReturn"
        private const val RETURN_Y_PERCENTAGE = "yPercentageReturn"
        private const val RETURN_PIN_COLOR = "pinColorReturn"
        private const val RETURN_PLAN_ATTACHMENT_ID = "planAttachmentId"
        private const val RETURN_FILE_PATH_LIST = "intent_return_extra_file_path_list"
    }

    override val logger: Logger
        get() = LOG

    @Inject
    lateinit var _filterService: IFilterService

    @Inject
    lateinit var _faultRepository: IFaultRepository

    val context: Context
        get() = this

    /** The pins of all faults on the plan (view with [SHOW_INFO]). */
    var pins: MutableList<PlanPin> = mutableListOf()

    /** The attribute whose icon the pins of a single fault show. */
    var attributeId: Long? = null

    /** The shown fault's pin: its id and place on the plan in percent. */
    var savedId: Long? = null
    var savedRelX: Float? = null
    var savedRelY: Float? = null

    /** The plan's full size, for the clustering. */
    var attachmentSize: Size? = null

    /** The photo being taken from a fault's shortcut menu, and its fault. */
    var currentPhotoPath: String? = null
    var currenFaultId: Long? = null

    private lateinit var binding: TilePinViewActivityBinding
    private lateinit var attachment: Attachment
    /**
     * Null until the folder has been read; onFaultListRefreshRequested ignores events while it is
     * null.
     */
    private var tileFolder: TileFolderValidator.TileFolderInformation? = null
    private var showInfo = false
    private var isSettingPin = false
    /**
     * Paths of the clipping images made while the pin is being set; save renders one itself only
     * when this list is empty.
     */
    private val clippingPaths = ArrayList<String>()
    /**
     * onCreateLoader replaces this with a new list that the loader keeps, so showFaults must
     * change it in place and never assign a new list.
     */
    private var selectedFaultIds: MutableList<Long> = ArrayList()
    private val faultAdapter: FaultListPinAdapter by lazy { FaultListPinAdapter(null) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        inject(this)

        binding = TilePinViewActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // A missing extra or one of the wrong type gives an empty map, and each value is cast with
        // as?, so a value of the wrong type counts as absent.
        @Suppress("UNCHECKED_CAST")
        val params = intent.getSerializableExtra(EXTRA_HASH_MAP_KEY) as? HashMap<String, Any?> ?: HashMap()
        val attachmentId = params[ATTACHMENT_ID] as? Long
        val editMode = params[EDIT_MODE] as? Boolean ?: false
        showInfo = params[SHOW_INFO] as? Boolean ?: false
        attributeId = params[ATTRIBUTE_ID] as? Long
        val faultId = params[FAULT_ID] as? Long

        // Without an attachment id, or with no stored attachment for it, the activity finishes at
        // once with the default cancelled result.
        val loaded = attachmentId?.let { daoSession.attachmentDao.load(it) }
        if (loaded == null) {
            Logging.error(LOG, "No plan attachment {}", attachmentId)
            finish()
            return
        }
        attachment = loaded
        supportActionBar?.title = attachment.title

        val folder = File(AppState.getInstance().directories.attachmentsDirectory, attachment.id.toString())
        // Only the first folder the validator reports is used; an exception while reading counts
        // the same as having no tile folder.
        val info = try {
            TileFolderValidator().validate(folder.absolutePath)?.firstOrNull()
        } catch (e: Exception) {
            Logging.error(LOG, "Tile folder {} could not be read", folder, e)
            null
        }
        if (info == null) {
            // The dialog cannot be cancelled, so the activity ends only through OK, and the rest
            // of the setup is skipped.
            AlertDialog.Builder(this)
                .setMessage(R.string.pin_plan_dzi_error)
                .setCancelable(false)
                .setPositiveButton(R.string.ok) { _, _ -> finish() }
                .show()
            return
        }
        tileFolder = info
        // Example: a plan of 8000 by 6000 pixels gives a Size of 8000.0 by 6000.0, the base for
        // clustering the pins.
        attachmentSize = Size(info.dziConfig.width.toDouble(), info.dziConfig.height.toDouble())
        setupTileView(info)

        binding.btnCancel.setOnClickListener {
            setResult(Activity.RESULT_CANCELED)
            finish()
        }
        binding.btnSave.setOnClickListener { save() }
        binding.btnAddPin.setOnClickListener { binding.tileView.setCenteredPin() }

        if (showInfo) {
            binding.filterControl.setFragmentType(FilterFragmentType.PIN_VIEW_FILTER)
            binding.titleRecyclerView.setText(R.string.main_tab_title_faults)
            binding.faultRecyclerView.layoutManager = LinearLayoutManager(this)
            faultAdapter.setItemContext(this)
            faultAdapter.setOnShortcutMenuItemClicked(FaultMenuItemListener(this))
            binding.faultRecyclerView.adapter = faultAdapter
            // restartLoader builds a fresh loader for this instance, and its onCreateLoader also
            // puts a new selectedFaultIds in place.
            LoaderManager.getInstance(this).restartLoader(FAULT_LOADER_ID, null, faultLoaderCallbacks)
        } else {
            binding.filterControl.visibility = View.GONE
        }

        val fault = faultId?.let { daoSession.faultDao.load(it) }
        // Only a fault with both plan coordinates becomes the saved pin; without them, or without
        // FAULT_ID, savedId stays null.
        if (fault?.planPositionX != null && fault.planPositionY != null) {
            savedId = faultId
            savedRelX = fault.planPositionX
            savedRelY = fault.planPositionY
        }

        // Called before the coroutine below, so the read-only state and the marker limit are in
        // place when the pins are added.
        setPinSetting(editMode)
        if (editMode) {
            // -1 stands for no attribute, the same fallback loadPins uses for a fault without one.
            binding.tileView.setAttributeIdSingleFault(attributeId ?: -1L)
        }

        // The info view takes precedence: with SHOW_INFO, a FAULT_ID only sets savedId and no
        // single saved pin is added here.
        lifecycleScope.launch {
            if (showInfo) {
                showPins()
            } else if (savedId != null) {
                addSavedPin()
            }
        }
    }

    private fun setupTileView(info: TileFolderValidator.TileFolderInformation) {
        val tileView = binding.tileView
        tileView.setFinderView(binding.finderView)

        tileView.setSize(info.dziConfig.width, info.dziConfig.height)
        // Detail levels from the last (full size) to the first, each half the scale of the one
        // after it; the tile view fills "%d_%d" with the tile's column and row.
        val levelFolder = File(info.basePath, info.name).absolutePath + "/"
        // Example: with four detail levels the last gets scale 1, the others 0.5 and 0.25, and the
        // first 0.125.
        var detailScale = 1f
        for (i in info.detailLevels.indices.reversed()) {
            tileView.addDetailLevel(
                detailScale,
                levelFolder + info.detailLevels[i] + "/%d_%d." + info.dziConfig.format,
                info.dziConfig.tileSize,
                info.dziConfig.tileSize
            )
            detailScale /= 2
        }

        // Places on the plan are percentages of its width and height.
        tileView.defineBounds(0.0, 0.0, 100.0, 100.0)
        tileView.setScale(1f)
        // A minimum of 0 with the FIT mode lets the plan shrink until it fits the view; the upper
        // limit comes from the float extra, or 12 when it is missing.
        tileView.setScaleLimits(0f, intent.getFloatExtra("ARGS_MAX_SCALE", DEFAULT_MAX_SCALE))
        tileView.setMinimumScaleMode(ZoomPanLayout.MinimumScaleMode.FIT)
        tileView.setShouldRenderWhilePanning(true)
        tileView.setBitmapProvider(PicassoBitmapProvider())
        tileView.setMarkerColor(PlanMarkerUtil.getUserPinColor(this))
        tileView.setShowInfoMessage(showInfo)
        tileView.setInputListener(this)
        TileViewSetup(this).apply()
        // After 400 ms, centres on 50, 50, which is the middle of the plan in the percent bounds.
        tileView.postDelayed({ tileView.scrollToAndCenter(50.0, 50.0) }, 400)
    }

    /**
     * Switches between looking at the plan and setting a single pin (with the buttons, the add
     * button, the view finder and the clipping menu).
     */
    private fun setPinSetting(settingPin: Boolean) {
        isSettingPin = settingPin
        binding.tileView.setReadOnly(!settingPin)
        if (settingPin) {
            // Only one marker is allowed while a pin is being set, so save and finishWithPin take
            // the last marker as the pin.
            binding.tileView.setMaxMarkerCount(1)
            binding.recyclerViewContainer.visibility = View.GONE
        }
        binding.buttonContainer.visibility = if (settingPin) View.VISIBLE else View.GONE
        binding.floatingContainer.visibility = if (settingPin) View.VISIBLE else View.GONE
        setFinderVisibility(settingPin)
        // Rebuilds the menu so that onPrepareOptionsMenu shows or hides the clipping items for the
        // new state.
        invalidateOptionsMenu()
    }

    private fun setFinderVisibility(visible: Boolean) {
        binding.finderView.visibility = if (visible) View.VISIBLE else View.GONE
        Handler(Looper.getMainLooper()).postDelayed({ binding.finderView.update() }, 50)
    }

    private fun isFinderVisible() = binding.finderView.visibility == View.VISIBLE

    /**
     * Loads the faults placed on this plan and shows their pins.
     */
    private suspend fun showPins() {
        // Only the database reading runs on the IO dispatcher; the marker changes that follow run
        // back on the main thread, where the coroutine started.
        pins = withContext(Dispatchers.IO) { loadPins() }
        TileViewSetup(this).apply()
        clearMarkers()
        addPinsDistinctById()
        refreshClustering()
    }

    /**
     * The pins of the faults placed on this plan that pass the filter, labelled with the project's
     * plan pin field where there is one.
     */
    private fun loadPins(): MutableList<PlanPin> {
        // Filled by PlanPinFieldNameLoader.load; while it stays null, no pin gets a text.
        val planPinFieldDefaultName = Ref.ObjectRef<String>()
        PlanPinFieldNameLoader(planPinFieldDefaultName).load()
        val filteredFaultIds = _faultRepository.getFilteredFaultIds()

        // A coordinate must match both this plan and its project.
        val coordinates = daoSession.planStructureCoordinateDao.queryBuilder()
            .where(PlanStructureCoordinateDao.Properties.PlanId.eq(attachment.id))
            .where(PlanStructureCoordinateDao.Properties.ProjectId.eq(attachment.projectId))
            .list()

        return coordinates.asSequence()
            .map(FaultLookup(this))
            .map(FaultFilter(this, filteredFaultIds))
            .filter(FaultPresenceFilter)
            .mapNotNull { (coordinate, fault) ->
                val x = coordinate.pos_x ?: return@mapNotNull null
                val y = coordinate.pos_y ?: return@mapNotNull null
                PlanPin(
                    fault!!.id,
                    x,
                    y,
                    fault.attributeId ?: -1L,
                    planPinFieldDefaultName.element?.let { pinText(fault.id, it) },
                    coordinate.hasObject
                )
            }
            .toMutableList()
    }

    /**
     * The fault's value of the given field, or null when it has none.
     */
    private fun pinText(faultId: Long, fieldName: String): String? {
        // A field name missing from FIELD_QUERY_MAP gives no text, and no query is run.
        val field = FaultQueryBuilder.FIELD_QUERY_MAP[fieldName] ?: return null
        val database = daoSession.database.rawDatabase as android.database.sqlite.SQLiteDatabase
        // use closes the cursor on every return path, the early nulls included.
        FaultQueryBuilder().query(database, faultId, listOf(fieldName)).use { cursor ->
            if (!cursor.moveToFirst()) return null
            val index = cursor.getColumnIndex(field.columnAlias)
            if (index < 0) return null
            // A blank value counts as none, so a value of only spaces gives null and the pin has
            // no text.
            return cursor.getString(index)?.takeIf { it.isNotBlank() }
        }
    }

    private fun save() {
        // lastOrNull because the plan may have no marker yet.
        val marker = binding.tileView.markers.lastOrNull()
        if (marker == null) {
            AlertDialog.Builder(this)
                .setMessage(R.string.no_markers_set)
                .setPositiveButton(R.string.ok, null)
                .show()
            return
        }
        // With the finder shown and no clipping yet, a clipping is rendered first and the result
        // is returned only from its callback, so its path is in the result; otherwise the result
        // is returned at once.
        if (isFinderVisible() && clippingPaths.isEmpty()) {
            createClipping { finishWithPin() }
        } else {
            finishWithPin()
        }
    }

    private fun finishWithPin() {
        // save has already checked that a marker exists before this runs.
        val marker = binding.tileView.markers.last()
        val data = Intent()
        data.putExtra(RETURN_X_PERCENTAGE, marker.relativePosX.toFloat())
        data.putExtra(RETURN_Y_PERCENTAGE, marker.relativePosY.toFloat())
        data.putExtra(RETURN_PIN_COLOR, binding.tileView.markerColor)
        data.putExtra(RETURN_PLAN_ATTACHMENT_ID, attachment.id)
        // An empty array when no clipping was made.
        data.putExtra(RETURN_FILE_PATH_LIST, clippingPaths.toTypedArray())
        setResult(Activity.RESULT_OK, data)
        finish()
    }

    /**
     * Renders the part of the plan inside the view finder, with the pins, from the full size tiles
     * into an image in the cache folder.
     */
    private fun createClipping(onCreated: () -> Unit) {
        // Without tile folder information nothing is rendered and onCreated is never called.
        val info = tileFolder ?: return
        val tileView = binding.tileView
        val viewPort = CoordinatesHelper.calculateViewPortRect(
            tileView, binding.finderView.rect, tileView.baseWidth, tileView.baseHeight
        )
        // The last detail level is the plan at full size.
        val fullSizeFolder = File(File(info.basePath, info.name), info.detailLevels.last().toString())
        val tileManager = PinTileManager(info.dziConfig.tileSize, info.dziConfig.tileSize)
        val tiles = tileManager.filter(
            tileManager.getPinTiles(File(fullSizeFolder, "0_0." + info.dziConfig.format).absolutePath),
            viewPort
        )
        // Each clipping gets a random file name, so earlier ones in clippingPaths are not
        // overwritten.
        val output = File(cacheDir, UUID.randomUUID().toString() + ".jpg")

        // The callback adds the path, marks the new clipping on the tile view and then calls
        // onCreated, so save's result includes this clipping.
        TileBitmapRenderer(
            this,
            { path ->
                clippingPaths.add(path)
                tileView.setNewPlanClippingCreated(true)
                Toast.makeText(this, R.string.pin_storecrop_success, Toast.LENGTH_SHORT).show()
                onCreated()
            },
            viewPort,
            tiles,
            1f,
            info.dziConfig.width,
            info.dziConfig.height,
            ArrayList(tileView.markers),
            output
        ).execute()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.tile_pin_main, menu)
        MenuHelper.tintMenu(this, menu, R.color.tile_color_icons)
        return true
    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        // Clippings are only taken while a pin is being set.
        menu.findItem(R.id.menuItemTakePicture)?.isVisible = isSettingPin
        menu.findItem(R.id.menuItemFinder)?.isVisible = isSettingPin
        return super.onPrepareOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                // Up ends the activity without setResult, so the caller gets the default cancelled
                // result.
                finish()
                return true
            }
            R.id.menuItemTakePicture -> {
                if (isFinderVisible()) {
                    // An empty callback: the clipping is only added to clippingPaths and the
                    // activity stays open.
                    createClipping { }
                } else {
                    Toast.makeText(this, R.string.pin_crop_error_no_view_finder_toast, Toast.LENGTH_LONG).show()
                }
                return true
            }
            R.id.menuItemFinder -> {
                setFinderVisibility(!isFinderVisible())
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onPause() {
        super.onPause()
        binding.tileView.pause()
    }

    override fun onResume() {
        super.onResume()
        binding.tileView.resume()
    }

    /**
     * A changed filter shows the plan's pins again.
     */
    @Subscribe
    fun onFaultListRefreshRequested(event: FaultListRefreshRequestedEvent) {
        // Ignored outside the info view, while a pin is being set, and before the tile folder has
        // been read.
        if (!showInfo || isSettingPin || tileFolder == null) {
            return
        }
        lifecycleScope.launch { showPins() }
    }

    override fun onPinClick(pinId: Long) {
        showFaults(listOf(pinId))
    }

    override fun onClusterClicked(pinIds: ArrayList<Long>) {
        showFaults(pinIds)
    }

    /**
     * Lists the given faults below the plan (view with [SHOW_INFO] only).
     */
    private fun showFaults(faultIds: List<Long>) {
        // Outside the info view or while a pin is being set, a tap lists nothing.
        if (!showInfo || isSettingPin) {
            return
        }
        binding.recyclerViewContainer.visibility = View.VISIBLE
        // Changed in place because the fault list loader keeps this same list.
        selectedFaultIds.clear()
        selectedFaultIds.addAll(faultIds)
        // The list is not reloaded here directly; the change is announced on the event bus.
        AppState.getInstance().eventBus.post(RefreshFaultSelectionEvent())
    }

    override fun onTab() {
        binding.recyclerViewContainer.visibility = View.GONE
    }

    /**
     * A long press on the plan starts a new pin there: the other pins go, and the tile view puts
     * the new one at the pressed place once this returns. lifecycleScope runs on
     * Dispatchers.Main.immediate, so the steps below are done before that.
     */
    override fun onLongPressed() {
        lifecycleScope.launch {
            cleanPins()
            enablePlanClipping()
            disableReadOnly()
        }
        setPinSetting(true)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The photo taken from a fault's shortcut menu (FaultMenuItemListener) goes to that fault.
        if (requestCode == REQUEST_TAKE_PICTURE && resultCode == Activity.RESULT_OK) {
            // Nothing happens when no fault was remembered or when it no longer exists.
            val fault = currenFaultId?.let { daoSession.faultDao.load(it) } ?: return
            IntentController.handlePictureCaptureResult(this, data, fault, false)
        }
    }

    /**
     * Exists for every instance, but a loader is started only in the info view.
     */
    private val faultLoaderCallbacks = object : LoaderManager.LoaderCallbacks<Cursor> {
        override fun onCreateLoader(id: Int, args: Bundle?): Loader<Cursor> {
            // The loader keeps this list and reads it on each load; showFaults fills it.
            selectedFaultIds = ArrayList()
            return FaultListSmallLoader(this@TilePinViewActivity, selectedFaultIds)
        }

        override fun onLoadFinished(loader: Loader<Cursor>, data: Cursor?) {
            // The adapter takes the new cursor and redraws all of its rows.
            faultAdapter.setCursorData(data)
            faultAdapter.notifyDataSetChanged()
        }

        override fun onLoaderReset(loader: Loader<Cursor>) {
            // Clears the cursor on reset so that the adapter no longer refers to the loader's old
            // cursor.
            faultAdapter.setCursorData(null)
        }
    }
}
