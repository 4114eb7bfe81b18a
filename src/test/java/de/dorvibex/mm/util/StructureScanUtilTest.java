/*
 * Checks how StructureScanUtil.parseInput reads scanned text. A full structure code yields its
 * database, schema, project and structure ids and its decoded display name. A code without a
 * database id, with another scheme or with a non-numeric project fails, and so does empty text.
 * Any other plain text is accepted as short input.
 */
package de.dorvibex.mm.util;

import android.app.Application;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import de.dorvibex.mm.R;

/** The structure code a user scans: edrsmm://structure?dbid=..&schema=..&project=..&structure=.. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class) // a plain application: these tests do not start the app
public class StructureScanUtilTest {

	@Test
	public void scannedStructureCodeGivesItsIds() {
		Context context = ApplicationProvider.getApplicationContext();
		// the app's resources are linked and reach Robolectric
		assertEquals(context.getString(R.string.app_name), context.getApplicationInfo().loadLabel(context.getPackageManager()));

		// The display value is percent-encoded, so the parsed name must carry a real space where
		// the code has %20.
		StructureScanUtil.StructureScanResult result = StructureScanUtil.parseInput(
				"edrsmm://structure?dbid=DB1&schema=main&project=12&structure=345&display=Floor%201");

		assertTrue(result.isScanSuccessful);
		assertFalse(result.isShortInput);
		assertEquals("DB1", result.dbId);
		assertEquals("main", result.schema);
		assertEquals(12, result.projectId);
		assertEquals(345, result.structureId);
		assertEquals("Floor 1", result.displayName);
	}

	@Test
	public void codeWithoutDatabaseOrOfAnotherSchemeFails() {
		assertFalse(StructureScanUtil.parseInput("edrsmm://structure?schema=main&project=12").isScanSuccessful);
		assertFalse(StructureScanUtil.parseInput("http://structure?dbid=DB1&schema=main&project=12").isScanSuccessful);
		// One unreadable number ("x" as the project) fails the whole code, even though every other
		// parameter is present.
		assertFalse(StructureScanUtil.parseInput("edrsmm://structure?dbid=DB1&schema=main&project=x&structure=3").isScanSuccessful);
		// Empty input gives a result whose isScanSuccessful is false rather than an exception.
		assertFalse(StructureScanUtil.parseInput("").isScanSuccessful);
	}

	@Test
	public void plainTextIsTakenAsShortInput() {
		StructureScanUtil.StructureScanResult result = StructureScanUtil.parseInput("B2-104");

		// Text that is not a structure code still counts as a successful scan. It is flagged as
		// short input, and the text itself becomes the display name.
		assertTrue(result.isScanSuccessful);
		assertTrue(result.isShortInput);
		assertEquals("B2-104", result.displayName);
		// Short input carries no project, so projectId keeps -1 as its "none" value.
		assertEquals(-1, result.projectId);
	}
}
