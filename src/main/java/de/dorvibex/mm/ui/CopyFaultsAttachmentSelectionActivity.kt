/*
 * Third step of the copy flow. It hosts CopyAttachmentsListFragment and passes on the incoming
 * extras, which carry the fault id, copy amount and structure id or ids, as the fragment's
 * arguments. Missing extras cause a logged warning and an immediate finish. The up button asks
 * before leaving only when the fragment reports changes.
 */
package de.dorvibex.mm.ui

import android.app.AlertDialog
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.view.MenuItem
import android.view.WindowManager
import androidx.core.content.ContextCompat
import de.dorvibex.mm.R
import de.dorvibex.mm.core.AppState
import org.slf4j.Logger
import org.slf4j.LoggerFactory

class CopyFaultsAttachmentSelectionActivity : BaseActivity() {

    /**
     * Assigned in onCreate only after the extras check.
     */
    lateinit var fragment: CopyAttachmentsListFragment

    override val logger: Logger
        get() = LoggerFactory.getLogger(CopyFaultsAttachmentSelectionActivity::class.java)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_copy_faults_attachment_selection)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        val colorInt = ContextCompat.getColor(this, R.color.colorAlternatingBackground)
        val colorDrawable = ColorDrawable(colorInt)
        supportActionBar!!.setBackgroundDrawable(colorDrawable)
        val window = this.window
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            window.statusBarColor = colorInt
        }
        supportActionBar!!.setTitle(R.string.main_tab_title_attachments)

        val extras = intent.extras

        if (extras == null) {
            // we can't continue without an id
            log().warn(logger, "IntentExtras are null. Can't continue without FaultId")
            finish()
            return
        }

        // The whole extras bundle becomes the fragment's arguments, so any key the structure step
        // added reaches the fragment unchanged.
        fragment = CopyAttachmentsListFragment()
        fragment.arguments = extras
        supportFragmentManager.beginTransaction().replace(R.id.content_fragment, fragment).commit()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                // The fragment's hasChanges decides between finishing directly and asking with a
                // yes/no dialog. "Yes" finishes and "No" only closes the dialog.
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

                // The home press is handled here in both branches.
                return true
            }
        }
        // Items other than home go to the superclass.
        return super.onOptionsItemSelected(item)
    }
}
