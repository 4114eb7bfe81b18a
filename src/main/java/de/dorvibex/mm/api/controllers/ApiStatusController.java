/*
 * Collects three lists of statuses, all from the IStatus service: the full list without a project
 * filter, the project's list and the project's locked list. Each list comes from a first request,
 * plus a second request when its own count exceeds Api.DEFAULT_REQUEST_SIZE, so up to six requests
 * run one after another. The three lists are then passed together to
 * DataStatusController.processData, whose boolean is returned. The first non-successful status or
 * IOException aborts the remaining requests, so nothing is stored unless every request succeeds.
 */
package de.dorvibex.mm.api.controllers;

import com.google.common.collect.Iterables;

import de.dorvibex.mm.api.IStatus;
import de.dorvibex.mm.api.models.ApiStatus;
import de.dorvibex.mm.api.models.PagedResult;
import de.dorvibex.mm.core.AppState;
import de.dorvibex.mm.core.constants.Api;
import de.dorvibex.mm.core.exceptions.ApiException;
import de.dorvibex.mm.data.models.Project;
import de.dorvibex.mm.data.controllers.DataStatusController;
import de.dorvibex.mm.util.Logging;

import java.io.IOException;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import retrofit2.Call;
import retrofit2.Response;

public class ApiStatusController {

    private static final Logger LOG = LoggerFactory.getLogger(ApiStatusController.class);

    public static boolean processData(AppState appState, Project project) throws ApiException {
        IStatus api = appState.getService(IStatus.class);

        // The full list is fetched without a project id, so its content does not depend on the
        // project argument.
        Call<PagedResult<ApiStatus>> callFull = api.list();
        try {
            Response<PagedResult<ApiStatus>> response = callFull.execute();
            if (!response.isSuccessful()) {
                Logging.INSTANCE.warn(LOG, "Api call failed with {}", response.code());
                throw ApiException.requestException(response);
            }
            PagedResult<ApiStatus> result = response.body();
            List<ApiStatus> dataFull = result.data;

            if (result.count > Api.DEFAULT_REQUEST_SIZE) {
                Logging.INSTANCE.debug(LOG, "Secondary request required. Result count {}", result.count);
                // The total goes first and the default size second, the same argument order the
                // project calls use below.
                Call<PagedResult<ApiStatus>> callFull2 = api.list(result.count, Api.DEFAULT_REQUEST_SIZE);
                Response<PagedResult<ApiStatus>> response2 = callFull2.execute();
                if (!response2.isSuccessful()) {
                    Logging.INSTANCE.warn(LOG, "Api call failed with {}", response2.code());
                    throw ApiException.requestException(response2);
                }
                PagedResult<ApiStatus> result2 = response2.body();
                Iterables.addAll(dataFull, result2.data);
            }

            // The project list carries its own count, so its follow-up is decided separately from
            // the full list's. For example, a full count above the default size and a project
            // count below it produce a follow-up for the full list only.
            Call<PagedResult<ApiStatus>> callProject = api.projectList(project.getMmId());
            Response<PagedResult<ApiStatus>> responseProject = callProject.execute();
            if (!responseProject.isSuccessful()) {
                Logging.INSTANCE.warn(LOG, "Api call failed with {}", responseProject.code());
                throw ApiException.requestException(responseProject);
            }
            PagedResult<ApiStatus> resultProject = responseProject.body();
            List<ApiStatus> dataProject = resultProject.data;

            //Use resultProject.count not result.count
            if (resultProject.count > Api.DEFAULT_REQUEST_SIZE) {
                Logging.INSTANCE.debug(LOG, "Secondary request required. Result count {}", resultProject.count);
                Call<PagedResult<ApiStatus>> callProject2 = api.projectList(project.getMmId(), resultProject.count, Api.DEFAULT_REQUEST_SIZE);
                Response<PagedResult<ApiStatus>> responseProject2 = callProject2.execute();
                if (!responseProject2.isSuccessful()) {
                    Logging.INSTANCE.warn(LOG, "Api call failed with {}", responseProject2.code());
                    throw ApiException.requestException(responseProject2);
                }
                PagedResult<ApiStatus> resultProject2 = responseProject2.body();
                Iterables.addAll(dataProject, resultProject2.data);
            }

            // Locked statuses use their own endpoint and paging, with the follow-up again keyed on
            // this response's own count.
            Call<PagedResult<ApiStatus>> callProjectLock = api.projectLockedList(project.getMmId());
            Response<PagedResult<ApiStatus>> responseProjectLock = callProjectLock.execute();
            if (!responseProjectLock.isSuccessful()) {
                Logging.INSTANCE.warn(LOG, "Api call failed with {}", responseProjectLock.code());
                throw ApiException.requestException(responseProjectLock);
            }
            PagedResult<ApiStatus> resultProjectLock = responseProjectLock.body();
            List<ApiStatus> dataProjectLock = resultProjectLock.data;

            //Use resultProjectLock.count not result.count
            if (resultProjectLock.count > Api.DEFAULT_REQUEST_SIZE) {
                Logging.INSTANCE.debug(LOG, "Secondary request required. Result count {}", resultProjectLock.count);
                // These local names repeat the ones in the project block. Each sits in its own if
                // block, so the declarations do not clash.
                Call<PagedResult<ApiStatus>> callProject2 = api.projectLockedList(project.getMmId(), resultProjectLock.count, Api.DEFAULT_REQUEST_SIZE);
                Response<PagedResult<ApiStatus>> responseProject2 = callProject2.execute();
                if (!responseProject2.isSuccessful()) {
                    Logging.INSTANCE.warn(LOG, "Api call failed with {}", responseProject2.code());
                    throw ApiException.requestException(responseProject2);
                }
                PagedResult<ApiStatus> resultProject2 = responseProject2.body();
                Iterables.addAll(dataProjectLock, resultProject2.data);
            }

            // The lists are passed in the order full, project, locked, and the data controller's
            // parameters depend on that order.
            return DataStatusController.processData(appState, project.getId(), dataFull, dataProject, dataProjectLock);

        } catch (IOException ex) {
            Logging.INSTANCE.error(LOG, "Loading Crafts failed", ex);
            throw ApiException.networkException(ex);
        }
    }
}
