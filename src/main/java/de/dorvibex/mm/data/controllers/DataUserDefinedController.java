package de.dorvibex.mm.data.controllers;

import com.google.common.base.Objects;

import de.dorvibex.mm.api.models.ApiUserDefined;
import de.dorvibex.mm.core.AppState;
import de.dorvibex.mm.data.models.Fault;
import de.dorvibex.mm.data.models.FaultDao;
import de.dorvibex.mm.data.models.Project;
import de.dorvibex.mm.data.models.UserDefined;
import de.dorvibex.mm.data.models.UserDefinedDao;
import de.dorvibex.mm.util.Logging;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.CountQuery;
import org.greenrobot.greendao.query.DeleteQuery;
import org.greenrobot.greendao.query.QueryBuilder;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DataUserDefinedController {
    private static final Logger LOG = LoggerFactory.getLogger(DataUserDefinedController.class);

    /**
     * Deletes all User Defined values that are no longer in use.
     * <p>
     * If a value is still in use it will be marked as removed.
     */
    public static void deleteItems(final AppState state, final Project project) {
        // Without a project id there is no scope to delete, so nothing is touched.
        if (project == null || project.getId() == null) {
            return;
        }

        state.getDaoSession().runInTx(new Runnable() {
            @Override
            public void run() {
                QueryBuilder<UserDefined> removeQuery1 = state.getDaoSession().getUserDefinedDao().queryBuilder().where(UserDefinedDao.Properties.ProjectId.eq(project.getId()));
                // The join keeps only values that faults reference through UserDefined1Id; these
                // must survive the delete, so they are flagged instead.
                removeQuery1.join(UserDefinedDao.Properties.Id, Fault.class, FaultDao.Properties.UserDefined1Id);

                QueryBuilder<UserDefined> removeQuery2 = state.getDaoSession().getUserDefinedDao().queryBuilder().where(UserDefinedDao.Properties.ProjectId.eq(project.getId()));
                removeQuery2.join(UserDefinedDao.Properties.Id, Fault.class, FaultDao.Properties.UserDefined2Id);

                List<UserDefined> removeables = removeQuery1.list();
                Logging.INSTANCE.info(LOG, "Found {} items that are still attached to faults.UserDefined1Id and will be marked as removed", removeables.size());
                for (UserDefined other : removeables) {
                    other.setIsRemoved(true);
                    other.update();
                }

                removeables = removeQuery2.list();
                Logging.INSTANCE.info(LOG, "Found {} items that are still attached to faults.UserDefined2Id and will be marked as removed", removeables.size());
                for (UserDefined other : removeables) {
                    other.setIsRemoved(true);
                    other.update();
                }

                // Runs after the flagging, so values still referenced by faults are now marked
                // removed and are spared; values that were already flagged before are never
                // deleted here.
                QueryBuilder<UserDefined> deleteQuery = state.getDaoSession().getUserDefinedDao().queryBuilder().where(UserDefinedDao.Properties.ProjectId.eq(project.getId())).where(UserDefinedDao.Properties.IsRemoved.eq(false));

                CountQuery<UserDefined> countQuery = deleteQuery.buildCount();
                DeleteQuery<UserDefined> dQuery = deleteQuery.buildDelete();

                // The count is taken before the delete inside the same transaction, so the logged
                // number matches the rows removed.
                long count = countQuery.count();
                Logging.INSTANCE.info(LOG, "Deleting {} items", count);

                dQuery.executeDeleteWithoutDetachingEntities();
            }
        });

    }

    /**
     * Synchronizes the local user defined values of the given type and project with the items received from the server.
     * <p>
     * Local values that are no longer delivered are deleted, or marked as removed if faults still refer to them.
     */
    public static boolean processData(final AppState state, final Long projectId, int type, List<ApiUserDefined> items) {
        // A missing list is treated as a successful no-op and does not wipe the local values.
        if (items == null) {
            return true;
        }

        final UserDefinedDao dao = state.getDaoSession().getUserDefinedDao();

        // Starts as every local value of this type; matched values are taken out, and whatever
        // remains was not delivered by the server.
        List<UserDefined> localItems = dao.queryBuilder().where(UserDefinedDao.Properties.ProjectId.eq(projectId)).where(UserDefinedDao.Properties.Type.eq(type)).list();
        final List<UserDefined> updateItems = new ArrayList<UserDefined>();

        for (ApiUserDefined item : items) {
            // Search in the existing items, if we already have it in our database.
            UserDefined localItem = dao.queryBuilder().where(UserDefinedDao.Properties.ProjectId.eq(projectId)).where(UserDefinedDao.Properties.MmId.eq(item.id)).where(UserDefinedDao.Properties.Type.eq(type)).unique();

            if (localItem != null) {
                for (int i = 0; i < localItems.size(); i++) {
                    if (Objects.equal(localItems.get(i).getId(), localItem.getId())) {
                        localItems.remove(i);
                        break;
                    }
                }
            } else {
                localItem = new UserDefined();

                localItem.setProjectId(projectId);
                localItem.setMmId(item.id);
                localItem.setType(type);
            }

            localItem.setName1(item.name1);
            localItem.setName2(item.name2);
            // With a null name the text "null" ends up in the display name.
            localItem.setDisplayName(item.name1 + " - " + item.name2);

            // Values delivered again are revived even if they had been marked removed before.
            localItem.setIsRemoved(false);

            updateItems.add(localItem);
        }

        // Insert the new items and update the existing ones
        state.getDaoSession().runInTx(new Runnable() {
            @Override
            public void run() {
                for (UserDefined item : updateItems) {
                    // A null id means the value was created above and has no row yet.
                    if (item.getId() == null) { // New Item, perform an insert
                        dao.insert(item);
                    } else {
                        dao.update(item);
                    }
                }
            }
        });

        // Runs outside the transaction, after the inserts and updates, so each delete or flag is
        // committed separately.
        for (UserDefined item : localItems) {
            // Find the items when we could not load from the server, but still have them in out database
            // If the item is still in use, we'll mark it as removed. Otherwise it's gone.
            long count = state.getDaoSession().getFaultDao().queryBuilder()
                    .whereOr(FaultDao.Properties.UserDefined1Id.eq(item.getId()), FaultDao.Properties.UserDefined2Id.eq(item.getId()))
                    .count();

            // Values still referenced through either field are kept but marked removed, so faults
            // keep a valid reference.
            if (count == 0) {
                item.delete();
            } else {
                item.setIsRemoved(true);
                item.update();
            }
        }

        return true;
    }
}
