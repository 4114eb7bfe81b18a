/*
 * Looks up the fragment's views by id in an inflated layout, stores them in the fragment's fields
 * and hooks the document type's clear button to clearDocumentType. unbind reverses this: it clears
 * those fields and the click listener, and it can run only once per binding.
 */
package de.dorvibex.mm.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import de.dorvibex.mm.R;
import de.dorvibex.mm.ui.widgets.ExtendedSpinner;

/**
 * Binds the fields of AttachmentEditFragment to views in the inflated layout and wires the clear
 * button of the document type.
 */
public class AttachmentEditFragment_ViewBinding implements Unbinder {
  private AttachmentEditFragment target;

  /**
   * Kept so that unbind can remove its click listener.
   */
  private View documentTypeClearButtonView;

  public AttachmentEditFragment_ViewBinding(final AttachmentEditFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws when the id is missing from the layout or the view has another type, and
    // the message names the field.
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'txtTitle'", EditText.class);
    target.txtFileName = Utils.findRequiredViewAsType(source, R.id.file_name, "field 'txtFileName'", EditText.class);
    target.txtComment = Utils.findRequiredViewAsType(source, R.id.comment, "field 'txtComment'", EditText.class);
    target.imgPreview = Utils.findRequiredViewAsType(source, R.id.preview, "field 'imgPreview'", ImageView.class);
    target.documentTypeLabel = Utils.findRequiredViewAsType(source, R.id.documentType_label, "field 'documentTypeLabel'", TextView.class);
    target.documentTypeSpinner = Utils.findRequiredViewAsType(source, R.id.documentTypeSpinner, "field 'documentTypeSpinner'", ExtendedSpinner.class);
    target.scribbleIcon = Utils.findRequiredViewAsType(source, R.id.imageViewScribbleIcon, "field 'scribbleIcon'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.documentType_clearButton, "method 'clearDocumentType'");
    documentTypeClearButtonView = view;
    // The debouncing listener drops clicks that follow too closely on a previous one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.clearDocumentType();
      }
    });
  }

  @Override
  public void unbind() {
    AttachmentEditFragment target = this.target;
    // A second unbind fails here, since target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields stops the fragment from holding views of a layout that is gone.
    target.txtTitle = null;
    target.txtFileName = null;
    target.txtComment = null;
    target.imgPreview = null;
    target.documentTypeLabel = null;
    target.documentTypeSpinner = null;
    target.scribbleIcon = null;

    // Removing the listener drops the button's reference to the fragment.
    documentTypeClearButtonView.setOnClickListener(null);
    documentTypeClearButtonView = null;
  }
}
