/*
 * Holds process-wide app state in one instance reached through getInstance: the database master,
 * two Retrofit adapters, the event bus, the lazily built resource provider and per-project access
 * tokens cached in memory. The nested Session keeps the logged-in user, pool, project and
 * structure, and reloads each from SharedPreferences and the database when its field is null; its
 * setters write the choice back to the per-user preferences file. TemporaryState holds editing
 * state that setProject and clearAll discard, while the edited fault is also mirrored to its own
 * preferences file. setApplicationContext, initDaoMaster and the two initRetrofit methods must run
 * before the getters that dereference their fields.
 */
package de.dorvibex.mm.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.squareup.otto.Produce;
import com.squareup.otto.Subscribe;

import de.dorvibex.mm.api.controllers.ApiTokenController;
import de.dorvibex.mm.api.models.ApiToken;
import de.dorvibex.mm.api.util.RetrofitAdapterBuilder;
import de.dorvibex.mm.core.constants.Preferences;
import de.dorvibex.mm.core.events.ApiErrorEvent;
import de.dorvibex.mm.core.events.AttachmentListRefreshRequestedEvent;
import de.dorvibex.mm.core.events.FaultChangedEvent;
import de.dorvibex.mm.core.events.PoolSelectedChangedEvent;
import de.dorvibex.mm.core.events.ProjectSelectedChangedEvent;
import de.dorvibex.mm.data.DbAdapter;
import de.dorvibex.mm.data.controllers.DataPlanStructureCoordinatesController;
import de.dorvibex.mm.data.models.Activity;
import de.dorvibex.mm.data.models.Attachment;
import de.dorvibex.mm.data.models.DaoMaster;
import de.dorvibex.mm.data.models.DaoSession;
import de.dorvibex.mm.data.models.Fault;
import de.dorvibex.mm.data.models.Field;
import de.dorvibex.mm.data.models.KeyWord;
import de.dorvibex.mm.data.models.KeyWordDao;
import de.dorvibex.mm.data.models.Permission;
import de.dorvibex.mm.data.models.PermissionDao;
import de.dorvibex.mm.data.models.Pool;
import de.dorvibex.mm.data.models.Project;
import de.dorvibex.mm.data.models.ProjectAccessToken;
import de.dorvibex.mm.data.models.Structure;
import de.dorvibex.mm.data.models.StructureDao;
import de.dorvibex.mm.data.models.User;
import de.dorvibex.mm.data.models.UserDao;
import de.dorvibex.mm.ui.adapters.FaultMultiEditViewModel;
import de.dorvibex.mm.ui.controllers.FaultFilterSelection;
import de.dorvibex.mm.ui.controllers.ResourceProvider;
import de.dorvibex.mm.util.AndroidBus;
import de.dorvibex.mm.util.Logging;
import de.dorvibex.mm.util.PreferenceUtil;
import de.dorvibex.mm.util.TokenManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import retrofit2.Retrofit;

/**
 * Watches the application state. Saves temporary app variables
 * which are lost when the program is exited.
 */
public class AppState {
    private static final Logger LOG = LoggerFactory.getLogger(AppState.class);
    /**
     * One Session for the whole app lifetime; clearAll resets its fields instead of replacing the
     * object, so callers may keep the reference.
     */
    private final Session session = new Session();
    // Created lazily on first access of the class. The JVM's class initialisation locks, so it
    // is created once.
    public static final AppState instance = new AppState();
    /**
     * Base path that Directories resolves its subfolders against; null until setAppFilesDirectory
     * is called.
     */
    private String appFilesDirectory;
    /**
     * Null until setAppFilesDirectory runs, and replaced on every such call.
     */
    private Directories directories;
    private DaoMaster daoMaster;
    private EventHolder eventHolder = new EventHolder();
    private AndroidBus eventBus = new AndroidBus();
    private String appVersion = "version not set";
    /**
     * Built on first use with the current project's translations; setProject sets it to null so
     * the next getResourceProvider call rebuilds it for the new project.
     */
    private ResourceProvider resourceProvider;
    private Context applicationContext;
    /**
     * Created on demand by getTemporaryState; setProject and Session.clearAll set it to null,
     * which drops all in-memory editing state.
     */
    private TemporaryState temporaryState;
    /**
     * Login token cached in memory; getToken refills it from the logged-in user whenever it is
     * null or empty.
     */
    private String token;
    private String apiUrl;
    private Retrofit retrofit;
    /**
     * Second adapter, used only by getServiceMyDocma and built by initRetrofitMyDocma.
     */
    private Retrofit retrofitMyDocma;
    private DbAdapter dbAdapter;
    private ApiTokenController tokenController = new ApiTokenController();
    /**
     * In-memory cache of project access tokens with their refreshBy deadlines, filled only by
     * addOrReplaceToken; it is not persisted, so it starts empty on each process start.
     */
    private ArrayList<ProjectAccessToken> accessTokens = new ArrayList<>();
    /**
     * Set while getProjectAccessToken is working; getProjectAccessToken clears it on every exit
     * path, including its finally block.
     */
    private Boolean isBeingRefreshed = false;
    private final Analytics analytics = new Analytics();

