/*
 * Binds a LinearLayout root that holds the app's FilterControl and a RecyclerView, giving a
 * fragment both views without findViewById. bind resolves the filter control from this app's R and
 * the list from de.oblenia.docma.pinlib.R. It builds the binding only when both are present and
 * throws otherwise.
 */
package de.dorvibex.mm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.dorvibex.mm.R;
import de.dorvibex.mm.ui.controls.FilterControl;

public final class FragmentAttachmentListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FilterControl filterControl;

  @NonNull
  public final RecyclerView list;

  private FragmentAttachmentListBinding(@NonNull LinearLayout rootView,
      @NonNull FilterControl filterControl, @NonNull RecyclerView list) {
    this.rootView = rootView;
    this.filterControl = filterControl;
    this.list = list;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAttachmentListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAttachmentListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only provides layout parameters, and addView attaches separately. A true
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_attachment_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAttachmentListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.filterControl;
      FilterControl filterControl = ViewBindings.findChildViewById(rootView, id);
      if (filterControl == null) {
        break missingId;
      }

      // This ID comes from the library's R class, so the layout's RecyclerView must use that
      // library ID. If the view is missing, getResourceName below still resolves the ID for the
      // message.
      id = de.oblenia.docma.pinlib.R.id.list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      return new FragmentAttachmentListBinding((LinearLayout) rootView, filterControl, list);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
