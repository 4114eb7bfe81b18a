/*
 * Maintains a project's structure tree, stored as nested sets with Lft and Rgt bounds and a level,
 * and finds structures by name or by scanned id. processData sorts the API list by lower bound and
 * updates or creates a row per entry. In one transaction it deletes obsolete structures, or marks
 * them removed when faults or attachments still hang on their subtree. Once every row has an id,
 * it links each structure to its direct parent within the list, derives display paths and saves
 * them. deleteStructure removes a structure together with its attachment assignments and plan
 * coordinates.
 */
package de.dorvibex.mm.data.controllers;

import android.database.sqlite.SQLiteConstraintException;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.google.common.base.Objects;
import com.google.common.base.Predicate;
import com.google.common.collect.Collections2;
import com.google.common.collect.Iterables;

import de.dorvibex.mm.api.models.ApiStructure;
import de.dorvibex.mm.core.AppState;
import de.dorvibex.mm.data.models.AttachmentAssignment;
import de.dorvibex.mm.data.models.AttachmentAssignmentDao;
import de.dorvibex.mm.data.models.DaoSession;
import de.dorvibex.mm.data.models.Fault;
import de.dorvibex.mm.data.models.FaultDao;
import de.dorvibex.mm.data.models.Structure;
import de.dorvibex.mm.data.models.StructureDao;
import de.dorvibex.mm.util.Logging;
import de.dorvibex.mm.util.StructureScanUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DataStructureController {

  private static final Logger LOG =
      LoggerFactory.getLogger(DataStructureController.class);

  /**
   * An unknown id loads nothing, and the overload below then returns without change.
   */
  public static void deleteStructure(AppState appState, long structureId) {
    Structure structure = appState.getDaoSession().getStructureDao().load(structureId);
    deleteStructure(appState, structure);
  }

  /**
   * Ignores null structures and those without a positive id. Rows that refer to the structure are
   * removed first, then the structure itself, all in one transaction.
   */
  public static void deleteStructure(final AppState appState, final Structure structure) {
    if (structure == null || structure.getId() == null || structure.getId() <= 0) return;
    // delete corresponding attachments assignments
    final DaoSession session = appState.getDaoSession();
    session.runInTx(new Runnable() {
      @Override
      public void run() {
        List<AttachmentAssignment> listStructureAttachmentAssignments =
            session.getAttachmentAssignmentDao().queryBuilder()
                .where(AttachmentAssignmentDao.Properties.StructureId.eq(structure.getId()))
                .list();
        for (AttachmentAssignment att : listStructureAttachmentAssignments) {
          DataAttachmentController.deleteAttachmentAssignment(appState, att);
        }
        // The cast holds only when the session runs on a plain Android SQLiteDatabase; the
        // coordinate rows are removed with a raw SQL delete.
        SQLiteDatabase db = (SQLiteDatabase) session.getDatabase().getRawDatabase();
        db.delete("PLAN_STRUCTURE_COORDINATES", "STRUCTURE_ID=?",
            new String[] { String.valueOf(structure.getId()) });

        session.delete(structure);
      }
    });
  }

  /**
   * Returns the local ids of all structures in the project whose Name1 equals the short name, or
   * null, not an empty array, when none match.
   */
  public static long[] findStructureId(AppState appState, long projectId,
      String shortName) {

    List<Structure> structures = appState.getDaoSession().getStructureDao()
        .queryBuilder()
        .where(StructureDao.Properties.ProjectId.eq(projectId),
            StructureDao.Properties.Name1.eq(shortName)).build().list();

    if (structures == null || structures.size() == 0) return null;
    long[] res = new long[structures.size()];

    for (int i = 0; i < structures.size(); i++) {
      res[i] = structures.get(i).getId();
    }
    return res;
  }

  /**
   * Maps a scanned API structure id to the local id; returns -1 both when the scan has no id and
   * when the project has no matching structure.
   */
  public static long findStructureId(AppState appState, long projectId,
      StructureScanUtil.StructureScanResult structure) {
    if (structure.structureId == -1) return -1;
    Structure s = appState.getDaoSession().getStructureDao()
        .queryBuilder()
        .where(StructureDao.Properties.ProjectId.eq(projectId),
            StructureDao.Properties.MmId.eq(structure.structureId))
        .build().unique();
    if (s == null) return -1;
    return s.getId();
  }

  /**
   * The structure with the smallest Lft is the outermost node of a nested set; the result is null
   * when the project has no structures.
   */
  public static Structure getProjectStructure(AppState appState, long projectId) {
    Structure s = appState.getDaoSession().getStructureDao().queryBuilder()
        .where(StructureDao.Properties.ProjectId.eq(projectId))
        .orderAsc(StructureDao.Properties.Lft)
        .limit(1).unique();
    return s;
  }

  /**
   * Returns true, or true at once for a null list. Returns false when some element has several
   * candidate parents; by then the rows are already committed, but their parent links and paths
   * are not saved.
   */
  public static boolean processData(AppState appState, long project_id,
      List<ApiStructure> structures) {
    if (structures == null) return true;

    final StructureDao dao = appState.getDaoSession().getStructureDao();
    // first we ensure the structure list is sorted correctly
    Collections.sort(structures, new Comparator<ApiStructure>() {
      @Override
      public int compare(ApiStructure o1, ApiStructure o2) {
        return o1.low - o2.low;
      }
    });

    // Descending Lft puts descendants ahead of the nodes that enclose them, so obsolete children
    // are handled before their parents.
    final List<Structure> existingStructures =
        dao.queryBuilder().where(StructureDao.Properties.ProjectId.eq(project_id))
            .orderDesc(StructureDao.Properties.Lft).list();

    final List<Structure> dataToUpdate = new ArrayList<>();
    for (ApiStructure structure : structures) {
      Structure existing =
          dao.queryBuilder()
              .where(StructureDao.Properties.ProjectId.eq(project_id))
              .where(StructureDao.Properties.MmId.eq(structure.id)).unique();
      if (existing != null) {
        // remove the structure from the existingStructures list to have later the difference
        // This way we'll find the obsolete structures
        for (int i = 0; i < existingStructures.size(); i++) {
          if (Objects.equal(existingStructures.get(i).getId(), existing.getId())) {
            existingStructures.remove(i);
            break;
          }
        }

      } else {
        // existing is null - so we add a new data
        existing = new Structure();
        existing.setMmId(structure.id);
        existing.setProjectId(project_id);
      }
      existing.setUid(structure.uid);
      existing.setLevel(structure.level);
      existing.setLft(structure.low);
      existing.setRgt(structure.high);
      if (TextUtils.isEmpty(structure.name1)) {
        // A null or empty name1 becomes empty, so the display name always has the name1 prefix:
        // name1 null and name2 Floor give " - Floor", while name1 B1 and name2 null give "B1 - ".
        structure.name1 = "";
      }
      existing.setName1(structure.name1);
      existing.setName2(structure.name2);
      String displayName = structure.name1 != null ? structure.name1 + " - " : "";
      displayName = structure.name2 != null ? displayName + structure.name2 : displayName;
      if (existing.getIsRemoved()) {
        existing.setIsRemoved(false);
      }
      existing.setDisplayName(displayName);
      // Paths get provisional values here and are recomputed once ids exist.
      existing.setDisplayPath(existing.getDisplayName());
      existing.setName1DisplayPathShort("");
      existing.setDisplayPathShort("");

      dataToUpdate.add(existing);
    }
    // An exception inside the transaction is logged and rethrown, so neither the cleanup nor the
    // writes are committed and the parent linking is skipped.
    try {
      final DaoSession session = appState.getDaoSession();
      session.runInTx(new Runnable() {
        @Override
        public void run() {
          // structures no longer available are deleted if no faults or attachments
          // are assigned to them or below, otherwise marked as removed

          FaultDao faultDao = session.getFaultDao();
          QueryBuilder<Fault> qb;
          // Counts faults on this node or any node within its stored bounds. This runs before the
          // new bounds are written, so it uses the old tree.
          for (Structure s : existingStructures) {
            qb = faultDao.queryBuilder();
            qb.join(FaultDao.Properties.StructureId, Structure.class, StructureDao.Properties.Id)
                .where(StructureDao.Properties.ProjectId.eq(s.getProjectId()))
                .where(StructureDao.Properties.Lft.ge(s.getLft()))
                .where(StructureDao.Properties.Rgt.le(s.getRgt()));
            long countFaultsAssigned = qb.count();
            long countStructureAttachments = session.getAttachmentAssignmentDao()
                .queryBuilder()
                .where(AttachmentAssignmentDao.Properties.StructureId.eq(s.getId()))
                .count();
            if (countFaultsAssigned > 0 || countStructureAttachments > 0) {
              Logging.INSTANCE.debug(LOG,
                  "Found {} assigned Faults or {} AttachmentAssignmentCounts for Structure {} or below",
                  countFaultsAssigned, countStructureAttachments, s.getId());
              s.setIsRemoved(true);
              s.update();
            } else {
              Logging.INSTANCE.debug(LOG, "No assigned Faults found. Structure {} can be deleted", s.getId());
              // If the delete hits a constraint, the structure is kept and marked removed instead,
              // and the loop goes on.
              try {
                session.delete(s);
              } catch (SQLiteConstraintException e) {
                Logging.INSTANCE.warn(LOG, "Couldn't delete Structure {} because of SQLiteConstraintException", s.getId());
                Logging.INSTANCE.error(LOG, "Couldn't delete Structure", e);
                s.setIsRemoved(true);
                s.update();
              }
            }
          }
          for (Structure structure : dataToUpdate) {
            // if structure is new (null Id) then insert else update
            if (structure.getId() == null) dao.insert(structure);
            else dao.update(structure);
          }
        }
      });
    } catch (Exception e) {
      Logging.INSTANCE.error(LOG, "Failed to update structures", e);
      throw e;
    }

    // after updating we'll set the parent-child relations inside the list
    // we can do this only now that the list items have already their Id

    final ParentPredicate predicate = new ParentPredicate();
    // Collections2.filter returns a lazy view, so its size and first element are read while the
    // predicate still holds this child.
    for (Structure structure : dataToUpdate) {
      predicate.setChild(structure);
      Collection<Structure> parentsInList = Collections2.filter(dataToUpdate, predicate);
      if (parentsInList.size() > 1) {
        Logging.INSTANCE.error(LOG, "More than one parent found for element: " +
            "mmid={} lft={} rgt={} level={} displayname={}",
            structure.getId(), structure.getLft(), structure.getRgt(),
            structure.getLevel(), structure.getDisplayName());
        for (Structure p : parentsInList) {
          Logging.INSTANCE.error(LOG, "Parent: " +
                  "mmid={} lft={} rgt={} level={} displayname={}",
              p.getMmId(), p.getLft(), p.getRgt(),
              p.getLevel(), p.getDisplayName());
        }
        return false;
      } else {
        // get the parent if any
        Structure parent = Iterables.getFirst(parentsInList, null);
        if (parent != null) {
          // Example: root B/Building has path Building and an empty short path; child F1/Floor 1
          // gets Building \ Floor 1, F1 and F1 - Floor 1; its child R1/Room gets Building \ Floor
          // 1 \ Room, F1 \ R1 and F1 \ R1 - Room.
          structure.setDisplayPath(parent.getDisplayPath() + " \\ " +
              structure.getName2());
          structure.setParentId(parent.getId());

          String name1Path = parent.getName1DisplayPathShort();
          if (name1Path.length() == 0) {
            structure.setName1DisplayPathShort(structure.getName1());
          } else {
            structure.setName1DisplayPathShort(name1Path + " \\ " + structure.getName1());
          }

          structure.setDisplayPathShort(
              structure.getName1DisplayPathShort() + " - " + structure.getName2()
          );
        } else {
          // the parentId remains null
          structure.setDisplayPath(structure.getName2());
          // A structure whose parent is not in this list is treated as a root, and its name1 stays
          // out of its descendants' short paths.
          structure.setName1DisplayPathShort("");
          structure.setDisplayPathShort(structure.getDisplayName());
        }
      }
    }

    dao.updateInTx(dataToUpdate);
    return true;
  }

  /**
   * Matches the direct parent of the structure last passed to setChild: one level up, with bounds
   * strictly enclosing the child's. For a child with lft 2, rgt 3 and level 2, a node with lft 1,
   * rgt 10 and level 1 matches, but an enclosing level-0 node does not.
   */
  private static class ParentPredicate implements Predicate<Structure> {

    private int lft, rgt, level;

    @Override
    public boolean apply(Structure input) {
      return (input.getLevel() == level &&
          input.getLft() < lft &&
          input.getRgt() > rgt);
    }

    /**
     * Must run before each filter pass, since the predicate keeps only this one child's values.
     */
    public void setChild(Structure structure) {
      this.lft = structure.getLft();
      this.rgt = structure.getRgt();
      this.level = structure.getLevel() - 1;
    }
  }

}