    /**
     * Private so the static instance field is the only AppState.
     */
    private AppState() {
    }

    /**
     * Get the instance of AppState
     *
     * @return AppState
     */
    public static AppState getInstance() {
        return instance;
    }

    /**
     * Loads every Field row and returns true at the first one whose default name equals name, is
     * visible and belongs to the session project; returns false when no project is selected or
     * nothing matches.
     */
    public static boolean isNumberFieldVisible(String name) {
        boolean returnValue = false;
        List<Field> fields = AppState.getInstance().getDaoSession().getFieldDao().loadAll();
        for (Field field : fields) {
            if (field.getDefaultName().equals(name) && field.getIsVisible() && AppState.getInstance().getSession().getProject() != null && AppState.getInstance().getSession().getProject().getId().equals(field.getProjectId())) {
                returnValue = true;
                break;
            }
        }
        return returnValue;
    }


    /**
     * The static string helpers go through getResourceProvider, so the first call builds the
     * provider and needs the application context to be set.
     */
    public static String getQuantityString(int key, int quantity) {
        return getInstance().getResourceProvider().getQuantityString(key, quantity);
    }

    public static String getQuantityString(int key, int quantity, Object... args) {
        return getInstance().getResourceProvider().getQuantityString(key, quantity, args);
    }

    public static String getString(int key) {
        return getInstance().getResourceProvider().getString(key);
    }

    public static String getString(int key, Object... args) {
        return getInstance().getResourceProvider().getString(key, args);
    }

    /**
     * Hard-coded false, so any branch guarded by isDebug never runs.
     */
    public static boolean isDebug() {
        return false;
    }

    public String getApiUrl() {
        return apiUrl;
    }

    public void setApiUrl(String apiUrl) {
        this.apiUrl = apiUrl;
    }

    public String getAppFilesDirectory() {
        return appFilesDirectory;
    }

    /**
     * A new Directories drops the File objects cached by the old one, so later calls resolve
     * against the new path.
     */
    public void setAppFilesDirectory(String appFilesDirectory) {
        this.appFilesDirectory = appFilesDirectory;
        directories = new Directories();
    }

