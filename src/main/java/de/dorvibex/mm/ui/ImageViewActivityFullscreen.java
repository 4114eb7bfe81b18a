package de.dorvibex.mm.ui;

import android.os.Bundle;

import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;

/**
 * The image viewer over the whole screen: {@link ImageViewActivity} with the status and navigation
 * bars hidden (a swipe from the edge shows them for a moment). Started with the extra
 * {@link ImageViewActivity#ATTACHMENT_ID}.
 */
public class ImageViewActivityFullscreen extends ImageViewActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        WindowInsetsControllerCompat controller = WindowCompat.getInsetsController(getWindow(), getWindow().getDecorView());
        controller.setSystemBarsBehavior(WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
        controller.hide(WindowInsetsCompat.Type.systemBars());
    }
}
