/*
 * Fetches the media for one stored attachment as a WorkManager coroutine job, driven by an
 * attachment id, a download mode, an optional size and the schema name current when the job was
 * queued. create turns a Params into a one-time request that waits for a connected network, and
 * Params packs its fields into the Data that doWork reads back. doWork loads the attachment from
 * the DAO on the IO dispatcher and rejects stale or pointless jobs. It may raise the mode from the
 * automatic-download preference, then either hands off to downloadPlan or sizes and downloads the
 * file itself. Both paths turn API errors into warning events, reload the attachment to post its
 * new download status, and succeed only when the main download returned true.
 */
package de.dorvibex.mm.workers

import android.content.Context
import android.net.ConnectivityManager
import androidx.work.Constraints
import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import com.bumptech.glide.Glide
import de.dorvibex.mm.R
import de.dorvibex.mm.api.IAttachments
import de.dorvibex.mm.api.controllers.ApiAttachmentController
import de.dorvibex.mm.api.controllers.ApiVersionController
import de.dorvibex.mm.core.AppState
import de.dorvibex.mm.core.constants.AttachmentType
import de.dorvibex.mm.core.constants.HttpStatus
import de.dorvibex.mm.core.constants.ImageValues
import de.dorvibex.mm.core.events.AttachmentDownloadStatusChangedEvent
import de.dorvibex.mm.core.events.GeneralNotificationReceivedEvent
import de.dorvibex.mm.core.exceptions.ApiException
import de.dorvibex.mm.core.extensions.HasDao
import de.dorvibex.mm.dagger.Injector
import de.dorvibex.mm.data.models.Attachment
import de.dorvibex.mm.repositories.HasSettingsRepository
import de.dorvibex.mm.services.AttachmentZipDownloadService
import de.dorvibex.mm.util.Logging
import de.dorvibex.mm.util.ZipUtil
import java.io.File
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext
import org.slf4j.LoggerFactory

