/*
 * Loads every Attribute row through an unfiltered greenDAO query and returns them in database
 * order. A Builder collects the placeholder options and resolves a string resource into the
 * no-selection display name before it constructs the loader.
 */
package de.dorvibex.mm.data.loaders;

import android.content.Context;

import de.dorvibex.mm.R;
import de.dorvibex.mm.core.AppState;
import de.dorvibex.mm.data.models.Attribute;
import de.dorvibex.mm.data.models.AttributeDao;

import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

/**
 * Because the constructor is protected, code outside this package and its subclasses creates the
 * loader through the Builder.
 */
public class AttributeListLoader extends BaseListLoader<Attribute> {
    final private boolean includeNoSelection;
    final private boolean includeMultiSelectItems;
    final private String noSelectionDisplayName;
    final private String diverseSelectionDisplayName;

    protected AttributeListLoader(Context context, final boolean includeNoSelection, final String noSelectionDisplayName, final boolean includeMultiSelectItems) {
        super(context);
        this.noSelectionDisplayName = noSelectionDisplayName;
        this.includeNoSelection = includeNoSelection;
        this.includeMultiSelectItems = includeMultiSelectItems;
        // The diverse label is read from resources once, at construction.
        this.diverseSelectionDisplayName = context.getString(R.string.fault_entry_diverse_label);
    }

    @Override
    public List<Attribute> loadInBackground() {
        final AttributeDao attributeDao = AppState.getInstance().getDaoSession().getAttributeDao();
        QueryBuilder<Attribute> queryBuilder = attributeDao.queryBuilder();
        // There is no where clause, so attributes of all projects and groups are returned, and no
        // placeholder entries are added.
        return queryBuilder.list();
    }

    public static class Builder {
        private boolean includeNoSelection;
        private boolean includeMultiSelectItems;
        private String noSelectionDisplayName;
        private int noSelectionDisplayNameResId;

        public AttributeListLoader build(Context context) {
            // A resource id above 0 overrides a name set by string, whatever the call order.
            if (noSelectionDisplayNameResId > 0) {
                noSelectionDisplayName = context.getString(noSelectionDisplayNameResId);
            }

            return new AttributeListLoader(context, includeNoSelection, noSelectionDisplayName, includeMultiSelectItems);
        }

        public Builder includeMultiSelectItems() {
            includeMultiSelectItems = true;
            return this;
        }

        public Builder includeNoSelection() {
            includeNoSelection = true;
            return this;
        }

        /**
         * Both name setters also turn on includeNoSelection.
         */
        public Builder noSelectionDisplayName(final int resId) {
            this.includeNoSelection = true;
            this.noSelectionDisplayNameResId = resId;
            return this;
        }

        public Builder noSelectionDisplayName(final String noSelectionDisplayName) {
            this.includeNoSelection = true;
            this.noSelectionDisplayName = noSelectionDisplayName;
            return this;
        }
    }
}
