/*
 * Wraps the project list layout, whose root is a LinearLayout, and exposes its eleven child views
 * as final fields. These range from the autocomplete and search inputs and the scan button to the
 * list, the empty-state container and the sync progress views. The inflate overloads inflate the
 * layout unattached, add it to the parent if asked, and hand the root to bind. bind looks up every
 * child by id in a fixed order and calls the private constructor only after all are found. A
 * missing child stops the search at that point and raises a NullPointerException naming it.
 */
package de.dorvibex.mm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.dorvibex.mm.R;

public final class FragmentProjectListBinding implements ViewBinding {
    /**
     * The root is private and reached through getRoot, while the children are public final fields
     * set once in the constructor.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final AutoCompleteTextView acTextView;

    @NonNull
    public final ImageButton btnScanQr;

    @NonNull
    public final ImageView categoryIcon;

    @NonNull
    public final RecyclerView list;

    @NonNull
    public final LinearLayout noContent;

    @NonNull
    public final ImageView projectDownload;

    @NonNull
    public final ImageView projectRefresh;

    @NonNull
    public final TextView projectSyncDetail;

    @NonNull
    public final ProgressBar projectSyncProgress;

    @NonNull
    public final SearchView searchView;

    @NonNull
    public final LinearLayout syncProgressContainer;

    private FragmentProjectListBinding(@NonNull final LinearLayout rootView,
                                       @NonNull final AutoCompleteTextView acTextView,
                                       @NonNull final ImageButton btnScanQr,
                                       @NonNull final ImageView categoryIcon,
                                       @NonNull final RecyclerView list, @NonNull final LinearLayout noContent,
                                       @NonNull final ImageView projectDownload,
                                       @NonNull final ImageView projectRefresh,
                                       @NonNull final TextView projectSyncDetail,
                                       @NonNull final ProgressBar projectSyncProgress,
                                       @NonNull final SearchView searchView,
                                       @NonNull final LinearLayout syncProgressContainer) {
        this.rootView = rootView;
        this.acTextView = acTextView;
        this.btnScanQr = btnScanQr;
        this.categoryIcon = categoryIcon;
        this.list = list;
        this.noContent = noContent;
        this.projectDownload = projectDownload;
        this.projectRefresh = projectRefresh;
        this.projectSyncDetail = projectSyncDetail;
        this.projectSyncProgress = projectSyncProgress;
        this.searchView = searchView;
        this.syncProgressContainer = syncProgressContainer;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentProjectListBinding inflate(@NonNull final LayoutInflater inflater) {
        // A null parent with attachToParent false gives a detached root. No layout params are
        // taken from a parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentProjectListBinding inflate(@NonNull final LayoutInflater inflater,
                                                     @Nullable final ViewGroup parent,
                                                     final boolean attachToParent) {
        // attachToRoot is false here, so bind always gets the layout's own root. When
        // attachToParent is true, parent must be non-null, because addView is called on it.
        final View root = inflater.inflate(R.layout.fragment_project_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentProjectListBinding bind(@NonNull final View rootView) {
        // Resolve each required child; on the first missing one, break out with its id.
        int id;
        // The ids are checked in field order, and id is reassigned before each lookup. After a
        // break it names the view that stopped the search.
        missingId: {
            id = R.id.acTextView;
            final AutoCompleteTextView acTextView = ViewBindings.findChildViewById(rootView, id);
            if (acTextView == null) {
                break missingId;
            }

            id = R.id.btnScanQr;
            final ImageButton btnScanQr = ViewBindings.findChildViewById(rootView, id);
            if (btnScanQr == null) {
                break missingId;
            }

            id = R.id.category_icon;
            final ImageView categoryIcon = ViewBindings.findChildViewById(rootView, id);
            if (categoryIcon == null) {
                break missingId;
            }

            // This id comes from the de.oblenia.docma.pinlib R class, not the app's R. The
            // layout's RecyclerView must carry that id.
            id = de.oblenia.docma.pinlib.R.id.list;
            final RecyclerView list = ViewBindings.findChildViewById(rootView, id);
            if (list == null) {
                break missingId;
            }

            id = R.id.no_content;
            final LinearLayout noContent = ViewBindings.findChildViewById(rootView, id);
            if (noContent == null) {
                break missingId;
            }

            id = R.id.project_download;
            final ImageView projectDownload = ViewBindings.findChildViewById(rootView, id);
            if (projectDownload == null) {
                break missingId;
            }

            id = R.id.project_refresh;
            final ImageView projectRefresh = ViewBindings.findChildViewById(rootView, id);
            if (projectRefresh == null) {
                break missingId;
            }

            id = R.id.project_sync_detail;
            final TextView projectSyncDetail = ViewBindings.findChildViewById(rootView, id);
            if (projectSyncDetail == null) {
                break missingId;
            }

            id = R.id.project_sync_progress;
            final ProgressBar projectSyncProgress = ViewBindings.findChildViewById(rootView, id);
            if (projectSyncProgress == null) {
                break missingId;
            }

            id = R.id.search_view;
            final SearchView searchView = ViewBindings.findChildViewById(rootView, id);
            if (searchView == null) {
                break missingId;
            }

            id = R.id.sync_progress_container;
            final LinearLayout syncProgressContainer = ViewBindings.findChildViewById(rootView, id);
            if (syncProgressContainer == null) {
                break missingId;
            }

            // The root must be a LinearLayout, or this cast throws ClassCastException, even when
            // all eleven children were found.
            return new FragmentProjectListBinding((LinearLayout) rootView, acTextView, btnScanQr,
                    categoryIcon, list, noContent, projectDownload, projectRefresh, projectSyncDetail,
                    projectSyncProgress, searchView, syncProgressContainer);
        }
        // Example: if acTextView, btnScanQr and category_icon are found but the list is not, the
        // message names that list id. The remaining seven views are never searched.
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
