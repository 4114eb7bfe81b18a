/*
 * Hosts CopyFaultsAmountFragment, where the number of copies is entered, and hands it the
 * launching intent's extras unchanged as its arguments. Without extras it logs a warning and
 * finishes. The up button finishes at once unless the fragment reports changes, in which case it
 * asks first.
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

class CopyFaultsAmountActivity : BaseActivity() {

    /**
     * Assigned in onCreate only after the extras check passes.
     */
    lateinit var fragment: CopyFaultsAmountFragment

    override val logger: Logger
        get() = LoggerFactory.getLogger(CopyFaultsAmountActivity::class.java)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_copy_faults_amount)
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
        supportActionBar!!.setTitle(R.string.title_copy_fault_amount)

        val extras = intent.extras

        if (extras == null) {
            // we can't continue without an id
            log().warn(logger, "IntentExtras are null. Can't continue without FaultId")
            finish()
            return
        }

        // A new fragment is created on each onCreate and replaces whatever sits in the content
        // container.
        fragment = CopyFaultsAmountFragment()
        fragment.arguments = extras
        supportFragmentManager.beginTransaction().replace(R.id.content_fragment, fragment).commit()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                // The fragment reports changes when the field is not exactly 1. For example, "3"
                // or an empty field opens the dialog, while "1" finishes at once.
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

                // Returning true keeps the superclass from handling home a second time.
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }
}
