package de.dorvibex.mm.pinview.tilepinlib.ui.activities

import de.dorvibex.mm.core.AppState
import de.dorvibex.mm.data.models.FieldDao
import kotlin.jvm.internal.Ref

/**
 * Extracted from [TilePinViewActivity] `setupPins`. Captures the current project's
 * `isPlanPinField` field's `defaultName` into [planPinFieldDefaultName] when exactly one such
 * field exists.
 */
internal class PlanPinFieldNameLoader(private val planPinFieldDefaultName: Ref.ObjectRef<String>) {
    fun load() {
        // Throws if no project is set in the session, because of the non-null assertion.
        val query = AppState.getInstance().daoSession.fieldDao.queryBuilder()
            .where(FieldDao.Properties.ProjectId.eq(AppState.getInstance().session.project!!.id))
            .where(FieldDao.Properties.IsPlanPinField.eq(true))
            .list()
        // Zero or several matching fields leave the ref untouched, so the caller keeps whatever
        // name it already held.
        if (query != null && query.size == 1) {
            planPinFieldDefaultName.element = query[0].defaultName
        }
    }
}
