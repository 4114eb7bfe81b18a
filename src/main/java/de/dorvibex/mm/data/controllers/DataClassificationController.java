/*
 * Keeps a project's classifications in step with the API and removes them when a project is
 * cleaned up. Neither method deletes a row that a fault still references through any of its four
 * classification slots. processData upserts the incoming classifications of one type, then deletes
 * the stored ones of that type the API no longer sends, or only flags them removed while a fault
 * uses them. deleteItems flags every referenced classification of the project and bulk-deletes the
 * rest. A flagged row stays for existing faults, and processData clears the flag when the API
 * sends the item again.
 */
package de.dorvibex.mm.data.controllers;

import com.google.common.base.Objects;

import de.dorvibex.mm.api.models.ApiClassification;
import de.dorvibex.mm.core.AppState;
import de.dorvibex.mm.data.models.Classification;
import de.dorvibex.mm.data.models.ClassificationDao;
import de.dorvibex.mm.data.models.Fault;
import de.dorvibex.mm.data.models.FaultDao;
import de.dorvibex.mm.data.models.Project;
import de.dorvibex.mm.util.Logging;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.CountQuery;
import org.greenrobot.greendao.query.DeleteQuery;
import org.greenrobot.greendao.query.QueryBuilder;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DataClassificationController {
    private final static Logger LOG = LoggerFactory.getLogger(DataClassificationController.class);

    /**
     * Does nothing for a null project or for one never saved (null id).
     */
    public static void deleteItems(final AppState appState, final Project project) {
        if (project == null) {
            return;
        }
        if (project.getId() == null) {
            return;
        }
        // Flagging and deleting run in one transaction, so the delete below sees every flag set
        // here and a failure undoes both.
        appState.getDaoSession().runInTx(new Runnable() {
            @Override
            public void run() {
                final QueryBuilder<Classification> classification1Query = appState.getDaoSession().getClassificationDao().queryBuilder().where(ClassificationDao.Properties.ProjectId.eq(project.getId()));
                // The inner join keeps only classifications that some fault references in its
                // first slot. One used by several faults comes back once per fault and is flagged
                // again. The next three queries do the same for slots two to four.
                classification1Query.join(ClassificationDao.Properties.Id, Fault.class, FaultDao.Properties.Classification1Id);
                final QueryBuilder<Classification> classification2Query = appState.getDaoSession().getClassificationDao().queryBuilder().where(ClassificationDao.Properties.ProjectId.eq(project.getId()));
                classification2Query.join(ClassificationDao.Properties.Id, Fault.class, FaultDao.Properties.Classification2Id);
                final QueryBuilder<Classification> classification3Query = appState.getDaoSession().getClassificationDao().queryBuilder().where(ClassificationDao.Properties.ProjectId.eq(project.getId()));
                classification3Query.join(ClassificationDao.Properties.Id, Fault.class, FaultDao.Properties.Classification3Id);
                final QueryBuilder<Classification> classification4Query = appState.getDaoSession().getClassificationDao().queryBuilder().where(ClassificationDao.Properties.ProjectId.eq(project.getId()));
                classification4Query.join(ClassificationDao.Properties.Id, Fault.class, FaultDao.Properties.Classification4Id);
                final List<Classification> items1 = classification1Query.list();
                Logging.INSTANCE.info(LOG, "Found {} items that are still attached to faults.Classification1Id and will be marked as removed", items1.size());
                for (Classification item : items1) {
                    item.setIsRemoved(true);
                    item.update();
                }
                final List<Classification> items2 = classification2Query.list();
                Logging.INSTANCE.info(LOG, "Found {} items that are still attached to faults.Classification2Id and will be marked as removed", items2.size());
                for (Classification item : items2) {
                    item.setIsRemoved(true);
                    item.update();
                }
                final List<Classification> items3 = classification3Query.list();
                Logging.INSTANCE.info(LOG, "Found {} items that are still attached to faults.Classification3Id and will be marked as removed", items3.size());
                for (Classification item : items3) {
                    item.setIsRemoved(true);
                    item.update();
                }
                final List<Classification> items4 = classification4Query.list();
                Logging.INSTANCE.info(LOG, "Found {} items that are still attached to faults.Classification4Id and will be marked as removed", items4.size());
                for (Classification item : items4) {
                    item.setIsRemoved(true);
                    item.update();
                }

                // Built only after all four flag passes, so referenced classifications, now
                // flagged, fall outside it, as do rows flagged in earlier runs. Example: with A
                // used by a fault and B unused, A is flagged above and B is deleted here.
                final QueryBuilder<Classification> query = appState.getDaoSession().getClassificationDao().queryBuilder().where(ClassificationDao.Properties.ProjectId.eq(project.getId()));
                query.where(ClassificationDao.Properties.IsRemoved.eq(false));
                final CountQuery<Classification> countQuery = query.buildCount();

                final DeleteQuery<Classification> deleteQuery = query.buildDelete();
                // The count runs before the delete and feeds only the log line.
                final long count = countQuery.count();
                Logging.INSTANCE.info(LOG, "Deleting {} items", count);
                // Deletes in SQL without detaching matching entities the session may already hold.
                deleteQuery.executeDeleteWithoutDetachingEntities();
            }
        });
    }

    /**
     * A null list returns true and leaves the stored data unchanged.
     */
    public static boolean processData(AppState appState, final Long project_id, final int type, final List<ApiClassification> classifications) {
        if (classifications == null) {
            return true;
        }
        final ClassificationDao dao = appState.getDaoSession().getClassificationDao();
        // Holds the stored classifications of this project and type. Each one matched below is
        // taken out, so what remains afterwards are the ones the API no longer sends.
        final List<Classification> allClassifications = dao.queryBuilder().where(ClassificationDao.Properties.ProjectId.eq(project_id)).where(ClassificationDao.Properties.Type.eq(type)).list();
        final List<Classification> updatedData = new ArrayList<>();
        for (ApiClassification apiClassification : classifications) {
            // Matching uses project, MmId and type together, so the same MmId under another type
            // is a separate row.
            Classification classification = dao.queryBuilder().where(ClassificationDao.Properties.ProjectId.eq(project_id)).where(ClassificationDao.Properties.MmId.eq(apiClassification.id)).where(ClassificationDao.Properties.Type.eq(type)).unique();
            if (classification != null) {
                // This was loaded
                // Remove it from the list of entities that need
                // to be deleted, at the end of the processing.
                for(int i = 0; i < allClassifications.size(); i++) {
                    if (Objects.equal(allClassifications.get(i).getId(), classification.getId())) {
                        allClassifications.remove(i);
                        break;
                    }
                }
            } else {
                classification = new Classification();
                classification.setProjectId(project_id);
                classification.setMmId(apiClassification.id);
                // Project, MmId and type are set only on new rows, because a loaded row already
                // carries them.
                classification.setType(type);
            }
            classification.setName1(apiClassification.name1);
            classification.setName2(apiClassification.name2);
            // Both names are always joined, e.g. "Crack" and "Wall" give "Crack - Wall".
            classification.setDisplayName(apiClassification.name1 + " - " + apiClassification.name2);
            // Clears the removed flag, so a classification flagged earlier becomes active again
            // when the API sends it.
            classification.setIsRemoved(false);
            updatedData.add(classification);
        }
        appState.getDaoSession().runInTx(new Runnable() {
            @Override
            public void run() {
                for (Classification classification : updatedData) {
                    // A null id marks a row created in the loop above, and insert assigns one.
                    if (classification.getId() == null) {
                        dao.insert(classification);
                    } else {
                        dao.update(classification);
                    }
                }
            }
        });

        // Runs after the transaction and outside it. A leftover row is deleted when no fault uses
        // it in any of the four slots, and only flagged when one does. Example: with stored rows
        // 1, 2 and 3 and an API list matching 1 and 3, row 2 is left over and is deleted unless
        // some fault holds it in a slot.
        for (Classification classification : allClassifications) {
            long count = appState.getDaoSession().getFaultDao().queryBuilder().whereOr(FaultDao.Properties.Classification1Id.eq(classification.getId()), FaultDao.Properties.Classification2Id.eq(classification.getId()), FaultDao.Properties.Classification3Id.eq(classification.getId()), FaultDao.Properties.Classification4Id.eq(classification.getId())).count();
            if (count == 0) {
                classification.delete();
            } else {
                classification.setIsRemoved(true);
                classification.update();
            }
        }

        return true;

    }

}
