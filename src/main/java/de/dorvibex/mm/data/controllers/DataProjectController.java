/*
 * Removes a project's local data and reconciles the local project table with the project list
 * returned by the API. Deletion runs inside one DAO session transaction. Attachments, faults and
 * structures are handed one by one to their own controllers, then the remaining project-scoped
 * tables are bulk-deleted by project id. If the app session has this project selected, that
 * selection is cleared, and the project row is then either deleted or reset to an unsynced state.
 * processData inserts or updates projects and their phases, keyed by user id and remote id, then
 * deletes local projects that the list no longer contains and that were never synced.
 */
package de.dorvibex.mm.data.controllers;

import android.database.sqlite.SQLiteConstraintException;
import android.text.TextUtils;

import de.dorvibex.mm.api.models.ApiProject;
import de.dorvibex.mm.core.AppState;
import de.dorvibex.mm.data.models.Attachment;
import de.dorvibex.mm.data.models.AttachmentDao;
import de.dorvibex.mm.data.models.ClassificationDao;
import de.dorvibex.mm.data.models.CompanyDao;
import de.dorvibex.mm.data.models.ContactDao;
import de.dorvibex.mm.data.models.CraftDao;
import de.dorvibex.mm.data.models.DaoSession;
import de.dorvibex.mm.data.models.Fault;
import de.dorvibex.mm.data.models.FaultDao;
import de.dorvibex.mm.data.models.FaultFilterDao;
import de.dorvibex.mm.data.models.FieldDao;
import de.dorvibex.mm.data.models.LayoutDao;
import de.dorvibex.mm.data.models.OrderDao;
import de.dorvibex.mm.data.models.PermissionDao;
import de.dorvibex.mm.data.models.Phase;
import de.dorvibex.mm.data.models.PhaseDao;
import de.dorvibex.mm.data.models.PoolDao;
import de.dorvibex.mm.data.models.Project;
import de.dorvibex.mm.data.models.ProjectDao;
import de.dorvibex.mm.data.models.SettingDao;
import de.dorvibex.mm.data.models.ShortcutsDao;
import de.dorvibex.mm.data.models.StatusDao;
import de.dorvibex.mm.data.models.Structure;
import de.dorvibex.mm.data.models.StructureDao;
import de.dorvibex.mm.data.models.UserDefinedDao;
import de.dorvibex.mm.util.DateUtil;
import de.dorvibex.mm.util.Logging;

