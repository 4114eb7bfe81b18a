/*
 * Named HTTP status codes with their standard meanings: 200, 201, 401, 403, 404, 409 and 504.
 */
package de.dorvibex.mm.core.constants;

public class HttpStatus {
    public static final int OK = 200;
    public static final int CREATED = 201;
    public static final int NOT_FOUND = 404;
    public static final int CONFLICT = 409;
    public static final int NOT_AUTHORIZED = 401;
    public static final int FORBIDDEN = 403;
    public static final int GATEWAY_TIMEOUT = 504;
}
