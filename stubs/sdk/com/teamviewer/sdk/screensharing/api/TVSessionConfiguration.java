// Stand-in for the TeamViewer screen-sharing SDK (com.teamviewer.sdk.screensharing.api), which is
// not served: only the members util/TeamViewerSupportHelper calls.
package com.teamviewer.sdk.screensharing.api;

/** What a session is opened with: the configuration id and the service case it belongs to. */
public final class TVSessionConfiguration {
    private final TVConfigurationID configurationId;
    private final String serviceCaseName;
    private final String serviceCaseDescription;

    private TVSessionConfiguration(Builder builder) {
        configurationId = builder.configurationId;
        serviceCaseName = builder.serviceCaseName;
        serviceCaseDescription = builder.serviceCaseDescription;
    }

    public static final class Builder {
        private final TVConfigurationID configurationId;
        private String serviceCaseName;
        private String serviceCaseDescription;

        public Builder(TVConfigurationID configurationId) {
            this.configurationId = configurationId;
        }

        public Builder setServiceCaseName(String name) {
            serviceCaseName = name;
            return this;
        }

        public Builder setServiceCaseDescription(String description) {
            serviceCaseDescription = description;
            return this;
        }

        public TVSessionConfiguration build() {
            return new TVSessionConfiguration(this);
        }
    }
}
