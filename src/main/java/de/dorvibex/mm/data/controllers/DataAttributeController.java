/*
 * Merges attributes received from the API into the local database for one project. Each incoming
 * attribute is matched to a stored one with the same MmId whose group belongs to the project, or a
 * new one is created. convert then copies the API fields and links the group that has the API
 * group's MmId in the same project. All rows are written in a single transaction at the end,
 * inserting the ones without an id and updating the rest.
 */
package de.dorvibex.mm.data.controllers;

import de.dorvibex.mm.api.models.ApiAttribute;
import de.dorvibex.mm.core.AppState;
import de.dorvibex.mm.data.models.Attribute;
import de.dorvibex.mm.data.models.AttributeDao;
import de.dorvibex.mm.data.models.AttributeGroup;
import de.dorvibex.mm.data.models.AttributeGroupDao;
import de.dorvibex.mm.data.models.DaoSession;

import java.util.ArrayList;
import java.util.List;

public class DataAttributeController {

    /**
     * A null list returns false and writes nothing. An empty list also writes nothing but returns
     * true.
     */
    public static boolean processData(AppState appState, final List<ApiAttribute> attributes, final Long project_id) {
        if (attributes == null) {
            return false;
        }

        final AppState internal = appState;
        final DaoSession daoSession = internal.getDaoSession();
        final AttributeDao dao = daoSession.getAttributeDao();
        final AttributeGroupDao groupDao = daoSession.getAttributeGroupDao();

        final List<Attribute> updatedData = new ArrayList<>();
        for (ApiAttribute apiAttribute : attributes) {
            // The lookup is by MmId within this project, so an attribute with the same MmId in
            // another project is left untouched.
            Attribute attribute = null;
            for (Attribute candidate : dao.queryBuilder().where(AttributeDao.Properties.MmId.eq(apiAttribute.id)).list()) {
                final AttributeGroup candidateGroup = groupDao.load(candidate.getAttribute_groupId());
                // Candidates with no stored group, or with a group in another project, are
                // skipped, and the first match wins.
                if (candidateGroup != null && project_id.equals(candidateGroup.getProjectId())) {
                    attribute = candidate;
                    break;
                }
            }
            if (attribute == null) {
                attribute = new Attribute();
                attribute.setMmId(apiAttribute.id);
                if (apiAttribute.name2 == null) {
                    attribute.setDisplayName(apiAttribute.name1);
                } else {
                    attribute.setDisplayName(apiAttribute.name1+ " - " + apiAttribute.name2);
                }
            }

            // The group must already be stored for this project, since its id is read straight
            // from the result. Attribute groups therefore have to be synced before attributes.
            final AttributeGroup attribute_group = groupDao
                    .queryBuilder()
                    .where(AttributeGroupDao.Properties.MmId.eq(apiAttribute.AttributeGroup.id))
                    .where(AttributeGroupDao.Properties.ProjectId.eq(project_id))
                    .unique();
            updatedData.add(convert(apiAttribute, attribute, attribute_group.getId()));
        }
        daoSession.runInTx(new Runnable() {
            @Override
            public void run() {
                for (Attribute attribute : updatedData) {
                    // Only insert assigns an id, so a null id marks an attribute created in the
                    // loop above.
                    if (attribute.getId() == null) {
                        dao.insert(attribute);
                    } else {
                        dao.update(attribute);
                    }
                }
            }
        });

        return true;
    }

    /**
     * Fills the passed entity and returns it. The display name is name1 alone when name2 is null;
     * otherwise both are joined, e.g. "Door" and "Left" give "Door - Left".
     */
    public static Attribute convert(final ApiAttribute attribute, Attribute a, long attribute_group_id) {
        a.setName1(attribute.name1);
        a.setName2(attribute.name2);
        if (attribute.name2 == null) {
            a.setDisplayName(attribute.name1);
        } else {
            a.setDisplayName(attribute.name1 + " - " + attribute.name2);
        }
        a.setIs_deleted(attribute.IsDeleted);
        a.setIs_inactive(attribute.IsInactive);

        a.setAttribute_groupId(attribute_group_id);
        return a;
    }
}
