/*
 * Downloads a project's attribute groups page by page and stores them in the local database
 * through DataAttributeGroupsController. It then fetches an image for each stored group into the
 * app files directory. Storing must come before the image step, because the images are found by
 * querying the local table for the project's groups. Any failed response or network error ends the
 * whole run with an ApiException, and whatever was already stored or saved stays in place.
 */
package de.dorvibex.mm.api.controllers;

import de.dorvibex.mm.api.IAttributeGroups;
import de.dorvibex.mm.api.models.ApiAttributeGroup;
import de.dorvibex.mm.api.models.PagedResult;
import de.dorvibex.mm.core.AppState;
import de.dorvibex.mm.core.constants.Api;
import de.dorvibex.mm.core.exceptions.ApiException;
import de.dorvibex.mm.data.controllers.DataAttributeGroupsController;
import de.dorvibex.mm.data.models.AttributeGroup;
import de.dorvibex.mm.data.models.AttributeGroupDao;
import de.dorvibex.mm.data.models.DaoSession;
import de.dorvibex.mm.util.FileUtil;
import de.dorvibex.mm.util.Logging;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import retrofit2.Call;
import retrofit2.Response;

public class ApiAttributeGroupController {
    private static final Logger LOG = LoggerFactory.getLogger(ApiAttributeGroupController.class);

    /**
     * Saves the image under attribute_group, named with the group's local id plus the extension
     * that FileUtil.getDownloadFileExtension gives for the response. It returns true or throws,
     * never false.
     */
    private static boolean downloadAttributeGroupImage(AppState appState, AttributeGroup group) throws ApiException {
        LOG.info("downloadAttributeGroupImage");

        IAttributeGroups apiObj = appState.getService(IAttributeGroups.class);

        Call<ResponseBody> downloadImageCall = apiObj.downloadImage(group.getMmId());
        try {
            Response<ResponseBody> response = downloadImageCall.execute();
            if (!response.isSuccessful()) {
                Logging.INSTANCE.warn(LOG, "Api call failed with {0}", response.code());
                throw ApiException.requestException(response);
            }

            final File imagePath = new File(appState.getAppFilesDirectory(), "attribute_group"); //Permanent directory for images
            if(!imagePath.exists()) imagePath.mkdir();

            final File newFile = new File(imagePath, String.valueOf(group.getId()));
            String mimeExtension = FileUtil.getDownloadFileExtension(response);

            FileUtil.saveAttachmentResponseBody(response, new File(newFile.getAbsolutePath() + mimeExtension));

            return true;
        } catch (IOException ex) {
            throw ApiException.networkException(ex);
        }
    }

    /**
     * Uses the local project id, so it finds only groups already written by processData. A failing
     * image download stops the loop and skips the remaining groups.
     */
    private static void downloadAttributeGroupAttachmentsForProject(AppState appState, long projectId) throws ApiException {
        DaoSession daoSession = appState.getDaoSession();

        List<AttributeGroup> groups = daoSession.getAttributeGroupDao().queryBuilder()
                .where(AttributeGroupDao.Properties.ProjectId.eq(projectId))
                .list();

        for (AttributeGroup group : groups) {
            ApiAttributeGroupController.downloadAttributeGroupImage(appState, group);
        }
    }

    /**
     * projectId is the local key used for storage, while id is the value sent in the API call.
     */
    public static boolean processDataForProject(AppState appState, Long projectId, Long id) throws ApiException {
        LOG.info("processDataForProject");
        // Get Api Instance
        IAttributeGroups apiAttributeGroups = appState.getService(IAttributeGroups.class);

        int pageSize = Api.DEFAULT_REQUEST_SIZE;
        int offset = 0;
        int averageColorCount = 10;

        List<ApiAttributeGroup> allGroups = new ArrayList<>();

        try {
            // Download pages until the reported total count is reached.
            while (true) {
                Call<PagedResult<ApiAttributeGroup>> apiCall = apiAttributeGroups.getAttributeGroups(id, pageSize, offset, averageColorCount);
                Response<PagedResult<ApiAttributeGroup>> response = apiCall.execute();
                if (!response.isSuccessful()) {
                    Logging.INSTANCE.warn(LOG, "Api call failed with {}", response.code());
                    throw ApiException.requestException(response);
                }

                PagedResult<ApiAttributeGroup> result = response.body();
                allGroups.addAll(result.data);
                offset += pageSize;

                // Example: with a page size of 100 and a count of 250, requests go out at offsets
                // 0, 100 and 200, and offset 300 then ends the loop. A count of 0 still costs one
                // request.
                if (offset >= result.count) break;
            }

            // Put that Data into the local DB
            DataAttributeGroupsController.processData(appState, projectId, allGroups);

            // Download Images
            ApiAttributeGroupController.downloadAttributeGroupAttachmentsForProject(appState, projectId);
        } catch (IOException e) {
            Logging.INSTANCE.error(LOG, "Loading Attribute Groups failed", e);
            throw ApiException.networkException(e);
        }

        return true;
    }
}
