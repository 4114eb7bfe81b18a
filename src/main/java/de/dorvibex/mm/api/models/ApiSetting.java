/*
 * A key-value pair held as public fields; both strings stay null until set.
 */
package de.dorvibex.mm.api.models;

/**
 * One project setting: its key and its value.
 */
public class ApiSetting {

	public String key;
	public String setting;

}
