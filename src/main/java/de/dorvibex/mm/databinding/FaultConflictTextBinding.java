/*
 * Binds the fault_conflict_text layout, a LinearLayout root around one CardView. inflate builds
 * the root detached, attaches it to the parent only when attachToParent is set, and passes it to
 * bind. bind looks up card_view, reports it by name if missing, and casts the root to
 * LinearLayout.
 */
package de.dorvibex.mm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.dorvibex.mm.R;

public final class FaultConflictTextBinding implements ViewBinding {
  /**
   * bind casts the root to LinearLayout, so the layout's root must be one.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView cardView;

  /**
   * The constructor is called only from bind, after card_view has been found.
   */
  private FaultConflictTextBinding(@NonNull LinearLayout rootView, @NonNull CardView cardView) {
    this.rootView = rootView;
    this.cardView = cardView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FaultConflictTextBinding inflate(@NonNull LayoutInflater inflater) {
    // The single-argument form inflates without a parent and returns a detached root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FaultConflictTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here so the parent, if any, only supplies layout parameters.
    // attachToParent then decides whether addView runs, and parent must be non-null when it is
    // true.
    View root = inflater.inflate(R.layout.fault_conflict_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FaultConflictTextBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // card_view is the one required child, and its ID is what the error reports if it is absent.
      id = R.id.card_view;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      // A root that is not a LinearLayout causes a ClassCastException here, after the child check.
      return new FaultConflictTextBinding((LinearLayout) rootView, cardView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
