/*
 * Answers whether the current user may add activities, attachments or faults, or edit faults. Each
 * check is a chain of early returns over several inputs: the session's special-action permission
 * codes, the current project's sync status, the project setting row with identifier 10600, the
 * FAULT_EDITING_ENABLED user preference and, for stored faults, whether the newest status-bearing
 * activity locks the fault. The lock test lives in lastStatusLocksFault, which the Fault-based add
 * checks and canEditFault call last. No state is kept between calls; each check reads the session
 * and database afresh.
 */
package de.dorvibex.mm.core.controllers;

import de.dorvibex.mm.core.AppState;
import de.dorvibex.mm.data.models.Activity;
import de.dorvibex.mm.data.models.ActivityDao;
import de.dorvibex.mm.data.models.Fault;
import de.dorvibex.mm.data.models.FaultDao;
import de.dorvibex.mm.data.models.Setting;
import de.dorvibex.mm.data.models.SettingDao;
import de.dorvibex.mm.data.models.Status;
import de.dorvibex.mm.data.models.StatusDao;
import de.dorvibex.mm.ui.adapters.FaultViewModel;
import de.dorvibex.mm.util.Logging;

import java.util.List;

import org.greenrobot.greendao.query.Join;
import org.greenrobot.greendao.query.QueryBuilder;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PermissionController {

    private static final Logger LOG = LoggerFactory.getLogger(PermissionController.class);

    /**
     * Variant for a FaultViewModel: unlike the Fault overload, it skips the project sync-status
     * check and takes the lock state from the view model's isLocked flag instead of querying
     * activities.
     */
    public static boolean canAddActivities(AppState appState, FaultViewModel fault) {

        if (!appState.getSession().hasSpecialActionPermission("6")) {
            Logging.INSTANCE.info(LOG, "User does not have Activity Create permissions");
            return false;
        }

        // Either code "9" or "10" is enough; adding is refused only when both are missing.
        final boolean hasCOorCTView = appState.getSession().hasSpecialActionPermission("9")
                || appState.getSession().hasSpecialActionPermission("10");
        if (!hasCOorCTView) {
            Logging.INSTANCE.info(LOG, "User has no permission to view either CO or CT status => can't add activities");
            return false;
        }

        if (fault == null) {
            // Adding activities to unknown faults is always allowed
            return true;
        }

        if (fault.isLocked) {
            Logging.INSTANCE.info(LOG, "Status of last activity locks fault {}. Can't add activity", fault.id);
            return false;
        }

        return true;
    }

    /**
     * Checks run in this order: code "6", sync status 3 of the current project (skipped when no
     * project is set), code "9" or "10", then the database lock test.
     */
    public static boolean canAddActivities(AppState appState, Fault fault) {

        if (!appState.getSession().hasSpecialActionPermission("6")) {
            Logging.INSTANCE.info(LOG, "User does not have Activity Create permissions");
            return false;
        }


        // no adding activities if the current project has a sync error
        if (appState.getSession().getProject() != null && appState.getSession().getProject().getSyncStatus() == 3)
            return false;

        final boolean hasCOorCTView = appState.getSession().hasSpecialActionPermission("9")
                || appState.getSession().hasSpecialActionPermission("10");
        if (!hasCOorCTView) {
            Logging.INSTANCE.info(LOG, "User has no permission to view either CO or CT status => can't add activities");
            return false;
        }

        if (fault == null || fault.getId() == null) {
            // Adding activities to unknown faults is always allowed
            return true;
        }

        // Reached only for a stored fault after all session checks have passed; the lock test may
        // run up to two activity queries.
        return !PermissionController.lastStatusLocksFault(appState, fault);
    }

    /**
     * Same checks as the Fault overload without any fault-specific step, so it tells whether
     * activities can be added at all in the current project.
     */
    public static boolean canAddActivities(AppState appState) {

        if (!appState.getSession().hasSpecialActionPermission("6")) {
            Logging.INSTANCE.info(LOG, "User does not have Activity Create permissions");
            return false;
        }

        // A missing project skips this test rather than failing it.
        if (appState.getSession().getProject() != null && appState.getSession().getProject().getSyncStatus() == 3)
            return false;

        final boolean hasCOorCTView = appState.getSession().hasSpecialActionPermission("9")
                || appState.getSession().hasSpecialActionPermission("10");
        if (!hasCOorCTView) {
            Logging.INSTANCE.info(LOG, "User has no permission to view either CO or CT status => can't add activities");
            return false;
        }

        return true;
    }

    /**
     * Checks only code "2", without the sync-status and lock tests that canAddAttachments adds.
     */
    public static boolean hasAttachmentPermission(AppState appState) {
        return appState.getSession().hasSpecialActionPermission("2");
    }

    /**
     * Checks only code "6", without the sync-status, "9"/"10" and lock tests that canAddActivities
     * adds.
     */
    public static boolean hasNewActivityPermission(AppState appState) {
        return appState.getSession().hasSpecialActionPermission("6");
    }

    /**
     * Unlike canAddActivities, there is no "9"/"10" view check here.
     */
    public static boolean canAddAttachments(AppState appState, Fault fault) {

        if (!appState.getSession().hasSpecialActionPermission("2")) {
            Logging.INSTANCE.info(LOG, "User does not have Attachment Create permissions");
            return false;
        }

        if (appState.getSession().getProject().getSyncStatus() == 3) {
            Logging.INSTANCE.info(LOG, "Project has SyncError, Not allowing adding new attachment");
            return false;
        }

        if (fault == null || fault.getId() == null) {
            // Adding attachments to unknown faults is always allowed
            return true;
        }

        // For a stored fault the answer is the inverse of the lock test, so a locking status
        // blocks new attachments even when code "2" is granted.
        return !PermissionController.lastStatusLocksFault(appState, fault);
    }


    /**
     * Only code "1" and the project's sync status decide; no fault is involved.
     */
    public static boolean canAddFault(AppState appState) {

        if (!appState.getSession().hasSpecialActionPermission("1")) {
            Logging.INSTANCE.info(LOG, "User does not have Fault Create permissions");
            return false;
        }

        if (appState.getSession().getProject().getSyncStatus() == 3) {
            Logging.INSTANCE.info(LOG, "Project has SyncError, Not allowing fault creation");
            return false;
        }

        return true;
    }

    /**
     * Looks only at the project's setting row with identifier 10600, not at user permissions, the
     * preference or the sync status.
     */
    public static boolean canEditFaultInProject(AppState appState, long projectId) {

        // EditingAllowed by Server

        final List<Setting> isSynchFaultEditingAllowedSetting =
                appState.getDaoSession().getSettingDao()
                        .queryBuilder()
                        .where(SettingDao.Properties.ProjectId.eq(projectId))
                        .where(SettingDao.Properties.Identifier.eq(10600))
                        .list();

        // No matching row counts as not allowed; when several rows match, only the first one
        // returned is read.
        if (isSynchFaultEditingAllowedSetting.size() == 0) {
            Logging.INSTANCE.info(LOG, "FaultEditing not set on server => not allowed");
            return false;
        } else if (!Boolean.valueOf(isSynchFaultEditingAllowedSetting.get(0).getData())) {
            Logging.INSTANCE.info(LOG, "FaultEditing not allowed from server");
            return false;
        }

        return true;
    }

    /**
     * Cases: sync status 3 on the current project blocks everything; a null fault or one without
     * id is allowed; a stored fault without mmId is allowed with no permission check; a fault with
     * mmId must pass the preference, its own project's 10600 setting, code "3" and finally the
     * lock test.
     */
    public static boolean canEditFault(AppState appState, Fault fault) {

        // No editing while the current project has a sync error
        if (appState.getSession().getProject() != null && appState.getSession().getProject().getSyncStatus() == 3)
            return false;

        if (fault != null && fault.getId() != null) {

            if (fault.getMmId() == null)
                return true; // Not yet synced to the server, so editing is allowed

            // ...so this fault is already synced to the server, there are 3 things to check as gates for Edit-via-Sync:

            // a) local setting must be set to true
            if (!appState.getSession().getUserPreferences(appState.getApplicationContext()).getBoolean("FAULT_EDITING_ENABLED", false)) {
                Logging.INSTANCE.info(LOG, "FaultEditingEnabled == false");
                return false;
            }

            // b) the setting FaultEditing must be activated for the fault's project
            final List<Setting> isSynchFaultEditingAllowedSetting =
                    appState.getDaoSession().getSettingDao()
                            .queryBuilder()
                            .where(SettingDao.Properties.ProjectId.eq(fault.getProjectId()))
                            .where(SettingDao.Properties.Identifier.eq(10600))
                            .list();

            if (isSynchFaultEditingAllowedSetting.size() == 0) {
                Logging.INSTANCE.info(LOG, "FaultEditing not set on server => not allowed");
                return false;
            } else if (!Boolean.valueOf(isSynchFaultEditingAllowedSetting.get(0).getData())) {
                Logging.INSTANCE.info(LOG, "FaultEditing not allowed from server");
                return false;
            }

            // c) This user has the permission to FaultEdit
            if (!appState.getSession().hasSpecialActionPermission("3")) {
                Logging.INSTANCE.info(LOG, "User does not have Fault Edit permissions");
                return false;
            }
            // The lock test comes last and takes only the id, so it reloads the fault from the
            // database.
            if (PermissionController.lastStatusLocksFault(appState, fault.getId())) {
                return false;
            }
        }

        return true;
    }

    public static boolean canEditFaults(AppState appState, List<Long> faultIds) {
        // A null or empty list returns true before the sync status is even read.
        if (faultIds == null || faultIds.size() == 0)
            return true;

        // No editing while the current project has a sync error
        if (appState.getSession().getProject() != null && appState.getSession().getProject().getSyncStatus() == 3)
            return false;

        final FaultDao faultDao = appState.getDaoSession().getFaultDao();
        // The first id's fault supplies the project whose 10600 setting is read below for the
        // whole list.
        final Fault firstFault = faultDao.load(faultIds.get(0));

        boolean anyFaultSyncedToServer = false;
        // Stops at the first fault that has an mmId; ids that load no fault are skipped. Example:
        // with ids [4, 7] where only 7 has an mmId, the flag is set on the second pass.
        for (Long faultId : faultIds) {
            final Fault fault = faultDao.load(faultId);
            if (fault != null && fault.getMmId() != null) {
                anyFaultSyncedToServer = true;
                break;
            }
        }

        // If no listed fault has an mmId, editing is allowed without the preference, setting or
        // permission checks.
        if (!anyFaultSyncedToServer) {
            return true;

        } else {


            // ...so a fault is already synced to the server, there are 3 things to check as gates for Edit-via-Sync:

            // a) local setting must be set to true
            if (!appState.getSession().getUserPreferences(appState.getApplicationContext()).getBoolean("FAULT_EDITING_ENABLED", false)) {
                Logging.INSTANCE.info(LOG, "FaultEditingEnabled == false");
                return false;
            }

            // b) the setting FaultEditing must be activated for the first fault's project
            final List<Setting> isSynchFaultEditingAllowedSetting =
                    appState.getDaoSession().getSettingDao()
                            .queryBuilder()
                            .where(SettingDao.Properties.ProjectId.eq(firstFault.getProjectId()))
                            .where(SettingDao.Properties.Identifier.eq(10600))
                            .list();

            if (isSynchFaultEditingAllowedSetting.size() == 0) {
                Logging.INSTANCE.info(LOG, "FaultEditing not set on server => not allowed");
                return false;
            } else if (!Boolean.valueOf(isSynchFaultEditingAllowedSetting.get(0).getData())) {
                Logging.INSTANCE.info(LOG, "FaultEditing not allowed from server");
                return false;
            }

            // c) This user has the permission to FaultEdit
            if (!appState.getSession().hasSpecialActionPermission("3")) {
                Logging.INSTANCE.info(LOG, "User does not have Fault Edit permissions");
                return false;
            }

            // Unlike canEditFault, this path runs no lock test on the listed faults.
            return true;
        }
    }

    /**
     * A null fault counts as unlocked; otherwise the check goes by id, so the Fault object's
     * in-memory state is not used.
     */
    public static boolean lastStatusLocksFault(AppState appState, Fault fault) {
        if (fault == null)
            return false;
        return lastStatusLocksFault(appState, fault.getId());
    }

    /**
     * A null id counts as unlocked, and only faults with an mmId can be locked. For them the
     * newest activity with a view point 1 status is checked first, and the newest with a view
     * point 2 status is checked only if that one does not lock.
     */
    public static boolean lastStatusLocksFault(AppState appState, Long faultId) {

        if (faultId == null)
            return false;

        final Fault fault = appState.getDaoSession().getFaultDao().load(faultId);

        boolean lastStatusLockFaultChanges = false;
        Activity finalActivity = null;

        if (fault.getMmId() != null) {
            // Check whether the latest activity of view point 1 or, failing that, of view point 2
            // has a status that locks the fault

            final QueryBuilder<Activity> qb = appState.getDaoSession().getActivityDao().queryBuilder()
                    .where(ActivityDao.Properties.FaultId.eq(faultId));
            // The join keeps only activities whose status row has the given view point, so
            // activities of other view points never count as the latest.
            final Join<Activity, Status> statusJoinQuery = qb.join(ActivityDao.Properties.StatusId, Status.class, StatusDao.Properties.Id);
            statusJoinQuery.where(StatusDao.Properties.ViewPoint.eq(1));
            // Sorting by ActivityDate descending with limit 1 makes unique() return the newest
            // matching activity, or null when there is none.
            Activity activityCT = qb.orderDesc(ActivityDao.Properties.ActivityDate).limit(1).unique();
            if (activityCT != null && activityCT.getStatus().getLocksFault()) {
                finalActivity = activityCT;
                lastStatusLockFaultChanges = true;
            } else {
                // A fresh query builder is needed because qb already carries the view point 1
                // join, order and limit.
                final QueryBuilder<Activity> qb2 = appState.getDaoSession().getActivityDao().queryBuilder()
                        .where(ActivityDao.Properties.FaultId.eq(faultId));
                final Join<Activity, Status> statusJoinQuery2 = qb2.join(ActivityDao.Properties.StatusId, Status.class, StatusDao.Properties.Id);
                statusJoinQuery2.where(StatusDao.Properties.ViewPoint.eq(2));
                Activity activityCO = qb2.orderDesc(ActivityDao.Properties.ActivityDate).limit(1).unique();
                // Example: if the newest view point 1 activity has a non-locking status and the
                // newest view point 2 activity has a locking one, the fault counts as locked
                // through the latter.
                if (activityCO != null && activityCO.getStatus().getLocksFault()) {
                    finalActivity = activityCO;
                    lastStatusLockFaultChanges = true;
                }
            }
        }

        // finalActivity is set together with the flag, so it is non-null whenever this log runs.
        if (lastStatusLockFaultChanges) {
            Logging.INSTANCE.info(LOG, "Status {} {} of last activity {} locks fault {}. Can't add activity", finalActivity.getStatusId(), finalActivity.getStatus().getDisplayName(), finalActivity.getId(), faultId);
        }

        return lastStatusLockFaultChanges;
    }
}
