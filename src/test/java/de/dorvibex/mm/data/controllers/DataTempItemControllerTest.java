/*
 * Checks DataTempItemController's temp item lists on a fresh test database, where each list is a
 * set of fault ids kept under a uid string, filled by add, fill or copy calls and read back
 * through getIds and countByUid. The first test follows the selection list through adding, copying
 * into an upload list, removing and clearing. The second builds a project with faults and pools
 * and checks which ids the pool and project copies yield. The helpers insert the rows those copies
 * read, and project() records the structure id that fault() needs, so project() must run before
 * any fault().
 */
package de.dorvibex.mm.data.controllers;

import android.app.Application;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import de.dorvibex.mm.data.TestDatabase;
import de.dorvibex.mm.data.models.DaoSession;
import de.dorvibex.mm.data.models.Fault;
import de.dorvibex.mm.data.models.Pool;
import de.dorvibex.mm.data.models.PoolFault;
import de.dorvibex.mm.data.models.Project;
import de.dorvibex.mm.data.models.Structure;
import de.dorvibex.mm.data.models.TempItemDao;
import de.dorvibex.mm.data.models.User;

/** The temp item lists behind the fault list's selection, uploads and pool deletion. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class) // a plain application: these tests do not start the app
public class DataTempItemControllerTest {

	/**
	 * Used only as the name of the selection list in these tests.
	 */
	private static final String SELECTION = "CURRENT_SELECTION_UID";

	@Test
	public void selectionHoldsEachFaultOnceAndCopiesReplaceTheirTarget() {
		TempItemDao dao = TestDatabase.open().getTempItemDao();

		// Adding 7 twice and 8 once gives a count of 2 below: an id already under the uid is not
		// stored again.
		DataTempItemController.addTempItem(dao, 7, SELECTION);
		DataTempItemController.addTempItem(dao, 7, SELECTION);
		DataTempItemController.addTempItem(dao, 8, SELECTION);
		assertEquals(2, DataTempItemController.countByUid(dao, SELECTION));

		// a copy (upload, multi edit) holds exactly the source list, nothing left from before
		String upload = DataTempItemController.fillTempItems(dao, Arrays.asList(1L, 2L, 3L));
		// The upload list already holds 1, 2 and 3, yet after the copy it holds exactly 7 and 8,
		// so a copy replaces its target rather than merging into it.
		DataTempItemController.copyByUid(dao, SELECTION, upload);
		// getIds makes no order promise that the test relies on, so both sides are compared
		// sorted.
		assertArrayEquals(new long[]{7, 8}, sorted(DataTempItemController.getIds(dao, upload)));

		DataTempItemController.removeTempItem(dao, 7L, SELECTION);
		assertArrayEquals(new long[]{8}, DataTempItemController.getIds(dao, SELECTION));
		// After the selection is cleared the upload list still counts 2, which shows the copy's
		// rows are independent of their source.
		DataTempItemController.clearTempItems(dao, SELECTION);
		assertEquals(0, DataTempItemController.getIds(dao, SELECTION).length);
		assertEquals(2, DataTempItemController.countByUid(dao, upload));
	}

	@Test
	public void poolCopyExclusiveLeavesOutFaultsThatAnotherPoolHolds() {
		DaoSession session = TestDatabase.open();
		Project project = project(session);
		long own = fault(session, project);
		long shared = fault(session, project);
		long unpooled = fault(session, project);
		// Pool A holds own and shared; the second pool holds only shared, so shared is the fault
		// that another pool also claims.
		long poolA = pool(session, project, own, shared);
		pool(session, project, shared);
		TempItemDao dao = session.getTempItemDao();

		// Each copy method returns the uid of a new list, which getIds then reads.
		assertArrayEquals(new long[]{own, shared}, sorted(DataTempItemController.getIds(dao,
				DataTempItemController.copyForPool(dao, poolA))));
		assertArrayEquals(new long[]{own}, DataTempItemController.getIds(dao,
				DataTempItemController.copyForPoolExclusive(dao, poolA)));
		// The project copy takes every fault of the project, pooled or not, so unpooled appears
		// only here.
		assertArrayEquals(new long[]{own, shared, unpooled}, sorted(DataTempItemController.getIds(dao,
				DataTempItemController.copyForProject(dao, project.getId()))));
	}

	/**
	 * Sorts in place and returns the same array, so assertions do not depend on the order in which
	 * rows come back.
	 */
	private static long[] sorted(long[] ids) {
		Arrays.sort(ids);
		return ids;
	}

	/**
	 * Written by project() and read by fault(), which ties every fault to the single structure of
	 * the last project built.
	 */
	private long structureId;

	private Project project(DaoSession session) {
		User user = new User();
		user.setAccount("anna");
		user.setSchemaName("main");
		user.setDbId("DB1");
		session.insert(user);
		Project project = new Project();
		project.setUserId(user.getId());
		project.setName1("P");
		project.setName2("Project");
		project.setDisplayName("P Project");
		session.insert(project);
		Structure structure = new Structure();
		structure.setProjectId(project.getId());
		structure.setName1("S");
		structure.setDisplayName("S");
		structure.setDisplayPath("S");
		structure.setName1DisplayPathShort("S");
		structure.setDisplayPathShort("S");
		// insert returns the new row id, kept here for the faults.
		structureId = session.insert(structure);
		return project;
	}

	private long fault(DaoSession session, Project project) {
		Fault fault = new Fault();
		fault.setProjectId(project.getId());
		fault.setStructureId(structureId);
		fault.setSyncOn(new Date(0));
		return session.insert(fault);
	}

	/**
	 * With no fault ids the pool gets no PoolFault rows; each id given adds one link row.
	 */
	private static long pool(DaoSession session, Project project, long... faultIds) {
		Pool pool = new Pool();
		pool.setProjectId(project.getId());
		pool.setName("Pool");
		long poolId = session.insert(pool);
		for (long faultId : faultIds) {
			PoolFault poolFault = new PoolFault();
			poolFault.setPoolId(poolId);
			poolFault.setFaultId(faultId);
			session.insert(poolFault);
		}
		return poolId;
	}
}
