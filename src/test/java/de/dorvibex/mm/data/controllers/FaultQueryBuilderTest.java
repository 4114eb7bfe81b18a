/*
 * Checks FaultQueryBuilder's fault list query on a freshly migrated database from TestDatabase.
 * The helpers insert a user and project, nested-set structures (lft and rgt), statuses, dated
 * activities and a pool, all tied to the fields session and project. Every test must therefore
 * assign those two fields before calling any helper. Results are compared as id sets, so the sort
 * order does not matter.
 */
package de.dorvibex.mm.data.controllers;

import android.app.Application;
import static org.junit.Assert.assertEquals;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import de.dorvibex.mm.data.TestDatabase;
import de.dorvibex.mm.data.models.Activity;
import de.dorvibex.mm.data.models.DaoSession;
import de.dorvibex.mm.data.models.Fault;
import de.dorvibex.mm.data.models.Pool;
import de.dorvibex.mm.data.models.PoolFault;
import de.dorvibex.mm.data.models.Project;
import de.dorvibex.mm.data.models.Status;
import de.dorvibex.mm.data.models.Structure;
import de.dorvibex.mm.data.models.User;
import de.dorvibex.mm.ui.controllers.FaultFilterSelection;

/** The fault list's query and its filter, on the migrated schema. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class) // a plain application: these tests do not start the app
public class FaultQueryBuilderTest {

	/** The columns the fault list asks for (FaultItemListViewModel). */
	private static final List<String> LIST_COLUMNS = Arrays.asList("Description1", "STRNR1", "Company_Name1",
			"Craft_Name1", "LAST_FAULT_ATTACHMENT", "ACTIVITY_COUNT", "CT_ACTIVITY_COUNT", "CO_ACTIVITY_COUNT",
			"ATTACHMENT_IMAGE_COUNT", "ATTACHMENT_RECORDING_COUNT", "UNSYNCED_SCRIBBLES_COUNT", "Number", "Number2",
			"CreatedOn", "UNSYNCED_CHANGES", "UNSYNCED_ACTIVITIES", "UNSYNCED_ACTIVITY_ATTACHMENTS_COUNT",
			"UNSYNCED_PHOTOS", "UNSYNCED_RECORDINGS", "SYNC_STATUS", "VALIDATION_STATUS", "LOCKS_FAULT_CO",
			"LOCKS_FAULT_CT", "LAST_ACTIVITY_CO", "LAST_ACTIVITY_CT");

	/**
	 * Assigned at the start of each test; the insert helpers read both.
	 */
	private DaoSession session;
	private Project project;

	@Test
	public void filterMatchesTheCurrentStatusOfItsViewPointInTheStructureSubtreePoolAndText() {
		session = TestDatabase.open();
		project = project();
		// Nested sets: root spans 1 to 6 and contains child (2 to 3) and other (4 to 5), which
		// don't contain each other.
		Structure root = structure(1, 6);
		Structure child = structure(2, 3);
		Structure other = structure(4, 5);
		// open and done share view point 0 and neutrality; only their ids tell them apart. note is
		// neutral and ctStatus belongs to view point 1.
		Status open = status(0, false);
		Status done = status(0, false);
		Status note = status(0, true);
		Status ctStatus = status(1, false);

		Fault replaced = fault(child, "roof");      // open, later done: its CO status is done
		activity(replaced, open, 1);
		activity(replaced, done, 2);
		Fault noted = fault(child, "water leak");   // open, later a neutral note: still open
		activity(noted, open, 1);
		activity(noted, note, 2);
		Fault answered = fault(child, "leak");      // open, later a CT status: still open for CO
		activity(answered, open, 1);
		activity(answered, ctStatus, 2);
		Fault elsewhere = fault(other, "crack");
		activity(elsewhere, open, 1);
		// Has no activity, so any status filter excludes it.
		Fault outside = fault(root, "leak");        // no status at all

		FaultFilterSelection selection = new FaultFilterSelection();
		selection.statusId = open.getId();
		selection.fault = new Fault();
		selection.fault.setStructureId(child.getId());
		// replaced drops out because its latest view-point-0 status is done. elsewhere drops out
		// because other lies outside child's span. outside has no status.
		assertEquals(ids(noted, answered), query(selection));

		selection.fault.setStructureId(root.getId());
		// root's span 1 to 6 contains other, so elsewhere joins; outside is at root but still has
		// no status.
		assertEquals(ids(noted, answered, elsewhere), query(selection));

		selection.poolId = pool(noted, elsewhere, outside);
		// The pool holds noted, elsewhere and outside. answered drops out, and outside is still
		// excluded by the status filter.
		assertEquals(ids(noted, elsewhere), query(selection));

		selection.description1 = "leak";
		// "water leak" matches "leak", so the text filter doesn't require the whole description.
		assertEquals(ids(noted), query(selection));
		// the filtered list is kept for "select all" and upload
		assertEquals(ids(noted), ids(DataTempItemController.getIds(session.getTempItemDao(), "CURRENT_FILTER_UID")));

		// A null selection applies no filter and returns all five faults of the project.
		assertEquals(ids(replaced, noted, answered, elsewhere, outside), query(null));
	}

	/** A plan whose pins show the CT number prefix reads it per fault (TilePinViewActivity.pinText). */
	@Test
	public void readsAFaultsNumber2Prefix() {
		session = TestDatabase.open();
		project = project();
		Fault fault = fault(structure(1, 2), "leak");
		fault.setNumber2("K-3");
		fault.setNumber2Prefix("K-");
		// The prefix is set after insert, so the row must be updated before querying.
		session.update(fault);

		SQLiteDatabase db = (SQLiteDatabase) session.getDatabase().getRawDatabase();
		try (Cursor c = new FaultQueryBuilder().query(db, fault.getId(), Arrays.asList("Number2Prefix"))) {
			c.moveToFirst();
			// The cursor names the column by its alias from FIELD_QUERY_MAP, not by the field name
			// passed in.
			assertEquals("K-", c.getString(c.getColumnIndexOrThrow(
					FaultQueryBuilder.FIELD_QUERY_MAP.get("Number2Prefix").getColumnAlias())));
		}
	}

	private Set<Long> query(FaultFilterSelection selection) {
		SQLiteDatabase db = (SQLiteDatabase) session.getDatabase().getRawDatabase();
		Set<Long> ids = new TreeSet<>();
		// Queries only the test project's faults with the list's columns. The sort is irrelevant
		// because ids go into a TreeSet.
		try (Cursor c = new FaultQueryBuilder().query(db, project.getId(), LIST_COLUMNS,
				FaultQueryFields.SortOptions.STRUCTURE, selection)) {
			while (c.moveToNext()) {
				ids.add(c.getLong(c.getColumnIndexOrThrow(FaultQueryBuilder.COLUMN_FAULT_ID)));
			}
		}
		return ids;
	}

	private static Set<Long> ids(Fault... faults) {
		Set<Long> ids = new TreeSet<>();
		for (Fault f : faults) {
			ids.add(f.getId());
		}
		return ids;
	}

	/**
	 * Converts the array from DataTempItemController.getIds into a set comparable with
	 * ids(Fault...).
	 */
	private static Set<Long> ids(long[] values) {
		Set<Long> ids = new TreeSet<>();
		for (long v : values) {
			ids.add(v);
		}
		return ids;
	}

	private Project project() {
		User user = new User();
		user.setAccount("anna");
		user.setSchemaName("main");
		user.setDbId("DB1");
		// The user is inserted first, since the project stores its id.
		session.insert(user);
		Project p = new Project();
		p.setUserId(user.getId());
		p.setName1("P");
		p.setName2("Project");
		p.setDisplayName("P Project");
		session.insert(p);
		return p;
	}

	private Structure structure(int lft, int rgt) {
		Structure s = new Structure();
		s.setProjectId(project.getId());
		// mmId reuses lft, which differs for each structure of a test.
		s.setMmId(lft);
		s.setLft(lft);
		s.setRgt(rgt);
		s.setName1("S" + lft);
		s.setDisplayName("S" + lft);
		s.setDisplayPath("S" + lft);
		s.setName1DisplayPathShort("S" + lft);
		s.setDisplayPathShort("S" + lft);
		session.insert(s);
		return s;
	}

	private Status status(int viewPoint, boolean neutral) {
		Status s = new Status();
		s.setProjectId(project.getId());
		// Counts existing statuses, so four calls give mmIds 1, 2, 3 and 4.
		s.setMmId(session.getStatusDao().count() + 1);
		s.setViewPoint(viewPoint);
		s.setName1("St");
		s.setName2("St");
		s.setDisplayName("St");
		s.setIsNeutral(neutral);
		session.insert(s);
		return s;
	}

	private Fault fault(Structure structure, String description) {
		Fault f = new Fault();
		f.setProjectId(project.getId());
		f.setStructureId(structure.getId());
		f.setDesc11(description);
		f.setSyncOn(new Date(0));
		session.insert(f);
		return f;
	}

	private void activity(Fault fault, Status status, long day) {
		Activity a = new Activity();
		a.setProjectId(project.getId());
		a.setFaultId(fault.getId());
		a.setStatusId(status.getId());
		// Days since the epoch in milliseconds: day 2 is 172,800,000, so a day-2 activity is later
		// than a day-1 one.
		a.setActivityDate(new Date(day * 86_400_000L));
		session.insert(a);
	}

	private long pool(Fault... faults) {
		Pool pool = new Pool();
		pool.setProjectId(project.getId());
		pool.setName("Pool");
		// insert returns the new row id, which each PoolFault link uses.
		long poolId = session.insert(pool);
		for (Fault f : faults) {
			PoolFault pf = new PoolFault();
			pf.setPoolId(poolId);
			pf.setFaultId(f.getId());
			session.insert(pf);
		}
		return poolId;
	}
}
