/*
 * Pairs a service version with a contract version, each an ApiVersion.
 */
package de.dorvibex.mm.api.models;

public class ApiVersionSet {

	public ApiVersion service;
	public ApiVersion contract;

}
