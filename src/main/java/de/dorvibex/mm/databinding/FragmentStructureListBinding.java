/*
 * Declares the data-binding holder for the structure list layout. It exposes an autocomplete
 * field, a horizontal scroll view with its suggestion row, a list and a path text view as final
 * fields, plus a bindable StructureListViewModel. The overloads without a component pass
 * DataBindingUtil's default component to the deprecated ones. Those give the layout id to
 * ViewDataBinding's inflateInternal or bind to get the concrete instance. Only a subclass can
 * supply setViewModel, since it is abstract here.
 */
package de.dorvibex.mm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import de.dorvibex.mm.R;
import de.dorvibex.mm.ui.viewmodels.fragments.StructureListViewModel;

public abstract class FragmentStructureListBinding extends ViewDataBinding {
  @NonNull
  public final AutoCompleteTextView acTextView;

  @NonNull
  public final HorizontalScrollView hsvStructureSuggestions;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final LinearLayout llStructureSuggestions;

  @NonNull
  public final AppCompatTextView path;

  /**
   * Read back by getViewModel. Writing it is left to the subclass's setViewModel.
   */
  @Bindable
  protected StructureListViewModel mViewModel;

  protected FragmentStructureListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AutoCompleteTextView acTextView, HorizontalScrollView hsvStructureSuggestions,
      RecyclerView list, LinearLayout llStructureSuggestions, AppCompatTextView path) {
    // _localFieldCount tells the base class how many observable slots to keep for the subclass's
    // registrations.
    super(_bindingComponent, _root, _localFieldCount);
    this.acTextView = acTextView;
    this.hsvStructureSuggestions = hsvStructureSuggestions;
    this.list = list;
    this.llStructureSuggestions = llStructureSuggestions;
    this.path = path;
  }

  public abstract void setViewModel(@Nullable StructureListViewModel viewModel);

  @Nullable
  public StructureListViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentStructureListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is true, the inflated view is added to root, so root must not be null in
    // that case.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentStructureListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentStructureListBinding>inflateInternal(inflater, R.layout.fragment_structure_list, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentStructureListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentStructureListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentStructureListBinding>inflateInternal(inflater, R.layout.fragment_structure_list, null, false, component);
  }

  @NonNull
  public static FragmentStructureListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentStructureListBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind picks a ViewDataBinding by the layout id, and the cast narrows it to this
    // type.
    return (FragmentStructureListBinding)bind(component, view, R.layout.fragment_structure_list);
  }
}
