/*
 * Full-screen viewer for one stored attachment image. It reads the attachment id from the
 * launching intent's extras, loads the Attachment record, and hands the file under the app's
 * attachments directory to Glide. Glide shows it in a zoomable, rotatable GestureImageView. A
 * confirmed single tap toggles the action bar. Missing extras, a missing id or an unknown
 * attachment each show a toast and leave the image empty while the activity stays open.
 */
package de.dorvibex.mm.ui;

import android.os.Bundle;
import android.view.MotionEvent;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;

import com.alexvasilkov.gestures.GestureController;
import com.alexvasilkov.gestures.views.GestureImageView;
import com.bumptech.glide.Glide;
import com.squareup.otto.Subscribe;

import de.dorvibex.mm.R;
import de.dorvibex.mm.core.AppState;
import de.dorvibex.mm.core.events.ApiErrorEvent;
import de.dorvibex.mm.core.events.GeneralNotificationReceivedEvent;
import de.dorvibex.mm.data.models.Attachment;

import java.io.File;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ImageViewActivity extends BaseActivity {

    /**
     * The extra is checked with containsKey, so the launcher must use this exact constant string
     * as the key.
     */
    public static final String ATTACHMENT_ID = "ATTACHMENT_ID ";
    private static final Logger LOG = LoggerFactory.getLogger(ImageViewActivity.class);
    private GestureImageView imageView;

    @SuppressWarnings("unused")
    @Subscribe
    public void onApiErrorReceived(ApiErrorEvent event) {
        handleApiErrorReceived(event);
    }

    @SuppressWarnings("unused")
    @Subscribe
    public void onGeneralNotificationReceived(GeneralNotificationReceivedEvent event) {
        handleGeneralNotificationReceived(event);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_image_view);

        imageView = (GestureImageView) findViewById(R.id.imageView);
        // Zoom is capped at three times and rotation gestures are allowed.
        imageView.getController().getSettings()
                .setMaxZoom(3f)
                .setRotationEnabled(true);

        imageView.getController().setOnGesturesListener(new GestureController.OnGestureListener() {
            @Override
            public void onDown(MotionEvent e) {

            }

            @Override
            public void onUpOrCancel(MotionEvent e) {

            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return false;
            }

            // Uses the confirmed single tap rather than onSingleTapUp. Returning true marks the
            // tap as handled.
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                ActionBar actionBar = getSupportActionBar();
                if (actionBar != null) {
                    if (actionBar.isShowing()) {
                        actionBar.hide();
                    } else {
                        actionBar.show();
                    }
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                return false;
            }

            @Override
            public void onLongPress(MotionEvent e) {

            }
        });

        Bundle extras = getIntent().getExtras();
        // Each check below returns early after its toast, with the gesture setup above already in
        // place.
        if (extras == null) {
            Toast.makeText(this, "No attachment selected", Toast.LENGTH_SHORT).show();
            return;
        }

        if (!extras.containsKey(ATTACHMENT_ID)) {
            Toast.makeText(this, "Attachment Id not provided", Toast.LENGTH_SHORT).show();
            return;
        }

        // getLong returns 0 when the value stored under the key is not a long.
        long attachmentId = extras.getLong(ATTACHMENT_ID);
        // load returns null for an unknown id; a toast is then shown and no image is loaded.
        Attachment attachment = AppState.getInstance().getDaoSession().getAttachmentDao().load(attachmentId);
        if (attachment == null) {
            Toast.makeText(this, "Attachment not found", Toast.LENGTH_SHORT).show();
            return;
        }

        File dir = new File(AppState.getInstance().getAppFilesDirectory(), "attachments");

        // attachment.getPath() is treated as relative to the attachments directory.
        File file = new File(dir, attachment.getPath());
        // The placeholder animation shows while the file loads, and dontAnimate swaps in the image
        // without a transition.
        Glide.with(this)
                .load(file)
                .placeholder(R.drawable.progress_animation)
                .dontAnimate()
                .into(imageView);

        // The title is only set after a successful lookup.
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(attachment.getTitle());
        }
    }

    @Override
    protected Logger getLogger() {
        return LOG;
    }
}
