/*
 * Exposes a ConstraintLayout root with a RecyclerView, a ProgressBar and a plain View named
 * viewCopying. bind checks the list first, using the library's R ID, then the progress bar and the
 * view using this app's R. It returns a binding only when all three exist, and otherwise throws
 * with the first missing name.
 */
package de.dorvibex.mm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.dorvibex.mm.R;

public final class FragmentCopyFaultAttachmentListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final ProgressBar progressBarCopying;

  /**
   * Declared as plain View, so a widget of any type carrying the viewCopying ID satisfies bind
   * without a cast failure.
   */
  @NonNull
  public final View viewCopying;

  private FragmentCopyFaultAttachmentListBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView list, @NonNull ProgressBar progressBarCopying,
      @NonNull View viewCopying) {
    this.rootView = rootView;
    this.list = list;
    this.progressBarCopying = progressBarCopying;
    this.viewCopying = viewCopying;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCopyFaultAttachmentListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCopyFaultAttachmentListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters, and attachment happens through addView below. A
    // true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_copy_fault_attachment_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCopyFaultAttachmentListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Resolved from de.oblenia.docma.pinlib.R rather than the app's R, so the layout's list must
      // carry that library ID to be found.
      id = de.oblenia.docma.pinlib.R.id.list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.progressBarCopying;
      ProgressBar progressBarCopying = ViewBindings.findChildViewById(rootView, id);
      if (progressBarCopying == null) {
        break missingId;
      }

      id = R.id.viewCopying;
      View viewCopying = ViewBindings.findChildViewById(rootView, id);
      if (viewCopying == null) {
        break missingId;
      }

      return new FragmentCopyFaultAttachmentListBinding((ConstraintLayout) rootView, list,
          progressBarCopying, viewCopying);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
