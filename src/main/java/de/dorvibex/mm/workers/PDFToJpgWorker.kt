/*
 * Defines a background WorkManager job keyed by an attachment id, plus a routine that renders a
 * PDF page onto a white bitmap, writes it as a WEBP file and repoints the attachment record at
 * that image. doWork reads the id from the input data, loads the attachment through the DAO
 * session, resolves its file in the attachments directory and reports success. create builds the
 * request, storing the id under ATTACHMENT.
 */
package de.dorvibex.mm.workers

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color

import androidx.work.CoroutineWorker
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkerParameters
import androidx.work.workDataOf

import com.radaee.pdf.Matrix
import com.radaee.pdf.Page

import de.dorvibex.mm.core.AppState
import de.dorvibex.mm.core.constants.AttachmentType
import de.dorvibex.mm.core.events.AttachmentListRefreshRequestedEvent
import de.dorvibex.mm.core.extensions.HasDao
import de.dorvibex.mm.data.models.Attachment
import de.dorvibex.mm.util.Logging

import java.io.File
import java.io.IOException
import java.util.UUID

import org.slf4j.Logger
import org.slf4j.LoggerFactory

class PDFToJpgWorker(context: Context, parameters: WorkerParameters) :
    CoroutineWorker(context, parameters), HasDao {

    /**
     * Read from AppState on every access rather than cached.
     */
    private val attachmentsDirectory: File
        get() {
            return AppState.getInstance().getDirectories()
                .attachmentsDirectory
        }

    override suspend fun doWork(): Result {
        // A request without this key yields id 0, which is still passed to load.
        val attachmentId = inputData.getLong(ATTACHMENT, 0)
        val attachment = daoSession.getAttachmentDao().load(attachmentId)
        val pdfFile = File(attachmentsDirectory, attachment.path)
        return Result.success()
    }

    /**
     * Width and height are in bitmap pixels and are truncated to Int. With a null page nothing is
     * rendered or closed, but a blank white image is still written and the record updated.
     */
    private fun convertToJpg(attachment: Attachment, page: Page?, width: Float, height: Float) {
        try {
            val pageImage =
                Bitmap.createBitmap(width.toInt(), height.toInt(), Bitmap.Config.ARGB_8888)

            // A new ARGB_8888 bitmap starts transparent, so areas the page does not paint stay
            // white.
            pageImage.eraseColor(Color.WHITE)
            // Flip vertically: PDF coordinates grow upwards, bitmap rows grow downwards
            page?.RenderToBmp(pageImage, Matrix(1f, -1f, 0f, height))
            val jpgFile = File(attachmentsDirectory, UUID.randomUUID().toString() + ".webp")

            jpgFile.outputStream().use {
                pageImage.compress(Bitmap.CompressFormat.WEBP, 100, it)
            }

            // The record changes only after the image is written, so an IOException leaves it
            // pointing at the old file.
            attachment.setMimeType("image/webp")
            attachment.setType(AttachmentType.IMAGE)
            attachment.setPath(jpgFile.name)
            attachment.update()
        } catch (e: OutOfMemoryError) {
            Logging.error(LOG, "Converting PDF failed for width=$width height=$height", e)
            // Retry with a smaller bitmap
            convertToJpg(attachment, page, width / 1.5f, height / 1.5f)
        } catch (e: IOException) {
            Logging.error(
                LOG,
                "Failed to convert pdf to jpg for attachment={}, width={}, height={}",
                attachment.id,
                width,
                height,
            )
        } finally {
            // Runs after success and after either caught failure, so the refresh event is posted
            // in each of those cases.
            page?.Close()
            val eventBus = AppState.getInstance().eventBus
            eventBus.post(AttachmentListRefreshRequestedEvent())
        }
    }

    companion object {
        private val LOG: Logger = LoggerFactory.getLogger(PDFToJpgWorker::class.java)

        const val ATTACHMENT = "attachment"

        fun create(attachmentId: Long): OneTimeWorkRequest =
            OneTimeWorkRequest.Builder(PDFToJpgWorker::class.java)
                .setInputData(workDataOf(ATTACHMENT to attachmentId)).build()
    }
}
