/*
 * Holds typed references to the views of the component_status_spinner layout, so callers do not
 * have to look them up again. inflate adds the layout's views into a parent supplied by the
 * caller, then passes that parent to bind. bind looks up eight required child views by ID in a
 * fixed order and builds the instance through the private constructor, which makes the parent the
 * view that getRoot returns. If any required view is absent, bind stops at the first one missing
 * and throws a NullPointerException that names its resource ID.
 */
package de.dorvibex.mm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.dorvibex.mm.R;

public final class ComponentStatusSpinnerBinding implements ViewBinding {
  /**
   * This is the view the children were searched under. After inflate it is the caller's parent,
   * not a view created by inflation.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final LinearLayout containerStatus;

  @NonNull
  public final Spinner status;

  @NonNull
  public final ImageView statusClear;

  @NonNull
  public final RadioGroup statusGroup;

  @NonNull
  public final TextView statusLabel;

  @NonNull
  public final RelativeLayout statusPropertyContainer;

  @NonNull
  public final RadioButton viewpointCo;

  @NonNull
  public final RadioButton viewpointCt;

  /**
   * The constructor is private so that bind is the only way to get an instance, and bind passes
   * only views it has found.
   */
  private ComponentStatusSpinnerBinding(@NonNull View rootView,
      @NonNull LinearLayout containerStatus, @NonNull Spinner status,
      @NonNull ImageView statusClear, @NonNull RadioGroup statusGroup,
      @NonNull TextView statusLabel, @NonNull RelativeLayout statusPropertyContainer,
      @NonNull RadioButton viewpointCo, @NonNull RadioButton viewpointCt) {
    this.rootView = rootView;
    this.containerStatus = containerStatus;
    this.status = status;
    this.statusClear = statusClear;
    this.statusGroup = statusGroup;
    this.statusLabel = statusLabel;
    this.statusPropertyContainer = statusPropertyContainer;
    this.viewpointCo = viewpointCo;
    this.viewpointCt = viewpointCt;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentStatusSpinnerBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The parent is mandatory because the layout is inflated straight into it and the parent then
    // becomes the binding root. A null parent fails here with the plain message "parent".
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null parent and no attach flag, LayoutInflater attaches the inflated views to
    // parent, so bind can already find them there.
    inflater.inflate(R.layout.component_status_spinner, parent);
    return bind(parent);
  }

  @NonNull
  public static ComponentStatusSpinnerBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each search, so when a break leaves this block it still holds the ID that
    // failed. For example, if container_status and status exist but status_clear does not, the
    // third check breaks and the message names status_clear.
    missingId: {
      id = R.id.container_status;
      LinearLayout containerStatus = ViewBindings.findChildViewById(rootView, id);
      if (containerStatus == null) {
        break missingId;
      }

      id = R.id.status;
      Spinner status = ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }

      id = R.id.status_clear;
      ImageView statusClear = ViewBindings.findChildViewById(rootView, id);
      if (statusClear == null) {
        break missingId;
      }

      id = R.id.status_group;
      RadioGroup statusGroup = ViewBindings.findChildViewById(rootView, id);
      if (statusGroup == null) {
        break missingId;
      }

      id = R.id.status_label;
      TextView statusLabel = ViewBindings.findChildViewById(rootView, id);
      if (statusLabel == null) {
        break missingId;
      }

      id = R.id.status_property_container;
      RelativeLayout statusPropertyContainer = ViewBindings.findChildViewById(rootView, id);
      if (statusPropertyContainer == null) {
        break missingId;
      }

      id = R.id.viewpoint_co;
      RadioButton viewpointCo = ViewBindings.findChildViewById(rootView, id);
      if (viewpointCo == null) {
        break missingId;
      }

      id = R.id.viewpoint_ct;
      RadioButton viewpointCt = ViewBindings.findChildViewById(rootView, id);
      if (viewpointCt == null) {
        break missingId;
      }

      return new ComponentStatusSpinnerBinding(rootView, containerStatus, status, statusClear,
          statusGroup, statusLabel, statusPropertyContainer, viewpointCo, viewpointCt);
    }
    // This line is reached only through a break. The numeric ID is turned into its resource name
    // so the exception message can be read.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
