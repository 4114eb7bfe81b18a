/*
 * Dialog listing the schema users stored for one account, optionally narrowed to one schema, and
 * reporting the tapped user to the listener passed to showDialog. The arguments carry the account
 * and the schema; the listener is kept only in a field. Every change in the filter field is posted
 * on the event bus, and onSchemaFilterChanged re-queries the database and rebuilds the list
 * through showUsers. The click handler reads shownUsers, so the list and the adapter are always
 * replaced together.
 */
package de.dorvibex.mm.ui;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.squareup.otto.Subscribe;

import de.dorvibex.mm.R;
import de.dorvibex.mm.core.AppState;
import de.dorvibex.mm.core.events.SchemaFilterChangedEvent;
import de.dorvibex.mm.data.models.User;
import de.dorvibex.mm.data.models.UserDao;
import de.dorvibex.mm.databinding.FragmentSchemaListBinding;
import de.dorvibex.mm.ui.adapters.UserSchemaListAdapter;
import de.dorvibex.mm.util.ItemClickSupport;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Dialog that lists the stored schema users of one account (optionally only those of one schema),
 * filtered by the text typed above the list; a tap hands the chosen user to the listener.
 */
public class SchemaListFragment extends BaseDialogFragment {
    private static final Logger LOG = LoggerFactory.getLogger(SchemaListFragment.class);
    private static final String DIALOG_TAG = "SchemaListFragment";
    private static final String ARG_ACCOUNT = "ACCOUNT";
    private static final String ARG_PROFILE_SCHEMA = "PROFILE_SCHEMA";

    /**
     * Receives the schema user the dialog's user picked.
     */
    public interface ISchemaSelectionListener {
        void schemaSelected(User schema);
    }

    private ISchemaSelectionListener listener;
    private FragmentSchemaListBinding binding;
    /**
     * Holds the adapter's rows in the same order; showUsers replaces it together with the adapter,
     * so click positions index exactly what is shown.
     */
    private List<User> shownUsers = new ArrayList<>();

    public static void showDialog(FragmentManager fragmentManager, ISchemaSelectionListener listener, String account) {
        showDialog(fragmentManager, null, listener, account);
    }

    /**
     * Shows only the users whose schema is profileSchema (ignoring case) when it is given.
     */
    public static void showDialog(FragmentManager fragmentManager, String profileSchema, ISchemaSelectionListener listener, String account) {
        // Without a fragment manager the dialog cannot be shown, so the call does nothing.
        if (fragmentManager == null) {
            return;
        }
        SchemaListFragment fragment = new SchemaListFragment();
        Bundle args = new Bundle();
        args.putString(ARG_ACCOUNT, account);
        // A null schema is stored as null, which showUsers treats as no schema restriction.
        args.putString(ARG_PROFILE_SCHEMA, profileSchema);
        fragment.setArguments(args);
        // Kept on the instance rather than in the arguments, so it is null after the system
        // recreates the dialog.
        fragment.listener = listener;
        fragment.show(fragmentManager, DIALOG_TAG);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The listener does not survive a recreation, so a recreated dialog has nothing to report to.
        if (listener == null) {
            dismissAllowingStateLoss();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentSchemaListBinding.inflate(inflater, container, false);
        if (getDialog() != null) {
            getDialog().setTitle(R.string.login_select_schema_dialog_title);
        }
        binding.list.setLayoutManager(new LinearLayoutManager(getContext()));
        ItemClickSupport.addTo(binding.list).setOnItemClickListener((recyclerView, position, v) -> {
            User user = shownUsers.get(position);
            log().info(LOG, "Schema {} selected", user.getSchemaName());
            // Dismisses before calling back, so the listener runs while the dialog is already
            // closing.
            dismiss();
            if (listener != null) {
                listener.schemaSelected(user);
            }
        });
        binding.filter.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Filtering reaches showUsers only through SchemaFilterChangedEvent, so it depends
                // on this dialog receiving that event.
                AppState.getInstance().getEventBus().post(new SchemaFilterChangedEvent(s.toString()));
            }
        });
        // The first fill has no filter, so every user that passes the schema check is shown.
        showUsers(null);
        return binding.getRoot();
    }

    @Subscribe
    public void onSchemaFilterChanged(SchemaFilterChangedEvent event) {
        showUsers(event.filter);
    }

    /**
     * Lists the account's users ordered by database and schema; a filter keeps those whose schema
     * name, schema description or database name contains it.
     */
    private void showUsers(String filter) {
        Bundle args = requireArguments();
        String profileSchema = args.getString(ARG_PROFILE_SCHEMA);
        List<User> users = AppState.getInstance().getDaoSession().getUserDao().queryBuilder()
                .where(UserDao.Properties.Account.eq(args.getString(ARG_ACCOUNT)))
                .orderAsc(UserDao.Properties.DbName, UserDao.Properties.SchemaName)
                .list();
        // Trimmed and lowercased once with the root locale. contains lowercases each value the
        // same way, so typing " db " matches a database named "Db1".
        String needle = filter == null ? "" : filter.trim().toLowerCase(Locale.ROOT);
        shownUsers = new ArrayList<>();
        for (User user : users) {
            // An empty or missing profile schema keeps every user. Otherwise, for example with
            // "SALES", only users whose schema name is "sales" in any letter case pass.
            if (!TextUtils.isEmpty(profileSchema) && !profileSchema.equalsIgnoreCase(user.getSchemaName())) {
                continue;
            }
            // An empty needle keeps everyone who passed the schema check; otherwise a match in any
            // one of the three fields is enough.
            if (needle.isEmpty() || contains(user.getSchemaName(), needle)
                    || contains(user.getSchemaDescription(), needle) || contains(user.getDbName(), needle)) {
                shownUsers.add(user);
            }
        }
        binding.list.setAdapter(new UserSchemaListAdapter(shownUsers));
    }

    private static boolean contains(String value, String needle) {
        // A null field never matches.
        return value != null && value.toLowerCase(Locale.ROOT).contains(needle);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the views once the dialog's view is gone.
        binding = null;
    }

    @Override
    Logger getLogger() {
        return LOG;
    }
}
