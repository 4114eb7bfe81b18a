/*
 * Helpers for WorkManager workers: a project lookup by id run on the IO dispatcher, and a
 * builder-lambda shortcut for Constraints.
 */
package de.dorvibex.mm.core.extensions

import android.util.Log
import androidx.work.Constraints
import androidx.work.CoroutineWorker
import de.dorvibex.mm.core.AppState
import de.dorvibex.mm.data.models.Project
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext

/**
 * Because withContext waits for its child coroutines to finish, the returned Deferred has already
 * completed when this function resumes.
 */
suspend fun <T> T.getProjectAsync(projectId: Long): Deferred<Project?>
    where T : CoroutineWorker, T : HasProject =
    withContext(Dispatchers.IO) {
        async {
            Log.d("HasProject",
                    "Loading Project ${projectId} for WorkerId ${id}")
            AppState.getInstance().daoSession.projectDao.load(projectId)
        }
    }

/**
 * Example: workConstraintsOf { setRequiresCharging(true) } yields constraints that require
 * charging.
 */
fun workConstraintsOf(body: Constraints.Builder.() -> Unit): Constraints =
        Constraints.Builder().apply(body).build()
