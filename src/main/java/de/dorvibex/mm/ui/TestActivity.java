/*
 * Shows a bundled asset image in a zoomable view and places pins where the user taps. Each tap is
 * turned from screen coordinates into image coordinates using the controller's current translation
 * and zoom, and is passed to the pin view together with the raw touch point. Every later pan or
 * zoom pushes the new translation and zoom to the pin view, so the pins follow the image. An
 * options menu item resets the zoom to 1.
 */
package de.dorvibex.mm.ui;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.alexvasilkov.gestures.GestureController;
import com.alexvasilkov.gestures.State;
import com.alexvasilkov.gestures.views.GestureImageView;
import com.bumptech.glide.Glide;

import de.dorvibex.mm.R;
import de.dorvibex.mm.ui.widgets.PinImageView;
import de.dorvibex.mm.util.Vector;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TestActivity extends AppCompatActivity {
    private static final Logger LOG = LoggerFactory.getLogger(TestActivity.class);


    private ViewPager viewPager;
    private GestureImageView gestureImageView;
    private PinImageView pinView;

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // This title is also the key that onOptionsItemSelected matches on, so the two strings
        // must stay equal.
        menu.add("Reset Zoom");
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(@Nullable MenuItem item) {
        if (item!=null && "Reset Zoom".contentEquals(item.getTitle())) {


            // The zoom is changed directly on the state object, with the origin as pivot. The
            // updateState call that follows is needed so that the controller applies the changed
            // state.
            gestureImageView.getController().getState().zoomTo(1f, 0, 0);
            gestureImageView.getController().updateState();

            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Gives every gesture callback an empty default, and the boolean ones return false, so a
     * listener only overrides the callbacks it needs.
     */
    public abstract class BaseGestureListener implements GestureController.OnGestureListener {
        public void onDown(MotionEvent event) {}
        public void onUpOrCancel(MotionEvent event) {}
        public boolean onSingleTapConfirmed(MotionEvent event) {return false;}
        public boolean onSingleTapUp(MotionEvent event) {return false;}
        public void onLongPress(MotionEvent event) {}
        public boolean onDoubleTap(MotionEvent event) {return false;}
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test);


        gestureImageView = findViewById(R.id.imageView);

        // Caps zooming at three times the base scale.
        gestureImageView.getController().getSettings().setMaxZoom(3);

        gestureImageView.getController().setOnGesturesListener(new BaseGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent event) {
                // Example: a tap at (300, 200) with translation (100, 50) and zoom 2 gives
                // ((300−100)/2, (200−50)/2) = (100, 75) in image coordinates.
                final Vector touchPosition = new Vector(event.getX(), event.getY());

                final State state = gestureImageView.getController().getState();
                final Vector pos = new Vector(state.getX(), state.getY());
                final Vector documentPos = touchPosition.clone().subtract(pos).divide(state.getZoom());

                pinView.drawPin(documentPos, touchPosition);

                return false;
            }
        });

        gestureImageView.getController().addOnStateChangeListener(new GestureController.OnStateChangeListener() {
            @Override
            public void onStateChanged(State state) {
                // Keeps the pin overlay's translation and zoom in step with the image after every
                // state change.
                pinView.updateState(new Vector(state.getX(), state.getY()), state.getZoom());
            }

            @Override
            public void onStateReset(State oldState, State newState) {

            }
        });

        // Both listeners above read this field only when they fire, so it has to be set before the
        // first tap or state change.
        pinView = findViewById(R.id.pinView);



        Glide.with(this)
                .load("file:///android_asset/pdf2_1.png")
                .into(gestureImageView);
    }
}
