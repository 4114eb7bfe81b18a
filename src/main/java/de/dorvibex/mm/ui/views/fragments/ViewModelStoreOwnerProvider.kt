/*
 * Calls the producer on each invoke and casts the result to ViewModelStoreOwner, which throws
 * otherwise.
 */
package de.dorvibex.mm.ui.views.fragments

import androidx.lifecycle.ViewModelStoreOwner

private class ViewModelStoreOwnerProvider(private val ownerProducer: () -> Any?) : () -> ViewModelStoreOwner {
    override fun invoke() = ownerProducer() as ViewModelStoreOwner
}
