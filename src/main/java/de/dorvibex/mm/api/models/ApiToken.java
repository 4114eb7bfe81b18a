/*
 * Token response fields in snake_case, with expires_in held as a String.
 */
package de.dorvibex.mm.api.models;

@SuppressWarnings("unused")
public class ApiToken {

	public String access_token;
	public String expires_in;
	public String refresh_token;

}
