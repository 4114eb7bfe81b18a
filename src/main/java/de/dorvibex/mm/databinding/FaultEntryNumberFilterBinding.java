/*
 * Binds the fault_entry_number_filter layout, turning sixteen child views and the root
 * LinearLayout into typed final fields. The inflate overloads build the hierarchy and hand it to
 * bind. bind resolves each child by ID in the order the fields are declared and throws
 * NullPointerException naming the first one absent. Unlike some bindings, every child here is
 * looked up, and none is taken from the root. The children form a number input (field, clear icon,
 * container, validation hint), two description inputs with matching field, clear, container and
 * label views plus a shared descriptionContainer, and a RadioGroup with two RadioButtons.
 */
package de.dorvibex.mm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.dorvibex.mm.R;

public final class FaultEntryNumberFilterBinding implements ViewBinding {
  /**
   * Returned by getRoot. Unlike the children, it comes straight from bind's argument instead of a
   * lookup.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView description1Clear;

  @NonNull
  public final LinearLayout description1Container;

  @NonNull
  public final EditText description1Field;

  @NonNull
  public final TextView description1Label;

  @NonNull
  public final ImageView description2Clear;

  @NonNull
  public final LinearLayout description2Container;

  @NonNull
  public final EditText description2Field;

  @NonNull
  public final TextView description2Label;

  @NonNull
  public final LinearLayout descriptionContainer;

  @NonNull
  public final TextView faultNumberValidationHint;

  @NonNull
  public final ImageView numberClear;

  @NonNull
  public final LinearLayout numberContainer;

  @NonNull
  public final EditText numberField;

  @NonNull
  public final RadioButton radioAgNumber;

  @NonNull
  public final RadioGroup radioButtonGroup;

  @NonNull
  public final RadioButton radioFaultNumber;

  /**
   * Reachable only through bind, so each field is non-null whenever an instance exists.
   */
  private FaultEntryNumberFilterBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView description1Clear, @NonNull LinearLayout description1Container,
      @NonNull EditText description1Field, @NonNull TextView description1Label,
      @NonNull ImageView description2Clear, @NonNull LinearLayout description2Container,
      @NonNull EditText description2Field, @NonNull TextView description2Label,
      @NonNull LinearLayout descriptionContainer, @NonNull TextView faultNumberValidationHint,
      @NonNull ImageView numberClear, @NonNull LinearLayout numberContainer,
      @NonNull EditText numberField, @NonNull RadioButton radioAgNumber,
      @NonNull RadioGroup radioButtonGroup, @NonNull RadioButton radioFaultNumber) {
    this.rootView = rootView;
    this.description1Clear = description1Clear;
    this.description1Container = description1Container;
    this.description1Field = description1Field;
    this.description1Label = description1Label;
    this.description2Clear = description2Clear;
    this.description2Container = description2Container;
    this.description2Field = description2Field;
    this.description2Label = description2Label;
    this.descriptionContainer = descriptionContainer;
    this.faultNumberValidationHint = faultNumberValidationHint;
    this.numberClear = numberClear;
    this.numberContainer = numberContainer;
    this.numberField = numberField;
    this.radioAgNumber = radioAgNumber;
    this.radioButtonGroup = radioButtonGroup;
    this.radioFaultNumber = radioFaultNumber;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout_ attributes have no container to build layout
   * params from. The caller adds the returned root to a hierarchy.
   */
  @NonNull
  public static FaultEntryNumberFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FaultEntryNumberFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so inflate returns the layout root rather than parent, which
    // bind needs. Attaching, if requested, follows as a separate addView, and parent must then be
    // non-null.
    View root = inflater.inflate(R.layout.fault_entry_number_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FaultEntryNumberFilterBinding bind(@NonNull View rootView) {
    // Every required child must be found; otherwise the first missing ID is reported.
    int id;
    // Each assignment to id comes before its lookup, so after a break id names the view that was
    // null. For example, if description1Clear through descriptionContainer are found but
    // faultNumberValidationHint is not, the exception names faultNumberValidationHint and no later
    // lookup runs.
    missingId: {
      id = R.id.description1Clear;
      ImageView description1Clear = ViewBindings.findChildViewById(rootView, id);
      if (description1Clear == null) {
        break missingId;
      }

      id = R.id.description1Container;
      LinearLayout description1Container = ViewBindings.findChildViewById(rootView, id);
      if (description1Container == null) {
        break missingId;
      }

      id = R.id.description1Field;
      // A view with this ID that is not an EditText causes ClassCastException here, not the
      // missing-ID exception.
      EditText description1Field = ViewBindings.findChildViewById(rootView, id);
      if (description1Field == null) {
        break missingId;
      }

      id = R.id.description1Label;
      TextView description1Label = ViewBindings.findChildViewById(rootView, id);
      if (description1Label == null) {
        break missingId;
      }

      id = R.id.description2Clear;
      ImageView description2Clear = ViewBindings.findChildViewById(rootView, id);
      if (description2Clear == null) {
        break missingId;
      }

      id = R.id.description2Container;
      LinearLayout description2Container = ViewBindings.findChildViewById(rootView, id);
      if (description2Container == null) {
        break missingId;
      }

      id = R.id.description2Field;
      EditText description2Field = ViewBindings.findChildViewById(rootView, id);
      if (description2Field == null) {
        break missingId;
      }

      id = R.id.description2Label;
      TextView description2Label = ViewBindings.findChildViewById(rootView, id);
      if (description2Label == null) {
        break missingId;
      }

      id = R.id.descriptionContainer;
      LinearLayout descriptionContainer = ViewBindings.findChildViewById(rootView, id);
      if (descriptionContainer == null) {
        break missingId;
      }

      id = R.id.faultNumberValidationHint;
      TextView faultNumberValidationHint = ViewBindings.findChildViewById(rootView, id);
      if (faultNumberValidationHint == null) {
        break missingId;
      }

      id = R.id.numberClear;
      ImageView numberClear = ViewBindings.findChildViewById(rootView, id);
      if (numberClear == null) {
        break missingId;
      }

      id = R.id.numberContainer;
      LinearLayout numberContainer = ViewBindings.findChildViewById(rootView, id);
      if (numberContainer == null) {
        break missingId;
      }

      id = R.id.numberField;
      EditText numberField = ViewBindings.findChildViewById(rootView, id);
      if (numberField == null) {
        break missingId;
      }

      id = R.id.radioAgNumber;
      RadioButton radioAgNumber = ViewBindings.findChildViewById(rootView, id);
      if (radioAgNumber == null) {
        break missingId;
      }

      id = R.id.radioButtonGroup;
      // The group and its two buttons are looked up separately. bind does not check that the
      // buttons are children of this group.
      RadioGroup radioButtonGroup = ViewBindings.findChildViewById(rootView, id);
      if (radioButtonGroup == null) {
        break missingId;
      }

      id = R.id.radioFaultNumber;
      RadioButton radioFaultNumber = ViewBindings.findChildViewById(rootView, id);
      if (radioFaultNumber == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the view passed to bind is not a LinearLayout.
      return new FaultEntryNumberFilterBinding((LinearLayout) rootView, description1Clear,
          description1Container, description1Field, description1Label, description2Clear,
          description2Container, description2Field, description2Label, descriptionContainer,
          faultNumberValidationHint, numberClear, numberContainer, numberField, radioAgNumber,
          radioButtonGroup, radioFaultNumber);
    }
    // The message uses the resource name of the ID that failed, not its number, so a crash report
    // shows which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
