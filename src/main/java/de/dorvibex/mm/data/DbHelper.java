package de.dorvibex.mm.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import de.dorvibex.mm.data.models.DaoMaster;
import de.dorvibex.mm.util.Logging;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * This Helper is used to create and update the App's SQLite Database.
 */
final class DbHelper extends DaoMaster.OpenHelper {

	private static final Logger LOG = LoggerFactory.getLogger(DbHelper.class);

	private final Context context;

	private static DbHelper instance;

	private MigrationsSource migrations;

	/**
	 * Lazily creates one helper per process, always bound to the application context so no
	 * Activity context is retained. This is not synchronized, so concurrent first calls could each
	 * construct a helper.
	 */
	public static DbHelper getInstance(Context ctx) {

		if (instance == null) {
			MigrationsSource migrationsSource = new MigrationsSource();

			// use the application context as parameter
			instance = new DbHelper(ctx.getApplicationContext(), migrationsSource, "docmaMM", null,
					migrationsSource.getLastMigration());
		}
		return instance;
	}

	/**
	 * Creates either SQLite Database or opens an existing Database and
	 * executes Migrations (if any)
	 * 
	 * @param context
	 *            the Context
	 * @param migrations
	 *            all migrations which could be applied
	 * @param dbName
	 *            the Database name
	 * @param factory
	 *            a Cursor Factory
	 * @param version
	 *            the version of the last migration
	 */

	private DbHelper(Context context, MigrationsSource migrations, String dbName, SQLiteDatabase.CursorFactory factory,
			int version) {
		// The version and factory arguments are not passed on to the superclass. The schema
		// version therefore comes from DaoMaster.OpenHelper's own default, not from the last
		// migration.
		super(context, dbName, null);
		this.context = context;
		this.migrations = migrations;
	}


	/**
	 * Creates and initializes a new Database with the initial Migration
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {

		IMigration tmp;
		// Index 0 must hold the initial migration. If the list is empty, get(0) throws before this
		// null check runs.
		if (migrations.getMigrations().get(0) == null)
			throw new RuntimeException("Database migrations not setup correctly!");
		
		tmp = migrations.getMigrations().get(0);
		// A failing initial migration is logged and rethrown, so creation stops before the
		// upgrade pass.
		try {
			tmp.execute(context, db);
		} catch (Exception e) {
			Logging.INSTANCE.error(LOG,"Can't instantiate default Migration", e);
			throw new RuntimeException("Can't instantiate default Migration", e);
		}
		// Runs every migration with a version above 1 on top of the initial schema. The upper
		// bound only has to be at least 1 to pass the guard inside onUpgrade.
		onUpgrade(db, 1, 55000004);
	}

	/**
	 * Database Downgrade isn't supported
	 */
	@Override
	public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Only logs. The stored version is left as it is and no schema change is made.
		if (oldVersion > newVersion)
			Logging.INSTANCE.error(LOG,"Downgrading database from version {} to {} is not allowed.", oldVersion, newVersion);
	}

	/**
	 * Applies all existing upgrades on the current Database one after the other
	 */

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Migrations run in list order, so the list must be sorted by ascending version. Each one
		// runs in its own transaction, so a failure rolls back only that step and the exception
		// propagates to stop the remaining steps.
		for (IMigration m : migrations.getMigrations()) {
			if (m != null) {
				// newVersion is used only in this guard. Every migration newer than oldVersion is
				// applied, even one above newVersion.
				if(oldVersion <= newVersion && m.getVersion() > oldVersion) {
					try{
						db.beginTransaction();
						m.execute(context, db);
						db.setTransactionSuccessful();
					} finally {
						db.endTransaction();
					}
				}
			}
		}
	}
}
