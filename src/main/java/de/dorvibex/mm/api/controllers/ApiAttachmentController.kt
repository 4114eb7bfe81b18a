/*
 * Moves attachment files and their metadata between the device and the server. Downloads take one
 * of two routes: Retrofit calls on IAttachments, or plain HttpURLConnection requests that carry
 * the project's bearer token when the attachment has its own fileUrl, thumbnailUrl or dzUrl. Both
 * routes end in the two private save helpers, which write the bytes under the attachments
 * directory; most download methods then update the Attachment row and post an
 * AttachmentDownloadStatusChangedEvent. The listing methods fetch server data and hand it to
 * DataAttachmentController. Upload reads the assignment fresh, marks the attachment as in
 * progress, sends a multipart request and stores the server id taken from the Location header.
 */
package de.dorvibex.mm.api.controllers

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.net.Uri
import android.text.TextUtils

import androidx.core.app.ActivityCompat
import androidx.exifinterface.media.ExifInterface

import de.dorvibex.mm.api.IAttachments
import de.dorvibex.mm.api.IPlans
import de.dorvibex.mm.api.models.ApiAttachmentMetadata
import de.dorvibex.mm.api.models.ApiBpPlan
import de.dorvibex.mm.api.models.ApiStructureAttachmentMetadata
import de.dorvibex.mm.api.util.SyncUtil
import de.dorvibex.mm.core.AppState
import de.dorvibex.mm.core.constants.AttachmentType
import de.dorvibex.mm.core.constants.FileDownloadStatus
import de.dorvibex.mm.core.constants.ImageValues
import de.dorvibex.mm.core.constants.Preferences
import de.dorvibex.mm.core.constants.SyncResult
import de.dorvibex.mm.core.events.AttachmentChangedEvent
import de.dorvibex.mm.core.events.AttachmentDownloadStatusChangedEvent
import de.dorvibex.mm.core.events.GeneralNotificationReceivedEvent
import de.dorvibex.mm.core.exceptions.ApiException
import de.dorvibex.mm.data.controllers.DataAttachmentController
import de.dorvibex.mm.data.models.Attachment
import de.dorvibex.mm.data.models.AttachmentAssignmentDao
import de.dorvibex.mm.data.models.AttachmentDao
import de.dorvibex.mm.data.models.DocumentTypeDao
import de.dorvibex.mm.util.DateUtil
import de.dorvibex.mm.util.FileUtil
import de.dorvibex.mm.util.ImageUtil
import de.dorvibex.mm.util.LocationUtil
import de.dorvibex.mm.util.Logging
import de.dorvibex.mm.util.StreamUtil
import de.dorvibex.mm.util.UrlUtils

import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.UnsupportedEncodingException
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import java.util.Date
import java.util.UUID

import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.ResponseBody

import org.slf4j.LoggerFactory

import retrofit2.Call
import retrofit2.Response

/**
 * A singleton that holds only the logger, so every call works on the AppState, DAO session and
 * files it is given or fetches. Network IOExceptions are turned into
 * ApiException.networkException, and non-success responses into ApiException.requestException.
 */
object ApiAttachmentController {
    private val LOG = LoggerFactory.getLogger(ApiAttachmentController::class.java)

