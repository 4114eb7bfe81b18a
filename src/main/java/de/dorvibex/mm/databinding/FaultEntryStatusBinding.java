/*
 * Binds the fault_entry_status layout, whose LinearLayout root contains a single TextView,
 * catStatus. The root is exposed twice: through getRoot and as containerClassification. bind
 * checks the one child by id and throws naming it when it is absent.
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

public final class FaultEntryStatusBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView catStatus;

  /**
   * Same object as rootView: bind assigns the root cast to LinearLayout instead of searching for a
   * child.
   */
  @NonNull
  public final LinearLayout containerClassification;

  private FaultEntryStatusBinding(@NonNull LinearLayout rootView, @NonNull TextView catStatus,
      @NonNull LinearLayout containerClassification) {
    this.rootView = rootView;
    this.catStatus = catStatus;
    this.containerClassification = containerClassification;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FaultEntryStatusBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates unattached and adds the root to parent only when attachToParent is true, so that case
   * needs a non-null parent.
   */
  @NonNull
  public static FaultEntryStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fault_entry_status, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FaultEntryStatusBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds its resource id and the block is left.
    int id;
    missingId: {
      id = R.id.cat_status;
      TextView catStatus = ViewBindings.findChildViewById(rootView, id);
      if (catStatus == null) {
        break missingId;
      }

      // Once catStatus is found, a root of any type other than LinearLayout fails here with
      // ClassCastException.
      LinearLayout containerClassification = (LinearLayout) rootView;

      return new FaultEntryStatusBinding((LinearLayout) rootView, catStatus,
          containerClassification);
    }
    // Only the cat_status lookup can break out of the block, so the message always names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
