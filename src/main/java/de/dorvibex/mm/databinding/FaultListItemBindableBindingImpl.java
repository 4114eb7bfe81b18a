/*
 * Binds one fault list row to a FaultModel whose state lives in ObservableField members: texts,
 * counters, a preview image, a background colour and the visibility of several indicator and
 * detail views. Setting the model, or any observed field firing a change, sets a bit in the shared
 * mDirtyFlags word and requests a rebind. executeBindings then takes and clears that word,
 * re-reads only the fields whose bits are set, moves the change listeners to the current fields
 * through updateRegistration, derives visibilities and a colour, and writes the results to the
 * views. Bits 0 to 16 belong to the observed fields in the order of their registration ids, bit 17
 * (0x20000) to replacing the model and bit 18 (0x40000) to a full invalidation, which is why every
 * section mask contains 0x60000. Every read or write of the flag word outside executeBindings'
 * local copy happens while synchronized on the binding itself.
 */
package de.dorvibex.mm.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import de.dorvibex.mm.BR;
import de.dorvibex.mm.R;
import de.dorvibex.mm.types.FaultModel;
import de.dorvibex.mm.ui.adapters.dialog.DataBindingAdapters;

import java.io.File;

/**
 * Concrete binding for the fault list item layout; the view fields it assigns and mFaultModel come
 * from FaultListItemBindableBinding.
 */
public class FaultListItemBindableBindingImpl extends FaultListItemBindableBinding  {

