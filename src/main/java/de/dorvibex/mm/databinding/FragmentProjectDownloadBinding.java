/*
 * Declares the data-binding holder for the project download layout: four child views as final
 * fields, plus a bindable ProjectDownloadViewModel whose setter a subclass supplies. The inflate
 * and bind overloads without a component pass DataBindingUtil's default component to the
 * deprecated overloads. Those hand the layout id to ViewDataBinding's inflateInternal or bind,
 * which return the concrete instance.
 */
package de.dorvibex.mm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.ProgressBar;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import de.dorvibex.mm.R;
import de.dorvibex.mm.ui.viewmodels.fragments.ProjectDownloadViewModel;

public abstract class FragmentProjectDownloadBinding extends ViewDataBinding {
  @NonNull
  public final AutoCompleteTextView filledExposedDropdown;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final Spinner phases;

  @NonNull
  public final ProgressBar progress;

  /**
   * Kept here so getViewModel can return it. setViewModel is abstract so that the subclass can
   * also mark its bindings dirty and schedule a rebind when the model changes.
   */
  @Bindable
  protected ProjectDownloadViewModel mViewModel;

  protected FragmentProjectDownloadBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AutoCompleteTextView filledExposedDropdown, RecyclerView list, Spinner phases,
      ProgressBar progress) {
    // _localFieldCount sets how many observable slots the base class keeps for subclasses to
    // register into.
    super(_bindingComponent, _root, _localFieldCount);
    this.filledExposedDropdown = filledExposedDropdown;
    this.list = list;
    this.phases = phases;
    this.progress = progress;
  }

  public abstract void setViewModel(@Nullable ProjectDownloadViewModel viewModel);

  @Nullable
  public ProjectDownloadViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentProjectDownloadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentProjectDownloadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // A true attachToRoot adds the inflated view to root, so root must then be non-null.
    return ViewDataBinding.<FragmentProjectDownloadBinding>inflateInternal(inflater, R.layout.fragment_project_download, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentProjectDownloadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentProjectDownloadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentProjectDownloadBinding>inflateInternal(inflater, R.layout.fragment_project_download, null, false, component);
  }

  @NonNull
  public static FragmentProjectDownloadBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentProjectDownloadBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The base bind returns a ViewDataBinding chosen by the layout id. The cast narrows it to this
    // type.
    return (FragmentProjectDownloadBinding)bind(component, view, R.layout.fragment_project_download);
  }
}
