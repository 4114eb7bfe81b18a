/*
 * Gives typed access to the pool_list_item layout: a LinearLayout root with three TextViews.
 * inflate builds the layout and passes its root to bind. bind finds comment, fault_count and name
 * in that order and builds the binding only when all three exist; otherwise it throws a
 * NullPointerException naming the first missing ID.
 */
package de.dorvibex.mm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.dorvibex.mm.R;

public final class PoolListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView comment;

  @NonNull
  public final TextView faultCount;

  @NonNull
  public final TextView name;

  private PoolListItemBinding(@NonNull LinearLayout rootView, @NonNull TextView comment,
      @NonNull TextView faultCount, @NonNull TextView name) {
    this.rootView = rootView;
    this.comment = comment;
    this.faultCount = faultCount;
    this.name = name;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PoolListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PoolListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters. attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.pool_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PoolListItemBinding bind(@NonNull View rootView) {
    // id is updated before each lookup, so the error path reports whichever ID failed first.
    int id;
    missingId: {
      id = R.id.comment;
      TextView comment = ViewBindings.findChildViewById(rootView, id);
      if (comment == null) {
        break missingId;
      }

      id = R.id.fault_count;
      TextView faultCount = ViewBindings.findChildViewById(rootView, id);
      if (faultCount == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a LinearLayout.
      return new PoolListItemBinding((LinearLayout) rootView, comment, faultCount, name);
    }
    // getResourceName turns the numeric ID into a readable package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
