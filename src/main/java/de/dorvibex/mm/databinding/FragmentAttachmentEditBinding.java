/*
 * Gives the attachment edit screen typed access to eleven views under a ScrollView root. They are
 * a preview image, a file name field, title and comment inputs with their TextInputLayouts, a
 * document type row of container, label, spinner and clear icon, and a scribble icon. The inflate
 * methods build the view tree and hand it to bind. bind looks up every view before calling the
 * private constructor, so each final public field is set once and is never null.
 */
package de.dorvibex.mm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import de.dorvibex.mm.R;
import de.dorvibex.mm.ui.widgets.ExtendedSpinner;

public final class FragmentAttachmentEditBinding implements ViewBinding {
  /**
   * Kept private and returned through getRoot, typed as ScrollView so callers need no cast.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextInputEditText comment;

  @NonNull
  public final ImageView documentTypeClear;

  @NonNull
  public final RelativeLayout documentTypeContainer;

  @NonNull
  public final TextView documentTypeLabel;

  /**
   * Declared with the app's ExtendedSpinner type, so the documentTypeSpinner view in the layout
   * must be that class or a subclass, or bind fails with ClassCastException.
   */
  @NonNull
  public final ExtendedSpinner documentTypeSpinner;

  @NonNull
  public final EditText fileName;

  @NonNull
  public final ImageView imageViewScribbleIcon;

  @NonNull
  public final ImageView preview;

  @NonNull
  public final TextInputLayout tilComment;

  @NonNull
  public final TextInputLayout tilTitle;

  @NonNull
  public final TextInputEditText title;

  private FragmentAttachmentEditBinding(@NonNull ScrollView rootView,
      @NonNull TextInputEditText comment, @NonNull ImageView documentTypeClear,
      @NonNull RelativeLayout documentTypeContainer, @NonNull TextView documentTypeLabel,
      @NonNull ExtendedSpinner documentTypeSpinner, @NonNull EditText fileName,
      @NonNull ImageView imageViewScribbleIcon, @NonNull ImageView preview,
      @NonNull TextInputLayout tilComment, @NonNull TextInputLayout tilTitle,
      @NonNull TextInputEditText title) {
    this.rootView = rootView;
    this.comment = comment;
    this.documentTypeClear = documentTypeClear;
    this.documentTypeContainer = documentTypeContainer;
    this.documentTypeLabel = documentTypeLabel;
    this.documentTypeSpinner = documentTypeSpinner;
    this.fileName = fileName;
    this.imageViewScribbleIcon = imageViewScribbleIcon;
    this.preview = preview;
    this.tilComment = tilComment;
    this.tilTitle = tilTitle;
    this.title = title;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAttachmentEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAttachmentEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lends layout parameters here, and attaching is left to addView below. Doing
    // it this way means bind always gets the inflated root, not the parent that inflate returns
    // when it attaches. Passing attachToParent true with a null parent throws a
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.fragment_attachment_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAttachmentEditBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the ID in id before its lookup, so a break leaves id naming the view that
    // was absent. Lookups run in the listed order, so only the first missing view is reported. For
    // example, if comment, documentType_clear and documentType_container are found but
    // documentType_label is not, id holds R.id.documentType_label at the break.
    missingId: {
      id = R.id.comment;
      TextInputEditText comment = ViewBindings.findChildViewById(rootView, id);
      if (comment == null) {
        break missingId;
      }

      id = R.id.documentType_clear;
      ImageView documentTypeClear = ViewBindings.findChildViewById(rootView, id);
      if (documentTypeClear == null) {
        break missingId;
      }

      id = R.id.documentType_container;
      RelativeLayout documentTypeContainer = ViewBindings.findChildViewById(rootView, id);
      if (documentTypeContainer == null) {
        break missingId;
      }

      id = R.id.documentType_label;
      TextView documentTypeLabel = ViewBindings.findChildViewById(rootView, id);
      if (documentTypeLabel == null) {
        break missingId;
      }

      id = R.id.documentTypeSpinner;
      ExtendedSpinner documentTypeSpinner = ViewBindings.findChildViewById(rootView, id);
      if (documentTypeSpinner == null) {
        break missingId;
      }

      id = R.id.file_name;
      EditText fileName = ViewBindings.findChildViewById(rootView, id);
      if (fileName == null) {
        break missingId;
      }

      id = R.id.imageViewScribbleIcon;
      ImageView imageViewScribbleIcon = ViewBindings.findChildViewById(rootView, id);
      if (imageViewScribbleIcon == null) {
        break missingId;
      }

      id = R.id.preview;
      ImageView preview = ViewBindings.findChildViewById(rootView, id);
      if (preview == null) {
        break missingId;
      }

      id = R.id.til_comment;
      TextInputLayout tilComment = ViewBindings.findChildViewById(rootView, id);
      if (tilComment == null) {
        break missingId;
      }

      id = R.id.til_title;
      TextInputLayout tilTitle = ViewBindings.findChildViewById(rootView, id);
      if (tilTitle == null) {
        break missingId;
      }

      id = R.id.title;
      TextInputEditText title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeeded. The cast throws ClassCastException if the
      // layout root is not a ScrollView.
      return new FragmentAttachmentEditBinding((ScrollView) rootView, comment, documentTypeClear,
          documentTypeContainer, documentTypeLabel, documentTypeSpinner, fileName,
          imageViewScribbleIcon, preview, tilComment, tilTitle, title);
    }
    // getResourceName turns the integer ID into its package:type/entry name, so the message shows
    // a readable name rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
