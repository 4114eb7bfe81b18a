package de.dorvibex.mm.services

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.MutableLiveData
import de.dorvibex.mm.R
import de.dorvibex.mm.api.controllers.ApiScribbleController
import de.dorvibex.mm.api.models.ApiFault
import de.dorvibex.mm.core.AppState
import de.dorvibex.mm.core.constants.SyncResult
import de.dorvibex.mm.core.events.FaultListRefreshRequestedEvent
import de.dorvibex.mm.core.events.FaultUploadFinishedEvent
import de.dorvibex.mm.core.events.PoolListRefreshRequestedEvent
import de.dorvibex.mm.core.exceptions.ApiException
import de.dorvibex.mm.core.extensions.HasSession
import de.dorvibex.mm.core.extensions.deleteRoutine
import de.dorvibex.mm.core.extensions.postDelayedRoutine
import de.dorvibex.mm.core.extensions.runInThread
import de.dorvibex.mm.core.extensions.uploadRoutine
import de.dorvibex.mm.data.controllers.DataAttachmentController
import de.dorvibex.mm.data.controllers.DataFaultController
import de.dorvibex.mm.data.controllers.DataScribbleController
import de.dorvibex.mm.data.models.Activity
import de.dorvibex.mm.data.models.ActivityDao
import de.dorvibex.mm.data.models.Attachment
import de.dorvibex.mm.data.models.AttachmentAssignment
import de.dorvibex.mm.data.models.AttachmentAssignmentDao
import de.dorvibex.mm.data.models.AttachmentDao
import de.dorvibex.mm.data.models.Fault
import de.dorvibex.mm.data.models.FaultDao
import de.dorvibex.mm.data.models.Pool
import de.dorvibex.mm.data.models.PoolFaultDao
import de.dorvibex.mm.data.models.Scribble
import de.dorvibex.mm.data.models.TempItem
import de.dorvibex.mm.data.models.TempItemDao
import de.dorvibex.mm.repositories.HasSettingsRepository
import de.dorvibex.mm.util.AndroidBus
import de.dorvibex.mm.util.Logging
import de.dorvibex.mm.util.NotificationUtil
import io.reactivex.Completable
import io.reactivex.schedulers.Schedulers
import java.util.UUID
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.slf4j.Logger
import org.slf4j.LoggerFactory

