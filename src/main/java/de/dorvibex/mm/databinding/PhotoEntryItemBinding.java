/*
 * Gives typed access to the views of the photo_entry_item layout, whose root is a
 * ConstraintLayout. inflate builds the layout and passes its root to bind. bind finds five
 * required child views by ID in order and throws a NullPointerException naming the first one that
 * is missing. The root itself is exposed twice, as rootView and as entryItem.
 */
package de.dorvibex.mm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.dorvibex.mm.R;

public final class PhotoEntryItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageButton btnDelete;

  @NonNull
  public final AppCompatImageButton btnEdit;

  @NonNull
  public final ConstraintLayout entryItem;

  @NonNull
  public final ImageView imageViewPen;

  @NonNull
  public final AppCompatImageView ivPhoto;

  @NonNull
  public final LinearLayout llGarbage;

  private PhotoEntryItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageButton btnDelete, @NonNull AppCompatImageButton btnEdit,
      @NonNull ConstraintLayout entryItem, @NonNull ImageView imageViewPen,
      @NonNull AppCompatImageView ivPhoto, @NonNull LinearLayout llGarbage) {
    this.rootView = rootView;
    this.btnDelete = btnDelete;
    this.btnEdit = btnEdit;
    this.entryItem = entryItem;
    this.imageViewPen = imageViewPen;
    this.ivPhoto = ivPhoto;
    this.llGarbage = llGarbage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PhotoEntryItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PhotoEntryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters. attachToParent true requires a non-null parent
    // for the later addView.
    View root = inflater.inflate(R.layout.photo_entry_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhotoEntryItemBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this block with id still set to the missing view's ID.
    missingId: {
      id = R.id.btnDelete;
      AppCompatImageButton btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.btnEdit;
      AppCompatImageButton btnEdit = ViewBindings.findChildViewById(rootView, id);
      if (btnEdit == null) {
        break missingId;
      }

      // entryItem is the root itself, not a child lookup, so it cannot fail here. It and rootView
      // refer to the same ConstraintLayout.
      ConstraintLayout entryItem = (ConstraintLayout) rootView;

      id = R.id.imageViewPen;
      ImageView imageViewPen = ViewBindings.findChildViewById(rootView, id);
      if (imageViewPen == null) {
        break missingId;
      }

      id = R.id.ivPhoto;
      AppCompatImageView ivPhoto = ViewBindings.findChildViewById(rootView, id);
      if (ivPhoto == null) {
        break missingId;
      }

      id = R.id.llGarbage;
      LinearLayout llGarbage = ViewBindings.findChildViewById(rootView, id);
      if (llGarbage == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a ConstraintLayout.
      return new PhotoEntryItemBinding((ConstraintLayout) rootView, btnDelete, btnEdit, entryItem,
          imageViewPen, ivPhoto, llGarbage);
    }
    // Only the first missing ID is reported; later lookups never run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
