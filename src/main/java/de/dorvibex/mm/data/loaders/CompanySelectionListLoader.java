/*
 * Loads a fixed set of companies by id for a selection list and keeps those whose display name
 * contains the current filter text, ignoring case. It then sorts them so that the most used ones
 * for the project, up to five by usage counter, come first, with separator entries around that
 * group. Each company becomes a SelectionListItem whose display name carries inactive or deleted
 * suffixes. Filter changes arrive by event and are throttled through a Handler, so a reload starts
 * only once the filter has stayed the same for 500 ms.
 */
package de.dorvibex.mm.data.loaders;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.google.common.base.Function;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Ordering;
import com.squareup.otto.Subscribe;

import de.dorvibex.mm.R;
import de.dorvibex.mm.core.AppState;
import de.dorvibex.mm.core.controllers.CompanyComparator;
import de.dorvibex.mm.core.controllers.UsageBasedComparator;
import de.dorvibex.mm.core.events.SelectionFilterChangedEvent;
import de.dorvibex.mm.data.IDeletableEntity;
import de.dorvibex.mm.data.IHasDisplayName;
import de.dorvibex.mm.data.IIdEntity;
import de.dorvibex.mm.data.IRemovableEntity;
import de.dorvibex.mm.data.controllers.DataGenericController;
import de.dorvibex.mm.data.models.Company;
import de.dorvibex.mm.data.models.DaoSession;
import de.dorvibex.mm.data.models.UsageCounterView;
import de.dorvibex.mm.data.models.UsageCounterViewDao;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.annotation.Nullable;

import org.greenrobot.greendao.query.QueryBuilder;

public class CompanySelectionListLoader extends BaseListLoader<CompanySelectionListLoader.SelectionListItem> {

    /**
     * Boxed copy of the long[] passed to the constructor, used as the id collection for
     * DataGenericController.loadAll.
     */
    private final Collection<Long> ids;
    private Long projectId;
    private String filter;
    /**
     * new Handler() binds to the Looper of the thread that builds the loader, so FilterThrottle
     * runs on that thread.
     */
    private Handler handler = new Handler();

    public static class Builder {
        private long[] ids;
        private Long projectId;

        public CompanySelectionListLoader build(final Context context) {
            return new CompanySelectionListLoader(context, ids, projectId);
        }

        public Builder setIds(long[] ids) {
            this.ids = ids;
            return this;
        }

        public Builder setProjectId(Long projectId) {
            this.projectId = projectId;
            return this;
        }
    }

    public CompanySelectionListLoader(Context context, long[] ids, Long projectId) {
        super(context);
        List<Long> idListObjects = new ArrayList<>();
        for (long id : ids) {
            idListObjects.add(id);
        }
        this.ids = idListObjects;
        this.projectId = projectId;
    }


    @Override
    public List<SelectionListItem> loadInBackground() {
        DaoSession daoSession = AppState.getInstance().getDaoSession();
        List<Company> companies = DataGenericController.loadAll(daoSession, Company.class, this.ids);
        // The field is read once into a local so that one load uses a single filter value even if
        // onSelectionFilterChanged replaces it during the load.
        String filter = this.filter;
        if (filter != null && filter.length() > 0) {
            List<Company> filteredList = new ArrayList<>();
            for (Company company : companies) {
                if (company.getDisplayName().toLowerCase().contains(filter.toLowerCase())) {
                    filteredList.add(company);
                }
            }
            companies = filteredList;
        }

        // Sorts the list in place and returns how many leading entries form the frequently used
        // group, or 0 when no separators are needed.
        int splitPos = orderCompanies(companies);

        // Example: 12 companies, 3 of them with counters, gives splitPos 3. The alphabetical
        // separator goes in at index 3, and the frequent separator then goes in at 0, giving
        // [frequent, a, b, c, alphabetical, ...]. Inserting at 0 first would shift the split index
        // by one.
        if (splitPos > 0) {
            // separator entries between the frequently used and the alphabetically sorted companies
            Company alphabeticalSplitter = new Company(Long.valueOf(-4L));
            Company frequentlySplitter = new Company(Long.valueOf(-5L));
            alphabeticalSplitter.setDisplayName(getContext().getString(R.string.list_separator_title_alphabetically));
            frequentlySplitter.setDisplayName(getContext().getString(R.string.list_separator_title_frequently));
            // Marking the separators active keeps the item loop below from adding the inactive
            // suffix to them.
            alphabeticalSplitter.setIsActive(true);
            frequentlySplitter.setIsActive(true);
            companies.add(splitPos, alphabeticalSplitter);
            companies.add(0, frequentlySplitter);
        }

        List<SelectionListItem> items = new ArrayList<>();
        for (Company company : companies) {
            String displayName = company.getDisplayName();
            boolean isActive = company.getIsActive();
            boolean isDeleted = company.getIsDeleted();
            // Unlike CompanyListLoader, an item here can get both the inactive and the deleted
            // suffix.
            if (!isActive) {
                displayName += " " + getContext().getString(R.string.fault_entry_inactive_item);
            }
            if (isDeleted) {
                displayName += " " + getContext().getString(R.string.fault_entry_deleted_item);
            }
            boolean isRemoved = company.getIsRemoved();
            items.add(new SelectionListItem(company.getId(), displayName, isRemoved, isDeleted, isActive));
        }
        this.data = items;
        return this.data;
    }

