/*
 * Binds a StructureListViewModel to the fragment_structure_list_checkbox layout, filling the list
 * and path fields declared in FragmentStructureListCheckboxBinding. The path text and its color
 * follow the view model's path and isPathSelected fields, the list gets the data collection, and
 * path clicks call onPathClicked. Each of the three observed fields sets its own dirty bit (0x1,
 * 0x2, 0x4), a new view model sets 0x8, and a full invalidate sets 0x10. executeBindings snapshots
 * those bits under the instance lock and refreshes only the views whose inputs changed.
 */
package de.dorvibex.mm.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import de.dorvibex.mm.R;

public class FragmentStructureListCheckboxBindingImpl extends FragmentStructureListCheckboxBinding implements de.dorvibex.mm.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // acTextView, hsvStructureSuggestions and llStructureSuggestions carry no binding
        // expression, so they are mapped by id to slots 3, 4 and 5. The bound views take slots 0
        // to 2.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.acTextView, 3);
        sViewsWithIds.put(R.id.hsvStructureSuggestions, 4);
        sViewsWithIds.put(R.id.llStructureSuggestions, 5);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.view.View.OnClickListener mCallback1;
    /**
     * The all-ones start value is replaced by 0x10 when the constructor calls invalidateAll.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public FragmentStructureListCheckboxBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills an array of 6, one entry per slot from 0 to 5.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private FragmentStructureListCheckboxBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 observable slots are declared, the same ids 0 to 2 that updateRegistration and
        // onFieldChange use.
        super(bindingComponent, root, 3
            , (android.widget.AutoCompleteTextView) bindings[3]
            , (android.widget.HorizontalScrollView) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (android.widget.LinearLayout) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
            );
        this.list.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.path.setTag(null);
        setRootTag(root);
        // Source id 1 is the only one created; the listener is attached to path in
        // executeBindings.
        mCallback1 = new de.dorvibex.mm.generated.callback.OnClickListener(this, 1);
        // Queues a first full bind. Until a view model is set, the path text is null and the list
        // receives null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites the flags instead of ORing. 0x10 alone satisfies every mask in
                // executeBindings, so every binding runs on the next pass.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, whether from invalidateAll, setViewModel or a field change, reports
            // pending work.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 11 is the only variable this binding knows. A wrong value type throws
        // ClassCastException at the cast; other ids return false.
        if (11 == variableId) {
            setViewModel((de.dorvibex.mm.ui.viewmodels.fragments.StructureListViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable de.dorvibex.mm.ui.viewmodels.fragments.StructureListViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x8 appears in every read mask, so replacing the view model, even with null, rereads
            // all three fields and moves the listeners to the new ones.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Dispatches on the slot number used in updateRegistration. A true result requests a
        // rebind, while an unknown slot returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelIsPathSelected((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelPath((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModelData((androidx.databinding.ObservableArrayList<de.dorvibex.mm.data.models.StructureModel>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelIsPathSelected(androidx.databinding.ObservableField<java.lang.Boolean> ViewModelIsPathSelected, int fieldId) {
        // Only fieldId 0 dirties the binding; other ids are ignored and return false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelPath(androidx.databinding.ObservableField<java.lang.String> ViewModelPath, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelData(androidx.databinding.ObservableArrayList<de.dorvibex.mm.data.models.StructureModel> ViewModelData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and clearing the flags together under the lock means an update arriving
            // mid-pass sets bits for the next pass and is not wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelPathGet = null;
        int colorPrimaryViewModelIsPathSelectedBooleanTrueColorPrimaryParentTextViewGetColorR_color_colorPrimaryTextViewGetColorR_color_colorPrimaryViewModelIsPathSelectedBoolean = 0;
        androidx.databinding.ObservableField<java.lang.String> viewModelPath = null;
        androidx.databinding.ObservableArrayList<de.dorvibex.mm.data.models.StructureModel> viewModelData = null;
        boolean viewModelIsPathSelectedBoolean = false;
        androidx.databinding.ObservableField<java.lang.Boolean> viewModelIsPathSelected = null;
        de.dorvibex.mm.ui.viewmodels.fragments.StructureListViewModel viewModel = mViewModel;

        // When none of the five bits is set, nothing is read and every apply check below is
        // skipped as well.
        if ((dirtyFlags & 0x1fL) != 0) {


            // 0x19 = 0x10 | 0x8 | 0x1. Example: a change only to path gives 0x2, which misses this
            // mask, so the color is neither recomputed nor reapplied.
            if ((dirtyFlags & 0x19L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.isPathSelected
                        viewModelIsPathSelected = viewModel.isPathSelected();
                    }
                    // Listener slot 0 is moved to whatever field object is current now, so a view
                    // model that swaps its ObservableField keeps being tracked.
                    updateRegistration(0, viewModelIsPathSelected);


                    // A null field leaves the flag false, and safeUnbox maps a null value to false
                    // too; both cases give colorPrimaryText.
                    if (viewModelIsPathSelected != null) {
                        // read viewModel.isPathSelected.get()
                        viewModelIsPathSelectedBoolean = safeUnbox(viewModelIsPathSelected.get());
                    }
                if((dirtyFlags & 0x19L) != 0) {
                    if(viewModelIsPathSelectedBoolean) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }


                    // read viewModel.isPathSelected.get() ? @color/colorPrimary : @color/colorPrimaryText
                    colorPrimaryViewModelIsPathSelectedBooleanTrueColorPrimaryParentTextViewGetColorR_color_colorPrimaryTextViewGetColorR_color_colorPrimaryViewModelIsPathSelectedBoolean = ((viewModelIsPathSelectedBoolean) ? (getColorFromResource(path, R.color.colorPrimary)) : (getColorFromResource(path, R.color.colorPrimaryText)));
            }

            if ((dirtyFlags & 0x1aL) != 0) {


                    if (viewModel != null) {
                        // read viewModel.path
                        viewModelPath = viewModel.getPath();
                    }
                    // Slot 1 follows the path field read just above, or none when it is null.
                    updateRegistration(1, viewModelPath);


                    if (viewModelPath != null) {
                        // read viewModel.path.get()
                        viewModelPathGet = viewModelPath.get();
                    }
            }
            if ((dirtyFlags & 0x1cL) != 0) {


                    if (viewModel != null) {
                        // read viewModel.data
                        viewModelData = viewModel.getData();
                    }
                    // Slot 2 watches the data list itself. Item changes in that list arrive
                    // through onFieldChange with slot 2 and set 0x4.
                    updateRegistration(2, viewModelData);
            }
        }
        // Uses the read masks again, so a view is written only in a pass that read its input.
        if ((dirtyFlags & 0x1cL) != 0) {

            // The list object goes to the adapter helper as is, including null when there is no
            // view model.
            de.dorvibex.mm.ui.adapters.dialog.DataBindingAdapters.setRecyclerViewProperties(this.list, viewModelData);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            // setText receives null when the view model or its path field is missing.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.path, viewModelPathGet);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            this.path.setTextColor(colorPrimaryViewModelIsPathSelectedBooleanTrueColorPrimaryParentTextViewGetColorR_color_colorPrimaryTextViewGetColorR_color_colorPrimaryViewModelIsPathSelectedBoolean);
        }
        // Only a full rebind attaches mCallback1; since it is a fixed instance, later passes need
        // not attach it again.
        if ((dirtyFlags & 0x10L) != 0) {

            this.path.setOnClickListener(mCallback1);
        }
    }
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        de.dorvibex.mm.ui.viewmodels.fragments.StructureListViewModel viewModel = mViewModel;


        // The view model is looked up when the click happens. With none set, the click is dropped;
        // sourceId is not checked.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {




            viewModel.onPathClicked();
        }
    }
}
