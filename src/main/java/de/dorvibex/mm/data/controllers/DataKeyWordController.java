/*
 * Synchronises a project's keywords with keyword data from the API. Each incoming keyword is
 * matched by project, key and language and then updated, or created when no match exists. The
 * upserts run in one transaction. Stored keywords not matched by any incoming entry are then
 * deleted one by one.
 */
package de.dorvibex.mm.data.controllers;

import com.google.common.base.Objects;

import de.dorvibex.mm.api.models.ApiKeyWord;
import de.dorvibex.mm.core.AppState;
import de.dorvibex.mm.data.models.KeyWord;
import de.dorvibex.mm.data.models.KeyWordDao;

import java.util.ArrayList;
import java.util.List;

public class DataKeyWordController {
  static KeyWord convert(ApiKeyWord apiKeyWord) {
    return convert(apiKeyWord, new KeyWord());
  }

  /**
   * Copies key, language and value onto the given entity; the id and project id are left as they
   * are.
   */
  static KeyWord convert(ApiKeyWord apiKeyWord, KeyWord dbKeyWord) {
    dbKeyWord.setKey(apiKeyWord.key);
    dbKeyWord.setLanguage(apiKeyWord.lang);
    dbKeyWord.setValue(apiKeyWord.value);
    return dbKeyWord;
  }

  public static boolean processData(AppState appState, final long projectId, List<ApiKeyWord> apiKeyWords) {
    // Null input leaves stored keywords unchanged and counts as success.
    if (apiKeyWords == null) {
      return true;
    }

    final KeyWordDao dao = appState.getDaoSession().getKeyWordDao();
    List<KeyWord> existingData = dao.queryBuilder().where(KeyWordDao.Properties.ProjectId.eq(projectId)).list();

    List<KeyWord> updatedData = new ArrayList<KeyWord>();

    for (ApiKeyWord apiKeyWord : apiKeyWords) {
      //@formatter:off
            List<KeyWord> dbKeyWords = dao
                .queryBuilder()
                .where(KeyWordDao.Properties.ProjectId.eq(projectId))
                .where(KeyWordDao.Properties.Key.eq(apiKeyWord.key))
                .where(KeyWordDao.Properties.Language.eq(apiKeyWord.lang))
                .list();
            //@formatter:on

      KeyWord dbKeyWord = null;
      // When several stored rows share a key and language, only the first is updated; the others
      // stay in existingData and are deleted at the end.
      if (dbKeyWords != null && dbKeyWords.size() > 0) {
        dbKeyWord = dbKeyWords.get(0);
      }

      if (dbKeyWord != null) {
        // Removing the match from existingData protects it from the final delete; if two API
        // entries share key and language, both update the same row and the later values win.
        for (int i = existingData.size() - 1; i >= 0; i--) {
          if (Objects.equal(existingData.get(i).getId(), dbKeyWord.getId())) {
            existingData.remove(i);
            // found it. continue to the next object.
            break;
          }
        }
      } else {
        dbKeyWord = new KeyWord();
        dbKeyWord.setProjectId(projectId);
      }

      dbKeyWord = convert(apiKeyWord, dbKeyWord);
      updatedData.add(dbKeyWord);
    }

    appState.getDaoSession().runInTx(new Runnable() {
      @Override
      public void run() {
        // upsert model
        for (KeyWord dbKeyWord : updatedData) {
          if (dbKeyWord.getId() == null) {
            dao.insert(dbKeyWord);
          } else {
            dao.update(dbKeyWord);
          }
        }
      }
    });

    // Leftovers are deleted individually, outside the upsert transaction.
    for (KeyWord dbKeyWord : existingData) {
      dbKeyWord.delete();
    }

    return true;
  }
}
