/*
 * Synchronises a project's field definitions with field data from the API and answers which fields
 * a project treats as writable or mandatory. processData(List) matches incoming fields by default
 * name, translating old names first when asked, and fills in permission, names and visibility. It
 * writes inserts and updates in one transaction, then deletes stored fields the API no longer
 * lists. processData(ApiPinField) keeps a single plan-pin flag across the project's fields.
 * getFieldDefaultNames supplies visibility and pin defaults for newly created fields from the
 * project currently open in the app session.
 */
package de.dorvibex.mm.data.controllers;

import android.text.TextUtils;

import com.google.common.base.Objects;
import com.google.common.collect.ImmutableSet;

import de.dorvibex.mm.api.models.ApiField;
import de.dorvibex.mm.api.models.ApiPinField;
import de.dorvibex.mm.core.AppState;
import de.dorvibex.mm.core.constants.FieldTranslationMaps;
import de.dorvibex.mm.core.constants.Fields;
import de.dorvibex.mm.data.models.DaoSession;
import de.dorvibex.mm.data.models.Field;
import de.dorvibex.mm.data.models.FieldDao;
import de.dorvibex.mm.data.models.Project;
import de.dorvibex.mm.util.Logging;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.greenrobot.greendao.Property;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DataFieldController {
  private static final Logger LOG = LoggerFactory.getLogger(DataFieldController.class);

  /** @formatter:off */
    public static HashSet<String> getMandatoryFieldsSet(DaoSession session, Project project) {
        // Collects default names of the project's fields with permission 2, the value processData
        // treats as mandatory.
        List<Field> mandatoryFields = session.getFieldDao()
            .queryBuilder()
            .where(FieldDao.Properties.ProjectId.eq(project.getId()))
            .where(FieldDao.Properties.Permission.eq(2))
            .list();

        HashSet<String> fields = new HashSet<String>();
        for (Field field : mandatoryFields) {
            fields.add(field.getDefaultName());
        }

        return fields;
    }
    /** @formatter:on */

  /** @formatter:off */
    public static HashSet<String> getWriteFieldsSet(DaoSession session, Project project) {
        // Collects default names of fields with permission 1 or 2, so every mandatory field is
        // also in this set.
        List<Field> writeFields = session.getFieldDao()
            .queryBuilder()
            .where(FieldDao.Properties.ProjectId.eq(project.getId()))
            .whereOr(
                FieldDao.Properties.Permission.eq(1),
                FieldDao.Properties.Permission.eq(2)
            )
            .list();

        HashSet<String> fields = new HashSet<String>();
        for (Field field : writeFields) {
            fields.add(field.getDefaultName());
        }

        return fields;
    }
    /** @formatter:on */

  public static boolean processData(
      AppState appState, Long projectId, List<ApiField> data, boolean isMandiant) {
    // Null data leaves the stored fields unchanged and counts as success.
    if (data == null) {
      return true;
    }

    final FieldDao dao = appState.getDaoSession().getFieldDao();

    // upserts are matched by the DefaultName
    List<Field> existingData = dao.queryBuilder().where(FieldDao.Properties.ProjectId.eq(projectId)).list();

    List<Field> updatedData = new ArrayList<Field>();

    // Both sets come from the project open in the app session, not from projectId, and are only
    // used as initial values for fields created below.
    final ImmutableSet<String> visibleDefaultValues =
        getFieldDefaultNames(FieldDao.Properties.IsVisible, Fields.DEFAULT_VISIBLE_VALUES);
    final ImmutableSet<String> plannedPinDefaultValues =
        getFieldDefaultNames(FieldDao.Properties.IsPinActive, Fields.DEFAULT_PINED_VALUES);

    for (ApiField apiField : data) {
      String defaultName = apiField.id;

      // With isMandiant set, an id found in oldToNew is stored under its new name, and matching
      // uses that new name.
      if (isMandiant) {
        if (FieldTranslationMaps.oldToNew.containsKey(defaultName)) {
          defaultName = FieldTranslationMaps.oldToNew.get(defaultName);
        }
      }

      Field dbField =
          dao.queryBuilder()
              .where(FieldDao.Properties.ProjectId.eq(projectId))
              .where(FieldDao.Properties.DefaultName.eq(defaultName))
              .unique();

      // A matched field is taken out of existingData so the final delete keeps it.
      if (dbField != null) {
        for (int i = 0; i < existingData.size(); i++) {
          if (Objects.equal(existingData.get(i).getId(), dbField.getId())) {
            existingData.remove(i);
            break;
          }
        }
      } else {
        dbField = new Field();
        dbField.setProjectId(projectId);
        dbField.setDefaultName(defaultName);
        dbField.setIsVisible(visibleDefaultValues.contains(defaultName));
        dbField.setIsPinActive(plannedPinDefaultValues.contains(defaultName));
      }

      dbField.setGlobalName(apiField.global);
      dbField.setProjectName(apiField.project);

      // Any permission other than -1, 0, 1 or 2 aborts the whole run; the transaction below has
      // not run yet, so nothing from this call reaches the database.
      if (apiField.permission != -1
          && apiField.permission != 0
          && apiField.permission != 1
          && apiField.permission != 2) {
        Logging.INSTANCE.error(LOG, "Unknown FieldPermission: {}", apiField.permission);
        return false;
      }

      dbField.setPermission(apiField.permission);
      // This overrides the visibility default set for a new field.
      if (apiField.permission == 2) {
        // mandatory fields have to be visible
        dbField.setIsVisible(true);
      }

      // Display name precedence is project name, then global name, then the raw API id; project ""
      // and global "Room" gives "Room".
      if (!TextUtils.isEmpty(apiField.project)) {
        dbField.setDisplayName(apiField.project);
      } else if (!TextUtils.isEmpty(apiField.global)) {
        dbField.setDisplayName(apiField.global);
      } else {
        dbField.setDisplayName(apiField.id);
      }

      updatedData.add(dbField);
    }

    // Rows without an id are new and get inserted; rows loaded above are updated.
    appState
        .getDaoSession()
        .runInTx(
            () -> {
              // upsert model
              for (Field field : updatedData) {
                if (field.getId() == null) {
                  dao.insert(field);
                } else {
                  dao.update(field);
                }
              }
            });

    // Stale fields are deleted in a separate transaction after the upserts.
    dao.deleteInTx(existingData);

    return true;
  }

  /**
   * Marks at most one field of the project as the plan-pin field, matching its default name to
   * data.defaultName ignoring case; null data clears the flag on every field and returns true.
   */
  public static boolean processData(AppState appState, Long projectId, ApiPinField data) {
    boolean hasPinDefault = false;
    boolean wasFound = false;

    if (data == null) {
      hasPinDefault = true;
    }

    final FieldDao dao = appState.getDaoSession().getFieldDao();
    List<Field> allFields = dao.queryBuilder().where(FieldDao.Properties.ProjectId.eq(projectId)).list();
    for (Field field : allFields) {
      // Once a match is found, or with null data, every other field only has a set flag cleared;
      // unchanged fields are not written.
      if (hasPinDefault || wasFound || !field.getDefaultName().equalsIgnoreCase(data.defaultName)) {
        if (field.getIsPlanPinField()) {
          field.setIsPlanPinField(false);
          dao.update(field);
        }

        continue;
      }

      field.setIsPlanPinField(true);
      dao.update(field);
      wasFound = true;
      // Only the first match is marked; later fields have their flag cleared.
      continue;
    }

    // Returns false when data names no stored field, but the flags cleared above stay cleared.
    if (!wasFound && !hasPinDefault) {
      return false;
    }

    return true;
  }

  /**
   * Returns the visible fields' default names among those where property is true in the session's
   * current project. The defaults are used when no project is open or no row has the property set.
   * With A (pin active, visible) and B (pin active, hidden) the result is {A}, and an all-hidden
   * match yields an empty set rather than the defaults.
   */
  private static ImmutableSet<String> getFieldDefaultNames(Property property, ImmutableSet<String> defaults) {
    Project project = AppState.getInstance().getSession().getProject();
    if (project == null) return defaults;

    List<Field> fields = AppState.getInstance().getDaoSession().getFieldDao().queryBuilder().where(FieldDao.Properties.ProjectId.eq(project.getId()))
            .where(property.eq(true)).list();
    if (fields == null || fields.isEmpty()) return defaults;

    ImmutableSet.Builder<String> builder = ImmutableSet.builder();
    for (Field field : fields) {
      if (field.getIsVisible()) {
        builder.add(field.getDefaultName());
      }
    }

    return builder.build();
  }
}
