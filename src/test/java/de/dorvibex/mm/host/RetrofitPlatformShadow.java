/*
 * Replaces Retrofit's default callback executor, so the answers to enqueued calls arrive on the
 * Android main looper, as they do on a device.
 */
package de.dorvibex.mm.host;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * On Android, Retrofit hands the answers of enqueued calls to the main thread; under Robolectric
 * it does not know it runs on Android (it asks the JVM's name) and calls back on OkHttp's thread.
 * This gives Retrofit Android's main-thread executor (robolectric.properties names it).
 */
@Implements(className = "retrofit2.Platform", isInAndroidSdk = false)
public class RetrofitPlatformShadow {

    @Implementation
    protected Executor defaultCallbackExecutor() {
        // Each callback is posted to the main looper's queue, so it runs only when that looper
        // processes its queue, not on the network thread.
        return new Handler(Looper.getMainLooper())::post;
    }
}
