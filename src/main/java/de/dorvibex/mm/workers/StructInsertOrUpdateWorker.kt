/*
 * Makes sure a project has a field whose default name is "STRNR1", creating it when the lookup
 * finds none and otherwise rewriting its names, permission and project id before storing it. The
 * request from create carries the project id as input data, and doWork reads it back. Both DAO
 * properties fetch the shared session from AppState on each access.
 */
package de.dorvibex.mm.workers

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.OneTimeWorkRequest
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import de.dorvibex.mm.R
import de.dorvibex.mm.core.AppState
import de.dorvibex.mm.data.models.DaoSession
import de.dorvibex.mm.data.models.Field
import de.dorvibex.mm.data.models.FieldDao
import de.dorvibex.mm.util.Logging
import org.slf4j.LoggerFactory

class StructInsertOrUpdateWorker(appContext: Context, parameters: WorkerParameters) : CoroutineWorker(appContext, parameters) {
    companion object {
        private val LOG = LoggerFactory.getLogger(StructInsertOrUpdateWorker::class.java)
        private const val PROJECT_ID = "projectId"

        fun create(projectId: Long): OneTimeWorkRequest {
            return OneTimeWorkRequestBuilder<StructInsertOrUpdateWorker>()
                    .setInputData(workDataOf(PROJECT_ID to projectId))
                    .build()
        }
    }

    private val daoSession: DaoSession
        get() = AppState.getInstance().daoSession
    private val fieldDao: FieldDao
        get() = daoSession.fieldDao

    override suspend fun doWork(): Result {
        // A missing key yields the default 0, so a request not built by create fails at the check
        // below.
        val projectId = inputData.getLong(PROJECT_ID, 0L)

        // the input parameter projectId is required
        if (projectId == 0L) {
            return Result.failure()
        }

        try {
            // A null result means this project has no such field yet.
            var structField = fieldDao.queryBuilder()
                    .where(FieldDao.Properties.ProjectId.eq(projectId))
                    .where(FieldDao.Properties.DefaultName.eq("STRNR1"))
                    .unique()
            if (structField == null) {
                // Pin-active and visible are set only on a new field, so an existing field keeps
                // its own values for these while the lines below overwrite the rest.
                structField = Field()
                structField.isPinActive = true
                structField.isVisible = true
            }

            structField.defaultName = "STRNR1"
            structField.globalName = applicationContext.getString(R.string.field_name_structure)
            // The display name is copied from the global name, so any other display name is
            // replaced on every run.
            structField.displayName = structField.globalName
            structField.permission = 2
            structField.projectId = projectId

            // A null id marks a field that has not been stored yet, which chooses insert over
            // update.
            if (structField.id == null) {
                daoSession.insert(structField)
            } else {
                daoSession.update(structField)
            }
            return Result.success()
        } catch (e: Exception) {
            Logging.error(LOG, "Error thrown {}", e)
            return Result.failure()
        }
    }
}
