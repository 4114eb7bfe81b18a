/*
 * Binds the component_pool_spinner layout, whose views include a LinearLayout container and,
 * separately, a RelativeLayout around a spinner, its clear icon and its label. inflate attaches
 * the layout to the given parent and binds that parent as root. bind resolves the five ids in a
 * fixed order and either returns the binding or throws, naming the first absent id.
 */
package de.dorvibex.mm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.dorvibex.mm.R;

public final class ComponentPoolSpinnerBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  /**
   * Distinct from poolContainer below: this one is a LinearLayout, found by container_pool, while
   * poolContainer is a RelativeLayout found by pool_container.
   */
  @NonNull
  public final LinearLayout containerPool;

  @NonNull
  public final Spinner pool;

  @NonNull
  public final ImageView poolClear;

  @NonNull
  public final RelativeLayout poolContainer;

  @NonNull
  public final TextView poolLabel;

  /**
   * Called only by bind, once all five views exist, so no field is ever null.
   */
  private ComponentPoolSpinnerBinding(@NonNull View rootView, @NonNull LinearLayout containerPool,
      @NonNull Spinner pool, @NonNull ImageView poolClear, @NonNull RelativeLayout poolContainer,
      @NonNull TextView poolLabel) {
    this.rootView = rootView;
    this.containerPool = containerPool;
    this.pool = pool;
    this.poolClear = poolClear;
    this.poolContainer = poolContainer;
    this.poolLabel = poolLabel;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentPoolSpinnerBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Fails fast, since the annotation does not stop a null parent at run time.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The views go into parent, and bind then searches from parent for them.
    inflater.inflate(R.layout.component_pool_spinner, parent);
    return bind(parent);
  }

  @NonNull
  public static ComponentPoolSpinnerBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.container_pool;
      // Checked first, so a parent holding none of these views reports container_pool.
      LinearLayout containerPool = ViewBindings.findChildViewById(rootView, id);
      if (containerPool == null) {
        break missingId;
      }

      id = R.id.pool;
      Spinner pool = ViewBindings.findChildViewById(rootView, id);
      if (pool == null) {
        break missingId;
      }

      id = R.id.pool_clear;
      ImageView poolClear = ViewBindings.findChildViewById(rootView, id);
      if (poolClear == null) {
        break missingId;
      }

      id = R.id.pool_container;
      RelativeLayout poolContainer = ViewBindings.findChildViewById(rootView, id);
      if (poolContainer == null) {
        break missingId;
      }

      id = R.id.pool_label;
      TextView poolLabel = ViewBindings.findChildViewById(rootView, id);
      if (poolLabel == null) {
        break missingId;
      }

      return new ComponentPoolSpinnerBinding(rootView, containerPool, pool, poolClear,
          poolContainer, poolLabel);
    }
    // Reached only through a break; a missing clear icon, for instance, leaves id at
    // R.id.pool_clear, and the message ends with id/pool_clear.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
