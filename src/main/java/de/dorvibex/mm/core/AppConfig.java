/*
 * Holds one string constant, ANALYTICS_USER_TYPE, set to "P".
 */
package de.dorvibex.mm.core;

public class AppConfig {

    public static final String ANALYTICS_USER_TYPE = "P";

}
