/*
 * Loads entities of any greenDAO entity class by a collection of primary keys, using that entity's
 * DAO to find its key property for an IN query.
 */
package de.dorvibex.mm.data.controllers;

import de.dorvibex.mm.data.models.DaoSession;

import java.util.Collection;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;

public class DataGenericController {
    /** @formatter:off */
    public static <T> List<T> loadAll(DaoSession session, Class<T> entity, Collection<Long> ids) {
        AbstractDao<?, ?> dao = session.getDao(entity);
        List<T> list = session.queryBuilder(entity)
            .where(dao.getPkProperty().in(ids))
            .list();

        return list;
    }
    /** @formatter:on */
}
