/*
 * Brings a project's attribute groups in line with the API list. Each incoming group is looked up
 * by project and MmId. A missing group is created with project, MmId and display name, and convert
 * then fills the names, sort order and canvas anchor values on new and loaded groups alike. All
 * writes happen in one transaction, inserting new groups and updating loaded ones.
 * getGroupIdFromAttribute maps a stored attribute id to its group id.
 */
package de.dorvibex.mm.data.controllers;

import com.google.common.base.Objects;

import de.dorvibex.mm.api.models.ApiAttributeGroup;
import de.dorvibex.mm.core.AppState;
import de.dorvibex.mm.data.models.Attribute;
import de.dorvibex.mm.data.models.AttributeGroup;
import de.dorvibex.mm.data.models.AttributeGroupDao;
import de.dorvibex.mm.data.models.DaoSession;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DataAttributeGroupsController {
    private final static Logger LOG = LoggerFactory.getLogger(DataAttributeGroupsController.class);

    /**
     * A null list returns false and nothing is written.
     */
    public static boolean processData(AppState appState, final Long project_id, final List<ApiAttributeGroup> groups) {
        if (groups == null) {
            return false;
        }

        final AppState internal = appState;
        final DaoSession daoSession = internal.getDaoSession();
        final AttributeGroupDao dao = daoSession.getAttributeGroupDao();
        // First load all groups for the project.
        final List<AttributeGroup> allForProject = dao.queryBuilder().where(AttributeGroupDao.Properties.ProjectId.eq(project_id)).list();
        final List<AttributeGroup> updatedData = new ArrayList<>();
        for (ApiAttributeGroup apiGroup : groups) {
            // unique() expects at most one group per project and MmId, and returns null when none
            // is stored.
            AttributeGroup group = dao.queryBuilder().where(AttributeGroupDao.Properties.ProjectId.eq(project_id)).where(AttributeGroupDao.Properties.MmId.eq(apiGroup.id)).unique();
            if (group != null) {
                // This was loaded
                // Remove it from the list of the project's groups.
                for(int i = 0; i < allForProject.size(); i++) {
                    if (Objects.equal(allForProject.get(i).getId(), group.getId())) {
                        allForProject.remove(i);
                        break;
                    }
                }
            } else {
                group = new AttributeGroup();
                group.setProjectId(project_id);
                group.setMmId(apiGroup.id);
                // The display name is set only on creation. convert does not touch it, so a loaded
                // group keeps its stored display name.
                group.setDisplayName(apiGroup.name1);
            }
            updatedData.add(convert(apiGroup, group));
        }

        daoSession.runInTx(new Runnable() {
            @Override
            public void run() {
                for (AttributeGroup was_updated : updatedData) {
                    if (was_updated.getId() == null) {
                        dao.insert(was_updated);
                    } else {
                        dao.update(was_updated);
                    }
                }
            }
        });
        return true;
    }

    public static AttributeGroup convert(final ApiAttributeGroup group, AttributeGroup g) {
        g.setName1(group.name1);
        // sortId is converted to long for the entity's sort field.
        g.setSort_id((long) group.sortId);

        g.setRelative_anchor_to_canvas_position_x(group.RelativeAnchorToCanvasPositionX);
        g.setRelative_anchor_to_canvas_position_y(group.RelativeAnchorToCanvasPositionY);

        return g;
    }

    /**
     * Returns null both for a null id and for an id with no stored attribute.
     */
    public static Long getGroupIdFromAttribute(DaoSession daoSession, Long id) {
        if (id == null) {
            return null;
        }
        final Attribute mattribute = daoSession.getAttributeDao().load(id);
        if (mattribute == null) {
            return null;
        }
        return mattribute.getAttribute_groupId();
    }
}
