/*
 * Binds one row of the fault_list_item_bindable layout to a FaultModel through Android data
 * binding. Every static inflate and bind method ends in ViewDataBinding, which inflates or wraps
 * the layout and returns the binding. The constructor then keeps each view as a final field for
 * callers to use directly. The model goes in through setFaultModel, which has no body here, and
 * comes back out through getFaultModel. The overloads without a component argument fetch the
 * default component from DataBindingUtil before delegating.
 */
package de.dorvibex.mm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import de.dorvibex.mm.R;
import de.dorvibex.mm.types.FaultModel;

/**
 * Abstract because setFaultModel has no body, so any instance returned by inflateInternal or bind
 * is of a concrete subclass; callers still hold it as this type.
 */
public abstract class FaultListItemBindableBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageButton appCompatImageButton;

  @NonNull
  public final AppCompatTextView countActivities;

  @NonNull
  public final AppCompatTextView countImages;

  @NonNull
  public final TextView description;

  @NonNull
  public final View errorIndicator;

  @NonNull
  public final AppCompatImageView imageViewLastCTNumber;

  @NonNull
  public final AppCompatImageView iv1;

  @NonNull
  public final AppCompatImageView iv2;

  @NonNull
  public final AppCompatImageView iv3;

  @NonNull
  public final AppCompatImageView iv4;

  @NonNull
  public final AppCompatImageView iv5;

  @NonNull
  public final AppCompatImageView iv6;

  @NonNull
  public final AppCompatImageView preview;

  @NonNull
  public final TextView selectionIndicator;

  @NonNull
  public final TextView text2;

  @NonNull
  public final TextView text3;

  @NonNull
  public final TextView text4;

  @NonNull
  public final TextView text5;

  @NonNull
  public final TextView text6;

  @NonNull
  public final TextView textLastCTNumber;

  @NonNull
  public final View view;

  @NonNull
  public final View view1;

  @Bindable
  protected FaultModel mFaultModel;

  /**
   * Passes the binding component, the root view and the count of locally observed fields up to
   * ViewDataBinding first, then stores each view. The fields are final, so a binding never
   * switches to different views after construction.
   */
  protected FaultListItemBindableBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageButton appCompatImageButton, AppCompatTextView countActivities,
      AppCompatTextView countImages, TextView description, View errorIndicator,
      AppCompatImageView imageViewLastCTNumber, AppCompatImageView iv1, AppCompatImageView iv2,
      AppCompatImageView iv3, AppCompatImageView iv4, AppCompatImageView iv5,
      AppCompatImageView iv6, AppCompatImageView preview, TextView selectionIndicator,
      TextView text2, TextView text3, TextView text4, TextView text5, TextView text6,
      TextView textLastCTNumber, View view, View view1) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appCompatImageButton = appCompatImageButton;
    this.countActivities = countActivities;
    this.countImages = countImages;
    this.description = description;
    this.errorIndicator = errorIndicator;
    this.imageViewLastCTNumber = imageViewLastCTNumber;
    this.iv1 = iv1;
    this.iv2 = iv2;
    this.iv3 = iv3;
    this.iv4 = iv4;
    this.iv5 = iv5;
    this.iv6 = iv6;
    this.preview = preview;
    this.selectionIndicator = selectionIndicator;
    this.text2 = text2;
    this.text3 = text3;
    this.text4 = text4;
    this.text5 = text5;
    this.text6 = text6;
    this.textLastCTNumber = textLastCTNumber;
    this.view = view;
    this.view1 = view1;
  }

  public abstract void setFaultModel(@Nullable FaultModel faultModel);

  /**
   * Reads the field directly, so it returns null while nothing has assigned mFaultModel.
   */
  @Nullable
  public FaultModel getFaultModel() {
    return mFaultModel;
  }

  /**
   * Same result as the four-argument overload called with DataBindingUtil.getDefaultComponent().
   */
  @NonNull
  public static FaultListItemBindableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FaultListItemBindableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Passes root and attachToRoot unchanged to inflateInternal together with the
    // fault_list_item_bindable layout ID, so the inflater alone decides how root is used.
    return ViewDataBinding.<FaultListItemBindableBinding>inflateInternal(inflater, R.layout.fault_list_item_bindable, root, attachToRoot, component);
  }

  @NonNull
  public static FaultListItemBindableBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with the default component, so the view is inflated without a parent and is not
    // attached anywhere.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FaultListItemBindableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent, the inflater gives the item root no layout parameters from a parent;
    // they are set when a caller adds it to a container.
    return ViewDataBinding.<FaultListItemBindableBinding>inflateInternal(inflater, R.layout.fault_list_item_bindable, null, false, component);
  }

  @NonNull
  public static FaultListItemBindableBinding bind(@NonNull View view) {
    // Wraps a view already inflated from fault_list_item_bindable instead of inflating a new one,
    // using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FaultListItemBindableBinding bind(@NonNull View view, @Nullable Object component) {
    // ViewDataBinding.bind returns the base type, so the cast narrows it to this binding using the
    // layout ID passed alongside the view.
    return (FaultListItemBindableBinding)bind(component, view, R.layout.fault_list_item_bindable);
  }
}
