/*
 * Opens a plan attachment on an Android screen in one of three ways, chosen by which local files
 * exist under the app's attachments directory: a tiled pin view for a high-quality copy named by
 * the attachment id, a plan-marker activity or fullscreen image viewer for the plain file at the
 * attachment's path, or an external viewer. The fault and pinning entry points first require the
 * attachment's download status to be FULL and otherwise offer to queue a background download
 * through WorkManager. Each opener records the plan's MmId in the app's temporary state before
 * starting an activity. Tile and marker screens are started for result with the REQUEST_MARK_PLAN
 * code, so the calling activity must handle that result. The snackbar helper ties these together
 * by picking the fault or pinning path when the user taps Start.
 */
package de.dorvibex.mm.ui.controllers;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.work.WorkManager;

import com.google.android.material.snackbar.Snackbar;

import de.dorvibex.mm.R;
import de.dorvibex.mm.core.AppState;
import de.dorvibex.mm.core.constants.ActivityRequests;
import de.dorvibex.mm.core.constants.FileDownloadStatus;
import de.dorvibex.mm.core.extensions.ViewExtensionKt;
import de.dorvibex.mm.data.models.Attachment;
import de.dorvibex.mm.data.models.Fault;
import de.dorvibex.mm.data.models.PlanStructureCoordinate;
import de.dorvibex.mm.data.models.Project;
import de.dorvibex.mm.pinview.tilepinlib.ui.activities.TilePinViewActivity;
import de.dorvibex.mm.ui.AttachmentListFragment;
import de.dorvibex.mm.ui.ImageViewActivityFullscreen;
import de.dorvibex.mm.util.FileOpenUtil;
import de.dorvibex.mm.util.Logging;
import de.dorvibex.mm.util.UrlUtils;
import de.dorvibex.mm.workers.AttachmentsDownloadWorker;

import java.io.File;
import java.util.HashMap;