class FaultUploadService @Inject constructor(val context: Context) :
    IFaultUploadService,
    HasSettingsRepository,
    HasSession {

    override val uploadStatusLiveData: MutableLiveData<Boolean> by lazy { createUploadStatusLiveData() }

    override fun upload(faultIds: LongArray?): Completable {
        Logging.debug(LOG, "upload($faultIds)")
        return Completable.create { emitter ->

            try {
                val tempUid = UUID.randomUUID().toString()
                daoSession.tempItemDao.insertInTx(faultIds!!.map { fid ->

                    return@map TempItem().apply {
                        itemId = fid
                        uid = tempUid
                    }
                })
                NotificationUtil.showNotification(context, NOTIFICATION_ID, getString(R.string.sync_service_sync_notification_title))
                GlobalScope.launch {
                    uploadTempItemsAsync(this@FaultUploadService, tempUid)
                }

                eventBus.post(FaultListRefreshRequestedEvent())
                eventBus.post(FaultUploadFinishedEvent())
                daoSession.tempItemDao.queryBuilder()
                    .where(TempItemDao.Properties.Uid.eq(tempUid))
                    .buildDelete()
                    .executeDeleteWithoutDetachingEntities()

                clearNotification()
                emitter.onComplete()
            } catch (ex: Exception) {

                emitter.onError(ex)
            }

        }.runInThread(Schedulers.io())
    }

    override fun upload(tempUid: String) {
        Logging.debug(LOG, "upload with tempUid: $tempUid")
        GlobalScope.launch {
            withContext(Dispatchers.IO) {
                uploadByTempUid(this@FaultUploadService, tempUid)
            }
        }
    }

    private val deleteNewFaultsAfterUpload: Boolean
        get() {

            return settingsRepository.deleteNewFaultsAfterUpload
        }

    private var notificationManager: NotificationManager? = null

    private val eventBus: AndroidBus by lazy { createEventBus() }

    /**
     * Helper to streamline getString routines
     */
    private val getString: (Int) -> String = createGetStringFunction()

    private fun clearNotification() {
        if (notificationManager == null) notificationManager =
            ContextCompat.getSystemService(context, NotificationManager::class.java)
        notificationManager?.cancel(NOTIFICATION_ID)
    }

    companion object {

        private const val NOTIFICATION_ID = 118947

        private val LOG: Logger = LoggerFactory.getLogger(FaultUploadService::class.java)
    }

    private fun buildNotification(
        title: String,
        message: String,
        action: ((NotificationCompat.Builder) -> Unit)? = null
    ): Notification {
        return NotificationCompat.Builder(context, NOTIFICATION_ID.toString()).apply {
            setSmallIcon(R.drawable.ic_warning_white_24dp)
            setContentTitle(title)
            setStyle(NotificationCompat.BigTextStyle().bigText(message))
            setContentText(message)
            if (action != null) {
                action.invoke(this)
            }
        }.build()
    }

    private suspend fun clearPendingDeletesByFaultJoinRoutine(uid: String) {
        Logging.debug(LOG, "clearPendingDeletesByFaultJoinRoutine($uid)")
        withContext(Dispatchers.IO) {

            val faults = daoSession.faultDao.queryBuilder().where(
                FaultDao.Properties.IsDeletePending.eq(true)
            ).apply {
                join(FaultDao.Properties.Id, TempItem::class.java, TempItemDao.Properties.ItemId).where(
                    TempItemDao.Properties.Uid.eq(uid)
                )
            }.list()


            faults.forEach { f ->

                val attachments = DataAttachmentController.queryFaultAttachments(AppState.instance, f).list()
                attachments.forEach { a ->

                    if (a.syncStatus == 1 &&
                        !DataScribbleController.doesAttachmentHaveUnsyncedScribbles(AppState.instance, a.id)
                    ) {

                        Logging.info(LOG, "Deleting attachment {} for Fault {} because Fault.IsDeletePending", a.id, f.id)
                        DataAttachmentController.deleteAttachment(AppState.instance, a)
                    }
                }

                val attachmentCount = DataAttachmentController.queryFaultAttachments(AppState.instance, f)
                    .count()
                if (attachmentCount == 0L) {

                    f.deleteRoutine()
                }
            }
        }
    }


    private suspend fun processFaultsRoutine(syncList: List<Fault>) {
        Logging.debug(LOG, "processFaultsRoutine($syncList)")
        if (syncList.isEmpty()) return
        withContext(Dispatchers.IO) {
            processFaultsInBackground(syncList, this@FaultUploadService)
        }
    }

    private fun processScribblesRoutine(scribbles: List<android.util.Pair<Scribble, Long>>) {
        val mutableList = scribbles.toMutableList()
        Logging.debug(LOG, "processAttachmentsRoutine($mutableList)")
        mutableList.forEach { scribble ->
            try {
                val result = ApiScribbleController.uploadNewScribble(scribble.first, scribble.second)
                if (result.code != 1) {

                    Logging.warn(LOG, "Something went wrong while uploading the Scribble")
                }
            } catch (ex: Exception) {
                if (ex is ApiException) {
                    val error = ex.error
                }
            }
        }
    }

    private suspend fun processAttachmentsRoutine(attachmentAssignments: List<AttachmentAssignment>) {
        val mutableList = attachmentAssignments.toMutableList()
        Logging.debug(LOG, "processAttachmentsRoutine($mutableList)")
        withContext(Dispatchers.IO) {
            processAttachmentsInBackground(mutableList, this@FaultUploadService)
        }
    }

    private suspend fun processActivitiesRoutine(syncList: List<Activity>) {
        Logging.debug(LOG, "processActivitiesRoutine($syncList)")
        withContext(Dispatchers.IO) {
            processActivitiesInBackground(syncList, this@FaultUploadService)
        }
    }

    /**
     * Delete a local Fault after successful upload.
     *
     * Note: This also looks for any previously related [Pool]s that could also be deleted.
     *
     *
     * @param fault [Fault]
     */
    @Throws(ApiException::class)
    private suspend fun deleteFaultAfterUpload(fault: Fault): SyncResult<ApiFault> {
        Logging.debug(LOG, "deleteFaultAfterUpload(${fault.id})")

        //  prefetch related data

        //  start retrieving pools async before uploading the fault
        val pools = withContext(Dispatchers.IO) {
            LOG.debug("Fetching Pools async")
            async {
                fetchPoolsAsync(this@FaultUploadService, fault)
            }
        }

        //  upload fault
        val remoteFault = fault.uploadRoutine()
        if (remoteFault.code != 1) {

            return remoteFault
        }


        //  do pre checks before initiating flagged delete or delete routines

        //  make sure that all attachments of the fault are uploaded
        //  before deleting it, otherwise mark it as delete pending

        //  retrieve attachments WHERE
        //  attachmentAssignment.faultId = this
        //  attachment.mmId = 0
        val qbAssignToRemap = daoSession.attachmentAssignmentDao.queryBuilder()
        qbAssignToRemap.where(AttachmentAssignmentDao.Properties.FaultId.eq(fault.id))

        qbAssignToRemap.join(
            AttachmentAssignmentDao.Properties.AttachmentId,
            Attachment::class.java,
            AttachmentDao.Properties.Id
        ).where(
            AttachmentDao.Properties.MmId.eq(0)
        )

        val faultAssignToRemapCount = qbAssignToRemap.list().size
        //  ^ attachments assigned to a fault that are not cloudside yet

        //  retrieve attachments WHERE
        //  activity.faultId = this.id
        //  AND attachment.mmId = 0
        val qbAssignThroughActivity = daoSession.attachmentAssignmentDao.queryBuilder()
        qbAssignThroughActivity.join(
            AttachmentAssignmentDao.Properties.ActivityId,
            Activity::class.java,
            ActivityDao.Properties.Id
        ).where(
            ActivityDao.Properties.FaultId.eq(fault.id)
        )
        qbAssignThroughActivity.join(
            AttachmentAssignmentDao.Properties.AttachmentId,
            Attachment::class.java,
            AttachmentDao.Properties.Id
        ).where(
            AttachmentDao.Properties.MmId.eq(0)
        )

        val activityAssignToRemapCount = qbAssignThroughActivity.list().size
        //  ^ attachments assigned to activity related to a fault that are not cloudside yet

        if (faultAssignToRemapCount == 0 && activityAssignToRemapCount == 0) {


            //  start proceeding after all pre checks
            Logging.info(LOG, "Deleting uploaded fault {} because the user activated this setting", fault.id)
            DataFaultController.deleteFault(AppState.instance, fault.id)

            //  resolve pools
            Logging.debug(LOG, "checking pools is not empty? ${!pools.await().isEmpty()}")
            if (pools.await().isEmpty()) return remoteFault
            pools.await().forEach { p ->


                if (daoSession.poolFaultDao.queryBuilder().where(
                        PoolFaultDao.Properties.PoolId.eq(p.id)
                    ).count() == 0L
                ) {


                    //  set active pool to null if it is the one thats going to get deleted
                    if (session.pool != null && session.pool!!.id == p.id) {
                        session.pool = null
                    }

                    daoSession.delete(p)

                    //  post delayed update routine
                    val evt = PoolListRefreshRequestedEvent()
                    eventBus.postDelayedRoutine(evt)
                }
            }
        } else {
            Logging.info(LOG, "Can't delete fault {} yet because it still has attachments assigned", fault.id)
            fault.setIsDeletePending(true)
            fault.update()


        }
        return remoteFault
    }
}
