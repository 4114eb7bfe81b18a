/*
 * Abstract data-binding base for the fragment_activity_edit_bindable layout, exposing that
 * layout's views as final fields plus a bindable ActivityEditViewModel. Its static inflate and
 * bind factories hand the work to ViewDataBinding, which returns an instance of an implementing
 * subclass for the layout id, cast to this type. Overloads without a component argument pass
 * DataBindingUtil's default component. The view model is set through the abstract setViewModel,
 * which the subclass implements, and getViewModel reads it back from mViewModel.
 */
package de.dorvibex.mm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import de.dorvibex.mm.R;
import de.dorvibex.mm.ui.viewmodels.fragments.ActivityEditViewModel;

public abstract class FragmentActivityEditBindableBinding extends ViewDataBinding {
  @NonNull
  public final TextInputEditText date;

  @NonNull
  public final TextInputEditText description;

  @NonNull
  public final TextInputEditText due;

  @NonNull
  public final RecyclerView photoRecycler;

  @NonNull
  public final TextInputEditText replyUntil;

  @NonNull
  public final AutoCompleteTextView status;

  @NonNull
  public final TextView statusLabel;

  @NonNull
  public final TextInputLayout statusParent;

  @NonNull
  public final View viewSpacer;

  @NonNull
  public final RadioButton viewpointAll;

  @NonNull
  public final RadioButton viewpointCo;

  @NonNull
  public final RadioButton viewpointCt;

  /**
   * Filled in by the subclass's setViewModel; until that call it stays null, and getViewModel
   * returns that null.
   */
  @Bindable
  protected ActivityEditViewModel mViewModel;

  /**
   * The binding component, root view and local field count go to ViewDataBinding unchanged; the
   * remaining arguments are simply stored, one per field.
   */
  protected FragmentActivityEditBindableBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextInputEditText date, TextInputEditText description,
      TextInputEditText due, RecyclerView photoRecycler, TextInputEditText replyUntil,
      AutoCompleteTextView status, TextView statusLabel, TextInputLayout statusParent, View viewSpacer,
      RadioButton viewpointAll, RadioButton viewpointCo, RadioButton viewpointCt) {
    super(_bindingComponent, _root, _localFieldCount);
    this.date = date;
    this.description = description;
    this.due = due;
    this.photoRecycler = photoRecycler;
    this.replyUntil = replyUntil;
    this.status = status;
    this.statusLabel = statusLabel;
    this.statusParent = statusParent;
    this.viewSpacer = viewSpacer;
    this.viewpointAll = viewpointAll;
    this.viewpointCo = viewpointCo;
    this.viewpointCt = viewpointCt;
  }

  public abstract void setViewModel(@Nullable ActivityEditViewModel viewModel);

  @Nullable
  public ActivityEditViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentActivityEditBindableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component registered with DataBindingUtil, so callers that never set one
    // need not pass anything.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentActivityEditBindableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Unlike the plain view-binding classes, attachToRoot goes straight to inflateInternal, which
    // handles attaching to root.
    return ViewDataBinding.<FragmentActivityEditBindableBinding>inflateInternal(inflater, R.layout.fragment_activity_edit_bindable, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentActivityEditBindableBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching, again with the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentActivityEditBindableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false are fixed here, so the inflated tree stays detached until the caller
    // adds it.
    return ViewDataBinding.<FragmentActivityEditBindableBinding>inflateInternal(inflater, R.layout.fragment_activity_edit_bindable, null, false, component);
  }

  @NonNull
  public static FragmentActivityEditBindableBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentActivityEditBindableBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Delegates to ViewDataBinding's bind with this layout's id; the cast relies on the binding it
    // returns having been made for fragment_activity_edit_bindable.
    return (FragmentActivityEditBindableBinding)bind(component, view, R.layout.fragment_activity_edit_bindable);
  }
}
