/*
 * Helpers around the plan marker screen: choosing which plan attachment to open, reading the
 * user's pin colour, building the launch Intent and reading the extras it returns. The three
 * public getPlanAttachment overloads collect plans for a fault, a structure or the current
 * project. Each hands them to one private method that shows an alert, opens a selection dialog or
 * returns an id directly. ActivityBuilder and parseResult are the two ends of one round trip with
 * PlanMarkerActivity: the builder writes the extras the activity reads, and parseResult reads back
 * position, colour, file paths and attachment id.
 */
package de.dorvibex.mm.ui.controllers;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;

import de.dorvibex.mm.R;
import de.dorvibex.mm.core.AppState;
import de.dorvibex.mm.data.controllers.DataAttachmentController;
import de.dorvibex.mm.data.models.Attachment;
import de.dorvibex.mm.data.models.Fault;
import de.dorvibex.mm.data.models.Structure;
import de.dorvibex.mm.ui.BaseActivity;
import de.dorvibex.mm.ui.PlanAttachmentSelectionFragment;
import de.dorvibex.mm.util.Logging;
import de.oblenia.docma.pinlib.ui.PlanMarkerActivity;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PlanMarkerUtil {

    private static final Logger LOG = LoggerFactory.getLogger(PlanMarkerUtil.class);

    public static long getPlanAttachment(BaseActivity activity, Fault fault) {
        List<Attachment> plans = DataAttachmentController.getPlanAttachments(AppState.getInstance(), fault);
        return getPlanAttachment(activity, plans);
    }

    public static long getPlanAttachment(BaseActivity activity, Structure structure) {
        List<Attachment> plans = DataAttachmentController.getPlanAttachments(AppState.getInstance(), structure);
        return getPlanAttachment(activity, plans);
    }

    /**
     * @param activity The calling activity
     * @return the attachmentId to use or -1L
     */
    public static long getPlanAttachment(BaseActivity activity) {
        // Without a project no plans can be looked up, so -1L is returned at once and no dialog is
        // shown.
        if (AppState.getInstance().getSession().getProject() == null) {
            Logging.INSTANCE.warn(LOG, "No project selected. Can't create fault from plan");
            return -1L;
        }
        List<Attachment> plans = DataAttachmentController.getPlanAttachments(AppState.getInstance());
        return getPlanAttachment(activity, plans);
    }

    /**
     * Returns an id only when exactly one plan exists. With none it shows an alert, and with
     * several it opens PlanAttachmentSelectionFragment. Both of those cases return -1L, so callers
     * must treat -1L as no id from this call.
     */
    private static long getPlanAttachment(BaseActivity activity, List<Attachment> plans) {
        if (plans.size() == 0) {
            Logging.INSTANCE.warn(LOG, "No suitable attachments available. Can't create fault from plan");
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setMessage(R.string.no_plan_found_suggestion)
                    .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            // User clicked OK button
                        }
                    });
            builder.create().show();
            return -1L;
        } else if (plans.size() > 1) {
            PlanAttachmentSelectionFragment.showDialog(activity.getSupportFragmentManager(), plans);
            return -1L;
        }
        return plans.get(0).getId();
    }

    public static int getUserPinColor(Context context) {
        // Red is the fallback when the PLAN_MARKER_COLOR preference has never been stored.
        int defaultColor = context.getResources().getColor(R.color.pin_md_red_500);
        return AppState.getInstance().getSession().getUserPreferences(context).getInt("PLAN_MARKER_COLOR", defaultColor);
    }

    /**
     * Missing float and int extras come back as -1, so a result without a pin has posX and posY of
     * -1. files is null when no path list was returned. The attachment id is boxed from a long, so
     * it is never null and is -1 when absent.
     */
    public static ActivityResult parseResult(final Intent data) {
        float px = data.getFloatExtra("xPercentageReturn", -1);
        float py = data.getFloatExtra("yPercentageReturn", -1);
        int color = data.getIntExtra("pinColorReturn", -1);
        String[] generated = data.getStringArrayExtra("intent_return_extra_file_path_list");
        Long planAttachmentId = data.getLongExtra("planAttachmentId", -1L);
        return new ActivityResult(px, py, color, generated, planAttachmentId);
    }

    public static class ActivityResult {
        public final Long attachmentId;
        public final float posX;
        public final float posY;
        public final int color;
        public final String[] files;


        public ActivityResult(final float posX, final float posY, final int color, final String[] files, final Long attachmentId) {
            this.posX = posX;
            this.posY = posY;
            this.color = color;
            this.files = files;
            this.attachmentId = attachmentId;
        }
    }


    public static class ActivityBuilder {

        /**
         * Stored as fractions, while the setters take percentages.
         */
        private float xPercentage = 0f;
        private float yPercentage = 0f;
        private String title;
        private String subtitle;
        private String imagePath;
        private boolean allowPinSetting = true;
        private float maxZoom = 10f;
        private float pinSizeFactor = 1.5f;
        /**
         * Sent as pinColor unchanged, so -1 reaches the activity when no colour was set.
         */
        private int color = -1;

        /**
         * Converts a percentage to a fraction, so 50 becomes 0.5.
         */
        public ActivityBuilder xPercentage(float percentage) {
            xPercentage = percentage / 100f;
            return this;
        }

        public ActivityBuilder yPercentage(float percentage) {
            yPercentage = percentage / 100f;
            return this;
        }

        public ActivityBuilder title(final String title) {
            this.title = title;
            return this;
        }

        public ActivityBuilder subtitle(final String subtitle) {
            this.subtitle = subtitle;
            return this;
        }

        public ActivityBuilder imagePath(final String path) {
            this.imagePath = path;
            return this;
        }

        public ActivityBuilder dontAllowPinSetting() {
            this.allowPinSetting = false;
            return this;
        }

        public ActivityBuilder allowPinSetting() {
            this.allowPinSetting = true;
            return this;
        }

        public ActivityBuilder maxZoom(final float maxZoom) {
            this.maxZoom = maxZoom;
            return this;
        }

        public ActivityBuilder pinSizeFactor(final float pinSizeFactor) {
            this.pinSizeFactor = pinSizeFactor;
            return this;
        }

        public ActivityBuilder color(int color) {
            this.color = color;
            return this;
        }

        /**
         * Throws IllegalStateException when imagePath is null or empty. Position extras are
         * written only when at least one coordinate is above 0, so a pin at exactly 0,0 sends no
         * position at all. Title and subtitle are written even when null.
         */
        public Intent build(final Context context) {
            Intent intent = new Intent(context, PlanMarkerActivity.class);
            if (TextUtils.isEmpty(imagePath)) {
                throw new IllegalStateException("ImagePath must be set");
            }

            intent.putExtra("filePath", imagePath);
            if (xPercentage > 0 || yPercentage > 0) {
                intent.putExtra("xPercentage", xPercentage);
                intent.putExtra("yPercentage", yPercentage);
            }
            intent.putExtra("pinSettingAllowed", allowPinSetting);
            intent.putExtra("maximumZoomAllowed", maxZoom);
            intent.putExtra("pinSizeAdaption", pinSizeFactor);
            intent.putExtra("pinColor", color);

            intent.putExtra("intent_extra_title", title);
            intent.putExtra("intent_extra_subtitle", subtitle);
            return intent;
        }
    }

}
