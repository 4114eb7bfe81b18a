package de.dorvibex.mm.api.models;

import java.util.List;

/**
 * Wrapper class holding the four classification lists
 */
public class ApiClassifications {

	/**
	 * Each list may be null when that classification is not sent.
	 */
	public List<ApiClassification> class1;
	public List<ApiClassification> class2;
	public List<ApiClassification> class3;
	public List<ApiClassification> class4;

}
