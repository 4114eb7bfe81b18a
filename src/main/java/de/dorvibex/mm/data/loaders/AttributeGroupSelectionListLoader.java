/*
 * Loads the attribute groups whose ids are in a set fixed at construction and keeps those whose
 * display name contains the current filter text, ignoring case. It returns them as id-and-name
 * items sorted by name. Bus events on the UI thread write the filter, and the background load
 * reads it. Each event schedules a check on a Handler, and the reload starts only if the filter
 * still matches that event's text when the check runs.
 */
package de.dorvibex.mm.data.loaders;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.google.common.collect.ComparisonChain;
import com.squareup.otto.Subscribe;

import de.dorvibex.mm.core.AppState;
import de.dorvibex.mm.core.events.SelectionFilterChangedEvent;
import de.dorvibex.mm.data.IHasDisplayName;
import de.dorvibex.mm.data.IIdEntity;
import de.dorvibex.mm.data.models.AttributeGroup;
import de.dorvibex.mm.data.models.AttributeGroupDao;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Loader to load a list of AttributeGroups for selection.
 * <p/>
 * Method {@link #onSelectionFilterChanged(SelectionFilterChangedEvent)} will be executed on each {@link SelectionFilterChangedEvent} and
 * reloads the data after a short delay if the filter did not change in the meantime.
 */
public class AttributeGroupSelectionListLoader extends BaseListLoader<AttributeGroupSelectionListLoader.AttributeGroupSelectionListItem> {
    /**
     * The no-argument Handler binds to the looper of the thread that constructs the loader, so
     * FilterThrottle runs on that thread.
     */
    private Handler handler = new Handler();
    private String filter;
    private final Collection<Long> ids;

    public AttributeGroupSelectionListLoader(final Context context, final long[] ids) {
        super(context);

        // ids must not be null; the long values are boxed so greenDAO can use them in an IN
        // condition.
        Collection<Long> idList = new ArrayList<Long>();
        for (long id : ids) {
            idList.add(id);
        }

        this.ids = idList;
    }

    @Override
    public List<AttributeGroupSelectionListItem> loadInBackground() {
        final AttributeGroupDao attributeDao = AppState.getInstance().getDaoSession().getAttributeGroupDao();
        List<AttributeGroup> result = attributeDao
                .queryBuilder()
                .where(AttributeGroupDao.Properties.Id.in(ids))
                .list();

        // The field is copied into a local because the UI thread may change it during the load.
        // The contains check below reads the local copy.
        final String filter = this.filter;
        if (filter != null && filter.length() > 0) {
            List<AttributeGroup> filteredResult = new ArrayList<AttributeGroup>();
            for (AttributeGroup m : result) {
                // Case-insensitive substring match; for example the filter "ab" keeps "Cable".
                if (m.getDisplayName().toLowerCase().contains(filter.toLowerCase()))
                    filteredResult.add(m);
            }

            result = filteredResult;
        }

        List<AttributeGroupSelectionListItem> projectSelectionListItems = new ArrayList<AttributeGroupSelectionListItem>();
        for (AttributeGroup m : result) {
            projectSelectionListItems.add(new AttributeGroupSelectionListItem(m.getId(), m.getDisplayName()));
        }

        // Sorts by natural String order, which is case-sensitive, so "Zeta" sorts before "alpha".
        Collections.sort(projectSelectionListItems, new Comparator<AttributeGroupSelectionListItem>() {
            @Override
            public int compare(final AttributeGroupSelectionListItem lhs, final AttributeGroupSelectionListItem rhs) {
                return ComparisonChain.start()
                        .compare(lhs.displayName, rhs.displayName)
                        .result();
            }
        });

        // The list is also stored in the inherited data field before it is returned.
        data = projectSelectionListItems;
        return data;
    }

    @Subscribe
    public void onSelectionFilterChanged(final SelectionFilterChangedEvent event) {
        // The field is updated at once while the reload waits 500 ms; every event posts its own
        // check.
        this.filter = event.filter;
        handler.postDelayed(new FilterThrottle(event.filter), 500);
    }

    private class FilterThrottle implements Runnable {
        private final String currentFilter;

        public FilterThrottle(final String currentFilter) {
            this.currentFilter = currentFilter;
        }

        @Override
        public void run() {
            // Example: typing "a" then "ab" within 500 ms makes the first check see "ab" and
            // return, so only the second check reloads. TextUtils.equals also treats two nulls as
            // equal.
            if (!TextUtils.equals(filter, this.currentFilter)) {
                return;
            }

            onContentChanged();
        }
    }

    public static class Builder {
        private long[] ids;

        public AttributeGroupSelectionListLoader build(final Context context) {
            return new AttributeGroupSelectionListLoader(context, ids);
        }

        public Builder setIds(final long[] ids) {
            this.ids = ids;

            return this;
        }
    }

    /**
     * A lightweight list row that holds only the group id and display name, apart from the
     * greenDAO entity.
     */
    public static class AttributeGroupSelectionListItem implements IIdEntity, IHasDisplayName {
        private Long id;
        private String displayName;

        public AttributeGroupSelectionListItem(final Long id, final String displayName) {
            this.id = id;
            this.displayName = displayName;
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
    }
}
