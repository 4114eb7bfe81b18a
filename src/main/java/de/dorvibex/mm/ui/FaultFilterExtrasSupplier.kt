/*
 * Supplies creation extras in this order: the explicit producer, then the owner's default extras,
 * then an empty set.
 */
package de.dorvibex.mm.ui

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class FaultFilterExtrasSupplier(
    private val extrasProducer: (() -> CreationExtras)?,
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : () -> CreationExtras by {
    /**
     * The producer returns a non-null value, so the lazy owner is touched only when no producer is
     * given.
     */
    extrasProducer?.invoke()
        ?: (ownerDelegate.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
        ?: CreationExtras.Empty
}
