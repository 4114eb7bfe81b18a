/*
 * Plain holder with public mutable fields and no behaviour or validation.
 */
package de.dorvibex.mm.data.models;

import java.util.Date;

/**
 * A project's short-lived access token, cached by AppState until refreshBy.
 */
public class ProjectAccessToken {

    public Long projectId;
    public String accessToken;
    public Date refreshBy;

}
