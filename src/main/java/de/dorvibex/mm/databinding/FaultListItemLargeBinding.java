/*
 * Holds direct references to the views of the fault_list_item_large layout, so list code can fill
 * them without repeated lookups. inflate builds the view tree and hands it to bind. bind finds
 * each required child by ID in a fixed order and either constructs the binding or throws, naming
 * the first ID it could not find. The root must be a FrameLayout because bind casts it, and
 * getRoot returns that same view. Instances hold only view references.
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
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.dorvibex.mm.R;

/**
 * Final with a private constructor, so bind is the only way to obtain an instance, and every field
 * is non-null once one exists.
 */
public final class FaultListItemLargeBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which narrows the ViewBinding return type to
   * FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CardView cardView;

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
   * Only bind calls this, and only after every lookup has succeeded, so no argument reaches here
   * as null.
   */
  private FaultListItemLargeBinding(@NonNull FrameLayout rootView, @NonNull CardView cardView,
      @NonNull TextView countActivities, @NonNull LinearLayout countContainer,
      @NonNull TextView countImages, @NonNull TextView countRecordings, @NonNull TextView createdOn,
      @NonNull TextView debugId, @NonNull TextView errorIndicator,
      @NonNull ImageView lockedIndicator, @NonNull ImageView macro, @NonNull ImageView preview,
      @NonNull TextView selectionIndicator, @NonNull TextView syncIndicator, @NonNull TextView text1,
      @NonNull TextView text2, @NonNull TextView text3, @NonNull TextView text4,
      @NonNull TextView text5) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.countActivities = countActivities;
    this.countContainer = countContainer;
    this.countImages = countImages;
    this.countRecordings = countRecordings;
    this.createdOn = createdOn;
    this.debugId = debugId;
    this.errorIndicator = errorIndicator;
    this.lockedIndicator = lockedIndicator;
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
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FaultListItemLargeBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): no parent supplies layout parameters and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FaultListItemLargeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so that the inflater uses parent only to build layout parameters and returns
    // the item's own root, which bind needs; with true it would return parent instead.
    View root = inflater.inflate(R.layout.fault_list_item_large, parent, false);
    // Attaching is done here by hand after inflation. When attachToParent is true, parent must be
    // non-null or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FaultListItemLargeBinding bind(@NonNull View rootView) {
    // Holds the ID being searched for, so that after a break it still names the view that was not
    // found.
    int id;
    // Labeled block used as a forward jump. When every lookup succeeds, the block ends in a
    // return, so control reaches the code after it only through a break.
    missingId: {
      id = R.id.card_view;
      // The ID is written to id before each lookup. For example, if card_view and count_activities
      // are found but count_container is not, the block exits with id equal to
      // R.id.count_container, and none of the later IDs are checked.
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.count_activities;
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

      // The cast throws ClassCastException if the view passed in is not a FrameLayout, even when
      // every child was found.
      return new FaultListItemLargeBinding((FrameLayout) rootView, cardView, countActivities,
          countContainer, countImages, countRecordings, createdOn, debugId, errorIndicator,
          lockedIndicator, macro, preview, selectionIndicator, syncIndicator, text1, text2, text3,
          text4, text5);
    }
    // getResourceName turns the numeric ID into its package:type/entry name, so the exception
    // message shows a readable ID rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
