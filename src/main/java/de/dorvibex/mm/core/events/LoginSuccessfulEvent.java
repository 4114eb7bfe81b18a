package de.dorvibex.mm.core.events;

import de.dorvibex.mm.data.models.User;

import java.util.List;

/**
 * Fired after a login was successful.
 * Carries the users of the selected schema.
 */
public class LoginSuccessfulEvent {
    /**
     * Users of the schema selected at login.
     */
    public final List<User> schemaUsers;

    public LoginSuccessfulEvent(List<User> schemaUsers) {
        this.schemaUsers = schemaUsers;
    }
}
