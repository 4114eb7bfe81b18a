/*
 * Binds a RelativeLayout root with a confirm Button, an info TextView and a RecyclerView list.
 * bind resolves confirm and info from this app's R and list from the library's R, in that order.
 * It creates the binding only if all three are found.
 */
package de.dorvibex.mm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.dorvibex.mm.R;

public final class FragmentDatabaseImportBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button confirm;

  @NonNull
  public final TextView info;

  @NonNull
  public final RecyclerView list;

  private FragmentDatabaseImportBinding(@NonNull RelativeLayout rootView,
      @NonNull Button confirm, @NonNull TextView info, @NonNull RecyclerView list) {
    this.rootView = rootView;
    this.confirm = confirm;
    this.info = info;
    this.list = list;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDatabaseImportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDatabaseImportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so bind gets the layout root. addView attaches it when requested,
    // and the parent must then be non-null.
    View root = inflater.inflate(R.layout.fragment_database_import, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDatabaseImportBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.confirm;
      Button confirm = ViewBindings.findChildViewById(rootView, id);
      if (confirm == null) {
        break missingId;
      }

      id = R.id.info;
      TextView info = ViewBindings.findChildViewById(rootView, id);
      if (info == null) {
        break missingId;
      }

      // Uses the library's list ID, the same one the other list bindings use, so a RecyclerView
      // carrying any other ID would not match.
      id = de.oblenia.docma.pinlib.R.id.list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a RelativeLayout.
      return new FragmentDatabaseImportBinding((RelativeLayout) rootView, confirm, info, list);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
