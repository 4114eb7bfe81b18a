/*
 * Keeps the view model's project list and progress flag in sync with the views, and passes text
 * edits back to the view model. Changes come in through setViewModel, invalidateAll or
 * onFieldChange, and each sets bits in mDirtyFlags. executeBindings then takes and clears those
 * bits and updates only the views whose inputs changed. The two observables are registered as
 * local fields 0 and 1 inside executeBindings, which is what lets onFieldChange hear their later
 * changes. Each method here that touches mDirtyFlags does so under the instance's lock.
 */
package de.dorvibex.mm.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import de.dorvibex.mm.R;
import de.dorvibex.mm.generated.callback.OnTextChanged;

public class FragmentProjectDownloadBindingImpl extends FragmentProjectDownloadBinding implements OnTextChanged.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Puts the views with these two ids in slots 5 and 6 of the array that mapBindings fills.
        // This matches the casts to AutoCompleteTextView and Spinner in the private constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.filled_exposed_dropdown, 5);
        sViewsWithIds.put(R.id.phases, 6);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final com.google.android.material.textfield.TextInputEditText mboundView1;
    @NonNull
    private final com.google.android.material.textfield.TextInputLayout mboundView2;
    private final androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged mCallback10;
    // state
    private long mDirtyFlags = -1L;
    public FragmentProjectDownloadBindingImpl(@NonNull androidx.databinding.DataBindingComponent bindingComponent,
                                              @NonNull View root) {
        // Seven slots cover indices 0 to 6. Slots 0 to 4 hold the root, the two text-input views,
        // progress and list; slots 5 and 6 hold the two views mapped by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7,
                                                         sIncludes, sViewsWithIds));
    }
    @SuppressWarnings("unchecked")
    private FragmentProjectDownloadBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 is the number of observable local fields: the data list at index 0 and the progress
        // flag at index 1.
        super(bindingComponent, root, 2
                , (android.widget.AutoCompleteTextView) bindings[5]
                , (androidx.recyclerview.widget.RecyclerView) bindings[4]
                , (android.widget.Spinner) bindings[6]
                , (android.widget.ProgressBar) bindings[3]
                );
        this.list.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (com.google.android.material.textfield.TextInputEditText) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (com.google.android.material.textfield.TextInputLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.progress.setTag(null);
        setRootTag(root);
        // listeners
        mCallback10 = new OnTextChanged(this, 1);
        // Runs in the constructor, so the first executeBindings reads the view model and installs
        // the text watcher.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs. 0x8 alone is enough because the 0xd mask, the 0xe
                // mask and the listener check all include that bit.
                mDirtyFlags = 8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 11 is the same id that setViewModel passes to notifyPropertyChanged. Any other id is
        // ignored and reported as not set by returning false.
        if (11 == variableId) {
            setViewModel((de.dorvibex.mm.ui.viewmodels.fragments.ProjectDownloadViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable de.dorvibex.mm.ui.viewmodels.fragments.ProjectDownloadViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x4 is part of both the 0xd and 0xe masks. So any new view model, including null,
            // causes both the list and the progress flag to be re-read.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Index 0 is the slot that executeBindings registers viewModel.getData into, so
                // this cast matches what was registered.
                return onChangeViewModelData((androidx.databinding.ObservableArrayList<de.dorvibex.mm.data.models.Project>) object, fieldId);
            case 1 :
                return onChangeViewModelIsProgressbarVisible((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelData(androidx.databinding.ObservableArrayList<de.dorvibex.mm.data.models.Project> ViewModelData, int fieldId) {
        // Only fieldId 0 sets the list bit 0x1. Any other property id returns false and causes no
        // rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsProgressbarVisible(androidx.databinding.ObservableField<java.lang.Boolean> ViewModelIsProgressbarVisible, int fieldId) {
        // Same rule as for the list, but it sets bit 0x2, so only the progress bar and the enabled
        // state are refreshed.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are taken and zeroed under the lock. A change that arrives while the views
            // are being updated sets fresh bits and is handled on the next pass, not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        de.dorvibex.mm.ui.viewmodels.fragments.ProjectDownloadViewModel viewModel = mViewModel;
        int ViewModelIsProgressbarVisibleViewVISIBLEViewGONE = 0;
        androidx.databinding.ObservableArrayList<de.dorvibex.mm.data.models.Project> viewModelData = null;
        androidx.databinding.ObservableField<java.lang.Boolean> viewModelIsProgressbarVisible = null;
        java.lang.Boolean ViewModelIsProgressbarVisibleGet = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelIsProgressbarVisibleGet = false;

        if ((dirtyFlags & 0xfL) != 0) {

            // Example: if only the progress flag fired, dirtyFlags is 0x2. This 0xd test fails and
            // the list is not re-read, while the 0xe test below passes.
            if ((dirtyFlags & 0xdL) != 0) {

                if (viewModel != null) {
                    // read viewModel.data
                    viewModelData = viewModel.getData();
                }
                // Registering the current value, even null, replaces whatever observer slot 0 held
                // before. So a replaced view model's list stops dirtying this binding.
                updateRegistration(0, viewModelData);
            }
            if ((dirtyFlags & 0xeL) != 0) {

                if (viewModel != null) {
                    // read viewModel.isProgressbarVisible
                    viewModelIsProgressbarVisible = viewModel.isProgressbarVisible();
                }
                updateRegistration(1, viewModelIsProgressbarVisible);


                if (viewModelIsProgressbarVisible != null) {
                    // read viewModel.isProgressbarVisible.get()
                    ViewModelIsProgressbarVisibleGet = viewModelIsProgressbarVisible.get();
                }


                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isProgressbarVisible.get())
                androidxDatabindingViewDataBindingSafeUnboxViewModelIsProgressbarVisibleGet = androidx.databinding.ViewDataBinding.safeUnbox(ViewModelIsProgressbarVisibleGet);
                // safeUnbox turns a null view model, a null field or a null value into false. In
                // each of those cases the progress bar is GONE and both inputs stay enabled.
                if(androidxDatabindingViewDataBindingSafeUnboxViewModelIsProgressbarVisibleGet) {
                        dirtyFlags |= 0x20L;
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x40L;
                }

                // True gives View.VISIBLE and false gives View.GONE, so the hidden bar takes up no
                // layout space.
                ViewModelIsProgressbarVisibleViewVISIBLEViewGONE = ((androidxDatabindingViewDataBindingSafeUnboxViewModelIsProgressbarVisibleGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
        }
        if ((dirtyFlags & 0xdL) != 0) {

            // If the view model is null, viewModelData is still null here, and that null is passed
            // on to the adapter.
            de.dorvibex.mm.ui.adapters.dialog.DataBindingAdapters.setRecyclerViewProperties(this.list, viewModelData);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            // Both text inputs are disabled exactly while the progress bar is visible.
            this.mboundView1.setEnabled(!androidxDatabindingViewDataBindingSafeUnboxViewModelIsProgressbarVisibleGet);
            this.mboundView2.setEnabled(!androidxDatabindingViewDataBindingSafeUnboxViewModelIsProgressbarVisibleGet);
            this.progress.setVisibility(ViewModelIsProgressbarVisibleViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x8L) != 0) {

            // Runs only on passes that include bit 0x8, which only invalidateAll sets. A later
            // swap of the view model keeps the watcher already installed.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView1, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)mCallback10, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, (androidx.databinding.InverseBindingListener)null);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnTextChanged(int sourceId , java.lang.CharSequence callbackArg_0, int callbackArg_1, int callbackArg_2, int callbackArg_3) {
        // mViewModel is read at call time, so the one watcher always reaches the current view
        // model. Edits made while it is null are dropped.
        de.dorvibex.mm.ui.viewmodels.fragments.ProjectDownloadViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {



            // Only the new text is passed on; the three int arguments are ignored.
            viewModel.onTextChanged(callbackArg_0);
        }
    }
}
