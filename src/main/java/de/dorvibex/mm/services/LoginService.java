/*
 * IntentService that logs a user in on its worker thread, one queued intent at a time, either with
 * a user name and password or with an authorization code. The code path first exchanges the code
 * for tokens and then joins the password path in performLogin. performLogin calls the login API
 * with an Authorization value and inserts or updates one User row per complete schema in the
 * response. It logs in the user whose schema matches the requested one and posts the sorted users
 * on the event bus. Failures post an ApiErrorEvent instead, and the LOGIN_IN_PROGRESS preference
 * flag marks a login underway.
 */
package de.dorvibex.mm.services;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Base64;

import com.squareup.otto.Bus;

import de.dorvibex.mm.api.ILogin;
import de.dorvibex.mm.api.IToken;
import de.dorvibex.mm.api.controllers.ApiTokenController;
import de.dorvibex.mm.api.models.ApiToken;
import de.dorvibex.mm.api.models.ApiUserSchema;
import de.dorvibex.mm.core.AppState;
import de.dorvibex.mm.core.events.ApiErrorEvent;
import de.dorvibex.mm.core.events.LoginSuccessfulEvent;
import de.dorvibex.mm.data.models.User;
import de.dorvibex.mm.data.models.UserDao;
import de.dorvibex.mm.util.Logging;
import de.dorvibex.mm.util.LoginUtil;
import de.dorvibex.mm.util.TokenManager;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import retrofit2.Call;
import retrofit2.Response;

public class LoginService extends IntentService {
    private static final Logger LOG = LoggerFactory.getLogger(LoginService.class);
    // Actions this IntentService can perform
    private static final String ACTION_LOGIN = "de.dorvibex.mm.services.action.login";
    private static final String ACTION_LOGIN_MYDOCMA = "de.dorvibex.mm.services.action.login.mydocma";

    private static final String EXTRA_USER = "de.dorvibex.mm.services.extra.user";
    private static final String EXTRA_PASSWORD = "de.dorvibex.mm.services.extra.password";
    private static final String EXTRA_SCHEMA = "de.dorvibex.mm.services.extra.schema";
    private static final String EXTRA_AUTH_CODE = "de.dorvibex.mm.services.extra.authCode";
    private ApiTokenController tokenController = new ApiTokenController();

    public LoginService() {
        super("LoginService");
    }

    /**
     * Starts this service to log in with the given user and password. If
     * the service is already performing a task this action will be queued.
     *
     * @see IntentService
     */
    public static void startLogin(Context context, String user, String password, String schema) {
        Intent intent = new Intent(context, LoginService.class);
        intent.setAction(ACTION_LOGIN);
        intent.putExtra(EXTRA_USER, user);
        intent.putExtra(EXTRA_PASSWORD, password);
        // An empty schema is left out, so onHandleIntent passes null and no user is logged in
        // automatically afterwards.
        if (!TextUtils.isEmpty(schema)) {
            intent.putExtra(EXTRA_SCHEMA, schema);
        }
        context.startService(intent);
    }

    /**
     * Same as the password variant but queues ACTION_LOGIN_MYDOCMA with an authorization code, and
     * the schema is again optional.
     */
    public static void startLogin(Context context, String authCode, String schema) {
        Intent intent = new Intent(context, LoginService.class);
        intent.setAction(ACTION_LOGIN_MYDOCMA);
        intent.putExtra(EXTRA_AUTH_CODE, authCode);
        if (!TextUtils.isEmpty(schema)) {
            intent.putExtra(EXTRA_SCHEMA, schema);
        }
        context.startService(intent);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // A null intent or any other action is ignored and posts no event.
        if (intent != null) {
            final String action = intent.getAction();
            if (ACTION_LOGIN.equals(action)) {
                final String user = intent.getStringExtra(EXTRA_USER);
                final String password = intent.getStringExtra(EXTRA_PASSWORD);
                String loginSchema = null;
                if (intent.hasExtra(EXTRA_SCHEMA)) {
                    loginSchema = intent.getStringExtra(EXTRA_SCHEMA);
                }
                handleLogin(user, password, loginSchema);
            } else if (ACTION_LOGIN_MYDOCMA.equals(action)) {
                String loginSchema = null;
                if (intent.hasExtra(EXTRA_SCHEMA)) {
                    loginSchema = intent.getStringExtra(EXTRA_SCHEMA);
                }
                handleLogin(intent.getStringExtra(EXTRA_AUTH_CODE),loginSchema);
            }
        }
    }

