/*
 * Maps a PlanPin to its nullable id, for use as a distinctBy key.
 */
package de.dorvibex.mm.pinview.tilepinlib.ui.activities

import de.dorvibex.mm.pinview.tilepinlib.models.PlanPin

object PlanPinIdSelector : Function1<PlanPin, Long?> {
    override fun invoke(pin: PlanPin) = pin.id
}
