/*
 * Binds a ConstraintLayout with two Buttons, buttonCopyToMultipleStructures and
 * buttonCopyToOneStructure, plus a TextView textViewOptions. A caller inflates through either
 * overload or passes an existing root to bind. bind looks up the three views in that order and
 * either returns a fully populated binding or throws, naming the first missing ID.
 */
package de.dorvibex.mm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.dorvibex.mm.R;

public final class FragmentCopyFaultsOptionsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button buttonCopyToMultipleStructures;

  @NonNull
  public final Button buttonCopyToOneStructure;

  /**
   * Shares the textViewOptions ID with the copy amount binding. Each bind searches only below the
   * root it is given, so the two never pick up each other's view.
   */
  @NonNull
  public final TextView textViewOptions;

  private FragmentCopyFaultsOptionsBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button buttonCopyToMultipleStructures, @NonNull Button buttonCopyToOneStructure,
      @NonNull TextView textViewOptions) {
    this.rootView = rootView;
    this.buttonCopyToMultipleStructures = buttonCopyToMultipleStructures;
    this.buttonCopyToOneStructure = buttonCopyToOneStructure;
    this.textViewOptions = textViewOptions;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCopyFaultsOptionsBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout_ attributes from XML are not turned into layout
    // parameters. Use the three-argument form with a parent to keep them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCopyFaultsOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout parameters here. attachToParent true with a null parent
    // throws at addView.
    View root = inflater.inflate(R.layout.fragment_copy_faults_options, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCopyFaultsOptionsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.buttonCopyToMultipleStructures;
      Button buttonCopyToMultipleStructures = ViewBindings.findChildViewById(rootView, id);
      if (buttonCopyToMultipleStructures == null) {
        break missingId;
      }

      id = R.id.buttonCopyToOneStructure;
      Button buttonCopyToOneStructure = ViewBindings.findChildViewById(rootView, id);
      if (buttonCopyToOneStructure == null) {
        break missingId;
      }

      id = R.id.textViewOptions;
      TextView textViewOptions = ViewBindings.findChildViewById(rootView, id);
      if (textViewOptions == null) {
        break missingId;
      }

      return new FragmentCopyFaultsOptionsBinding((ConstraintLayout) rootView,
          buttonCopyToMultipleStructures, buttonCopyToOneStructure, textViewOptions);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
