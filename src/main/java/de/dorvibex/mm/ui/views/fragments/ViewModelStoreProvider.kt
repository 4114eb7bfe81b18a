/*
 * Resolves the lazy owner only when a store is first requested, then returns that owner's
 * viewModelStore.
 */
package de.dorvibex.mm.ui.views.fragments

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

private class ViewModelStoreProvider(private val ownerLazy: Lazy<ViewModelStoreOwner>) : () -> ViewModelStore {
    override fun invoke() = ownerLazy.value.viewModelStore
}
