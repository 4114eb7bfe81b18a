/*
 * Data holder that ties a database id and name, a schema and its description to an ApiUser and a
 * token. toString prints all six fields through Guava's toStringHelper, and the user appears
 * through its toString, not its toDebugString.
 */
package de.dorvibex.mm.api.models;

import com.google.common.base.MoreObjects;

public class ApiUserSchema {
    public String databaseId;
    public String databaseName;
    public String schema;
    public String schemaDescription;
    public ApiUser user;

	public String token;

    @Override
    public String toString() {
        return MoreObjects.toStringHelper(this)
                .add("databaseId", databaseId)
                .add("databaseName", databaseName)
                .add("schema", schema)
                .add("schemaDescription", schemaDescription)
                .add("user", user)
                .add("token", token)
                .toString();
    }
}
