/*
 * Shows a dialog that edits an existing pool or creates a new one, and saves the result through
 * the DAO session. onCreate loads the pool when a "pool_id" argument is present, and
 * onCreateDialog fills the form from it. The pool field is shared between these steps and the save
 * click: null means a new pool is built under the session's project when the user saves. After
 * writing, the save click posts a delayed pool-list refresh and removes, then re-adds, the pool's
 * entry in the filter service. Once the dialog is shown, the save button is enabled only while the
 * name is non-empty.
 */
package de.dorvibex.mm.ui;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import de.dorvibex.mm.R;
import de.dorvibex.mm.core.AppState;
import de.dorvibex.mm.core.MMApplication;
import de.dorvibex.mm.core.events.PoolListRefreshRequestedEvent;
import de.dorvibex.mm.data.models.DaoSession;
import de.dorvibex.mm.data.models.Pool;
import de.dorvibex.mm.data.models.Project;
import de.dorvibex.mm.services.IFilterService;
import de.dorvibex.mm.services.PoolFilterItem;

import javax.inject.Inject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PoolEditFragment extends BaseDialogFragment {

    /**
     * Both showDialog overloads pass this tag to show(), so an edit dialog and a create dialog sit
     * under the same fragment tag.
     */
    private static final String DIALOG_TAG = "de.dorvibex.mm.pool_edit_dialog";
    @BindView(R.id.name)
    EditText txtName;
    @BindView(R.id.comment)
    EditText txtComment;

    @Inject
    IFilterService _filterService;

    private static final Logger LOG = LoggerFactory.getLogger(PoolEditFragment.class);
    /**
     * The pool being edited. It is set in onCreate from the "pool_id" argument, and it stays null
     * in create mode until the save click builds a new one.
     */
    private Pool pool;


    /**
     * Stores poolId under "pool_id", the key onCreate checks to choose edit mode over create mode.
     */
    public static PoolEditFragment newInstance(long poolId) {
        Bundle args = new Bundle();
        args.putLong("pool_id", poolId);

        PoolEditFragment fragment = new PoolEditFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public static void showDialog(FragmentManager fragmentManager, long poolId) {
        PoolEditFragment.newInstance(poolId).show(fragmentManager, DIALOG_TAG);
    }

    /**
     * No arguments are set, so onCreate finds no "pool_id" and pool stays null, which gives the
     * new-pool title and the insert path on save.
     */
    public static void showDialog(FragmentManager fragmentManager) {
        new PoolEditFragment().show(fragmentManager, DIALOG_TAG);
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Injection fills _filterService, which the save click uses. It is skipped when
        // getContext() is null.
        if(getContext() != null) {
            ((MMApplication) getContext().getApplicationContext())
                    .applicationComponent.inject(PoolEditFragment.this);
        }

        Bundle args = getArguments();
        if(null != args && args.containsKey("pool_id")) {
            long poolId = args.getLong("pool_id");
            log().debug(LOG, "Loading pool with id {}", poolId);
            // The pool is loaded here, before onCreateDialog runs, because that method needs pool
            // to pick the title and prefill the fields.
            pool = AppState.getInstance().getDaoSession().getPoolDao().load(poolId);
            log().debug(LOG, "Pool {} loaded", pool);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        // The view is inflated without a parent because the AlertDialog hosts it. It is bound at
        // once because the next lines read txtName and txtComment.
        final View view = inflater.inflate(R.layout.fragment_pool_edit, null);
        unbinder = ButterKnife.bind(PoolEditFragment.this, view);

        int titleId;
        // A loaded pool selects the edit title and copies its name and comment into the fields.
        // Otherwise the fields stay empty under the new-pool title.
        if(pool != null) {
            titleId = R.string.pool_edit_title;
            txtName.setText(pool.getName());
            txtComment.setText(pool.getComment());
        } else {
            titleId = R.string.pool_edit_new_title;
        }

        AlertDialog dialog = new AlertDialog.Builder(getActivity())
                .setView(view)
                .setTitle(titleId)
                .setPositiveButton(R.string.save, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        AppState appState = AppState.getInstance();
                        // A new pool needs the session's project. Without one, the click returns
                        // before anything is written or posted.
                        if(pool == null) {
                            Project project = appState
                                    .getSession()
                                    .getProject();
                            if(project == null) {
                                log().warn(LOG, "Project in Session is null. Can't continue");
                                return;
                            }
                            // The new pool gets both the project object and its id.
                            pool = new Pool();
                            pool.setProject(project);
                            pool.setProjectId(project.getId());
                        }
                        pool.setName(txtName.getText().toString());
                        // An empty comment field is stored as null rather than "", and any
                        // non-empty text is stored as typed.
                        String comment = null;
                        if(!TextUtils.isEmpty(txtComment.getText())) {
                            comment = txtComment.getText().toString();
                        }
                        pool.setComment(comment);

                        DaoSession daoSession = appState
                                .getDaoSession();
                        // A null id means the pool has never been persisted, so it is inserted. A
                        // pool loaded in onCreate has an id and is updated.
                        if(pool.getId() == null) {
                            daoSession.insert(pool);
                        } else {
                            daoSession.update(pool);
                        }

                        // The filter entry is removed and added again, so the filter service then
                        // holds a PoolFilterItem built from the pool with its saved name and
                        // comment.
                        AppState.getInstance().getEventBus().postDelayed(new PoolListRefreshRequestedEvent());
                        _filterService.removeFilterItem(new PoolFilterItem(pool));
                        _filterService.addFilterItem(new PoolFilterItem(pool));
                    }
                })
                .create();

        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                // The button is looked up in onShow because an AlertDialog creates its buttons
                // only when it is shown.
                final Button buttonPositive = ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE);

                // Initial state: save is disabled for a new pool and for a loaded pool whose name
                // is empty, and enabled for a loaded pool with a name.
                buttonPositive.setEnabled(pool != null && !TextUtils.isEmpty(pool.getName()));

                txtName.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // The check runs after every edit. For example, deleting the last
                        // character of "A" disables save, and typing a character enables it again.
                        String value = txtName.getText().toString();

                        buttonPositive.setEnabled(!TextUtils.isEmpty(value));
                    }
                });
            }
        });

        return dialog;
    }

    /**
     * Overrides the base class hook and returns this class's LOG, the logger passed to log() calls
     * in this class.
     */
    @Override
    Logger getLogger() {
        return LOG;
    }
}