    /**
     * Downloads an attachment in one of three sizes, writes it to attachments/<id><extension> and
     * records path, mime type, status and size on a freshly loaded row. Kotlin callers can use the
     * default sizes of 0, which select a full download. Java callers only see this four-argument
     * form, so the two- and three-argument overloads below exist for them. Returns true on success
     * and otherwise throws ApiException.
     */
    @JvmStatic
    @Throws(ApiException::class)
    fun downloadAttachment(
        appState: AppState,
        attachment: Attachment,
        height: Int = 0,
        width: Int = 0
    ): Boolean {
        val service = appState.getService(IAttachments::class.java)
        Logging.info(LOG, "Downloading attachment {} with MMId {}", attachment.id, attachment.mmId)
        val call: Call<ResponseBody>
        val newDownloadStatus: Int

        // Sizes are only honoured for images; any other type, or both sizes 0, falls through to a
        // full download even if a size was passed.
        if ((height != 0 || width != 0) && attachment.type == AttachmentType.IMAGE) {
            // Only the exact pair 100 by 100 counts as a thumbnail. For example, height 100 with
            // width 0 (the three-argument overload) goes to the intermediate branch.
            if (height == 100 && width == 100) {
                Logging.info(LOG, "Thumbnail download W={} H={}", width, height)
                call = service.download(attachment.mmId, height, width)
                newDownloadStatus = FileDownloadStatus.THUMBNAIL
            } else {
                Logging.info(LOG, "Intermediate download W={} H={}", width, height)
                call = service.download(attachment.mmId, height, width)
                newDownloadStatus = FileDownloadStatus.INTERMEDIATE
            }
        } else {
            Logging.info(LOG, "Full download")
            call = service.download(attachment.mmId)
            newDownloadStatus = FileDownloadStatus.FULL
        }
        try {
            val response = call.execute()
            val appFilesDir = appState.appFilesDirectory
            val attachmentsDir = File(appFilesDir, "attachments")
            val attachmentPath = File(attachmentsDir, attachment.id.toString())
            val contentType: String
            val extension: String
            val file: File
            // Attachments without a fileUrl are read from the Retrofit response; those with one
            // are fetched directly from that URL.
            if (attachment.fileUrl == null) {
                if (response.isSuccessful) {
                    contentType = response.headers()["Content-Type"]
                    extension = FileUtil.getDownloadFileExtension(response)

                    // mkdir creates only the last directory level, so appFilesDirectory itself
                    // must already exist or the later write fails with an IOException.
                    if (!attachmentsDir.exists()) {
                        attachmentsDir.mkdir()
                    }
                    // The extension comes from the response, so attachment id 42 served with a
                    // ".jpg" extension is written to attachments/42.jpg.
                    file = File(attachmentPath.absolutePath + extension)
                    saveAttachmentResponseBody(response, file)
                } else {
                    Logging.warn(LOG, "Api call failed with {}", response.code())
                    throw ApiException.requestException(response)
                }
            } else {
                // The direct URL is requested with the project's access token as a bearer
                // Authorization header rather than through the Retrofit service.
                val url = URL(attachment.fileUrl)
                val connection = url.openConnection() as HttpURLConnection
                connection.setRequestProperty(
                    "Authorization",
                    "Bearer " + AppState.getInstance()
                        .getProjectAccessToken(attachment.projectId)
                )
                connection.connect()

                if (connection.responseCode == HttpURLConnection.HTTP_OK) {
                    contentType = connection.getHeaderField("Content-Type")
                    extension = FileUtil.getDownloadFileExtension(connection)

                    if (!attachmentsDir.exists()) {
                        attachmentsDir.mkdir()
                    }
                    file = File(attachmentPath.absolutePath + extension)
                    val inputStream = connection.inputStream
                    saveAttachmentInputStreamBody(inputStream, file)
                } else {
                    Logging.warn(LOG, "Api call failed with {}", connection.responseCode)
                    // There is no Retrofit response on this route, so the request exception is
                    // built from null.
                    throw ApiException.requestException(null)
                }
            }

            // Reloads the row by id instead of using the passed object, so fields written
            // elsewhere since it was loaded are not overwritten by stale values; unique() yields a
            // single entity.
            val daoSession = appState.daoSession
            val loadedAttachment = daoSession.attachmentDao.queryBuilder()
                .where(AttachmentDao.Properties.Id.eq(attachment.id)).unique()
            // The loaded entity is attached to the session so that update() below can write it
            // back.
            loadedAttachment.__setDaoSession(daoSession)
            // The stored path is relative to the attachments directory (for example "42.jpg"),
            // which is how uploadAttachment resolves it again.
            loadedAttachment.path = loadedAttachment.id.toString() + extension
            loadedAttachment.mimeType = contentType
            // A localizable attachment keeps its current download status after a thumbnail or
            // intermediate download and only changes on a full one. A non-localizable attachment
            // takes whatever size was just fetched.
            if (!loadedAttachment.isLocalizable || newDownloadStatus == FileDownloadStatus.FULL) {
                loadedAttachment.downloadStatus = newDownloadStatus
            }
            // if this is full size download or we don't have a size for the attachment
            if (newDownloadStatus == FileDownloadStatus.FULL || loadedAttachment.size == 0L) {
                loadedAttachment.size = file.length()
            }

            Logging.debug(
                LOG,
                "Saving attachment {} with content-type {} under {}",
                loadedAttachment.id,
                contentType,
                file.absolutePath
            )

            loadedAttachment.update()

            // Plans get no status event here; all other types tell listeners which status the
            // attachment reached.
            if (loadedAttachment.type != AttachmentType.PLAN) {
                appState.eventBus
                    .post(
                        AttachmentDownloadStatusChangedEvent(
                            loadedAttachment.id,
                            newDownloadStatus
                        )
                    )
            }

            return true
        } catch (e: IOException) {
            Logging.error(LOG, "Downloading attachment failed", e)
            throw ApiException.networkException(e)
        }
    }


