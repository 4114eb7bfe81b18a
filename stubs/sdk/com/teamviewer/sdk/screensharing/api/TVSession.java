// Stand-in for the TeamViewer screen-sharing SDK (com.teamviewer.sdk.screensharing.api), which is
// not served: only the members util/TeamViewerSupportHelper calls.
package com.teamviewer.sdk.screensharing.api;

/** A screen-sharing session; the stand-in never creates one. */
public interface TVSession {
    void start(TVSessionConfiguration configuration);
}
