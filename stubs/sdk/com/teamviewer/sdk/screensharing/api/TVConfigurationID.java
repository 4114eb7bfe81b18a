// Stand-in for the TeamViewer screen-sharing SDK (com.teamviewer.sdk.screensharing.api), which is
// not served: only the members util/TeamViewerSupportHelper calls.
package com.teamviewer.sdk.screensharing.api;

/** The id of a session configuration on the support host. */
public final class TVConfigurationID {
    private final String configurationId;

    public TVConfigurationID(String configurationId) {
        this.configurationId = configurationId;
    }
}