import kotlin.Unit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AttachmentViewController {

    private static final Logger LOG = LoggerFactory.getLogger(AttachmentListFragment.class);

    /**
     * Read-only opening of a plan. The tile viewer is used only when the legacy API flag is off
     * and the high-quality copy exists. Otherwise the plain file is used if present, and if
     * neither exists a dialog says the attachment is not downloaded.
     */
    public static void openPlanAttachment(final AppCompatActivity parent,
                                          final AppState app,
                                          final Attachment attachment, boolean showButtonsAndAllowPinSetting) {

        SharedPreferences pref = parent.getSharedPreferences("de.dorvibex.mm.shared_preferences", Context.MODE_PRIVATE);
        // The flag defaults to true, so with no stored preference the tile viewer is never chosen
        // here.
        final boolean isUsingLegacyApi = pref.getBoolean("IS_USING_LEGACY_API", true);

        LOG.info("openPlanAttachment attachment type = " + attachment.getType() + " - " + attachment.getMimeType());
        final File attachmentsDirectory = app.getDirectories().getAttachmentsDirectory();
        final File plan = new File(attachmentsDirectory, attachment.getPath());
        // The high-quality copy lives beside the plain file but is named only by the numeric id,
        // for example "42" for attachment id 42.
        final File planHighQuality = new File(attachmentsDirectory, String.valueOf(attachment.getId()));
        // Set before any activity starts, so the opened screen can read which plan is active from
        // the shared temporary state.
        app.getTemporaryState().planMmId = attachment.getMmId();

        LOG.info("!isUsingLegacyApi && zipDirectory.exists() = " + (!isUsingLegacyApi && planHighQuality.exists()));

        // Parameters travel as a single serializable HashMap under the "hashMap" extra. editMode
        // false keeps pins read-only and showInfo asks for info display.
        if (!isUsingLegacyApi && planHighQuality.exists()) {
            HashMap<String, Object> params = new HashMap<>();
            params.put("attachmentId", attachment.getId());
            params.put("editMode", false);
            params.put("showInfo", true);

            Intent intent = new Intent(parent, TilePinViewActivity.class);
            intent.putExtra("hashMap", params);
            parent.startActivityForResult(intent, ActivityRequests.REQUEST_MARK_PLAN);
        } else if (plan.exists()) {
            // Still downloading high quality plan
            Toast.makeText(parent, R.string.plan_download_high_quality_incomplete, Toast.LENGTH_LONG).show();

            // Not all attachments always have a mimeType. Try to set it now.
            if(showButtonsAndAllowPinSetting && attachment.getMimeType() == null) {
                // The type is guessed from the file extension in the stored path. A null or blank
                // result leaves the attachment untouched, so the next call tries again.
                String mimeType = UrlUtils.getMimeTypeFromUrl(attachment.getPath());
                Logging.INSTANCE.info(LOG, "Determined MimeType for attachment id={} path={}: {}", attachment.getId(), attachment.getPath(), mimeType);

                if(mimeType != null && mimeType.trim().length() > 0) {
                    attachment.setMimeType(mimeType);
                    // Persists the guessed type so later calls skip the lookup.
                    attachment.update();
                }
            }

            // Only with buttons allowed and an image/ MIME type does the in-app fullscreen viewer
            // open. A null type, a PDF, or showButtonsAndAllowPinSetting false all fall through to
            // the external opener.
            if (showButtonsAndAllowPinSetting &&
                    attachment.getMimeType() != null && attachment.getMimeType().startsWith("image/")) {
                Intent intent = new Intent(parent, ImageViewActivityFullscreen.class);
                intent.putExtra("ATTACHMENT_ID ",  attachment.getId());
                parent.startActivity(intent);
            } else {
                FileOpenUtil.openFileExternally(parent, plan);
            }
        } else {
            // The OK button's handler is empty; dismissing the dialog is the only effect.
            new AlertDialog.Builder(parent)
                    .setMessage(R.string.attachment_not_downloaded)
                    .setPositiveButton(R.string.ok, (DialogInterface dialog, int which) -> {})
                    .create().show();
        }
    }

    /**
     * Opens a plan to show or move a fault's pin. Only the first attributeId is forwarded; extra
     * values are ignored and an empty array sends none. Unlike openPlanAttachment, this does not
     * consult the legacy API preference.
     */
    public static void openPlanAttachmentForFault(final AppCompatActivity parent,
                                                  final AppState app,
                                                  final Attachment attachment,
                                                  final Fault fault,
                                                  boolean isFromFaultEntry,
                                                  @Nullable PlanStructureCoordinate planStructureCoordinate,
                                                  long... attributeId) {
        // Any status other than FULL, including partial downloads, goes to the download offer
        // instead of opening the plan.
        if (attachment.getDownloadStatus() != FileDownloadStatus.FULL) {
            showPlanDownloadDialog(parent, app, attachment);
        } else {
            final File attachmentsDirectory = app.getDirectories().getAttachmentsDirectory();
            final File planHighQuality = new File(attachmentsDirectory, String.valueOf(attachment.getId()));

            app.getTemporaryState().planMmId = attachment.getMmId();

            if (planHighQuality.exists()) {
                HashMap<String, Object> params = new HashMap<>();
                params.put("attachmentId", attachment.getId());
                params.put("faultId", fault.getId());
                params.put("editMode", false);
                params.put("isFromFaultEntry", isFromFaultEntry);
                // The varargs array can be null when a caller passes an explicit null, hence both
                // checks.
                if(attributeId != null && attributeId.length > 0) {
                    params.put("attributeId", attributeId[0]);
                }
                Intent intent = new Intent(parent, TilePinViewActivity.class);
                intent.putExtra("hashMap", params);
                parent.startActivityForResult(intent, ActivityRequests.REQUEST_MARK_PLAN);
            } else {
                // Without the tiled copy, the plan-marker activity shows a single image with the
                // user's pin color.
                int pinColor = PlanMarkerUtil.getUserPinColor(parent);

                File otherFormat = null;
                // For a PDF, a pre-rendered "<id>.jpg" beside it is preferred, for example
                // "42.jpg" for attachment 42. If that image is missing, the stored path is used as
                // is.
                if ("application/pdf".equals(attachment.getMimeType())) {
                    otherFormat = new File(attachmentsDirectory, attachment.getId() + ".jpg");
                }
                File plan = (otherFormat != null && otherFormat.exists()) ? otherFormat : new File(attachmentsDirectory, attachment.getPath());

                float xPercentage = fault.getPlanPositionX();
                float yPercentage = fault.getPlanPositionY();
                // Coordinates are percentages of the plan. A structure coordinate, when given,
                // replaces the fault's own position for the initial pin.
                if(planStructureCoordinate != null) { // Use overriding coordinates
                    xPercentage = planStructureCoordinate.getPos_x();
                    yPercentage = planStructureCoordinate.getPos_y();
                }
                parent.startActivityForResult(new PlanMarkerUtil.ActivityBuilder()
                        .color(pinColor)
                        .imagePath(plan.getAbsolutePath())
                        .allowPinSetting()
                        .subtitle(attachment.getTitle())
                        .xPercentage(xPercentage)
                        .yPercentage(yPercentage)
                        .build(parent), ActivityRequests.REQUEST_MARK_PLAN);
            }
        }
    }

    /**
     * Same flow as the fault variant, but opens in edit mode with no fault and no starting
     * position, so the user places a new pin. isFromFabButton is passed only to the tile viewer.
     */
    public static void openPlanAttachmentForPinning(final AppCompatActivity parent,
                                                    final AppState app,
                                                    final Attachment attachment,
                                                    boolean isFromFaultEntry,
                                                    boolean isFromFabButton,
                                                    long... attributeId) {
        if (attachment.getDownloadStatus() != FileDownloadStatus.FULL) {
            showPlanDownloadDialog(parent, app, attachment);
        } else {
            final File attachmentsDirectory = app.getDirectories().getAttachmentsDirectory();
            final File planHighQuality = new File(attachmentsDirectory, String.valueOf(attachment.getId()));

            app.getTemporaryState().planMmId = attachment.getMmId();

            if (planHighQuality.exists()) {
                HashMap<String, Object> params = new HashMap<>();
                params.put("attachmentId", attachment.getId());
                // editMode true lets the tile viewer accept a newly placed pin.
                params.put("editMode", true);
                params.put("isFromFaultEntry", isFromFaultEntry);
                params.put("isFromFabButton", isFromFabButton);

                Intent intent = new Intent(parent, TilePinViewActivity.class);
                intent.putExtra("hashMap", params);
                if(attributeId != null && attributeId.length > 0) {
                    params.put("attributeId", attributeId[0]);
                }
                parent.startActivityForResult(intent, ActivityRequests.REQUEST_MARK_PLAN);
            } else {
                int pinColor = PlanMarkerUtil.getUserPinColor(parent);

                File otherFormat = null;
                if ("application/pdf".equals(attachment.getMimeType())) {
                    otherFormat = new File(attachmentsDirectory, attachment.getId() + ".jpg");
                }
                File plan = (otherFormat != null && otherFormat.exists()) ? otherFormat : new File(attachmentsDirectory, attachment.getPath());

                parent.startActivityForResult(new PlanMarkerUtil.ActivityBuilder()
                        .color(pinColor)
                        .imagePath(plan.getAbsolutePath())
                        .allowPinSetting()
                        .subtitle(attachment.getTitle())
                        .build(parent), ActivityRequests.REQUEST_MARK_PLAN);
            }
        }
    }

    /**
     * Asks whether to download the plan. Download queues the worker and shows a snackbar; Cancel
     * only dismisses.
     */
    private static void showPlanDownloadDialog(final AppCompatActivity parent,
                                               final AppState app,
                                               final Attachment attachment) {
        new AlertDialog.Builder(parent)
                .setMessage(R.string.plan_attachment_download_message)
                .setPositiveButton(R.string.download, (DialogInterface dialog, int which) -> {
                    // The schema name falls back to an empty string when the user has none
                    // selected, and is passed on to the worker unchanged.
                    String selectedSchemaName = app.getSession().getUserPreferences(parent).getString("SELECTED_SCHEMA_NAME", "");
                    // Stores the plan id in temporary state, so code elsewhere can tell which plan
                    // the user is waiting for once the download completes.
                    app.getTemporaryState().setLastSelectedPlanIdWaitingForDownload(attachment.getId());
                    WorkManager.getInstance(parent.getApplicationContext()).enqueue(
                            AttachmentsDownloadWorker.create(new AttachmentsDownloadWorker.Companion.Params(attachment.getId(),
                                    3,
                                    null, null,
                                    selectedSchemaName)));

                    // The snackbar needs the coordinator layout; screens without a view of that id
                    // skip the confirmation silently.
                    View parentLayout = parent.findViewById(R.id.coordinator);
                    if (parentLayout != null) {
                        Snackbar.make(parentLayout, R.string.plan_attachment_download_started, Snackbar.LENGTH_LONG).show();
                    }
                })
                .setNegativeButton(R.string.cancel, (DialogInterface dialog, int which) -> {})
                .create()
                .show();
    }

    /**
     * Offers to start plan marking through a snackbar action. The attachment and fault are only
     * used when the user taps Start, and by then the session may have switched project.
     */
    public static void showPlanMarkingQuestionSnackBar(final AppCompatActivity parent,
                                                       final AppState app,
                                                       Attachment attachment,
                                                       Fault fault,
                                                       long... attributeId) {
        ViewExtensionKt.snackbar(parent.findViewById(R.id.coordinator), R.string.plan_attachment_start_now, snack -> {
            snack.setAction(R.string.start, v1 -> {
                Project currentProject = AppState.getInstance().getSession().getProject();
                // Reads the project from the AppState singleton rather than the app argument. A
                // missing project or a project id differing from the attachment's makes the tap
                // only dismiss the snackbar.
                if (currentProject == null || !currentProject.getId().equals(attachment.getProject().getId())) {
                    // The user is not current in the context of this attachment.
                    snack.dismiss();
                    return;
                }
                // A fault that already has a plan MmId is opened to show its pin. A fault without
                // one is sent to pinning, and both paths are marked as coming from fault entry.
                if (fault != null) {
                    if (fault.getPlanMmId() != null) {
                        AttachmentViewController.openPlanAttachmentForFault(parent, app, attachment, fault, true, null, attributeId);
                    } else {
                        AttachmentViewController.openPlanAttachmentForPinning(parent, app, attachment, true, false, attributeId);
                    }
                } else {
                    // Without a fault, pinning starts as a plain entry and no attribute ids are
                    // forwarded.
                    AttachmentViewController.openPlanAttachmentForPinning(parent, app, attachment, false, false);
                }
                snack.dismiss();
            });
            // The snackbar extension takes a Kotlin lambda returning Unit, so Java must return
            // Unit.INSTANCE explicitly.
            return Unit.INSTANCE;
        });
    }
}
