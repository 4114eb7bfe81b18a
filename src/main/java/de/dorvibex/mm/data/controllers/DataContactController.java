/*
 * Synchronizes a project's stored contacts with a list received from the API, and clears a
 * project's contacts while keeping those that faults still reference. processData matches incoming
 * items to stored rows by project and MmId, then updates or creates them. It attaches a company to
 * each contact, creating the company if needed, and writes all contacts in one transaction.
 * Finally it deletes or flags the stored rows the API no longer lists. A contact counts as
 * referenced when a fault points to it through ContactCoId, ContactCtId or ContactScId; such rows
 * get IsRemoved set to true instead of being deleted.
 */
package de.dorvibex.mm.data.controllers;

import de.dorvibex.mm.api.models.ApiContact;
import de.dorvibex.mm.core.AppState;
import de.dorvibex.mm.data.models.Company;
import de.dorvibex.mm.data.models.CompanyDao;
import de.dorvibex.mm.data.models.Contact;
import de.dorvibex.mm.data.models.ContactDao;
import de.dorvibex.mm.data.models.Fault;
import de.dorvibex.mm.data.models.FaultDao;
import de.dorvibex.mm.data.models.Project;
import de.dorvibex.mm.util.Logging;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.CountQuery;
import org.greenrobot.greendao.query.DeleteQuery;
import org.greenrobot.greendao.query.QueryBuilder;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DataContactController {
    private static final Logger LOG = LoggerFactory.getLogger(DataContactController.class);

    /**
     * Runs inside one transaction, so the flagging and the delete either both apply or neither
     * does. A null project, or a project without an id, returns without touching the database.
     */
    public static void deleteItems(AppState appState, Project project) {
        if (project == null || project.getId() == null) return;

        appState.getDaoSession().runInTx(new Runnable() {

            @Override
            public void run() {
                // There are three inner joins, one per fault contact column. Each selects this
                // project's contacts that at least one fault references through that column.
                QueryBuilder<Contact> qbCo = appState.getDaoSession().getContactDao().queryBuilder();
                qbCo.where(ContactDao.Properties.ProjectId.eq(project.getId()));
                qbCo.join(ContactDao.Properties.Id, Fault.class, FaultDao.Properties.ContactCoId);

                QueryBuilder<Contact> qbCt = appState.getDaoSession().getContactDao().queryBuilder();
                qbCt.where(ContactDao.Properties.ProjectId.eq(project.getId()));
                qbCt.join(ContactDao.Properties.Id, Fault.class, FaultDao.Properties.ContactCtId);

                QueryBuilder<Contact> qbSc = appState.getDaoSession().getContactDao().queryBuilder();
                qbSc.where(ContactDao.Properties.ProjectId.eq(project.getId()));
                qbSc.join(ContactDao.Properties.Id, Fault.class, FaultDao.Properties.ContactScId);

                List<Contact> resultsCo = qbCo.list();
                Logging.INSTANCE.info(LOG, "Found {} items that are still attached to faults.ContactCo and will be marked as removed", resultsCo.size());
                for (Contact c : resultsCo) {
                    c.setIsRemoved(true);
                    c.update();
                }

                List<Contact> resultsCt = qbCt.list();
                Logging.INSTANCE.info(LOG, "Found {} items that are still attached to faults.ContactCt and will be marked as removed", resultsCt.size());
                for (Contact c : resultsCt) {
                    c.setIsRemoved(true);
                    c.update();
                }

                List<Contact> resultsSc = qbSc.list();
                Logging.INSTANCE.info(LOG, "Found {} items that are still attached to faults.ContactSc and will be marked as removed", resultsSc.size());
                for (Contact c : resultsSc) {
                    c.setIsRemoved(true);
                    c.update();
                }

                // The flagging above must happen before this query runs, because it removes only
                // rows whose IsRemoved is still false; a contact flagged above is kept.
                QueryBuilder<Contact> qb = appState.getDaoSession().getContactDao().queryBuilder();
                qb.where(ContactDao.Properties.ProjectId.eq(project.getId()));
                qb.where(ContactDao.Properties.IsRemoved.eq(false));
                CountQuery cq = qb.buildCount();
                DeleteQuery dq = qb.buildDelete();
                long count = cq.count();
                Logging.INSTANCE.info(LOG, "Deleting {} items", count);
                // Deletes directly in SQL; entity objects already loaded into the session stay in
                // its cache.
                dq.executeDeleteWithoutDetachingEntities();
            }
        });
    }

    public static boolean processData(final AppState appState, Long projectId, List<ApiContact> apiContacts) {
        if(apiContacts == null)
            return true;

        final ContactDao dao = appState.getDaoSession().getContactDao();
        // Starts with every stored contact of the project. Each one matched by an incoming item is
        // taken out below, so what remains afterwards are the rows the API no longer sends.
        List<Contact> olds = dao.queryBuilder().where(ContactDao.Properties.ProjectId.eq(projectId)).list();
        final List<Contact> news = new ArrayList<Contact>();

        for(ApiContact a : apiContacts) {
            // unique() yields null when no row matches; greenDAO throws if more than one row has
            // the same project and MmId.
            Contact n = dao.queryBuilder()
                    .where(ContactDao.Properties.ProjectId.eq(projectId))
                    .where(ContactDao.Properties.MmId.eq(a.id)).unique();

            if(n != null) {
                for (int i = 0; i < olds.size(); ++i) {
                    Contact o = olds.get(i);
                    // Matches by database id; Objects.equal also handles both sides being null.
                    if(com.google.common.base.Objects.equal(o.getId(), n.getId())) {
                        olds.remove(i);
                        break;
                    }
                }
            } else {
                n = new Contact();
                n.setProjectId(projectId);
                n.setMmId(a.id);
            }

            n.setFirstName(a.firstName);
            n.setLastName(a.lastName);
            // Example: firstName "Anna" and lastName "Berg" give the display name "Anna Berg".
            n.setDisplayName(a.firstName + " " + a.lastName);
            n.setIsActive(a.isActive);
            n.setIsDeleted(a.isDeleted);
            // Resets the flag, so a contact flagged earlier that appears again in the feed becomes
            // visible once more.
            n.setIsRemoved(false);

            // Fetch company object and attach to contact
            Company c = appState.getDaoSession().getCompanyDao().queryBuilder()
                    .where(CompanyDao.Properties.ProjectId.eq(projectId))
                    .where(CompanyDao.Properties.MmId.eq(a.company.id)).unique();

            if(c == null) {
                // A missing company is built from the contact's company data and inserted at once,
                // outside the transaction below, so it has an id before setCompanyId reads it.
                c = DataCompanyController.convert(a.company);
                c.setProjectId(projectId);
                appState.getDaoSession().getCompanyDao().insert(c);
            }

            n.setCompany(c);
            n.setCompanyId(c.getId());

            news.add(n);
        }

        // New contacts have no id yet and are inserted; matched ones keep their id and are
        // updated.
        appState.getDaoSession().runInTx(new Runnable() {
            @Override
            public void run() {
                for(Contact n : news) {
                    if(n.getId() == null) {
                        dao.insert(n);
                    } else {
                        dao.update(n);
                    }
                }
            }
        });

        // Runs after the transaction. Each leftover contact is deleted only when no fault
        // references it in any of the three contact roles; otherwise it stays and is flagged as
        // removed.
        for(Contact o : olds) {
            QueryBuilder<Fault> qbF = appState.getDaoSession().getFaultDao().queryBuilder();
            qbF.whereOr(FaultDao.Properties.ContactCoId.eq(o.getId()),
                        FaultDao.Properties.ContactCtId.eq(o.getId()),
                        FaultDao.Properties.ContactScId.eq(o.getId()));

            if (qbF.count() == 0) {
                o.delete();
            } else {
                o.setIsRemoved(true);
                o.update();
            }
        }

        // Returns true on both paths, including when apiContacts is null and nothing changes.
        return true;
    }
}
