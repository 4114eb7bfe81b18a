/*
 * Keeps a project's stored crafts in step with the crafts received from the API, and clears them
 * when a project's data is removed. convert maps an API craft onto an entity, replacing missing
 * names with empty strings and building a display name; processData uses it for both new and
 * matched rows. Crafts still referenced by a fault or an order are never deleted here; they get
 * IsRemoved set to true instead.
 */
package de.dorvibex.mm.data.controllers;

import android.text.TextUtils;

import de.dorvibex.mm.api.models.ApiCraft;
import de.dorvibex.mm.core.AppState;
import de.dorvibex.mm.data.models.Craft;
import de.dorvibex.mm.data.models.CraftDao;
import de.dorvibex.mm.data.models.Fault;
import de.dorvibex.mm.data.models.FaultDao;
import de.dorvibex.mm.data.models.Order;
import de.dorvibex.mm.data.models.OrderDao;
import de.dorvibex.mm.data.models.Project;
import de.dorvibex.mm.util.Logging;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.CountQuery;
import org.greenrobot.greendao.query.DeleteQuery;
import org.greenrobot.greendao.query.QueryBuilder;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DataCraftController {
    private static final Logger LOG = LoggerFactory.getLogger(DataCraftController.class);

    /**
     * Creates a fresh entity, sets its MmId from the API id and fills the rest through the
     * two-argument overload. The project id and database id stay unset.
     */
    public static Craft convert(ApiCraft cr) {
        Craft craft = new Craft();
        craft.setMmId(cr.id);
        return convert(cr, craft);
    }

    /**
     * Overwrites the names of the given craft in place and returns that same object.
     * TextUtils.isEmpty treats null and "" alike, so both end up as "". Example: name1
     * "Electrical" and name2 null give the display name "Electrical - ".
     */
    public static Craft convert(ApiCraft cr, Craft craft) {
        craft.setName1(cr.name1);
        craft.setName2(cr.name2);

        if(TextUtils.isEmpty(craft.getName1()))
            craft.setName1("");
        if(TextUtils.isEmpty(craft.getName2()))
            craft.setName2("");

        craft.setDisplayName(craft.getName1() + " - " + craft.getName2());
        // Clears the removal flag, so a craft that comes back from the API is shown again.
        craft.setIsRemoved(false);

        return craft;
    }

    /**
     * Follows the same pattern as contacts. Inside one transaction, crafts used by faults or
     * orders are flagged first, then the unflagged rest of the project is deleted. A null project
     * or a missing id does nothing.
     */
    public static void deleteItems(AppState appState, Project project) {
        if (project == null || project.getId() == null) return;

        appState.getDaoSession().runInTx(new Runnable() {

            @Override
            public void run() {
                QueryBuilder<Craft> qbFault = appState.getDaoSession().getCraftDao().queryBuilder();
                qbFault.where(CraftDao.Properties.ProjectId.eq(project.getId()));
                // The inner join keeps only crafts that at least one fault references through
                // CraftId; the second builder does the same for orders.
                qbFault.join(CraftDao.Properties.Id, Fault.class, FaultDao.Properties.CraftId);

                QueryBuilder<Craft> qbOrder = appState.getDaoSession().getCraftDao().queryBuilder();
                qbOrder.where(CraftDao.Properties.ProjectId.eq(project.getId()));
                qbOrder.join(CraftDao.Properties.Id, Order.class, OrderDao.Properties.CraftId);

                List<Craft> results = qbFault.list();
                Logging.INSTANCE.info(LOG, "Found {} items that are still attached to faults and will be marked as removed", results.size());
                for (Craft c : results) {
                    c.setIsRemoved(true);
                    c.update();
                }

                results = qbOrder.list();
                Logging.INSTANCE.info(LOG, "Found {} items that are still attached to orders and will be marked as removed", results.size());
                for (Craft c : results) {
                    c.setIsRemoved(true);
                    c.update();
                }

                QueryBuilder<Craft> qb = appState.getDaoSession().getCraftDao().queryBuilder();
                qb.where(CraftDao.Properties.ProjectId.eq(project.getId()));
                // Built after the flagging, so flagged crafts are excluded from the delete.
                qb.where(CraftDao.Properties.IsRemoved.eq(false));
                CountQuery cq = qb.buildCount();
                DeleteQuery dq = qb.buildDelete();
                long count = cq.count();
                Logging.INSTANCE.info(LOG, "Deleting {} items", count);
                dq.executeDeleteWithoutDetachingEntities();
            }
        });
    }

    public static boolean processData(final AppState appState, Long projectId, List<ApiCraft> apiCrafts) {
        if(apiCrafts == null)
            return true;

        final CraftDao dao = appState.getDaoSession().getCraftDao();
        // Leftover list: entries matched by an incoming craft are removed below, leaving the
        // crafts the API dropped.
        List<Craft> olds = dao.queryBuilder().where(CraftDao.Properties.ProjectId.eq(projectId)).list();
        final List<Craft> news = new ArrayList<Craft>();

        for(ApiCraft a : apiCrafts) {
            Craft n = dao.queryBuilder()
                    .where(CraftDao.Properties.ProjectId.eq(projectId))
                    .where(CraftDao.Properties.MmId.eq(a.id)).unique();

            if(n != null) {
                for (int i = 0; i < olds.size(); ++i) {
                    Craft o = olds.get(i);
                    if(com.google.common.base.Objects.equal(o.getId(), n.getId())) {
                        olds.remove(i);
                        break;
                    }
                }
            } else {
                n = new Craft();
                n.setProjectId(projectId);
                n.setMmId(a.id);
            }

            // convert also resets IsRemoved for matched rows.
            n = convert(a, n);

            news.add(n);
        }


        // All writes go in one transaction: rows without an id are inserted, the others updated.
        appState.getDaoSession().runInTx(new Runnable() {
            @Override
            public void run() {
                for(Craft n : news) {
                    if(n.getId() == null) {
                        dao.insert(n);
                    } else {
                        dao.update(n);
                    }
                }
            }
        });

        for (Craft o : olds) {
            // Orders are counted first, and faults are queried only when no order uses the craft,
            // since either kind of reference alone is enough to keep it.
            long counter = appState.getDaoSession().getOrderDao().queryBuilder()
                    .where(OrderDao.Properties.CraftId.eq(o.getId())).count();

            if (counter == 0) {
                counter = appState.getDaoSession().getFaultDao().queryBuilder()
                        .where(FaultDao.Properties.CraftId.eq(o.getId())).count();
            }

            // Example: a dropped craft with 0 orders and 2 faults is flagged, not deleted; with 0
            // and 0 it is deleted.
            if (counter == 0) {
                o.delete();
            } else {
                o.setIsRemoved(true);
                o.update();
            }
        }

        // Returns true on every path, including a null input list.
        return true;
    }
}
