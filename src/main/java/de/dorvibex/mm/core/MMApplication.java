/*
 * Application class whose onCreate builds process-wide state before any screen runs. It creates
 * the dependency graph, an uncaught-exception handler, the shared AppState values, a size-rolled
 * file log and a locale-change receiver. It then migrates the stored API URL, builds the Retrofit
 * clients and the greenDAO session, clears leftover temporary state, queues project downloads and
 * makes the working folders. Order matters because later steps read what earlier ones set up: the
 * log path before the logger, the URL migrations before the clients, the DAO session before the
 * cleanup and sync. It also listens for API URL preference changes and rebuilds the matching
 * Retrofit client.
 */
package de.dorvibex.mm.core;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.multidex.MultiDex;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import ch.qos.logback.classic.LoggerContext;
import ch.qos.logback.classic.encoder.PatternLayoutEncoder;
import ch.qos.logback.classic.spi.ILoggingEvent;
import ch.qos.logback.core.rolling.FixedWindowRollingPolicy;
import ch.qos.logback.core.rolling.RollingFileAppender;
import ch.qos.logback.core.rolling.SizeBasedTriggeringPolicy;

import com.facebook.stetho.Stetho;
import com.facebook.stetho.dumpapp.plugins.FilesDumperPlugin;
import com.microsoft.appcenter.AppCenter;
import com.microsoft.appcenter.analytics.Analytics;
import com.microsoft.appcenter.crashes.Crashes;

