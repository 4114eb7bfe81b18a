package de.dorvibex.mm.util;

import android.net.Uri;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Deprecated
public class StructureScanUtil {

	private static final Logger LOG = LoggerFactory.getLogger(StructureScanUtil.class);

	/**
	 * Parse the uriString and returns a {@link StructureScanResult} holding all scanned Information.
	 *
	 * @param uriString a {@link Uri} {@link String} which has to start with the edrsmm-scheme and the structure
	 *                  authority. Besides that it should contain the query parameters:
	 *                  dbid, schema, project, structure, display (optional)
	 * @return the result containing all Information; if the uriString can't be handled as a Uri
	 * it will be returned as a short parsed result to have its display name used
	 */
	public static StructureScanResult parseInput(final String uriString) {
		// Null or empty input is a failure, but any other unparseable string becomes a short
		// success holding the raw text.
		if (null == uriString || 0 == uriString.length()) {
			return StructureScanResult.failure();
		}

		try {
			Uri uri = Uri.parse(uriString);

			if (null == uri) {
				return StructureScanResult.failure();
			}

			return parseUri(uri);
		} catch (Exception e) {
			// Any exception, including one thrown inside parseUri, turns the raw input into a
			// short successful result.
			return StructureScanResult.success(uriString);
		}
	}

	/**
	 * Needs scheme "edrsmm", authority "structure", and the dbid, schema and integer project
	 * parameters; structure and display are optional.
	 */
	static StructureScanResult parseUri(Uri uri) {
		if (null == uri) {
			return StructureScanResult.failure();
		}

		final String scheme = "edrsmm";
		final String authority = "structure";

		// getScheme and getAuthority return null for relative input, which throws here and is
		// caught by parseInput as short input.
		if (!uri.getScheme().equalsIgnoreCase(scheme)) {
			LOG.warn("uriString does not contain scheme '{}' and can't be parsed: {}", scheme, uri);
			return StructureScanResult.failure();
		}

		if (!uri.getAuthority().equalsIgnoreCase(authority)) {
			LOG.warn("uriString does not contain authority '{}' and can't be parsed: {}", authority, uri);
			return StructureScanResult.failure();
		}

		String dbId = uri.getQueryParameter("dbid");
		String schema = uri.getQueryParameter("schema");
		String projectIdRaw = uri.getQueryParameter("project");
		String structureIdRaw = uri.getQueryParameter("structure");
		String displayName = uri.getQueryParameter("display");
		int projectId = -1;
		int structureId = -1;

		// Both IDs are parsed in one try block, so a bad project value also leaves structureId at
		// -1.
		try {
			projectId = Integer.parseInt(projectIdRaw);
			structureId = Integer.parseInt(structureIdRaw);
		} catch (NumberFormatException e) {
			LOG.warn("Couldn't parse projectId '{}' or structureId '{}' from uriString {}", projectIdRaw, structureIdRaw, uri);
		}

		// A missing or unparseable structure is accepted and yields structureId -1.
		if (null == dbId || null ==  schema || null == projectIdRaw || -1 == projectId) {
			return StructureScanResult.failure();
		}

		return StructureScanResult.success(dbId, schema, projectId, structureId, displayName);
	}

	@Deprecated
	public static class StructureScanResult {
		public final boolean isScanSuccessful;
		public final boolean isShortInput;
		public final String dbId;
		public final String schema;
		public final int projectId;
		public final int structureId;
		public final String displayName;

		private static StructureScanResult failure() {
			return new StructureScanResult(false, null, null, -1, -1, null);
		}

		private static StructureScanResult success(String dbId, String schema, int projectId, int structureId, String displayName) {
			return new StructureScanResult(true, dbId, schema, projectId, structureId, displayName);
		}

		private static StructureScanResult success(String displayName) {
			return new StructureScanResult(true, displayName);
		}

		/**
		 * Full result; isShortInput is always false here.
		 */
		private StructureScanResult(boolean isScanSuccessful, String dbId, String schema, int projectId, int structureId, String displayName) {
			this.isScanSuccessful = isScanSuccessful;
			this.isShortInput = false;
			this.dbId = dbId;
			this.schema = schema;
			this.projectId = projectId;
			this.structureId = structureId;
			this.displayName = displayName;
		}

		/**
		 * Short result that carries only the display name; the IDs are -1.
		 */
		private StructureScanResult(boolean isScanSuccessful, String displayName) {
			this.isScanSuccessful = isScanSuccessful;
			this.isShortInput = true;
			this.displayName = displayName;

			this.dbId = null;
			this.schema = null;
			this.projectId = -1;
			this.structureId = -1;
		}
	}
}
