/*
 * Abstract binding for the list_item_suggestion layout that exposes no view references, only a
 * SuggestionItem slot. It offers static inflate and bind entry points that hand off to the data
 * binding library. Overloads without a component argument use DataBindingUtil's default component.
 * Storing the item is left to a subclass through setSuggestion, and getSuggestion returns it, or
 * null before any is set.
 */
package de.dorvibex.mm.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;

public abstract class ListItemSuggestionBinding extends androidx.databinding.ViewDataBinding {
    /**
     * Only a subclass writes this through setSuggestion; the getter reads it without any lock.
     */
    @Bindable
    protected de.dorvibex.mm.ui.adapters.dialog.SuggestionItem mSuggestion;

    protected ListItemSuggestionBinding(Object _bindingComponent, View _root, int _localFieldCount
    ) {
        // No views are passed here, so children can be reached only through the root.
        super(_bindingComponent, _root, _localFieldCount);
    }
    public abstract void setSuggestion(@Nullable de.dorvibex.mm.ui.adapters.dialog.SuggestionItem suggestion);
    @Nullable
    public de.dorvibex.mm.ui.adapters.dialog.SuggestionItem getSuggestion() {
        return mSuggestion;
    }
    @NonNull
    public static ListItemSuggestionBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup parent, boolean attachToParent) {
        return inflate(inflater, parent, attachToParent, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ListItemSuggestionBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup parent, boolean attachToParent, @Nullable Object component) {
        // inflateInternal inflates the layout and returns its binding; the root is added to parent
        // only when attachToParent is true.
        return androidx.databinding.ViewDataBinding.<ListItemSuggestionBinding>inflateInternal(inflater, de.dorvibex.mm.R.layout.list_item_suggestion, parent, attachToParent, component);
    }
    @NonNull
    public static ListItemSuggestionBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ListItemSuggestionBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent and no attachment, so the root gets no layout parameters from a
        // parent.
        return androidx.databinding.ViewDataBinding.<ListItemSuggestionBinding>inflateInternal(inflater, de.dorvibex.mm.R.layout.list_item_suggestion, null, false, component);
    }
    @NonNull
    public static ListItemSuggestionBinding bind(@NonNull android.view.View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ListItemSuggestionBinding bind(@NonNull android.view.View view, @Nullable Object component) {
        // Passes the layout id so the library can produce the binding for a view already inflated
        // from this layout; the cast narrows the general result.
        return (ListItemSuggestionBinding)bind(component, view, de.dorvibex.mm.R.layout.list_item_suggestion);
    }
}