import de.dorvibex.mm.R;
import de.dorvibex.mm.core.constants.AndroidEnterpriseConfig;
import de.dorvibex.mm.core.constants.Api;
import de.dorvibex.mm.core.constants.ErrorReporting;
import de.dorvibex.mm.core.exceptions.LoggingUncaughtExceptionHandler;
import de.dorvibex.mm.dagger.components.ApplicationComponent;
import de.dorvibex.mm.dagger.components.DaggerApplicationComponent;
import de.dorvibex.mm.dagger.modules.ContextModule;
import de.dorvibex.mm.dagger.modules.RepositoryModule;
import de.dorvibex.mm.dagger.modules.ServiceModule;
import de.dorvibex.mm.data.controllers.DataTempItemController;
import de.dorvibex.mm.data.models.Project;
import de.dorvibex.mm.data.models.ProjectDao;
import de.dorvibex.mm.data.models.User;
import de.dorvibex.mm.services.AndroidEnterpriseConfigService;
import de.dorvibex.mm.util.Logging;
import de.dorvibex.mm.util.VersionInfo;
import de.dorvibex.mm.workers.ProjectDownloadWorker;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MMApplication extends Application implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Assigned at the end of initializeLogger, so it is null before that call.
     */
    private static Logger LOG;

    private AppState appState = AppState.getInstance();

    /**
     * Set in onCreate right after the dependency graph is built, so getInstance returns null
     * before then.
     */
    public static MMApplication instance = null;

    @SuppressWarnings({"FieldCanBeLocal", "unused"})
    private boolean errorReportingEnabled = false;

    public static MMApplication getInstance() {
        return instance;
    }

    // Dependency Injection
    public ApplicationComponent applicationComponent;

    @Override
    public void onCreate() {
        super.onCreate();

        // Dependency Injection - Create the graph
        applicationComponent = DaggerApplicationComponent.builder()
                .contextModule(new ContextModule(this))
                .serviceModule(new ServiceModule())
                .repositoryModule(new RepositoryModule())
                .build();
        // End Dependency Injection

        instance = this;

        // Installed before the rest of setup, so an uncaught exception from any later step goes to
        // this handler. It becomes the default for every thread that has no handler of its own.
        Thread.setDefaultUncaughtExceptionHandler(new LoggingUncaughtExceptionHandler(this));

        appState.setApplicationContext(this);
        appState.setAppVersion(VersionInfo.getVersionString(this));
        // initializeRequiredFolders later creates its subfolders under this absolute path.
        appState.setAppFilesDirectory(this.getFilesDir().getAbsolutePath());


        // The child path is resolved under the files directory, giving files/log/log.txt. It has
        // to be set before initializeLogger, which uses it for the active file and for the archive
        // folder.
        ErrorReporting.LOG_FILE = new File(this.getFilesDir(), "/log/log.txt").toString();
        initializeLogger();


        // The receiver is a field initialized when the instance is built, so it already exists
        // here. It is registered on this application context for locale changes.
        this.registerReceiver(languageChangedReceiver, new IntentFilter(Intent.ACTION_LOCALE_CHANGED));


        // The managed default URL is read first: the migrations and the clients below fall back to it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            new AndroidEnterpriseConfigService(this).requestConfig();
        }

        // applyUriChanges runs first and may reset a known old URL to the default.
        // SharedPreferences.apply() updates the in-memory values at once, so
        // applyInhouseUriChanges then reads the reset URL.
        applyUriChanges();
        applyInhouseUriChanges();

        SharedPreferences sharedPreferences = this.getSharedPreferences("de.dorvibex.mm.shared_preferences", Context.MODE_PRIVATE);
        // Registered after the migrations' own edits. From here on, a change to either URL key
        // rebuilds its client through onSharedPreferenceChanged.
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);

        // Both clients are built only after the URL migrations and the listener registration.
        appState.initRetrofit(this);
        appState.initRetrofitMyDocma(this);

        // The DAO session opened here is used by clearTemporaryDatabaseState and
        // restartProjectSync below, so those calls have to stay after it.
        appState.initDaoMaster(this);


        // Subscribes the AppState's event holder to the shared event bus.
        appState.getEventBus().register(appState.getEventHolder());

        clearTemporaryDatabaseState();


        // Uses the DAO session and the logged-in user from the AppState session. With no user,
        // nothing is queued.
        restartProjectSync();
        clearStateSettings();

        // Runs after initializeLogger, so LOG is set for the error calls inside it.
        initializeRequiredFolders();


        // Starts App Center with its Analytics and Crashes modules as the last step of setup.
        AppCenter.start(this, "<APPCENTER_APP_SECRET>", Analytics.class, Crashes.class);

    }

    /**
     * Builds Stetho's default inspector modules for this application.
     */
    private Iterable defaultInspectorModules() {
        return new Stetho.DefaultInspectorModulesBuilder(this).finish();
    }

    /**
     * Builds Stetho's default dumper plugins plus a FilesDumperPlugin for this application.
     */
    private Iterable defaultDumperPlugins() {
        return new Stetho.DefaultDumperPluginsBuilder(this)
                .provide(new FilesDumperPlugin(this))
                .finish();
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Only the two URL keys are acted on, and each one rebuilds only its own Retrofit client.
        // A change to any other key is ignored.
        if ("API_URL".equals(key)) {
            getString(R.string.pref_api_url_default);
            appState.initRetrofit(this);
        } else if ("API_MYDOCMA_URL".equals(key)) {
            appState.initRetrofitMyDocma(this);
        }
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Called after super so the base context is attached, and before the app loads classes
        // from the secondary dex files that MultiDex installs.
        MultiDex.install(this);
    }

    /**
     * Looks up the installed versionName for the context's package, or returns null when the
     * package manager cannot find that package.
     */
    public static String getVersionName(Context context) {
        try {
            // The ComponentName is used only to get the context's package name.
            ComponentName comp = new ComponentName(context, context.getClass());
            PackageInfo pinfo = context.getPackageManager().getPackageInfo(comp.getPackageName(), 0);
            return pinfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    private static int getPathStart(String url) {
        int schemeEnd = url.indexOf("://");
        int slash = url.indexOf('/', schemeEnd < 0 ? 0 : schemeEnd + 3);
        return slash < 0 ? url.length() : slash;
    }

    private void applyInhouseUriChanges() {
        String currentVersion = getVersionName(this);
        SharedPreferences sharedPreferences = getSharedPreferences("de.dorvibex.mm.shared_preferences", Context.MODE_PRIVATE);
        // The "none" default means that a first launch with no stored version also runs the
        // migration.
        String previousVersion = sharedPreferences.getString("APP_VERSION", "none");

        // A null version skips the whole migration and leaves APP_VERSION untouched.
        if (currentVersion != null && !currentVersion.equals(previousVersion)) {

            // Falls back to the managed default URL when none is stored.
            String currentUrl = sharedPreferences.getString("API_URL", AndroidEnterpriseConfig.INSTANCE.getDefaultURL());
            int pathStart = getPathStart(currentUrl);
            String urlBase = currentUrl.substring(0, pathStart);
            String urlPath = currentUrl.substring(pathStart);

            // "2.5" is checked before "25" so the dotted form is not turned into "2.6" by way of
            // the second rule. replace() swaps every occurrence in the URL path; host and port are kept.
            if (!currentUrl.contains("api.service.example") && urlPath.contains("2.5")) {

                // For example, the path "/mm/v2.5/x" becomes "/mm/v2.6/x", and the base is
                // prepended unchanged.
                String newUrl = urlBase + urlPath.replace("2.5", "2.6");

                sharedPreferences
                        .edit()
                        .putString("API_URL", newUrl)
                        .apply();

            }
            else if(!currentUrl.contains("api.service.example") && urlPath.contains("25")){

                // For example, a URL path containing "25" has every "25" replaced with "26".
                String newUrl = urlBase + urlPath.replace("25", "26");

                sharedPreferences
                        .edit()
                        .putString("API_URL", newUrl)
                        .apply();
            }

            // Recorded even when the URL was left alone, so the rewrite rules run once for each
            // new app version and not on every launch.
            sharedPreferences
                    .edit()
                    .putString("APP_VERSION", currentVersion)
                    .apply();
        }
    }

    /**
     * Replaces a stored API URL with the managed default when it is one of Api.PREVIOUS_URLS. A
     * missing value falls back to the default, matches it and is left as is, and any other custom
     * URL is kept.
     */
    private void applyUriChanges() {
        SharedPreferences sharedPreferences = getSharedPreferences("de.dorvibex.mm.shared_preferences", Context.MODE_PRIVATE);

        String apiUrl = sharedPreferences.getString("API_URL", AndroidEnterpriseConfig.INSTANCE.getDefaultURL());

        if (!AndroidEnterpriseConfig.INSTANCE.getDefaultURL().equals(apiUrl)) {
            if (Api.PREVIOUS_URLS.contains(apiUrl)) {
                sharedPreferences
                        .edit()
                        .putString("API_URL", AndroidEnterpriseConfig.INSTANCE.getDefaultURL())
                        .apply();
            }
        }
    }


    /**
     * LOGIN_IN_PROGRESS is removed on every launch, so a value left by an earlier process does not
     * carry into this one.
     */
    private void clearStateSettings() {
        SharedPreferences sharedPreferences = getSharedPreferences("de.dorvibex.mm.shared_preferences", Context.MODE_PRIVATE);
        sharedPreferences
                .edit()
                .remove("LOGIN_IN_PROGRESS")
                .apply();

    }

    /**
     * Removes the temporary items stored under the current-filter and current-selection keys, so
     * neither survives a restart of the process.
     */
    private void clearTemporaryDatabaseState() {
        DataTempItemController.clearTempItems(appState.getDaoSession().getTempItemDao(), "CURRENT_FILTER_UID");
        DataTempItemController.clearTempItems(appState.getDaoSession().getTempItemDao(), "CURRENT_SELECTION_UID");
    }

    @SuppressWarnings("unchecked")
    private void initializeLogger() {

        // The cast works only while SLF4J is bound to logback-classic. The appender built below
        // joins that logger context.
        LoggerContext lc = (LoggerContext) LoggerFactory.getILoggerFactory();

        RollingFileAppender<ILoggingEvent> rollingFileAppender = new RollingFileAppender<>();
        rollingFileAppender.setContext(lc);
        rollingFileAppender.setFile(ErrorReporting.LOG_FILE);

        FixedWindowRollingPolicy rollingPolicy = new FixedWindowRollingPolicy();
        rollingPolicy.setContext(lc);

        // The rolling policy renames the parent appender's active file when a rollover happens.
        rollingPolicy.setParent(rollingFileAppender);  // parent and child are set
        // The pattern uses the log file's directory, so archives are placed next to the current log
        // path.
        rollingPolicy.setFileNamePattern(new File(ErrorReporting.LOG_FILE).getParent() + "/log.%i.txt");
        // A window of indexes 1 to 2: on a rollover, log.1.txt moves to log.2.txt, the current
        // file becomes log.1.txt and the old log.2.txt is dropped, so at most three log files
        // exist.
        rollingPolicy.setMaxIndex(2);
        rollingPolicy.setMinIndex(1);


        SizeBasedTriggeringPolicy triggeringPolicy = new SizeBasedTriggeringPolicy();
        // A rollover starts once the active file passes 30 MB, so with the window above the log
        // files take roughly 90 MB at most.
        triggeringPolicy.setMaxFileSize("30MB");

        PatternLayoutEncoder encoder = new PatternLayoutEncoder();
        encoder.setContext(lc);
        // Each line holds the date and time with milliseconds, the thread, the level padded to
        // five characters, the logger name shortened to 36 characters, and then the message.
        encoder.setPattern("%d{dd-MM-yyyy HH:mm:ss.SSS} [%thread] %-5level %logger{36} - %msg%n");

        rollingFileAppender.setEncoder(encoder);
        rollingFileAppender.setRollingPolicy(rollingPolicy);
        rollingFileAppender.setTriggeringPolicy(triggeringPolicy);

        // The policy, trigger and encoder are started before the appender, so they are ready when
        // it opens the file.
        rollingPolicy.start();
        triggeringPolicy.start();
        encoder.start();
        rollingFileAppender.start();

        // add the newly created appender to the application logger;
        // qualify Logger to disambiguate from org.slf4j.Logger
        ch.qos.logback.classic.Logger root = (ch.qos.logback.classic.Logger) LoggerFactory.getLogger(ErrorReporting.LOGGER_NAME);
        // Only events logged through ErrorReporting.LOGGER_NAME or its child loggers reach this
        // file, by logback's appender additivity.
        root.addAppender(rollingFileAppender);

        LOG = LoggerFactory.getLogger(MMApplication.class);

    }

    /**
     * Creates each folder if it is missing. The final isDirectory check treats a folder that
     * appeared between exists and mkdirs as present, and only a folder that is still absent is
     * logged with its path.
     */
    private void initializeRequiredFolders() {
        
        File folder = new File(AppState.getInstance().getAppFilesDirectory(), "attachments");
        if (!folder.exists() && !folder.mkdirs() && !folder.isDirectory()) {
            Logging.INSTANCE.error(LOG, "Attachments folder doesn't exist and couldn't be created", folder.getAbsolutePath());
        }

        folder = new File(AppState.getInstance().getAppFilesDirectory(), "temp");
        if (!folder.exists() && !folder.mkdirs() && !folder.isDirectory()) {
            Logging.INSTANCE.error(LOG, "Temp folder doesn't exist and couldn't be created", folder.getAbsolutePath());
        }

        folder = new File(AppState.getInstance().getAppFilesDirectory(), "thumbnails");
        if (!folder.exists() && !folder.mkdirs() && !folder.isDirectory()) {
            Logging.INSTANCE.error(LOG, "Thumbnail folder doesn't exist and couldn't be created", folder.getAbsolutePath());
        }
        
    }

    /**
     * Queues a ProjectDownloadWorker for each of the logged-in user's projects that need a sync.
     * These are projects with SyncStatus 2, and also stale default projects when STAY_LOGGED_IN is
     * set.
     */
    private void restartProjectSync() {
        QueryBuilder<Project> projectQueryBuilder = AppState.getInstance().getDaoSession().getProjectDao().queryBuilder();
        WhereCondition syncDateCondition;

        boolean isLoggedIn = getSharedPreferences("de.dorvibex.mm.shared_preferences", Context.MODE_PRIVATE).getBoolean("STAY_LOGGED_IN", false);

        if (isLoggedIn) {
            // 24*60*60*1000 is 86,400,000 ms, so this point lies exactly one day before now.
            Date yesterday = new Date(new Date().getTime() - 24*60*60*1000L);
            syncDateCondition = projectQueryBuilder.and(ProjectDao.Properties.IsDefault.eq(true), ProjectDao.Properties.LastSyncDate.le(yesterday));

            // For example, a default project last synced two days ago is chosen even when its
            // SyncStatus is 0.
            projectQueryBuilder = projectQueryBuilder.whereOr(ProjectDao.Properties.SyncStatus.eq(2), syncDateCondition);

        } else {
            projectQueryBuilder = projectQueryBuilder.where(ProjectDao.Properties.SyncStatus.eq(2));

        }

        User user = AppState.getInstance().getSession().getLoggedInUser();
        if(user != null) {
            long userId = user.getId();

            // where joins the user filter with AND to the condition chosen above, so only this
            // user's projects are listed.
            List<Project> projectsToUpdate = projectQueryBuilder.where(ProjectDao.Properties.UserId.eq(userId)).list();
            List<OneTimeWorkRequest> requests = new ArrayList<>();
            for (Project project : projectsToUpdate) {
                // Each request carries the user id and the project id of one matching project.
                requests.add(ProjectDownloadWorker.create(new ProjectDownloadWorker.Companion.Params(userId, project.getId())));
            }
            if (!requests.isEmpty()) {
                // The requests form the first set of a single continuation, so they have no order
                // among themselves.
                WorkManager.getInstance(this).beginWith(requests).enqueue();
            }

        }

    }

    /**
     * On each system locale change, it gives the new default locale to the AppState's resource
     * provider.
     */
    private BroadcastReceiver languageChangedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent data) {

            AppState.getInstance().getResourceProvider().setLocale(Locale.getDefault());

        }
    };

}
