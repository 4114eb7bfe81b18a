/*
 * Checks DataFaultFilterController on a new database: filters are kept per project and name, the
 * unnamed default is kept apart from named ones, and a saved filter converts back into a
 * FaultFilterSelection. The helpers build a selection holding a pool id and a fault with a company
 * id, and a project under a user of its own.
 */
package de.dorvibex.mm.data.controllers;

import android.app.Application;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import de.dorvibex.mm.core.AppState;
import de.dorvibex.mm.data.TestDatabase;
import de.dorvibex.mm.data.models.DaoSession;
import de.dorvibex.mm.data.models.Fault;
import de.dorvibex.mm.data.models.FaultFilter;
import de.dorvibex.mm.data.models.Project;
import de.dorvibex.mm.data.models.User;
import de.dorvibex.mm.ui.controllers.FaultFilterSelection;

/** The saved fault filters: one per project and name, the unnamed one being the default. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class) // a plain application: these tests do not start the app
public class DataFaultFilterControllerTest {

	@Test
	public void savingUnderANameUpdatesThatFilterAndGivesBackTheSelection() {
		DaoSession session = TestDatabase.open();
		AppState appState = AppState.getInstance();
		// Called after TestDatabase.open, so the controller, which works through AppState, uses
		// the database just created.
		appState.initDaoMaster(ApplicationProvider.getApplicationContext());
		Project project = project(session, 1);
		Project otherProject = project(session, 2);

		assertNull(DataFaultFilterController.getDefaultFilter(appState, project));
		FaultFilter first = DataFaultFilterController.insertOrUpdate(appState, project, " Mine ", selection(3L, 4L));
		FaultFilter again = DataFaultFilterController.insertOrUpdate(appState, project, "Mine", selection(5L, 6L));
		DataFaultFilterController.insertOrUpdateDefaultFilter(appState, project, selection(7L, null));
		// Same name under another project; it must not appear among the first project's filters.
		DataFaultFilterController.insertOrUpdate(appState, otherProject, "Mine", selection(8L, 9L));

		// Same id: the padded name was saved trimmed, and the second save updated that row instead
		// of inserting one.
		assertEquals(first.getId(), again.getId());
		FaultFilter mine = DataFaultFilterController.getFilters(appState, project, "Mine").get(0);
		// Exactly one, despite two saves under this project and one under the other.
		assertEquals(1, DataFaultFilterController.getFilters(appState, project, "Mine").size());
		assertEquals("Mine", mine.getName());
		assertTrue(mine.getIsActive());
		FaultFilterSelection restored = DataFaultFilterController.convertFilterToFilterSelection(mine);
		// Values of the second save, 5 and 6, replaced those of the first.
		assertEquals(Long.valueOf(5L), restored.poolId);
		assertEquals(Long.valueOf(6L), restored.fault.getCompanyId());
		// Fields not set in the selection stay null through the round trip.
		assertNull(restored.fault.getStructureId());

		FaultFilter byDefault = DataFaultFilterController.getDefaultFilter(appState, project);
		// The default filter has no name and holds pool 7; its null company stays null.
		assertNull(byDefault.getName());
		assertEquals(Long.valueOf(7L), byDefault.getPoolId());
		assertNull(byDefault.getCompanyId());
	}

	private static FaultFilterSelection selection(Long poolId, Long companyId) {
		FaultFilterSelection selection = new FaultFilterSelection();
		selection.poolId = poolId;
		selection.fault = new Fault();
		selection.fault.setCompanyId(companyId);
		return selection;
	}

	/**
	 * mmId is given to both the user and the project so two calls build different projects;
	 * session.insert assigns the user's id, which the project then references.
	 */
	private static Project project(DaoSession session, long mmId) {
		User user = new User();
		user.setMmId(mmId);
		user.setAccount("anna");
		user.setSchemaName("main");
		user.setDbId("DB1");
		session.insert(user);
		Project project = new Project();
		project.setMmId(mmId);
		project.setUserId(user.getId());
		project.setName1("P");
		project.setName2("Project");
		project.setDisplayName("P Project");
		session.insert(project);
		return project;
	}
}