    /**
     * Exchanges the authorization code for a first token set with a blocking call, which runs on
     * the IntentService worker thread. The refresh token from that answer goes to
     * tokenController.getToken, and only a non-null result leads to performLogin with a Bearer
     * value and the returned refresh token. A non-successful response, a null token or an
     * IOException ends the call without posting any event.
     */
    private void handleLogin(String code, final String loginSchema) {
        //get Tokens
        AppState appState = AppState.getInstance();
        IToken tokenService = appState.getServiceMyDocma(IToken.class);
        Call<ApiToken> apiTokenCall = tokenService.getFirstToken("authorization_code", code, "YOUR_CLIENT_ID", "mm-mobile://auth/callback");

        try {
            Response<ApiToken> execute = apiTokenCall.execute();
            if (execute.isSuccessful()) {
                ApiToken apiToken = tokenController.getToken(null, !AppState.getInstance().isTestEnv(), execute.body().refresh_token, appState, null);
                if (apiToken != null) {
                    performLogin("Bearer " + apiToken.access_token, loginSchema, apiToken.refresh_token);
                }
            }
        } catch (IOException e) {
            Logging.INSTANCE.error(LOG, "Problem getting AccessToken", e);
        }
    }

    /**
     * Sets LOGIN_IN_PROGRESS before the network call, and this method clears it again only on an
     * unsuccessful response or an IOException. A refresh token is stored only when one is given,
     * so the password path stores none. All users written in one call share one new random
     * globalId.
     */
    private void performLogin(String credentials, final String loginSchema, String refreshToken) {
        SharedPreferences prefs = getSharedPreferences("de.dorvibex.mm.shared_preferences", MODE_PRIVATE);
        prefs.edit().putBoolean("LOGIN_IN_PROGRESS", true).apply();

        ILogin loginService = AppState.getInstance().getService(ILogin.class);
        Call<List<ApiUserSchema>> call = loginService.login(credentials);
        Logging.INSTANCE.debug(LOG, "User Login");
        final Bus eventBus = AppState.getInstance().getEventBus();
        Response<List<ApiUserSchema>> response;
        try {
            response = call.execute();
            if (response.isSuccessful()) {
                if (refreshToken != null && !refreshToken.isEmpty()) {
                    TokenManager.saveToken(AppState.getInstance().getApplicationContext(), refreshToken);
                }

                String globalId = UUID.randomUUID().toString();

                UserDao userDao = AppState.getInstance().getDaoSession().getUserDao();
                //unwrap
                List<ApiUserSchema> userSchemas = response.body();
                final List<User> users = new ArrayList<>();
                for (ApiUserSchema schema : userSchemas) {
                    Logging.INSTANCE.debug(LOG, schema.toString());

                    // Skips incomplete schemas before any of these values is normalized or
                    // dereferenced below.
                    if (TextUtils.isEmpty(schema.databaseId)
                            || TextUtils.isEmpty(schema.schema)
                            || schema.user == null
                            || schema.user.company == null
                            || TextUtils.isEmpty(schema.user.account)
                            || TextUtils.isEmpty(schema.token)) {
                        Logging.INSTANCE.warn(LOG, "UserSchema info is not complete: {}", schema.toString());
                        continue;
                    }

                    // check if User already exists
                    boolean newUser = false;
                    // Matches an existing row on four keys, normalized as when storing: database
                    // id and account in lower case, schema name in upper case. Locale.ROOT keeps
                    // the result independent of the device language.
                    User user = userDao.queryBuilder().where(UserDao.Properties.DbId.eq(schema.databaseId.toLowerCase(Locale.ROOT))
                            , UserDao.Properties.SchemaName.eq(schema.schema.toUpperCase(Locale.ROOT))
                            , UserDao.Properties.Account.eq(schema.user.account.toLowerCase(Locale.ROOT))
                            , UserDao.Properties.MmId.eq(schema.user.id)).unique();
                    if (user == null) {
                        newUser = true;
                        user = new User();
                        user.setMmId(schema.user.id);
                        user.setAccount(schema.user.account.toLowerCase(Locale.ROOT));
                        user.setDbId(schema.databaseId.toLowerCase(Locale.ROOT));
                        user.setSchemaName(schema.schema.toUpperCase(Locale.ROOT));
                    }

                    // These fields are refreshed on every login, for new and existing rows alike.
                    user.setGlobalId(globalId);
                    user.setDbName(schema.databaseName);
                    user.setSchemaDescription(schema.schemaDescription);
                    user.setToken(schema.token);
                    user.setFirstName(schema.user.firstName);
                    user.setLastName(schema.user.lastName);
                    // schema.user.company is checked in the completeness test above.
                    user.setCompany(schema.user.company.name1);
                    user.setViewPoint(schema.user.company.viewPoint);

                    // Second check on the merged row. mmId and viewPoint must be non-zero, and the
                    // company name, not checked above, must be non-empty. A row that fails is
                    // neither inserted nor updated and is left out of the event.
                    if (user.getMmId() != 0
                            && user.getViewPoint() != 0
                            && !TextUtils.isEmpty(user.getDbId())
                            && !TextUtils.isEmpty(user.getAccount())
                            && !TextUtils.isEmpty(user.getCompany())
                            && !TextUtils.isEmpty(user.getSchemaName())
                            && !TextUtils.isEmpty(user.getToken())) {

                        if (newUser) {
                            userDao.insert(user);
                        } else {
                            userDao.update(user);
                        }
                        users.add(user);
                        // Logs in each stored user whose schema name equals the requested one,
                        // ignoring case.
                        if (loginSchema != null && loginSchema.equalsIgnoreCase(schema.schema)) {
                            LoginUtil.loginUser(this, user);
                        }
                    } else {
                        Logging.INSTANCE.warn(LOG, "Not all required values are filled for User: {}", user.toString());
                    }
                }
                // Sorts by database name, then schema name, then schema description, then local
                // id. A missing text value is compared as empty text. The ids come from insert or load, and their
                // int difference assumes they fit in an int.
                Collections.sort(users, new Comparator<User>() {
                    @Override
                    public int compare(User user, User t1) {
                        int result = 0;

                        result = compareText(user.getDbName(), t1.getDbName());

                        if (result != 0) {
                            return result;
                        }

                        // Every user in the list passed the non-empty schema-name check, so this
                        // comparison runs for each pair.
                        if (!TextUtils.isEmpty(user.getSchemaName())) {
                            result = user.getSchemaName().compareTo(t1.getSchemaName());
                        }

                        if (result != 0) {
                            return result;
                        }

                        result = compareText(user.getSchemaDescription(), t1.getSchemaDescription());

                        if (result != 0) {
                            return result;
                        }

                        // Example: ids 3 and 7 give -4, so id 3 sorts first.
                        result = user.getId().intValue() - t1.getId().intValue();

                        return result;
                    }
                });
                // Also posted when no schema passed the checks, with an empty list.
                eventBus.post(new LoginSuccessfulEvent(users));
            } else {
                Logging.INSTANCE.warn(LOG, "Login was not successful: " + response.code());
                eventBus.post(new ApiErrorEvent(response.code(), response.message()));
                prefs.edit().putBoolean("LOGIN_IN_PROGRESS", false).apply();
            }
        } catch (IOException e) {
            Logging.INSTANCE.error(LOG, "Network access problem while calling api", e);
            // A network failure posts the boolean form of the event rather than a code and
            // message.
            eventBus.post(new ApiErrorEvent(true));
            prefs.edit().putBoolean("LOGIN_IN_PROGRESS", false).apply();
        }
    }

    /**
     * Null is treated as empty text, so it sorts before any non-empty value. For example, null
     * against "A" compares "" with "A" and gives a negative result.
     */
    private static int compareText(String a, String b) {
        String left = a == null ? "" : a;
        String right = b == null ? "" : b;
        return left.compareTo(right);
    }

    /**
     * Builds an HTTP Basic value: user and password joined by a colon, UTF-8 encoded, then Base64
     * encoded without line breaks. Example: a and b give a:b, then YTpi, then Basic YTpi. No
     * refresh token is passed, so performLogin stores none.
     */
    private void handleLogin(String user, String password,final String loginSchema) {
        String userPassword = user + ':' + password;
        byte[] encodeValue = null;
        try {
            encodeValue = userPassword.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            Logging.INSTANCE.error(LOG, "UTF-8 encoding not available", e);
        }

        String base64Value = Base64.encodeToString(encodeValue, Base64.NO_WRAP);
        userPassword = "Basic " + base64Value;

        performLogin(userPassword, loginSchema, null);
    }
}
