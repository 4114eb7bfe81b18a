/*
 * Keeps the views of the activity edit form in step with an ActivityEditViewModel using AndroidX
 * data binding, with a thirteen-bit dirty mask in mDirtyFlags as the shared state. Changes in any
 * of eleven observable fields reach onFieldChange, which sets one bit per field and asks for a
 * rebind; setViewModel and invalidateAll set the two high bits. executeBindings snapshots and
 * clears the mask, reads and re-registers only the dirty fields, then writes text, enabled and
 * checked state to the views. Clicks return through _internalCallbackOnClick, and edits in the
 * description field flow back to the view model through an inverse binding listener.
 */
package de.dorvibex.mm.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import de.dorvibex.mm.R;
import de.dorvibex.mm.generated.callback.OnClickListener;

/**
 * Acts as the Listener for the seven OnClickListener instances made in the constructor, each of
 * which reports clicks back here with its own integer source id.
 */
public class FragmentActivityEditBindableBindingImpl extends FragmentActivityEditBindableBinding implements de.dorvibex.mm.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps ids of views that take no bound value to their slots in the bindings array; for example
     * R.id.status fills slot 11, which the constructor hands to the superclass as an
     * AutoCompleteTextView, and slots 9 to 13 all come from this table.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.status_label, 9);
        sViewsWithIds.put(R.id.statusView, 10);
        sViewsWithIds.put(R.id.status, 11);
        sViewsWithIds.put(R.id.reminderView, 12);
        sViewsWithIds.put(R.id.viewSpacer, 13);
    }
    // views
    @NonNull
    private final androidx.core.widget.NestedScrollView mboundView0;
    /**
     * Held only so a click listener can be attached to it; its clicks arrive with source id 7 and
     * call onTakePhotoClicked.
     */
    @NonNull
    private final android.widget.ImageButton mboundView8;
    // listeners
    private final android.view.View.OnClickListener mCallback6;
    /**
     * Each field's suffix is one more than the source id it reports: mCallback2 reports 1 and
     * mCallback8 reports 7, which is the number _internalCallbackOnClick switches on.
     */
    private final android.view.View.OnClickListener mCallback2;
    private final android.view.View.OnClickListener mCallback5;
    private final android.view.View.OnClickListener mCallback8;
    private final android.view.View.OnClickListener mCallback4;
    private final android.view.View.OnClickListener mCallback7;
    private final android.view.View.OnClickListener mCallback3;
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * mapBindings walks the inflated tree and fills a 14-slot array: the bound views it finds by
     * their binding tags take slots 0 to 8 and the id-only views listed in sViewsWithIds take 9 to
     * 13; the private constructor then unpacks that array.
     */
    public FragmentActivityEditBindableBindingImpl(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private FragmentActivityEditBindableBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 11 sizes the superclass's table of observable registrations, one per local field id
        // 0 to 10 used by updateRegistration and onFieldChange.
        super(bindingComponent, root, 11
            , (com.google.android.material.textfield.TextInputEditText) bindings[5]
            , (com.google.android.material.textfield.TextInputEditText) bindings[4]
            , (com.google.android.material.textfield.TextInputEditText) bindings[6]
            , (androidx.recyclerview.widget.RecyclerView) bindings[12]
            , (com.google.android.material.textfield.TextInputEditText) bindings[7]
            , (android.widget.AutoCompleteTextView) bindings[11]
            , (android.widget.TextView) bindings[9]
            , (com.google.android.material.textfield.TextInputLayout) bindings[10]
            , (android.view.View) bindings[13]
            , (android.widget.RadioButton) bindings[1]
            , (android.widget.RadioButton) bindings[2]
            , (android.widget.RadioButton) bindings[3]
            );
        // The binding tags that mapBindings used to find these views are cleared once the views
        // are held in fields.
        this.date.setTag(null);
        this.description.setTag(null);
        this.due.setTag(null);
        this.mboundView0 = (androidx.core.widget.NestedScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView8 = (android.widget.ImageButton) bindings[8];
        this.mboundView8.setTag(null);
        this.replyUntil.setTag(null);
        this.viewpointAll.setTag(null);
        this.viewpointCo.setTag(null);
        this.viewpointCt.setTag(null);
        // Stores this binding on the root view so it can be looked up again from that view later.
        setRootTag(root);
        // listeners
        mCallback6 = new OnClickListener(this, 5);
        mCallback2 = new OnClickListener(this, 1);
        mCallback5 = new OnClickListener(this, 4);
        mCallback8 = new OnClickListener(this, 7);
        mCallback4 = new OnClickListener(this, 3);
        mCallback7 = new OnClickListener(this, 6);
        mCallback3 = new OnClickListener(this, 2);
        // Must come after the listeners are built: the first executeBindings pass sees bit 0x1000
        // and attaches mCallback2 through mCallback8, so null fields here would leave the views
        // without click handling.
        invalidateAll();
    }

    /**
     * Forces a full pass: every guard in executeBindings includes 0x1000, so this one bit re-reads
     * all fields and also attaches the listeners and text watcher.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns instead of ORing because 0x1000 already covers every other bit; it also
                // replaces the all-ones starting value of the field.
                mDirtyFlags = 0x1000L;
        }
        requestRebind();
    }

    /**
     * True from any change until the next executeBindings zeroes the mask; only this binding's own
     * flags are checked.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    // fieldId 0 means the whole observable changed
    private boolean onChangeViewModelContractorText(androidx.databinding.ObservableField<java.lang.String> ViewModelContractorText, int fieldId) {
        // Other fieldId values are notifications about single properties, which this binding does
        // not track, so it returns false and no rebind is asked for.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Each helper sets bit 1 << localFieldId for its slot: CTEnabled uses slot 1 and bit 0x2, and
     * the last, CTChecked, uses slot 10 and bit 0x400.
     */
    private boolean onChangeViewModelIsCTEnabled(androidx.databinding.ObservableField<java.lang.Boolean> ViewModelIsCTEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelReplyUntilDateText(androidx.databinding.ObservableField<java.lang.String> ViewModelReplyUntilDateText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelCustomerText(androidx.databinding.ObservableField<java.lang.String> ViewModelCustomerText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelDateText(androidx.databinding.ObservableField<java.lang.String> ViewModelDateText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelDueDateText(androidx.databinding.ObservableField<java.lang.String> ViewModelDueDateText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x40 for canEdit later drives the enabled state of date, description, due and replyUntil
     * together.
     */
    private boolean onChangeViewModelCanEdit(androidx.databinding.ObservableField<java.lang.Boolean> ViewModelCanEdit, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsCOEnabled(androidx.databinding.ObservableField<java.lang.Boolean> ViewModelIsCOEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsCOChecked(androidx.databinding.ObservableField<java.lang.Boolean> ViewModelIsCOChecked, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelDescriptionText(androidx.databinding.ObservableField<java.lang.String> ViewModelDescriptionText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsCTChecked(androidx.databinding.ObservableField<java.lang.Boolean> ViewModelIsCTChecked, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }

    /**
     * Dispatches on the slot number given to updateRegistration in executeBindings, so case n here
     * and slot n there must name the same observable, and the cast must match its type; any other
     * slot returns false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelContractorText((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelIsCTEnabled((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeViewModelReplyUntilDateText((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeViewModelCustomerText((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeViewModelDateText((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 5 :
                return onChangeViewModelDueDateText((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 6 :
                return onChangeViewModelCanEdit((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 7 :
                return onChangeViewModelIsCOEnabled((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 8 :
                return onChangeViewModelIsCOChecked((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 9 :
                return onChangeViewModelDescriptionText((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 10 :
                return onChangeViewModelIsCTChecked((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for every id except 11, so a caller setting variables by id learns the
        // layout has no such variable; a value of the wrong type makes the cast throw
        // ClassCastException.
        boolean variableSet = true;
        // 11 is the id of the viewModel variable
        if (11 == variableId) {
            setViewModel((de.dorvibex.mm.ui.viewmodels.fragments.ActivityEditViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Sets bit 0x800, which is part of every per-field guard in executeBindings, so a new or null
     * view model makes all eleven observables be re-read and re-registered;
     * notifyPropertyChanged(11) tells anything observing this binding that its viewModel property
     * changed.
     */
    @Override
    public void setViewModel(@Nullable de.dorvibex.mm.ui.viewmodels.fragments.ActivityEditViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x800L;
        }
        notifyPropertyChanged(11);
        // Schedules executeBindings instead of running it now, so several changes made before the
        // next frame are handled in one pass.
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The mask is copied and cleared under the lock so that a change arriving while the views
        // are being written sets a fresh bit and schedules another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These locals keep their defaults when the view model or an observable is null, so the
        // matching view then gets null text or false for enabled and checked.
        androidx.databinding.ObservableField<java.lang.String> ViewModelContractorText = null;
        java.lang.String ViewModelContractorTextGet = null;
        androidx.databinding.ObservableField<java.lang.Boolean> ViewModelIsCTEnabled = null;
        boolean ViewModelIsCTEnabledGet = false;
        de.dorvibex.mm.ui.viewmodels.fragments.ActivityEditViewModel viewModel = mViewModel;
        androidx.databinding.ObservableField<java.lang.String> ViewModelReplyUntilDateText = null;
        java.lang.String ViewModelCustomerTextGet = null;
        androidx.databinding.ObservableField<java.lang.String> ViewModelCustomerText = null;
        java.lang.String ViewModelReplyUntilDateTextGet = null;
        androidx.databinding.ObservableField<java.lang.String> ViewModelDateText = null;
        java.lang.String ViewModelDateTextGet = null;
        androidx.databinding.ObservableField<java.lang.String> ViewModelDueDateText = null;
        java.lang.String ViewModelDueDateTextGet = null;
        androidx.databinding.ObservableField<java.lang.Boolean> ViewModelCanEdit = null;
        boolean ViewModelCanEditGet = false;
        androidx.databinding.ObservableField<java.lang.Boolean> ViewModelIsCOEnabled = null;
        boolean ViewModelIsCOEnabledGet = false;
        androidx.databinding.ObservableField<java.lang.Boolean> ViewModelIsCOChecked = null;
        boolean ViewModelIsCOCheckedGet = false;
        androidx.databinding.ObservableField<java.lang.String> ViewModelDescriptionText = null;
        java.lang.String ViewModelDescriptionTextGet = null;
        androidx.databinding.ObservableField<java.lang.Boolean> ViewModelIsCTChecked = null;
        boolean ViewModelIsCTCheckedGet = false;


        // 0x1fff is the union of all thirteen bits, so no field is read when nothing is dirty.
        if ((dirtyFlags & 0x1fffL) != 0) {


            // Worked example: if only contractorText changed, dirtyFlags is 0x1; 0x1 & 0x1801 is
            // nonzero so this block runs, while 0x1 & 0x1802 is zero and CTEnabled is skipped. A
            // set 0x800 or 0x1000 makes every such block run.
            if ((dirtyFlags & 0x1801L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.contractorText
                        ViewModelContractorText = viewModel.getContractorText();
                    }
                    // Runs even with a null field so that, after a view model swap, the listener
                    // on the old observable in slot 0 is dropped and one is added to the new one;
                    // slot 0 must match case 0 in onFieldChange.
                    updateRegistration(0, ViewModelContractorText);


                    if (ViewModelContractorText != null) {
                        // read viewModel.contractorText.get()
                        ViewModelContractorTextGet = ViewModelContractorText.get();
                    }
            }
            if ((dirtyFlags & 0x1802L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.CTEnabled
                        ViewModelIsCTEnabled = viewModel.isCTEnabled();
                    }
                    updateRegistration(1, ViewModelIsCTEnabled);


                    // safeUnbox maps a null Boolean held in the field to false, so the later
                    // setEnabled call never unboxes null.
                    if (ViewModelIsCTEnabled != null) {
                        // read viewModel.CTEnabled.get()
                        ViewModelIsCTEnabledGet = ViewDataBinding.safeUnbox(ViewModelIsCTEnabled.get());
                    }
            }
            if ((dirtyFlags & 0x1804L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.replyUntilDateText
                        ViewModelReplyUntilDateText = viewModel.getReplyUntilDateText();
                    }
                    updateRegistration(2, ViewModelReplyUntilDateText);


                    if (ViewModelReplyUntilDateText != null) {
                        // read viewModel.replyUntilDateText.get()
                        ViewModelReplyUntilDateTextGet = ViewModelReplyUntilDateText.get();
                    }
            }
            if ((dirtyFlags & 0x1808L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.customerText
                        ViewModelCustomerText = viewModel.getCustomerText();
                    }
                    updateRegistration(3, ViewModelCustomerText);


                    if (ViewModelCustomerText != null) {
                        // read viewModel.customerText.get()
                        ViewModelCustomerTextGet = ViewModelCustomerText.get();
                    }
            }
            if ((dirtyFlags & 0x1810L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.dateText
                        ViewModelDateText = viewModel.getDateText();
                    }
                    updateRegistration(4, ViewModelDateText);


                    if (ViewModelDateText != null) {
                        // read viewModel.dateText.get()
                        ViewModelDateTextGet = ViewModelDateText.get();
                    }
            }
            if ((dirtyFlags & 0x1820L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.dueDateText
                        ViewModelDueDateText = viewModel.getDueDateText();
                    }
                    updateRegistration(5, ViewModelDueDateText);


                    if (ViewModelDueDateText != null) {
                        // read viewModel.dueDateText.get()
                        ViewModelDueDateTextGet = ViewModelDueDateText.get();
                    }
            }
            if ((dirtyFlags & 0x1840L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.canEdit
                        ViewModelCanEdit = viewModel.getCanEdit();
                    }
                    updateRegistration(6, ViewModelCanEdit);


                    if (ViewModelCanEdit != null) {
                        // read viewModel.canEdit.get()
                        ViewModelCanEditGet = ViewDataBinding.safeUnbox(ViewModelCanEdit.get());
                    }
            }
            if ((dirtyFlags & 0x1880L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.COEnabled
                        ViewModelIsCOEnabled = viewModel.isCOEnabled();
                    }
                    updateRegistration(7, ViewModelIsCOEnabled);


                    if (ViewModelIsCOEnabled != null) {
                        // read viewModel.COEnabled.get()
                        ViewModelIsCOEnabledGet = ViewDataBinding.safeUnbox(ViewModelIsCOEnabled.get());
                    }
            }
            if ((dirtyFlags & 0x1900L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.COChecked
                        ViewModelIsCOChecked = viewModel.isCOChecked();
                    }
                    updateRegistration(8, ViewModelIsCOChecked);


                    if (ViewModelIsCOChecked != null) {
                        // read viewModel.COChecked.get()
                        ViewModelIsCOCheckedGet = ViewDataBinding.safeUnbox(ViewModelIsCOChecked.get());
                    }
            }
            if ((dirtyFlags & 0x1a00L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.descriptionText
                        ViewModelDescriptionText = viewModel.getDescriptionText();
                    }
                    // Registration in slot 9 is how edits written back by the inverse listener are
                    // seen again, as bit 0x200.
                    updateRegistration(9, ViewModelDescriptionText);


                    if (ViewModelDescriptionText != null) {
                        // read viewModel.descriptionText.get()
                        ViewModelDescriptionTextGet = ViewModelDescriptionText.get();
                    }
            }
            if ((dirtyFlags & 0x1c00L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.CTChecked
                        ViewModelIsCTChecked = viewModel.isCTChecked();
                    }
                    updateRegistration(10, ViewModelIsCTChecked);


                    if (ViewModelIsCTChecked != null) {
                        // read viewModel.CTChecked.get()
                        ViewModelIsCTCheckedGet = ViewDataBinding.safeUnbox(ViewModelIsCTChecked.get());
                    }
            }
        }
        // Writes use the same masks as the reads above, so a view is only touched when its value
        // was just read; with dirtyFlags 0x10 only the text of date is set.
        if ((dirtyFlags & 0x1810L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.date, ViewModelDateTextGet);
        }
        // canEdit governs the four input fields at once; the radio buttons take their enabled
        // state from COEnabled and CTEnabled instead.
        if ((dirtyFlags & 0x1840L) != 0) {

            this.date.setEnabled(ViewModelCanEditGet);
            this.description.setEnabled(ViewModelCanEditGet);
            this.due.setEnabled(ViewModelCanEditGet);
            this.replyUntil.setEnabled(ViewModelCanEditGet);
        }
        // Apart from the field's starting value, only invalidateAll sets 0x1000, so click
        // listeners and the text watcher are attached on the first pass and after a later
        // invalidateAll, not on each field change.
        if ((dirtyFlags & 0x1000L) != 0) {

            this.date.setOnClickListener(mCallback5);
            // Only the after-text-changed slot is filled; descriptionandroidTextAttrChanged
            // receives each edit and copies it into the view model.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.description, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, descriptionandroidTextAttrChanged);
            this.due.setOnClickListener(mCallback6);
            this.mboundView8.setOnClickListener(mCallback8);
            this.replyUntil.setOnClickListener(mCallback7);
            this.viewpointAll.setOnClickListener(mCallback2);
            this.viewpointCo.setOnClickListener(mCallback3);
            this.viewpointCt.setOnClickListener(mCallback4);
        }
        if ((dirtyFlags & 0x1a00L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.description, ViewModelDescriptionTextGet);
        }
        if ((dirtyFlags & 0x1820L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.due, ViewModelDueDateTextGet);
        }
        if ((dirtyFlags & 0x1804L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.replyUntil, ViewModelReplyUntilDateTextGet);
        }
        // viewpointCo shows contractorText and takes enabled and checked state from COEnabled and
        // COChecked; each of the three is written under its own mask.
        if ((dirtyFlags & 0x1880L) != 0) {

            this.viewpointCo.setEnabled(ViewModelIsCOEnabledGet);
        }
        if ((dirtyFlags & 0x1900L) != 0) {

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.viewpointCo, ViewModelIsCOCheckedGet);
        }
        if ((dirtyFlags & 0x1801L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.viewpointCo, ViewModelContractorTextGet);
        }
        // viewpointCt mirrors viewpointCo with CTEnabled, CTChecked and customerText.
        if ((dirtyFlags & 0x1802L) != 0) {

            this.viewpointCt.setEnabled(ViewModelIsCTEnabledGet);
        }
        if ((dirtyFlags & 0x1c00L) != 0) {

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.viewpointCt, ViewModelIsCTCheckedGet);
        }
        if ((dirtyFlags & 0x1808L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.viewpointCt, ViewModelCustomerTextGet);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel
        de.dorvibex.mm.ui.viewmodels.fragments.ActivityEditViewModel viewModel = mViewModel;

        // Routes by source id: 1 to 3 come from viewpointAll, viewpointCo and viewpointCt and call
        // onViewPointClicked; 4 to 6 come from date, due and replyUntil and call
        // onEditableClicked; 7 comes from the image button and calls onTakePhotoClicked. The
        // clicked view is passed on as is, and mViewModel is read once into a local so every check
        // and call in a case uses the same reference.
        switch(sourceId) {
            case 5: {
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                // A click while no view model is set is ignored.
                if (viewModelJavaLangObjectNull) {




                    viewModel.onEditableClicked(callbackArg_0);
                }
                break;
            }
            case 2: {
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.onViewPointClicked(callbackArg_0);
                }
                break;
            }
            case 4: {
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.onEditableClicked(callbackArg_0);
                }
                break;
            }
            case 3: {
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.onViewPointClicked(callbackArg_0);
                }
                break;
            }
            case 6: {
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.onEditableClicked(callbackArg_0);
                }
                break;
            }
            case 1: {
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.onViewPointClicked(callbackArg_0);
                }
                break;
            }
            case 7: {
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.onTakePhotoClicked(callbackArg_0);
                }
                break;
            }
        }
    }
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener descriptionandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Called after each text change in description through the watcher attached under bit
        // 0x1000; it reads the text as a String and stores it in viewModel.descriptionText, doing
        // nothing if the view model or that field is null.
        @Override
        public void onChange() {
            // Inverse of viewModel.descriptionText.get()
            //         is viewModel.descriptionText.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(description);
            // localize variables for thread safety
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.descriptionText
            androidx.databinding.ObservableField<java.lang.String> ViewModelDescriptionText = null;
            // viewModel
            de.dorvibex.mm.ui.viewmodels.fragments.ActivityEditViewModel viewModel = mViewModel;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                ViewModelDescriptionText = viewModel.getDescriptionText();

                if (ViewModelDescriptionText != null) {
                    // Setting the field notifies this binding through slot 9, which marks 0x200
                    // and schedules a pass that writes the same text back;
                    // TextViewBindingAdapter.setText sees equal content and leaves the view alone,
                    // so the round trip does not loop or move the cursor.
                    ViewModelDescriptionText.set(((java.lang.String) (callbackArg0)));
                }
            }
        }
    };
}
