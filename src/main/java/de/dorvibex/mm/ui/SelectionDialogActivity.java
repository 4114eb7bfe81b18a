/*
 * Activity that shows a searchable list built from the given entity ids and returns the picked id
 * to the calling fragment. startSelectionForResult packs the type, title, ids, spinner id and
 * project id into the intent. createLoader picks a loader by type, and onLoadFinished stores the
 * items and picks the adapter. Typing posts filter events on the event bus for the loaders. A tap
 * on a real item returns the spinner id and the chosen id with RESULT_OK and finishes.
 */
package de.dorvibex.mm.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import de.dorvibex.mm.core.AppState;
import de.dorvibex.mm.core.constants.UsageCounterType;
import de.dorvibex.mm.core.events.SelectionFilterChangedEvent;
import de.dorvibex.mm.data.IHasDisplayName;
import de.dorvibex.mm.data.IIdEntity;
import de.dorvibex.mm.data.loaders.AttributeGroupSelectionListLoader;
import de.dorvibex.mm.data.loaders.CompanySelectionListLoader;
import de.dorvibex.mm.data.loaders.SelectionListLoader;
import de.dorvibex.mm.data.models.Attribute;
import de.dorvibex.mm.data.models.Classification;
import de.dorvibex.mm.data.models.Contact;
import de.dorvibex.mm.data.models.Craft;
import de.dorvibex.mm.data.models.Order;
import de.dorvibex.mm.data.models.UserDefined;
import de.dorvibex.mm.databinding.FragmentSelectionDialogBinding;
import de.dorvibex.mm.databinding.SelectionListItemBinding;
import de.dorvibex.mm.ui.adapters.AttributeGroupSelectionListAdapter;
import de.dorvibex.mm.util.ItemClickSupport;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Picks one entry of a spinner's list in a searchable list: the items are the spinner's ids, of
 * the kind given by the type. The choice goes back to the fragment with the spinner's id
 * ("ARGS_SPINNER_ID") and the chosen id ("ARGS_RESULT").
 */
public class SelectionDialogActivity extends BaseActivity {

    private static final Logger LOG = LoggerFactory.getLogger(SelectionDialogActivity.class);

    /**
     * List kinds besides those of UsageCounterType (craft, company, order, contact,
     * classification, user defined).
     */
    public static final int TYPE_ATTRIBUTE = 101;
    /**
     * Both constants appear as case labels in createLoader next to UsageCounterType values, and
     * duplicate labels would not compile, so they must differ from those values.
     */
    public static final int TYPE_ATTRIBUTE_GROUP = 102;

    private static final String ARGS_TYPE = "ARGS_TYPE";
    private static final String ARGS_LABEL = "ARGS_LABEL";
    private static final String ARGS_ITEM_IDS = "ARGS_ITEM_IDS";
    private static final String ARGS_PROJECT_ID = "ARGS_PROJECT_ID";
    /**
     * Echoed back in the result so the caller can tell which spinner the chosen id belongs to.
     */
    private static final String ARGS_SPINNER_ID = "ARGS_SPINNER_ID";
    private static final String ARGS_RESULT = "ARGS_RESULT";

    /**
     * This activity's only loader. initLoader with this id reuses it across configuration changes.
     */
    private static final int LOADER_ID = 1;

    private FragmentSelectionDialogBinding binding;
    /**
     * Replaced on every load result. onItemClicked indexes into it, so it always matches the list
     * the adapter shows.
     */
    private List<? extends IIdEntity> items = new ArrayList<>();

