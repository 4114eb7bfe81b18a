/*
 * Binds a ConstraintLayout holding an EditText editTextCopyAmount and a TextView textViewOptions.
 * The inflate methods build the tree and pass it to bind. bind checks both views in that order
 * before constructing the binding.
 */
package de.dorvibex.mm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.dorvibex.mm.R;

public final class FragmentCopyFaultsAmountBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText editTextCopyAmount;

  @NonNull
  public final TextView textViewOptions;

  private FragmentCopyFaultsAmountBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText editTextCopyAmount, @NonNull TextView textViewOptions) {
    this.rootView = rootView;
    this.editTextCopyAmount = editTextCopyAmount;
    this.textViewOptions = textViewOptions;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCopyFaultsAmountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCopyFaultsAmountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so the returned view is the root itself. addView attaches it when asked,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_copy_faults_amount, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCopyFaultsAmountBinding bind(@NonNull View rootView) {
    int id;
    // Setting id before each lookup lets the error path name the missing view. If
    // editTextCopyAmount is found but textViewOptions is not, id equals R.id.textViewOptions at
    // the break.
    missingId: {
      id = R.id.editTextCopyAmount;
      EditText editTextCopyAmount = ViewBindings.findChildViewById(rootView, id);
      if (editTextCopyAmount == null) {
        break missingId;
      }

      id = R.id.textViewOptions;
      TextView textViewOptions = ViewBindings.findChildViewById(rootView, id);
      if (textViewOptions == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a ConstraintLayout.
      return new FragmentCopyFaultsAmountBinding((ConstraintLayout) rootView, editTextCopyAmount,
          textViewOptions);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
