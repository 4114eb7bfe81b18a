/*
 * Switches the app between users. loginUser by id loads the row and hands it to loginUser by
 * object, which writes the user id to the shared preferences, resets the session and token in
 * AppState and records the schema in that user's preferences. logoutUser removes the stored login,
 * the tokens and the filters, resets AppState the same way and restarts the app at its launch
 * screen.
 */
package de.dorvibex.mm.util;

import android.content.Context;
import android.content.Intent;

import de.dorvibex.mm.core.AppState;
import de.dorvibex.mm.core.constants.Preferences;
import de.dorvibex.mm.data.models.Project;
import de.dorvibex.mm.data.models.User;
import de.dorvibex.mm.services.FilterService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Makes a stored user (one schema of an account) the logged-in user, or logs the user out.
 */
public class LoginUtil {

	private static final Logger LOG = LoggerFactory.getLogger(LoginUtil.class);

	public static void loginUser(Context context, long userId) {
		User user = AppState.getInstance().getDaoSession().getUserDao().load(userId);
		if (user == null) {
			// An id with no stored user only logs a warning, and the current login stays as it is.
			Logging.INSTANCE.warn(LOG, "User {} not found. Can't log in", userId);
			return;
		}
		loginUser(context, user);
	}

	/**
	 * Stores the user as logged in (LOGGED_IN_USER), starts a new session for it with its token
	 * (keeping the selected project only when it is the user's) and remembers its schema in the
	 * user's preferences.
	 */
	public static void loginUser(Context context, User user) {
		Logging.INSTANCE.info(LOG, "Logging in user {} with schema {}", user.getId(), user.getSchemaName());
		context.getSharedPreferences(Preferences.NAME, Context.MODE_PRIVATE).edit()
				.putLong(Preferences.LOGGED_IN_USER, user.getId())
				.apply();

		AppState appState = AppState.getInstance();
		// Cleared before the new user is set, so the new user starts from a cleared session.
		appState.getSession().clearAll();
		appState.getSession().setLoggedInUser(user);
		appState.setToken(user.getToken());
		// The account's preferences keep one selected project for all of its schemas; a project of
		// another schema's user is not selected for this one.
		Project project = appState.getSession().getProject();
		if (project != null && project.getUserId() != user.getId()) {
			appState.getSession().setProject(null);
		}

		appState.getSession().getUserPreferences(context).edit()
				.putString(Preferences.User.SELECTED_SCHEMA_NAME, user.getSchemaName())
				.apply();
	}

	/**
	 * Forgets the logged-in user, its tokens and its session, and opens the login screen (the
	 * launcher) on a new task. Does not open the database: the database migrations call it.
	 */
	public static void logoutUser(Context context) {
		Logging.INSTANCE.info(LOG, "Logging out");
		context.getSharedPreferences(Preferences.NAME, Context.MODE_PRIVATE).edit()
				.remove(Preferences.LOGGED_IN_USER)
				.remove(Preferences.STAY_LOGGED_IN)
				.apply();
		TokenManager.clearToken(context);

		FilterService.getInstance().resetFilter();
		AppState appState = AppState.getInstance();
		appState.getSession().clearAll();
		// Clears the token held in AppState as well, alongside the stored one removed by
		// TokenManager above.
		appState.setToken(null);

		Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		if (intent != null) {
			// CLEAR_TASK together with NEW_TASK removes the app's open activities, so Back cannot
			// return to the logged-out user's screens. A package without a launch intent skips
			// this step.
			context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
		}
	}

}
