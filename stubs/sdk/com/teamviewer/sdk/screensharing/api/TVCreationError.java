// Stand-in for the TeamViewer screen-sharing SDK (com.teamviewer.sdk.screensharing.api), which is
// not served: only the members util/TeamViewerSupportHelper calls.
package com.teamviewer.sdk.screensharing.api;

/** Why no session was created. */
public enum TVCreationError {
    /** The screen-sharing host is not part of this build. */
    SESSION_HOST_UNAVAILABLE
}
