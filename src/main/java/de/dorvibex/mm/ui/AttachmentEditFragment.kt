/*
 * Edits or shows one stored attachment, chosen by the required ATTACHMENT_ID argument. onCreate
 * loads the entity and starts the document-type loader, and later callbacks depend on that load
 * having succeeded. onCreateView binds and fills the fields, and it locks them when the attachment
 * has a positive mmId. The loader callback fills the spinner and picks a selection. Scribble,
 * share and save come from the menu. Scribble and save both call saveChanges, which copies the
 * fields back into the entity, updates it through the dao session and posts a list refresh.
 */
package de.dorvibex.mm.ui

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.FileProvider
import androidx.loader.app.LoaderManager
import androidx.loader.content.Loader

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick

import com.bumptech.glide.Glide

import de.dorvibex.mm.R
import de.dorvibex.mm.core.AppState
import de.dorvibex.mm.core.constants.AttachmentType
import de.dorvibex.mm.core.events.AttachmentListRefreshRequestedEvent
import de.dorvibex.mm.core.extensions.setSelectionSafe
import de.dorvibex.mm.core.extensions.setSelectionSafeWithDelay
import de.dorvibex.mm.data.loaders.DocumentTypeLoader
import de.dorvibex.mm.data.models.Attachment
import de.dorvibex.mm.data.models.AttachmentScribbleLayerDao
import de.dorvibex.mm.data.models.DocumentType
import de.dorvibex.mm.ui.adapters.DocumentTypeSpinnerAdapter
import de.dorvibex.mm.ui.controllers.SpinnerUtil
import de.dorvibex.mm.ui.widgets.ExtendedSpinner
import de.dorvibex.mm.util.ImageViewUtil
import de.dorvibex.mm.util.ViewUtil

import java.io.File

import org.slf4j.Logger
import org.slf4j.LoggerFactory

class AttachmentEditFragment : BaseFragment() {

    companion object {
        private val LOG = LoggerFactory.getLogger(AttachmentEditFragment::class.java)
        /**
         * Identifies the document-type loader within this fragment's LoaderManager, so initLoader
         * reconnects to it instead of creating a second one.
         */
        private const val DOCUMENT_TYPE_LOADER_ID = 14000
    }

    @JvmField
    @BindView(R.id.title)
    var txtTitle: EditText? = null

    @JvmField
    @BindView(R.id.file_name)
    var txtFileName: EditText? = null

    @JvmField
    @BindView(R.id.comment)
    var txtComment: EditText? = null

    @JvmField
    @BindView(R.id.preview)
    var imgPreview: ImageView? = null

    @JvmField
    @BindView(R.id.documentType_label)
    var documentTypeLabel: TextView? = null

    @BindView(R.id.documentTypeSpinner)
    lateinit var documentTypeSpinner: ExtendedSpinner

    @JvmField
    @BindView(R.id.imageViewScribbleIcon)
    var scribbleIcon: ImageView? = null

    /**
     * Null until onCreate loads it, and it stays null if no row matches. The !! uses below rely on
     * onCreate having returned early in that case.
     */
    private var attachment: Attachment? = null

    @OnClick(R.id.documentType_clearButton)
    fun clearDocumentType() {
        // Moves the spinner back to its first position, and saveChanges later reads whatever id
        // sits there.
        documentTypeSpinner.programmaticallySetPosition(0)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (!requireArguments().containsKey("ATTACHMENT_ID")) throw RuntimeException("Attachment Id is required!")

        // Read only after the key check, so a missing key fails loudly instead of loading an id
        // read as 0.
        val attachmentId = requireArguments().getLong("ATTACHMENT_ID")
        attachment = AppState.getInstance().daoSession.attachmentDao.load(attachmentId)

        // finish() does not stop the fragment from carrying on, so the rest of setup is skipped
        // and the view is not built while the attachment is null.
        if (attachment == null) {
            requireActivity().finish()
            return
        }

        setHasOptionsMenu(true)
        // The arguments bundle is handed on as loader args; the callback below builds the loader
        // without using it.
        LoaderManager.getInstance(this).initLoader(DOCUMENT_TYPE_LOADER_ID, arguments, documentTypeLoaderCallback)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Matches the early return in onCreate: with no attachment, no view is built.
        if (attachment == null) return null
        val rootView = inflater.inflate(R.layout.fragment_attachment_edit, null, false)
        // The @BindView fields stay null until this bind, so every use of them must come after it.
        unbinder = ButterKnife.bind(this, rootView)

        // An attachment with mmId above 0 is read-only, for example mmId 5; mmId 0 stays editable.
        // onPrepareOptionsMenu applies the same rule to the menu.
        val readOnly = attachment!!.mmId > 0

        ViewUtil.setReadOnlyStatus(txtTitle, readOnly)
        ViewUtil.setReadOnlyStatus(txtFileName, readOnly)
        ViewUtil.setReadOnlyStatus(txtComment, readOnly)
        ViewUtil.setReadOnlyStatus(documentTypeSpinner, readOnly)

        txtTitle!!.setText(attachment!!.title)
        txtFileName!!.setText(attachment!!.fileName)
        txtComment!!.setText(attachment!!.comment)
        documentTypeLabel!!.setText(R.string.document_type_title)

        if (readOnly)
            (activity as AttachmentEditActivity).setSupportActionBarTitle(getString(R.string.title_attachment_show));

        if (readOnly) {
            // In read-only mode, an empty comment is shown as a single space.
            if (TextUtils.isEmpty(this.attachment!!.comment)) {
                txtComment!!.setText(" ")
            }
        }

        // path is relative to the attachments directory, and the preview is loaded only when it is
        // non-empty.
        if (!TextUtils.isEmpty(this.attachment!!.path)) {
            Glide.with(requireActivity())
                .load(File(AppState.getInstance().directories.attachmentsDirectory, this.attachment!!.path))
                .into(imgPreview!!)
        }

        checkAndSetScribbleIcon()
        return rootView
    }