    public static void startSelectionForResult(Fragment fragment, int requestCode, int type, String label,
                                               long[] itemIds, int spinnerId, long projectId) {
        final Intent intent = new Intent(fragment.getContext(), SelectionDialogActivity.class);
        intent.putExtra(ARGS_TYPE, type);
        intent.putExtra(ARGS_LABEL, label);
        intent.putExtra(ARGS_ITEM_IDS, itemIds);
        intent.putExtra(ARGS_SPINNER_ID, spinnerId);
        intent.putExtra(ARGS_PROJECT_ID, projectId);
        // Started from the fragment, so the result arrives in that fragment's onActivityResult
        // with this requestCode.
        fragment.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = FragmentSelectionDialogBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setTitle(getIntent().getStringExtra(ARGS_LABEL));

        binding.list.setLayoutManager(new LinearLayoutManager(this));
        ItemClickSupport.addTo(binding.list).setOnItemClickListener((recyclerView, position, v) -> onItemClicked(position));

        // the list loaders narrow their items to the typed text
        binding.filter.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                AppState.getInstance().getEventBus().post(new SelectionFilterChangedEvent(s.toString()));
            }
        });

        LoaderManager.getInstance(this).initLoader(LOADER_ID, null, loaderCallbacks);
    }

    /**
     * List separators and placeholders (ids of 0 or less) cannot be chosen.
     */
    private void onItemClicked(int position) {
        if (position < 0 || position >= items.size()) {
            return;
        }
        final Long id = items.get(position).getId();
        if (id == null || id <= 0) {
            return;
        }
        final Intent result = new Intent();
        // Falls back to -1 when the starting intent carries no spinner id.
        result.putExtra(ARGS_SPINNER_ID, getIntent().getIntExtra(ARGS_SPINNER_ID, -1));
        // Unboxed so the long overload of putExtra is used, matching a getLongExtra read on the
        // caller's side.
        result.putExtra(ARGS_RESULT, (long) id);
        setResult(RESULT_OK, result);
        finish();
    }

    /**
     * Raw types let one method return loaders with different element types; onLoadFinished casts
     * the list back to IIdEntity elements.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private Loader<List> createLoader() {
        final int type = getIntent().getIntExtra(ARGS_TYPE, 0);
        // Missing ids become an empty array, so every loader always receives a non-null array.
        long[] ids = getIntent().getLongArrayExtra(ARGS_ITEM_IDS);
        if (ids == null) {
            ids = new long[0];
        }
        switch (type) {
            case UsageCounterType.COMPANY:
                return (Loader) new CompanySelectionListLoader.Builder()
                        .setIds(ids)
                        .setProjectId(getIntent().getLongExtra(ARGS_PROJECT_ID, 0))
                        .build(this);
            case TYPE_ATTRIBUTE_GROUP:
                return (Loader) new AttributeGroupSelectionListLoader.Builder().setIds(ids).build(this);
            case UsageCounterType.CRAFT:
                return (Loader) new SelectionListLoader<>(this, Craft.class, ids);
            case UsageCounterType.ORDER:
                return (Loader) new SelectionListLoader<>(this, Order.class, ids);
            case UsageCounterType.CONTACT:
                return (Loader) new SelectionListLoader<>(this, Contact.class, ids);
            case UsageCounterType.CLASSIFICATION:
                return (Loader) new SelectionListLoader<>(this, Classification.class, ids);
            case UsageCounterType.USERDEFINED:
                return (Loader) new SelectionListLoader<>(this, UserDefined.class, ids);
            case TYPE_ATTRIBUTE:
                return (Loader) new SelectionListLoader<>(this, Attribute.class, ids);
            // An unknown type, including the default 0 when none was passed, fails here when the
            // loader is created.
            default:
                throw new IllegalArgumentException("Unknown selection type " + type);
        }
    }

    @SuppressWarnings("rawtypes")
    private final LoaderManager.LoaderCallbacks<List> loaderCallbacks = new LoaderManager.LoaderCallbacks<List>() {
        @NonNull
        @Override
        public Loader<List> onCreateLoader(int id, Bundle args) {
            return createLoader();
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onLoadFinished(@NonNull Loader<List> loader, List data) {
            // A null result becomes an empty list, so onItemClicked and the adapters never see
            // null.
            items = data == null ? new ArrayList<IIdEntity>() : (List<? extends IIdEntity>) data;
            // Attribute groups get their own adapter. The cast relies on the attribute group
            // loader, chosen for the same type, producing those items.
            if (getIntent().getIntExtra(ARGS_TYPE, 0) == TYPE_ATTRIBUTE_GROUP) {
                binding.list.setAdapter(new AttributeGroupSelectionListAdapter(
                        (List<AttributeGroupSelectionListLoader.AttributeGroupSelectionListItem>) items));
            } else {
                binding.list.setAdapter(new ItemAdapter(items));
            }
        }

        @Override
        public void onLoaderReset(@NonNull Loader<List> loader) {
        }
    };

    @Override
    protected Logger getLogger() {
        return LOG;
    }

    /**
     * One row per item, showing its display name.
     */
    private static class ItemAdapter extends RecyclerView.Adapter<ItemAdapter.ViewHolder> {
        private final List<? extends IIdEntity> items;

        ItemAdapter(List<? extends IIdEntity> items) {
            this.items = items;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ViewHolder(SelectionListItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            // Each item must also implement IHasDisplayName for this cast to succeed.
            holder.binding.displayName.setText(((IHasDisplayName) items.get(position)).getDisplayName());
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        static class ViewHolder extends RecyclerView.ViewHolder {
            final SelectionListItemBinding binding;

            ViewHolder(SelectionListItemBinding binding) {
                super(binding.getRoot());
                this.binding = binding;
            }
        }
    }
}
