/*
 * Synchronises a project's layouts with layout data from the API and can wipe all of them.
 * processData matches incoming layouts by project and MmId and updates them, or creates them when
 * no match exists. The inserts and updates run in one transaction, after which stored layouts
 * missing from the input are deleted. deleteItems removes every layout of a project with one
 * delete query inside a transaction.
 */
package de.dorvibex.mm.data.controllers;

import com.google.common.base.Objects;

import de.dorvibex.mm.api.models.ApiLayout;
import de.dorvibex.mm.core.AppState;
import de.dorvibex.mm.data.models.Layout;
import de.dorvibex.mm.data.models.LayoutDao;
import de.dorvibex.mm.data.models.Project;
import de.dorvibex.mm.util.Logging;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.CountQuery;
import org.greenrobot.greendao.query.DeleteQuery;
import org.greenrobot.greendao.query.QueryBuilder;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DataLayoutController {
  private static final Logger LOG = LoggerFactory.getLogger(DataLayoutController.class);

  /**
   * Creates a layout with the API id as MmId; the project id is not set here.
   */
  public static Layout convert(ApiLayout apiLayout) {
    Layout layout = new Layout();
    layout.setMmId(apiLayout.id);
    return convert(apiLayout, layout);
  }

  /**
   * Only name and scope are copied, so the same method serves new and existing layouts.
   */
  public static Layout convert(ApiLayout apiLayout, Layout dbLayout) {
    dbLayout.setName1(apiLayout.name);
    dbLayout.setScope(apiLayout.scope);
    return dbLayout;
  }

  /**
   * A project that is null or not yet stored has nothing to delete.
   */
  public static void deleteItems(final AppState appState, final Project project) {
    if (project == null || project.getId() == null) {
      return;
    }

    appState
        .getDaoSession()
        .runInTx(
            new Runnable() {
              @Override
              public void run() {
                // query / delete for layout table
                QueryBuilder<Layout> layoutQb =
                    appState
                        .getDaoSession()
                        .getLayoutDao()
                        .queryBuilder()
                        .where(LayoutDao.Properties.ProjectId.eq(project.getId()));

                // The count is taken first in the same transaction and only feeds the log message.
                CountQuery<Layout> query = layoutQb.buildCount();
                DeleteQuery<Layout> layoutQ = layoutQb.buildDelete();

                long count = query.count();
                Logging.INSTANCE.info(LOG, "Deleting {} items", count);
                // Rows are removed with one delete statement; layout objects already loaded in the
                // session are not detached and remain in memory.
                layoutQ.executeDeleteWithoutDetachingEntities();
              }
            });
  }

  public static boolean processData(AppState appState, Long projectId, List<ApiLayout> data) {
    // Null data leaves stored layouts unchanged and counts as success.
    if (data == null) {
      return true;
    }

    final LayoutDao dao = appState.getDaoSession().getLayoutDao();
    List<Layout> existingData = dao.queryBuilder().where(LayoutDao.Properties.ProjectId.eq(projectId)).list();

    List<Layout> updatedData = new ArrayList<Layout>();

    for (ApiLayout apiLayout : data) {
      Layout dbLayout = null;

      // Matching is by project and MmId, so the same API id in another project is a separate row.
      dbLayout =
          dao.queryBuilder()
              .where(LayoutDao.Properties.ProjectId.eq(projectId))
              .where(LayoutDao.Properties.MmId.eq(apiLayout.id))
              .unique();

      if (dbLayout != null) {
        // A matched layout is dropped from existingData so it is not deleted below.
        for (int i = existingData.size() - 1; i >= 0; i--) {
          if (Objects.equal(existingData.get(i).getId(), dbLayout.getId())) {
            existingData.remove(i);
            // found it. continue to the next object.
            break;
          }
        }
      } else {
        // A new layout gets project and MmId here so convert only needs to copy content fields.
        dbLayout = new Layout();
        dbLayout.setProjectId(projectId);
        dbLayout.setMmId(apiLayout.id);
      }

      dbLayout = convert(apiLayout, dbLayout);
      updatedData.add(dbLayout);
    }

    // All inserts and updates share one transaction.
    appState.getDaoSession().runInTx(new Runnable() {
      @Override
      public void run() {
        // upsert model
        for (Layout dbLayout : updatedData) {
          if (dbLayout.getId() == null) {
            dao.insert(dbLayout);
          } else {
            dao.update(dbLayout);
          }
        }
      }
    });

    // Layouts the API no longer lists are deleted one at a time after the upserts.
    for (Layout tmpItem : existingData) {
      tmpItem.delete();
    }

    return true;
  }
}
