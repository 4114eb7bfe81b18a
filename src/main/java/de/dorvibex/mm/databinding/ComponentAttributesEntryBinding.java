/*
 * Keeps typed references to the views of the component_attributes_entry layout, so callers reach
 * them through fields instead of repeated id lookups. inflate attaches that layout's views to a
 * parent the caller supplies, then hands the parent to bind, so the parent itself becomes the
 * binding's root. bind searches for nine views by id in a fixed order. It either returns a binding
 * holding all nine or throws a NullPointerException naming the first id it could not find, so no
 * binding exists with a field unset.
 */
package de.dorvibex.mm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.dorvibex.mm.R;
import de.dorvibex.mm.ui.widgets.ExtendedSpinner;

public final class ComponentAttributesEntryBinding implements ViewBinding {
  /**
   * The view given to bind; after inflate this is the caller's parent, which can hold other
   * children besides this layout's views.
   */
  @NonNull
  private final View rootView;

  /**
   * Each public view field is set once, from a lookup in bind that returned non-null.
   */
  @NonNull
  public final ImageView attributeClear;

  @NonNull
  public final LinearLayout attributeContainer;

  @NonNull
  public final ExtendedSpinner attributeGroup;

  @NonNull
  public final TextView attributeGroupClickCatcher;

  @NonNull
  public final TextView attributeLabel;

  @NonNull
  public final TextView attributeMandatory;

  @NonNull
  public final ExtendedSpinner attributeShort;

  @NonNull
  public final TextView attributeShortClickCatcher;

  @NonNull
  public final ImageView attributeShortImage;

  /**
   * Private, so bind is the only caller and runs it only after every lookup has succeeded.
   */
  private ComponentAttributesEntryBinding(@NonNull View rootView,
      @NonNull ImageView attributeClear, @NonNull LinearLayout attributeContainer,
      @NonNull ExtendedSpinner attributeGroup, @NonNull TextView attributeGroupClickCatcher,
      @NonNull TextView attributeLabel, @NonNull TextView attributeMandatory,
      @NonNull ExtendedSpinner attributeShort, @NonNull TextView attributeShortClickCatcher,
      @NonNull ImageView attributeShortImage) {
    this.rootView = rootView;
    this.attributeClear = attributeClear;
    this.attributeContainer = attributeContainer;
    this.attributeGroup = attributeGroup;
    this.attributeGroupClickCatcher = attributeGroupClickCatcher;
    this.attributeLabel = attributeLabel;
    this.attributeMandatory = attributeMandatory;
    this.attributeShort = attributeShort;
    this.attributeShortClickCatcher = attributeShortClickCatcher;
    this.attributeShortImage = attributeShortImage;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentAttributesEntryBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The @NonNull annotation is not enforced at run time, so this test fails early with the
    // message parent before anything is inflated.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null parent the inflated views are attached to it; calling inflate twice on one
    // parent adds a second set of them.
    inflater.inflate(R.layout.component_attributes_entry, parent);
    return bind(parent);
  }

  @NonNull
  public static ComponentAttributesEntryBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that after a break it still holds the id whose lookup
    // failed.
    int id;
    missingId: {
      id = R.id.attribute_clear;
      // Each step sets id before searching, so the error path names the view that was absent. If
      // both attribute_clear and attribute_group are missing, the break here ends the search and
      // only attribute_clear is reported.
      ImageView attributeClear = ViewBindings.findChildViewById(rootView, id);
      if (attributeClear == null) {
        break missingId;
      }

      id = R.id.attribute_container;
      LinearLayout attributeContainer = ViewBindings.findChildViewById(rootView, id);
      if (attributeContainer == null) {
        break missingId;
      }

      id = R.id.attribute_group;
      // findChildViewById has a generic return type, so a view with this id that is not an
      // ExtendedSpinner makes this assignment throw ClassCastException instead of reaching the
      // missing-view error.
      ExtendedSpinner attributeGroup = ViewBindings.findChildViewById(rootView, id);
      if (attributeGroup == null) {
        break missingId;
      }

      id = R.id.attribute_group_click_catcher;
      TextView attributeGroupClickCatcher = ViewBindings.findChildViewById(rootView, id);
      if (attributeGroupClickCatcher == null) {
        break missingId;
      }

      id = R.id.attribute_label;
      TextView attributeLabel = ViewBindings.findChildViewById(rootView, id);
      if (attributeLabel == null) {
        break missingId;
      }

      id = R.id.attribute_mandatory;
      TextView attributeMandatory = ViewBindings.findChildViewById(rootView, id);
      if (attributeMandatory == null) {
        break missingId;
      }

      id = R.id.attribute_short;
      ExtendedSpinner attributeShort = ViewBindings.findChildViewById(rootView, id);
      if (attributeShort == null) {
        break missingId;
      }

      id = R.id.attribute_short_click_catcher;
      TextView attributeShortClickCatcher = ViewBindings.findChildViewById(rootView, id);
      if (attributeShortClickCatcher == null) {
        break missingId;
      }

      id = R.id.attribute_short_image;
      ImageView attributeShortImage = ViewBindings.findChildViewById(rootView, id);
      if (attributeShortImage == null) {
        break missingId;
      }

      return new ComponentAttributesEntryBinding(rootView, attributeClear,
          attributeContainer, attributeGroup, attributeGroupClickCatcher, attributeLabel,
          attributeMandatory, attributeShort, attributeShortClickCatcher, attributeShortImage);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
