package de.dorvibex.mm.core.events;

import de.dorvibex.mm.api.models.ApiProfiles;

/**
 * Fired after an API Profile was selected.
 */
public class ProfileSelectedEvent {
    public final ApiProfiles.Profile profile;

    /**
     * The selected API profile, passed on unchanged.
     */
    public ProfileSelectedEvent(ApiProfiles.Profile profile) {
        this.profile = profile;
    }
}