    /**
     * No included layouts are mapped, so mapBindings receives null for them.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views that have an id but no bound expression; they take slots 17 to 22 of the bindings
     * array, after the bound views in slots 0 to 16.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv1, 17);
        sViewsWithIds.put(R.id.iv2, 18);
        sViewsWithIds.put(R.id.iv6, 19);
        sViewsWithIds.put(R.id.view, 20);
        sViewsWithIds.put(R.id.view1, 21);
        sViewsWithIds.put(R.id.appCompatImageButton, 22);
    }
    /**
     * The root FrameLayout from slot 0; it takes no binding values and only has its tag cleared.
     */
    @NonNull
    private final FrameLayout mboundView0;
    /**
     * Starts with every bit set so the binding already counts as pending; the constructor's
     * invalidateAll narrows it to 0x40000. Only bits 0 to 18 are ever stored here, because the
     * higher outcome bits are added to executeBindings' local copy only.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * mapBindings fills a 23-slot array from the root: slots 0 to 16 for the bound views and 17 to
     * 22 for the ids in sViewsWithIds.
     */
    public FaultListItemBindableBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds));
    }
    /**
     * The 17 passed to super is the number of observed fields, matching registration ids 0 to 16
     * used by updateRegistration and onFieldChange. Each slot is cast to the type the superclass
     * constructor expects, so a layout whose views have other types fails here with a
     * ClassCastException.
     */
    private FaultListItemBindableBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 17
            , (AppCompatImageButton) bindings[22]
            , (AppCompatTextView) bindings[14]
            , (AppCompatTextView) bindings[15]
            , (TextView) bindings[3]
            , (View) bindings[1]
            , (AppCompatImageView) bindings[11]
            , (AppCompatImageView) bindings[17]
            , (AppCompatImageView) bindings[18]
            , (AppCompatImageView) bindings[5]
            , (AppCompatImageView) bindings[7]
            , (AppCompatImageView) bindings[9]
            , (AppCompatImageView) bindings[19]
            , (AppCompatImageView) bindings[2]
            , (TextView) bindings[16]
            , (TextView) bindings[4]
            , (TextView) bindings[6]
            , (TextView) bindings[8]
            , (TextView) bindings[10]
            , (TextView) bindings[13]
            , (TextView) bindings[12]
            , (View) bindings[20]
            , (View) bindings[21]
            );
        // Clears the tag on every bound view once mapBindings has placed it in its slot, so none
        // of these views keeps a tag afterwards.
        this.countActivities.setTag(null);
        this.countImages.setTag(null);
        this.description.setTag(null);
        this.errorIndicator.setTag(null);
        this.imageViewLastCTNumber.setTag(null);
        this.iv3.setTag(null);
        this.iv4.setTag(null);
        this.iv5.setTag(null);
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.preview.setTag(null);
        this.selectionIndicator.setTag(null);
        this.text2.setTag(null);
        this.text3.setTag(null);
        this.text4.setTag(null);
        this.text5.setTag(null);
        this.text6.setTag(null);
        this.textLastCTNumber.setTag(null);
        // Links this binding to the root view so it can be looked up from that view later.
        setRootTag(root);
        // Schedules the first full bind; without it the views would show nothing from the model
        // until the model or one of its fields changed.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns instead of OR-ing, which also drops the all-ones start value; 0x40000
                // lies in every section mask, so the next pass re-reads and rewrites everything.
                mDirtyFlags = 0x40000L;
        }
        // The actual view updates happen later, in executeBindings.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Pending means at least one flag bit is still set; a pass clears the word, so this turns
        // false once executeBindings has run.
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
        if (3 == variableId) {
            setFaultModel((FaultModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setFaultModel(@Nullable FaultModel faultModel) {
        this.mFaultModel = faultModel;
        synchronized(this) {
            // 0x20000 is contained in every section mask, so the next pass re-reads every field
            // from the new model and moves each listener off the old model's fields.
            mDirtyFlags |= 0x20000L;
        }
        // Reports the new value to anything observing this binding under the same id that
        // setVariable accepts.
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeFaultModelHasUnsyncedActivies((ObservableField<Integer>) object, fieldId);
            case 1 :
                return onChangeFaultModelIsLayoutSizeGTEMedium((ObservableField<Boolean>) object, fieldId);
            case 2 :
                return onChangeFaultModelCompany((ObservableField<String>) object, fieldId);
            case 3 :
                return onChangeFaultModelHasUnsyncedChanges((ObservableField<Boolean>) object, fieldId);
            case 4 :
                return onChangeFaultModelHasUnsyncedPhotos((ObservableField<Integer>) object, fieldId);
            case 5 :
                return onChangeFaultModelActivityCT((ObservableField<String>) object, fieldId);
            case 6 :
                return onChangeFaultModelHasSyncError((ObservableField<Boolean>) object, fieldId);
            case 7 :
                return onChangeFaultModelLayoutSize((ObservableField<Integer>) object, fieldId);
            case 8 :
                return onChangeFaultModelIsSelected((ObservableField<Boolean>) object, fieldId);
            case 9 :
                return onChangeFaultModelStructure((ObservableField<String>) object, fieldId);
            case 10 :
                return onChangeFaultModelAttachment((ObservableField<File>) object, fieldId);
            case 11 :
                return onChangeFaultModelCountOfAttachments((ObservableField<String>) object, fieldId);
            case 12 :
                return onChangeFaultModelDate((ObservableField<String>) object, fieldId);
            case 13 :
                return onChangeFaultModelCraft((ObservableField<String>) object, fieldId);
            case 14 :
                return onChangeFaultModelCountOfActivities((ObservableField<String>) object, fieldId);
            case 15 :
                return onChangeFaultModelActivity((ObservableField<String>) object, fieldId);
            case 16 :
                return onChangeFaultModelText1((ObservableField<String>) object, fieldId);
        }
        return false;
    }
    /**
     * Marks bit 1 << 0 only when the change is reported as BR._all, which is how a plain
     * ObservableField reports a set call; other property ids are ignored. Returning true lets the
     * base class schedule a rebind.
     */
    private boolean onChangeFaultModelHasUnsyncedActivies(ObservableField<Integer> faultModelHasUnsyncedActivies, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeFaultModelIsLayoutSizeGTEMedium(ObservableField<Boolean> faultModelIsLayoutSizeGTEMedium, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeFaultModelCompany(ObservableField<String> faultModelCompany, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x8 only lies in the 0x60048 mask, so a change here re-reads the sync error too; the
     * value itself is read only when there is no sync error.
     */
    private boolean onChangeFaultModelHasUnsyncedChanges(ObservableField<Boolean> faultModelHasUnsyncedChanges, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeFaultModelHasUnsyncedPhotos(ObservableField<Integer> faultModelHasUnsyncedPhotos, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeFaultModelActivityCT(ObservableField<String> faultModelActivityCT, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Example: a sync error change sets 0x40, which matches both 0x60040 (background colour) and
     * 0x60048 (indicator visibility).
     */
    private boolean onChangeFaultModelHasSyncError(ObservableField<Boolean> faultModelHasSyncError, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x80 matches the layout size section and also the attachment section's 0x60480 mask,
     * because the preview's visibility depends on the layout size.
     */
    private boolean onChangeFaultModelLayoutSize(ObservableField<Integer> faultModelLayoutSize, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeFaultModelIsSelected(ObservableField<Boolean> faultModelIsSelected, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeFaultModelStructure(ObservableField<String> faultModelStructure, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x400 triggers both the preview visibility path (0x60480) and the image load (0x60400).
     */
    private boolean onChangeFaultModelAttachment(ObservableField<File> faultModelAttachment, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeFaultModelCountOfAttachments(ObservableField<String> faultModelCountOfAttachments, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeFaultModelDate(ObservableField<String> faultModelDate, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeFaultModelCraft(ObservableField<String> faultModelCraft, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeFaultModelCountOfActivities(ObservableField<String> faultModelCountOfActivities, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeFaultModelActivity(ObservableField<String> faultModelActivity, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeFaultModelText1(ObservableField<String> faultModelText1, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10000L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking the flags and zeroing them in one locked step means a change arriving during this
        // pass sets fresh bits and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The model is read once, so the whole pass uses one instance even if setFaultModel runs
        // meanwhile; that call sets 0x20000 again and causes another pass.
        FaultModel faultModel = mFaultModel;
        int faultModelHasUnsyncedActiviesGet = 0;
        int faultModelIsLayoutSizeGTEMediumViewVisibility = 0;
        String faultModelCompanyGet = null;
        int faultModelHasUnsyncedPhotosGet = 0;
        String faultModelActivityCTGet = null;
        boolean faultModelHasSyncErrorGet = false;
        int faultModelHasSyncErrorColor = 0;
        ObservableField<Integer> faultModelLayoutSize = null;
        Integer faultModelLayoutSizeGet = null;
        boolean faultModelLayoutSizeIs3 = false;
        int faultModelLayoutSizeViewVisibility = 0;
        int faultModelIsSelectedViewVisibility = 0;
        String faultModelStructureGet = null;
        File faultModelAttachmentGet = null;
        boolean faultModelAttachmentGetNotNull = false;
        String faultModelCountOfAttachmentsGet = null;
        String faultModelDateGet = null;
        String faultModelCraftGet = null;
        String faultModelCountOfActivitiesGet = null;
        String faultModelActivityGet = null;
        String faultModelText1Get = null;
        boolean faultModelText1GetIsNull = false;
        boolean faultModelHasUnsyncedChangesGet = false;
        String descriptionText = null;
        int previewViewVisibility = 0;
        int errorIndicatorViewVisibility = 0;

        // 0x7ffff covers all stored bits 0 to 18; when none is set, no section below runs.
        if ((dirtyFlags & 0x7ffffL) != 0) {

            // With a null model or field, safeUnbox turns the missing Integer into 0 before it is
            // passed to the tint adapter.
            if ((dirtyFlags & 0x60001L) != 0) {
                    ObservableField<Integer> faultModelHasUnsyncedActivies = null;
                    if (faultModel != null) {
                        faultModelHasUnsyncedActivies = faultModel.getHasUnsyncedActivies();
                    }
                    // Moves listener id 0 onto the current field, or drops it when the field is
                    // null, so later set calls on this field reach
                    // onChangeFaultModelHasUnsyncedActivies and the old model's field no longer
                    // triggers rebinds.
                    updateRegistration(0, faultModelHasUnsyncedActivies);

                    faultModelHasUnsyncedActiviesGet = safeUnbox(faultModelHasUnsyncedActivies != null ? faultModelHasUnsyncedActivies.get() : null);
            }
            if ((dirtyFlags & 0x60002L) != 0) {
                    ObservableField<Boolean> faultModelIsLayoutSizeGTEMedium = null;
                    if (faultModel != null) {
                        faultModelIsLayoutSizeGTEMedium = faultModel.isLayoutSizeGTEMedium();
                    }
                    updateRegistration(1, faultModelIsLayoutSizeGTEMedium);

                    boolean faultModelIsLayoutSizeGTEMediumGet = safeUnbox(faultModelIsLayoutSizeGTEMedium != null ? faultModelIsLayoutSizeGTEMedium.get() : null);
                // Outcome bits above bit 18 are written into the local copy only and disappear
                // when this pass ends; the stored flag word never sees them.
                if((dirtyFlags & 0x60002L) != 0) {
                    if(faultModelIsLayoutSizeGTEMediumGet) {
                            dirtyFlags |= 0x100000L;
                    }
                    else {
                            dirtyFlags |= 0x80000L;
                    }
                }
                    // A null field unboxes to false, so iv3, iv4, text3 and text4 are hidden with
                    // GONE rather than INVISIBLE.
                    faultModelIsLayoutSizeGTEMediumViewVisibility = ((faultModelIsLayoutSizeGTEMediumGet) ? (View.VISIBLE) : (View.GONE));
            }
            if ((dirtyFlags & 0x60004L) != 0) {
                    ObservableField<String> faultModelCompany = null;
                    if (faultModel != null) {
                        faultModelCompany = faultModel.getCompany();
                    }
                    updateRegistration(2, faultModelCompany);

                    if (faultModelCompany != null) {
                        faultModelCompanyGet = faultModelCompany.get();
                    }
            }
            if ((dirtyFlags & 0x60010L) != 0) {
                    ObservableField<Integer> faultModelHasUnsyncedPhotos = null;
                    if (faultModel != null) {
                        faultModelHasUnsyncedPhotos = faultModel.getHasUnsyncedPhotos();
                    }
                    updateRegistration(4, faultModelHasUnsyncedPhotos);

                    faultModelHasUnsyncedPhotosGet = safeUnbox(faultModelHasUnsyncedPhotos != null ? faultModelHasUnsyncedPhotos.get() : null);
            }
            if ((dirtyFlags & 0x60020L) != 0) {
                    ObservableField<String> faultModelActivityCT = null;
                    if (faultModel != null) {
                        faultModelActivityCT = faultModel.getActivityCT();
                    }
                    updateRegistration(5, faultModelActivityCT);

                    if (faultModelActivityCT != null) {
                        faultModelActivityCTGet = faultModelActivityCT.get();
                    }
            }
            // Runs also when only the unsynced-changes bit is dirty, because the indicator's
            // visibility needs the sync error as well; for example a dirty word of 0x8 gives
            // 0x60048 & 0x8 != 0, so the sync error is re-read.
            if ((dirtyFlags & 0x60048L) != 0) {
                    ObservableField<Boolean> faultModelHasSyncError = null;
                    if (faultModel != null) {
                        faultModelHasSyncError = faultModel.getHasSyncError();
                    }
                    updateRegistration(6, faultModelHasSyncError);

                    faultModelHasSyncErrorGet = safeUnbox(faultModelHasSyncError != null ? faultModelHasSyncError.get() : null);
                // The colour outcome is only recomputed when the sync error itself, the model or
                // the whole binding changed, not for bit 0x8 alone.
                if((dirtyFlags & 0x60040L) != 0) {
                    if(faultModelHasSyncErrorGet) {
                            dirtyFlags |= 0x10000000L;
                    }
                    else {
                            dirtyFlags |= 0x8000000L;
                    }
                }
                if((dirtyFlags & 0x60048L) != 0) {
                    // without a sync error, the unsynced changes decide the indicator's visibility
                    if(faultModelHasSyncErrorGet) {
                            dirtyFlags |= 0x100000000L;
                    }
                    else {
                            // This bit is what the block after the section chain tests before
                            // reading hasUnsyncedChanges.
                            dirtyFlags |= 0x80000000L;
                    }
                }
                if ((dirtyFlags & 0x60040L) != 0) {
                    // Resolves the colour through errorIndicator's resources: colorErrorIndicator
                    // with a sync error, colorPrimary otherwise; it is later set as that view's
                    // background.
                    faultModelHasSyncErrorColor = getColorFromResource(errorIndicator, ((faultModelHasSyncErrorGet) ? (R.color.colorErrorIndicator) : (R.color.colorPrimary)));
                }
            }
            // faultModelLayoutSize is declared outside this block so the attachment block further
            // down can reuse the field read here.
            if ((dirtyFlags & 0x60080L) != 0) {
                    if (faultModel != null) {
                        faultModelLayoutSize = faultModel.getLayoutSize();
                    }
                    updateRegistration(7, faultModelLayoutSize);

                    if (faultModelLayoutSize != null) {
                        faultModelLayoutSizeGet = faultModelLayoutSize.get();
                    }
                    // A missing size unboxes to 0 and counts as not 3; for example a size of 2
                    // gives GONE for the four CT-related views, a size of 3 gives VISIBLE.
                    faultModelLayoutSizeIs3 = safeUnbox(faultModelLayoutSizeGet) == 3;
                if((dirtyFlags & 0x60080L) != 0) {
                    if(faultModelLayoutSizeIs3) {
                            dirtyFlags |= 0x1000000L;
                    }
                    else {
                            dirtyFlags |= 0x800000L;
                    }
                }
                    faultModelLayoutSizeViewVisibility = ((faultModelLayoutSizeIs3) ? (View.VISIBLE) : (View.GONE));
            }
            if ((dirtyFlags & 0x60100L) != 0) {
                    ObservableField<Boolean> faultModelIsSelected = null;
                    if (faultModel != null) {
                        faultModelIsSelected = faultModel.isSelected();
                    }
                    updateRegistration(8, faultModelIsSelected);

                    boolean faultModelIsSelectedGet = safeUnbox(faultModelIsSelected != null ? faultModelIsSelected.get() : null);
                if((dirtyFlags & 0x60100L) != 0) {
                    if(faultModelIsSelectedGet) {
                            dirtyFlags |= 0x400000L;
                    }
                    else {
                            dirtyFlags |= 0x200000L;
                    }
                }
                    faultModelIsSelectedViewVisibility = ((faultModelIsSelectedGet) ? (View.VISIBLE) : (View.GONE));
            }
            if ((dirtyFlags & 0x60200L) != 0) {
                    ObservableField<String> faultModelStructure = null;
                    if (faultModel != null) {
                        faultModelStructure = faultModel.getStructure();
                    }
                    updateRegistration(9, faultModelStructure);

                    if (faultModelStructure != null) {
                        faultModelStructureGet = faultModelStructure.get();
                    }
            }
            // Also runs when only the layout size bit 0x80 is dirty, since the preview's
            // visibility combines both values; for example a dirty word of 0x80 gives 0x60480 &
            // 0x80 != 0, so the attachment is re-read.
            if ((dirtyFlags & 0x60480L) != 0) {
                    ObservableField<File> faultModelAttachment = null;
                    if (faultModel != null) {
                        faultModelAttachment = faultModel.getAttachment();
                    }
                    updateRegistration(10, faultModelAttachment);

                    if (faultModelAttachment != null) {
                        faultModelAttachmentGet = faultModelAttachment.get();
                    }
                    // A non-null attachment sets 0x4000000 below, which the block after the
                    // section chain tests before fetching the layout size.
                    faultModelAttachmentGetNotNull = (faultModelAttachmentGet) != (null);
                if((dirtyFlags & 0x60480L) != 0) {
                    if(faultModelAttachmentGetNotNull) {
                            dirtyFlags |= 0x4000000L;
                    }
                    else {
                            dirtyFlags |= 0x2000000L;
                    }
                }
            }
            if ((dirtyFlags & 0x60800L) != 0) {
                    ObservableField<String> faultModelCountOfAttachments = null;
                    if (faultModel != null) {
                        faultModelCountOfAttachments = faultModel.getCountOfAttachments();
                    }
                    updateRegistration(11, faultModelCountOfAttachments);

                    if (faultModelCountOfAttachments != null) {
                        faultModelCountOfAttachmentsGet = faultModelCountOfAttachments.get();
                    }
            }
            if ((dirtyFlags & 0x61000L) != 0) {
                    ObservableField<String> faultModelDate = null;
                    if (faultModel != null) {
                        faultModelDate = faultModel.getDate();
                    }
                    updateRegistration(12, faultModelDate);

                    if (faultModelDate != null) {
                        faultModelDateGet = faultModelDate.get();
                    }
            }
            if ((dirtyFlags & 0x62000L) != 0) {
                    ObservableField<String> faultModelCraft = null;
                    if (faultModel != null) {
                        faultModelCraft = faultModel.getCraft();
                    }
                    updateRegistration(13, faultModelCraft);

                    if (faultModelCraft != null) {
                        faultModelCraftGet = faultModelCraft.get();
                    }
            }
            if ((dirtyFlags & 0x64000L) != 0) {
                    ObservableField<String> faultModelCountOfActivities = null;
                    if (faultModel != null) {
                        faultModelCountOfActivities = faultModel.getCountOfActivities();
                    }
                    updateRegistration(14, faultModelCountOfActivities);

                    if (faultModelCountOfActivities != null) {
                        faultModelCountOfActivitiesGet = faultModelCountOfActivities.get();
                    }
            }
            if ((dirtyFlags & 0x68000L) != 0) {
                    ObservableField<String> faultModelActivity = null;
                    if (faultModel != null) {
                        faultModelActivity = faultModel.getActivity();
                    }
                    updateRegistration(15, faultModelActivity);

                    if (faultModelActivity != null) {
                        faultModelActivityGet = faultModelActivity.get();
                    }
            }
            if ((dirtyFlags & 0x70000L) != 0) {
                    ObservableField<String> faultModelText1 = null;
                    if (faultModel != null) {
                        faultModelText1 = faultModel.getText1();
                    }
                    updateRegistration(16, faultModelText1);

                    if (faultModelText1 != null) {
                        faultModelText1Get = faultModelText1.get();
                    }
                    // A null text is recorded here so the description receives an empty string
                    // instead of null.
                    faultModelText1GetIsNull = (faultModelText1Get) == (null);
                if((dirtyFlags & 0x70000L) != 0) {
                    if(faultModelText1GetIsNull) {
                            dirtyFlags |= 0x400000000L;
                    }
                    else {
                            dirtyFlags |= 0x200000000L;
                    }
                }
            }
        }
        // Only reached when this pass read the sync error as false; with an error the indicator is
        // visible anyway, so hasUnsyncedChanges is left unread and stays false.
        if ((dirtyFlags & 0x80000000L) != 0) {
                ObservableField<Boolean> faultModelHasUnsyncedChanges = null;
                if (faultModel != null) {
                    faultModelHasUnsyncedChanges = faultModel.getHasUnsyncedChanges();
                }
                updateRegistration(3, faultModelHasUnsyncedChanges);

                faultModelHasUnsyncedChangesGet = safeUnbox(faultModelHasUnsyncedChanges != null ? faultModelHasUnsyncedChanges.get() : null);
        }
        if ((dirtyFlags & 0x4000000L) != 0) {
                // an attachment is present, so the layout size decides whether the preview is shown
                if (faultModel != null) {
                    // Example: only the attachment changed (dirty word 0x400), so the layout size
                    // section was skipped and faultModelLayoutSize is still null; this fetches it
                    // from the model and re-registers id 7, giving showPreview the current size.
                    // When that section did run, the same field is simply read again.
                    faultModelLayoutSize = faultModel.getLayoutSize();
                }
                updateRegistration(7, faultModelLayoutSize);

                // If the field is null, the fallback is the value read earlier in this pass, which
                // is then null as well and unboxes to 0, so the size counts as not 3.
                faultModelLayoutSizeIs3 = safeUnbox(faultModelLayoutSize != null ? faultModelLayoutSize.get() : faultModelLayoutSizeGet) == 3;
                if((dirtyFlags & 0x60080L) != 0) {
                    if(faultModelLayoutSizeIs3) {
                            dirtyFlags |= 0x1000000L;
                    }
                    else {
                            dirtyFlags |= 0x800000L;
                    }
                }
        }

        if ((dirtyFlags & 0x70000L) != 0) {
                // Example: a null text1 gives "", any other string passes through unchanged.
                descriptionText = ((faultModelText1GetIsNull) ? ("") : (faultModelText1Get));
        }
        if ((dirtyFlags & 0x60480L) != 0) {
                // Preview shows only with an attachment and a layout size of exactly 3; an
                // attachment with size 2, or size 3 without an attachment, both give GONE.
                boolean showPreview = ((faultModelAttachmentGetNotNull) ? (faultModelLayoutSizeIs3) : (false));
            if((dirtyFlags & 0x60480L) != 0) {
                if(showPreview) {
                        dirtyFlags |= 0x1000000000L;
                }
                else {
                        dirtyFlags |= 0x800000000L;
                }
            }
                previewViewVisibility = ((showPreview) ? (View.VISIBLE) : (View.GONE));
        }
        if ((dirtyFlags & 0x60048L) != 0) {
                // Example: no sync error but unsynced changes gives VISIBLE, a sync error gives
                // VISIBLE regardless, and neither gives GONE.
                boolean showErrorIndicator = ((faultModelHasSyncErrorGet) ? (true) : (faultModelHasUnsyncedChangesGet));
            if((dirtyFlags & 0x60048L) != 0) {
                if(showErrorIndicator) {
                        dirtyFlags |= 0x40000000L;
                }
                else {
                        dirtyFlags |= 0x20000000L;
                }
            }
                errorIndicatorViewVisibility = ((showErrorIndicator) ? (View.VISIBLE) : (View.GONE));
        }

        // Each view below is written only under the same mask that computed its value, so a value
        // left at its default because its section was skipped never reaches a view.
        if ((dirtyFlags & 0x64000L) != 0) {
            TextViewBindingAdapter.setText(this.countActivities, faultModelCountOfActivitiesGet);
        }
        if ((dirtyFlags & 0x60001L) != 0) {
            // Receives 0 when the model or field is null, because of the safeUnbox above.
            DataBindingAdapters.tint(this.countActivities, faultModelHasUnsyncedActiviesGet);
        }
        if ((dirtyFlags & 0x60800L) != 0) {
            TextViewBindingAdapter.setText(this.countImages, faultModelCountOfAttachmentsGet);
        }
        if ((dirtyFlags & 0x60010L) != 0) {
            DataBindingAdapters.tint(this.countImages, faultModelHasUnsyncedPhotosGet);
        }
        if ((dirtyFlags & 0x70000L) != 0) {
            TextViewBindingAdapter.setText(this.description, descriptionText);
        }
        if ((dirtyFlags & 0x60040L) != 0) {
            // Converts the resolved colour int into a drawable and sets it as the background; this
            // only runs when the colour was recomputed in this pass.
            ViewBindingAdapter.setBackground(this.errorIndicator, Converters.convertColorToDrawable(faultModelHasSyncErrorColor));
        }
        if ((dirtyFlags & 0x60048L) != 0) {
            this.errorIndicator.setVisibility(errorIndicatorViewVisibility);
        }
        if ((dirtyFlags & 0x60080L) != 0) {
            // The four views share one visibility derived from the layout size being exactly 3.
            this.imageViewLastCTNumber.setVisibility(faultModelLayoutSizeViewVisibility);
            this.iv5.setVisibility(faultModelLayoutSizeViewVisibility);
            this.text5.setVisibility(faultModelLayoutSizeViewVisibility);
            this.textLastCTNumber.setVisibility(faultModelLayoutSizeViewVisibility);
        }
        if ((dirtyFlags & 0x60002L) != 0) {
            // The four views share one visibility from isLayoutSizeGTEMedium.
            this.iv3.setVisibility(faultModelIsLayoutSizeGTEMediumViewVisibility);
            this.iv4.setVisibility(faultModelIsLayoutSizeGTEMediumViewVisibility);
            this.text3.setVisibility(faultModelIsLayoutSizeGTEMediumViewVisibility);
            this.text4.setVisibility(faultModelIsLayoutSizeGTEMediumViewVisibility);
        }
        if ((dirtyFlags & 0x60480L) != 0) {
            this.preview.setVisibility(previewViewVisibility);
        }
        if ((dirtyFlags & 0x60400L) != 0) {
            // Uses the narrower 0x60400 mask, so a layout size change only toggles the preview's
            // visibility without reloading the image; a null attachment is passed through as is.
            DataBindingAdapters.loadImage(this.preview, faultModelAttachmentGet);
        }
        if ((dirtyFlags & 0x60100L) != 0) {
            this.selectionIndicator.setVisibility(faultModelIsSelectedViewVisibility);
        }
        if ((dirtyFlags & 0x60200L) != 0) {
            // Null values from a null model or field are passed to TextViewBindingAdapter.setText
            // as is.
            TextViewBindingAdapter.setText(this.text2, faultModelStructureGet);
        }
        if ((dirtyFlags & 0x60004L) != 0) {
            TextViewBindingAdapter.setText(this.text3, faultModelCompanyGet);
        }
        if ((dirtyFlags & 0x62000L) != 0) {
            TextViewBindingAdapter.setText(this.text4, faultModelCraftGet);
        }
        if ((dirtyFlags & 0x68000L) != 0) {
            TextViewBindingAdapter.setText(this.text5, faultModelActivityGet);
        }
        if ((dirtyFlags & 0x61000L) != 0) {
            TextViewBindingAdapter.setText(this.text6, faultModelDateGet);
        }
        if ((dirtyFlags & 0x60020L) != 0) {
            TextViewBindingAdapter.setText(this.textLastCTNumber, faultModelActivityCTGet);
        }
    }
}
