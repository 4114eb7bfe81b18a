/*
 * Gives typed access to the views of the fault_entry_special layout: a LinearLayout root holding a
 * TextView label and a RadioGroup, plus two RadioButtons named full and thumbnail. inflate builds
 * the layout and hands its root to bind. bind looks up the four children by id in turn, then
 * returns a binding or throws naming the first id it cannot find.
 */
package de.dorvibex.mm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.dorvibex.mm.R;

public final class FaultEntrySpecialBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RadioButton downloadFilesFull;

  @NonNull
  public final RadioGroup downloadFilesGroup;

  @NonNull
  public final TextView downloadFilesLabel;

  @NonNull
  public final RadioButton downloadFilesThumbnail;

  /**
   * Private, so the only route to an instance is bind, after all four lookups have returned
   * non-null views.
   */
  private FaultEntrySpecialBinding(@NonNull LinearLayout rootView,
      @NonNull RadioButton downloadFilesFull, @NonNull RadioGroup downloadFilesGroup,
      @NonNull TextView downloadFilesLabel, @NonNull RadioButton downloadFilesThumbnail) {
    this.rootView = rootView;
    this.downloadFilesFull = downloadFilesFull;
    this.downloadFilesGroup = downloadFilesGroup;
    this.downloadFilesLabel = downloadFilesLabel;
    this.downloadFilesThumbnail = downloadFilesThumbnail;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FaultEntrySpecialBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates without attaching so the returned view is the layout root, then adds it to parent
   * only when attachToParent is true; that case needs a non-null parent.
   */
  @NonNull
  public static FaultEntrySpecialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fault_entry_special, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FaultEntrySpecialBinding bind(@NonNull View rootView) {
    // On the first missing child view, id holds its resource id and the block is left.
    int id;
    missingId: {
      // The group and its buttons are looked up independently, in id-name order rather than by
      // nesting. A missing download_files_full is reported first even if the group is also absent.
      id = R.id.download_files_full;
      RadioButton downloadFilesFull = ViewBindings.findChildViewById(rootView, id);
      if (downloadFilesFull == null) {
        break missingId;
      }

      id = R.id.download_files_group;
      RadioGroup downloadFilesGroup = ViewBindings.findChildViewById(rootView, id);
      if (downloadFilesGroup == null) {
        break missingId;
      }

      id = R.id.download_files_label;
      TextView downloadFilesLabel = ViewBindings.findChildViewById(rootView, id);
      if (downloadFilesLabel == null) {
        break missingId;
      }

      id = R.id.download_files_thumbnail;
      RadioButton downloadFilesThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (downloadFilesThumbnail == null) {
        break missingId;
      }

      // The root is cast only after all four lookups succeed, so a root that is not a LinearLayout
      // but has every child present throws ClassCastException here rather than
      // NullPointerException.
      return new FaultEntrySpecialBinding((LinearLayout) rootView, downloadFilesFull,
          downloadFilesGroup, downloadFilesLabel, downloadFilesThumbnail);
    }
    // getResourceName maps the id left by the failing lookup to its full name, which the exception
    // message carries.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
