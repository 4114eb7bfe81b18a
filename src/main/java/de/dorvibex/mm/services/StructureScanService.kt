package de.dorvibex.mm.services

import android.content.Context
import android.content.DialogInterface
import android.net.Uri
import androidx.appcompat.app.AlertDialog
import androidx.work.WorkManager
import de.dorvibex.mm.R
import de.dorvibex.mm.core.AppState
import de.dorvibex.mm.data.models.Project
import de.dorvibex.mm.data.models.ProjectDao
import de.dorvibex.mm.data.models.Structure
import de.dorvibex.mm.data.models.StructureDao
import de.dorvibex.mm.data.models.User
import de.dorvibex.mm.workers.ProjectDownloadWorker
import java.util.Locale

class StructureScanService : IStructureScanService {
    /**
     * A null scan yields null at once, with no dialog and no database access.
     */
    override fun handleInAppStructureScan(context: Context, scannedText: String?): Structure? {
        if (scannedText == null)
            return null

        // The full form is tried first because a full link also carries a structure parameter, so
        // the minimal parser would accept it too and skip the database, schema and project checks.
        val structureDescription = FullStructureDescription.fromScannedText(scannedText)
        return if (structureDescription != null) {
            selectStructureByProjectAndDescription(context, scannedText, structureDescription)
        } else {
            val minimalStructureDescription = MinimalStructureDescription.fromScannedText(scannedText)
            val text = minimalStructureDescription?.structure ?: scannedText
            if (minimalStructureDescription != null) {
                val userProjectIds = AppState.getInstance().daoSession.projectDao.queryBuilder()
                    .where(ProjectDao.Properties.UserId.eq(AppState.getInstance().session.loggedInUser.id)).list().map { it.id }
                val structures = AppState.getInstance().daoSession.structureDao.loadAll()
                    .filter { it.projectId != null && userProjectIds.contains(it.projectId) }
                // A minimal code is first matched by uid across the structures of the logged-in
                // user's projects, the same project filter that the text search applies.
                structures.firstOrNull { s -> s.uid == text }?.let { // check for uid
                    return it
                }
            }
            // Reached for raw text and for a minimal code with no uid match, so a minimal value
            // such as "K12" may still match a name; uid is checked again there last.
            return selectStructureByText(text)
        }
    }

    private fun selectStructureByProjectAndDescription(
        context: Context,
        scannedText: String,
        structureDescription: FullStructureDescription
    ): Structure? {
        val loggedInUser = AppState.getInstance().session.loggedInUser
        // Database id and schema are compared case-insensitively in the default locale, so "ABC"
        // and "abc" count as the same.
        if (loggedInUser.dbId.lowercase(Locale.getDefault()) != structureDescription.dbId.lowercase(Locale.getDefault()) || loggedInUser.schemaName.lowercase(Locale.getDefault()) != structureDescription.schema.lowercase(Locale.getDefault())) {
            // scanned code belongs to another database or schema
            AlertDialog.Builder(context).setMessage(
                context.getString(
                    R.string.structure_scan_failed,
                    scannedText
                )
            )
                .setCancelable(true).setPositiveButton(
                    context.getText(R.string.ok)
                ) { dialog: DialogInterface?, which: Int -> }
                .create().show()
            // No project or structure lookup happens for a foreign database or schema.
            return null
        }

        // check project
        val projectQuery = AppState.getInstance().daoSession.projectDao.queryBuilder().where(
            ProjectDao.Properties.MmId.eq(
                structureDescription.projectId
            )
        ).where(ProjectDao.Properties.UserId.eq(loggedInUser.id)).build()
        // Projects are matched by the remote id from the link and limited to the logged-in user;
        // the first row wins if several match.
        val projectHit = projectQuery.list().firstOrNull()
        // A project row that exists but has never been synced (lastSyncDate null) is treated like
        // a missing project and leads to the download prompt.
        if (projectHit != null && projectHit.lastSyncDate != null) {
            // check structure
            val structureQuery = AppState.getInstance().daoSession.structureDao.queryBuilder().where(
                StructureDao.Properties.MmId.eq(
                    structureDescription.structureId
                )
            ).where(StructureDao.Properties.ProjectId.eq(projectHit.id)).build()
            // The structure must match both the remote structure id and the local id of the found
            // project, so equal structure ids in other projects are ignored.
            val structuredHit = structureQuery.list().firstOrNull()
            if (structuredHit == null) {
                AlertDialog.Builder(context).setMessage(
                    context.getString(
                        R.string.structure_scan_not_found,
                        structureDescription.display
                    )
                )
                    .setCancelable(true).setPositiveButton(
                        context.getText(R.string.ok)
                    ) { dialog: DialogInterface?, which: Int -> }
                    .create().show()
            } else {
                // everything ok
                return structuredHit
            }
        } else {
            // missing project
            AlertDialog.Builder(context).setTitle("Projekt nicht gefunden")
                .setMessage("Wollen Sie das Projekt herunterladen?")
                .setCancelable(true)
                .setNegativeButton("Abbrechen") { dialog: DialogInterface?, which: Int -> }
                .setPositiveButton("Download") { dialog: DialogInterface?, which: Int ->
                    val downloadProjectQuery =
                        AppState.getInstance().daoSession.projectDao.queryBuilder()
                            .where(
                                ProjectDao.Properties.MmId.eq(
                                    structureDescription.projectId
                                )
                            ).where(ProjectDao.Properties.UserId.eq(loggedInUser.id)).build()

                    // The user's local project row with this id is downloaded; if none exists the
                    // button does nothing.
                    downloadProjectQuery.list().firstOrNull()?.let {
                        // The worker gets the local row id of the project, not the remote id from
                        // the link, together with the user's local id.
                        val download = ProjectDownloadWorker.create(
                            ProjectDownloadWorker.Companion.Params(
                                userId = loggedInUser.id,
                                projectId = it.id
                            )
                        )
                        // The download is only queued here; this method has already returned null,
                        // so the scan must be repeated once the project is present.
                        WorkManager.getInstance(context.applicationContext).enqueue(download)
                    }
                }.create().show()
        }
        // Reached after the not-found dialog or the download prompt.
        return null
    }

