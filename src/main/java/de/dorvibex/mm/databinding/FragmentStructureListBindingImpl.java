/*
 * Binds a StructureListViewModel to the structure list layout. The path text view shows the view
 * model's path string, takes its text color from the isPathSelected flag, and sends clicks to
 * onPathClicked; the RecyclerView receives the view model's data list. Three observed slots (0
 * isPathSelected, 1 path, 2 data) each set one bit in mDirtyFlags when they change, setViewModel
 * sets 0x8, and invalidateAll sets 0x10. executeBindings takes and clears those bits, reads only
 * the values behind set bits, and writes only the views those values feed.
 */
package de.dorvibex.mm.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import de.dorvibex.mm.R;

public class FragmentStructureListBindingImpl extends FragmentStructureListBinding implements de.dorvibex.mm.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views that have an id but no bound expression get fixed slots 3 to 5 in the array that
        // mapBindings fills. Slots 0 to 2 are the root, the path view and the list, as the casts
        // in the constructor show.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.acTextView, 3);
        sViewsWithIds.put(R.id.hsvStructureSuggestions, 4);
        sViewsWithIds.put(R.id.llStructureSuggestions, 5);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.view.View.OnClickListener mCallback9;
    /**
     * Every bit is set at creation; the constructor then replaces this value with 0x10 through
     * invalidateAll.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public FragmentStructureListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size of 6 is the highest slot used, 5, plus one.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private FragmentStructureListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the number of observable slots, matching ids 0 to 2 in updateRegistration and
        // onFieldChange.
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
        // A single listener with source id 1 serves the path view and routes its clicks to
        // _internalCallbackOnClick.
        mCallback9 = new de.dorvibex.mm.generated.callback.OnClickListener(this, 1);
        // Queues the first full bind. With no view model set, the path text becomes null and the
        // list receives null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs. 0x10 is part of every mask in executeBindings, so
                // it alone forces every view to be rebound and covers any narrower bits that were
                // pending.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any bit counts as pending work, including one set by onFieldChange before the rebind
            // has run.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only id 11, the same id that setViewModel passes to notifyPropertyChanged, is accepted.
        // A value of another type makes the cast throw ClassCastException; any other id returns
        // false and changes nothing.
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
            // Bit 0x8 is in all three read masks. A new view model, or null, therefore rereads
            // every observable and moves each registration to the new view model's fields.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot number given to updateRegistration. A true result tells the
        // library that a rebind is needed.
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
        // Only fieldId 0 sets the bit. Any other field id returns false, so no rebind follows.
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
            // The flags are copied and cleared in one locked step. A change that arrives while the
            // bindings run therefore sets fresh bits for the next pass instead of being lost.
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

        // 0x1f covers all five bits. With none set, the read phase is skipped and every apply
        // check below also finds nothing to do.
        if ((dirtyFlags & 0x1fL) != 0) {


            // Mask 0x19 is isPathSelected (0x1) plus view model (0x8) plus full rebind (0x10);
            // 0x1a and 0x1c use 0x2 and 0x4 in the same way. Example: with 0x1 set and
            // isPathSelected true, the path gets colorPrimary; with false, or with a null view
            // model, it gets colorPrimaryText.
            if ((dirtyFlags & 0x19L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.isPathSelected
                        viewModelIsPathSelected = viewModel.isPathSelected();
                    }
                    // Re-registers slot 0 on the field just read. If the view model now holds a
                    // different ObservableField, change events follow the current one.
                    updateRegistration(0, viewModelIsPathSelected);


                    // safeUnbox turns a null Boolean into false, so an unset flag shows as an
                    // unselected path.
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
                    updateRegistration(1, viewModelPath);


                    if (viewModelPath != null) {
                        // read viewModel.path.get()
                        viewModelPathGet = viewModelPath.get();
                    }
            }
            // The data list is registered and passed on whole, not read. It is null when there is
            // no view model.
            if ((dirtyFlags & 0x1cL) != 0) {


                    if (viewModel != null) {
                        // read viewModel.data
                        viewModelData = viewModel.getData();
                    }
                    updateRegistration(2, viewModelData);
            }
        }
        // The apply phase uses the same masks as the read phase, so each view is written only when
        // a value feeding it was read in this pass.
        if ((dirtyFlags & 0x1cL) != 0) {

            de.dorvibex.mm.ui.adapters.dialog.DataBindingAdapters.setRecyclerViewProperties(this.list, viewModelData);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            // setText receives null when either the view model or its path field is absent.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.path, viewModelPathGet);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            this.path.setTextColor(colorPrimaryViewModelIsPathSelectedBooleanTrueColorPrimaryParentTextViewGetColorR_color_colorPrimaryTextViewGetColorR_color_colorPrimaryViewModelIsPathSelectedBoolean);
        }
        // Only a full rebind attaches the listener. mCallback9 never changes, so setting a new
        // view model does not attach it again.
        if ((dirtyFlags & 0x10L) != 0) {

            this.path.setOnClickListener(mCallback9);
        }
    }
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        de.dorvibex.mm.ui.viewmodels.fragments.StructureListViewModel viewModel = mViewModel;


        // mViewModel is read at click time, so a click uses the most recently set view model. A
        // click with none set does nothing, and sourceId is not consulted.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {




            viewModel.onPathClicked();
        }
    }
}
