/*
 * Base type of the data binding for the activity_location_dialog layout. It holds the layout's
 * RecyclerView and the bindable dialog model, while the subclass ActivityLocationDialogBindingImpl
 * does the binding. Every static inflate and bind method passes R.layout.activity_location_dialog
 * to ViewDataBinding; the overloads without a component pass DataBindingUtil's default component
 * to the deprecated ones.
 */
package de.dorvibex.mm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import de.dorvibex.mm.R;
import de.dorvibex.mm.ui.adapters.dialog.LocationDialogViewModel;

/**
 * Data-binding base for the location dialog layout; the generated subclass binds the dialog
 * model's location items to the list.
 */
public abstract class ActivityLocationDialogBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recyclerView;

  @Bindable
  protected LocationDialogViewModel mDialogModel;

  protected ActivityLocationDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
  }

  /**
   * Abstract because the implementation must also register the model for change notifications and
   * request a rebind.
   */
  public abstract void setDialogModel(@Nullable LocationDialogViewModel dialogModel);

  @Nullable
  public LocationDialogViewModel getDialogModel() {
    return mDialogModel;
  }

  @NonNull
  public static ActivityLocationDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityLocationDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityLocationDialogBinding>inflateInternal(inflater, R.layout.activity_location_dialog, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityLocationDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityLocationDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Without a parent, the new view is returned unattached and gets no layout parameters from a
    // root.
    return ViewDataBinding.<ActivityLocationDialogBinding>inflateInternal(inflater, R.layout.activity_location_dialog, null, false, component);
  }

  @NonNull
  public static ActivityLocationDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityLocationDialogBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityLocationDialogBinding)bind(component, view, R.layout.activity_location_dialog);
  }
}
