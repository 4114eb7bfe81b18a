/*
 * Binds one SuggestionItem to a list row made of a LinearLayout root, two TextViews for header and
 * sub text, an ImageView and a TextView for the rating. setSuggestion and onFieldChange record
 * what changed as bits in mDirtyFlags and ask for a rebind. executeBindings then takes a snapshot
 * of the bits, reads only the getters whose bits are set, and pushes those values to the views.
 * The constructor ends with invalidateAll, so the first pass fills every view. All reads and
 * writes of mDirtyFlags happen inside synchronized(this).
 */
package de.dorvibex.mm.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import de.dorvibex.mm.ui.adapters.dialog.SuggestionItem;

public class ListItemSuggestionBindingImpl extends ListItemSuggestionBinding  {

    /**
     * Both tables stay null: the layout has no included layouts and no views that are found by ID
     * alone.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    /**
     * The five views are taken from the bindings array by index 0 to 4, in the order that
     * mapBindings filled it.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.ImageView mboundView3;
    @NonNull
    private final android.widget.TextView mboundView4;

    public ListItemSuggestionBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects the 5 bound views of the inflated layout into an array, which the
        // private constructor then unpacks.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ListItemSuggestionBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the count of observable local fields. Slot 0 is the suggestion, registered in
        // setSuggestion.
        super(bindingComponent, root, 1
        );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Each tag is cleared once its view is captured, so the views no longer carry the tags
        // that mapBindings used to find them.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.ImageView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        // Links this binding to the root view so it can be found again from that view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only bit 0x80. Every mask tested in executeBindings includes 0x80, so this
                // single bit refreshes all views, and overwriting any pending bits loses nothing.
                mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending. executeBindings zeroes the field when it starts.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 9: suggestion
        if (9 == variableId) {
            setSuggestion((SuggestionItem) variable);
        }
        else {
            // Any other variable id is ignored, and false tells the caller this binding has no
            // such variable.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setSuggestion(@Nullable SuggestionItem Suggestion) {
        // Moves the change listener for local field 0 onto the new item, so property changes on it
        // arrive in onFieldChange.
        updateRegistration(0, Suggestion);
        this.mSuggestion = Suggestion;
        synchronized(this) {
            // Bit 0x1 is part of every mask, so a new item refreshes all views. With null, every
            // getter is skipped and the views receive null, 0 or GONE.
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers of this binding itself that variable 9 changed.
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0 exists; any other id reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeSuggestion((SuggestionItem) object, fieldId);
        }
        return false;
    }
    /**
     * Maps each property id reported by the item to its own dirty bit, as listed in the flag
     * mapping. True asks for a rebind; false means the property does not affect this row. Example:
     * fieldId 7 sets 0x10, which matches only the 0xff guard and the 0x91 mask, so only the rating
     * text of mboundView4 is reset.
     */
    private boolean onChangeSuggestion(SuggestionItem Suggestion, int fieldId) {
        // whole object
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        // header
        else if (fieldId == 4) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        // sub
        else if (fieldId == 8) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        // pinDrawable
        else if (fieldId == 6) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        // rating
        else if (fieldId == 7) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        // textColor
        else if (fieldId == 10) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        // color
        else if (fieldId == 1) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared under the lock. A change that arrives during the pass
        // sets fresh bits and causes another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String suggestionSub = null;
        int pinDrawableGetValue = 0;
        int suggestionTextColorGetValue = 0;
        java.lang.Integer suggestionTextColor = null;
        java.lang.Integer pinDrawable = null;
        boolean hasSuggestionItem = false;
        de.dorvibex.mm.data.models.Structure structure = null;
        boolean hasStructure = false;
        int structureVisibility = 0;
        int suggestionItemVisibility = 0;
        de.dorvibex.mm.data.controllers.DataPlanStructureCoordinatesController.PlanStructureCoordinatesDistanceResult suggestionItem = null;
        java.lang.String suggestionHeader = null;
        SuggestionItem suggestion = mSuggestion;
        java.lang.String suggestionRating = null;
        int suggestionColor = 0;

        // The outer guard tests only the low eight bits; the higher bits are set only on the local
        // copy further down.
        if ((dirtyFlags & 0xffL) != 0) {
            // Visibility depends only on the item references, so it is recomputed only when the
            // suggestion itself changes (0x1) or on a full invalidate (0x80).
            if ((dirtyFlags & 0x81L) != 0) {


                // A null suggestion leaves both references null, so both dependent views become
                // GONE.
                if (suggestion != null) {
                    // read suggestion.item
                    suggestionItem = suggestion.getSuggestionItem();
                    // read suggestion.structureItem
                    structure = suggestion.getStructureItem();
                }


                // read suggestion.item != null
                hasSuggestionItem = (suggestionItem) != (null);
                // read suggestion.structureItem != null
                hasStructure = (structure) != (null);
            if((dirtyFlags & 0x81L) != 0) {
                if(hasSuggestionItem) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
            }
            if((dirtyFlags & 0x81L) != 0) {
                if(hasStructure) {
                        dirtyFlags |= 0x800L;
                }
                else {
                        dirtyFlags |= 0x400L;
                }
            }


                // read hasSuggestionItem ? View.VISIBLE : View.GONE
                suggestionItemVisibility = ((hasSuggestionItem) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read hasStructure ? View.VISIBLE : View.GONE
                structureVisibility = ((hasStructure) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
        }
        // With a null suggestion, suggestionColor stays 0 and is still converted into the
        // background below.
        if ((dirtyFlags & 0xc1L) != 0) {



                if (suggestion != null) {
                    // read suggestion.color
                    suggestionColor = suggestion.getColor();
                }
        }
        // 0x83 is 0x80 | 0x2 | 0x1: a full invalidate, a header change, or a new suggestion.
        if ((dirtyFlags & 0x83L) != 0) {



                if (suggestion != null) {
                    // read suggestion.header
                    suggestionHeader = suggestion.getHeader();
                }
        }
        // textColor is an Integer. safeUnbox turns null into 0, so setTextColor receives 0 when no
        // suggestion or no color is present.
        if ((dirtyFlags & 0xa1L) != 0) {



                if (suggestion != null) {
                    // read suggestion.textColor
                    suggestionTextColor = suggestion.getTextColor();
                }


                // read safeUnbox(suggestion.textColor)
                suggestionTextColorGetValue = androidx.databinding.ViewDataBinding.safeUnbox(suggestionTextColor);
        }
        if ((dirtyFlags & 0x91L) != 0) {



                if (suggestion != null) {
                    // read suggestion.rating
                    suggestionRating = suggestion.getRating();
                }
        }
        if ((dirtyFlags & 0x85L) != 0) {



                if (suggestion != null) {
                    // read suggestion.sub
                    suggestionSub = suggestion.getSub();
                }
        }
        // pinDrawable is also an Integer, unboxed to 0 when it or the suggestion is null.
        if ((dirtyFlags & 0x89L) != 0) {



                if (suggestion != null) {
                    // read suggestion.pinDrawable
                    pinDrawable = suggestion.getPinDrawable();
                }


                // read safeUnbox(suggestion.pinDrawable)
                pinDrawableGetValue = androidx.databinding.ViewDataBinding.safeUnbox(pinDrawable);
        }
        // Each view write uses the same mask as the read that feeds it, so a view is touched only
        // when one of its inputs changed.
        if ((dirtyFlags & 0x83L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, suggestionHeader);
        }
        if ((dirtyFlags & 0x85L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, suggestionSub);
        }
        // The ImageView is shown only when a structure exists, and the rating text only when an
        // item exists. For example, item null and structure set gives the image VISIBLE and the
        // rating GONE.
        if ((dirtyFlags & 0x81L) != 0) {

            this.mboundView3.setVisibility(structureVisibility);
            this.mboundView4.setVisibility(suggestionItemVisibility);
        }
        if ((dirtyFlags & 0x89L) != 0) {

            // The same ImageView gets its visibility and its image from different bits, so a
            // pinDrawable change alone leaves its visibility as it was.
            de.dorvibex.mm.ui.adapters.dialog.DataBindingAdapters.setImageResource(this.mboundView3, pinDrawableGetValue);
        }
        if ((dirtyFlags & 0x91L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, suggestionRating);
        }
        if ((dirtyFlags & 0xa1L) != 0) {

            this.mboundView4.setTextColor(suggestionTextColorGetValue);
        }
        if ((dirtyFlags & 0xc1L) != 0) {

            // The color int becomes a ColorDrawable that is used as the rating TextView's
            // background.
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.mboundView4, androidx.databinding.adapters.Converters.convertColorToDrawable(suggestionColor));
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): suggestion
        flag 1 (0x2L): suggestion.header
        flag 2 (0x4L): suggestion.sub
        flag 3 (0x8L): suggestion.pinDrawable
        flag 4 (0x10L): suggestion.rating
        flag 5 (0x20L): suggestion.textColor
        flag 6 (0x40L): suggestion.color
        flag 7 (0x80L): null
        flag 8 (0x100L): hasSuggestionItem ? View.VISIBLE : View.GONE
        flag 9 (0x200L): hasSuggestionItem ? View.VISIBLE : View.GONE
        flag 10 (0x400L): hasStructure ? View.VISIBLE : View.GONE
        flag 11 (0x800L): hasStructure ? View.VISIBLE : View.GONE
    flag mapping end*/
}
