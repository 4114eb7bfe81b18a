package de.dorvibex.mm.data.loaders;

import android.content.Context;

import com.squareup.otto.Subscribe;

import de.dorvibex.mm.core.AppState;
import de.dorvibex.mm.core.constants.Defaults;
import de.dorvibex.mm.core.events.StatusFilterChangedEvent;
import de.dorvibex.mm.data.models.Project;
import de.dorvibex.mm.data.models.Status;
import de.dorvibex.mm.data.models.StatusDao;

import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

/**
 * Loads the status meta data
 */
public class StatusListLoader extends BaseListLoader<Status> {
	private final boolean onlyUserAllowed;
	private final boolean includeNoSelection;
	private final String noSelectionDisplayName;
	private final boolean includeRemoved;
	/**
	 * Not final, because filter events replace it after construction.
	 */
	private int viewPoint;

	/**
	 * Creates a new loader based on the parameters set by this builder object
	 *
	 * @param context      Context requesting the loader
	 * @param userAllowed  Return only statuses that the user is allowed to set or show all statuses
	 * @param viewPoint    Filter for statuses that have a specific viewpoint
	 * @param removedItems Include removed status items
	 */
	private StatusListLoader(final Context context,
	                         final boolean includeNoSelection, final String noSelectionDisplayName,
	                         final boolean userAllowed, final int viewPoint, final boolean removedItems) {
		super(context);
		this.includeNoSelection = includeNoSelection;
		this.noSelectionDisplayName = noSelectionDisplayName;
		this.onlyUserAllowed = userAllowed;
		this.viewPoint = viewPoint;
		this.includeRemoved = removedItems;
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
	public List<Status> loadInBackground() {
		Project project = AppState.getInstance().getSession().getProject();
		if (project == null) {
			return null;
		}

		QueryBuilder<Status> queryBuilder = AppState.getInstance().getDaoSession().getStatusDao().queryBuilder()
						.where(StatusDao.Properties.ProjectId.eq(project.getId()));

		// apply userallowed filter
		if (onlyUserAllowed) {
			queryBuilder = queryBuilder.where(StatusDao.Properties.IsAllowed.eq(true));
		}

		// apply view point filter
		if (viewPoint > 0) {
			queryBuilder = queryBuilder.where(StatusDao.Properties.ViewPoint.eq(viewPoint));
		}

		// filter out removed status entries unless we want to include them
		if (!includeRemoved) {
			queryBuilder = queryBuilder.where(StatusDao.Properties.IsRemoved.eq(false));
		}

		List<Status> result = queryBuilder.orderAsc(StatusDao.Properties.DisplayName).list();

		// The no selection entry is only added when real statuses exist, so an empty result stays
		// empty.
		if (includeNoSelection && result.size() > 0) {
			// Id -1 marks the placeholder, which is never stored; consumers must tell it apart
			// from real statuses by this id.
			Status noStatus = new Status(Defaults.NO_SELECTION_ID);
			noStatus.setDisplayName(noSelectionDisplayName);
			result.add(0, noStatus);
		}

		return result;
	}

	@Subscribe
	public void onStatusFilterChanged(StatusFilterChangedEvent event) {
		// Any viewpoint from the event replaces the builder value, and a value of 0 or below
		// removes the filter.
		viewPoint = event.viewPoint;
		onContentChanged();
	}

	/**
	 * Builder for the status list loader
	 */
	public static final class Builder {
		private boolean onlyAssignedItems;
		private boolean userOnly = false;
		private boolean includeNoSelection;
		private String noSelectionDisplayName;
		private int noSelectionDisplayNameResId;
		private boolean includeRemoved = false;
		private int viewPoint = -1;

		public Builder() {
		}

		/**
		 * Creates a new loader based on the parameters set by this builder object
		 *
		 * @param context Context requesting the loader
		 */
		public StatusListLoader build(final Context context) {
			// A resource id overrides a display name set as text, and it is resolved once at build
			// time with the given context.
			if (noSelectionDisplayNameResId > 0) {
				noSelectionDisplayName = context.getString(noSelectionDisplayNameResId);
			}
			StatusListLoader loader = new StatusListLoader(context,
							includeNoSelection, noSelectionDisplayName,
							userOnly, viewPoint, includeRemoved);
			return loader;
		}

		public Builder includeNoSelection() {
			this.includeNoSelection = true;
			return this;
		}

		public Builder includeRemoved(final boolean removedItems) {
			this.includeRemoved = removedItems;
			return this;
		}

		public Builder noSelectionDisplayName(final String displayName) {
			// Setting a display name also turns on the no selection entry.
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
		 * Marks the builder for assigned items only; this currently has no effect on the loaded items
		 */
		public Builder onlyAssignedItems() {
			onlyAssignedItems = true;
			return this;
		}

		/**
		 * Get only status items that the current user is allowed to use
		 */
		public Builder onlyUserStatus() {
			userOnly = true;
			return this;
		}

		/**
		 * Get only status items that have the given viewpoint set
		 */
		public Builder viewPoint(final int viewPoint) {
			this.viewPoint = viewPoint;
			return this;
		}
	}
}