    /**
     * Looks up usage counters for this project and type among the loaded ids, keeping the top 5 by
     * counter. Companies are sorted by those usages, with ties broken by CompanyComparator. The
     * split position is the number of counters found, but only when some companies have no
     * counter; for example, 4 companies that all have counters give 0, so no separators are added.
     */
    private int orderCompanies(List<Company> companies) {
        DaoSession dao = AppState.getInstance().getDaoSession();
        QueryBuilder<UsageCounterView> qb = dao.getUsageCounterViewDao().queryBuilder()
                .where(UsageCounterViewDao.Properties.ProjectId.eq(this.projectId))
                .where(UsageCounterViewDao.Properties.Type.eq(2));

        ImmutableList<Long> companyIds = FluentIterable
                .from(companies)
                .transform(new Function<Company, Long>() {
                    @Override
                    @Nullable
                    public Long apply(@Nullable Company input) {
                        return input.getId();
                    }
                })
                .toList();

        List<UsageCounterView> usageCounterList = qb.where(UsageCounterViewDao.Properties.EntityId.in(companyIds))
                .orderDesc(UsageCounterViewDao.Properties.Counter)
                .limit(5)
                .list();

        Comparator<Company> comparator;
        int splitPosition = 0;
        if (usageCounterList.size() > 0) {

            ImmutableMap<Long, Integer> usages;
            ImmutableMap.Builder<Long, Integer> builder = ImmutableMap.builder();
            for (UsageCounterView usageCounter : usageCounterList) {
                // ImmutableMap.Builder.build rejects duplicate keys, so each EntityId must occur
                // at most once in the query result.
                builder.put(usageCounter.getEntityId(), usageCounter.getCounter());
            }
            usages = builder.build();

            comparator = Ordering.from(new UsageBasedComparator(usages)).compound(new CompanyComparator());

            splitPosition = companies.size() > usageCounterList.size() ? usageCounterList.size() : 0;
        } else {
            comparator = new CompanyComparator();
        }

        Collections.sort(companies, comparator);
        return splitPosition;
    }


    /**
     * The filter is stored right away, and a check is posted 500 ms later for each event. If "ab"
     * is followed by "abc" within that time, the runnable for "ab" finds "abc" stored and does
     * nothing, and only the "abc" runnable reloads.
     */
    @Subscribe
    public void onSelectionFilterChanged(SelectionFilterChangedEvent event) {
        this.filter = event.filter;
        this.handler.postDelayed(new FilterThrottle(event.filter), 500);
    }


    /**
     * A plain value for the list adapter, built from a Company in loadInBackground, with the
     * suffixed display name already applied.
     */
    public static class SelectionListItem
            implements IIdEntity, IHasDisplayName, IRemovableEntity, IDeletableEntity {
        private Long id;
        private String displayName;
        private boolean isRemoved;
        private boolean isDeleted;
        private boolean isActive;

        public SelectionListItem(Long id, String displayName, boolean isRemoved, boolean isDeleted, boolean isActive) {
            this.id = id;
            this.displayName = displayName;
            this.isRemoved = isRemoved;
            this.isDeleted = isDeleted;
            this.isActive = isActive;
        }

        @Override
        public String getDisplayName() {
            return displayName;
        }

        @Override
        public void setDisplayName(String displayName) {
            this.displayName = displayName;
        }

        @Override
        public Long getId() {
            return id;
        }

        @Override
        public boolean getIsActive() {
            return this.isActive;
        }

        @Override
        public boolean getIsDeleted() {
            return isDeleted;
        }

        @Override
        public boolean getIsRemoved() {
            return this.isRemoved;
        }
    }

    private class FilterThrottle implements Runnable {

        private final String currentFilter;

        public FilterThrottle(String currentFilter) {
            this.currentFilter = currentFilter;
        }

        @Override
        public void run() {
            // TextUtils.equals treats two nulls as equal, so clearing the filter to null still
            // leads to a reload.
            if (TextUtils.equals(CompanySelectionListLoader.this.filter, this.currentFilter)) {
                CompanySelectionListLoader.this.onContentChanged();
            }
        }
    }
}
