/*
 * Shows a PDF attachment whose relative path arrives as an intent extra set by the companion
 * intent builder. The path is resolved inside the attachments folder of the app files directory,
 * the action and status bars are recolored, and the file is loaded into the PDFView from the
 * layout passed to the constructor.
 */
package de.dorvibex.mm.ui

import android.content.Context
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.github.barteksc.pdfviewer.PDFView
import de.dorvibex.mm.R
import de.dorvibex.mm.core.AppState
import java.io.File
import kotlin.jvm.JvmStatic

class PDFViewerActivity : AppCompatActivity(R.layout.activity_pdf_viewer) {

    /**
     * Re-read from the current intent on every access, so it follows setIntent.
     */
    private val attachmentPath: String?
        get() = intent.getStringExtra(ATTACHMENT_PATH)

    /**
     * Builds a new File on each access; for example, path a.pdf becomes
     * appFilesDirectory/attachments/a.pdf.
     */
    private val attachment: File?
        get() = attachmentPath?.let {
            val appState = AppState.getInstance()
            File(File(appState.appFilesDirectory, "attachments"), it)
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if (attachment == null) {
            finish()
        }

        setup()

        // The layout is set through the constructor argument, so the view exists once
        // super.onCreate has returned.
        findViewById<PDFView>(R.id.pdfView)
            .fromFile(attachment)
            .enableAntialiasing(true)
            .load()
    }

    private fun setup() {
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // The status bar is recolored only inside this block, so nothing changes when there is no
        // action bar.
        supportActionBar?.let { actionBar ->
            actionBar.setBackgroundDrawable(
                ColorDrawable(
                    ContextCompat.getColor(
                        this,
                        R.color.colorAlternatingBackground
                    )
                )
            )

            val statusBarColor = ContextCompat.getColor(
                this,
                R.color.colorAlternatingBackgroundDark
            )
            val window = this.window
            // statusBarColor exists from API 21, and it takes effect only after the window draws
            // system bar backgrounds and translucent status is cleared.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
                window.statusBarColor = statusBarColor
            }
        }
    }

    companion object {

        private const val ATTACHMENT_PATH = "ATTACHMENT_PATH"

        @JvmStatic
        fun intent(context: Context, attachmentPath: String): Intent =
            Intent(context, PDFViewerActivity::class.java).apply {
                putExtra(ATTACHMENT_PATH, attachmentPath)
            }
    }
}