    /**
     * Shows the icon when at least one scribble layer row points at this attachment id, and hides
     * it otherwise.
     */
    private fun checkAndSetScribbleIcon() {
        if (attachment == null) return
        if (AppState.getInstance().daoSession.attachmentScribbleLayerDao.queryBuilder()
                .where(AttachmentScribbleLayerDao.Properties.AttachmentId.eq(attachment!!.id))
                .list().size > 0) {
            scribbleIcon!!.visibility = View.VISIBLE
        }
        else
        {
            scribbleIcon!!.visibility = View.GONE
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs again here, so returning from the scribble editor refreshes the icon.
        checkAndSetScribbleIcon()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The scribble view opened from the menu returns the drawn strokes here.
        if (requestCode == ImageViewUtil.REQUEST_EDIT_IMAGE && resultCode == android.app.Activity.RESULT_OK && data != null) {
            ImageViewUtil.processResult(data)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.attachment_edit, menu)

        menu.findItem(R.id.scribbleEdit)?.run {
            // Audio attachments get no scribble entry.
            isVisible = attachment!!.type != AttachmentType.AUDIO
        }

        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.scribbleEdit -> {
                // Field edits are written first, so they are stored before the scribble screen
                // opens.
                saveChanges()
                ImageViewUtil.openScribbleViewForResult(attachment, context, this, true)
            }

            R.id.share -> {
                shareImage()
            }

            R.id.save -> {
                saveChanges()
                // saveChanges has already posted an immediate refresh; this second one is posted
                // delayed, before the activity closes.
                AppState.getInstance().eventBus.postDelayed(AttachmentListRefreshRequestedEvent())
                requireActivity().finish()

                return true
            }
        }

        return super.onOptionsItemSelected(item)
    }

    private fun shareImage() {
        val directory = AppState.getInstance().directories.attachmentsDirectory
        // getUriForFile throws IllegalArgumentException if this file lies outside the paths
        // configured for the provider authority.
        val file = File(directory, attachment!!.path)
        val shareIntent = Intent()
        val photoURI: Uri = FileProvider.getUriForFile(requireContext(),
            requireContext().getString(R.string.file_provider_authority),
            file)
        shareIntent.action = Intent.ACTION_SEND
        shareIntent.putExtra(Intent.EXTRA_STREAM, photoURI)
        shareIntent.type = "image/*"

        startActivity(Intent.createChooser(shareIntent, null))
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        // The same mmId rule as readOnly: with mmId above 0, save is hidden and the locked item is
        // shown.
        val mode = attachment!!.mmId > 0
        val saveItem = menu.findItem(R.id.save)
        val infoItem = menu.findItem(R.id.locked)

        saveItem.isVisible = !mode
        infoItem.isVisible = mode
        super.onPrepareOptionsMenu(menu)
    }

    private val documentTypeLoaderCallback = object : LoaderManager.LoaderCallbacks<List<DocumentType>> {

        override fun onCreateLoader(id: Int, args: Bundle?): Loader<List<DocumentType>> {
            return DocumentTypeLoader.Builder().build(activity)
        }

        override fun onLoadFinished(loader: Loader<List<DocumentType>>, data: List<DocumentType>?) {
            // With no stored type, the current spinner position is kept, raised to 0 when nothing
            // is selected (for example -1 becomes 0). With a stored type, the fallback is 0.
            var selPosition = if (attachment!!.documentTypeId == null) maxOf(documentTypeSpinner.selectedItemPosition, 0) else 0
            if (data.isNullOrEmpty()) {
                // An empty or null result leaves the spinner with no adapter.
                documentTypeSpinner.adapter = null
            } else {
                documentTypeSpinner.adapter = DocumentTypeSpinnerAdapter(requireActivity(), data)
                if (attachment!!.documentTypeId != null) {
                    documentTypeSpinner.setSelectionSafeWithDelay(attachment!!.documentTypeId!!)
                    // The in-memory id is cleared after the first delivery. A later delivery then
                    // keeps the spinner's current position instead of applying the id again, and
                    // saveChanges writes the spinner's id back.
                    attachment!!.documentTypeId = null
                } else {
                    documentTypeSpinner.setSelectionSafe(selPosition)
                    // Stores the id of the item at selPosition, for example the first item's id
                    // when selPosition is 0.
                    attachment!!.documentTypeId = documentTypeSpinner.adapter.getItemId(selPosition)
                }
            }
        }

        override fun onLoaderReset(loader: Loader<List<DocumentType>>) {
        }
    }

    override fun getLogger(): Logger {
        return LOG
    }

    private fun saveChanges() {
        // Empty fields are saved as null, for example a cleared title. A text of only spaces is
        // not empty and is kept as typed.
        val comment = if (!TextUtils.isEmpty(txtComment!!.text)) txtComment!!.text.toString() else null
        val fileName = if (!TextUtils.isEmpty(txtFileName!!.text)) txtFileName!!.text.toString() else null
        val title = if (!TextUtils.isEmpty(txtTitle!!.text)) txtTitle!!.text.toString() else null
        val documentTypeId = SpinnerUtil.getSelectedItemId(documentTypeSpinner)

        attachment!!.comment = comment
        attachment!!.fileName = fileName
        attachment!!.title = title
        attachment!!.documentTypeId = documentTypeId

        // Writes the whole entity, including the document type id taken from the spinner, and only
        // then posts the refresh event.
        AppState.getInstance().daoSession.update(attachment)
        AppState.getInstance().eventBus.post(AttachmentListRefreshRequestedEvent())
    }
}