// Download modes: 1 = thumbnail, 2 = image, 3 = full
class AttachmentsDownloadWorker(
    appContext: Context,
    parameters: WorkerParameters
) : CoroutineWorker(appContext, parameters), HasDao, HasSettingsRepository {

    companion object {
        private val LOG = LoggerFactory.getLogger(AttachmentsDownloadWorker::class.java)

        /**
         * These keys are shared by Params.outPutData when writing and by doWork when reading, so
         * renaming one side alone makes doWork fall back to its defaults.
         */
        private const val ATTACHMENT_ID = "attachmentId"
        private const val DOWNLOAD_MODE = "downloadMode"
        private const val HEIGHT = "height"
        private const val WIDTH = "width"
        private const val SCHEMA = "schema"

        /**
         * The CONNECTED constraint keeps WorkManager from starting the job until some network is
         * available; the Wi-Fi choice is made later inside doWork.
         */
        @JvmStatic
        fun create(params: Params): OneTimeWorkRequest = OneTimeWorkRequest.Builder(AttachmentsDownloadWorker::class.java)
            .setInputData(params.outPutData)
            .setConstraints(
                Constraints.Builder()
                    .setRequiredNetworkType(NetworkType.CONNECTED)
                    .build()
            )
            .build()

        /**
         * A null field is still put into the Data. doWork reads it back as its default: 0 for
         * downloadMode, -1 for height and width, and null for schema.
         */
        data class Params @JvmOverloads constructor(
            val attachmentId: Long,
            private val downloadMode: Int? = null,
            private val height: Int? = null,
            private val width: Int? = null,
            private val schema: String? = null
        ) {
            // Built anew on each read from the current field values.
            val outPutData: Data
                get() {
                    return workDataOf(
                        ATTACHMENT_ID to attachmentId,
                        DOWNLOAD_MODE to downloadMode,
                        HEIGHT to height,
                        WIDTH to width,
                        SCHEMA to schema
                    )
                }
        }
    }

    /**
     * A new File is built on each access and the folder is not created here; the thumbnail
     * download receives it as its target.
     */
    private val thumbnailFolder: File
        get() = File(
            AppState.getInstance().getAppFilesDirectory(),
            "thumbnails"
        )

    private val api: IAttachments
        get() = AppState.getInstance().getService(IAttachments::class.java)

    override suspend fun doWork(): Result {
        val preferences = AppState.getInstance().session
            .getUserPreferences(applicationContext)
        // A job queued without a schema carries null, which never equals the String read here, so
        // it stops at the schema check.
        val userSchema = preferences.getString(
            "SELECTED_SCHEMA_NAME",
            ""
        )
        // The default 0 stands for a missing id and ends the job as failure just below.
        val attachmentId = inputData.getLong(ATTACHMENT_ID, 0)
        var downloadMode = inputData.getInt(DOWNLOAD_MODE, 0)
        // -1 means no size was requested; the legacy path treats -1 for both sides as "use the
        // size from settings".
        var height = inputData.getInt(HEIGHT, -1)
        var width = inputData.getInt(WIDTH, -1)
        val schema = inputData.getString(SCHEMA)

        if (attachmentId == 0L) {
            return Result.failure()
        }

        // A missing database row also ends in failure.
        val attachment = getAttachmentAsync(attachmentId).await() ?: return Result.failure()

        if (userSchema != schema) {
            Logging.warn(
                LOG,
                "Attachment ${attachment.id} cannot be downloaded since the Schema changed"
            )
            return Result.failure()
        }

        Logging.info(
            LOG,
            "Worker inputData[attachmentId=$attachmentId," +
                        " downloadMode=$downloadMode, height=$height, width=$width]"
        )

        ApiVersionController.load()

        // If full download has been done before we can early out
        if (attachment.downloadStatus == 9) {
            // Returns failure rather than success, so WorkManager records the job as failed even
            // though nothing is wrong with the file.
            Logging.warn(
                LOG,
                "Attachment ${attachment.id} already has download status FULL. No need to load it again"
            )

            return Result.failure()
        }

        // Only audio is refused in thumbnail mode; every other type goes on.
        if (downloadMode == 1) {
            if (attachment.type == AttachmentType.AUDIO) {
                Logging.warn(
                        LOG,
                        "DownloadMode is THUMBNAIL but Attachment ${attachment.id} is not an image. Skipping download"
                )

                return Result.failure()
            }
        }

        // "1" upgrades to mode 2 only on Wi-Fi and "2" upgrades always; any other value leaves the
        // mode as requested. Example: mode 1 with "2" gives mode 2 with alsoThumbnail true.
        val downloadMediaBasedOnDevice = preferences.getString(
                "AUTOMATIC_IMAGE_DOWNLOAD",
                "1"
        )


        var alsoThumbnail = false

        // Full downloads are never changed by the preference.
        if (downloadMode != 3) {
            if (downloadMediaBasedOnDevice == "1") {
                val connectivityManager = applicationContext
                    .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

                // With no active network this is null and counts as not Wi-Fi, so the mode stays
                // unchanged.
                val activeNetwork = connectivityManager.activeNetworkInfo
                val isWifiConn = activeNetwork != null && activeNetwork.type == ConnectivityManager.TYPE_WIFI

                if (isWifiConn) {
                    if (downloadMode == 1) {
                        alsoThumbnail = true
                    }
                    downloadMode = 2
                }
            } else if (downloadMediaBasedOnDevice == "2") {
                if (downloadMode == 1) {
                    alsoThumbnail = true
                }
                downloadMode = 2
            }
        }

        // Works out to "not legacy API and localizable". The infix or evaluates both sides, so the
        // settings repository is always queried.
        if (!(Injector.get().settingsRepository().isUsingLegacyApi() or !attachment.isLocalizable)) {
            return downloadPlan(attachment, downloadMode, height, width)
        }

        // A mode outside 1..3, such as the default 0, matches no branch and keeps the height and
        // width as read.
        when (downloadMode) {
            1 -> {
                height = 100
                width = 100
            }

            2 -> {
                if (height == -1 && width == -1) {
                    // Only when both sides are unset: height -1 with width 300 keeps those values.
                    // The settings index picks an entry from IMAGE_SIZES, which is then split into
                    // height and width.
                    val size = ImageValues.IMAGE_SIZES[Injector.get().settingsRepository().imageDownloadSize]
                    height = ImageValues.getHeight(size)
                    width = ImageValues.getWidth(size)
                }
            }

            3 -> {
                // reset values to zero
                height = 0
                width = 0
            }
        }

        // Makes PDFs also fetch a thumbnail, but only in the non-thumbnail branch below, because
        // mode 1 fetches just the thumbnail.
        if (attachment.mimeType == "application/pdf") {
            alsoThumbnail = true
        }

        var success = false

        try {
            Logging.info(
                LOG,
                "Downloading attachment ${attachment.id} with mmid ${attachment.mmId} in size W=$width H=$height"
            )

            // In mode 1 the result is the thumbnail download alone, always 100 by 100, written
            // into thumbnailFolder.
            if (downloadMode == 1) {
                success = ApiAttachmentController.downloadAttachmentThumbnail(
                    api,
                    thumbnailFolder,
                    attachment,
                    100,
                    100
                )
            } else {
                success = ApiAttachmentController.downloadAttachment(
                        AppState.getInstance(),
                        attachment,
                        height,
                        width
                )

                // This result is ignored, so a failed thumbnail does not change success.
                if (alsoThumbnail) {
                    ApiAttachmentController.downloadAttachmentThumbnail(
                            api,
                            thumbnailFolder,
                            attachment,
                            100,
                            100
                    )
                }
            }

            // Runs only when no ApiException was thrown, so images loaded afterwards are not
            // served from Glide's disk cache.
            Glide.get(applicationContext).clearDiskCache()
        } catch (error: ApiException) {
            Logging.error(LOG, "Error thrown {}", error)

            // Unmapped codes keep the number in front of the general text, e.g. "404: " plus the
            // general message.
            val message = when (error.statusCode) {
                HttpStatus.NOT_AUTHORIZED -> applicationContext.getString(R.string.api_error_401)
                410 -> applicationContext.getString(R.string.api_error_410)
                500 -> applicationContext.getString(R.string.api_error_500)
                else -> "${error.statusCode}: ${applicationContext
                    .getString(R.string.api_error_attachment_general)}"
            }

            // Posted from the main dispatcher; success stays false, so the job fails after the
            // status event below.
            withContext(Dispatchers.Main) {
                AppState.getInstance().eventBus
                    .postDelayed(GeneralNotificationReceivedEvent.warn(message))
            }
        }

        // Reloads the row to read the status written during the download; the event is posted
        // whether or not the download succeeded.
        val downloadedAttachment = getAttachmentAsync(attachment.id).await()

        downloadedAttachment?.let {
             AppState.getInstance().eventBus.post(
                 AttachmentDownloadStatusChangedEvent(
                     attachment.id,
                     it.downloadStatus
                 )
             )
        }

        return if (success) Result.success() else Result.failure()
    }

    /**
     * withContext waits for its child coroutines, so the returned Deferred has already finished
     * and the caller's await only hands back the loaded row or null.
     */
    private suspend fun getAttachmentAsync(
        forId: Long
    ) = withContext(Dispatchers.IO) {
        async {
            daoSession.attachmentDao.load(forId)
        }
    }

    // Download path for the non-legacy API with localizable attachments
    private suspend fun downloadPlan(
        forAttachment: Attachment,
        downloadMode: Int,
        height: Int,
        width: Int
    ): Result {
        var success = false
        // Local copies shadow the parameters so they can be changed below.
        var height = height
        var width = width
        var downloadMode = downloadMode

        //read the download status of attachment
        if (forAttachment.downloadStatus == 9) {
            // A status of 9 has a zip archive at attachments/<id>.zip and an unpacked folder at
            // attachments/<id>.
            val targetZipDirectory = File(
                    AppState.getInstance().getAppFilesDirectory(),
                    "attachments"
            )
            val zipFolder = File(targetZipDirectory, forAttachment.id.toString())

            //delete a plain file standing in place of the zip folder
            if (zipFolder.exists() && !zipFolder.isDirectory) {
                // Removes a plain file with the folder's name, so the exists check below can only
                // see a real folder.
                zipFolder.delete()
            }

            //if zip folder already exists ->do nothing
            if (zipFolder.exists()) {
                Logging.debug(
                        LOG,
                        "Zip folder for attachment ${forAttachment.id} already exists. No need to download"
                )

                // An unpacked folder ends the job as failure without any download.
                return Result.failure()
            }

            val zipFile = File(targetZipDirectory, "${forAttachment.id}.zip")

            //if zip file exists unzip it
            if (zipFile.exists()) {
                // After a good unzip, control falls through and the download below still runs;
                // with no zip file nothing is unpacked.
                try {
                    withContext(Dispatchers.IO) {
                        ZipUtil.unzip(zipFile, zipFolder)
                    }

                    // Handles ZipUtil returning normally without creating the target folder.
                    if (!zipFolder.exists()) {
                        Logging.error(
                                LOG,
                                "Unzipping the attachment failed without exception: ${zipFile.absolutePath}"
                        )

                        return Result.failure()
                    }
                } catch (e: IOException) {
                    Logging.error(
                            LOG,
                            "Unzipping the attachment failed: ${zipFile.absolutePath} ${e.message}"
                    )

                    return Result.failure()
                }
            }
        }

        // Mode 1 here goes through downloadAttachment at 100 by 100, not through the thumbnail
        // call. Sizes from doWork arrive as read from input, so mode 2 with height -1 or a
        // non-image becomes mode 3.
        if (downloadMode == 1) {
            height = 100
            width = 100
        } else if (
            height <= 0
            || width <= 0
            || forAttachment.type != AttachmentType.IMAGE
        ) {
            downloadMode = 3
        }

        // A fixed entry from IMAGE_SIZES, used only for the small preview in mode 3.
        val size = ImageValues.IMAGE_SIZES[1]

        try {
            Logging.info(
                LOG,
                "Downloading attachment ${forAttachment.id} with mmid ${forAttachment.mmId}"
            )

            if (downloadMode != 3) {
                // download the single image
                success = ApiAttachmentController.downloadAttachment(
                        AppState.getInstance(),
                        forAttachment,
                        height,
                        width
                )
            } else {
                // download the single image but small
                success = ApiAttachmentController.downloadAttachment(
                        AppState.getInstance(),
                        forAttachment,
                        ImageValues.getHeight(size),
                        ImageValues.getWidth(size)
                )

                // success reflects only the small image; the zip download runs later in
                // AttachmentZipDownloadService, and its outcome does not affect this job's Result.
                Logging.info(
                        LOG,
                        "Start downloading attachment ${forAttachment.id} as zip with mmid ${forAttachment.mmId}"
                )

                // start background download job of zip file
                AttachmentZipDownloadService.startDownloadZip(
                        applicationContext,
                        forAttachment.id,
                        forAttachment.dzUrl
                )
            }
        } catch (error: ApiException) {
            // Same mapping as in doWork, but this path does not log the exception.
            val message = when (error.statusCode) {
                HttpStatus.NOT_AUTHORIZED -> applicationContext.getString(R.string.api_error_401)
                410 -> applicationContext.getString(R.string.api_error_410)
                500 -> applicationContext.getString(R.string.api_error_500)
                else -> "${error.statusCode}: ${applicationContext
                    .getString(R.string.api_error_attachment_general)}"
            }

            withContext(Dispatchers.Main) {
                AppState.getInstance().eventBus
                    .postDelayed(GeneralNotificationReceivedEvent.warn(message))
            }
        }

        // The status posted here is read before the zip service has necessarily run.
        getAttachmentAsync(forAttachment.id).await()?.let {
            Logging.info(
                LOG,
                "Attachment ${forAttachment.id} was downloaded. Download status: ${it.downloadStatus}"
            )

            AppState.getInstance().eventBus.post(
                AttachmentDownloadStatusChangedEvent(
                    forAttachment.id,
                    it.downloadStatus
                )
            )
        }

        return if (success) Result.success() else Result.failure()
    }
}
