/*
 * Downloads every order of one project from the server through the IOrders service and hands the
 * combined list to DataOrderController.processData, returning its boolean unchanged. The first
 * request asks only by project; when the total it reports exceeds Api.DEFAULT_REQUEST_SIZE, one
 * follow-up request fetches more, and its items are appended to the first list. A non-successful
 * HTTP response from either request is thrown as ApiException.requestException. Any IOException is
 * logged and thrown as ApiException.networkException.
 */
package de.dorvibex.mm.api.controllers;

import com.google.common.collect.Iterables;

import de.dorvibex.mm.api.IOrders;
import de.dorvibex.mm.api.models.ApiOrder;
import de.dorvibex.mm.api.models.PagedResult;
import de.dorvibex.mm.core.AppState;
import de.dorvibex.mm.core.constants.Api;
import de.dorvibex.mm.core.exceptions.ApiException;
import de.dorvibex.mm.data.models.Project;
import de.dorvibex.mm.data.controllers.DataOrderController;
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
 * @see de.dorvibex.mm.data.controllers.DataOrderController
 */
public class ApiOrderController {

    private static final Logger LOG = LoggerFactory.getLogger(ApiOrderController.class);

    public static boolean processData(AppState appState, Project project) throws ApiException {
        IOrders api = appState.getService(IOrders.class);
        // The server-side project id from getMmId selects the orders, while the local id from
        // getId is what the data controller receives.
        Call<PagedResult<ApiOrder>> call = api.projectList(project.getMmId());

        try {
            Response<PagedResult<ApiOrder>> response = call.execute();
            if (!response.isSuccessful()) {
                Logging.INSTANCE.warn(LOG, "Api call failed with {}", response.code());
                throw ApiException.requestException(response);
            }

            PagedResult<ApiOrder> result = response.body();
            List<ApiOrder> data = result.data;

            //If there are more than 10000 orders, ask for the rest
            if (result.count > Api.DEFAULT_REQUEST_SIZE) {
                Logging.INSTANCE.debug(LOG, "Secondary request required. Result count {}", result.count);
                // The follow-up call passes the total count and the default request size as its
                // extra arguments. Its items are added in place to the first page's list, so that
                // list must accept additions.
                Call<PagedResult<ApiOrder>> call2 = api.projectList(project.getMmId(), result.count, Api.DEFAULT_REQUEST_SIZE);
                Response<PagedResult<ApiOrder>> response2 = call2.execute();
                if (!response2.isSuccessful()) {
                    Logging.INSTANCE.warn(LOG, "Api call failed with {}", response2.code());
                    throw ApiException.requestException(response2);
                }
                PagedResult<ApiOrder> result2 = response2.body();
                Iterables.addAll(data, result2.data);
            }

            return DataOrderController.processData(appState, project.getId(), data);

        } catch (IOException ex) {
            Logging.INSTANCE.error(LOG, "Loading Orders failed", ex);
            throw ApiException.networkException(ex);
        }
    }
}
