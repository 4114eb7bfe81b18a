/*
 * Second step of the copy flow: it shows a StructureListCheckboxFragment, reads the fault id, copy
 * amount and single-structure flag from the launching intent, and its next-step menu item passes
 * the chosen structure id or ids on to CopyFaultsAttachmentSelectionActivity. onCreate has to fill
 * the fields before the menu provider is registered, because the menu callback reads them. The
 * fragment instance is created when the activity is built, so both the menu callback and the home
 * handler read the same fragment's selection and change state.
 */
package de.dorvibex.mm.ui

import android.app.AlertDialog
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.WindowManager
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.core.view.MenuProvider
import androidx.lifecycle.Lifecycle
import de.dorvibex.mm.R
import de.dorvibex.mm.core.AppState
import de.dorvibex.mm.data.models.Structure
import de.dorvibex.mm.data.models.StructureModel
import org.slf4j.Logger
import org.slf4j.LoggerFactory

class CopyFaultStructureActivity: BaseActivity() {

    /**
     * Created in the init block, so it exists even when onCreate finishes early for missing
     * extras.
     */
    private lateinit var fragment: StructureListCheckboxFragment
    /**
     * Set from the extras in onCreate and copied into the next intent as FAULT_ID.
     */
    private var faultId: Long? = null
    /**
     * When true the next step takes one selected structure; otherwise it takes every checked
     * structure.
     */
    private var singleStructure = false
    private var amount = 1

    override val logger: Logger
        get() = LoggerFactory.getLogger(CopyFaultsOptionsActivity::class.java)

    init {
        fragment = StructureListCheckboxFragment()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_copy_fault_structure)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        val colorInt = ContextCompat.getColor(this, R.color.colorAlternatingBackground)
        val colorDrawable = ColorDrawable(colorInt)
        supportActionBar!!.setBackgroundDrawable(colorDrawable)
        val window = this.window
        // The bar-background flag and statusBarColor exist only from API 21. Clearing the
        // translucent-status flag lets the solid color show.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            window.statusBarColor = colorInt
        }
        supportActionBar!!.setTitle(R.string.field_name_structure)

        val extras = intent.extras

        if (extras == null) {
            // we can't continue without an id
            log().warn(logger, "IntentExtras are null. Can't continue without FaultId")
            finish()
            return
        }

        // Bundle.getLong and getInt return 0 for a missing key, so faultId is not null after this
        // line even if FAULT_ID was never sent.
        faultId = extras.getLong("FAULT_ID")
        amount = extras.getInt("COPY_AMOUNT")
        singleStructure = extras.getBoolean("SINGLE_STRUCTURE", false)
        // Written into the same bundle that becomes the fragment's arguments below, so the
        // fragment gets this flag along with all of the launcher's keys.
        extras.putBoolean("IGNORE_FILTER_STRUCTURE", true)

        setupMenuActions()

        fragment.setArguments(extras)
        supportFragmentManager.beginTransaction().replace(R.id.content_fragment, fragment).commit()
    }

    private fun setupMenuActions() {
        // Bound to this activity's lifecycle at RESUMED, so the menu item is added on resume and
        // removed when the activity pauses.
        this.addMenuProvider(object : MenuProvider {
            override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
                menuInflater.inflate(R.menu.copy_faults, menu)
            }

            override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
                when (menuItem.itemId) {
                    R.id.menu_copy_faults_next_step -> {
                        // validate the selection and pass the structure ids on to the attachment step
                        val intent = Intent(applicationContext, CopyFaultsAttachmentSelectionActivity::class.java)
                        intent.putExtra("FAULT_ID", faultId)
                        intent.putExtra("COPY_AMOUNT", amount)
                        if (singleStructure) {
                            // The current selection wins. If selectedStructure is null but
                            // lastSelectedStructure is set, the last selected one is sent instead.
                            var structure: Structure? = null
                            if (fragment.selectedStructure != null)
                                structure = fragment.selectedStructure
                            else if (fragment.lastSelectedStructure != null)
                                structure = fragment.lastSelectedStructure
                            if (structure != null) {
                                intent.putExtra("STRUCTURE_ID", structure.id)
                                startActivity(intent)
                            } else
                                Toast.makeText(applicationContext, R.string.toast_select_at_least_one_structure, Toast.LENGTH_LONG).show()
                        } else {
                            if (fragment.checkStructures.size > 0) {
                                // The array is sized to the checked count and filled in iteration
                                // order. For example, three checked models with structure ids 4, 9
                                // and 12 give STRUCTURE_IDS [4, 9, 12]. A model whose structure or
                                // id is null throws at the double-bang unwrap.
                                val structureIds = LongArray(fragment.checkStructures.size)
                                for ((counter, obj) in fragment.checkStructures.withIndex()) {
                                    val model = obj as StructureModel
                                    structureIds[counter] = model.structure!!.id!!
                                }
                                intent.putExtra("STRUCTURE_IDS", structureIds)
                                startActivity(intent)
                            } else
                                Toast.makeText(applicationContext, R.string.toast_select_at_least_one_structure, Toast.LENGTH_LONG).show()
                        }
                        // The item counts as handled even when only the toast was shown.
                        return true
                    }
                }
                // Other item ids fall through to the other menu handlers and to
                // onOptionsItemSelected.
                return false
            }
        }, this, Lifecycle.State.RESUMED)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {

                // Up navigation asks for confirmation only when the fragment reports changes.
                // "Yes" finishes the activity and "No" only closes the dialog.
                if (fragment.hasChanges()) {
                    val activity = this
                    val alertDialog = AlertDialog.Builder(this)
                        .setMessage(AppState.getString(R.string.message_cancel_action))
                        .setPositiveButton(R.string.dialog_yes) { _, _ -> activity.finish() }
                        .setNegativeButton(R.string.dialog_no) { _, _ -> }
                        .create()

                    alertDialog.show()
                } else
                    finish()

                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

}
