/*
 * Resolves a sync conflict between a fault edited locally and the version sent back by the server,
 * using the stored FaultOriginal as the common baseline. The server data is mapped into a
 * transient Fault, and each side is then diffed against the baseline field by field through the
 * accessor maps in Fields. When no field changed on both sides, the server changes are copied onto
 * the local fault, the baseline is replaced and a new sync can be started. Otherwise uncontested
 * server changes are still merged, and a SyncConflict row is stored for each field whose two
 * values still differ. The database writes run inside DAO session transactions.
 */
package de.dorvibex.mm.data.controllers;

import com.google.common.base.Objects;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Sets;

import de.dorvibex.mm.api.models.ApiFault;
import de.dorvibex.mm.core.AppState;
import de.dorvibex.mm.core.constants.Fields;
import de.dorvibex.mm.core.events.FaultChangedEvent;
import de.dorvibex.mm.data.models.Fault;
import de.dorvibex.mm.data.models.FaultDao;
import de.dorvibex.mm.data.models.FaultOriginal;
import de.dorvibex.mm.data.models.FaultOriginalDao;
import de.dorvibex.mm.data.models.Project;
import de.dorvibex.mm.data.models.SyncConflict;
import de.dorvibex.mm.data.models.SyncConflictDao;
import de.dorvibex.mm.services.SyncService;
import de.dorvibex.mm.ui.controllers.FaultController;
import de.dorvibex.mm.util.DateUtil;
import de.dorvibex.mm.util.Logging;

