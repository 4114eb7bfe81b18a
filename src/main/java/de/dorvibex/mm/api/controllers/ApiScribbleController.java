package de.dorvibex.mm.api.controllers;

import android.graphics.BitmapFactory;
import android.text.TextUtils;

import androidx.core.util.Pair;

import de.dorvibex.mm.api.IScribbles;
import de.dorvibex.mm.api.models.ApiScribble;
import de.dorvibex.mm.api.util.SyncUtil;
import de.dorvibex.mm.core.AppState;
import de.dorvibex.mm.core.constants.ImageValues;
import de.dorvibex.mm.core.constants.SyncResult;
import de.dorvibex.mm.core.exceptions.ApiException;
import de.dorvibex.mm.data.models.Attachment;
import de.dorvibex.mm.data.models.AttachmentDao;
import de.dorvibex.mm.data.models.Scribble;
import de.dorvibex.mm.util.ColorHelper;
import de.dorvibex.mm.util.Logging;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import retrofit2.Call;
import retrofit2.Response;

public class ApiScribbleController {

    private static final Logger LOG = LoggerFactory.getLogger(ApiScribbleController.class);

    /**
     * Shape 13 or 14 is chosen from the color's alpha, and relativeScale scales only the border
     * width.
     */
    public static ApiScribble convert(Scribble dbObj, long attachmentMmId, float relativeScale) {
        ApiScribble apiObj = new ApiScribble(attachmentMmId);

        if (ColorHelper.isLowerAlpha(dbObj.getColor())) {
            apiObj.PinShape = 14; // alpha is handled by BorderColorValue and shape needs to support it
            apiObj.BorderColorValue = ColorHelper.changeAlphaTo(dbObj.getColor(), 255); // user may choose a high transparency value, additional alpha works only with shape 14 ("polygon" in API)
        } else {
            apiObj.PinShape = 13; // "freehand"
            apiObj.BorderColorValue = dbObj.getColor();
        }

        apiObj.PinStyle = 8;

        // Point coordinates are sent unscaled, with a scale of 1 on both axes.
        apiObj.RelativeScaleX = 1;
        apiObj.RelativeScaleY = 1;

        apiObj.ScribblePoints = ApiScribbleController.convertDbPathsToApiPaths(dbObj.getPath());

        apiObj.BorderWidth = dbObj.getStroke_width() * relativeScale;

        return apiObj;
    }

    public static SyncResult<ApiScribble> uploadNewScribble(Scribble scribble, long attachmentMmId, boolean forceNoThumbnail) throws ApiException {
        // Sync via API
        AppState appState = AppState.getInstance();
        IScribbles scribbleApi = appState.getService(IScribbles.class);
        String imgSize = appState.getSession().getUserPreferences(appState.getApplicationContext()).getString("GENERAL_IMAGE_UPLOAD_SIZE",String.valueOf(3));
        float relativeScale =1;
        // Size option 3 keeps relativeScale at 1, and any other option rescales the stroke width.
        if(Integer.parseInt(imgSize) != 3){
            AttachmentDao attachmentDao = appState.getDaoSession().getAttachmentDao();
            Attachment attachment = attachmentDao.queryBuilder()
                    .where(AttachmentDao.Properties.MmId.eq(attachmentMmId ) )
                    .unique();
            // The size option is used as the key in IMAGE_SIZES.
            Pair<Integer, Integer> maxSize = ImageValues.IMAGE_SIZES.get(Integer.parseInt(imgSize));
            //image relative scale needs to be rescaled
            if(attachment.getOriginalWidth() == 0){ //happens when the scribbles are created on a version before the addition of the new width and height fields. The app need to calculate the original image width and height
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                final File imagePath = new File(AppState.getInstance().getAppFilesDirectory(), "attachments");
                BitmapFactory.decodeFile(new File(imagePath, attachment.getPath()).toString(), options);
                long width = options.outWidth;
                long height = options.outHeight;
                // The longer side sets the scale, for example a limit of 1600 on a 3200 px wide
                // image gives 0.5.
                if (width >= height) {
                    relativeScale=(float)(ImageValues.getWidth(maxSize))/(float)width;
                } else {
                    relativeScale=ImageValues.getHeight(maxSize)/(float)height;

                }
            }

        }
        // scribble needs to have valid guid for processing
        if (TextUtils.isEmpty(scribble.getSyncId())) scribble.setSyncId(UUID.randomUUID().toString());
        // Status 2 during the upload and 1 after success, and it is reset when the upload fails.
        scribble.setSyncStatus(2);
        scribble.update();

        ApiScribble apiScribble = ApiScribbleController.convert(scribble, attachmentMmId, relativeScale);
        Call<ApiScribble> firstCall = scribbleApi.createScribble(apiScribble,forceNoThumbnail);
        try {
            Response<ApiScribble> response = firstCall.execute();
            if (!response.isSuccessful()) {
                Logging.INSTANCE.error(LOG, "Uploading new Scribble with id {} was not successful", scribble.getId());
                SyncUtil.resetSyncStatus(scribble);
                throw ApiException.requestException(response);
            }

            ApiScribble responseScribble = response.body();
            // Only the server id is copied back into the local scribble.
            apiScribble = responseScribble;
            scribble = ApiScribbleController.convert(apiScribble, scribble); // Map Lookups that Api doesnt return
            scribble.setSyncStatus(1);
            scribble.setSyncOn(new Date());
            scribble.update();

            return SyncResult.SUCCESS(responseScribble);

        } catch (IOException e) {
            Logging.INSTANCE.error(LOG,"Uploading new Scribble with id {} failed", scribble.getId());
            SyncUtil.resetSyncStatus(scribble);
            throw ApiException.networkException(e);
        }
    }

    public static Scribble convert(ApiScribble apiObj, Scribble dbObj) {
        dbObj.setMmId(apiObj.Id);
        return dbObj;
    }

    /**
     * Convert path string to ApiPathPoints
     * API info: path object is an array of point arrays
     * In database is the point string always formaft as follows:
     * "x1,y1 x2,y2 x3,y3 ..."
     * with coordinate value of type float
     *
     * @param dbPathString database path string
     * @return converted ApiPathPoints
     */

    private static List<List<Double>> convertDbPathsToApiPaths(String dbPathString) {
        List<List<Double>> paths = ApiScribbleController.convertPaths(dbPathString);
        return paths;
    }

    /**
     * Splits on spaces, then on commas, so "1.5,2 3,4" becomes [[1.5,2],[3,4]]. Empty tokens from
     * extra spaces are skipped, and a token without a comma throws.
     */
    private static List<List<Double>> convertPaths(String stringPath) {
        List<List<Double>> paths = new ArrayList<>();
        String[] pathPoints = stringPath.split(" ");
        for (String path: pathPoints
             ) {
            String[] points = path.split(",");
            if (!points[0].equals("")){
                List<Double> pointList = new ArrayList<>();
                pointList.add(Double.parseDouble(points[0]));
                pointList.add(Double.parseDouble(points[1]));
                paths.add(pointList);
            }
        }
        return paths;
    }
}
