/*
 * Tracks which company a fault's type-2 usage counter points to within the fault's project. A
 * fault with a company id gets its counter looked up by project, type and fault; a missing counter
 * is queued for insert, and an existing one whose entity id fails the comparison is reset and
 * queued for update. Queued rows are written in one transaction.
 */
package de.dorvibex.mm.data.controllers;

import de.dorvibex.mm.core.AppState;
import de.dorvibex.mm.data.models.DaoSession;
import de.dorvibex.mm.data.models.Fault;
import de.dorvibex.mm.data.models.Project;
import de.dorvibex.mm.data.models.UsageCounter;
import de.dorvibex.mm.data.models.UsageCounterDao;

import java.util.ArrayList;
import java.util.List;

public class DataUsageCounterController {
    /**
     * Acknowledges a usage increase for a specific fault (item)
     */
    public static void increaseUsageCounter(AppState state, Fault item) {
        if (item == null) {
            return;
        }

        final DaoSession session = state.getDaoSession();
        // Attaches the session so that getProject() can load the related project through greenDAO.
        item.__setDaoSession(session);

        final Project project = item.getProject();

        final List<UsageCounter> newCounters = new ArrayList<UsageCounter>();
        final List<UsageCounter> changedCounters = new ArrayList<UsageCounter>();

        if (item.getCompanyId() != null) {
            // Type 2: company usage counter
            UsageCounter counter = session.getUsageCounterDao().queryBuilder().where(UsageCounterDao.Properties.ProjectId.eq(project.getId())).where(UsageCounterDao.Properties.Type.eq(2)).where(UsageCounterDao.Properties.FaultId.eq(item.getId())).unique();

            // unique() returns null when no row matches; the new counter's null id lets the insert
            // assign one.
            if (counter == null) {
                newCounters.add(new UsageCounter(null, 2, item.getCompanyId(), project.getId(), item.getId()));
            } else if (counter.getEntityId() != item.getCompanyId()) {
                counter.setEntityId(item.getCompanyId());
                changedCounters.add(counter);
            }
        }

        // New counters are inserted and changed counters are updated here.
        if (newCounters.size() > 0 || changedCounters.size() > 0) {
            // Inserts and updates commit together, so a failure leaves no half-written counters.
            session.runInTx(new Runnable() {
                @Override
                public void run() {
                    for (UsageCounter counter : newCounters) {
                        session.insert(counter);
                    }
                    for (UsageCounter counter : changedCounters) {
                        session.update(counter);
                    }
                }
            });
        }
    }
}