    /**
     * Full-size download; both sizes are 0, so the type check above is skipped.
     */
    @JvmStatic
    @Throws(ApiException::class)
    fun downloadAttachment(appState: AppState, attachment: Attachment): Boolean {
        return downloadAttachment(appState, attachment, 0, 0)
    }

    /**
     * Passes width 0, so for images any non-zero height leads to an intermediate download, never a
     * thumbnail.
     */
    @JvmStatic
    @Throws(ApiException::class)
    fun downloadAttachment(appState: AppState, attachment: Attachment, height: Int): Boolean {
        return downloadAttachment(appState, attachment, height, 0)
    }

    /**
     * Fetches a thumbnail with the given Retrofit api into the thumbnail file name derived from
     * the attachment id. No row is updated and no per-attachment event is posted. A null directory
     * makes File treat the name as a path relative to the working directory.
     */
    @JvmStatic
    @Throws(ApiException::class)
    fun downloadAttachmentThumbnail(
        api: IAttachments,
        attachmentsDirectory: File?,
        attachment: Attachment,
        height: Int,
        width: Int,
    ): Boolean {
        val call: Call<ResponseBody> = api.downloadThumbnail(attachment.mmId, height, width)
        try {
            val response = call.execute()
            if (response.isSuccessful) {
                val thumbnailFileName = FileUtil.getThumbnailFileName(attachment.id)
                val file = File(attachmentsDirectory, thumbnailFileName)
                saveAttachmentResponseBody(response, file)
            } else {
                Logging.warn(LOG, "Api call failed with {}", response.code())
                throw ApiException.requestException(response)
            }
            return true
        } catch (e: IOException) {
            Logging.error(LOG, "Downloading attachment failed", e)
            throw ApiException.networkException(e)
        }
    }

    /**
     * Fetches a thumbnail from the attachment's own thumbnailUrl with the project bearer token and
     * writes it to the same thumbnail file name as downloadAttachmentThumbnail. The connection is
     * closed in finally on every outcome.
     */
    @JvmStatic
    @Throws(ApiException::class)
    fun downloadBpAttachmentThumbnail(
        attachmentsDirectory: File?,
        attachment: Attachment,
    ): Boolean {
        var connection: HttpURLConnection? = null
        try {
            val url = URL(attachment.thumbnailUrl)
            connection = url.openConnection() as HttpURLConnection
            connection.setRequestProperty(
                "Authorization",
                "Bearer " + AppState.getInstance()
                    .getProjectAccessToken(attachment.projectId)
            )
            connection.connect()

            if (connection.responseCode == HttpURLConnection.HTTP_OK) {
                val thumbnailFileName = FileUtil.getThumbnailFileName(attachment.id)
                val file = File(attachmentsDirectory, thumbnailFileName)
                val inputStream = connection.inputStream
                saveAttachmentInputStreamBody(inputStream, file)
            } else {
                Logging.warn(LOG, "Api call failed with {}", connection.responseCode)
                throw ApiException.requestException(null)
            }

            return true
        } catch (e: IOException) {
            Logging.error(LOG, "Downloading attachment failed", e)
            throw ApiException.networkException(e)
        } finally {
            connection?.disconnect()
        }
    }

