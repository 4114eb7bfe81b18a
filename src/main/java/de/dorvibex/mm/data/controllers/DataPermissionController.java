package de.dorvibex.mm.data.controllers;

import de.dorvibex.mm.core.AppState;
import de.dorvibex.mm.data.models.Permission;
import de.dorvibex.mm.data.models.PermissionDao;

import java.util.ArrayList;
import java.util.List;

/**
 * Syncs SPEC_ACT permission rows of one project with a list of uids from the server; rows are
 * matched by the uid rendered as a string.
 */
public class DataPermissionController {
	public static boolean processSpecialActionData(AppState state, long projectId, List<Integer> specialPermissions) {
		// A null list means no data was delivered, so stored permissions stay untouched; an empty
		// list instead removes every SPEC_ACT row of the project.
		if (specialPermissions==null) {
			return true;
		}
		/*
		 * We need to delete permissions whose Uid isn't in the special permissions list and insert permissions for entries that aren't found in the database yet
		 */
		PermissionDao permissionDao = state.getDaoSession().getPermissionDao();
		
		// load permissions
		List<Permission> permissionsToRemove = permissionDao.queryBuilder()
				.where(PermissionDao.Properties.ProjectId.eq(projectId))
				.where(PermissionDao.Properties.Category.eq("SPEC_ACT"))
				.list();
		List<Permission> permissionsToAdd = new ArrayList<>();
		
		// delete/add according to permission
		for (Integer uidFromSpecialPermissions : specialPermissions) {
			// unique() expects at most one row per project, category and uid, so duplicate rows in
			// the table make this query fail.
			Permission uidExists = permissionDao.queryBuilder()
					.where(PermissionDao.Properties.ProjectId.eq(projectId))
					.where(PermissionDao.Properties.Category.eq("SPEC_ACT"))
					.where(PermissionDao.Properties.Uid.eq(String.valueOf(uidFromSpecialPermissions)))
					.unique();
			// A uid repeated in the input is queued for insert twice if it is not stored yet,
			// since permissionsToAdd is not checked.
			if (uidExists == null) {
				Permission newPermission = new Permission();
				newPermission.setProjectId(projectId);
				newPermission.setCategory("SPEC_ACT");
				newPermission.setUid(String.valueOf(uidFromSpecialPermissions));
				permissionsToAdd.add(newPermission);
			} else {
				String uidToKeep = String.valueOf(uidFromSpecialPermissions);
				// Only the first matching row is taken off the removal list; whatever stays in it
				// is deleted below.
				for (int i = 0; i < permissionsToRemove.size(); i++) {
					if (uidToKeep.equals(permissionsToRemove.get(i).getUid())) {
						permissionsToRemove.remove(i);
						break;
					}
				}
			}
		}
		
		// delete permissions that are no longer in the special permissions list
		permissionDao.deleteInTx(permissionsToRemove);
		
		// add new permissions
		permissionDao.insertInTx(permissionsToAdd);
		
		// clear permission list in session
		state.getSession().resetSpecialActionPermission();
		
		// Always true; callers cannot tell from the result whether anything changed.
		return true;
	}
}
