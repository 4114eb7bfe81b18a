/*
 * Gives typed access to the five TextViews of the fault_entry_fab_items layout, whose root is a
 * LinearLayout. Both inflate methods create the hierarchy and pass it to bind. bind looks up each
 * child by ID in the order the fields are declared and throws on the first one that is absent. It
 * can also wrap a view inflated elsewhere.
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

public final class FaultEntryFabItemsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView addActivity;

  @NonNull
  public final TextView addGalleryImage;

  @NonNull
  public final TextView addPhoto;

  @NonNull
  public final TextView addRecording;

  @NonNull
  public final TextView setPlanLocation;

  /**
   * Private, so only bind creates instances, after every view was found.
   */
  private FaultEntryFabItemsBinding(@NonNull LinearLayout rootView, @NonNull TextView addActivity,
      @NonNull TextView addGalleryImage, @NonNull TextView addPhoto, @NonNull TextView addRecording,
      @NonNull TextView setPlanLocation) {
    this.rootView = rootView;
    this.addActivity = addActivity;
    this.addGalleryImage = addGalleryImage;
    this.addPhoto = addPhoto;
    this.addRecording = addRecording;
    this.setPlanLocation = setPlanLocation;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FaultEntryFabItemsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null when attachToParent is true, since addView is then called on it.
   * Passing a parent with false still lets it supply layout params for the inflated root.
   */
  @NonNull
  public static FaultEntryFabItemsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fault_entry_fab_items, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FaultEntryFabItemsBinding bind(@NonNull View rootView) {
    // Every required child must be found; otherwise the first missing ID is reported.
    int id;
    // For example, if add_activity and add_gallery_image are found but add_photo is absent, the
    // block is left with id set to R.id.add_photo. Only that name is reported, even if later IDs
    // are absent too.
    missingId: {
      id = R.id.add_activity;
      TextView addActivity = ViewBindings.findChildViewById(rootView, id);
      if (addActivity == null) {
        break missingId;
      }

      id = R.id.add_gallery_image;
      TextView addGalleryImage = ViewBindings.findChildViewById(rootView, id);
      if (addGalleryImage == null) {
        break missingId;
      }

      id = R.id.add_photo;
      TextView addPhoto = ViewBindings.findChildViewById(rootView, id);
      if (addPhoto == null) {
        break missingId;
      }

      id = R.id.add_recording;
      TextView addRecording = ViewBindings.findChildViewById(rootView, id);
      if (addRecording == null) {
        break missingId;
      }

      id = R.id.set_plan_location;
      TextView setPlanLocation = ViewBindings.findChildViewById(rootView, id);
      if (setPlanLocation == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a LinearLayout.
      return new FaultEntryFabItemsBinding((LinearLayout) rootView, addActivity, addGalleryImage,
          addPhoto, addRecording, setPlanLocation);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
