/*
 * Shows a login dialog with two routes: a username and password form sent through LoginService, or
 * a browser login opened from btnLoginMyDocma. Results come back as Otto events. onLoginSuccessful
 * picks one schema user, either directly, through the profile schema or through
 * SchemaListFragment, while onApiError unlocks the inputs and reports the error. The
 * "LOGIN_IN_PROGRESS" preference carries the browser trip over to the next onResume, which locks
 * the inputs again. performLogin ends every successful route by setting STAY_LOGGED_IN and
 * starting MainActivity, and onCreate takes that route at once when a stored user id exists.
 */
package de.dorvibex.mm.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.google.android.material.textfield.TextInputLayout;
import com.squareup.otto.Subscribe;

import de.dorvibex.mm.R;
import de.dorvibex.mm.core.AppState;
import de.dorvibex.mm.core.constants.AndroidEnterpriseConfig;
import de.dorvibex.mm.core.constants.HttpStatus;
import de.dorvibex.mm.core.events.ApiErrorEvent;
import de.dorvibex.mm.core.events.LoginSuccessfulEvent;
import de.dorvibex.mm.core.events.ProfileSelectedEvent;
import de.dorvibex.mm.data.models.User;
import de.dorvibex.mm.services.LoginService;
import de.dorvibex.mm.util.ApiErrorHandlerUtil;
import de.dorvibex.mm.util.LoginUtil;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class LoginFragment extends BaseDialogFragment {
    /**
     * Keys for the parallel schema-name and user-id arrays kept across recreation in
     * onSaveInstanceState and onCreate.
     */
    private static final String BUNDLE_SCHEMAS = "BUNDLE_SCHEMAS";
    private static final String BUNDLE_USER_IDS = "BUNDLE_USER_IDS ";
    private static final Logger LOG = LoggerFactory.getLogger(LoginFragment.class);

    /**
     * Set only by onProfileSelected; passed to LoginService and used in onLoginSuccessful to
     * narrow the schema users by a case-insensitive name match.
     */
    private String profileSchema;
    /**
     * Parallel arrays: entry i of availableSchemas is shown in showSchemaSelectionDialog and picks
     * userIds[i]; a non-null availableSchemas makes onResume open that dialog.
     */
    private CharSequence[] availableSchemas;
    private long[] userIds;
    
    @BindView(R.id.user) EditText txtUser;
    @BindView(R.id.password) EditText txtPassword;
    @BindView(R.id.login) Button btnLogin;
    @BindView(R.id.loginMyDocma) Button btnLoginMyDocma;
    @BindView(R.id.progress) ProgressBar progressBar;
    @BindView(R.id.til_password) TextInputLayout tilPassword;
    @BindView(R.id.til_user) TextInputLayout tilUser;

    @Subscribe
    public void onApiError(ApiErrorEvent event) {
        // Clears the last API error held in AppState's event holder before this one is handled.
        AppState.getInstance().getEventHolder().setLastApiErrorEvent(null);
        this.progressBar.setVisibility(View.GONE);
        // Resets the flag so the next onResume does not lock the inputs again after a failed
        // login.
        getActivity().getSharedPreferences("de.dorvibex.mm.shared_preferences", Context.MODE_PRIVATE).edit().putBoolean("LOGIN_IN_PROGRESS", false).apply();
        enableLoginViews();
        // Network errors are checked first and an unauthorized status second; any other status
        // goes to the host activity, and nothing is shown when the host is not a BaseActivity.
        if (event.isNetworkError) {
            ApiErrorHandlerUtil.showNetworkErrorDialog(getActivity());
        } else if (event.httpStatusCode == HttpStatus.NOT_AUTHORIZED) {
            LOG.warn("Unauthorized. Last token: %s", AppState.getInstance().getToken());
            AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).setTitle(R.string.user_credentials_wrong_title).setMessage(R.string.user_credentials_wrong_message).setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                // The button only dismisses the dialog; the inputs were already enabled above.
                public void onClick(DialogInterface dialog, int id) {

                }
            }).create();
            alertDialog.show();
        } else {
            // let the hosting activity do the handling
            if (getActivity() instanceof BaseActivity)
                ((BaseActivity) getActivity()).handleApiErrorReceived(event);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // Restores the schema arrays so onResume can reopen the selection dialog after the
        // fragment is recreated.
        if (savedInstanceState != null) {
            availableSchemas = savedInstanceState.getCharSequenceArray(BUNDLE_SCHEMAS);
            userIds = savedInstanceState.getLongArray(BUNDLE_USER_IDS);
        }

        SharedPreferences prefs = this.getActivity().getSharedPreferences("de.dorvibex.mm.shared_preferences", Context.MODE_PRIVATE);
        boolean stayLoggedIn = prefs.getBoolean("STAY_LOGGED_IN", false);
        long loggedInUserId = prefs.getLong("LOGGED_IN_USER", 0);
        // Auto-login needs both the flag and a positive stored id; the default of 0 means no
        // stored user. performLogin(false) starts MainActivity without the IS_LOGIN extra.
        if (stayLoggedIn && loggedInUserId > 0) {
            LoginUtil.loginUser(getActivity(), loggedInUserId);
            performLogin(false);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_login, container);
        unbinder = ButterKnife.bind(this, view);
        // Prefills the user name from AndroidEnterpriseConfig, which fires onCredentialsChanged
        // through the bound text watcher.
        txtUser.setText(AndroidEnterpriseConfig.INSTANCE.getDefaultUser());
        tilPassword.setPasswordVisibilityToggleDrawable(R.drawable.ic_visibility_black_24dp);
        // Decides whether the credential form or btnLoginMyDocma is visible.
        selectLoginMethod();
        return view;
    }

    @OnTextChanged({R.id.user, R.id.password})
    public void onCredentialsChanged(CharSequence text) {
        // Both fields fire this handler, so it checks both texts instead of the passed one; for
        // example, user "a" with an empty password leaves the button disabled.
        btnLogin.setEnabled(txtUser.getText().length() > 0 && txtPassword.getText().length() > 0);
    }

    @OnClick(R.id.login)
    public void onLoginClicked() {
        txtUser.clearFocus();
        txtPassword.clearFocus();
        // Locks the inputs until onApiError or onLoginSuccessful enables them again.
        disableLoginViews();
        progressBar.setVisibility(View.VISIBLE);
        // profileSchema is still null here when no profile has been selected.
        LoginService.startLogin(getActivity(), txtUser.getText().toString(), txtPassword.getText().toString(), profileSchema);
    }

    @OnClick(R.id.loginMyDocma)
    public void onLoginMyDocmaClicked() {
        SharedPreferences prefs = getActivity().getSharedPreferences("de.dorvibex.mm.shared_preferences", Context.MODE_PRIVATE);
        // The flag survives the trip to the browser, so the next onResume shows the progress bar
        // and keeps input locked until the login ends.
        prefs.edit().putBoolean("LOGIN_IN_PROGRESS", true).apply();
        // The base URL comes from API_MYDOCMA_URL, or the built-in default when unset, with the
        // query string resource appended.
        String url = prefs.getString("API_MYDOCMA_URL", "https://api.vendor.example/mydocma/v2.0/") + getString(R.string.api_mydocma_url_query);
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        String defaultBrowser = prefs.getString("DEFAULT_BROWSER", "");
        // With an empty DEFAULT_BROWSER the system picks the handler; otherwise the intent is
        // limited to that package.
        if (!defaultBrowser.equals("")) {
            intent.setPackage(defaultBrowser);
        }
        startActivity(intent);
    }

    @Subscribe
    public void onLoginSuccessful(LoginSuccessfulEvent event) {
        progressBar.setVisibility(View.GONE);
        getActivity().getSharedPreferences("de.dorvibex.mm.shared_preferences", Context.MODE_PRIVATE).edit().putBoolean("LOGIN_IN_PROGRESS", false).apply();
        enableLoginViews();

        // Three cases by the number of schema users: none shows an error, one logs in directly,
        // and more lead to a choice.
        if (event.schemaUsers.size() == 0) {
            // no schemas available, show error message
            AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).setMessage(R.string.login_no_schema_available).setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    // do nothing
                }
            }).create();
            alertDialog.show();
        } else if (event.schemaUsers.size() == 1) {
            // exactly 1 schema available, login for it
            LoginUtil.loginUser(getActivity(), event.schemaUsers.get(0).getId());
            performLogin(true);
        } else {
            // let the user select the desired schema
            String account = event.schemaUsers.get(0).getAccount();
            // Example: with profileSchema "prod" and users with schemas "PROD" and "test", one
            // user matches, so a toast appears and that user is logged in without a dialog.
            if (!TextUtils.isEmpty(profileSchema)) {
                List<User> matchingSchemas = new ArrayList<>();
                // if there is only 1 match for profile schema, then directly login into it
                for (User schemaUser : event.schemaUsers) {
                    if (schemaUser.getSchemaName().equalsIgnoreCase(profileSchema)) {
                        matchingSchemas.add(schemaUser);
                    }
                }
                if (matchingSchemas.size() == 1) {
                    String msg = getString(R.string.profile_schema_selected, profileSchema);
                    Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
                    LoginUtil.loginUser(getActivity(), matchingSchemas.get(0));
                    performLogin(true);
                    return;
                } else if (matchingSchemas.size() > 1) {
                    // more than 1 matches, user has to select the desired one
                    SchemaListFragment.showDialog(getFragmentManager(), profileSchema, new SchemaListFragment.ISchemaSelectionListener() {
                        @Override
                        public void schemaSelected(User schema) {
                            LoginUtil.loginUser(getActivity(), schema);
                            performLogin(true);
                        }
                    }, account);
                    return;
                }
            }

            // Reached when no profile schema is set or none matches; the unfiltered list is shown.
            SchemaListFragment.showDialog(getFragmentManager(), new SchemaListFragment.ISchemaSelectionListener() {
                @Override
                public void schemaSelected(User schema) {
                    LoginUtil.loginUser(getActivity(), schema);
                    performLogin(true);
                }
            }, account);
        }
    }

    @Subscribe
    public void onProfileSelected(ProfileSelectedEvent event) {
        // set username
        if (!TextUtils.isEmpty(event.profile.user)) {
            // A new user name clears the old password and moves focus there so it can be typed for
            // the new user.
            txtUser.setText(event.profile.user);
            txtPassword.setText("");
            txtPassword.requestFocus();
        }

        // set profile schema, it is necessary later on
        if (!TextUtils.isEmpty(event.profile.schema))
            profileSchema = event.profile.schema;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only a restored or still-pending schema list is non-null here; cancelling or choosing in
        // the dialog sets it to null.
        if (availableSchemas != null)
            showSchemaSelectionDialog();
        
        // Runs on every resume so the visible controls follow the current API_URL and
        // API_MYDOCMA_URL values.
        selectLoginMethod();

        SharedPreferences loginPrefs = getActivity().getSharedPreferences("de.dorvibex.mm.shared_preferences", Context.MODE_PRIVATE);
        boolean loginInProgress = loginPrefs.getBoolean("LOGIN_IN_PROGRESS", false);
        if (loginInProgress) {
            // The flag is consumed once: it is cleared here, and the inputs stay locked until a
            // login event enables them.
            loginPrefs.edit().putBoolean("LOGIN_IN_PROGRESS", false).apply();
            progressBar.setVisibility(View.VISIBLE);
            disableLoginViews();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // store the schema names and user ids
        outState.putCharSequenceArray(BUNDLE_SCHEMAS, availableSchemas);
        outState.putLongArray(BUNDLE_USER_IDS, userIds);
        super.onSaveInstanceState(outState);
    }

    @Override
    Logger getLogger() {
        return LOG;
    }

    private void disableLoginViews() {
        txtUser.setEnabled(false);
        txtPassword.setEnabled(false);
        btnLogin.setEnabled(false);
        btnLoginMyDocma.setEnabled(false);
    }

    private void enableLoginViews() {
        txtUser.setEnabled(true);
        txtPassword.setEnabled(true);
        btnLogin.setEnabled(true);
        btnLoginMyDocma.setEnabled(true);
    }

    private void performLogin(boolean isLogin) {
        Context context = getContext();
        SharedPreferences prefs = context.getSharedPreferences("de.dorvibex.mm.shared_preferences", Context.MODE_PRIVATE);
        // Makes the next onCreate log in again automatically with the stored LOGGED_IN_USER.
        prefs.edit().putBoolean("STAY_LOGGED_IN", true).apply();
        Intent intent = new Intent(context, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).addFlags(Intent.FLAG_ACTIVITY_TASK_ON_HOME);
        if (isLogin)
            intent = intent.putExtra("IS_LOGIN", true);
        startActivity(intent);
        // Ends the hosting activity so the login screen is not left behind MainActivity.
        getActivity().finish();
    }

    private void showSchemaSelectionDialog() {
        AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).setTitle(R.string.login_select_schema_dialog_title)
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        // Clearing the list stops onResume from reopening the dialog after it is
                        // cancelled.
                        availableSchemas = null;
                    }
                })
                .setItems(availableSchemas, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The list is cleared before the login starts; which is the tapped row and
                        // indexes userIds in parallel with availableSchemas.
                        availableSchemas = null;
                        if (userIds != null) {
                            LoginUtil.loginUser(getActivity(), userIds[which]);
                        }
                        performLogin(true);
                    }
                })
                .create();
        alertDialog.show();
    }
    
    private void selectLoginMethod() {
        SharedPreferences prefs = this.getActivity().getSharedPreferences("de.dorvibex.mm.shared_preferences", Context.MODE_PRIVATE);
        String mydocmaApiUrl = prefs.getString("API_MYDOCMA_URL", "https://api.vendor.example/mydocma/v2.0/");
        String apiUrl = prefs.getString("API_URL", "https://api.vendor.example/mm/");
        // The credential form is shown only when API_URL contains neither of the two listed hosts
        // and API_MYDOCMA_URL contains the first one. With both defaults, API_URL matches the
        // first branch, so only btnLoginMyDocma is shown.
        if (apiUrl.contains("api.vendor.example") || apiUrl.contains("api-pres.vendor.example")) {
            btnLogin.setVisibility(View.GONE);
            tilUser.setVisibility(View.GONE);
            tilPassword.setVisibility(View.GONE);
            btnLoginMyDocma.setVisibility(View.VISIBLE);
        } else if (!mydocmaApiUrl.contains("api.vendor.example")) {
            btnLogin.setVisibility(View.GONE);
            tilUser.setVisibility(View.GONE);
            tilPassword.setVisibility(View.GONE);
            btnLoginMyDocma.setVisibility(View.VISIBLE);
        } else {
            btnLogin.setVisibility(View.VISIBLE);
            tilUser.setVisibility(View.VISIBLE);
            tilPassword.setVisibility(View.VISIBLE);
            btnLoginMyDocma.setVisibility(View.GONE);
        }
    }
}
