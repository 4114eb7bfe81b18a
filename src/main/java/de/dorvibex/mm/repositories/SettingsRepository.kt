/*
 * Answers per-project feature flags and per-user preferences. Project flags come from setting rows
 * matched by project id and a numeric identifier, and each row's text data is parsed as a Boolean.
 * User-level values are read from shared preferences. Each flag lookup first reads the session's
 * current project and returns a fixed default when there is none. Exceptions from the flag queries
 * are logged and turned into a default result. The CO/CT permission check runs its query on the IO
 * dispatcher, so it must be called from a coroutine.
 */
package de.dorvibex.mm.repositories

import android.content.Context

import com.microsoft.appcenter.crashes.Crashes

import de.dorvibex.mm.core.constants.ViewPoints
import de.dorvibex.mm.data.models.PermissionDao
import de.dorvibex.mm.data.models.SettingDao
import de.dorvibex.mm.util.Logging

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import org.slf4j.LoggerFactory

class SettingsRepository(private val context: Context) : ISettingsRepository {

    override fun isAutoMobileCTEnabled(): Boolean {
        // A missing setting row is handled here without an exception and yields false. Stored data
        // other than "true" (ignoring case) also gives false.
        val result = session.project?.let { project ->
            try {
                daoSession.settingDao.queryBuilder().where(
                    SettingDao.Properties.ProjectId.eq(
                        project.id
                    ), SettingDao.Properties.Identifier.eq(10503)
                ).limit(1).unique()?.let { it.data!!.toBoolean() } ?: false
            } catch (ex: Exception) {
                Logging.error(LOG, "Error thrown {}", ex)
                false
            }
        } ?: false
        return result
    }

    override fun isCOVisible(): Boolean {
        // With no current project this flag defaults to true. With a project, a missing row makes
        // unique() return null, reading its data then throws, and the catch returns false.
        val result = session.project?.let { project ->
            try {
                daoSession.settingDao.queryBuilder().where(
                    SettingDao.Properties.ProjectId.eq(
                        project.id
                    ), SettingDao.Properties.Identifier.eq(10501)
                ).limit(1).unique().data!!.toBoolean()

            } catch (ex: Exception) {
                Logging.error(LOG, "Error thrown {}", ex)
                false
            }
        } ?: true
        return result
    }

    override fun isCTVisible(): Boolean {
        val result = session.project?.let { project ->
            try {
                daoSession.settingDao.queryBuilder().where(
                    SettingDao.Properties.ProjectId.eq(
                        project.id
                    ), SettingDao.Properties.Identifier.eq(10502)
                ).limit(1).unique().data!!.toBoolean()
            } catch (ex: Exception) {
                Logging.error(LOG, "Error thrown {}", ex)
                Crashes.trackError(ex)
                try {
                    val loggedInUser = session.loggedInUser
                    val currentEstablishedViewPoint = loggedInUser.viewPoint
                    currentEstablishedViewPoint == ViewPoints.SUBCONTRACTOR
                }catch (e:Exception){
                    Logging.error(LOG, "Error thrown {}", e)
                    false
                }
            }
        } ?: false
        return result
    }

    override fun isFaultEditAllowed(): Boolean {
        val result = session.project?.let { project ->
            try {
                // No project, a missing row or a query error all give false, so editing is only
                // allowed when the stored setting reads true.
                daoSession.settingDao.queryBuilder().where(
                    SettingDao.Properties.ProjectId.eq(project.id),
                    SettingDao.Properties.Identifier.eq(10600)
                ).limit(1).unique().data!!.toBoolean()
            } catch (ex: Exception) {
                Logging.error(LOG, "Error thrown {}", ex)
                false
            }
        } ?: false
        return result
    }

    override fun isAutomaticStructureSettingEnabled() =
        session.getUserPreferences(context).getBoolean("PLAN_STRUCTURE_COORDINATES", false)

    /**
     * Returns 0 when no user id has been stored.
     */
    override val userId
        get() = context.getSharedPreferences(
            "de.dorvibex.mm.shared_preferences",
            Context.MODE_PRIVATE
        )
            .getLong(
                "LOGGED_IN_USER",
                0L
            )

    /**
     * Defaults to true, so the legacy API is assumed until this preference is stored as false.
     */
    override fun isUsingLegacyApi() = context.getSharedPreferences(
        "de.dorvibex.mm.shared_preferences",
        Context.MODE_PRIVATE
    ).getBoolean(
        "IS_USING_LEGACY_API",
        true
    )

    /**
     * The size is stored as a string: "3" gives 3, while a missing or non-numeric value such as
     * "large" gives 1.
     */
    override val imageDownloadSize
        get() = session.getUserPreferences(context).getString("GENERAL_IMAGE_DOWNLOAD_SIZE", "1")?.toIntOrNull()
            ?: 1

    /**
     * Read from the preferences file whose name the session supplies for the user, not from the
     * shared app file used for userId.
     */
    override val deleteNewFaultsAfterUpload
        get() = context.getSharedPreferences(session.getUserPreferenceKey(), Context.MODE_PRIVATE)
            .getBoolean("GENERAL_FAULT_DELETE_AFTER_UPLOAD", false)

    override fun isDependencyChecked() =
        context.getSharedPreferences(session.getUserPreferenceKey(), Context.MODE_PRIVATE)
            .getBoolean("DEPENDENCY_SWITCH_ACTIVE", false)

    /**
     * Returns (co, ct). For example, permission rows with only uid "9" give (true, false), and no
     * project gives (false, false).
     */
    override suspend fun getStatusForCOAndCT(): Pair<Boolean, Boolean> {
        return withContext(Dispatchers.IO) {
            val project = session.project ?: return@withContext false to false
            // One query fetches both SPEC_ACT permissions for the project, and each flag then
            // scans the fetched rows for its own uid.
            val inspection =
                daoSession.permissionDao.queryBuilder().where(
                    PermissionDao.Properties.ProjectId.eq(
                        project.id
                    ),
                    PermissionDao.Properties.Category.eq("SPEC_ACT"),
                    PermissionDao.Properties.Uid.`in`("9", "10")
                ).list().asSequence()
            val co = inspection.any { it.uid == "9" }
            val ct = inspection.any { it.uid == "10" }

            return@withContext co to ct
        }
    }

    companion object {
        /**
         * The logger is named after the interface rather than this class.
         */
        private val LOG = LoggerFactory.getLogger(ISettingsRepository::class.java)
    }
}