    /**
     * Downloads the attachment as a zip archive to attachments/<id>.zip, then sets download status
     * 9 on the passed attachment and posts it.
     */
    @JvmStatic
    @Throws(ApiException::class)
    fun downloadAttachmentZip(appState: AppState, attachment: Attachment): Boolean {
        val service = appState.getService(IAttachments::class.java)
        val call = service.downloadZip(attachment.mmId)
        try {
            val response = call.execute()
            if (response.isSuccessful) {
                val appFilesDir = appState.appFilesDirectory
                val attachmentsDir = File(appFilesDir, "attachments")

                if (!attachmentsDir.exists()) {
                    attachmentsDir.mkdir()
                }

                val contentType = response.headers()["Content-Type"]
                // Only the two zip content types are accepted. Any other value, including a
                // missing header (null), throws IllegalStateException before a file is written;
                // that exception is not an IOException, so it passes to the caller unconverted.
                if (contentType != "application/zip" && contentType != "application/x-zip-compressed") {
                    Logging.warn(LOG, "Unexpected content type: $contentType")
                    throw IllegalStateException("The response content type was wrong: $contentType")
                }

                val file = File(attachmentsDir, attachment.id.toString() + ".zip")

                Logging.debug(
                    LOG,
                    "Saving attachment {} with content-type {} under {}",
                    attachment.id,
                    contentType,
                    file.absolutePath
                )

                saveAttachmentResponseBody(response, file)

                // The passed object, not a reloaded row, is written back, so it must hold current
                // values for all its fields.
                attachment.__setDaoSession(appState.daoSession)
                attachment.downloadStatus = 9
                attachment.update()

                AppState.getInstance().eventBus
                    .post(
                        AttachmentDownloadStatusChangedEvent(
                            attachment.id,
                            9
                        )
                    )

                return true
            } else {
                Logging.warn(LOG, "Api call failed with {}", response.code())
                throw ApiException.requestException(response)
            }
        } catch (e: IOException) {
            Logging.error(LOG, "Downloading attachment failed", e)
            throw ApiException.networkException(e)
        }
    }

    /**
     * Works like downloadAttachmentZip but fetches from the attachment's dzUrl with the project
     * bearer token and does not check the content type. The connection is closed in finally.
     */
    @JvmStatic
    @Throws(ApiException::class)
    fun downloadBpPlanZip(appState: AppState, attachment: Attachment): Boolean {
        var connection: HttpURLConnection? = null
        try {
            val url = URL(attachment.dzUrl)
            connection = url.openConnection() as HttpURLConnection
            connection.setRequestProperty(
                "Authorization",
                "Bearer " + AppState.getInstance()
                    .getProjectAccessToken(attachment.projectId)
            )
            connection.connect()

            if (connection.responseCode == HttpURLConnection.HTTP_OK) {
                val appFilesDir = appState.appFilesDirectory
                val attachmentsDir = File(appFilesDir, "attachments")

                if (!attachmentsDir.exists()) {
                    attachmentsDir.mkdir()
                }

                val file = File(attachmentsDir, attachment.id.toString() + ".zip")

                Logging.debug(
                    LOG,
                    "Saving attachment {} with content-type {} under {}",
                    attachment.id,
                    "Zip",
                    file.absolutePath
                )

                val inputStream = connection.inputStream
                saveAttachmentInputStreamBody(inputStream, file)

                attachment.__setDaoSession(appState.daoSession)
                attachment.downloadStatus = 9
                attachment.update()

                AppState.getInstance().eventBus
                    .post(
                        AttachmentDownloadStatusChangedEvent(
                            attachment.id,
                            9
                        )
                    )

                return true
            } else {
                Logging.warn(LOG, "Api call failed with {}", connection.responseCode)
                throw ApiException.requestException(null)
            }
        } catch (e: IOException) {
            Logging.error(LOG, "Downloading attachment failed", e)
            throw ApiException.networkException(e)
        } finally {
            connection?.disconnect()
        }
    }

    @Throws(ApiException::class)
    fun processDataForStructure(
        appState: AppState,
        projectId: Long?,
        projectStructureId: Long?,
    ): List<Attachment>? {
        val service = appState.getService(IAttachments::class.java)
        // A null projectStructureId throws a NullPointerException here, before any request is
        // made.
        val call = service.listStructure(projectStructureId!!, true, true, null)
        try {
            val response = call.execute()
            if (response.isSuccessful) {
                val attachmentData = response.body()
                return DataAttachmentController.processDataForStructure(
                    appState,
                    projectId,
                    attachmentData
                )
            } else {
                Logging.warn(LOG, "Api call failed with {}", response.code())
                throw ApiException.requestException(response)
            }
        } catch (e: IOException) {
            Logging.error(LOG, "Loading Structure Attachments failed", e)
            throw ApiException.networkException(e)
        }
    }