    /**
     * Returns a short-lived access token for the project. It reuses a cached one while its
     * refreshBy deadline lies ahead, and otherwise fetches one from the API. Returns null when no
     * login token or project uid is available, or when the API returns no token. Concurrent callers
     * wait until the running call finishes. An interrupt while waiting is rethrown
     * unchecked.
     */
    public synchronized String getProjectAccessToken(Long projectId) {
        // are we refreshing already? then wait until done
        while (isBeingRefreshed) {
            // Polls every 100 ms until the flag is cleared; an interrupt while sleeping is wrapped
            // in a RuntimeException instead of being declared.
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        // set refreshing state so no new call can be made
        isBeingRefreshed = true;
        // The finally block clears the flag even when the DAO lookup or the token request throws,
        // so a failure cannot leave later callers waiting forever.
        try {
        // get the project for the uid
        Project project = getDaoSession().getProjectDao().load(projectId);
        // check if we still have a valid token
        for (int i = 0; i < accessTokens.size(); i++) {
            // Scans the cache for this project; a hit is returned only while its deadline is
            // strictly later than now, otherwise the code falls through to a new request.
            ProjectAccessToken token = accessTokens.get(i);
            if (Objects.equals(token.projectId, projectId)) {
                Date now = new Date();
                if (token.refreshBy.getTime() > now.getTime()) {
                    isBeingRefreshed = false;
                    return token.accessToken;
                }
            }
        }
        // get the stored login token
        String apiToken = TokenManager.getToken(applicationContext);
        // get the uid necessary for the request
        String uid = project.getMydocma_uid();
        // do we have the necessary information to call next!?
        if (apiToken != null && uid != null) {
            // The user who owns the project supplies the schema name passed to the token request.
            User currentLoggedInUser = getDaoSession().getUserDao().queryBuilder().where(UserDao.Properties.Id.eq(project.getUserId())).unique();
            // The second argument is the negation of isTestEnv, so it is true unless the stored
            // API URL contains one of the two test host markers.
            ApiToken token = tokenController.getToken(uid, !this.isTestEnv(), apiToken, getInstance(), currentLoggedInUser.getSchemaName());
            if (token != null) {
                // the token is refreshed 5 minutes before it expires
                addOrReplaceToken(projectId, token);
                // Stores the returned refresh token through TokenManager alongside caching the
                // access token in memory.
                TokenManager.saveToken(applicationContext, token.refresh_token);
                // we have refreshed tokens!
                isBeingRefreshed = false;
                return token.access_token;
            }
        }
        // we got no new token
        isBeingRefreshed = false;
        // Reached when the stored login token or the project's uid is null, or when the controller
        // returned no token.
        return null;
        } finally {
            isBeingRefreshed = false;
        }
    }

    /**
     * Reads API_URL from the app's shared preferences, falling back to the built-in default when
     * unset, and checks it for either of two host markers.
     */
    public Boolean isTestEnv() {
        String apiUrl = applicationContext.getSharedPreferences("de.dorvibex.mm.shared_preferences", 0).getString("API_URL", "https://api.vendor.example/mm/");
        return apiUrl.contains("api-test.vendor") || apiUrl.contains("api-hotfix.vendor");
    }

    /**
     * Drops any cached entry for the project, then appends a new one whose deadline lies 300
     * seconds before the reported expiry.
     */
    private void addOrReplaceToken(Long projectId, ApiToken token) {
        for (int i = 0; i < accessTokens.size(); i++) {
            if (Objects.equals(accessTokens.get(i).projectId, projectId)) {
                // just remove, we will add a new one directly after
                accessTokens.remove(i);
            }
        }
        Date refreshBy = new Date();
        // expires_in is parsed as whole seconds. Example: "3600" gives (3600 - 300) * 1000 =
        // 3,300,000 ms, a deadline 55 minutes ahead. A value below 300 puts the deadline in the
        // past, so the next call requests again; a non-numeric value throws NumberFormatException.
        refreshBy.setTime(refreshBy.getTime() + (Integer.parseInt(token.expires_in) - 300) * 1000);
        ProjectAccessToken accessToken = new ProjectAccessToken();
        accessToken.accessToken = token.access_token;
        accessToken.projectId = projectId;
        accessToken.refreshBy = refreshBy;
        accessTokens.add(accessToken);
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public Context getApplicationContext() {
        return applicationContext;
    }

    /**
     * Keeps the application-level context, so an activity passed in is not held by this long-lived
     * instance.
     */
    public void setApplicationContext(Context applicationContext) {
        this.applicationContext = applicationContext.getApplicationContext();
        Logging.INSTANCE.info(LOG, "Setting ApplicationContext {}", this.applicationContext.hashCode());
    }

    /**
     * Every call opens a new DaoSession from daoMaster, so callers never share a session;
     * initDaoMaster must have run first.
     */
    public DaoSession getDaoSession() {
        return daoMaster.newSession();
    }

    public Directories getDirectories() {
        return directories;
    }

    public AndroidBus getEventBus() {
        return eventBus;
    }

    public EventHolder getEventHolder() {
        return eventHolder;
    }

    /**
     * Builds the provider only when the field is null, adding one translation per KeyWord row of
     * the session project, keyed by key and language.
     */
    public ResourceProvider getResourceProvider() {
        if (resourceProvider == null) {
            // The default locale is captured when the provider is built; a later locale change
            // takes effect only after the field is reset, for example by setProject.
            ResourceProvider.Builder newResourceProviderBuilder = new ResourceProvider.Builder(applicationContext).setLocale(Locale.getDefault());

            if (getSession().getProject() != null) {
                // create new resourceProvider with project translations
                List<KeyWord> keyWords = AppState.getInstance().getDaoSession().getKeyWordDao().queryBuilder().where(KeyWordDao.Properties.ProjectId.eq(AppState.getInstance().getSession().getProject().getId())).list();

                for (KeyWord keyWord : keyWords) {
                    newResourceProviderBuilder = newResourceProviderBuilder.addTranslation(keyWord.getKey(), keyWord.getLanguage(), keyWord.getValue());
                }
            }

            resourceProvider = newResourceProviderBuilder.build();
        }
        return resourceProvider;
    }

    public void setResourceProvider(ResourceProvider resolver) {
        this.resourceProvider = resolver;
    }

    public Retrofit getRetrofit() {
        return retrofit;
    }

    /**
     * Creates a new service proxy on every call; needs initRetrofit to have run.
     */
    public <TService> TService getService(Class<TService> serviceClass) {
        return retrofit.create(serviceClass);
    }

    public <TService> TService getServiceMyDocma(Class<TService> serviceClass) {
        return retrofitMyDocma.create(serviceClass);
    }

    public Session getSession() {
        return session;
    }

    public Analytics getAnalytics() {
        return analytics;
    }

    /**
     * Creates the state lazily, so after setProject or clearAll the next caller gets a fresh,
     * empty TemporaryState.
     */
    public TemporaryState getTemporaryState() {
        if (temporaryState == null) {
            temporaryState = new TemporaryState();
        }

        return temporaryState;
    }

    public void setTemporaryState(TemporaryState r) {
        temporaryState = r;
    }

    /**
     * Treats null and empty the same; when no logged-in user can be found the empty or null token
     * is returned unchanged.
     */
    public String getToken() {
        if (TextUtils.isEmpty(token)) {
            Logging.INSTANCE.warn(LOG, "Token is null. Restoring Token from LoggedInUser");
            User lu = getSession().getLoggedInUser();

            if (lu != null) {
                token = lu.getToken();
            } else {
                Logging.INSTANCE.warn(LOG, "LoggedInUser is null. Can't restore Token!");
            }
        }

        return token;
    }

    public void setToken(String t) {
        token = t;
    }

    /**
     * Opens the database through DbAdapter and wraps it in a DaoMaster; getDaoSession and
     * Session.getProject depend on this having run.
     */
    public void initDaoMaster(Context applicationContext) {
        Logging.INSTANCE.info(LOG, "Initializing DaoMaster");
        dbAdapter = new DbAdapter(applicationContext);

        daoMaster = new DaoMaster(dbAdapter.open());
    }

    public void initRetrofit(Context context) {
        Logging.INSTANCE.info(LOG, "Initializing Retrofit");
        retrofit = RetrofitAdapterBuilder.buildRegularAdapter(context);
    }

    /**
     * Builds the adapter used by getServiceMyDocma; it logs the same message as initRetrofit.
     */
    public void initRetrofitMyDocma(Context context) {
        Logging.INSTANCE.info(LOG, "Initializing Retrofit");
        retrofitMyDocma = RetrofitAdapterBuilder.buildMyDocmaAdapter(context);
    }

    /**
     * Reports what the user selects to App Center analytics, one event per content type (the
     * names in AnalyticsConstants.SelectContent).
     */
    public static class Analytics {
        /**
         * Forwards the content type unchanged as the event name.
         */
        public void selectContent(String contentType) {
            com.microsoft.appcenter.analytics.Analytics.trackEvent(contentType);
        }
    }

    /**
     * Saves all session related temporary data
     */
    public static class Session {
        /**
         * Name of the per-user preferences file, derived from the logged-in user's account and
         * cached; cleared by clearAll.
         */
        private String userPreferenceKey;
        private User loggedInUser;
        private Pool pool;
        private Project project;
        private Structure projectStructure;
        private int selectedNavigationOption = 0;
        /**
         * Set only through setStructure; unlike projectStructure it is left alone by setProject
         * and clearAll.
         */
        private Structure _structure;
        /**
         * Refilled from the database on every hasSpecialActionPermission call;
         * resetSpecialActionPermission sets it to null.
         */
        private HashSet<String> specialActionPermission = new HashSet<>();
        private Project currentDownloadingProject;

        /**
         * Resets in-memory fields and three cached events but leaves the stored preferences alone,
         * so getLoggedInUser, getPool and getProject reload the saved choices on next access.
         * _structure, specialActionPermission and currentDownloadingProject keep their values.
         */
        public void clearAll() {
            selectedNavigationOption = 0;
            loggedInUser = null;
            project = null;
            projectStructure = null;
            pool = null;
            userPreferenceKey = null;
            getInstance().temporaryState = null;
            getInstance().getEventHolder().setLastFaultChangeEvent(null);
            getInstance().getEventHolder().setLastApiErrorEvent(null);
            getInstance().getEventHolder().setPoolSelectedChangedEvent(null);
        }

        /**
         * Dump current session information.
         * Only dumps Ids and other serializable information
         */
        public void dumpSessionInfo() {
            Logging.INSTANCE.info(LOG, "LoggedInUser {}", loggedInUser != null ? loggedInUser.getId() : "null");
            Logging.INSTANCE.info(LOG, "Project {}", project != null ? project.getId() : "null");
            Logging.INSTANCE.info(LOG, "ProjectStructure {}", projectStructure != null ? projectStructure.getId() : "null");
            Logging.INSTANCE.info(LOG, "Pool {}", pool != null ? pool.getId() : "null");
            Logging.INSTANCE.info(LOG, "UserPreferenceKey {}", userPreferenceKey != null ? userPreferenceKey : "null");
            Logging.INSTANCE.info(LOG, "SelectedNavigationOption {}", selectedNavigationOption);
        }

        /**
         * On a null field it reads LOGGED_IN_USER from the app preferences, defaulting to 0 when
         * unset, and loads that user id from the database.
         */
        public User getLoggedInUser() {
            if (loggedInUser == null) {
                Logging.INSTANCE.debug(LOG, "LoggedInUser is null. Loading");

                long loginId = getInstance().
                        applicationContext.getSharedPreferences("de.dorvibex.mm.shared_preferences", 0).getLong("LOGGED_IN_USER", 0L);

                Logging.INSTANCE.debug(LOG, "LoggedInUser is null. Loaded user {}", loginId);
                loggedInUser = getInstance().getDaoSession().getUserDao().load(loginId);
            }

            return loggedInUser;
        }

        public void setLoggedInUser(User loggedInUser) {
            Logging.INSTANCE.debug(LOG, "Setting LoggedInUser {}", loggedInUser != null ? loggedInUser.getId() : "null");
            this.loggedInUser = loggedInUser;
        }

        /**
         * Reads DEFAULT_POOL from the per-user preferences file, -1 when absent, and loads that
         * pool; the result stays null when no matching row exists.
         */
        public Pool getPool() {
            if (pool == null) {
                long defaultPoolId = getInstance().
                        applicationContext.getSharedPreferences(getUserPreferenceKey(), 0)
                        .getLong("DEFAULT_POOL", -1);

                Logging.INSTANCE.debug(LOG, "Pool is null. Loaded pool {}", defaultPoolId);
                pool = getInstance().getDaoSession().getPoolDao().load(defaultPoolId);
            }

            return pool;
        }

        public Project getCurrentDownloadingProject() {
            return currentDownloadingProject;
        }

        public void setCurrentDownloadingProject(Project currentDownloadingFaulType) {
            this.currentDownloadingProject = currentDownloadingFaulType;
        }

        /**
         * Persists the choice with commit, which writes synchronously; only clearing the pool
         * removes the keys and posts a PoolSelectedChangedEvent with null.
         */
        public void setPool(Pool pool) {
            Logging.INSTANCE.debug(LOG, "Setting Pool {}", pool != null ? pool.getId() : "null");
            SharedPreferences preferences = getInstance().applicationContext.getSharedPreferences(getUserPreferenceKey(), 0);

            if (pool != null) {
                preferences.edit()
                        .putLong("DEFAULT_POOL", pool.getId())
                        .putString("DEFAULT_POOL_NAME", pool.getName())
                        .commit();
            } else {
                preferences.edit()
                        .remove("DEFAULT_POOL")
                        .remove("DEFAULT_POOL_NAME")
                        .commit();

                getInstance().getEventBus().post(new PoolSelectedChangedEvent(null));
            }

            this.pool = pool;
        }

        /**
         * Same lazy reload as getPool, using DEFAULT_PROJECT from the per-user preferences file.
         */
        public Project getProject() {
            if (project == null) {
                long projectId = getInstance().applicationContext.getSharedPreferences(getUserPreferenceKey(), 0).getLong("DEFAULT_PROJECT", -1);
                Logging.INSTANCE.debug(LOG, "Project is null. Loaded project {}", projectId);
                project = getInstance().daoMaster.newSession().getProjectDao().load(projectId);
            }

            return project;
        }

        /**
         * Switching project discards the resource provider, temporary state and cached
         * projectStructure, so translations and editing state never carry over to the new project.
         */
        public void setProject(Project project) {
            Logging.INSTANCE.debug(LOG, "Setting Project {}", project != null ? project.getId() : "null");
            SharedPreferences preferences = getInstance().applicationContext.getSharedPreferences(getUserPreferenceKey(), 0);
            getInstance().resourceProvider = null;
            getInstance().temporaryState = null;

            if (project != null) {
                preferences.edit()
                        .putLong("DEFAULT_PROJECT", project.getId())
                        .putString("DEFAULT_PROJECT_NAME", project.getDisplayName())
                        .commit();
            } else {
                preferences.edit()
                        .remove("DEFAULT_PROJECT")
                        .remove("DEFAULT_PROJECT_NAME")
                        .commit();

                // Clearing the project removes the stored keys and posts the null event through
                // postDelayed, whereas setPool uses post.
                getInstance().getEventBus().postDelayed(new ProjectSelectedChangedEvent(null));
            }

            projectStructure = null;
            this.project = project;
        }

        public void setStructure(Structure s) {
            this._structure = s;
        }

        public Structure getStructure() {
            return this._structure;
        }

        /**
         * Returns null without a project; otherwise reloads the structure whose project id and
         * MmId match the project whenever the cache is empty or its MmId differs from the
         * project's structure id.
         */
        public Structure getProjectStructure() {
            Project currentProject = getProject();

            if (currentProject == null) {
                Logging.INSTANCE.debug(LOG, "Getting ProjectStructure. Project is null");
                return null;
            }

            if (projectStructure == null || currentProject.getStructureId() != projectStructure.getMmId()) {
                projectStructure = getInstance().getDaoSession()
                        .getStructureDao()
                        .queryBuilder()
                        .where(StructureDao.Properties.ProjectId.eq(currentProject.getId()))
                        .where(StructureDao.Properties.MmId.eq(currentProject.getStructureId()))
                        .unique();

                Logging.INSTANCE.debug(LOG, "Getting ProjectStructure. Loaded {}", projectStructure != null ? projectStructure.getId() : "null");
            }

            return projectStructure;
        }

        public int getSelectedNavigationOption() {
            Logging.INSTANCE.debug(LOG, "Getting SelectedNavigationOption. {}", selectedNavigationOption);
            return selectedNavigationOption;
        }

        public void setSelectedNavigationOption(int optionId) {
            Logging.INSTANCE.debug(LOG, "Setting SelectedNavigationOption. {}", optionId);
            selectedNavigationOption = optionId;
        }

        /**
         * Returns null and caches nothing when no user is logged in, so the next call tries again.
         */
        public String getUserPreferenceKey() {
            if (TextUtils.isEmpty(userPreferenceKey)) {
                User user = getLoggedInUser();

                if (user == null) {
                    Logging.INSTANCE.info(LOG, "No logged in user found. Can't provide userPreferenceKey");
                    return null;
                }

                userPreferenceKey = Preferences.getUserPreferenceName(user.getAccount());
                Logging.INSTANCE.debug(LOG, "Getting UserPreferenceKey. Loaded {}", userPreferenceKey);
            }

            return userPreferenceKey;
        }

        /**
         * Opens the per-user preferences file named by getUserPreferenceKey.
         */
        public SharedPreferences getUserPreferences(Context context) {
            return context.getSharedPreferences(getUserPreferenceKey(), 0);
        }

        /**
         * Returns false without a project; otherwise rebuilds the set of SPEC_ACT permission uids
         * for the project from the database on each call and checks the given uid against it.
         */
        public boolean hasSpecialActionPermission(String specialActionPermissionUid) {

            Project currentProject = getProject();

            if (currentProject == null) {
                Logging.INSTANCE.warn(LOG, "hasSpecialActionPermission {}: No project set. Returning false", specialActionPermissionUid);
                return false;
            }

            // Reuses the set when present; it can be null after resetSpecialActionPermission.
            if (specialActionPermission == null) {
                specialActionPermission = new HashSet<>();
            } else {
                specialActionPermission.clear();
            }

            for (Permission p : getInstance().getDaoSession().getPermissionDao().queryBuilder().where(PermissionDao.Properties.ProjectId.eq(currentProject.getId())).where(PermissionDao.Properties.Category.eq("SPEC_ACT")).list()) {
                // the set may have been reset to null in the meantime, e.g. by a project download
                if (specialActionPermission == null) {
                    specialActionPermission = new HashSet<>();
                    Logging.INSTANCE.warn(LOG, "specialActionPermission has been null, Possibly caused by a Project Download while a Fault-Download is running.");
                }
                specialActionPermission.add(p.getUid());
            }

            boolean hasPermission = specialActionPermission.contains(specialActionPermissionUid);
            Logging.INSTANCE.info(LOG, "hasSpecialActionPermission: Permission for {}: {}", specialActionPermissionUid, hasPermission);

            return hasPermission;
        }

        /**
         * Sets the set to null; the next hasSpecialActionPermission call recreates it.
         */
        public void resetSpecialActionPermission(){
            specialActionPermission = null;
        }
    }

    /**
     * Object for EventBus.
     * Holds all recent events
     */
    public static class EventHolder {
        private FaultChangedEvent lastFaultChangeEvent;
        private ApiErrorEvent lastApiErrorEvent;
        private PoolSelectedChangedEvent poolSelectedChangedEvent;
        private AttachmentListRefreshRequestedEvent attachmentListRefreshRequestedEvent;

        @Produce
        public AttachmentListRefreshRequestedEvent getAttachmentListRefreshRequestedEvent() {
            return this.attachmentListRefreshRequestedEvent;
        }

        @Subscribe
        public void setAttachmentListRefreshRequestedEvent(AttachmentListRefreshRequestedEvent e) {
            this.attachmentListRefreshRequestedEvent = e;
        }

        @Produce
        public ApiErrorEvent getLastApiErrorEvent() {
            return lastApiErrorEvent;
        }

        @Subscribe
        public void setLastApiErrorEvent(ApiErrorEvent lastApiErrorEvent) {
            this.lastApiErrorEvent = lastApiErrorEvent;
        }

        @Produce
        public FaultChangedEvent getLastFaultChangeEvent() {
            return lastFaultChangeEvent;
        }

        @Subscribe
        public void setLastFaultChangeEvent(FaultChangedEvent faultChangeEvent) {
            this.lastFaultChangeEvent = faultChangeEvent;
        }

        @Produce
        public PoolSelectedChangedEvent getPoolSelectedChangedEvent() {
            return poolSelectedChangedEvent;
        }

        @Subscribe
        public void setPoolSelectedChangedEvent(PoolSelectedChangedEvent poolSelectedChangedEvent) {
            this.poolSelectedChangedEvent = poolSelectedChangedEvent;
        }
    }

    public static class TemporaryState {
        /**
         * Preference file names; the edited fault and the last modified fault are stored in
         * separate files.
         */
        private final static String FAULT_LAST_MOD_PREF = "de.dorvibex.mm.temporary_state.faultLastMod";
        private final static String FAULT_PREF = "de.dorvibex.mm.temporary_state.fault";
        private FaultMultiEditViewModel currentMultiEditViewModel;
        private Fault currentlyEditedFault;
        public Activity currentlyEditedActivity;
        /**
         * Photos taken for the edited activity before it was stored; they are assigned to it when
         * it is saved.
         */
        private final List<Attachment> tempAttachments = new ArrayList<>();
        public Fault tempFaultForConfigurationRestore;
        public boolean clearTempFaultForConfigurationRestore = false;

        /**
         * Plain public fields are read and written directly and are lost whenever the
         * TemporaryState is replaced.
         */
        public int selectedMainActivityTabPosition = 0;

        public FaultFilterSelection faultFilterSelection;
        private FaultFilterSelection faultFilterSelectionDownload;
        public String multiEditFaultUid;
        public HashSet<Long> multiEditFaultIds;

        public Long lastSelectedStructureId;
        public Long lastSelectedPlanIdWaitingForDownload;
        /**
         * Primitive, so it reads 0 until assigned.
         */
        public long planMmId;

        /**
         * Id of last modified Fault
         */
        private Long lastModifiedFaultId;
        private List<DataPlanStructureCoordinatesController.PlanStructureCoordinatesDistanceResult> planStructureCoordinatesDistanceResult;
        private Structure structureForFaultCreateAction;

        public List<Attachment> getTempAttachments() {
            return tempAttachments;
        }

        public void resetTempAttachments() {
            tempAttachments.clear();
        }

        /**
         * Reloads the stored fault on every call and takes its id; when nothing is stored it
         * returns the id from an earlier successful load, or null.
         */
        public Long getLastModifiedFaultId() {
            SharedPreferences sharedPreferences = getInstance().getApplicationContext().
                    getSharedPreferences(FAULT_LAST_MOD_PREF, 0);

            // restore last modified fault from prefs
            Fault fault = PreferenceUtil.Faults.loadFault(sharedPreferences);

            if (fault != null) {
                lastModifiedFaultId = fault.getId();
            }

            return lastModifiedFaultId;
        }

        /**
         * Writes only to preferences and not to lastModifiedFaultId; getLastModifiedFaultId picks
         * the new fault up on its next call.
         */
        public void updateLastModifiedFault(Fault fault) {
            SharedPreferences sharedPreferences = getInstance().getApplicationContext().
                    getSharedPreferences(FAULT_LAST_MOD_PREF, 0);
            PreferenceUtil.Faults.saveFault(sharedPreferences, fault);
        }

        public FaultMultiEditViewModel getCurrentMultiEditViewModel() {
            return currentMultiEditViewModel;
        }

        public void setCurrentMultiEditViewModel(FaultMultiEditViewModel vm) {
            this.currentMultiEditViewModel = vm;
        }

        /**
         * Restores from preferences when the field is null, so a fault set before setProject
         * replaced this object is still returned by the new TemporaryState.
         */
        public Fault getCurrentlyEditedFault() {
            if (currentlyEditedFault == null) {
                Logging.INSTANCE.debug(LOG, "Restoring currentlyEditedFault from preferences");

                SharedPreferences sharedPreferences = getInstance().getApplicationContext().
                        getSharedPreferences(FAULT_PREF, 0);
                currentlyEditedFault = PreferenceUtil.Faults.loadFault(sharedPreferences);
            }

            return currentlyEditedFault;
        }

        /**
         * Writes through to memory and to the FAULT_PREF preferences file, which is what lets
         * getCurrentlyEditedFault restore it later.
         */
        public void setCurrentlyEditedFault(Fault currentlyEditedFault) {
            Logging.INSTANCE.debug(LOG, "Setting currentlyEditedFault");
            this.currentlyEditedFault = currentlyEditedFault;

            SharedPreferences sharedPreferences = getInstance().getApplicationContext().
                    getSharedPreferences(FAULT_PREF, 0);
            PreferenceUtil.Faults.saveFault(sharedPreferences, currentlyEditedFault);
        }

        public FaultFilterSelection getFaultFilterSelectionDownload() {
            return faultFilterSelectionDownload;
        }

        public void setFaultFilterSelectionDownload(FaultFilterSelection faultFilterSelectionDownload) {
            this.faultFilterSelectionDownload = faultFilterSelectionDownload;
        }

        public Long getLastSelectedPlanIdWaitingForDownload() {
            return lastSelectedPlanIdWaitingForDownload;
        }

        public void setLastSelectedPlanIdWaitingForDownload(Long id) {
            this.lastSelectedPlanIdWaitingForDownload = id;
        }


        public List<DataPlanStructureCoordinatesController.PlanStructureCoordinatesDistanceResult> getPlanStructureCoordinatesDistanceResult() {
            return planStructureCoordinatesDistanceResult;
        }

        public void setPlanStructureCoordinatesDistanceResult(List<DataPlanStructureCoordinatesController.PlanStructureCoordinatesDistanceResult> planStructureCoordinatesDistanceResult) {
            this.planStructureCoordinatesDistanceResult = planStructureCoordinatesDistanceResult;
        }

        public Structure getStructureForFaultCreateAction() {
            return structureForFaultCreateAction;
        }

        public void setStructureForFaultCreateAction(Structure structureForFaultCreateAction) {
            this.structureForFaultCreateAction = structureForFaultCreateAction;
        }
    }

    /**
     * Object for file and folder paths
     */
    public static class Directories {
        /**
         * Both File objects are built on first access and cached for the lifetime of this
         * Directories.
         */
        private File attachmentsDirectory;
        private File tempDirectory;

        /**
         * Builds only the path object; new File does not create the folder on disk.
         */
        public File getAttachmentsDirectory() {
            if (attachmentsDirectory == null) {
                attachmentsDirectory = new File(AppState.getInstance().getAppFilesDirectory(), "attachments");
            }
            return attachmentsDirectory;
        }

        /**
         * Same lazy pattern as getAttachmentsDirectory, for the temp subfolder.
         */
        public File getTempDirectory() {
            if (tempDirectory == null) {
                tempDirectory = new File(AppState.getInstance().getAppFilesDirectory(), "temp");
            }

            return tempDirectory;
        }
    }
}
