/*
 * Keeps local project records in step with the server in two ways. One method downloads the
 * project list for a user and hands it to DataProjectController; the other refreshes a single
 * stored Project with its names, dates and phase. The list method posts a
 * ProjectListDownloadedEvent after storing, plus a PhaseListChangedEvent when the data controller
 * reports new or updated phases. The single-project method writes phases and the project directly
 * through the DAO session. Both turn unsuccessful responses into ApiException.requestException and
 * IOException into ApiException.networkException.
 */
package de.dorvibex.mm.api.controllers;

import de.dorvibex.mm.api.IProjects;
import de.dorvibex.mm.api.models.ApiPhase;
import de.dorvibex.mm.api.models.ApiProject;
import de.dorvibex.mm.api.models.PagedResult;
import de.dorvibex.mm.core.AppState;
import de.dorvibex.mm.core.constants.Api;
import de.dorvibex.mm.core.events.PhaseListChangedEvent;
import de.dorvibex.mm.core.events.ProjectListDownloadedEvent;
import de.dorvibex.mm.core.exceptions.ApiException;
import de.dorvibex.mm.data.models.Phase;
import de.dorvibex.mm.data.models.PhaseDao;
import de.dorvibex.mm.data.models.Project;
import de.dorvibex.mm.data.controllers.DataProjectController;
import de.dorvibex.mm.util.DateUtil;
import de.dorvibex.mm.util.Logging;

import java.io.IOException;
import java.util.Date;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import retrofit2.Call;
import retrofit2.Response;

public class ApiProjectController {

    private static final Logger LOG = LoggerFactory.getLogger(ApiProjectController.class);

    /**
     * Requests the list of available projects and passes it on to the data controller
     * together with the user the projects belong to.
     *
     * @param appState The app state
     * @param userId   The user id which will be associated with these projects.
     * @throws ApiException
     */
    public static void processData(AppState appState, long userId) throws ApiException {
        AppState.getInstance().getEventBus();
        IProjects api = appState.getService(IProjects.class);

        // Only one page is requested, with Api.DEFAULT_REQUEST_SIZE and 0 as arguments. Unlike the
        // other downloads here, no follow-up request is sent for further projects.
        Call<PagedResult<ApiProject>> call = api.list(Api.DEFAULT_REQUEST_SIZE, 0);
        try {
            Response<PagedResult<ApiProject>> response = call.execute();
            if (!response.isSuccessful()) {
                Logging.INSTANCE.warn(LOG, "Project list download was not successful: " + response.code());
                throw ApiException.requestException(response);
            }
            PagedResult<ApiProject> projects = response.body();
            boolean hasNewOrUpdatedPhases = DataProjectController.processData(appState, userId, projects.data);
            // Events are posted only after the data controller has returned, so subscribers see
            // the stored list. An exception during the download skips both events.
            appState.getEventBus().post(new ProjectListDownloadedEvent());
            if (hasNewOrUpdatedPhases) {
                AppState.getInstance().getEventBus().post(new PhaseListChangedEvent());
            }
        } catch (IOException e) {
            Logging.INSTANCE.error(LOG, "Network access problem while loading project list", e);
            throw ApiException.networkException(e);
        }
    }

    /**
     * Gets the data for a specific Project and updates its names, dates and phase.
     *
     * @param appState The app state
     * @param project  The Project for which to load data.
     * @throws ApiException
     */
    public static boolean processData(AppState appState, Project project) throws ApiException {
        IProjects api = appState.getService(IProjects.class);
        Call<ApiProject> call = api.get(project.getMmId());

        try {
            Response<ApiProject> response = call.execute();
            if (!response.isSuccessful()) {
                throw ApiException.requestException(response);
            }

            ApiProject apiProject = response.body();
            Phase phase = null;
            if (apiProject.phase != null) {
                // The phase is looked up by its server id and by the project's user, so one server
                // phase can exist once per user. unique() expects at most one such row and yields
                // null when there is none.
                phase = appState.getDaoSession().getPhaseDao().queryBuilder()
                        .where(PhaseDao.Properties.MmId.eq(apiProject.phase.id))
                        .where(PhaseDao.Properties.UserId.eq(project.getUserId()))
                        .unique();

                ApiPhase apiPhase = apiProject.phase;

                if (phase == null) {
                    phase = new Phase();
                    phase.setUserId(project.getUserId());
                    phase.setMmId(apiPhase.id);
                    phase.setName1(apiPhase.name);
                    phase.setName2(apiPhase.description);
                    // The new phase is inserted before its id is read further down, because
                    // setPhaseId needs the key assigned on insert.
                    appState.getDaoSession().insert(phase);
                } else {
                    phase.setName1(apiPhase.name);
                    phase.setName2(apiPhase.description);
                    appState.getDaoSession().update(phase);
                }
            }

            Date localProjectStart = DateUtil.convertUTCTimeToLocalTime(apiProject.projectStart);
            Date localProjectEnd = DateUtil.convertUTCTimeToLocalTime(apiProject.projectEnd);

            project.setName1(apiProject.name1);
            project.setName2(apiProject.name2);
            // For example, name1 "Hall 3" and name2 "East" give the display name "Hall 3 - East";
            // a null part is written as the text null.
            project.setDisplayName(project.getName1() + " - " + project.getName2());
            project.setStartDate(localProjectStart);
            project.setEndDate(localProjectEnd);
            // When the server sends no phase, any earlier phase link on the project is cleared
            // instead of kept.
            if (phase != null) {
                project.setPhaseId(phase.getId());
                project.setPhase(phase);
            } else {
                project.setPhaseId(null);
                project.setPhase(null);
            }

            // All field changes are saved in one update. The method returns true whenever it
            // reaches this point, so failures surface only as exceptions.
            project.update();

            return true;
        } catch (IOException e) {
            Logging.INSTANCE.error(LOG, "Getting Project failed", e);
            throw ApiException.networkException(e);
        }
    }
}
