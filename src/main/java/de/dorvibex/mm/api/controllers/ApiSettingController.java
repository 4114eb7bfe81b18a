/*
 * Downloads the settings of one project from the ISettings service and stores them through
 * DataSettingController, retrying once when the network call fails. The public method starts the
 * private one at retry count 0. An IOException at count 0 makes the method call itself with count
 * 1, and an IOException at count 1 is logged and thrown as ApiException.networkException.
 */
package de.dorvibex.mm.api.controllers;

import de.dorvibex.mm.api.ISettings;
import de.dorvibex.mm.api.models.ApiSetting;
import de.dorvibex.mm.core.AppState;
import de.dorvibex.mm.core.exceptions.ApiException;
import de.dorvibex.mm.core.exceptions.DataException;
import de.dorvibex.mm.data.models.Project;
import de.dorvibex.mm.data.controllers.DataSettingController;
import de.dorvibex.mm.util.Logging;

import java.io.IOException;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import retrofit2.Call;
import retrofit2.Response;

public class ApiSettingController {

    private static final Logger LOG = LoggerFactory.getLogger(ApiSettingController.class);

    public static boolean processData(AppState appState, Project project) throws ApiException, DataException {
        return ApiSettingController.processData(0, appState, project);
    }

    private static boolean processData(int retryCount, AppState appState, Project project) throws ApiException, DataException {
        // Starts as true and becomes false only when the data controller reports false. After a
        // retry, it takes the retry's result instead.
        boolean updated = true;
        ISettings api = appState.getService(ISettings.class);
        Call<List<ApiSetting>> call = api.projectList(project.getMmId());
        try {
            Response<List<ApiSetting>> response = call.execute();
            if (!response.isSuccessful()) {
                Logging.INSTANCE.warn(LOG, "Api call failed with {}", response.code());
                throw ApiException.requestException(response);
            }

            List<ApiSetting> data = response.body();
            if (!DataSettingController.processData(appState, project.getId(), data)) {
                updated = false;
            }
        } catch (IOException e) {
            //Network failures are retried once before giving up
            if (retryCount >= 1) {
                Logging.INSTANCE.error(LOG, "Loading Settings failed", e);
                throw ApiException.networkException(e);
            } else {
                Logging.INSTANCE.warn(LOG, "Loading Settings failed. Trying again because retry limit not reached: {}", retryCount);
                // For example, if the first attempt throws an IOException and the second succeeds,
                // the data controller's result from the second attempt is returned. At most two
                // requests are sent.
                updated = ApiSettingController.processData(retryCount + 1, appState, project);
            }
        }
        return updated;
    }
}
