/*
 * Screen for creating or editing one activity record: it shows the pages from
 * ActivityEditPagerAdapter in a ViewPager2 with tabs, and has a FAB sheet for adding photos.
 * onCreate picks the mode from the ARG_ACTIVITY_ID extra. A missing id or -1 means a new, editable
 * record. Any other id is looked up off the main thread, and the record is editable only if its
 * mmId is 0. canEditActivity drives the title, the save and locked menu items and the FAB's
 * visibility, so the menu is rebuilt once the lookup ends. The back button is ignored, so the Up
 * button is the way out, and it goes through the save prompt in askToSave.
 */
package de.dorvibex.mm.ui.views.activities

import android.os.Build
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.cardview.widget.CardView
import androidx.core.app.NavUtils
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.gordonwong.materialsheetfab.DimOverlayFrameLayout
import com.gordonwong.materialsheetfab.MaterialSheetFab
import com.squareup.otto.Subscribe
import de.dorvibex.mm.R
import de.dorvibex.mm.core.AppState
import de.dorvibex.mm.core.controllers.PermissionController
import de.dorvibex.mm.core.events.ApiErrorEvent
import de.dorvibex.mm.core.events.GeneralNotificationReceivedEvent
import de.dorvibex.mm.core.extensions.HasDao
import de.dorvibex.mm.data.models.ActivityDao
import de.dorvibex.mm.ui.BaseActivity
import de.dorvibex.mm.ui.adapters.ActivityEditPagerAdapter
import de.dorvibex.mm.ui.viewmodels.activities.ActivityEditViewModel
import de.dorvibex.mm.ui.views.fragments.ActivityEditFragment
import de.dorvibex.mm.ui.widgets.Fab
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.slf4j.Logger
import org.slf4j.LoggerFactory

/**
 * Activity to display details of an activity item
 *
 */
class ActivityEditActivity : BaseActivity(), HasDao {

    /**
     * Created lazily and scoped to this activity; here it is used only to discard changes when
     * leaving without saving.
     */
    private val viewModel: ActivityEditViewModel by viewModels()

    /**
     * Assigned in onCreate; askToSave dereferences it with !!, so it must not run before onCreate.
     */
    private var activityEditPagerAdapter: ActivityEditPagerAdapter? = null
    /**
     * Starts false, so the menu shows the locked item until onCreate or the IO lookup sets it.
     */
    internal var canEditActivity: Boolean = false
    /**
     * True only when no activity id was passed; handed to discardChanges so the view model knows
     * the record was never stored.
     */
    private var isNew: Boolean = false

    /**
     * {@inheritDoc}
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_activity_edit)

        val mToolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(mToolbar)

        if (mToolbar != null) {
            mToolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.colorAlternatingBackground))

            // statusBarColor exists only from Lollipop; it takes effect only when the window draws
            // system bar backgrounds and the status bar is not translucent, hence the two flag
            // changes first.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                val window = this.window
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
                window.statusBarColor = ContextCompat.getColor(this, R.color.colorAlternatingBackground)
            }
        }

        // Show the Up button in the action bar.
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        val arguments = intent.extras

        // Create the adapter that will return a fragment for each page.
        activityEditPagerAdapter = ActivityEditPagerAdapter(supportFragmentManager, lifecycle, arguments)

        // Set up the ViewPager with the sections adapter.
        val viewPager = findViewById<ViewPager2>(R.id.pager)
        // Throws if the layout has no pager view; everything below assumes it exists.
        viewPager!!.adapter = activityEditPagerAdapter

        val tabLayout = findViewById<TabLayout>(R.id.tabs)
        if (tabLayout != null) {
            // Links the tabs to the pager pages; labels count from 1, so position 0 is shown as
            // "OBJECT 1".
            TabLayoutMediator(tabLayout, findViewById(R.id.pager)) { tab, position ->
                // TODO use fragments title!
                tab.text = "OBJECT " + (position + 1)
            }.attach()
            tabLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.colorAlternatingBackground))

            // Selecting a tab moves the pager to the page with the same index; unselect and
            // reselect need no action.
            tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab?) {
                    if (tab != null) {
                        findViewById<ViewPager2>(R.id.pager).currentItem = tab.position
                    }
                }

                override fun onTabUnselected(tab: TabLayout.Tab?) {
                }

                override fun onTabReselected(tab: TabLayout.Tab?) {
                }

            })
        }

        // Both a missing extras bundle and a missing key end up as -1, which marks a new record.
        val activityId = arguments?.getLong("ARG_ACTIVITY_ID", -1L) ?: -1L

        if (activityId == -1L) {
            canEditActivity = true
            isNew = true
            this.setTitle(R.string.title_activity_create)
            // Hide the FAB altogether if no adding is possible
            if (!PermissionController.hasAttachmentPermission(AppState.instance) || !canEditActivity) {
                val fab = findViewById<Fab>(R.id.fab)
                fab?.visibility = (View.INVISIBLE)
            }
        } else {
            // The DAO lookup runs on the IO dispatcher; the title, menu and FAB changes after it
            // run back on Main because they touch views. Until it finishes, canEditActivity stays
            // false.
            lifecycleScope.launch(Dispatchers.Main) {
                withContext(Dispatchers.IO) {
                    // The record counts as editable only when its mmId is 0; for example, a stored
                    // mmId of 42 leaves canEditActivity false and the screen read-only.
                    canEditActivity = daoSession.activityDao.queryBuilder().where(ActivityDao.Properties.Id.eq(activityId)).unique().mmId == 0L
                    canEditActivity = daoSession.activityDao.load(activityId).mmId == 0L
                }
                // The menu may have been prepared before this lookup finished, so it is prepared
                // again with the looked-up state.
                this@ActivityEditActivity.setTitle(if (canEditActivity) R.string.title_activity_edit else R.string.title_activity)
                invalidateOptionsMenu()
                // Hide the FAB altogether if no adding is possible
                if (!PermissionController.hasAttachmentPermission(AppState.instance) || !canEditActivity) {
                    val fab = findViewById<Fab>(R.id.fab)
                    fab?.visibility = (View.INVISIBLE)
                }
            }
        }

        // Setup Fab sheet and sheet items
        val fab = findViewById<Fab>(R.id.fab)
        val sheet = findViewById<CardView>(R.id.fab_sheet)
        val overlay = findViewById<DimOverlayFrameLayout>(R.id.dim_overlay)

        // As an ARGB int, -0x1 is 0xFFFFFFFF, which is opaque white for the sheet background.
        val sheetColor = -0x1
        val fabColor = ContextCompat.getColor(this, R.color.colorAccent)

        // Create material sheet FAB
        val materialSheetFab = MaterialSheetFab(fab, sheet, overlay, sheetColor, fabColor)

        // Set material sheet item click listeners
        findViewById<TextView>(R.id.add_photo).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                // Handle photo fab option click
                val photoFab = view as TextView?
                materialSheetFab.hideSheet()
                // Asks the adapter for the fragment at position 0; if the adapter or the result is
                // not of the expected type, the as? casts give null and no photo is requested.
                val activityEditFragment = (findViewById<ViewPager2>(R.id.pager).adapter as? ActivityEditPagerAdapter)?.createFragment(0) as? ActivityEditFragment
                activityEditFragment?.requestTakePhoto()
            }
        })

        findViewById<TextView>(R.id.add_gallery_image).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                // Handle image fab option click
                val imageFab = view as TextView?
                materialSheetFab.hideSheet()
                // Same lookup as the photo option, but asks the fragment to pick an existing image
                // instead of taking one.
                val activityEditFragment = (findViewById<ViewPager2>(R.id.pager).adapter as? ActivityEditPagerAdapter)?.createFragment(0) as? ActivityEditFragment
                activityEditFragment?.requestChoosePhoto()
            }
        })
    }

    /**
     * {@inheritDoc}
     */
    override fun onBackPressed() {
        // The back button is ignored
    }

