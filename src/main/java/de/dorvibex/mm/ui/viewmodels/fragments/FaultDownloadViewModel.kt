/*
 * Keeps a fault-entry form's values so they can be written back into a new set of views, and turns
 * the current form into a filter selection. saveState copies the number text, the number-type
 * choice and the spinner selections into private fields and into one reusable Fault. restoreState
 * later pushes those stored values back into the given views, skipping groups whose views are
 * null. buildFilterSelection reads the live views directly and takes its Fault from the caller, so
 * it does not depend on the stored fields. Before any saveState, restoreState writes back the
 * initial values.
 */
package de.dorvibex.mm.ui.viewmodels.fragments

import androidx.lifecycle.ViewModel

import de.dorvibex.mm.business.FilterNumberWithRange
import de.dorvibex.mm.business.NumberType
import de.dorvibex.mm.core.extensions.getCurrentSelectedItemId
import de.dorvibex.mm.core.extensions.getValue
import de.dorvibex.mm.core.extensions.trySetSelectionSafeWithDelay
import de.dorvibex.mm.data.models.Fault
import de.dorvibex.mm.ui.adapters.FaultEntryViewHolder
import de.dorvibex.mm.ui.controllers.FaultFilterSelection
import de.dorvibex.mm.util.Logging

import org.slf4j.Logger
import org.slf4j.LoggerFactory

class FaultDownloadViewModel : ViewModel() {

    private var tempNumber: String = ""
    /**
     * True stands for the first number type; restoreState only acts on the radio button when this
     * is false.
     */
    private var tempFaultNumberChecked: Boolean = true

    /**
     * One instance lives as long as the view model; saveState mutates and returns this same
     * object, so a reference from an earlier save sees later saves too.
     */
    private val tempFault = Fault()

    /**
     * Pool, layout and status selections are kept here rather than in the Fault; restoreState
     * reads them from these fields.
     */
    private var poolId: Long? = null
    private var layoutId: Long? = null
    private var statusId: Long? = null

    companion object {
        private val LOG: Logger = LoggerFactory.getLogger(FaultDownloadViewModel::class.java)
    }

    /**
     * Reads every view group, including pool, layout and status, without null checks, and returns
     * the shared tempFault rather than a copy.
     */
    fun saveState(views: FaultEntryViewHolder.Views): Fault {
        Logging.info(LOG, "saveState(tempFault: $tempFault)")

        // Number field
        tempNumber = views.number.numberfield.getValue()
        // Follows the current choice on every save, so a later switch back to the first number
        // type is kept.
        tempFaultNumberChecked = !views.number.radioButtonAgNumber.isChecked
        // Pool and layout go to view-model fields, while the execution, classification and project
        // ids below go into tempFault.
        poolId = views.pool.spPool.getCurrentSelectedItemId()
        layoutId = views.layout.spLayout.getCurrentSelectedItemId()

        tempFault.apply {

            companyId = views.execution.spCompany.getCurrentSelectedItemId()
            craftId = views.execution.spCraft.getCurrentSelectedItemId()
            orderId = views.execution.spOrder.getCurrentSelectedItemId()

            classification1Id = views.classification.spClass1.getCurrentSelectedItemId()
            classification2Id = views.classification.spClass2.getCurrentSelectedItemId()
            classification3Id = views.classification.spClass3.getCurrentSelectedItemId()
            classification4Id = views.classification.spClass4.getCurrentSelectedItemId()

            userDefined1Id = views.projectSpecific.spProject1.getCurrentSelectedItemId()
            userDefined2Id = views.projectSpecific.spProject2.getCurrentSelectedItemId()
        }

        statusId = views.status.spStatus.getCurrentSelectedItemId()

        return tempFault
    }

