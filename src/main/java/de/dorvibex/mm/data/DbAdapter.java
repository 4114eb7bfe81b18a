package de.dorvibex.mm.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import de.dorvibex.mm.util.Logging;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DbAdapter {

	private static final Logger LOG = LoggerFactory.getLogger(DbAdapter.class);

	private SQLiteOpenHelper dbHelper;

	public DbAdapter(Context ctx) {
		dbHelper = DbHelper.getInstance(ctx);
	}

	/**
	 * Opens the database for beginning of reading/writing.
	 * 
	 * @return a writable database, or a readable one if opening it for writing fails.
	 */
	public SQLiteDatabase open() {
		// Prefers a writable handle with foreign-key enforcement switched on. If opening for
		// writing throws, the error is logged and a readable handle is returned instead, so
		// callers must be prepared for read-only access.
		SQLiteDatabase mDb;
		try {
			mDb = dbHelper.getWritableDatabase();
			// Foreign-key enforcement is per connection, so it is issued on every open. It is
			// skipped when the handle is read-only.
			if (!mDb.isReadOnly())
				mDb.execSQL("PRAGMA foreign_keys = ON;");
		} catch (SQLiteException e) {
			Logging.INSTANCE.error(LOG,"SQLite exception", e);
			mDb = dbHelper.getReadableDatabase();
		}
		return mDb;
	}
}
