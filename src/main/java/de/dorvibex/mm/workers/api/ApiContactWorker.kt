/*
 * Builds and runs a background job that fetches a project's contacts from the API, possibly over
 * several paged requests, and hands the combined list to the local data controller. create builds
 * a one-time request that runs only while a network connection exists, and also observes that
 * request's state so progress callbacks can be sent until the work finishes. doWork reads the
 * project id, loads the project, fetches the first page, requests more pages while the reported
 * count exceeds the offset, then stores the list. I/O errors are rewrapped as ApiException, so
 * they pass through the same status check as failed responses.
 */
package de.dorvibex.mm.workers.api

import android.content.Context
import androidx.lifecycle.Observer
import androidx.work.Constraints
import androidx.work.CoroutineWorker
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import com.google.common.collect.Iterables
import de.dorvibex.mm.api.IContacts
import de.dorvibex.mm.core.AppState
import de.dorvibex.mm.core.constants.Api
import de.dorvibex.mm.core.constants.HttpStatus
import de.dorvibex.mm.core.exceptions.ApiException
import de.dorvibex.mm.core.extensions.HasProject
import de.dorvibex.mm.core.extensions.getProjectAsync
import de.dorvibex.mm.data.controllers.DataContactController
import de.dorvibex.mm.util.Logging
import de.dorvibex.mm.workers.ProjectDownloadWorker
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.slf4j.LoggerFactory

/**
 * Worker downloading the contacts for the given project id from the api and processing
 * it into a local database
 *
 */
class ApiContactWorker(appContext: Context, parameters: WorkerParameters) :
   CoroutineWorker(appContext, parameters), HasProject {

   companion object {
      private val LOG = LoggerFactory.getLogger(ApiContactWorker::class.java)

      /**
       * Key for the project id in the work input data; create writes it and doWork reads it back.
       */
      private const val PROJECT_ID = "projectId"

      private val TAG: String = ApiContactWorker::class.simpleName ?: ""

      /**
       * The caller must enqueue the returned request itself; the observer is bound to request.id,
       * so state changes report only once that same request is enqueued.
       */
      fun create(
         projectId: Long,
         callback: (step: ProjectDownloadWorker.SyncProgress) -> Unit = { }
      ): OneTimeWorkRequest {
         val request = OneTimeWorkRequestBuilder<ApiContactWorker>()
            .setInputData(workDataOf(PROJECT_ID to projectId))
            .setConstraints(
               Constraints.Builder()
                  .setRequiredNetworkType(NetworkType.CONNECTED)
                  .build()
            )
            .build()

         // Observation runs in a separate coroutine so create returns at once;
         // LiveData.observeForever must be called on the main thread, hence the switch to
         // Dispatchers.Main.
         GlobalScope.launch {
            withContext(Dispatchers.Main) {
               val liveData = WorkManager.getInstance(AppState.getInstance().applicationContext)
                  .getWorkInfoByIdLiveData(request.id)
               // observeForever has no lifecycle owner, so the observer stays registered until it
               // is removed explicitly below.
               liveData.observeForever(object : Observer<WorkInfo> {
                   override fun onChanged(it: WorkInfo) {
                     // RUNNING reports Contacts progress, and FAILED and CANCELLED both report
                     // Failed; ENQUEUED, BLOCKED and SUCCEEDED send nothing.
                     when (it.state) {
                        WorkInfo.State.RUNNING -> callback(
                           ProjectDownloadWorker.SyncProgress.Contacts(
                              projectId
                           )
                        )
                        WorkInfo.State.FAILED -> callback(ProjectDownloadWorker.SyncProgress.Failed(projectId))
                        WorkInfo.State.CANCELLED -> callback(
                           ProjectDownloadWorker.SyncProgress.Failed(
                              projectId
                           )
                        )
                        else -> {
                        }
                     }
                      // isFinished is true for SUCCEEDED, FAILED and CANCELLED, so the observer
                      // detaches after the final state and no further callbacks follow.
                      if (it.state.isFinished) liveData.removeObserver(this)
                  }
               })
            }
         }
         return request
      }
   }

   //region Api
   private val api: IContacts
      get() = AppState.getInstance().getService(IContacts::class.java)
   //endregion

   //region Worker Steps
   /**
    * Downloads the contacts of the project from the Api and processes them.
    * If the user has no permission to access contacts, the local contacts are deleted.
    */
   override suspend fun doWork(): Result {
      // A missing id reads as the default 0, which the next check rejects.
      val projectId = inputData.getLong(PROJECT_ID, 0L)

      if (projectId == 0L) {
         return Result.failure()
      }

      // An unknown project fails the work without retry.
      val project = getProjectAsync(projectId)
         .await() ?: return Result.failure()

      // The first request passes only the project's mmId; later pages add an explicit size and
      // offset.
      val call = api.projectList(project.mmId)

      try {
         try {
            // execute blocks, so it runs on the IO dispatcher.
            val result = withContext(Dispatchers.IO) { call.execute() }

            // A non-success status becomes an ApiException so the outer handler can act on its
            // status code.
            if (!result.isSuccessful) {
               Logging.warn(LOG, "Api call failed with ${result.code()}")
               throw ApiException.requestException(result)
            }

            val contactsResult = result.body()!!

            val contacts = contactsResult.data
            // A single response carries at most 10,000 contacts, so a larger count needs further
            // requests, starting at offset 10,000 and stepping by 10,000 until the count is reached.
            var offset = Api.DEFAULT_REQUEST_SIZE
            // The count comes from the first response only; with a step of 10,000 and a count of
            // 25,000, offsets 10,000 and 20,000 are fetched, and the loop ends when the offset
            // reaches 30,000.
            while (contactsResult.count > offset) {
               Logging.debug(LOG, "Secondary request required. Result count ${contactsResult.count}")

               val call2 = api.projectList(
                  project.mmId,
                  10_000,
                  offset
               )

               val result2 = withContext(Dispatchers.IO) { call2.execute() }

               if (!result2.isSuccessful) {
                  Logging.warn(LOG, "Api call failed with ${result2.code()}")
                  throw ApiException.requestException(result2)
               }

               val intervalResult = result2.body()!!

               // Each further page is appended to the first list in place, so processData receives
               // all pages as one list.
               Iterables.addAll(contacts, intervalResult.data)
               offset += Api.DEFAULT_REQUEST_SIZE
            }

            // process the received data
            if (!DataContactController.processData(
                  AppState.getInstance(),
                  project.id,
                  contacts
               )
            ) {
               // A failed local import ends the work as a failure, and the contacts already
               // fetched are dropped.
               return Result.failure()
            }
         } catch (e: IOException) {
            Logging.error(LOG, "Loading Contacts failed ${e.message}")
            // Wrapping the IOException hands network errors to the outer ApiException handler.
            throw ApiException.networkException(e)
         }
      } catch (e: ApiException) {
         // Only FORBIDDEN is handled here: local contacts are deleted and the work still returns
         // success; every other status is rethrown.
         when (e.statusCode) {
            HttpStatus.FORBIDDEN -> {
               Logging.info(LOG, "403: User doesn't have permission to access Contacts")
               // clear contacts
               DataContactController.deleteItems(AppState.getInstance(), project)
            }
            else -> throw e
         }
      }
      // Reached after a successful import or after the 403 cleanup.
      return Result.success()
   }
   //endregion
}
