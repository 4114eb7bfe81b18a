/*
 * Fetches the pools of one project from the IPools service and passes them to
 * DataPoolController.processData, whose result is returned. One request is made first, and a
 * second is sent only if the count in its PagedResult is above Api.DEFAULT_REQUEST_SIZE; the
 * second request's data is appended to the first list before storing. A failed HTTP status on
 * either request is logged and thrown as ApiException.requestException. An IOException is logged
 * and rethrown as ApiException.networkException, so nothing is stored when any request fails.
 */
package de.dorvibex.mm.api.controllers;

import com.google.common.collect.Iterables;

import de.dorvibex.mm.api.IPools;
import de.dorvibex.mm.api.models.ApiPool;
import de.dorvibex.mm.api.models.PagedResult;
import de.dorvibex.mm.core.AppState;
import de.dorvibex.mm.core.constants.Api;
import de.dorvibex.mm.core.exceptions.ApiException;
import de.dorvibex.mm.data.models.Project;
import de.dorvibex.mm.data.controllers.DataPoolController;
import de.dorvibex.mm.util.Logging;

import java.io.IOException;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import retrofit2.Call;
import retrofit2.Response;

/**
 * This Controller is responsible for orchestrating the fetching of resources from the API
 * and passing them on to the data controller to store the resources in the local offline database.
 *
 * @see DataPoolController
 */
public class ApiPoolController {

    private static final Logger LOG = LoggerFactory.getLogger(ApiPoolController.class);

    public static boolean processData(AppState appState, Project project) throws ApiException {
        IPools api = appState.getService(IPools.class);
        Call<PagedResult<ApiPool>> call = api.projectList(project.getMmId());

        try {
            Response<PagedResult<ApiPool>> response = call.execute();
            if (!response.isSuccessful()) {
                Logging.INSTANCE.warn(LOG, "Api call failed with {}", response.code());
                throw ApiException.requestException(response);
            }

            PagedResult<ApiPool> result = response.body();
            // This first-page list is the one sent to storage; the second page's items end up in
            // this same object.
            List<ApiPool> data = result.data;

            //If there are more than 10000 pools, ask for the rest
            if (result.count > Api.DEFAULT_REQUEST_SIZE) {
                Logging.INSTANCE.debug(LOG, "Secondary request required. Result count {}", result.count);
                // The count and the default size go in as the two extra arguments. With a count at
                // or below the default size this branch is skipped, and one request is enough.
                Call<PagedResult<ApiPool>> call2 = api.projectList(project.getMmId(), result.count, Api.DEFAULT_REQUEST_SIZE);
                Response<PagedResult<ApiPool>> response2 = call2.execute();
                if (!response2.isSuccessful()) {
                    Logging.INSTANCE.warn(LOG, "Api call failed with {}", response2.code());
                    throw ApiException.requestException(response2);
                }
                PagedResult<ApiPool> result2 = response2.body();
                Iterables.addAll(data, result2.data);
            }

            return DataPoolController.processData(appState, project.getId(), data);

        } catch (IOException ex) {
            Logging.INSTANCE.error(LOG, "Loading Pools failed", ex);
            throw ApiException.networkException(ex);
        }
    }
}
