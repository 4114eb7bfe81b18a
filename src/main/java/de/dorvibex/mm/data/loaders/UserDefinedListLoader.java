package de.dorvibex.mm.data.loaders;

import android.content.Context;

import com.squareup.otto.Subscribe;

import de.dorvibex.mm.R;
import de.dorvibex.mm.core.AppState;
import de.dorvibex.mm.core.constants.Defaults;
import de.dorvibex.mm.core.events.ProjectSelectedChangedEvent;
import de.dorvibex.mm.data.models.FaultDao;
import de.dorvibex.mm.data.models.Project;
import de.dorvibex.mm.data.models.UserDefined;
import de.dorvibex.mm.data.models.UserDefinedDao;

import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

/**
 * Loads the user defined items of one type for the current project, optionally with placeholder
 * entries at the top.
 */
public class UserDefinedListLoader extends BaseListLoader<UserDefined> {
	private final boolean onlyAssignedItems;
	/**
	 * Taken from the session at construction and 0 if no project is active then; later project
	 * events replace it.
	 */
	private long projectId;
	private final int userDefinedType;
	private final boolean includeMultiSelectItems;
	private final String diverseSelectionDisplayName;
	private final boolean includeNoSelection;
	private final String noSelectionDisplayName;

	/**
	 * Creates a new loader based on the parameters set by this builder object
	 *
	 * @param context             Context requesting the loader
	 * @param userDefinedType     type of user defined items to select from
	 * @param includeNoSelection  add a no selection item for deleting the user defined assignment
	 * @param noSelectionText     text to display for no selection item
	 * @param onlyAssignedItems   only return user defined items that are assigned to any fault entries
	 * @param includeMultiSelects Include diverse selections
	 */
	public UserDefinedListLoader(final Context context, final int userDefinedType, final boolean includeNoSelection, final String noSelectionText,
	                             final boolean onlyAssignedItems, final boolean includeMultiSelects) {
		super(context);
		this.userDefinedType = userDefinedType;
		this.includeNoSelection = includeNoSelection;
		this.includeMultiSelectItems = includeMultiSelects;
		this.noSelectionDisplayName = noSelectionText;
		// Resolved once here because this text is always needed for the multi select entry.
		this.diverseSelectionDisplayName = context.getString(R.string.fault_entry_diverse_label);
		this.onlyAssignedItems = onlyAssignedItems;
		Project activeProject = AppState.getInstance().getSession().getProject();
		if (activeProject != null) {
			projectId = activeProject.getId();
		}
	}

	/**
	 * Called on a worker thread to perform the actual load and to return
	 * the result of the load operation.
	 * <p/>
	 * Implementations should not deliver the result directly, but should return them from
	 * this method, which will eventually end up calling {@link #deliverResult} on the UI thread.
	 *
	 * @return The result of the load operation.
	 */
	@Override
	public List<UserDefined> loadInBackground() {
		// T is the alias the query builder gives this table, which the raw EXISTS clauses below
		// refer to.
		QueryBuilder<UserDefined> builder = AppState.getInstance().getDaoSession().getUserDefinedDao().queryBuilder()
						.where(UserDefinedDao.Properties.ProjectId.eq(projectId))
						.where(UserDefinedDao.Properties.Type.eq(userDefinedType))
						// do not show entries marked for removal
						.where(UserDefinedDao.Properties.IsRemoved.eq(false));

		if (onlyAssignedItems) {
			// Keeps only items referenced by at least one fault in the matching column.
			final String assignedUserDefined1Sql = "EXISTS (SELECT ftemp._id FROM faults ftemp WHERE ftemp." +
							FaultDao.Properties.UserDefined1Id.columnName + " = T._id)";
			// Each subquery uses the fault column that matches its user defined type.
			final String assignedUserDefined2Sql = "EXISTS (SELECT ftemp._id FROM faults ftemp WHERE ftemp." +
							FaultDao.Properties.UserDefined2Id.columnName + " = T._id)";

			// Types other than 1 and 2 add no assignment filter even when onlyAssignedItems is
			// set.
			switch (userDefinedType) {
				case 1:
					builder = builder.where(new WhereCondition.StringCondition(assignedUserDefined1Sql));
					break;
				case 2:
					builder = builder.where(new WhereCondition.StringCondition(assignedUserDefined2Sql));
					break;
			}
		}

		List<UserDefined> result = builder
						.orderAsc(UserDefinedDao.Properties.DisplayName).list();

		// should we add the "multi selections"?
		if (includeMultiSelectItems && result.size() > 0) {
			// The multi select entry is inserted first and then pushed to position 1 by the no
			// selection entry, so the order is -1, multi select, then the real items.
			UserDefined multiSelectItem = new UserDefined(-0x80000000L);
			multiSelectItem.setDisplayName(diverseSelectionDisplayName);
			result.add(0, multiSelectItem);

			// The multi select branch always adds this entry, even if includeNoSelection is false;
			// its name may then be null.
			UserDefined noSelectionItem = new UserDefined(Defaults.NO_SELECTION_ID);
			noSelectionItem.setDisplayName(noSelectionDisplayName);
			result.add(0, noSelectionItem);
		} else {
			// the multi select branch already adds the no selection item
			if (includeNoSelection && result.size() > 0) {
				UserDefined noSelectionItem = new UserDefined(Defaults.NO_SELECTION_ID);
				noSelectionItem.setDisplayName(noSelectionDisplayName);
				result.add(0, noSelectionItem);
			}
		}

		return result;
	}

	@Subscribe
	public void onProjectSelected(final ProjectSelectedChangedEvent event) {
		if(event.project == null){
			// -1 stands for no project; the next load then finds no items.
			projectId = -1;
			onContentChanged();
			return;
		}

		long newProjectId = event.project.getId();
		if(newProjectId != projectId){
			projectId = newProjectId;
			onContentChanged();
		}

	}

	/**
	 * Builder for the list loader
	 */
	public static class Builder {
		private boolean includeMultiSelectItems;
		private int userDefinedType;
		private boolean includeNoSelection;
		private String noSelectionDisplayName;
		private int noSelectionDisplayNameResId;
		private boolean onlyAssignedItems;

		public Builder() {
		}

		/**
		 * Creates a new loader based on the parameters set by this builder object
		 *
		 * @param context Context requesting the loader
		 */
		public UserDefinedListLoader build(final Context context) {
			// A resource id takes precedence over a text name and is resolved at build time.
			if (noSelectionDisplayNameResId > 0) {
				noSelectionDisplayName = context.getString(noSelectionDisplayNameResId);
			}
			return new UserDefinedListLoader(context, userDefinedType, includeNoSelection, noSelectionDisplayName, onlyAssignedItems, includeMultiSelectItems);
		}

		public Builder includeMultiSelectItems() {
			this.includeMultiSelectItems = true;
			return this;
		}

		public Builder includeNoSelection() {
			this.includeNoSelection = true;
			return this;
		}

		public Builder noSelectionDisplayName(final String displayName) {
			this.includeNoSelection = true;
			this.noSelectionDisplayName = displayName;
			return this;
		}

		public Builder noSelectionDisplayName(int resId) {
			this.includeNoSelection = true;
			this.noSelectionDisplayNameResId = resId;
			return this;
		}

		/**
		 * Only returns user defined items that are assigned to any fault entries
		 */
		public Builder onlyAssignedItems(){
			this.onlyAssignedItems = true;
			return this;
		}

		public Builder type(final int userDefinedType) {
			this.userDefinedType = userDefinedType;
			return this;
		}
	}
}
