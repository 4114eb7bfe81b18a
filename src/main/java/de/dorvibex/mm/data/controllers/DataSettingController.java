/*
 * Brings a project's stored settings in line with a settings list from the API, and writes a fixed
 * set of default settings for a project. processData loads the project and narrows the accepted
 * keys by the user's viewpoint. It maps each accepted key to a numeric identifier and sorts the
 * incoming values into inserts and updates, crossing matched rows off a snapshot of the stored
 * settings. Leftover rows with a known identifier are deleted, and the deletes, updates and
 * inserts run in one transaction. insertDefaults writes ten settings with fixed identifiers, some
 * of whose values depend on the viewpoint.
 */
package de.dorvibex.mm.data.controllers;

import android.database.sqlite.SQLiteException;

import com.google.common.collect.Iterables;

import de.dorvibex.mm.api.models.ApiSetting;
import de.dorvibex.mm.core.AppState;
import de.dorvibex.mm.core.constants.Settings;
import de.dorvibex.mm.core.exceptions.DataException;
import de.dorvibex.mm.data.models.Project;
import de.dorvibex.mm.data.models.Setting;
import de.dorvibex.mm.data.models.SettingDao;
import de.dorvibex.mm.util.Logging;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DataSettingController {

  private static final Logger LOG =
      LoggerFactory.getLogger(de.dorvibex.mm.data.controllers.DataSettingController.class);

  /**
   * Returns false without writing anything when the project id is null or no project has it.
   * Otherwise it returns true after the transaction, or throws DataException when SQLite fails
   * inside it.
   */
  public static boolean processData(AppState appState, final Long project_id,
      List<ApiSetting> settings)
      throws DataException {

    if (project_id == null) {
      Logging.INSTANCE.warn(LOG, "Project Id is null. Can't continue.");
      return false;
    }
    Project project = appState.getDaoSession().getProjectDao().loadDeep(project_id);
    if (project == null) {
      Logging.INSTANCE.warn(LOG, "Project is null. Can't continue.");
      return false;
    }
    final SettingDao dao = appState.getDaoSession().getSettingDao();

    // Snapshot of the project's stored settings; entries matched below are removed from it, so
    // what remains is no longer sent by the API.
    List<Setting> existingSettings =
        dao.queryBuilder().where(SettingDao.Properties.ProjectId.eq(project_id)).list();

    final List<Setting> dataToInsert = new ArrayList<Setting>();
    final List<Setting> dataToUpdate = new ArrayList<Setting>();

    // A copy, so removing viewpoint-specific keys leaves the shared constant set unchanged.
    Set<String> relevantSettings = new HashSet<String>(Settings.Keys.RELEVANT_SETTINGS);

    int viewpoint = project.getUser().getViewPoint();
    // Viewpoints other than 1, 2 and 4 keep every relevant key.
    switch (viewpoint) {
      case 1: // DefaultVisibilityAGAN and DefaultVisibilityAGAG not needed
        relevantSettings.remove("DefaultVisibilityAGAN");
        relevantSettings.remove("DefaultVisibilityAGAG");
        break;
      case 2: // DefaultVisibilityANAN and DefaultVisibilityANAG not needed
        relevantSettings.remove("DefaultVisibilityANAN");
        relevantSettings.remove("DefaultVisibilityANAG");
        break;
      case 4: // none of the default visibility settings needed
        relevantSettings.remove("DefaultVisibilityAGAN");
        relevantSettings.remove("DefaultVisibilityAGAG");
        relevantSettings.remove("DefaultVisibilityANAN");
        relevantSettings.remove("DefaultVisibilityANAG");
        break;
    }

    for (ApiSetting setting : settings) {
      if (!relevantSettings.contains(setting.key)) {
        Logging.INSTANCE.debug(LOG, "Skipping setting {} which is not relevant", setting.key);
        continue;
      }
      // First identifier mapped to the key, or 0 when the lookup yields no element; 0 marks a key
      // without a local counterpart.
      int identifier = Iterables.getFirst(Settings.Keys.SETTINGS_IDENTIFIER_MAP.get(setting.key), 0);
      if (identifier == 0) {
        Logging.INSTANCE.warn(LOG, "Couldn't find local identifier for key {}", setting.key);
        continue;
      }
      if (setting.key.equals("Plan source")) {
        // The flag is true only for the exact value BP, and a null value gives false. The project
        // row is written at once, outside the later transaction, so a failing transaction does not
        // undo it.
        project.setIsBp(setting.setting != null && setting.setting.equals("BP"));
        project.update();
      }
      Setting existing =
          dao.queryBuilder()
              .where(SettingDao.Properties.ProjectId.eq(project_id))
              .where(SettingDao.Properties.Identifier.eq(identifier))
              .unique();
      if (existing == null) {
        Logging.INSTANCE.debug(LOG, "New Setting for {} with identifier {}. value: {}", setting.key,
            identifier, setting.setting);
        Setting set = new Setting();
        set.setIdentifier(identifier);
        set.setProjectId(project_id);
        set.setProject(project);
        set.setData(setting.setting);
        dataToInsert.add(set);
      } else {
        existing.setData(setting.setting);
        dataToUpdate.add(existing);
        // remove the setting from the existingSettings list to
        // have later the difference. This way we'll find the obsolete configs
        for (int i = 0; i < existingSettings.size(); i++) {
          // Only the first stored entry with that identifier is crossed off.
          if (existingSettings.get(i).getIdentifier() == existing.getIdentifier()) {
            existingSettings.remove(i);
            break;
          }
        }
      }
    }

    final List<Setting> tmp = new ArrayList<Setting>();
    for (Setting existingSetting : existingSettings) {
      // Leftovers whose identifier is not in KNOWN_IDENTIFIERS are kept, not deleted.
      if (Settings.KNOWN_IDENTIFIERS.contains(existingSetting.getIdentifier())) {
        tmp.add(existingSetting);
      }
    }
    final List<Setting> dataToDelete = tmp;
    try {
      // Deletes run before updates and inserts; a SQLiteException from any of them leaves runInTx
      // before the commit, so none of the three batches is stored.
      appState.getDaoSession().runInTx(new Runnable() {
        @Override
        public void run() {
          dao.deleteInTx(dataToDelete);
          dao.updateInTx(dataToUpdate);
          dao.insertInTx(dataToInsert);
        }
      });
    } catch (SQLiteException e) {
      Logging.INSTANCE.error(LOG, "Processing Settings failed", e);
      throw new DataException("Processing Settings failed", e);
    }
    return true;
  }

  /**
   * Builds ten settings in three groups, with identifiers 10101-10102, 10201-10204 and
   * 10301-10304, and writes them in one batch; nothing here looks for existing rows first.
   */
  public static void insertDefaults(AppState appState, Project project, int viewpoint) {
    SettingDao dao = appState.getDaoSession().getSettingDao();

    Setting s1_1 = new Setting();
    s1_1.setProject(project);
    s1_1.setIdentifier(10101);

    Setting s1_2 = new Setting();
    s1_2.setProject(project);
    s1_2.setIdentifier(10102);

    Setting s2_1 = new Setting();
    s2_1.setProject(project);
    s2_1.setIdentifier(10201);

    Setting s2_2 = new Setting();
    s2_2.setProject(project);
    s2_2.setIdentifier(10202);

    Setting s2_3 = new Setting();
    s2_3.setProject(project);
    s2_3.setIdentifier(10203);

    Setting s2_4 = new Setting();
    s2_4.setProject(project);
    s2_4.setIdentifier(10204);

    Setting s3_1 = new Setting();
    s3_1.setProject(project);
    s3_1.setIdentifier(10301);

    Setting s3_2 = new Setting();
    s3_2.setProject(project);
    s3_2.setIdentifier(10302);

    Setting s3_3 = new Setting();
    s3_3.setProject(project);
    s3_3.setIdentifier(10303);

    Setting s3_4 = new Setting();
    s3_4.setProject(project);
    s3_4.setIdentifier(10304);

    // Viewpoints 4 and 1 give the first setting of each group Description1 and viewpoint 2 gives
    // Description4, while any other viewpoint leaves those three without data.
    switch (viewpoint) {
      case 4:
      case 1:
        s1_1.setData("Description1");
        s2_1.setData("Description1");
        s3_1.setData("Description1");
        break;
      case 2:
        s1_1.setData("Description4");
        s2_1.setData("Description4");
        s3_1.setData("Description4");
        break;
    }

    // These values do not depend on the viewpoint; group 1 has only two settings, so it gets no
    // craft or classification value.
    s1_2.setData("Company_Name1");
    s2_2.setData("Company_Name1");
    s3_2.setData("Company_Name1");

    s2_3.setData("Craft_Name1");
    s3_3.setData("Craft_Name1");

    s2_4.setData("Classification1_Name1");
    s3_4.setData("Classification1_Name1");

    dao.insertOrReplaceInTx(s1_1, s1_2, s2_1, s2_2, s2_3, s2_4, s3_1, s3_2, s3_3, s3_4);
  }

}
