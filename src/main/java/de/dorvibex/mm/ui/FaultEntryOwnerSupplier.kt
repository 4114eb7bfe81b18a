/*
 * Calls the producer again on every invoke and caches nothing.
 */
package de.dorvibex.mm.ui

import androidx.lifecycle.ViewModelStoreOwner

class FaultEntryOwnerSupplier(
    private val ownerProducer: () -> ViewModelStoreOwner
) : () -> ViewModelStoreOwner by { ownerProducer() }
