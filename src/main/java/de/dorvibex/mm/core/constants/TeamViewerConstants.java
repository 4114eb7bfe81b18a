package de.dorvibex.mm.core.constants;

/**
 * Holds the identifiers passed to the TeamViewer QS SDK; both values must be replaced with real
 * ones before the SDK connection can work.
 */
public class TeamViewerConstants {
    /**
     * Ids für die Team Viewer QS SDK Anbindung
     */
    public static final String TEAM_VIEWER_CONFIGURATION_ID = "YOUR_TEAM_VIEWER_CONFIGURATION_ID";
    public static final String TEAM_VIEWER_APP_TOKEN = "YOUR_TEAM_VIEWER_APP_TOKEN";
}
