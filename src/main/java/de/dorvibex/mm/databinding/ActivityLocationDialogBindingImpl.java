/*
 * Implements the location dialog binding. It observes the dialog model, records what changed as
 * bits in mDirtyFlags and, on the next binding pass, reads the model's location items and hands
 * them to the RecyclerView through DataBindingAdapters. setDialogModel and the model's change
 * notifications only set bits and request a rebind; executeBindings later takes the bits under the
 * lock, clears them and applies the change, so several changes before one pass lead to a single
 * update. Every bit test uses the mask 0x7, so any change, including a new model, reloads the
 * whole list.
 */
package de.dorvibex.mm.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Binds the dialog model's locationItems to the list through
 * DataBindingAdapters.setRecyclerViewProperties; a change of the items (BR.locationItems) rebinds
 * them.
 */
public class ActivityLocationDialogBindingImpl extends ActivityLocationDialogBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The list has an id but no expression of its own, so it is found by id; 1 is its slot.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(de.dorvibex.mm.R.id.recyclerView, 1);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * 0x1: the dialog model as a whole, 0x2: its locationItems, 0x4: full invalidation.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ActivityLocationDialogBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots: 0 is the root, 1 the bound list.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private ActivityLocationDialogBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed field: the dialog model (local id 0).
        super(bindingComponent, root, 1
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Forces a first binding pass, so the list gets the items, or null, even if no model is
        // ever set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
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

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any other id returns false, telling the caller that the variable does not belong to this
        // layout.
        if (2 == variableId) {
            setDialogModel((de.dorvibex.mm.ui.adapters.dialog.LocationDialogViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setDialogModel(@Nullable de.dorvibex.mm.ui.adapters.dialog.LocationDialogViewModel DialogModel) {
        // Registering under local id 0 moves the observation to the new model; onFieldChange then
        // receives that model's changes under this id.
        updateRegistration(0, DialogModel);
        this.mDialogModel = DialogModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers of this binding that the dialog model variable, the same id that
        // setVariable accepts, has changed.
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeDialogModel((de.dorvibex.mm.ui.adapters.dialog.LocationDialogViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeDialogModel(de.dorvibex.mm.ui.adapters.dialog.LocationDialogViewModel DialogModel, int fieldId) {
        // 0 is BR._all, 5 is BR.locationItems
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            // Returning true marks the change as relevant, which makes ViewDataBinding schedule a
            // rebind.
            return true;
        }
        else if (fieldId == 5) {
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
            // Copying and clearing under the lock means a change that arrives during this pass
            // sets new bits for the next pass and is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.util.List<de.dorvibex.mm.ui.adapters.dialog.IListItem> dialogModelLocationItems = null;
        de.dorvibex.mm.ui.adapters.dialog.LocationDialogViewModel dialogModel = mDialogModel;

        // Example: after setDialogModel(null) the bits are 0x1, the test passes, the items stay
        // null and setRecyclerViewProperties receives null.
        if ((dirtyFlags & 0x7L) != 0) {

                if (dialogModel != null) {
                    // read dialogModel.locationItems
                    dialogModelLocationItems = dialogModel.getLocationItems();
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            de.dorvibex.mm.ui.adapters.dialog.DataBindingAdapters.setRecyclerViewProperties(this.recyclerView, dialogModelLocationItems);
        }
    }
}
