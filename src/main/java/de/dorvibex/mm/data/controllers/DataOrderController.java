/*
 * Synchronises a project's orders with order data from the API and removes a project's orders
 * while keeping those faults still refer to. Orders are matched by project and MmId, filled in,
 * and linked to a company and optionally a craft. An order is only stored when a company comes
 * with it. Orders the API omits, or sends without a company, are deleted when no fault refers to
 * them as order or costs order, and otherwise flagged as removed. deleteItems applies the same
 * keep-if-referenced rule to every order of a project.
 */
package de.dorvibex.mm.data.controllers;

import com.google.common.base.Objects;

import de.dorvibex.mm.api.models.ApiOrder;
import de.dorvibex.mm.core.AppState;
import de.dorvibex.mm.data.models.Company;
import de.dorvibex.mm.data.models.CompanyDao;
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

public class DataOrderController {
  private static final Logger LOG = LoggerFactory.getLogger(DataOrderController.class);

  /**
   * A project that is null or not yet stored has nothing to delete.
   */
  public static void deleteItems(final AppState appState, final Project project) {
    if (project == null || project.getId() == null) {
      return;
    }

    // orders still referenced by faults are only marked as removed, the rest is deleted
    appState
        .getDaoSession()
        .runInTx(
            new Runnable() {
              @Override
              public void run() {
                // query / mark delete for order table that are part
                // of faults.order
                QueryBuilder<Order> orderQb =
                    appState
                        .getDaoSession()
                        .getOrderDao()
                        .queryBuilder()
                        .where(OrderDao.Properties.ProjectId.eq(project.getId()));

                // The join narrows the query to orders that some fault uses as its order.
                orderQb.join(OrderDao.Properties.Id, Fault.class, FaultDao.Properties.OrderId);

                // query / mark delete for order table that are part
                // of faults.costsorder
                QueryBuilder<Order> orderQb2 =
                    appState
                        .getDaoSession()
                        .getOrderDao()
                        .queryBuilder()
                        .where(OrderDao.Properties.ProjectId.eq(project.getId()));

                // This second query narrows to orders that some fault uses as its costs order.
                orderQb2.join(OrderDao.Properties.Id, Fault.class, FaultDao.Properties.CostsOrderId);

                List<Order> deferredDeleteOrders = orderQb.list();
                Logging.INSTANCE.info(LOG,
                    "Found {} items that are still attached to faults.order and will be marked as removed",
                    deferredDeleteOrders.size());

                for (Order order : deferredDeleteOrders) {
                  order.setIsRemoved(true);
                  order.update();
                }

                List<Order> deferredDeleteOrders2 = orderQb2.list();
                Logging.INSTANCE.info(LOG,
                    "Found {} items that are still attached to faults.costsorder and will be marked as removed",
                    deferredDeleteOrders2.size());

                for (Order order : deferredDeleteOrders2) {
                  order.setIsRemoved(true);
                  order.update();
                }

                // Only orders not flagged as removed are deleted, which spares the ones flagged
                // just above in the same transaction.
                QueryBuilder<Order> orderQb3 = appState
                    .getDaoSession()
                    .getOrderDao()
                    .queryBuilder()
                    .where(OrderDao.Properties.ProjectId.eq(project.getId()))
                    .where(OrderDao.Properties.IsRemoved.eq(false));

                CountQuery<Order> query = orderQb3.buildCount();
                DeleteQuery<Order> orderQ = orderQb3.buildDelete();

                long count = query.count();
                Logging.INSTANCE.info(LOG, "Deleting {} items", count);
                orderQ.executeDeleteWithoutDetachingEntities();
              }
            });
  }

