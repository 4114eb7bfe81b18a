/*
 * Entry screen of the copy flow. It styles the action bar and status bar, then hosts
 * CopyFaultsOptionsFragment with the launching intent's extras as its arguments. Without extras it
 * logs a warning and finishes. Unlike the later steps, the up button finishes at once with no
 * confirmation.
 */
package de.dorvibex.mm.ui

import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.view.MenuItem
import android.view.WindowManager
import androidx.core.content.ContextCompat
import de.dorvibex.mm.R
import org.slf4j.Logger
import org.slf4j.LoggerFactory

class CopyFaultsOptionsActivity : BaseActivity() {

    override val logger: Logger
        get() = LoggerFactory.getLogger(CopyFaultsOptionsActivity::class.java)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_copy_faults_options)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)

        val colorInt = ContextCompat.getColor(this, R.color.colorAlternatingBackground)
        val colorDrawable = ColorDrawable(colorInt)
        supportActionBar!!.setBackgroundDrawable(colorDrawable)

        supportActionBar!!.setTitle(R.string.title_copy_faults)
        val window = this.window

        // The bar-background flag and statusBarColor exist only from API 21. Clearing translucency
        // lets the solid color show.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            window.statusBarColor = colorInt
        }

        val extras = intent.extras

        if (extras == null) {
            // we can't continue without an id
            log().warn(logger, "IntentExtras are null. Can't continue without FaultId")
            finish()
            return
        }

        // Held only as a local, since nothing else in this activity reads the fragment again.
        val fragment = CopyFaultsOptionsFragment()
        fragment.arguments = extras
        supportFragmentManager.beginTransaction().replace(R.id.content_fragment, fragment).commit()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                // Up always finishes without asking, because no change state is checked here.
                finish()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }
}
