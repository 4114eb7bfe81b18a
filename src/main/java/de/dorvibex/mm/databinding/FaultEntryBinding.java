/*
 * Binds the fault_entry layout, whose root is a ScrollView holding an errors text view and a
 * labelled number1 value inside a container. inflate creates the root detached, optionally adds it
 * to a parent, and calls bind. bind looks up the four child IDs in order, takes the root itself as
 * the scroll container, and builds the instance. A missing child stops the lookup with a
 * NullPointerException naming that ID.
 */
package de.dorvibex.mm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.dorvibex.mm.R;

public final class FaultEntryBinding implements ViewBinding {
  /**
   * This field and scrollContainer hold the same ScrollView object.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView errors;

  @NonNull
  public final TextView number1;

  @NonNull
  public final LinearLayout number1Container;

  @NonNull
  public final TextView number1Label;

  /**
   * No ID lookup fills this field: bind assigns it from the root by a cast.
   */
  @NonNull
  public final ScrollView scrollContainer;

  private FaultEntryBinding(@NonNull ScrollView rootView, @NonNull TextView errors,
      @NonNull TextView number1, @NonNull LinearLayout number1Container,
      @NonNull TextView number1Label, @NonNull ScrollView scrollContainer) {
    this.rootView = rootView;
    this.errors = errors;
    this.number1 = number1;
    this.number1Container = number1Container;
    this.number1Label = number1Label;
    this.scrollContainer = scrollContainer;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FaultEntryBinding inflate(@NonNull LayoutInflater inflater) {
    // This delegates with no parent and no attachment, so the caller places the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FaultEntryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached and then adding the root only when attachToParent is true keeps
    // attachment under the caller's control. A true flag needs a non-null parent.
    View root = inflater.inflate(R.layout.fault_entry, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FaultEntryBinding bind(@NonNull View rootView) {
    int id;
    // The four children are checked in the order errors, number1, number1_container,
    // number1_label. id holds the current one, so a break reports the first that is missing.
    missingId: {
      id = R.id.errors;
      TextView errors = ViewBindings.findChildViewById(rootView, id);
      if (errors == null) {
        break missingId;
      }

      id = R.id.number1;
      TextView number1 = ViewBindings.findChildViewById(rootView, id);
      if (number1 == null) {
        break missingId;
      }

      id = R.id.number1_container;
      LinearLayout number1Container = ViewBindings.findChildViewById(rootView, id);
      if (number1Container == null) {
        break missingId;
      }

      id = R.id.number1_label;
      TextView number1Label = ViewBindings.findChildViewById(rootView, id);
      if (number1Label == null) {
        break missingId;
      }

      // The root view itself is the scroll container
      ScrollView scrollContainer = (ScrollView) rootView;

      // The root is cast twice, once for the root field and once through scrollContainer. Both
      // casts need a ScrollView, and no missing-ID check covers them.
      return new FaultEntryBinding((ScrollView) rootView, errors, number1, number1Container,
          number1Label, scrollContainer);
    }
    // This line is reached only by a break from one of the four child lookups.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
