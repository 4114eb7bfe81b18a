/*
 * Declares the typed view references and the view model slot for the
 * fragment_structure_list_checkbox layout. It also offers static inflate and bind entry points
 * that hand off to the data binding library. FragmentStructureListCheckboxBindingImpl extends it,
 * passes in the five views already looked up, and implements setViewModel. getViewModel returns
 * whatever that setter last stored, or null before any call.
 */
package de.dorvibex.mm.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;

public abstract class FragmentStructureListCheckboxBinding extends androidx.databinding.ViewDataBinding {
    @NonNull
    public final android.widget.AutoCompleteTextView acTextView;
    @NonNull
    public final android.widget.HorizontalScrollView hsvStructureSuggestions;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView list;
    @NonNull
    public final android.widget.LinearLayout llStructureSuggestions;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView path;
    /**
     * Written only by the subclass's setViewModel, which then raises a property change with
     * variable id 11.
     */
    @Bindable
    protected de.dorvibex.mm.ui.viewmodels.fragments.StructureListViewModel mViewModel;

    /**
     * _localFieldCount is the number of observable slots the subclass watches, 3 in
     * FragmentStructureListCheckboxBindingImpl.
     */
    protected FragmentStructureListCheckboxBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.AutoCompleteTextView acTextView
        , android.widget.HorizontalScrollView hsvStructureSuggestions
        , androidx.recyclerview.widget.RecyclerView list
        , android.widget.LinearLayout llStructureSuggestions
        , androidx.appcompat.widget.AppCompatTextView path
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.acTextView = acTextView;
        this.hsvStructureSuggestions = hsvStructureSuggestions;
        this.list = list;
        this.llStructureSuggestions = llStructureSuggestions;
        this.path = path;
    }
    public abstract void setViewModel(@Nullable de.dorvibex.mm.ui.viewmodels.fragments.StructureListViewModel viewModel);
    @Nullable
    public de.dorvibex.mm.ui.viewmodels.fragments.StructureListViewModel getViewModel() {
        return mViewModel;
    }
    @NonNull
    public static FragmentStructureListCheckboxBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup parent, boolean attachToParent) {
        // Fills in the default binding component from DataBindingUtil, so callers need not pass
        // one.
        return inflate(inflater, parent, attachToParent, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentStructureListCheckboxBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup parent, boolean attachToParent, @Nullable Object component) {
        // inflateInternal inflates this layout and returns its binding. With attachToParent true,
        // the root is added to parent.
        return androidx.databinding.ViewDataBinding.<FragmentStructureListCheckboxBinding>inflateInternal(inflater, de.dorvibex.mm.R.layout.fragment_structure_list_checkbox, parent, attachToParent, component);
    }
    @NonNull
    public static FragmentStructureListCheckboxBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentStructureListCheckboxBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent and no attachment, so the root gets no layout parameters from a
        // parent.
        return androidx.databinding.ViewDataBinding.<FragmentStructureListCheckboxBinding>inflateInternal(inflater, de.dorvibex.mm.R.layout.fragment_structure_list_checkbox, null, false, component);
    }
    @NonNull
    public static FragmentStructureListCheckboxBinding bind(@NonNull android.view.View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentStructureListCheckboxBinding bind(@NonNull android.view.View view, @Nullable Object component) {
        // Passes this layout's id so the library can produce the binding for an already inflated
        // view; the cast narrows the general result to this type.
        return (FragmentStructureListCheckboxBinding)bind(component, view, de.dorvibex.mm.R.layout.fragment_structure_list_checkbox);
    }
}
