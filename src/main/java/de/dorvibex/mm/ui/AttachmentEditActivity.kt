/*
 * Puts an AttachmentEditFragment into the activity's content area on first creation and passes all
 * intent extras as its arguments. It also gives the action bar an up arrow and a title, and the up
 * arrow finishes the activity.
 */
package de.dorvibex.mm.ui

import android.os.Bundle
import android.view.MenuItem
import de.dorvibex.mm.R
import org.slf4j.Logger
import org.slf4j.LoggerFactory

/**
 * Hosts [AttachmentEditFragment] for the attachment named by the extra "ATTACHMENT_ID"; the
 * extras are handed to the fragment as its arguments.
 */
class AttachmentEditActivity : BaseActivity() {

    companion object {
        private val LOG = LoggerFactory.getLogger(AttachmentEditActivity::class.java)
    }

    override val logger: Logger
        get() = LOG

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setTitle(R.string.attachment_metadata)

        // After a recreation the fragment manager restores the fragment itself.
        if (savedInstanceState == null) {
            val fragment = AttachmentEditFragment()
            // Without extras an empty Bundle is used, so the fragment always has arguments to
            // read.
            fragment.arguments = intent.extras ?: Bundle()
            supportFragmentManager.beginTransaction().replace(android.R.id.content, fragment).commit()
        }
    }

    fun setSupportActionBarTitle(title: String) {
        // Does nothing when the activity has no action bar.
        supportActionBar?.title = title
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}
