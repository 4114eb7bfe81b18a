/*
 * Runs the app once for manual inspection and reports what it shows. The server and the
 * AndroidHost are both try-with-resources, so they close in reverse order: the host shuts down
 * before the server it points at.
 */
package de.dorvibex.mm;

import de.dorvibex.mm.host.AndroidHost;
import de.dorvibex.mm.stubs.server.MmServer;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (README): runs the app under Robolectric against the server stand-in. It
 * points API_URL and API_MYDOCMA_URL at the stand-in, starts the launcher as the home screen
 * does (Robolectric has created the application from the manifest), lets the host launch what
 * the app starts, saves the screen to target/start/screen.png and prints the texts on it.
 * Not a test: run it with {@code mvn -B test -Dtest=Start}.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        try (MmServer server = MmServer.start()) {
            System.out.println("Server stand-in: " + server.apiUrl());
            try (AndroidHost host = new AndroidHost()) {
                // pointAt runs before launch, so the app's first requests already go to this
                // server.
                host.pointAt(server, true);
                host.launch();
                // Relative path, resolved against the working directory, which under Maven is the
                // project directory.
                File screenshot = new File("target/start/screen.png");
                host.screenshot(screenshot);
                // top() is whatever the host reports as foremost after launch; its simple class
                // name labels the screenshot.
                System.out.println("Screen of " + host.top().getClass().getSimpleName() + ": " + screenshot.getAbsolutePath());
                for (String text : host.texts()) {
                    System.out.println("  " + text);
                }
            }
        }
    }
}
