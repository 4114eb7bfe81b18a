package de.dorvibex.mm.data;

import android.content.Context;

import androidx.test.core.app.ApplicationProvider;

import java.lang.reflect.Field;

import de.dorvibex.mm.core.AppState;
import de.dorvibex.mm.data.models.DaoMaster;
import de.dorvibex.mm.host.FakeAndroidKeyStore;
import de.dorvibex.mm.data.models.DaoSession;

/** Opens the app's database as AppState does: DbAdapter (DbHelper, all migrations) and DaoMaster. */
public final class TestDatabase {

	private TestDatabase() {
	}

	/** A DaoSession on a new database in this test's application; DbHelper's singleton is reset first. */
	public static DaoSession open() {
		try {
			Field instance = DbHelper.class.getDeclaredField("instance");
			instance.setAccessible(true);
			instance.set(null, null);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
		FakeAndroidKeyStore.install();
		Context context = ApplicationProvider.getApplicationContext();
		// the migrations log the user out (Migration3060047), which needs AppState's context
		AppState.getInstance().setApplicationContext(context);
		context.deleteDatabase("docmaMM");
		return new DaoMaster(new DbAdapter(context).open()).newSession();
	}
}
