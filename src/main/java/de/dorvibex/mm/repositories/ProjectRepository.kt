/*
 * Mirrors a project's shortcuts from an API list into local DAO tables and turns the stored rows
 * into display items. processShortcutData clears the project's stored shortcuts. It then builds a
 * row for each incoming shortcut whose status is already stored, and saves each row in its own
 * transaction. getShortcuts reads those rows back, resolves each row's status, picks an icon from
 * the symbol, and may add a photo entry. Both methods run on the IO dispatcher. The extension
 * property at the end obtains the repository from Injector.
 */
package de.dorvibex.mm.repositories

import android.content.Context
import android.content.ContextWrapper
import de.dorvibex.mm.R
import de.dorvibex.mm.api.models.ApiShortcut
import de.dorvibex.mm.core.AppState
import de.dorvibex.mm.core.controllers.PermissionController
import de.dorvibex.mm.core.extensions.HasDao
import de.dorvibex.mm.data.models.Shortcuts
import de.dorvibex.mm.data.models.ShortcutsDao
import de.dorvibex.mm.data.models.StatusDao
import de.dorvibex.mm.dagger.Injector
import de.dorvibex.mm.types.ShortcutItem
import de.dorvibex.mm.util.Logging
import kotlin.collections.asSequence
import kotlin.collections.filterNotNull
import kotlin.sequences.Sequence
import kotlin.sequences.emptySequence
import kotlin.sequences.flatten
import kotlin.sequences.mapNotNull
import kotlin.sequences.sequenceOf
import kotlin.sequences.toList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import org.slf4j.LoggerFactory

class ProjectRepository
    (
    context: Context
) : ContextWrapper(context), IProjectRepository, HasDao {

    companion object {
        /**
         * The logger is created for IProjectRepository, so messages are logged under the
         * interface's name, not this class.
         */
        val LOG = LoggerFactory.getLogger(IProjectRepository::class.java)
    }

    override suspend fun processShortcutData(
        apiShortcuts: List<ApiShortcut>,
        projectId: Long
    ): Boolean =
        withContext(Dispatchers.IO) {

            // Every stored shortcut of the project is deleted first and outside any transaction,
            // so after a run only rows from the incoming list remain.
            daoSession.shortcutsDao.queryBuilder()
                .where(ShortcutsDao.Properties.ProjectId.eq(projectId))
                .list()
                .forEach {
                    it.delete()
                }

            // Null entries are dropped. An empty or all-null list still returns true after the
            // deletion, so it clears the project's shortcuts.
            apiShortcuts
                .filterNotNull()
                .let { shortcutList ->
                    if (shortcutList.isEmpty()) {
                        return@withContext true
                    }

                    // Items pass one at a time through the lookup and then the save step. A
                    // repeated id finds the row saved just before and hands it to update
                    // unchanged. An item whose status MmId is not stored is dropped, so statuses
                    // must be synced before shortcuts.
                    shortcutList
                        .asFlow()
                        .mapNotNull { shortcut ->
                            daoSession.shortcutsDao.queryBuilder().where(
                                ShortcutsDao.Properties.ProjectId.eq(projectId),
                                ShortcutsDao.Properties.MmId.eq(shortcut.id)
                            ).unique().let { shortcutDb ->
                                val status =
                                    daoSession.statusDao.queryBuilder()
                                        .where(
                                            StatusDao.Properties.ProjectId.eq(projectId),
                                            StatusDao.Properties.MmId.eq(shortcut.status.id)
                                        ).unique()

                                (shortcutDb ?: status?.let { storedStatus ->
                                    Shortcuts().apply {
                                        mmId = shortcut.id
                                        symbol = shortcut.symbol
                                        description = shortcut.description
                                        statusId = storedStatus.id
                                        this.projectId = projectId
                                    }
                                })
                            }
                        }
                        .collect { shortcut ->
                            daoSession.runInTx {
                                // A failed insert or update is only logged, and the remaining
                                // items are still processed.
                                try {
                                    // A null id marks a row built in the apply block above; a
                                    // non-null id marks one read from the database.
                                    if (shortcut.id == null) {
                                        daoSession.shortcutsDao.insert(shortcut)
                                    } else {
                                        daoSession.shortcutsDao.update(shortcut)
                                    }
                                } catch (e: Exception) {
                                    Logging.error(LOG, "Error thrown {}", e)
                                }
                            }
                        }
                }

            // Reached on every path that does not throw, so the result says nothing about per-item
            // save errors.
            true
        }

    override suspend fun getShortcuts(projectId: Long?): List<ShortcutItem> =
        withContext(Dispatchers.IO) {

            var photoSequence: Sequence<ShortcutItem> = emptySequence()

            // This permission decides both whether the photo entry exists and whether it is
            // appended at the end.
            val canAddAttachments = PermissionController.canAddAttachments(AppState.getInstance(), null)

            if (canAddAttachments) {
                // The photo entry has symbol 5, the text "Foto" and -1 as both status id and view
                // point.
                photoSequence = sequenceOf(
                    ShortcutItem(
                        5,
                        R.drawable.ic_photo_camera_24px,
                        "Foto",
                        -1,
                        -1
                    )
                )

                // With attachment permission and no project, only the photo entry is returned.
                // Without that permission, a null projectId continues into the queries below.
                if (projectId == null) {
                    return@withContext photoSequence.toList()
                }
            }

            if (!PermissionController.hasNewActivityPermission(AppState.getInstance())) {
                // Without activity permission, the result is the photo entry or an empty list.
                return@withContext sequenceOf(photoSequence).flatten().toList()
            }

            // Statuses are matched here by their local Id, which processShortcutData stored as
            // statusId.
            daoSession.shortcutsDao.queryBuilder()
                .where(ShortcutsDao.Properties.ProjectId.eq(projectId))
                .list()
                .asSequence()
                .mapNotNull { shortcutsDb ->
                    val status =
                        daoSession.statusDao.queryBuilder().where(
                            StatusDao.Properties.ProjectId.eq(projectId),
                            StatusDao.Properties.Id.eq(shortcutsDb.statusId)
                        ).unique()

                    // Icon shown for the shortcut's symbol
                    val statusSymbol = when (shortcutsDb.symbol) {
                        // For example, symbol 2 gets the chat bubble icon, and any symbol outside
                        // 0 to 3, such as 7, gets the warning icon.
                        3 -> R.drawable.ic_info_24px
                        2 -> R.drawable.ic_chat_bubble_outline_24px
                        1 -> R.drawable.ic_not_interested_24px
                        0 -> R.drawable.ic_check_circle_outline_24px
                        else -> R.drawable.ic_warning_24px
                    }

                    // Without its own description, the text is the status's name1 and name2 joined
                    // by a space.
                    ShortcutItem(
                        shortcutsDb.symbol,
                        statusSymbol,
                        (shortcutsDb.description ?: status.name1 + " " + status.name2),
                        shortcutsDb.statusId,
                        status.viewPoint
                    )
                }
                .let { shortcuts ->

                    if (canAddAttachments) {
                        // The photo entry always comes after the stored shortcuts.
                        sequenceOf(shortcuts, photoSequence).flatten().toList()
                    } else {
                        sequenceOf(shortcuts).flatten().toList()
                    }
                }

        }
}

/**
 * Each read asks Injector for the repository; the receiver itself is not used.
 */
val <T : HasProjectRepository> T.projectRepository: IProjectRepository
    get() = Injector.get().projectRepository()