  public static boolean processData(AppState appState, final Long projectId, List<ApiOrder> data) {
    // Null data leaves stored orders unchanged and counts as success.
    if (data == null) {
      return true;
    }

    final OrderDao dao = appState.getDaoSession().getOrderDao();
    List<Order> existingData = dao.queryBuilder().where(OrderDao.Properties.ProjectId.eq(projectId)).list();

    List<Order> updatedData = new ArrayList<Order>();

    for (ApiOrder apiOrder : data) {
      Order dbOrder = null;

      //@formatter:off
      dbOrder = dao
          .queryBuilder()
          .where(OrderDao.Properties.ProjectId.eq(projectId))
          .where(OrderDao.Properties.MmId.eq(apiOrder.id))
          .unique();
      //@formatter:on

      if (dbOrder != null) {
        // A matched order is taken out of existingData so the cleanup below skips it.
        for (int i = 0; i < existingData.size(); i++) {
          if (Objects.equal(existingData.get(i).getId(), dbOrder.getId())) {
            existingData.remove(i);
            break;
          }
        }
      } else {
        // A new order gets project and MmId here; its id stays null until the insert in the
        // transaction.
        dbOrder = new Order();
        dbOrder.setProjectId(projectId);
        dbOrder.setMmId(apiOrder.id);
      }

      dbOrder.setName1(apiOrder.description1);
      dbOrder.setName2(apiOrder.description2);

      // Descriptions "Main" and "North" give "Main - North"; an empty or blank second description
      // gives just "Main".
      if (apiOrder.description2 == null || apiOrder.description2.isBlank()) {
        dbOrder.setDisplayName(apiOrder.description1);
      } else {
        dbOrder.setDisplayName(apiOrder.description1 + " - " + apiOrder.description2);
      }

      dbOrder.setIsActive(apiOrder.isActive);

      dbOrder.setIsDeleted(apiOrder.isDeleted);
      // An order sent by the API again is no longer treated as removed.
      dbOrder.setIsRemoved(false);

      if (apiOrder.company != null) {
        Company company =
            appState
                .getDaoSession()
                .getCompanyDao()
                .queryBuilder()
                .where(CompanyDao.Properties.ProjectId.eq(projectId))
                .where(CompanyDao.Properties.MmId.eq(apiOrder.company.id))
                .unique();

        // A company not stored yet is created from the order's data and inserted at once, outside
        // the upsert transaction, so the order can take its id.
        if (company == null) {
          company = DataCompanyController.convert(apiOrder.company);
          company.setProjectId(projectId);
          appState.getDaoSession().insert(company);
        }

        dbOrder.setCompany(company);
        dbOrder.setCompanyId(company.getId());

        // Without a craft in the API data the craft relation is set to null; a craft id not found
        // locally leaves the order's current craft as it was.
        if (apiOrder.craft != null) {
          Craft craft =
              appState
                  .getDaoSession()
                  .getCraftDao()
                  .queryBuilder()
                  .where(CraftDao.Properties.ProjectId.eq(projectId))
                  .where(CraftDao.Properties.MmId.eq(apiOrder.craft.id))
                  .unique();

          if (craft != null) {
            dbOrder.setCraft(craft);
            dbOrder.setCraftId(craft.getId());
          }
        } else {
          dbOrder.setCraft(null);
        }

        updatedData.add(dbOrder);
      } else {
        // Without a company the order is not upserted; a stored order, which was taken out of
        // existingData above, is put back so the cleanup below deletes or flags it.
        Logging.INSTANCE.warn(LOG, "Order {} doesn't have a company attached", apiOrder.id);
        if (dbOrder.getId() != null && !existingData.contains(dbOrder)) {
          existingData.add(dbOrder);
        }
      }
    }

    // All inserts and updates share one transaction.
    appState.getDaoSession().runInTx(new Runnable() {
      @Override
      public void run() {
        // upsert model
        for (Order dbOrder : updatedData) {
          if (dbOrder.getId() == null) {
            dao.insert(dbOrder);
          } else {
            dao.update(dbOrder);
          }
        }
      }
    });

    // An order is deleted only when no fault refers to it as order or costs order; otherwise it is
    // kept and flagged as removed.
    for (Order dbOrder : existingData) {
      // delete when there are no fault entities attached to this order
      //@formatter:off
      if (appState.getDaoSession().getFaultDao().queryBuilder().whereOr(
  				FaultDao.Properties.OrderId.eq(dbOrder.getId()),
  				FaultDao.Properties.CostsOrderId.eq(dbOrder.getId())
  				).count() == 0
  			) {
      //@formatter:on
        dbOrder.delete();
      } else {
        dbOrder.setIsRemoved(true);
        dbOrder.update();
      }
    }

    return true;
  }
}
