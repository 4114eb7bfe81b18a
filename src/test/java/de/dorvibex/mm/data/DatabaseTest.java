package de.dorvibex.mm.data;

import android.app.Application;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import de.dorvibex.mm.data.models.Attachment;
import de.dorvibex.mm.data.models.DaoMaster;
import de.dorvibex.mm.data.models.DaoSession;
import de.dorvibex.mm.data.models.Project;
import de.dorvibex.mm.data.models.UsageCounter;
import de.dorvibex.mm.data.models.UsageCounterView;

/** The database as DbHelper builds it, and every DAO against it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class) // a plain application: these tests do not start the app
public class DatabaseTest {

	@Test
	public void openingRunsAllMigrationsToTheSchemaVersionWithForeignKeysOn() {
		SQLiteDatabase db = (SQLiteDatabase) TestDatabase.open().getDatabase().getRawDatabase();

		assertEquals(55000004, DaoMaster.SCHEMA_VERSION);
		// getVersion reads SQLite's user_version, which the open helper sets once all migrations
		// have run.
		assertEquals(DaoMaster.SCHEMA_VERSION, db.getVersion());
		// the last migration's column is there
		assertTrue(columns(db, "FAULTS").contains("UNIQUE_ID"));
		try (Cursor c = db.rawQuery("PRAGMA foreign_keys", null)) {
			assertTrue(c.moveToFirst());
			// 1 means this connection enforces foreign keys.
			assertEquals(1, c.getInt(0));
		}
	}

	/**
	 * Each table gets one row (parents first, so the foreign keys hold), written with a distinct
	 * value in every column and read back through load (readEntity) and refresh (readEntity into an
	 * instance); the view counts the usage counter row.
	 */
	@Test
	@SuppressWarnings({"rawtypes", "unchecked"})
	public void everyDaoWritesAndReadsBackAllItsColumns() throws Exception {
		DaoSession session = TestDatabase.open();
		SQLiteDatabase db = (SQLiteDatabase) session.getDatabase().getRawDatabase();

		// Each pass over pending inserts every table whose referenced tables are already filled
		// and leaves the others for a later pass.
		List<AbstractDao<?, ?>> pending = new ArrayList<>(session.getAllDaos());
		Set<String> filled = new HashSet<>();
		int rounds = 0;
		while (!pending.isEmpty()) {
			// Limit of 40 passes: tables still waiting by then never had all their referenced
			// tables filled.
			assertTrue("foreign keys form a cycle: " + pending, rounds++ < 40);
			for (Iterator<AbstractDao<?, ?>> it = pending.iterator(); it.hasNext(); ) {
				AbstractDao dao = it.next();
				if (dao.getPkProperty() == null) {
					it.remove(); // the view, read below
					continue;
				}
				String table = dao.getTablename().toUpperCase();
				// Upper-cased keys and values, matched against upper-cased column and table names.
				Map<String, String> parents = foreignKeys(db, table);
				if (!filled.containsAll(parents.values())) {
					continue;
				}
				Class<?> type = entityClass(dao);
				Object entity = type.getConstructor().newInstance();
				Map<Property, Object> values = new HashMap<>();
				for (Property p : dao.getProperties()) {
					if (p.primaryKey) {
						continue;
					}
					assertTrue(table + " lacks " + p.columnName, columns(db, table).contains(p.columnName.toUpperCase()));
					// Foreign key columns get 1, the key of every parent's single row, so the
					// references hold; other columns get distinct values.
					Object value = parents.containsKey(p.columnName.toUpperCase()) ? 1L : valueFor(p);
					values.put(p, value);
					// The setter is named from the property and takes its declared type, e.g.
					// property mmId gives setMmId with p.type.
					type.getMethod("set" + capitalized(p.name), p.type).invoke(entity, value);
				}
				long key = dao.insert(entity);
				// A table's first row gets key 1, which its child tables rely on through their
				// foreign key value 1.
				assertEquals(table, 1L, key);
				// Clears the identity scope, so load and refresh read the row from the database
				// instead of returning the cached instance.
				session.clear();

				Object loaded = dao.load(key);
				// Built with only the key, so refresh has to fill every other field from the row.
				Object refreshed = type.getConstructor(Long.class).newInstance(key);
				dao.refresh(refreshed);
				for (Map.Entry<Property, Object> e : values.entrySet()) {
					Method getter = type.getMethod("get" + capitalized(e.getKey().name));
					assertEquals(table + "." + e.getKey().columnName, e.getValue(), getter.invoke(loaded));
					assertEquals(table + "." + e.getKey().columnName, e.getValue(), getter.invoke(refreshed));
				}
				// Marked filled only after its row is checked, so child tables wait until then.
				filled.add(table);
				it.remove();
			}
		}

		// The loop inserted the usage counter row with key 1.
		UsageCounter counter = session.getUsageCounterDao().load(1L);
		List<UsageCounterView> view = session.getUsageCounterViewDao().loadAll();
		assertEquals(1, view.size());
		assertEquals(counter.getType(), view.get(0).getType());
		assertEquals(counter.getEntityId(), view.get(0).getEntityId());
		assertEquals(counter.getProjectId(), view.get(0).getProjectId());
		// The table holds one row, so the view counts 1.
		assertEquals(1, view.get(0).getCounter());

		// the deep loads callers use join their relations on the right columns
		session.clear();
		// Every table holds a single row with key 1, so each joined relation has id 1.
		Project project = session.getProjectDao().loadDeep(1L);
		assertEquals(Long.valueOf(1L), project.getUser().getId());
		assertEquals(Long.valueOf(1L), project.getPhase().getId());
		Attachment attachment = session.getAttachmentDao().loadDeep(1L);
		assertEquals(Long.valueOf(1L), attachment.getProject().getId());
	}

	private static Object valueFor(Property p) {
		// Offset by 100 so each column gets its own value: ordinal 3 gives 103, 103.5 or "v103",
		// or a Date 103 seconds after the epoch.
		int n = p.ordinal + 100;
		Class<?> t = p.type;
		if (t == Long.class || t == long.class) return (long) n;
		if (t == Integer.class || t == int.class) return n;
		// Only two values exist, so booleans alternate by ordinal instead.
		if (t == Boolean.class || t == boolean.class) return p.ordinal % 2 == 0;
		if (t == Double.class || t == double.class) return n + 0.5;
		if (t == Float.class || t == float.class) return n + 0.5f;
		if (t == String.class) return "v" + n;
		if (t == Date.class) return new Date(1000L * n);
		// A property type without a case here fails the test and names the type.
		throw new AssertionError("no value for " + t);
	}

	private static Class<?> entityClass(AbstractDao<?, ?> dao) throws ClassNotFoundException {
		String name = dao.getClass().getName();
		// Drops the trailing Dao: models.ProjectDao gives models.Project in the same package.
		return Class.forName(name.substring(0, name.length() - "Dao".length()));
	}

	private static String capitalized(String name) {
		// Upper-cases the first character only: mmId becomes MmId.
		return Character.toUpperCase(name.charAt(0)) + name.substring(1);
	}

	private static Set<String> columns(SQLiteDatabase db, String table) {
		Set<String> columns = new HashSet<>();
		try (Cursor c = db.rawQuery("PRAGMA table_info(" + table + ")", null)) {
			while (c.moveToNext()) {
				// Upper-cased because SQLite names ignore case while the set comparison does not.
				columns.add(c.getString(c.getColumnIndexOrThrow("name")).toUpperCase());
			}
		}
		return columns;
	}

	/** Column -> referenced table, upper case. */
	private static Map<String, String> foreignKeys(SQLiteDatabase db, String table) {
		Map<String, String> keys = new HashMap<>();
		try (Cursor c = db.rawQuery("PRAGMA foreign_key_list(" + table + ")", null)) {
			while (c.moveToNext()) {
				// In foreign_key_list's result, from is the column in this table and table is the
				// table it references.
				keys.put(c.getString(c.getColumnIndexOrThrow("from")).toUpperCase(),
						c.getString(c.getColumnIndexOrThrow("table")).toUpperCase());
			}
		}
		return keys;
	}
}
