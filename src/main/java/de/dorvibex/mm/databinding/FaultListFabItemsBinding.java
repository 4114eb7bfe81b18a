/*
 * Binds the fault_list_fab_items layout: a LinearLayout root holding twelve TextViews, three named
 * as titles and nine named as create-from entries. inflate creates the layout and passes its root
 * to bind. bind finds all twelve views by id in a fixed order, then either returns the binding or
 * throws naming the first one missing. None of the views is optional, so the layout must contain
 * every id for bind to succeed.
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

public final class FaultListFabItemsBinding implements ViewBinding {
  /**
   * Exposed only through getRoot; no public field refers to the root.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The twelve TextView fields follow the same order as the constructor parameters and the lookups
   * in bind. Keep the three lists in step when a view is added or removed.
   */
  @NonNull
  public final TextView createFromDescription;

  @NonNull
  public final TextView createFromDownload;

  @NonNull
  public final TextView createFromGallery;

  @NonNull
  public final TextView createFromLocalFaultFilter;

  @NonNull
  public final TextView createFromLocalFaultRefresh;

  @NonNull
  public final TextView createFromLocalFaultUpload;

  @NonNull
  public final TextView createFromPhoto;

  @NonNull
  public final TextView createFromPlan;

  @NonNull
  public final TextView createFromRecording;

  @NonNull
  public final TextView createTitle;

  @NonNull
  public final TextView createTitleExisting;

  @NonNull
  public final TextView createTitleLocalFaults;

  /**
   * Private, so instances exist only after bind has found every view; the argument order in the
   * call at the end of bind must match this signature.
   */
  private FaultListFabItemsBinding(@NonNull LinearLayout rootView,
      @NonNull TextView createFromDescription, @NonNull TextView createFromDownload,
      @NonNull TextView createFromGallery, @NonNull TextView createFromLocalFaultFilter,
      @NonNull TextView createFromLocalFaultRefresh,
      @NonNull TextView createFromLocalFaultUpload, @NonNull TextView createFromPhoto,
      @NonNull TextView createFromPlan, @NonNull TextView createFromRecording,
      @NonNull TextView createTitle, @NonNull TextView createTitleExisting,
      @NonNull TextView createTitleLocalFaults) {
    this.rootView = rootView;
    this.createFromDescription = createFromDescription;
    this.createFromDownload = createFromDownload;
    this.createFromGallery = createFromGallery;
    this.createFromLocalFaultFilter = createFromLocalFaultFilter;
    this.createFromLocalFaultRefresh = createFromLocalFaultRefresh;
    this.createFromLocalFaultUpload = createFromLocalFaultUpload;
    this.createFromPhoto = createFromPhoto;
    this.createFromPlan = createFromPlan;
    this.createFromRecording = createFromRecording;
    this.createTitle = createTitle;
    this.createTitleExisting = createTitleExisting;
    this.createTitleLocalFaults = createTitleLocalFaults;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Uses no parent, so the root's layout attributes are not resolved against a container and the
   * caller must add getRoot() where the items belong.
   */
  @NonNull
  public static FaultListFabItemsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passes parent for layout parameters but attaches by hand afterwards; attachToParent true needs
   * a non-null parent because addView is called on it.
   */
  @NonNull
  public static FaultListFabItemsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the layout root, which bind requires; with true it
    // would return parent instead.
    View root = inflater.inflate(R.layout.fault_list_fab_items, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FaultListFabItemsBinding bind(@NonNull View rootView) {
    // On the first missing child view, id holds its resource id and the block is left.
    int id;
    missingId: {
      // Example: if create_from_photo were absent, the six lookups before it would succeed, and
      // the exception would name create_from_photo even if later ids were also missing.
      id = R.id.create_from_description;
      TextView createFromDescription = ViewBindings.findChildViewById(rootView, id);
      if (createFromDescription == null) {
        break missingId;
      }

      id = R.id.create_from_download;
      TextView createFromDownload = ViewBindings.findChildViewById(rootView, id);
      if (createFromDownload == null) {
        break missingId;
      }

      id = R.id.create_from_gallery;
      TextView createFromGallery = ViewBindings.findChildViewById(rootView, id);
      if (createFromGallery == null) {
        break missingId;
      }

      id = R.id.create_from_local_fault_filter;
      TextView createFromLocalFaultFilter = ViewBindings.findChildViewById(rootView, id);
      if (createFromLocalFaultFilter == null) {
        break missingId;
      }

      id = R.id.create_from_local_fault_refresh;
      TextView createFromLocalFaultRefresh = ViewBindings.findChildViewById(rootView, id);
      if (createFromLocalFaultRefresh == null) {
        break missingId;
      }

      id = R.id.create_from_local_fault_upload;
      TextView createFromLocalFaultUpload = ViewBindings.findChildViewById(rootView, id);
      if (createFromLocalFaultUpload == null) {
        break missingId;
      }

      id = R.id.create_from_photo;
      TextView createFromPhoto = ViewBindings.findChildViewById(rootView, id);
      if (createFromPhoto == null) {
        break missingId;
      }

      id = R.id.create_from_plan;
      TextView createFromPlan = ViewBindings.findChildViewById(rootView, id);
      if (createFromPlan == null) {
        break missingId;
      }

      id = R.id.create_from_recording;
      TextView createFromRecording = ViewBindings.findChildViewById(rootView, id);
      if (createFromRecording == null) {
        break missingId;
      }

      id = R.id.create_title;
      TextView createTitle = ViewBindings.findChildViewById(rootView, id);
      if (createTitle == null) {
        break missingId;
      }

      id = R.id.create_title_existing;
      TextView createTitleExisting = ViewBindings.findChildViewById(rootView, id);
      if (createTitleExisting == null) {
        break missingId;
      }

      id = R.id.create_title_local_faults;
      TextView createTitleLocalFaults = ViewBindings.findChildViewById(rootView, id);
      if (createTitleLocalFaults == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only here, after all twelve views are found, so a root of
      // another type throws ClassCastException at this point.
      return new FaultListFabItemsBinding((LinearLayout) rootView, createFromDescription,
          createFromDownload, createFromGallery, createFromLocalFaultFilter,
          createFromLocalFaultRefresh, createFromLocalFaultUpload, createFromPhoto, createFromPlan,
          createFromRecording, createTitle, createTitleExisting, createTitleLocalFaults);
    }
    // Resolves the id left by the failing lookup into its full resource name for the message;
    // getResourceName itself throws Resources.NotFoundException if the root's resources do not
    // know the id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
