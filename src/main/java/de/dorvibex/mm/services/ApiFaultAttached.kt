package de.dorvibex.mm.services

import de.dorvibex.mm.api.models.ApiFault
import de.dorvibex.mm.data.models.Fault

/**
 * Predicate that is true when a local fault has a matching server fault.
 */
internal object ApiFaultAttached : (Pair<Fault, ApiFault?>) -> Boolean {
    override fun invoke(model: Pair<Fault, ApiFault?>): Boolean = model.second != null
}
