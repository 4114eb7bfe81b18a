/*
 * Holds a four-part numeric version and a free-form informational version string.
 */
package de.dorvibex.mm.api.models;

public class ApiVersion {

	public int major;
	public int minor;
	public int build;
	public int revision;

	public String informationalVersion;

}