import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SyncConflictController {

    private static final Logger LOG = LoggerFactory.getLogger(SyncConflictController.class);

    /**
     * Copies each named field from source onto result through the Fault accessors. Names without
     * an accessor are logged and skipped. The result is only changed in memory, so the caller must
     * persist it.
     */
    private static void cherryPick(Fault source, Set<String> fields, Fault result) {
        for (String key : fields) {
            Logging.INSTANCE.debug(LOG, "Merging field {}", key);
            Fields.IFieldAccessor resultAccessor = Fields.FAULT_FIELD_ACCESSORS.get(key);
            if (resultAccessor != null) {
                resultAccessor.setValue(result, resultAccessor.getValue(source));
            } else {
                Logging.INSTANCE.warn(LOG, "Couldn't find accessor for field {}", key);
            }
        }
    }

    /**
     * Deletes every SyncConflict row stored for the fault. A null fault is ignored, and when no
     * rows exist no transaction is opened.
     */
    public static void clearSyncConflicts(final AppState appState, Fault currentFault) {
        if (currentFault == null)
            return;

        final List<SyncConflict> syncConflicts = appState.getDaoSession().getSyncConflictDao().queryBuilder()
                .where(SyncConflictDao.Properties.FaultId.eq(currentFault.getId())).list();

        if (syncConflicts.size() > 0) {
            // The deletions share one transaction, so a failure part way through does not leave
            // only some of the fault's rows removed.
            appState.getDaoSession().runInTx(new Runnable() {
                @Override
                public void run() {
                    for (SyncConflict item : syncConflicts) {
                        appState.getDaoSession().delete(item);
                    }
                }
            });
        }
    }

    /**
     * Returns the names of Fault fields whose value differs from the baseline, compared with
     * Objects.equal so that two nulls count as equal. A field with no FaultOriginal accessor is
     * compared against null, so it counts as changed whenever the fault holds a non-null value.
     * Example: a baseline value "A" and a current value "B" add the field name; null on both sides
     * adds nothing.
     */
    private static HashSet<String> determineChangedFields(FaultOriginal baseline, Fault currentState) {
        HashSet<String> fieldNames = new HashSet<>();
        for (Map.Entry<String, Fields.IFieldAccessor> entry : Fields.FAULT_FIELD_ACCESSORS.entrySet()) {
            Fields.IFieldAccessor baselineAccessor = Fields.FAULTORIGINAL_FIELD_ACCESSORS.get(entry.getKey());

            Object valueLocal = entry.getValue().getValue(currentState);
            Object valueBaseline = null;
            if (baselineAccessor != null) {
                valueBaseline = baselineAccessor.getValue(baseline);
            }
            if (!Objects.equal(valueBaseline, valueLocal)) {
                fieldNames.add(entry.getKey());
            }
        }

        return fieldNames;
    }

    /**
     * Looks up the baseline and the local fault by project and the server fault's mm id, each with
     * unique(), and delegates with sync requested.
     */
    public static void processConflictInput(final AppState appState, final Project currentProject, final ApiFault conflictedFault) {
        if (conflictedFault == null) {
            Logging.INSTANCE.warn(LOG, "ConflictedFault is null. Can't resolve conflict");
            return;
        }

        final FaultOriginalDao foDao = appState.getDaoSession().getFaultOriginalDao();
        final FaultDao faultDao = appState.getDaoSession().getFaultDao();

        final FaultOriginal faultOriginal = foDao.queryBuilder().where(FaultOriginalDao.Properties.ProjectId.eq(currentProject.getId())).where(FaultOriginalDao.Properties.MmId.eq(conflictedFault.id)).unique();
        final Fault localFault = faultDao.queryBuilder().where(FaultDao.Properties.ProjectId.eq(currentProject.getId())).where(FaultDao.Properties.MmId.eq(conflictedFault.id)).unique();

        Logging.INSTANCE.debug(LOG, "Conflicted Fault has local id {}", localFault.getId());

        processConflictInput(appState, currentProject, true, conflictedFault, faultOriginal, localFault);
    }

    /**
     * Merges the server version of a fault into the local one. When sync is true and no field
     * conflicts, a new sync of this fault is started afterwards.
     */
    public static void processConflictInput(final AppState appState, final Project currentProject, boolean sync, final ApiFault conflictedFault, final FaultOriginal faultOriginal, final Fault localFault) {
        if (conflictedFault == null) {
            Logging.INSTANCE.warn(LOG, "ConflictedFault is null. Can't resolve conflict");
            return;
        }

        final boolean requestSync = sync;

        final FaultOriginalDao foDao = appState.getDaoSession().getFaultOriginalDao();
        final FaultDao faultDao = appState.getDaoSession().getFaultDao();

        Logging.INSTANCE.debug(LOG, "Processing conflict for Fault with mm id {}", conflictedFault.id);

        // map the server data into a new fault
        final Fault serverFault = new Fault();
        serverFault.setMmId(conflictedFault.id);
        serverFault.setCreatedOn(DateUtil.convertUTCTimeToLocalTime(conflictedFault.createdOn));
        serverFault.setCreator(conflictedFault.creator.account);

        serverFault.setProject(currentProject);
        serverFault.setProjectId(currentProject.getId());

        serverFault.setSyncOn(new Date());

        // DataFaultController.mapData fills serverFault from the API fault. The diffs below run
        // after this step, so they see the mapped values.
        DataFaultController.mapData(appState.getDaoSession(), currentProject.getId(), conflictedFault, serverFault);

        final HashSet<String> fieldsServerChanged = determineChangedFields(faultOriginal, serverFault);
        // Keeps the fields changed on both sides relative to the baseline. Example: server changed
        // {a, b} and local changed {b, c}, so only b needs checking. An empty set takes the plain
        // merge branch.
        final ImmutableSet<String> fieldsWithConflictingChanges = Sets.intersection(fieldsServerChanged, determineChangedFields(faultOriginal, localFault)).immutableCopy();

        final SyncConflictDao syncConflictDao = appState.getDaoSession().getSyncConflictDao();
        if (fieldsWithConflictingChanges.isEmpty()) {
            Logging.INSTANCE.info(LOG, "No intersecting fields found for conflicted Fault {}. Merging both changes and syncing again", localFault.getId());
            appState.getDaoSession().runInTx(new Runnable() {
                @Override
                public void run() {
                    // Stale conflict rows of this fault are removed first.
                    // executeDeleteWithoutDetachingEntities leaves any cached SyncConflict objects
                    // in the session.
                    syncConflictDao.queryBuilder().where(SyncConflictDao.Properties.FaultId.eq(localFault.getId())).buildDelete().executeDeleteWithoutDetachingEntities();

                    // The baseline becomes the server state, so the next diff starts from what the
                    // server now holds.
                    DataFaultController.copyFaultToFaultOriginal(serverFault, faultOriginal);
                    foDao.update(faultOriginal);

                    // Only server-changed fields are copied, which keeps local edits to other
                    // fields. The modifier and modification time are taken from the server, and
                    // the sync status is set to 0.
                    cherryPick(serverFault, fieldsServerChanged, localFault);
                    localFault.setModifiedOn(serverFault.getModifiedOn());
                    localFault.setModifier(serverFault.getModifier());
                    localFault.setSyncStatus(0);

                    faultDao.update(localFault);
                }
            });

            // The event and the sync request are issued only after runInTx returns, so listeners
            // and the sync service read the merged row.
            appState.getEventBus().post(new FaultChangedEvent(-210272471, localFault.getId()));
            if (requestSync) {
                SyncService.startSync(appState.getApplicationContext(), new long[]{localFault.getId()});
            }
        } else {
            Logging.INSTANCE.info(LOG, "{} Intersecting field changes found for Fault {}. Checking if Server and Local fields have the same data", fieldsWithConflictingChanges.size(), localFault.getId());
            appState.getDaoSession().runInTx(new Runnable() {
                @Override
                public void run() {
                    DataFaultController.copyFaultToFaultOriginal(serverFault, faultOriginal);
                    foDao.update(faultOriginal);

                    //Cherry pick all field changes that are not contested.
                    ImmutableSet<String> fieldsServerChangedOnly = Sets.difference(fieldsServerChanged, fieldsWithConflictingChanges).immutableCopy();
                    // Uncontested server changes are merged as in the conflict-free branch. They
                    // stay in memory until one of the updates below writes the local fault.
                    Logging.INSTANCE.info(LOG, "There are {} uncontested changes from the server which will be merged to the local fault", fieldsServerChangedOnly.size());

                    if (fieldsServerChangedOnly.size() > 0) {
                        cherryPick(serverFault, fieldsServerChangedOnly, localFault);
                    }

                    //Only mark fields as conflicting where values differ
                    HashSet<String> actualDifference = FaultController.determineChangedFields(serverFault, localFault);
                    // FaultController.determineChangedFields compares the server and local faults
                    // directly. Intersecting the result with the conflicting set drops fields that
                    // both sides changed to the same value. Example: if both set b to "X", b is
                    // not contested.
                    ImmutableSet<String> contestedFields = Sets.intersection(actualDifference, fieldsWithConflictingChanges).immutableCopy();

                    // Old conflict rows are dropped before new ones are written, so the table
                    // afterwards holds only the fields contested now.
                    syncConflictDao.queryBuilder().where(SyncConflictDao.Properties.FaultId.eq(localFault.getId())).buildDelete().executeDeleteWithoutDetachingEntities();

                    // With contested fields, the fault gets sync status 4 and one SyncConflict row
                    // per field. Unlike the merge branch, this branch posts no event and starts no
                    // sync.
                    if (contestedFields.size() > 0) {
                        localFault.setSyncStatus(4);
                        faultDao.update(localFault);
                        for (String currentField : contestedFields) {
                            Logging.INSTANCE.debug(LOG, "Intersecting change in field {}", currentField);
                            SyncConflict newEntry = new SyncConflict();
                            newEntry.setFaultId(localFault.getId());
                            newEntry.setField(currentField);
                            syncConflictDao.insert(newEntry);
                        }
                    } else {
                        // Every overlapping field held equal values, so the fault gets status 1,
                        // and its sync time and local modification time are set to the same
                        // instant.
                        localFault.setSyncStatus(1);
                        localFault.setSyncOn(new Date());
                        localFault.setLocallyModifiedOn(localFault.getSyncOn());
                        faultDao.update(localFault);
                    }
                }
            });
        }
    }
}
