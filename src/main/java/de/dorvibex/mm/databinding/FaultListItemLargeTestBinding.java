/*
 * Holds direct references to the views of the fault_list_item_large_test layout, whose root is a
 * LinearLayout. inflate builds the tree and passes it to bind, which looks up each required child
 * by ID in a fixed order. If a child is absent, bind stops at the first one and throws with that
 * ID's resource name; otherwise it constructs the binding. Compared with the large and medium item
 * bindings in this package, it has no count views, card view or lock indicator.
 */
package de.dorvibex.mm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.dorvibex.mm.R;

/**
 * A private constructor and final fields mean an instance comes only from bind, with all twelve
 * child views present.
 */
public final class FaultListItemLargeTestBinding implements ViewBinding {
  /**
   * Returned by getRoot typed as LinearLayout, matching the cast in bind.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView createdOn;

  @NonNull
  public final TextView debugId;

  @NonNull
  public final TextView errorIndicator;

  @NonNull
  public final ImageView macro;

  @NonNull
  public final ImageView preview;

  @NonNull
  public final TextView selectionIndicator;

  @NonNull
  public final TextView syncIndicator;

  @NonNull
  public final TextView text1;

  @NonNull
  public final TextView text2;

  @NonNull
  public final TextView text3;

  @NonNull
  public final TextView text4;

  @NonNull
  public final TextView text5;

  /**
   * Called only from bind once every lookup has returned a view.
   */
  private FaultListItemLargeTestBinding(@NonNull LinearLayout rootView,
      @NonNull TextView createdOn, @NonNull TextView debugId, @NonNull TextView errorIndicator,
      @NonNull ImageView macro, @NonNull ImageView preview, @NonNull TextView selectionIndicator,
      @NonNull TextView syncIndicator, @NonNull TextView text1, @NonNull TextView text2,
      @NonNull TextView text3, @NonNull TextView text4, @NonNull TextView text5) {
    this.rootView = rootView;
    this.createdOn = createdOn;
    this.debugId = debugId;
    this.errorIndicator = errorIndicator;
    this.macro = macro;
    this.preview = preview;
    this.selectionIndicator = selectionIndicator;
    this.syncIndicator = syncIndicator;
    this.text1 = text1;
    this.text2 = text2;
    this.text3 = text3;
    this.text4 = text4;
    this.text5 = text5;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FaultListItemLargeTestBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, so the root gets layout parameters only when a caller later adds
    // it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FaultListItemLargeTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the returned view is the item root itself, which bind
    // requires; parent still supplies layout parameters when it is non-null.
    View root = inflater.inflate(R.layout.fault_list_item_large_test, parent, false);
    // When attachToParent is true, parent must not be null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FaultListItemLargeTestBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its ID in id first, so a break leaves id pointing at the missing view.
    // For example, if created_on and debug_id resolve but error_indicator does not, id ends as
    // R.id.error_indicator and macro onward are never searched.
    missingId: {
      id = R.id.created_on;
      TextView createdOn = ViewBindings.findChildViewById(rootView, id);
      if (createdOn == null) {
        break missingId;
      }

      id = R.id.debug_id;
      TextView debugId = ViewBindings.findChildViewById(rootView, id);
      if (debugId == null) {
        break missingId;
      }

      id = R.id.error_indicator;
      TextView errorIndicator = ViewBindings.findChildViewById(rootView, id);
      if (errorIndicator == null) {
        break missingId;
      }

      id = R.id.macro;
      ImageView macro = ViewBindings.findChildViewById(rootView, id);
      if (macro == null) {
        break missingId;
      }

      id = R.id.preview;
      ImageView preview = ViewBindings.findChildViewById(rootView, id);
      if (preview == null) {
        break missingId;
      }

      id = R.id.selection_indicator;
      TextView selectionIndicator = ViewBindings.findChildViewById(rootView, id);
      if (selectionIndicator == null) {
        break missingId;
      }

      id = R.id.sync_indicator;
      TextView syncIndicator = ViewBindings.findChildViewById(rootView, id);
      if (syncIndicator == null) {
        break missingId;
      }

      id = R.id.text1;
      TextView text1 = ViewBindings.findChildViewById(rootView, id);
      if (text1 == null) {
        break missingId;
      }

      id = R.id.text2;
      TextView text2 = ViewBindings.findChildViewById(rootView, id);
      if (text2 == null) {
        break missingId;
      }

      id = R.id.text3;
      TextView text3 = ViewBindings.findChildViewById(rootView, id);
      if (text3 == null) {
        break missingId;
      }

      id = R.id.text4;
      TextView text4 = ViewBindings.findChildViewById(rootView, id);
      if (text4 == null) {
        break missingId;
      }

      id = R.id.text5;
      TextView text5 = ViewBindings.findChildViewById(rootView, id);
      if (text5 == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the given root is not a LinearLayout.
      return new FaultListItemLargeTestBinding((LinearLayout) rootView, createdOn, debugId,
          errorIndicator, macro, preview, selectionIndicator, syncIndicator, text1, text2, text3,
          text4, text5);
    }
    // Converts the numeric ID into its resource name for the exception message; only the first
    // missing ID is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
