package de.dorvibex.mm.data.controllers;

import android.content.res.Resources;

import com.google.common.base.Objects;

import de.dorvibex.mm.R;
import de.dorvibex.mm.api.models.ApiPool;
import de.dorvibex.mm.core.AppState;
import de.dorvibex.mm.core.events.GeneralNotificationReceivedEvent;
import de.dorvibex.mm.data.models.DaoSession;
import de.dorvibex.mm.data.models.Fault;
import de.dorvibex.mm.data.models.Pool;
import de.dorvibex.mm.data.models.PoolDao;
import de.dorvibex.mm.data.models.PoolFault;
import de.dorvibex.mm.data.models.PoolFaultDao;
import de.dorvibex.mm.data.models.Project;
import de.dorvibex.mm.services.FilterService;
import de.dorvibex.mm.services.PoolFilterItem;
import de.dorvibex.mm.ui.controllers.MainActivityController;
import de.dorvibex.mm.util.Logging;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;

import org.greenrobot.greendao.query.QueryBuilder;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DataPoolController {
	private static final Logger	LOG	= LoggerFactory.getLogger(DataPoolController.class);
	
	/**
	 * Create a new pool with default name and comment
	 *
	 * @param appState App State Instance.
	 *
	 * @return Pool object or null if there is no project in the session.
	 */
	public static Pool createPool(final AppState appState) {
		Logging.INSTANCE.debug(LOG, "Creating new pool with default name");
		final Project project = appState.getSession().getProject();
		
		if (project == null) {
			// we currently have no project?!
			Logging.INSTANCE.warn(LOG, "No project in session. Returning null pool");
			return null;
		}

		// get current time
		final Date today = new Date();
		final DateFormat dateFormat = DateFormat
				.getDateInstance(DateFormat.SHORT, Locale
						.getDefault());
		final DateFormat timeFormat = DateFormat
				.getTimeInstance(DateFormat.MEDIUM, Locale
						.getDefault());
		final String todaysDate = dateFormat.format(today);
		final String todaysTime = timeFormat.format(today);

		final Resources resources = appState.getApplicationContext()
				.getResources();
		
		// create default name
		final String defaultName = resources.getString(
				R.string.pool_default_name, todaysDate);
		Logging.INSTANCE.debug(LOG, "Created Pool name {}", defaultName);
		
		Pool pool = new Pool();
		pool.setProjectId(project.getId());
		pool.setProject(project);
		pool.setName(defaultName);
		pool.setComment(resources.getString(R.string.pool_default_comment,
				todaysTime));
		pool.setIsPublic(false);
		
		return pool;
	}

	/**
	 * Create a new pool assignment if one doesn't
	 * currently exist.
	 *
	 * @param appState App State Instance.
	 * @param pool Pool object.
	 * @param fault Fault object.
	 */
	public static void createPoolAssignment(final AppState appState, Pool pool, final Fault fault) {
		if (fault == null || fault.getId()==null) {
			Logging.INSTANCE.warn(LOG, "Can't create Pool assignment without Pool and Fault");
			return;
		}
		
		// a pool that was never saved has a null id and falls back to the default pool as well.
		if (pool == null || pool.getId() == null || pool.getId() <= 0) {
			// default pool?
			pool = MainActivityController.createAndSetDefaultPool(appState);
		}
		
		if (pool == null) {
			return;
		}
		
		// final pool variable, used in the transaction lambda.
		final Pool finalPool = pool;

		// Runs as one transaction so the existence check and the insert happen together.
		appState.getDaoSession().runInTx(() -> {
            // nothing to do if the assignment already exists
            PoolFault poolFault = appState.getDaoSession().getPoolFaultDao().queryBuilder()
                    .where(PoolFaultDao.Properties.PoolId.eq(finalPool.getId()))
                    .where(PoolFaultDao.Properties.FaultId.eq(fault.getId()))
                    .unique();
            if (poolFault != null) {
                return;
            }

            Logging.INSTANCE.debug(LOG, "Saving PoolFault for Pool={} Fault={}", finalPool.getId(), fault.getId());
            PoolFault poolFault1 = new PoolFault();

            // check if fault exists
            final DaoSession daoSession = appState.getDaoSession();
            // The fault is reloaded because the passed object may refer to a row deleted in the
            // meantime.
            Fault fault1 = daoSession.getFaultDao().load(fault.getId());
            if (fault1 == null) {
                Logging.INSTANCE.error(LOG, "Tried to load Fault with id {} but it doesn't exist any more!", fault.getId());
                // fault no longer exists, return
                return;
            }

            // check if pool exists
            Pool pool1 = daoSession.getPoolDao().load(finalPool.getId());
            // If the pool was deleted meanwhile, a default pool takes its place, and the user is
            // told after a delay.
            if (pool1 == null) {
                pool1 = MainActivityController.createAndSetDefaultPool(appState);
                if (pool1 == null) {
                    Logging.INSTANCE.error(LOG, "Failed to create Default Pool!");
                    // unable to create pool, return
                    return;
                }
                // send delayed notification
                String notificationText = appState.getApplicationContext().getResources().getString(R.string.pool_new_default_created_notification, pool1.getName());
                AppState.getInstance().getEventBus().postDelayed(GeneralNotificationReceivedEvent.info(notificationText));
            }

            // The target pool is registered with the filter service so its faults can be filtered
            // on.
            FilterService.getInstance().addFilterItem(new PoolFilterItem(pool1));

            // add new Pool fault
            poolFault1.setFaultId(fault1.getId());
            poolFault1.setPoolId(pool1.getId());
            appState.getDaoSession().insert(poolFault1);
        });

	}
	
	public static void deletePool(AppState appState, Pool pool) {
		deletePool(appState, pool, false);
	}
	
	public static void deletePool(final AppState appState, Pool pool, final boolean deleteFaults) {
		if (pool==null) {
			// TODO: Log the fact that this shouldnt happen
			return;
		}
		DaoSession daoSession = appState.getDaoSession();
		daoSession.runInTx(() -> {
		    // Loaded before the faults are deleted, so the PoolFault rows can still be removed in
		    // bulk afterwards.
		    List<PoolFault> faults = daoSession.getPoolFaultDao().queryBuilder().where(PoolFaultDao.Properties.PoolId.eq(pool.getId())).list();
		    if (deleteFaults) {
				// delete faults
				for (PoolFault entry : faults) {
					Fault fault = entry.getFault();
					
					// only delete fault if not assigned to other pools
					long poolMembershipCount = daoSession.getPoolFaultDao().queryBuilder()
							.where(PoolFaultDao.Properties.FaultId.eq(fault.getId()))
							.count();
					
					// A count above 1 means another pool still holds the fault, so it is kept;
					// only faults that belong to this pool alone are deleted.
					if (poolMembershipCount > 1) {
						// cancel
						continue;
					}
					DataFaultController.deleteFault(appState, fault);
				}
			}
			
			// delete pool faults
			daoSession.getPoolFaultDao().deleteInTx(faults);
			
			// check if pool is in session
			Pool sessionPool = appState.getSession().getPool();
			if (sessionPool != null && Objects.equal(sessionPool.getId(), pool.getId())) {
				// clear pool from session
				appState.getSession().setPool(null);
			}
			
			// Server pools (mmId not 0) keep their row and only lose their assignments; the next
			// sync decides what happens to them.
			if (pool.getMmId() == 0) {
				// only delete local pools
				daoSession.delete(pool);
			}
		});
	}
	
	@SuppressWarnings("unused")
	public static void deletePool(final AppState appState, final long id) {
		Pool pool = appState.getDaoSession().getPoolDao().load(id);
		deletePool(appState, pool, false);
	}
	
	@SuppressWarnings("unused")
	public static void deletePoolAndFaults(final AppState appState, final long id) {
		Pool pool = appState.getDaoSession().getPoolDao().load(id);
		deletePool(appState, pool, true);
	}
	
	public static void deletePoolAndFaults(final AppState appState, Pool pool) {
		deletePool(appState, pool, true);
    }

	/**
	 * Get this Pool faults
	 *
	 * @param appState App State Instance.
	 * @param pool Pool Entity.
	 *
	 * @return Pool Faults or null if Empty/Pool-All.
	 */
	public static HashSet<Long> getPoolFaults(AppState appState, Pool pool) {
		HashSet<Long> poolFaults = null;
		// only query pool faults if it is not an "empty" or "All" pool
		if (pool != null && pool.getId() != -2) {
			// create new set to store these faults in
			poolFaults = new HashSet<>();
			final List<PoolFault> poolFaultList = appState.getDaoSession()
					.getPoolFaultDao().queryBuilder()
					.where(PoolFaultDao.Properties.PoolId.eq(pool.getId()))
					.list();
			for (final PoolFault poolFault : poolFaultList) {
				// add this fault ID to this pool-query set
				poolFaults.add(poolFault.getFaultId());
			}
		}
		return poolFaults;
	}

	/**
	 * Returns the Project Pool count.
	 *
	 * @param appState App State Instance.
	 *
	 * @return long value.
	 */
	public static long getProjectPoolCount(AppState appState) {
		Project activeProject = appState.getSession().getProject();
		
		if (activeProject == null) {
			// without an active project there are no pools, as all pools are assigned to a project
			return 0;
		}

		// Count Local Pools
		QueryBuilder<Pool> localPoolsQuery = AppState.getInstance().getDaoSession().getPoolDao().queryBuilder()
				.where(PoolDao.Properties.ProjectId.eq(activeProject.getId()))
                .where(PoolDao.Properties.MmId.eq(0));

		// Count MM Pools
		QueryBuilder<Pool> mmPoolsQuery = AppState.getInstance().getDaoSession().getPoolDao().queryBuilder()
				.where(PoolDao.Properties.ProjectId.eq(activeProject.getId()))
                .where(PoolDao.Properties.MmId.notEq(0));

		// Join the query with PoolFault table
		mmPoolsQuery.join(PoolFault.class, PoolFaultDao.Properties.PoolId);

		return localPoolsQuery.count() + mmPoolsQuery.distinct().list().size();
	}

	public static boolean processData(final AppState appState, final Long projectId, final List<ApiPool> savedApiPoolList) {
	    // Null means no pool data was delivered, so stored pools stay; an empty list deletes every
	    // server pool of the project.
	    if (savedApiPoolList == null) {
	        return true;
        }

        final PoolDao poolDao = appState.getDaoSession().getPoolDao();

		// load existing data to know which items to delete from db
		List<Pool> dbPools = poolDao.queryBuilder()
				.where(PoolDao.Properties.ProjectId.eq(projectId))
                .where(PoolDao.Properties.MmId.notEq(0))
				.list();
		
		// store objects to insert/update them in one round
		final List<Pool> processedObjects = new ArrayList<>();
		
		for (ApiPool item : savedApiPoolList) {
			Pool newItem;
			Pool existingWithId = poolDao.queryBuilder()
					.where(PoolDao.Properties.ProjectId.eq(projectId))
					.where(PoolDao.Properties.MmId.eq(item.id))
					.unique();
			// Reusing the loaded entity keeps its id, so greenDAO updates the row rather than
			// inserting a duplicate.
			if (existingWithId != null) {
				// item already exists, have to use old object so greendao knows it's an update...

				// remove from "to remove" list
				for (int i = 0; i < dbPools.size(); i++) {
					if (Objects.equal(dbPools.get(i).getId(), existingWithId.getId())) {
						dbPools.remove(i);
						break;
					}
				}
				newItem = existingWithId;
			} else {
				// new item, so we create a new object
				newItem = new Pool();
				newItem.setProjectId(projectId);
				newItem.setMmId(item.id);
			}
			newItem.setName(item.name);
			newItem.setComment(item.comment);
			newItem.setIsPublic(item.isPublic);
			processedObjects.add(newItem);
		}
		
		// update/insert
		appState.getDaoSession().runInTx(() -> {
            for (Pool item : processedObjects) {
                // A null id marks an entity that was never stored.
                if (item.getId() == null) {
                    // this one is new, insert
                    poolDao.insert(item);
                } else {
                    poolDao.update(item);
                }
            }
        });
		
		// delete
		poolDao.deleteInTx(dbPools);
		
		return true;
	}

}
