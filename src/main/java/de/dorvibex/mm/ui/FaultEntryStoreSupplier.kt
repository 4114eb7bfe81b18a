/*
 * Reads the viewModelStore of the lazily resolved owner on each call.
 */
package de.dorvibex.mm.ui

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class FaultEntryStoreSupplier(
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : () -> ViewModelStore by { ownerDelegate.value.viewModelStore }
