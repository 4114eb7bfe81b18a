package de.dorvibex.mm.api.models;

import java.util.List;

/**
 * Profiles take us to specific project configurations and login credentials
 */
@SuppressWarnings("unused")
public class ApiProfiles {

	/**
	 * App the profiles belong to.
	 */
	public String app;

	public List<Profile> profiles;

	public static class Profile {

		/**
		 * Friendly name of the profile, used for display
		 */
		public String name;

		/**
		 * Url to the API endpoint
		 */
		public String url;

		/**
		 * Schema of the profile
		 */
		public String schema;

		/**
		 * Name of the default user
		 */
		public String user;

		/**
		 * Custom fields (may exist or not)
		 */
		public List<CustomField> customFields;

		/**
		 * An empty or null list means the profile has no custom fields.
		 */
		@SuppressWarnings("WeakerAccess")
		public static class CustomField {

			/**
			 * Label to display on the form
			 */
			public String label;

			/**
			 * Default value to populate on creation
			 */
			public String value;
		}
	}
}
