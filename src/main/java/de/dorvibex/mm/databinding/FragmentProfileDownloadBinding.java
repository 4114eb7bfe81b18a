/*
 * Wraps the profile download layout, whose root is a LinearLayout, and exposes four children as
 * final fields: a download button, a list, a profile code field and a progress bar. Both inflate
 * overloads end in bind, which looks up each child by id and builds the object only when all four
 * exist. The constructor is private, so inflate and bind are the only ways to get an instance.
 */
package de.dorvibex.mm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.dorvibex.mm.R;

public final class FragmentProfileDownloadBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageButton download;

    @NonNull
    public final ListView list;

    @NonNull
    public final EditText profileCode;

    @NonNull
    public final ProgressBar progress;

    private FragmentProfileDownloadBinding(@NonNull final LinearLayout rootView,
                                           @NonNull final ImageButton download, @NonNull final ListView list,
                                           @NonNull final EditText profileCode,
                                           @NonNull final ProgressBar progress) {
        this.rootView = rootView;
        this.download = download;
        this.list = list;
        this.profileCode = profileCode;
        this.progress = progress;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentProfileDownloadBinding inflate(@NonNull final LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentProfileDownloadBinding inflate(@NonNull final LayoutInflater inflater,
                                                         @Nullable final ViewGroup parent,
                                                         final boolean attachToParent) {
        // The layout is inflated with attachToRoot false and added by hand afterwards, so bind
        // always gets the layout's own root. When attachToParent is true, parent must not be null,
        // because addView is called on it.
        final View root = inflater.inflate(R.layout.fragment_profile_download, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentProfileDownloadBinding bind(@NonNull final View rootView) {
        // Resolve each required child; on the first missing one, break out with its id.
        int id;
        // Each lookup stores its id before searching. That way the code after this block knows
        // which view was missing.
        missingId: {
            id = R.id.download;
            final ImageButton download = ViewBindings.findChildViewById(rootView, id);
            if (download == null) {
                break missingId;
            }

            // This id comes from the de.oblenia.docma.pinlib R class, not the app's R. The
            // layout's ListView must carry that id.
            id = de.oblenia.docma.pinlib.R.id.list;
            final ListView list = ViewBindings.findChildViewById(rootView, id);
            if (list == null) {
                break missingId;
            }

            id = R.id.profile_code;
            final EditText profileCode = ViewBindings.findChildViewById(rootView, id);
            if (profileCode == null) {
                break missingId;
            }

            id = R.id.progress;
            final ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
            if (progress == null) {
                break missingId;
            }

            // The root passed to bind must be a LinearLayout, or this cast throws
            // ClassCastException.
            return new FragmentProfileDownloadBinding((LinearLayout) rootView, download, list,
                    profileCode, progress);
        }
        // This is reached only through a break, so id holds the first missing view. For example,
        // if download and list exist but profile_code does not, the message names profile_code and
        // progress is never searched.
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