    /**
     * Loads the plans visible to the project's access token and lets DataAttachmentController
     * process them with both project ids.
     */
    @Throws(ApiException::class)
    fun processBpPlanData(
        appState: AppState,
        projectId: Long?,
        projectUId: String?,
    ): List<Attachment>? {
        val service = appState.getService(IPlans::class.java)
        val call = service.loadPlans("Bearer " + appState.getProjectAccessToken(projectId))
        try {
            val response = call.execute()
            if (response.isSuccessful) {
                val attachmentData = response.body()
                return DataAttachmentController.processBpPlanDataForStructure(
                    appState,
                    projectId,
                    projectUId,
                    attachmentData
                )
            } else {
                Logging.warn(LOG, "Api call failed with {}", response.code())
                throw ApiException.requestException(response)
            }
        } catch (e: IOException) {
            Logging.error(LOG, "Loading Bp Plans failed", e)
            throw ApiException.networkException(e)
        }
    }

    /**
     * Copies a Retrofit response body to the destination file through a buffered stream, replacing
     * any existing file of that name.
     */
    @Throws(IOException::class)
    private fun saveAttachmentResponseBody(
        response: Response<ResponseBody>,
        destinationPath: File,
    ) {
        // Any failure while writing is passed on to the caller as an IOException, so the download
        // is not recorded.
        try {
            val `is` = response.body().byteStream()

            val bos = BufferedOutputStream(FileOutputStream(destinationPath))
            StreamUtil.copy(`is`, bos)
            bos.close()

            // After each successful write, an event with attachment id -1L and status 9 is posted,
            // in addition to any event the caller posts for the real id.
            AppState.getInstance()
                .eventBus.post(
                    AttachmentDownloadStatusChangedEvent(
                        -1L,
                        9
                    )
                )
        } catch (e: Exception) {
            // Errors while saving the file are passed on to the caller
            throw e as? IOException ?: IOException(e)
        }
    }

    /**
     * Same as saveAttachmentResponseBody, but copies a raw stream such as an HttpURLConnection's
     * input stream. Any failure while writing is passed on to the caller as an IOException.
     */
    @Throws(IOException::class)
    private fun saveAttachmentInputStreamBody(
        inputStream: InputStream,
        destinationPath: File,
    ) {
        try {
            val bos = BufferedOutputStream(FileOutputStream(destinationPath))
            StreamUtil.copy(inputStream, bos)
            bos.close()

            AppState.getInstance()
                .eventBus.post(
                    AttachmentDownloadStatusChangedEvent(
                        -1L,
                        9
                    )
                )
        } catch (e: Exception) {
            // Errors while saving the file are passed on to the caller
            throw e as? IOException ?: IOException(e)
        }
    }