    /**
     * Each group is restored only when its views are present, so a layout lacking a group simply
     * leaves those stored values unused.
     */
    fun restoreState(views: FaultEntryViewHolder.Views) {
        Logging.info(LOG, "restoreState()")

        if (views.number != null) {
            // Only a saved second number type is re-applied; if the first type was saved, the
            // radio button keeps whatever state the new views have.
            if (!tempFaultNumberChecked) {
                views.number.radioButtonAgNumber.isChecked = true
            }
            views.number.numberfield.setText(tempNumber)
        }

        // The safe-call chain skips the call entirely when either the group or its spinner is
        // null.
        views.pool?.spPool?.trySetSelectionSafeWithDelay(poolId)
        views.layout?.spLayout?.trySetSelectionSafeWithDelay(layoutId)

        views.execution?.let { execution ->
            execution.spCompany.trySetSelectionSafeWithDelay(tempFault.companyId)
            execution.spCraft.trySetSelectionSafeWithDelay(tempFault.craftId)
            execution.spOrder.trySetSelectionSafeWithDelay(tempFault.orderId)
        }
        views.classification?.let { classification ->
            classification.spClass1.trySetSelectionSafeWithDelay(tempFault.classification1Id)
            classification.spClass2.trySetSelectionSafeWithDelay(tempFault.classification2Id)
            classification.spClass3.trySetSelectionSafeWithDelay(tempFault.classification3Id)
            classification.spClass4.trySetSelectionSafeWithDelay(tempFault.classification4Id)
        }
        views.projectSpecific?.let { projectSpecific ->
            projectSpecific.spProject1.trySetSelectionSafeWithDelay(tempFault.userDefined1Id)
            projectSpecific.spProject2.trySetSelectionSafeWithDelay(tempFault.userDefined2Id)
        }

        views.status?.spStatus?.trySetSelectionSafeWithDelay(statusId)
    }

    /**
     * The tempFault parameter shadows the property, so the fault set below is whatever the caller
     * passes, for example the value returned by saveState.
     */
    fun buildFilterSelection(
        views: FaultEntryViewHolder.Views,
        tempFault: Fault
    ) = FaultFilterSelection().apply {
        fault = tempFault

        // A checked radio button maps to NUMBER2 and an unchecked one to NUMBER1, the inverse of
        // what saveState stores in tempFaultNumberChecked.
        number = FilterNumberWithRange(
            null,
            views.number.numberfield,
            if (views.number.radioButtonAgNumber.isChecked) NumberType.NUMBER2 else NumberType.NUMBER1,
            true
        )

        // Inside each let the name views refers to the group, not to the whole Views object.
        views.pool?.let { views ->
            poolId = views.spPool.getCurrentSelectedItemId()
        }
        views.layout?.let { views ->
            layoutId = views.spLayout.getCurrentSelectedItemId()
        }
        views.searchId?.let { views ->
            val txtValue = views.txtSearchId.text.toString()
            // Text that is not a whole number gives null, for example "12a" becomes null while
            // "42" becomes 42.
            searchId = txtValue.toLongOrNull()
        }

        views.execution?.let {
            companyId = it.spCompany.getCurrentSelectedItemId()
            craftId = it.spCraft.getCurrentSelectedItemId()
            orderId = it.spOrder.getCurrentSelectedItemId()
        }
        views.classification?.let {
            class1Id = it.spClass1.getCurrentSelectedItemId()
            class2Id = it.spClass2.getCurrentSelectedItemId()
            class3Id = it.spClass3.getCurrentSelectedItemId()
            class4Id = it.spClass4.getCurrentSelectedItemId()
        }
        views.projectSpecific?.let {
            userdefined1Id = it.spProject1.getCurrentSelectedItemId()
            userdefined2Id = it.spProject2.getCurrentSelectedItemId()
        }

        views.status?.let {
            statusId = it.spStatus.getCurrentSelectedItemId()
        }

        // 0 = none, 1 = open, 2 = closed; both default to 0 without a status group
        val (co, ct) = views.statusGroup?.let {
            val co = when {
                it.rbCoOpen.isChecked -> 1
                it.rbCoClosed.isChecked -> 2
                else -> 0
            }
            val ct = when {
                it.rbCtOpen.isChecked -> 1
                it.rbCtClosed.isChecked -> 2
                else -> 0
            }
            co to ct
        } ?: (0 to 0)

        // Both fields are assigned on every build, so a missing status group sets them to 0 rather
        // than leaving earlier values.
        statusGroupCo = co
        statusGroupCt = ct
    }
}
