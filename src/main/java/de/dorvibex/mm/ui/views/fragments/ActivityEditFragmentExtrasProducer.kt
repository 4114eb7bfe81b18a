package de.dorvibex.mm.ui.views.fragments

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.Lazy

// Supplies the creation extras: the given producer first, then the owner's defaults, else empty extras
private class ActivityEditFragmentExtrasProducer(
	private val extrasProducer: (() -> CreationExtras)?,
	private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : () -> CreationExtras {

	/**
	 * The producer passed in takes precedence, so the owner's defaults are read only when that
	 * producer is null or returns null.
	 */
	override fun invoke(): CreationExtras {
		return extrasProducer?.invoke()
			?: (ownerDelegate.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
			?: CreationExtras.Empty
	}
}