    /**
     * Uploads one local attachment to the fault or activity it is assigned to. It returns SUCCESS
     * when the attachment is uploaded now or already has a server id. It returns FAILURE when the
     * upload must wait or cannot start. It throws ApiException when the server call fails, and the
     * sync status is reset in each of those cases.
     */
    @JvmStatic
    @Throws(ApiException::class)
    fun uploadAttachment(attachmentId: Long, hasScribble: Boolean): SyncResult<ApiAttachmentMetadata> {
        Logging.debug(LOG, "Uploading Attachment {}", attachmentId)

        val appState = AppState.getInstance()
        val daoSession = appState.daoSession
        // Clears the session's cached entities so the assignment, attachment, fault and activity
        // are read from the database rather than from possibly stale objects.
        daoSession.clear()

        // unique() expects at most one assignment per attachment; none gives null and ends in
        // FAILURE below.
        val assignment = daoSession.attachmentAssignmentDao
            .queryBuilder()
            .where(AttachmentAssignmentDao.Properties.AttachmentId.eq(attachmentId))
            .unique()

        if (assignment == null) {
            Logging.warn(LOG, "Couldn't find AttachmentAssignment for Attachment {}", attachmentId)
            return SyncResult.FAILURE()
        }

        val attachment = assignment.attachment
        val mmId = attachment.mmId

        // A positive mmId means the server already knows the attachment, so nothing is sent and
        // the call counts as a success.
        if (mmId > 0) {
            Logging.info(LOG, "Attachment {} has already been uploaded", attachmentId)
            return SyncResult.SUCCESS()
        }

        // An attachment marked in progress is skipped only while its syncOn is later than the
        // timeout limit. An older mark is treated as abandoned and the upload runs again.
        if (attachment.syncStatus == 2) {
            val syncedAt = attachment.syncOn
            if (syncedAt.time > DateUtil.getTimeoutLimit().time) {
                Logging.debug(LOG, "Attachment is already being synced. Skipping it.")
                return SyncResult.FAILURE()
            }
        }

        // A fault assignment takes precedence over an activity. Either parent must have a server
        // id first: for a fault that means a non-null mmId, for an activity a non-zero one.
        if (assignment.faultId != null) {
            val fault = assignment.fault
            if (fault.mmId == null) {
                Logging.info(
                    LOG,
                    "Fault {} for Attachment {} hasn't been synced yet. Can't sync Attachment",
                    fault.id,
                    attachment.id
                )
                return SyncResult.FAILURE()
            }
        } else if (assignment.activityId != null) {
            val activity = assignment.activity
            if (activity.mmId == 0L) {
                Logging.info(
                    LOG,
                    "Activity {} for Attachment {} hasn't been synced yet. Can't sync Attachment",
                    activity.id,
                    attachment.id
                )
                return SyncResult.FAILURE()
            }
        } else {
            Logging.warn(
                LOG,
                "No actionable Attachment. It is neither attached to a Fault nor an Activity. Skipping it."
            )
            return SyncResult.FAILURE()
        }

        // A missing date is filled with the current time and saved by the update() below, so the
        // sent date and the file name both use it.
        if (attachment.date == null) {
            attachment.date = Date()
            Logging.debug(LOG, "AttachmentDate was not set. Now set to {}", attachment.date)
        }

        // A sync id is created only when empty, so an existing one is kept and sent again on a
        // later attempt.
        if (TextUtils.isEmpty(attachment.syncId)) {
            attachment.syncId = UUID.randomUUID().toString()
            Logging.debug(LOG, "Created new SyncId {}", attachment.syncId)
        }

        // Mark the Attachment as "Sync in progress"
        attachment.syncStatus = 2
        // The in-progress mark and its time are saved before any request, so a concurrent call
        // within the timeout sees it and skips this attachment.
        attachment.syncOn = Date()
        attachment.update()

        // Empty comment and title parts are sent as null, which leaves them out of the multipart
        // request.
        val multiPartComment = if (TextUtils.isEmpty(attachment.comment)) null else RequestBody.create(
            MediaType.parse("text/plain"),
            attachment.comment
        )

        val multiPartTitle = if (TextUtils.isEmpty(attachment.title)) null else RequestBody.create(
            MediaType.parse("text/plain"),
            attachment.title
        )

        // The local date is converted to UTC and then formatted as ISO text for the date part.
        val convertedAttachmentDate =
            DateUtil.convertLocalTimeToUTCTime(attachment.date)
        val formattedDate = DateUtil.formatDateToISO(convertedAttachmentDate)
        val multiPartAttachmentDate: RequestBody =
            RequestBody.create(MediaType.parse("text/plain"), formattedDate)

        val multiPartSyncId: RequestBody = RequestBody.create(MediaType.parse("text/plain"), attachment.syncId)

        val multiPartIsPublic: RequestBody = RequestBody.create(MediaType.parse("text/plain"), "7")

        val multiPartIsHiddenInPortal: RequestBody = RequestBody.create(MediaType.parse("text/plain"), "7")

        // The local document type row is looked up only to send its server id. A missing row or a
        // null documentTypeId leaves the part out.
        val documentTypeList =
            if (attachment.documentTypeId != null) daoSession.documentTypeDao.queryBuilder()
                .where(DocumentTypeDao.Properties.Id.eq(attachment.documentTypeId)).list() else null
        val documentTypeId =
            if (documentTypeList != null && documentTypeList.size > 0) documentTypeList[0].mmId else null
        val multiPartDocumentTypeId = if (documentTypeId == null) null else RequestBody.create(
            MediaType.parse("text/plain"),
            documentTypeId.toString()
        )

        var multiPartPlanType: RequestBody? = null
        // The plan-type part is set only for plan sections and carries the constant's string form;
        // it is only passed to the fault upload.
        if (attachment.type == AttachmentType.PLAN_SECTION) {
            val planType = AttachmentType.PLAN_SECTION
            multiPartPlanType = RequestBody.create(MediaType.parse("text/plain"), planType.toString())
        }

        var attachmentFile: File
        val attachmentsDir = appState.directories.attachmentsDirectory
        attachmentFile = File(attachmentsDir, attachment.path)

        // When the stored relative path has no file on disk, a delayed error notification is
        // posted and the call returns FAILURE without contacting the server.
        if (!attachmentFile.exists()) {
            Logging.error(
                LOG,
                "Attachment path for {} was not found: {}",
                attachment.id,
                attachmentFile.absolutePath
            )
            appState.eventBus
                .postDelayed(
                    GeneralNotificationReceivedEvent.error(
                        "The physical file for attachment "
                                + attachment.id
                                + " could not be found. " + "Attachment title: "
                                + attachment.title
                    )
                )

            return SyncResult.FAILURE()
        }

        // The mime type is derived from the file path, and the extension from that mime type, so
        // the upload name matches the file's type.
        val mimeType = UrlUtils.getMimeTypeFromUrl(attachmentFile.absolutePath)
        val extension = UrlUtils.getExtensionFromMimeType(mimeType)

        // For example, a date rendered as "May 3" with extension ".jpg" gives "Attachment May
        // 3.jpg", which is then URL-encoded. If UTF-8 encoding fails, the plain name "Attachment"
        // is used instead.
        val defaultFileName =
            if (attachment.date != null) "Attachment " + DateUtil.formatDateToEasilyReadable(attachment.date) else "Attachment"
        val fileName = UrlUtils.appendExtensionToFilename(defaultFileName, extension)

        var encodedFileName = "Attachment"
        try {
            encodedFileName = URLEncoder.encode(fileName, "UTF-8")
        } catch (e: UnsupportedEncodingException) {
            Logging.error(LOG, "fileName couldn't be URL encoded because the charset is missing", e)
        }

        Logging.debug(LOG, "FileName for Sync: {}", encodedFileName)

        val sharedPrefs = appState.session.getUserPreferences(appState.applicationContext)
        // The preference is stored as text and defaults to "3"; the value 3 means the original
        // file is sent unchanged, and any other value selects a size from ImageValues.IMAGE_SIZES.
        val resizeValue = sharedPrefs.getString("GENERAL_IMAGE_UPLOAD_SIZE", "3")
        val resize = resizeValue!!.toInt()

        var needsDeletion = false
        var ei: ExifInterface? = null
        val needsResize = resize != 3

        if (needsResize) {
            try {
                // EXIF data is read from the original before resizing so it can be handed to
                // LocationUtil for the new file. If reading fails, ei stays null.
                ei = ExifInterface(attachmentFile.absolutePath)
            } catch (e: IOException) {
                e.printStackTrace()
            }
            val imageSize = ImageValues.IMAGE_SIZES[resize]!!
            val bitmap = ImageUtil.resizeBitmap(
                attachmentFile.absolutePath,
                ImageValues.getWidth(imageSize),
                ImageValues.getHeight(imageSize)
            )
            needsDeletion = true
            // The resized image goes to the temp directory under the same relative path, so the
            // original in the attachments directory is never modified.
            attachmentFile = File(appState.directories.tempDirectory, attachment.path)
            ImageUtil.writeBitmapToFile(bitmap, attachmentFile.absolutePath)

            // Add location data to the resized image
            val context = AppState.getInstance().applicationContext
            // Location data is only added to the resized copy when fine or coarse location
            // permission is granted; the location comes from a separate preferences file.
            val hasSubmitPermission = PackageManager.PERMISSION_GRANTED == ActivityCompat.checkSelfPermission(
                context,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) || PackageManager.PERMISSION_GRANTED == ActivityCompat.checkSelfPermission(
                context,
                Manifest.permission.ACCESS_COARSE_LOCATION
            )

            if (hasSubmitPermission) {
                val sharedPrefLocation = context.getSharedPreferences(
                    "de.dorvibex.mm.shared_preferences.location",
                    Context.MODE_PRIVATE
                )
                LocationUtil.addLocationDataIfNeeded(
                    attachmentFile,
                    Preferences.Location.getLocation(sharedPrefLocation),
                    ei
                )
            }
        }

        // The file part uses the encoded name and the derived mime type and streams the chosen
        // file, either the original or the resized copy.
        val multiPartFile: MultipartBody.Part = MultipartBody.Part.createFormData(
            "file",
            encodedFileName,
            RequestBody.create(MediaType.parse(mimeType), attachmentFile)
        )

        val service = appState.getService(IAttachments::class.java)
        val call: Call<ResponseBody>

        // The same fault-before-activity order as the checks above chooses the endpoint, and the
        // parent's server id is used in the request.
        if (assignment.faultId != null) {
            Logging.debug(
                LOG,
                "Performing Attachment upload for Attachment {} in Fault {}",
                attachmentId,
                assignment.faultId
            )

            call = service.uploadForFault(
                assignment.fault.mmId,
                multiPartFile,
                multiPartComment,
                multiPartTitle,
                multiPartAttachmentDate,
                multiPartSyncId,
                multiPartIsPublic,
                multiPartIsHiddenInPortal,
                multiPartPlanType,
                multiPartDocumentTypeId,
                hasScribble
            )
        } else if (assignment.activityId != null) {
            Logging.debug(
                LOG,
                "Performing Attachment upload for Attachment {} in Activity {}",
                attachmentId,
                assignment.activityId
            )

            call = service.uploadForActivity(
                assignment.activity.mmId,
                multiPartFile,
                multiPartComment,
                multiPartTitle,
                multiPartAttachmentDate,
                multiPartSyncId,
                multiPartIsPublic,
                multiPartIsHiddenInPortal,
                multiPartDocumentTypeId,
                hasScribble
            )
        } else {
            throw IllegalStateException("Invalid attachment assignment for attachment " + attachment.id)
        }
        try {
            val response = call.execute()

            // The resized temporary copy is deleted once the call returns, whether the response
            // succeeded or not.
            if (needsResize && needsDeletion) attachmentFile.delete()

            if (response.isSuccessful) {
                val headers = response.headers()
                // The new server id is the last path segment of the Location header; for example,
                // ".../attachments/4711" sets mmId to 4711.
                val location = headers["Location"]
                if (!TextUtils.isEmpty(location)) {
                    val uri = Uri.parse(location)
                    val idString = uri.lastPathSegment

                    try {
                        val id = idString!!.toLong()

                        attachment.mmId = id

                        // Update Attachment and mark as Synced
                        attachment.syncStatus = 1
                        attachment.syncOn = Date()
                        attachment.update()

                        AppState.getInstance().eventBus.post(AttachmentChangedEvent(attachment.id))

                        return SyncResult.SUCCESS()
                    } catch (ex: NumberFormatException) {
                        Logging.error(LOG, "Couldn't parse idString $idString", ex)
                        SyncUtil.resetSyncStatus(attachment)
                        return SyncResult.FAILURE()
                    }
                } else {
                    Logging.error(
                        LOG,
                        "Response doesn't include a Location Header. Can't get ID for Attachment. headers: {}",
                        headers
                    )
                    // A successful response without a Location header gives no id, so the sync
                    // status is reset and a request exception is thrown.
                    SyncUtil.resetSyncStatus(attachment)
                    throw ApiException.requestException(response)
                }
            } else {
                Logging.error(LOG, "Upload of Attachment {} was not successful", attachment.id)
                SyncUtil.resetSyncStatus(attachment)
                throw ApiException.requestException(response)
            }
        } catch (e: IOException) {
            // Reset the sync status after the failed upload
            Logging.error(LOG, "Couldn't upload Attachment " + attachment.id, e)
            // Network failures also reset the sync status, so a later call can retry without
            // waiting for the timeout.
            SyncUtil.resetSyncStatus(attachment)
            throw ApiException.networkException(e)
        }
    }
}
