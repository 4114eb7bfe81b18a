/*
 * Keeps a project's companies in step with the API and cleans them up along with a project.
 * Neither path deletes a company that an order, or a fault as company or costs company, still
 * references. processData upserts incoming companies through convert, then deletes the stored ones
 * the API no longer sends, or only flags them removed while an order, contact or fault points at
 * them. deleteItems flags the referenced companies of a project and bulk-deletes the others.
 * getCompanyIdFromContact resolves a contact's company id.
 */
package de.dorvibex.mm.data.controllers;

import com.google.common.base.Objects;

import de.dorvibex.mm.api.models.ApiCompany;
import de.dorvibex.mm.core.AppState;
import de.dorvibex.mm.data.models.Company;
import de.dorvibex.mm.data.models.CompanyDao;
import de.dorvibex.mm.data.models.Contact;
import de.dorvibex.mm.data.models.ContactDao;
import de.dorvibex.mm.data.models.DaoSession;
import de.dorvibex.mm.data.models.Fault;
import de.dorvibex.mm.data.models.FaultDao;
import de.dorvibex.mm.data.models.Order;
import de.dorvibex.mm.data.models.OrderDao;
import de.dorvibex.mm.data.models.Project;
import de.dorvibex.mm.util.Logging;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.CountQuery;
import org.greenrobot.greendao.query.DeleteQuery;
import org.greenrobot.greendao.query.QueryBuilder;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DataCompanyController {
    private final static Logger LOG = LoggerFactory.getLogger(DataCompanyController.class);

    /**
     * Creates a fresh entity with only MmId set before converting, so ProjectId stays unset here.
     */
    public static Company convert(final ApiCompany company) {
        final Company at = new Company();
        at.setMmId(company.id);
        return convert(company, at);
    }

    /**
     * API shortName goes to Name1 and API name1 goes to Name2. The display name joins them, or is
     * shortName alone when name1 is null. Example: shortName "K1" and name1 "Kappa" give Name1
     * "K1", Name2 "Kappa" and display "K1 - Kappa". IsRemoved is reset, so a flagged company
     * becomes active again.
     */
    public static Company convert(final ApiCompany company, Company at) {
        at.setName1(company.shortName);
        at.setName2(company.name1);
        if (company.name1 == null) {
            at.setDisplayName(company.shortName);
        } else {
            at.setDisplayName(company.shortName + " - " + company.name1);
        }
        at.setViewPoint(company.viewPoint);
        at.setIsActive(company.isActive);
        at.setIsDeleted(company.isDeleted);
        at.setIsRemoved(false);
        return at;

    }

    /**
     * Does nothing for a null project or for one with no id.
     */
    public static void deleteItems(final AppState appState, final Project project) {
        if (project == null) {
            return;
        }
        if (project.getId() == null) {
            return;
        }
        // Flags are set inside the same transaction before the delete query runs, so the delete
        // skips every company flagged here.
        appState.getDaoSession().runInTx(new Runnable() {
            @Override
            public void run() {
                final QueryBuilder<Company> companyQuery = appState.getDaoSession().getCompanyDao().queryBuilder().where(CompanyDao.Properties.ProjectId.eq(project.getId()));

                final QueryBuilder<Company> costsCompanyQuery = appState.getDaoSession().getCompanyDao().queryBuilder().where(CompanyDao.Properties.ProjectId.eq(project.getId()));
                final QueryBuilder<Company> orderCompanyQuery = appState.getDaoSession().getCompanyDao().queryBuilder().where(CompanyDao.Properties.ProjectId.eq(project.getId()));
                // Each inner join narrows its query to companies referenced from one column:
                // faults' company, faults' costs company, or orders' company. A company referenced
                // several times is returned once per reference.
                companyQuery.join(CompanyDao.Properties.Id, Fault.class, FaultDao.Properties.CompanyId);
                costsCompanyQuery.join(CompanyDao.Properties.Id, Fault.class, FaultDao.Properties.CostsCompanyId);
                orderCompanyQuery.join(CompanyDao.Properties.Id, Order.class, OrderDao.Properties.CompanyId);
                final List<Company> items = companyQuery.list();
                Logging.INSTANCE.info(LOG, "Found {} items that are still attached to faults.company and will be marked as removed", items.size());
                for (Company item : items) {
                    item.setIsRemoved(true);
                    item.update();
                }
                final List<Company> itemsCostsCompany = costsCompanyQuery.list();
                Logging.INSTANCE.info(LOG, "Found {} items that are still attached to faults.costscompany and will be marked as removed", itemsCostsCompany.size());
                for (Company item : itemsCostsCompany) {
                    item.setIsRemoved(true);
                    item.update();
                }
                final List<Company> itemsOrderCompany = orderCompanyQuery.list();
                Logging.INSTANCE.info(LOG, "Found {} items that are still attached to orders and will be marked as removed", itemsOrderCompany.size());
                for (Company item : itemsOrderCompany) {
                    item.setIsRemoved(true);
                    item.update();
                }


                // Only companies still unflagged are deleted. With company A on an order and
                // company B unreferenced, A is flagged above and B is deleted here.
                final QueryBuilder<Company> query = appState.getDaoSession().getCompanyDao().queryBuilder().where(CompanyDao.Properties.ProjectId.eq(project.getId()));
                query.where(CompanyDao.Properties.IsRemoved.eq(false));
                final CountQuery<Company> countQuery = query.buildCount();

                final DeleteQuery<Company> deleteQuery = query.buildDelete();
                // Counted before the delete, for the log only.
                final long count = countQuery.count();
                Logging.INSTANCE.info(LOG, "Deleting {} items", count);
                // Deletes in SQL without detaching matching entities the session may hold.
                deleteQuery.executeDeleteWithoutDetachingEntities();
            }
        });
    }

    /**
     * Returns null both for a null id and for an unknown contact.
     */
    public static Long getCompanyIdFromContact(DaoSession daoSession, Long id) {
        if (id == null) {
            return null;
        }
        final Contact contact = daoSession.getContactDao().load(id);
        if (contact == null) {
            return null;
        }
        return contact.getCompanyId();
    }

    /**
     * A null list returns true with no changes.
     */
    public static boolean processData(AppState appState, final Long project_id, final List<ApiCompany> companies) {
        if (companies == null) {
            return true;
        }
        final CompanyDao dao = appState.getDaoSession().getCompanyDao();
        // Holds the stored companies of the project. Matched ones are taken out below, leaving
        // those the API dropped.
        final List<Company> allCompanies = dao.queryBuilder().where(CompanyDao.Properties.ProjectId.eq(project_id)).list();
        final List<Company> updatedData = new ArrayList<>();
        for (ApiCompany apiCompany : companies) {
            // Matched by project and MmId. unique() returns null when no such company is stored.
            Company company = dao.queryBuilder().where(CompanyDao.Properties.ProjectId.eq(project_id)).where(CompanyDao.Properties.MmId.eq(apiCompany.id)).unique();
            if (company != null) {
                // This was loaded
                // Remove it from the list of entities that need
                // to be deleted, at the end of the processing.
                for(int i = 0; i < allCompanies.size(); i++) {
                    if (Objects.equal(allCompanies.get(i).getId(), company.getId())) {
                        allCompanies.remove(i);
                        break;
                    }
                }
            } else {
                company = new Company();
                company.setProjectId(project_id);
                company.setMmId(apiCompany.id);
            }
            updatedData.add(convert(apiCompany, company));
        }

        appState.getDaoSession().runInTx(new Runnable() {
            @Override
            public void run() {
                for (Company company : updatedData) {
                    // A null id marks a company created in the loop, and insert assigns one.
                    if (company.getId() == null) {
                        dao.insert(company);
                    } else {
                        dao.update(company);
                    }
                }
            }
        });

        // Runs outside the transaction above. References are checked in order: orders, then
        // contacts, then faults as company or costs company, and each later check runs only while
        // the count is still zero. A company with no reference is deleted; otherwise it is flagged
        // removed and kept. Example: a dropped company with two contacts and no orders gets count
        // 2 from the contact check, skips the fault check and is flagged.
        for (Company company : allCompanies) {
            long count = appState.getDaoSession().getOrderDao().queryBuilder().where(OrderDao.Properties.CompanyId.eq(company.getId())).count();
            if (count == 0) {
                count = appState.getDaoSession().getContactDao().queryBuilder().where(ContactDao.Properties.CompanyId.eq(company.getId())).count();
            }
            if (count == 0) {
                count = appState.getDaoSession().getFaultDao().queryBuilder().whereOr(FaultDao.Properties.CompanyId.eq(company.getId()), FaultDao.Properties.CostsCompanyId.eq(company.getId())).count();
            }
            if (count == 0) {
                company.delete();
            } else {
                company.setIsRemoved(true);
                company.update();
            }
        }

        return true;

    }}
