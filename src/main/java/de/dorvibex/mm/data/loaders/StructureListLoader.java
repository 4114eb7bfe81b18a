package de.dorvibex.mm.data.loaders;

import android.content.Context;

import com.google.common.base.Objects;
import com.squareup.otto.Subscribe;

import de.dorvibex.mm.core.AppState;
import de.dorvibex.mm.core.events.ProjectSelectedChangedEvent;
import de.dorvibex.mm.core.events.StructureListRefreshRequestedEvent;
import de.dorvibex.mm.core.events.StructureListSelectionChangedEvent;
import de.dorvibex.mm.data.models.Project;
import de.dorvibex.mm.data.models.Structure;
import de.dorvibex.mm.data.models.StructureDao;
import de.dorvibex.mm.util.Logging;

import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Loads the structure items of one level of the current project
 */
public class StructureListLoader extends BaseListLoader<Structure> {
	private static final Logger LOG = LoggerFactory.getLogger(StructureListLoader.class);

	/**
	 * Stays 0 until the first load sets it, and is compared with the session project on every
	 * load.
	 */
	private int currentLevel;
	private long projectId;
	/**
	 * null loads every structure of the current level, whatever its parent.
	 */
	private Long parentId;

	/**
	 * Creates a new loader based on the parameters set by this builder object
	 *
	 * @param context Context requesting the loader
	 */
	private StructureListLoader(final Context context, final int level, final Long parent) {
		super(context);

		this.currentLevel = level;
		this.parentId = parent;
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
	public List<Structure> loadInBackground() {
		// do we have a project selected?
		Project project = AppState.getInstance().getSession().getProject();
		if (project == null) {
			return null;
		}

		// project changed, we are officially stale ;-)
		if (!project.getId().equals(projectId)) {
			projectId = project.getId();
		}

		// do we need to load root structure elements?
		StructureDao dao = AppState.getInstance().getDaoSession().getStructureDao();
		// Level 0 means the level is not yet known: it is derived from the structure with the
		// smallest Lft, taken as the root.
		if (currentLevel == 0) {
			Structure rootStructure = dao.queryBuilder()
												 .where(StructureDao.Properties.ProjectId.eq(projectId))
												 .orderAsc(StructureDao.Properties.Lft)
												 .limit(1)
												 .unique();
			// unique returns null when the project has no structures; that delivers null as well.
			if (rootStructure == null) {
				return null;
			}
			currentLevel = rootStructure.getLevel();

			// do we have children? if no skip this
			long childrenCount = dao.queryBuilder()
											.where(StructureDao.Properties.ProjectId.eq(projectId))
											.where(StructureDao.Properties.Level.eq(currentLevel + 1))
											.count();

			// A project whose root has no children delivers null, the same as having no project.
			if (childrenCount <= 0) {
				return null;
			}

			// the root has children, so start with the level below it
			currentLevel++;
		}

		// do we only want children of a specific structure?
		QueryBuilder<Structure> queryBuilder = dao.queryBuilder()
						.where(StructureDao.Properties.ProjectId.eq(projectId))
						.where(StructureDao.Properties.Level.eq(currentLevel));

		List<Structure> data;
		if (parentId != null) {
			// Sorting by Lft keeps tree order; MmId breaks ties so the order stays stable.
			data = queryBuilder.where(StructureDao.Properties.ParentId.eq(parentId))
							.orderAsc(StructureDao.Properties.Lft)
							.orderAsc(StructureDao.Properties.MmId)
							.list();
		} else {
			// we should not need this, but it will e.g. be null in the root node
			data = queryBuilder.orderAsc(StructureDao.Properties.Lft)
							.orderAsc(StructureDao.Properties.MmId)
							.list();
		}

		Logging.INSTANCE.debug(LOG, "{} returning {} structure items", getId(), data.size());

		return data;
	}

	@Subscribe
	public void onProjectSelected(final ProjectSelectedChangedEvent event) {
		if(event.project == null){
			// -1 stands for no project; the next load still reads the project from the session.
			projectId = -1;
			onContentChanged();
			return;
		}

		long newProjectId = event.project.getId();
		if(newProjectId == projectId){
			return;
		}

		projectId = newProjectId;
		// Resetting to level 0 makes the next load find the root of the new project again.
		currentLevel = 0;
		parentId = null;
		onContentChanged();
	}

	@Subscribe
	public void onStructureListRefreshRequested(StructureListRefreshRequestedEvent event) {
		onContentChanged();
	}

	@Subscribe
	public void onStructureListSelectionChanged(StructureListSelectionChangedEvent event) {
		Long newParentId = event.parent != null ? event.parent.getId() : null;
		// Events that repeat the current level and parent are ignored, so no reload happens.
		boolean changed = currentLevel != event.level || !Objects.equal(parentId, newParentId);
		if(!changed){
			return;
		}

		currentLevel = event.level;
		if(event.parent != null) {
			parentId = event.parent.getId();
		} else {
			parentId = null;
		}

		onContentChanged();
	}


	/**
	 * Builder for the structure list loader
	 */
	public static class Builder {
		private int level;
		private Long parentId;

		public Builder() {
		}

		/**
		 * Creates a new loader based on the parameters set by this builder object
		 *
		 * @param context Context requesting the loader
		 */
		public StructureListLoader build(final Context context) {
			StructureListLoader loader = new StructureListLoader(context, level, parentId);
			return loader;
		}

		public Builder level(final int level) {
			this.level = level;
			return this;
		}

		/**
		 * Takes only the id, so a null structure throws here.
		 */
		public Builder parent(final Structure structure) {
			this.parentId = structure.getId();
			return this;
		}

		public Builder parent(final long parentId) {
			this.parentId = parentId;
			return this;
		}
	}
}