    /**
     * Ask the user if he wants to save his changes
     */
    private fun askToSave() {
        // Acts only when the pager holds exactly one page; with any other count, pressing Up does
        // nothing.
        if (activityEditPagerAdapter!!.itemCount == 1) {
            val activityFragment = activityEditPagerAdapter!!.getItem(0) as ActivityEditFragment
            // With unsaved changes, the user picks between saving through the fragment and
            // discarding then leaving. "Yes" only calls saveActivity, so what happens next is up
            // to the fragment.
            if (activityFragment.hasChanges()) {
                AlertDialog.Builder(this)
                        .setMessage(AppState.getString(R.string.activity_edit_exit_save_question))
                        .setPositiveButton(
                                R.string.dialog_yes
                        ) { dialog, which -> activityFragment.saveActivity() }
                        .setNegativeButton(
                                R.string.dialog_no
                        ) { dialog, which ->
                            viewModel.discardChanges(isNew)
                            // Finishes this screen and returns to its declared parent activity.
                            NavUtils.navigateUpFromSameTask(this@ActivityEditActivity)
                        }.create().show()
            } else {
                // Nothing was changed, so the edits are discarded and the screen is left without
                // asking.
                viewModel.discardChanges(isNew)
                NavUtils.navigateUpFromSameTask(this)
            }
        }
    }

    /**
     * {@inheritDoc}
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.activity_edit, menu)
        // The items inflated here are shown or hidden later in onPrepareOptionsMenu, which runs
        // again after invalidateOptionsMenu.
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * {@inheritDoc}
     */
    override fun onPrepareOptionsMenu(menu: Menu?): Boolean {
        if (menu != null) {
            // Exactly one of save and locked is visible: save when editing is allowed, the locked
            // marker otherwise.
            menu.findItem(R.id.save).isVisible = canEditActivity
            menu.findItem(R.id.locked).isVisible = !canEditActivity
        }
        // Returning true lets the menu be displayed.
        return true
    }

    /**
     * {@inheritDoc}
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // The Up button goes through the save prompt; returning true consumes it, so the
            // default up navigation is skipped.
            android.R.id.home -> {
                askToSave()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }

    }

    /**
     * {@inheritDoc}
     */
    override val logger: Logger
        get() = LoggerFactory.getLogger(ActivityEditActivity::class.java)

    /**
     * Otto delivers posted ApiErrorEvents here, and handling is passed on to the inherited
     * handler.
     */
    @Subscribe
        /**
         * {@inheritDoc}
         */
    fun onApiErrorEvent(event: ApiErrorEvent) {
        handleApiErrorReceived(event)
    }

    /**
     * Notification events from the bus are passed on to the inherited handler in the same way.
     */
    @Subscribe
    fun onGeneralNotificationReceivedEvent(event: GeneralNotificationReceivedEvent) {
        handleGeneralNotificationReceived(event)
    }

}
