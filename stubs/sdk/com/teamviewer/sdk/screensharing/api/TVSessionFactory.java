// Stand-in for the TeamViewer screen-sharing SDK (com.teamviewer.sdk.screensharing.api), which is
// not served: only the members util/TeamViewerSupportHelper calls. The screen-sharing host is not
// rebuilt, so no session can be created: every request is answered with a failure.
package com.teamviewer.sdk.screensharing.api;

import android.app.Activity;

public final class TVSessionFactory {
    private TVSessionFactory() {
    }

    /** Reports on the activity's UI thread, as the SDK does, that no session could be created. */
    public static void createTVSession(Activity activity, String sdkToken, final TVSessionCreationCallback callback) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                callback.onTVSessionCreationFailed(TVCreationError.SESSION_HOST_UNAVAILABLE);
            }
        });
    }
}
