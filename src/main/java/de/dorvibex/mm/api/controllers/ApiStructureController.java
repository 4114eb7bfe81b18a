/*
 * Fetches the structures of one project from the IStructures service and hands them to
 * DataStructureController.processData, returning that call's boolean. It issues a first request by
 * the project's server id and adds a second page when the reported count is above
 * Api.DEFAULT_REQUEST_SIZE. A non-successful HTTP response on either request is logged and thrown
 * through ApiException.requestException. An IOException is logged and wrapped with
 * ApiException.networkException, and in both cases the data controller is not called.
 */
package de.dorvibex.mm.api.controllers;

import com.google.common.collect.Iterables;

import de.dorvibex.mm.api.IStructures;
import de.dorvibex.mm.api.models.ApiStructure;
import de.dorvibex.mm.api.models.PagedResult;
import de.dorvibex.mm.core.AppState;
import de.dorvibex.mm.core.constants.Api;
import de.dorvibex.mm.core.exceptions.ApiException;
import de.dorvibex.mm.data.models.Project;
import de.dorvibex.mm.data.controllers.DataStructureController;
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
 * @see DataStructureController
 */
public class ApiStructureController {

    private static final Logger LOG = LoggerFactory.getLogger(ApiStructureController.class);

    public static boolean processData(AppState appState, Project project) throws ApiException {
        // The debug line shows the local id from getId, while the requests below use the server id
        // from getMmId.
        Logging.INSTANCE.debug(LOG, "Processing structures for project {}", project.getId());
        IStructures api = appState.getService(IStructures.class);
        Call<PagedResult<ApiStructure>> call = api.projectList(project.getMmId());

        try {
            Response<PagedResult<ApiStructure>> response = call.execute();
            if (!response.isSuccessful()) {
                Logging.INSTANCE.warn(LOG, "Api call failed with {}", response.code());
                throw ApiException.requestException(response);
            }

            PagedResult<ApiStructure> result = response.body();
            List<ApiStructure> data = result.data;

            //If there are more than 10000 structures, ask for the rest
            if (result.count > Api.DEFAULT_REQUEST_SIZE) {
                Logging.INSTANCE.debug(LOG, "Secondary request required. Result count {}", result.count);
                // The second request receives the total and the default size. Its items are
                // appended to the first page's list, which is then the only list passed on.
                Call<PagedResult<ApiStructure>> call2 = api.projectList(project.getMmId(), result.count, Api.DEFAULT_REQUEST_SIZE);
                Response<PagedResult<ApiStructure>> response2 = call2.execute();
                if (!response2.isSuccessful()) {
                    Logging.INSTANCE.warn(LOG, "Api call failed with {}", response2.code());
                    throw ApiException.requestException(response2);
                }
                PagedResult<ApiStructure> result2 = response2.body();
                Iterables.addAll(data, result2.data);
            }

            return DataStructureController.processData(appState, project.getId(), data);

        } catch (IOException e) {
            Logging.INSTANCE.error(LOG, "Loading Structures failed", e);
            throw ApiException.networkException(e);
        }
    }
}
