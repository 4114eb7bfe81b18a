/*
 * Fetches the user-defined values of one project as a single ApiUserDefineds object and stores its
 * two parts through DataUserDefinedController, first as type 1 and then as type 2. The method
 * returns true only when both stores return true. A failed HTTP status or an IOException is logged
 * and becomes an ApiException.
 */
package de.dorvibex.mm.api.controllers;

import de.dorvibex.mm.api.IUserDefineds;
import de.dorvibex.mm.api.models.ApiUserDefineds;
import de.dorvibex.mm.core.AppState;
import de.dorvibex.mm.core.exceptions.ApiException;
import de.dorvibex.mm.data.models.Project;
import de.dorvibex.mm.data.controllers.DataUserDefinedController;
import de.dorvibex.mm.util.Logging;

import java.io.IOException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import retrofit2.Call;
import retrofit2.Response;

public class ApiUserDefinedController {

    private static final Logger LOG = LoggerFactory.getLogger(ApiUserDefinedController.class);

    public static boolean processData(AppState appState, Project project) throws ApiException {
        // Stays false unless both data controller calls return true; false is returned whether
        // type 1 or type 2 reports false.
        boolean updated = false;
        IUserDefineds api = appState.getService(IUserDefineds.class);
        Call<ApiUserDefineds> call = api.projectList(project.getMmId());
        try {
            Response<ApiUserDefineds> response = call.execute();
            if (!response.isSuccessful()) {
                Logging.INSTANCE.warn(LOG, "Api call failed with {}", response.code());
                throw ApiException.requestException(response);
            }
            ApiUserDefineds result = response.body();
            //Type 2 is only processed if type 1 succeeded
            updated = DataUserDefinedController.processData(appState, project.getId(), 1, result.type1)
                    && DataUserDefinedController.processData(appState, project.getId(), 2, result.type2);
        } catch (IOException e) {
            Logging.INSTANCE.error(LOG, "Loading UserDefineds failed", e);
            throw ApiException.networkException(e);
        }
        return updated;
    }
}
