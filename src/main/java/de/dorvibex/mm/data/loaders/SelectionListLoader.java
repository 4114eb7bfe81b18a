package de.dorvibex.mm.data.loaders;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.google.common.collect.ComparisonChain;
import com.squareup.otto.Subscribe;

import de.dorvibex.mm.R;
import de.dorvibex.mm.core.AppState;
import de.dorvibex.mm.core.events.SelectionFilterChangedEvent;
import de.dorvibex.mm.data.IDeletableEntity;
import de.dorvibex.mm.data.IHasDisplayName;
import de.dorvibex.mm.data.IIdEntity;
import de.dorvibex.mm.data.IRemovableEntity;
import de.dorvibex.mm.data.controllers.DataGenericController;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Common list loader that loads data from a given array of ids
 */
public class SelectionListLoader<T extends IHasDisplayName & IIdEntity> extends BaseListLoader<SelectionListLoader.SelectionListItem> {
	private String filter;
	private Handler handler = new Handler();
	/**
	 * Fixed at construction; filtering happens in memory on the loaded entities, not by changing
	 * the ids.
	 */
	private final Collection<Long> ids;
	private final Class<T> clazz;

	/**
	 * Creates a new loader for the given entity class and ids
	 *
	 * @param context Context requesting the loader
	 */
	public SelectionListLoader(final Context context, final Class<T> clazz, final long[] ids) {
		super(context);
		this.clazz = clazz;

		// convert long[] to Collection<Long>
		List<Long> l = new ArrayList<>();
		// A null array throws here, so the builder must have setIds called before build.
		for (long id : ids) {
			l.add(id);
		}
		this.ids = l;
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
	public List<SelectionListItem> loadInBackground() {
		List<T> entries = DataGenericController.loadAll(AppState.getInstance().getDaoSession(), clazz, ids);

		// The text filter is case-insensitive and matches anywhere in the display name; an empty
		// or null filter keeps every entry.
		if (filter != null && filter.length() > 0) {
			List<T> filteredEntries = new ArrayList<>();
			for (T entry : entries) {
				String value = entry.getDisplayName();
				// A null display name would throw here, so every loaded entity must have one.
				if (value.toLowerCase().contains(filter.toLowerCase())) {
					filteredEntries.add(entry);
				}
			}
			entries = filteredEntries;
		}

		List<SelectionListItem> mappedEntries = new ArrayList<>();
		for (T entry : entries) {
			String displayName = entry.getDisplayName();
			// Entities without deletion flags count as active and not deleted, so they sort with
			// the normal entries.
			boolean isActive = true;
			boolean isDeleted = false;
			if (entry instanceof IDeletableEntity) {
				isActive = ((IDeletableEntity) entry).getIsActive();
				isDeleted = ((IDeletableEntity) entry).getIsDeleted();

				// The inactive and deleted markers are appended to the displayed name, and sorting
				// by name below uses the marked text.
				if (!isActive) {
					displayName += " " + getContext().getString(R.string.fault_entry_inactive_item);
				}

				if (isDeleted) {
					displayName += " " + getContext().getString(R.string.fault_entry_deleted_item);
				}
			}

			// The removed flag is only carried along; it does not affect filtering or sort order
			// here.
			boolean isRemoved = false;
			if(entry instanceof IRemovableEntity) {
				isRemoved = ((IRemovableEntity) entry).getIsRemoved();
			}

			mappedEntries.add(new SelectionListItem(entry.getId(), displayName, isRemoved, isDeleted, isActive));
		}


		// sort entries: non-deleted first, then active ones, then by display name
		Collections.sort(mappedEntries, new Comparator<SelectionListItem>() {
			@Override
			public int compare(SelectionListItem lhs, SelectionListItem rhs) {
				// Deleted entries go last and inactive ones after active ones; e.g. active "B",
				// inactive "A", deleted "C" sort as B, A, C.
				return ComparisonChain.start()
								.compareFalseFirst(lhs.isDeleted, rhs.isDeleted)
								.compareTrueFirst(lhs.isActive, rhs.isActive)
								.compare(lhs.displayName, rhs.displayName)
								.result();
			}
		});

		data = mappedEntries;
		return data;
	}

	@Subscribe
	public void onSelectionFilterChanged(SelectionFilterChangedEvent event) {
		// Setting the field before posting makes earlier pending throttles stale, so only the last
		// typed value reloads.
		filter = event.filter;

		// this will wait for 500ms and then issue a new filter request (unless it was canceled because a new
		// filter request comes in)
		handler.postDelayed(new FilterThrottle(event.filter), 500);
	}


	// helper class for the list item to display based on the collection of IDs
	public static class SelectionListItem implements IIdEntity, IHasDisplayName, IRemovableEntity, IDeletableEntity {
		private Long id;
		private String displayName;
		private boolean isRemoved;
		private boolean isDeleted;
		private boolean isActive;

		/**
		 * Creates a new selection list item with the given parameters
		 *
		 * @param id          Item ID
		 * @param displayName Display name
		 * @param isRemoved   Is the entry marked as removed
		 * @param isDeleted   Is the entry marked as deleted --> sorted to the end of the list
		 * @param isActive    Is the entry marked as active --> inactive ones are sorted after active ones
		 */
		public SelectionListItem(final Long id, final String displayName, final boolean isRemoved, final boolean isDeleted, final boolean isActive) {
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
		public void setDisplayName(final String displayName) {
			this.displayName = displayName;
		}

		@Override
		public Long getId() {
			return this.id;
		}

		@Override
		public boolean getIsActive() {
			return isActive;
		}

		@Override
		public boolean getIsDeleted() {
			return isDeleted;
		}

		@Override
		public boolean getIsRemoved() {
			return isRemoved;
		}
	}


	/**
	 * Debounce runnable; it reloads only if the filter still equals the value captured when it was
	 * posted.
	 */
	private class FilterThrottle implements Runnable {
		private final String currentFilter;

		public FilterThrottle(final String currentFilter) {
			this.currentFilter = currentFilter;
		}

		@Override
		public void run() {
			// if our filter request is not stale, issue the refresh (this could have happened because the user typed new letters or
			// paused his typing for the timeout duration
			if (TextUtils.equals(filter, currentFilter)) {
				onContentChanged();
			}
		}
	}


	/**
	 * Builder for the selection list loader
	 */
	public static class Builder<T extends IHasDisplayName & IIdEntity> {
		private Class<T> clazz;
		private long[] ids;

		public Builder() {
		}

		/**
		 * Creates a new loader based on the parameters set by this builder object
		 *
		 * @param context Context requesting the loader
		 */
		public SelectionListLoader<T> build(final Context context) {
			// clazz and ids are passed as set; a builder without setIds fails in the loader
			// constructor.
			SelectionListLoader<T> loader = new SelectionListLoader<>(context, clazz, ids);
			return loader;
		}

		public Builder<T> setClass(final Class<T> clazz) {
			this.clazz = clazz;
			return this;
		}

		public Builder<T> setIds(final long[] ids) {
			this.ids = ids;
			return this;
		}
	}
}