    private fun selectStructureByText(text: String): Structure? {
        // text only scan
        // fall back to full text scan
        val loggedInUser = AppState.getInstance().session.loggedInUser
        // Only structures whose projectId is set and belongs to one of this user's projects are
        // searched.
        val allProjects = AppState.getInstance().daoSession.projectDao.queryBuilder()
            .where(ProjectDao.Properties.UserId.eq(loggedInUser.id)).list()
        val allProjectIds = allProjects.map { it.id }

        val allStructures = AppState.getInstance().daoSession.structureDao.loadAll()
            .filter { it.projectId != null && allProjectIds.contains(it.projectId) }  // filter for projects of currently logged in user

        // Checks run from the most specific to the least: "name1 - name2", then name1, then name2,
        // then uid, each taking the first match in loadAll order. Example: a structure with name1
        // "B7" and name2 "Pump" matches "B7 - Pump" in the first check.
        val textHit = allStructures.find { s -> s.name1 + " - " + s.name2 == text } // check for complete text
        if (textHit != null)
            return textHit

        val name1Hit = allStructures.find { s -> s.name1 == text } // check for name1
        if (name1Hit != null)
            return name1Hit

        val name2Hit = allStructures.find { s -> s.name2 == text } // check for name2
        if (name2Hit != null)
            return name2Hit

        val uidHit = allStructures.find { s -> s.uid == text } // check for uid
        if (uidHit != null)
            return uidHit

        return null
    }

    /**
     * Holds the parts of a full structure link; projectId and structureId are the remote ids that
     * are compared against the MmId columns.
     */
    private class FullStructureDescription(val dbId: String, val schema: String, val projectId: Int, val structureId: Int, val display: String) {
        companion object {
            fun fromScannedText(scannedText: String): FullStructureDescription? {
                try {
                    val uri = Uri.parse(scannedText)
                    // Both the scheme and the host must match exactly; any other link or plain
                    // text gives null here.
                    if ("edrsmm" != uri.scheme)
                        return null
                    if ("structure" != uri.host)
                        return null

                    // A missing dbid or schema becomes the text "null" through toString, so the
                    // database comparison then decides.
                    val dbId: String = uri.getQueryParameter("dbid").toString()
                    val schema: String = uri.getQueryParameter("schema").toString()
                    // A non-numeric value makes toInt throw, and the catch below turns that into
                    // null.
                    val projectId: Int? = uri.getQueryParameter("project")?.toInt()
                    val structureId: Int? = uri.getQueryParameter("structure")?.toInt()
                    // The display text is only used in the not-found message and defaults to an
                    // empty string.
                    val display: String = uri.getQueryParameter("display")?.let { uri.getQueryParameter("display").toString() } ?: ""

                    // This throw goes to the catch below, so a link without project or structure
                    // returns null and the caller tries the minimal form.
                    if (projectId == null || structureId == null)
                        throw IllegalArgumentException()

                    return FullStructureDescription(dbId, schema, projectId, structureId, display)
                }
                catch(e: Exception) {
                    return null
                }
            }
        }
    }

    /**
     * Holds only the structure parameter of a link, which is then matched as a uid or name.
     */
    private class MinimalStructureDescription(val structure: String) {
        companion object {
            fun fromScannedText(scannedText: String): MinimalStructureDescription? {
                try {
                    val uri = Uri.parse(scannedText)
                    if ("edrsmm" != uri.scheme)
                        return null
                    if ("structure" != uri.host)
                        return null

                    val structure: String? = uri.getQueryParameter("structure")
                    // A missing or empty structure value returns null, so the caller falls back to
                    // the full scanned text.
                    if (structure == null || structure!!.isEmpty())
                        return null

                    return MinimalStructureDescription(structure)
                }
                catch(e: Exception) {
                    return null
                }
            }
        }
    }
}
