// Stand-in for the TeamViewer screen-sharing SDK (com.teamviewer.sdk.screensharing.api), which is
// not served: only the members util/TeamViewerSupportHelper calls.
package com.teamviewer.sdk.screensharing.api;

public interface TVSessionCreationCallback {
    void onTVSessionCreationSuccess(TVSession session);

    void onTVSessionCreationFailed(TVCreationError error);
}
