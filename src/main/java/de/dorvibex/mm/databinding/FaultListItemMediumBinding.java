/*
 * Holds direct references to the views of the fault_list_item_medium layout, whose root is a
 * FrameLayout. inflate inflates the layout without attaching and passes the result to bind. bind
 * resolves the fifteen required children by ID in a fixed order and either constructs the binding
 * or throws, naming the first ID it could not find. Compared with the large item binding, this one
 * has no card view, preview image or text5, so a medium layout lacking them still binds.
 */
package de.dorvibex.mm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.dorvibex.mm.R;

/**
 * Final with a private constructor, so every instance comes from bind and has all of its fields
 * non-null.
 */
public final class FaultListItemMediumBinding implements ViewBinding {
  /**
   * Exposed through getRoot as a FrameLayout, which narrows the ViewBinding return type.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView countActivities;

  @NonNull
  public final LinearLayout countContainer;

  @NonNull
  public final TextView countImages;

  @NonNull
  public final TextView countRecordings;

  @NonNull
  public final TextView createdOn;

  @NonNull
  public final TextView debugId;

  @NonNull
  public final TextView errorIndicator;

  @NonNull
  public final ImageView lockedIndicator;

  @NonNull
  public final ImageView macro;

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

  /**
   * Reached only from bind after all fifteen lookups have succeeded.
   */
  private FaultListItemMediumBinding(@NonNull FrameLayout rootView,
      @NonNull TextView countActivities, @NonNull LinearLayout countContainer,
      @NonNull TextView countImages, @NonNull TextView countRecordings, @NonNull TextView createdOn,
      @NonNull TextView debugId, @NonNull TextView errorIndicator,
      @NonNull ImageView lockedIndicator, @NonNull ImageView macro,
      @NonNull TextView selectionIndicator, @NonNull TextView syncIndicator,
      @NonNull TextView text1, @NonNull TextView text2, @NonNull TextView text3,
      @NonNull TextView text4) {
    this.rootView = rootView;
    this.countActivities = countActivities;
    this.countContainer = countContainer;
    this.countImages = countImages;
    this.countRecordings = countRecordings;
    this.createdOn = createdOn;
    this.debugId = debugId;
    this.errorIndicator = errorIndicator;
    this.lockedIndicator = lockedIndicator;
    this.macro = macro;
    this.selectionIndicator = selectionIndicator;
    this.syncIndicator = syncIndicator;
    this.text1 = text1;
    this.text2 = text2;
    this.text3 = text3;
    this.text4 = text4;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FaultListItemMediumBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflate(inflater, null, false), so the root is neither given parent layout
    // parameters nor attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FaultListItemMediumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so the inflater returns the item root rather than the parent; bind needs that
    // root to search its children.
    View root = inflater.inflate(R.layout.fault_list_item_medium, parent, false);
    // Attaching happens here instead of inside the inflater. When attachToParent is true, parent
    // must be non-null, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FaultListItemMediumBinding bind(@NonNull View rootView) {
    // Records the ID currently being searched for, so that after a break it identifies the absent
    // view.
    int id;
    // Labeled block: the return at its end covers the success path, so the code after the block
    // runs only after a break.
    missingId: {
      id = R.id.count_activities;
      // Lookups run in order and stop at the first null. For example, if text4 is the only absent
      // view, all fourteen earlier lookups succeed, id is left as R.id.text4, and the exception
      // names it.
      TextView countActivities = ViewBindings.findChildViewById(rootView, id);
      if (countActivities == null) {
        break missingId;
      }

      id = R.id.count_container;
      LinearLayout countContainer = ViewBindings.findChildViewById(rootView, id);
      if (countContainer == null) {
        break missingId;
      }

      id = R.id.count_images;
      TextView countImages = ViewBindings.findChildViewById(rootView, id);
      if (countImages == null) {
        break missingId;
      }

      id = R.id.count_recordings;
      TextView countRecordings = ViewBindings.findChildViewById(rootView, id);
      if (countRecordings == null) {
        break missingId;
      }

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

      id = R.id.locked_indicator;
      ImageView lockedIndicator = ViewBindings.findChildViewById(rootView, id);
      if (lockedIndicator == null) {
        break missingId;
      }

      id = R.id.macro;
      ImageView macro = ViewBindings.findChildViewById(rootView, id);
      if (macro == null) {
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

      // The cast throws ClassCastException if the view given to bind is not a FrameLayout, even
      // when every child was found.
      return new FaultListItemMediumBinding((FrameLayout) rootView, countActivities, countContainer,
          countImages, countRecordings, createdOn, debugId, errorIndicator, lockedIndicator, macro,
          selectionIndicator, syncIndicator, text1, text2, text3, text4);
    }
    // getResourceName turns the numeric ID into its package:type/entry name so the exception
    // message identifies the view readably.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
