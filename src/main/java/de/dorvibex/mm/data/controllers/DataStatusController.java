/*
 * Brings a project's stored statuses in line with a status list from the API. Each incoming status
 * is matched by project and API id, then updated or created. It is flagged as allowed or
 * fault-locking by whether it appears in the two extra lists, and all of them are written in one
 * transaction. Matched rows are crossed off a snapshot of the stored statuses, and the statuses
 * left in it are deleted, or kept and marked removed when activities still refer to them.
 */
package de.dorvibex.mm.data.controllers;

import com.google.common.base.Function;
import com.google.common.base.Objects;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Maps;

import de.dorvibex.mm.api.models.ApiStatus;
import de.dorvibex.mm.core.AppState;
import de.dorvibex.mm.data.models.ActivityDao;
import de.dorvibex.mm.data.models.Status;
import de.dorvibex.mm.data.models.StatusDao;

import java.util.ArrayList;
import java.util.List;

public class DataStatusController {

  /**
   * A null status list returns true with no change. The allowed and fault-locking lists are
   * indexed at once, so they must be non-null, and Maps.uniqueIndex rejects two entries with the
   * same id.
   */
  public static boolean processData(AppState appState, final Long project_id,
      List<ApiStatus> statuses, final List<ApiStatus> allowedStatuses,
      final List<ApiStatus> faultLockingStatuses) {
    if (statuses == null) return true;

    final StatusDao dao = appState.getDaoSession().getStatusDao();
    final ImmutableMap<Long, ApiStatus> allowedStatusesMap = Maps.uniqueIndex(allowedStatuses,
        new Function<ApiStatus, Long>() {
          @Override
          public Long apply(ApiStatus apiStatus) {
            return apiStatus.id;
          }
        });
    final ImmutableMap<Long, ApiStatus> faultLockingStatusesMap = Maps.uniqueIndex(faultLockingStatuses,
        new Function<ApiStatus, Long>() {
          @Override
          public Long apply(ApiStatus apiStatus) {
            return apiStatus.id;
          }
        });

    List<Status> existingStatuses =
        dao.queryBuilder().where(StatusDao.Properties.ProjectId.eq(project_id)).list();

    final List<Status> dataToUpdate = new ArrayList<Status>();
    for (ApiStatus status : statuses) {
      Status existing =
          dao.queryBuilder().where(StatusDao.Properties.ProjectId.eq(project_id))
              .where(StatusDao.Properties.MmId.eq(status.id)).unique();
      if (existing != null) {
        // remove the status from the existingStatuses list to have later the difference
        // This way we'll find the obsolete statuses
        for (int i = 0; i < existingStatuses.size(); i++) {
          if (Objects.equal(existingStatuses.get(i).getId(), existing.getId())) {
            existingStatuses.remove(i);
            break;
          }
        }

      } else {
        // existing is null - so we add a new data
        existing = new Status();
        existing.setProjectId(project_id);
        existing.setMmId(status.id);
      }
      existing.setName1(status.name1);
      existing.setName2(status.name2);
      // Plain concatenation, so a missing part shows as null: name1 A and name2 null give A -
      // null.
      existing.setDisplayName(status.name1 + " - " + status.name2);
      existing.setViewPoint(status.viewPoint);
      existing.setIsNeutral(status.isNeutral);
      // Clears the removed mark, so a status that shows up in the API list again becomes active.
      existing.setIsRemoved(false);
      existing.setIsAllowed(allowedStatusesMap.containsKey(status.id));
      existing.setLocksFault(faultLockingStatusesMap.containsKey(status.id));
      existing.setCategoryCO(status.categoryCO);
      existing.setCategoryCT(status.categoryCT);
      existing.setCategorySC(status.categorySC);

      dataToUpdate.add(existing);
    }
    // Only the inserts and updates share this transaction; the cleanup of leftovers below runs as
    // separate writes afterwards.
    appState.getDaoSession().runInTx(new Runnable() {
      @Override
      public void run() {
        for (Status status : dataToUpdate) {
          // if status is new (null Id) then insert else update
          if (status.getId() == null) dao.insert(status);
          else dao.update(status);
        }
      }
    });

    // status values no longer available are deleted if no activity refers to them,
    // otherwise marked as removed
    for (Status s : existingStatuses) {
      long ass =
          appState.getDaoSession().getActivityDao().queryBuilder()
              .where(ActivityDao.Properties.StatusId.eq(s.getId())).count();
      // Example: a leftover status used by three activities counts 3, so its row stays with
      // isRemoved set and those activities still have a status to point at.
      if (ass == 0) {
        s.delete();
      } else {
        s.setIsRemoved(true);
        s.update();
      }
    }
    return true;
  }

}