import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DataProjectController {

	private static final Logger LOG = LoggerFactory.getLogger(DataProjectController.class);

	/**
	 * Loads the project by local id and delegates. A missing row loads as null, which the
	 * three-argument overload ignores, so an unknown id does nothing.
	 */
	public static void deleteProject(AppState appState, long projectId) {

		Project project = appState.getDaoSession().getProjectDao().load(projectId);

		deleteProject(appState, project);
	}

	/**
	 * Keeps the project row: its child data is removed, but the project itself is only reset to
	 * not synced.
	 */
	public static void deleteProject(AppState appState, Project project) {
		deleteProject(appState, project, false);
	}

	/**
	 * @param deleteOnDpm
	 *            True - Delete project on db
	 *            False - Just set to not synced
	 */
	public static void deleteProject(AppState appState, final Project project, final boolean deleteOnDpm) {

		// A null project, a never-inserted project (null id) or an id of zero or below makes the
		// call a no-op, so deleting twice is harmless.
		if (project != null && project.getId() != null && project.getId() > 0) {

			final long projectId = project.getId();

			final DaoSession session = appState.getDaoSession();

			// runInTx makes the whole cascade atomic: if any step throws, the transaction rolls
			// back and no table is left half-cleared.
			session.runInTx(new Runnable() {
				@Override
				public void run() {

					// delete attachments from project
					List<Attachment> listAttachment = session.getAttachmentDao().queryBuilder().where(AttachmentDao.Properties.ProjectId.eq(projectId)).list();
					for (Attachment attachment : listAttachment) {
						// Unlike the bulk deletes further down, attachments, faults and structures
						// are removed through per-entity controller calls, each receiving the
						// loaded entity.
						DataAttachmentController.deleteAttachment(appState, attachment);
					}

					// delete faults from project
					List<Fault> listFault = session.getFaultDao().queryBuilder().where(FaultDao.Properties.ProjectId.eq(projectId)).list();
					for (Fault fault : listFault) {
						DataFaultController.deleteFault(appState, fault);
					}

					// delete structures from project and children
					List<Structure> listStructure = session.getStructureDao().queryBuilder().where(StructureDao.Properties.ProjectId.eq(projectId)).list();
					for (Structure structure : listStructure) {
						DataStructureController.deleteStructure(appState, structure);
					}

					// delete other entities from project depending on projectId
					// faults need to be deleted earlier
					session.getPoolDao().queryBuilder().where(PoolDao.Properties.ProjectId.eq(projectId)).buildDelete().executeDeleteWithoutDetachingEntities();
					session.getLayoutDao().queryBuilder().where(LayoutDao.Properties.ProjectId.eq(projectId)).buildDelete().executeDeleteWithoutDetachingEntities();
					session.getShortcutsDao().queryBuilder().where(ShortcutsDao.Properties.ProjectId.eq(projectId)).buildDelete().executeDeleteWithoutDetachingEntities();
					session.getStatusDao().queryBuilder().where(StatusDao.Properties.ProjectId.eq(projectId)).buildDelete().executeDeleteWithoutDetachingEntities();
					session.getOrderDao().queryBuilder().where(OrderDao.Properties.ProjectId.eq(projectId)).buildDelete().executeDeleteWithoutDetachingEntities();
					session.getCraftDao().queryBuilder().where(CraftDao.Properties.ProjectId.eq(projectId)).buildDelete().executeDeleteWithoutDetachingEntities();
					session.getContactDao().queryBuilder().where(ContactDao.Properties.ProjectId.eq(projectId)).buildDelete().executeDeleteWithoutDetachingEntities();
					session.getCompanyDao().queryBuilder().where(CompanyDao.Properties.ProjectId.eq(projectId)).buildDelete().executeDeleteWithoutDetachingEntities();
					session.getClassificationDao().queryBuilder().where(ClassificationDao.Properties.ProjectId.eq(projectId)).buildDelete().executeDeleteWithoutDetachingEntities();
					session.getUserDefinedDao().queryBuilder().where(UserDefinedDao.Properties.ProjectId.eq(projectId)).buildDelete().executeDeleteWithoutDetachingEntities();
					session.getPermissionDao().queryBuilder().where(PermissionDao.Properties.ProjectId.eq(projectId)).buildDelete().executeDeleteWithoutDetachingEntities();
					session.getFieldDao().queryBuilder().where(FieldDao.Properties.ProjectId.eq(projectId)).buildDelete().executeDeleteWithoutDetachingEntities();
					session.getSettingDao().queryBuilder().where(SettingDao.Properties.ProjectId.eq(projectId)).buildDelete().executeDeleteWithoutDetachingEntities();
					session.getFaultFilterDao().queryBuilder().where(FaultFilterDao.Properties.ProjectId.eq(projectId)).buildDelete().executeDeleteWithoutDetachingEntities();

					// If the app session points at this project, both project and pool are cleared
					// so the session holds no reference to removed data. The Long id is unboxed
					// for the comparison.
					Project p = appState.getSession().getProject();
					if (p != null && p.getId() == projectId) {
						appState.getSession().setPool(null);
						appState.getSession().setProject(null);
					}

					// The false branch clears the default flag and the last sync date and sets
					// sync status 0. With lastSyncDate null, a later processData run deletes the
					// row if the server stops listing the project.
					if (deleteOnDpm) {
						session.delete(project);
					} else {
						project.setIsDefault(false);
						project.setLastSyncDate(null);
						project.setSyncStatus(0);
						project.update();
					}
				}
			});
		}
	}

	/**
	 * Runs the same cascade as deleteProject, but also deletes the project row itself.
	 */
	public static void deleteProjectFully(AppState appState, long projectId) {
		Project project = appState.getDaoSession().getProjectDao().load(projectId);

		deleteProject(appState, project, true);
	}

	/**
	 * Returns true only when a phase was inserted or changed. Inserting or updating projects alone
	 * leaves the result false.
	 */
	public static boolean processData(AppState appState, long userId, List<ApiProject> dataList) {

		ProjectDao projectDao = appState.getDaoSession().getProjectDao();
		PhaseDao phaseDao = appState.getDaoSession().getPhaseDao();

		List<Project> availableProjects = projectDao.queryBuilder().where(ProjectDao.Properties.UserId.eq(userId)).list();

		// All of this user's local projects, keyed by remote id. Every id seen in dataList is
		// removed from the map, so after the loop only projects the server no longer returns are
		// left. Example: local {5, 7, 9} and list {5, 9} leave {7}.
		HashMap<Long, Project> availableProjectsMap = new HashMap<>();
		for (Project projectAvailable : availableProjects)
			availableProjectsMap.put(projectAvailable.getMmId(), projectAvailable);

		boolean hadResponseRead = false;

		for (ApiProject item : dataList) {

			availableProjectsMap.remove(item.id);

			// Fetched by user id plus remote id rather than from the map. unique() throws if more
			// than one row matches.
			Project project = projectDao.queryBuilder().where(ProjectDao.Properties.UserId.eq(userId)).where(ProjectDao.Properties.MmId.eq(item.id)).unique();

			boolean add = false;
			if (project == null) {
				project = new Project();
				project.setUserId(userId);
				project.setMmId(item.id);

				add = true;
			}

			Date startDate = DateUtil.convertUTCTimeToLocalTime(item.projectStart);
			Date endDate = DateUtil.convertUTCTimeToLocalTime(item.projectStart);

			project.setName1(item.name1);
			project.setName2(item.name2);
			// Both names are joined with " - ". A null name becomes the text "null" through string
			// concatenation.
			project.setDisplayName(item.name1 + " - " + item.name2);
			project.setStartDate(startDate);
			project.setEndDate(endDate);
			// item.structure must not be null, or this line throws a NullPointerException.
			project.setStructureId(item.structure.id);

			if (item.phase != null) {
				// The phase is matched by user and remote phase id. A new phase is inserted. An
				// existing one is written only when its name or description differs
				// (TextUtils.equals treats two nulls as equal), so an unchanged phase causes no
				// write and leaves the flag alone.
				Phase phase = phaseDao.queryBuilder().where(PhaseDao.Properties.UserId.eq(userId)).where(PhaseDao.Properties.MmId.eq(item.phase.id)).unique();

				if (phase == null) {
					Logging.INSTANCE.debug(LOG, "Adding phase with MM-Id {}", item.phase.id);
					phase = new Phase(null, item.phase.id, item.phase.name, item.phase.description, userId);
					phaseDao.insert(phase);
					hadResponseRead = true;
				} else if (!(TextUtils.equals(item.phase.name, phase.getName1()) && TextUtils.equals(item.phase.description, phase.getName2()))) {
					phase.setName1(item.phase.name);
					phase.setName2(item.phase.description);
					Logging.INSTANCE.debug(LOG, "Updating phase with MM-Id {}, Local-Id {}", phase.getMmId(), phase.getId());

					phaseDao.update(phase);
					hadResponseRead = true;
				}

				// When item.phase is null, this is skipped and the project keeps whatever phase it
				// already had.
				project.setPhase(phase);
			}

			if (add) {
				Logging.INSTANCE.debug(LOG, "Adding project with MM-Id {}", project.getMmId());
				projectDao.insert(project);
			} else {
				Logging.INSTANCE.debug(LOG, "Updating project with MM-Id {}, Local-Id {}", project.getMmId(), project.getId());
				projectDao.update(project);
			}
		}

		// delete projects that were removed from the server and have
		// never been synced (no lastSyncDate set)
		for (Project removedProject : availableProjectsMap.values()) {
			// Only projects that never got a last sync date are deleted. Projects that were synced
			// stay in place even though the server dropped them.
			if (removedProject.getLastSyncDate() == null) {
				Logging.INSTANCE.info(LOG, "Project {} with MMID {} was removed from the server and will be deleted", removedProject.getId(), removedProject.getMmId());
				// Each delete has its own try, so a constraint failure or any other exception is
				// only logged and the loop moves on to the next project. This step never throws
				// out of the method.
				try {
					projectDao.delete(removedProject);
				} catch (Exception e) {
					if (e instanceof SQLiteConstraintException) {
						Logging.INSTANCE.error(LOG, "Project {} with MMID {} has existing constraints. Can not delete", removedProject.getId(), removedProject.getMmId());
					} else {
						Logging.INSTANCE.error(LOG, e.getMessage(), e);
					}
				}
			}
		}

		return hadResponseRead;
	}
}
