/*
 * Keeps a fault filter form's entries across view rebuilds and turns the form into a
 * FaultFilterSelection. saveState copies the number text, the number radio state, the spinner
 * selections and the status into a kept Fault and private fields. restoreState writes those values
 * back into a new set of views, so it only brings back real choices after saveState has run.
 * getClassifications loads the four classification spinner lists from the database.
 * buildFilterSelection reads the live views, together with a Fault such as the one saveState
 * returns, into the filter.
 */
package de.dorvibex.mm.ui.viewmodels.fragments

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import de.dorvibex.mm.business.FilterNumberWithRange
import de.dorvibex.mm.business.NumberType
import de.dorvibex.mm.core.constants.Defaults
import de.dorvibex.mm.core.extensions.HasDao
import de.dorvibex.mm.core.extensions.HasSession
import de.dorvibex.mm.core.extensions.getCurrentSelectedItemId
import de.dorvibex.mm.core.extensions.getValue
import de.dorvibex.mm.core.extensions.trySetSelectionSafeWithDelay
import de.dorvibex.mm.data.models.Classification
import de.dorvibex.mm.data.models.ClassificationDao
import de.dorvibex.mm.data.models.Fault
import de.dorvibex.mm.ui.adapters.FaultEntryViewHolder.Views
import de.dorvibex.mm.ui.controllers.FaultFilterSelection
import de.dorvibex.mm.util.Logging
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.slf4j.LoggerFactory

class FaultFilterViewModel : ViewModel(), HasDao, HasSession {

    companion object {
        private val LOG = LoggerFactory.getLogger(FaultDownloadViewModel::class.java)
    }

    /**
     * A single Fault instance is reused and returned by every saveState call, so a caller holding
     * it sees later saves overwrite its ids.
     */
    private val tempFault = Fault()
    private var tempNumber: String = ""
    private var tempFaultNumberChecked: Boolean = true
    private var poolId: Long? = null
    private var layoutId: Long? = null
    private var statusId: Long? = null

    /**
     * With no project in the session, queries use project id 0.
     */
    private fun getProjectId() = session.project?.id ?: 0L

    /**
     * Reads the number and execution groups without null checks, so those groups must exist in the
     * views passed in.
     */
    fun saveState(views: Views): Fault {
        Logging.info(LOG, "saveState(tempFault: ${tempFault})")

        tempNumber = views.number.numberfield.getValue()
        // tempFaultNumberChecked is false exactly when the second number radio is checked at save.
        tempFaultNumberChecked = !views.number.radioButtonAgNumber.isChecked

        tempFault.apply {
            companyId = views.execution.spCompany.getCurrentSelectedItemId()
            craftId = views.execution.spCraft.getCurrentSelectedItemId()
            orderId = views.execution.spOrder.getCurrentSelectedItemId()

            classification1Id = views.classification.spClass1.getCurrentSelectedItemId()
            classification2Id = views.classification.spClass2.getCurrentSelectedItemId()
            classification3Id = views.classification.spClass3.getCurrentSelectedItemId()
            classification4Id = views.classification.spClass4.getCurrentSelectedItemId()

            contactCoId =
                views.responsible.spResponsibleCOContact.getCurrentSelectedItemId()
            contactCtId =
                views.responsible.spResponsibleCTContact.getCurrentSelectedItemId()
            contactScId =
                views.responsible.spResponsibleSCContact.getCurrentSelectedItemId()

            userDefined1Id = views.projectSpecific.spProject1.getCurrentSelectedItemId()
            userDefined2Id = views.projectSpecific.spProject2.getCurrentSelectedItemId()
        }

        // Status is kept outside the Fault and is restored separately from statusId.
        statusId = views.status.spStatus.getCurrentSelectedItemId()

        return tempFault
    }

    /**
     * Emits four pairs in order, types 1 to 4. Each list is loaded on the IO dispatcher while
     * emission happens on Main, so observers can fill the matching spinner from the pair's first
     * value.
     */
    fun getClassifications(): LiveData<Pair<Int, List<Classification>>> = liveData {
        withContext(Dispatchers.Main) {
            emit(loadClassifications(1))
            emit(loadClassifications(2))
            emit(loadClassifications(3))
            emit(loadClassifications(4))
        }
    }

    private suspend fun loadClassifications(classificationType: Int) =
        withContext(Dispatchers.IO) {
            // Keeps only non-removed classifications of the current project and the given type,
            // sorted by display name. A Classification with NO_SELECTION_ID is then put at index
            // 0, so each list starts with a no-selection entry even when the query finds nothing.
            val classifications = daoSession.classificationDao.queryBuilder().apply {
                where(ClassificationDao.Properties.ProjectId.eq(getProjectId()))
                where(ClassificationDao.Properties.Type.eq(classificationType))
                where(ClassificationDao.Properties.IsRemoved.eq(false))
                orderAsc(ClassificationDao.Properties.DisplayName)
            }.list()
                .apply { add(0, Classification(Defaults.NO_SELECTION_ID)) }

            // The type travels with its list because the four emissions share one LiveData.
            Pair(classificationType, classifications)
        }

    fun restoreState(views: Views) {
        Logging.info(LOG, "restoreState()")

        views.number?.apply {
            // This only ever checks the second number radio. When the saved flag is true, the
            // radio group keeps whatever state the new views start with.
            if (!tempFaultNumberChecked) {
                radioButtonAgNumber.isChecked = true
            }
            numberfield.setText(tempNumber)
        }

        // Each group is optional here; a group missing from the views is skipped, and its saved
        // ids stay in tempFault.
        views.execution?.apply {
            spCompany.trySetSelectionSafeWithDelay(tempFault.companyId)
            spCraft.trySetSelectionSafeWithDelay(tempFault.craftId)
            spOrder.trySetSelectionSafeWithDelay(tempFault.orderId)
        }

        views.classification?.apply {
            spClass1.trySetSelectionSafeWithDelay(tempFault.classification1Id)
            spClass2.trySetSelectionSafeWithDelay(tempFault.classification2Id)
            spClass3.trySetSelectionSafeWithDelay(tempFault.classification3Id)
            spClass4.trySetSelectionSafeWithDelay(tempFault.classification4Id)
        }

        views.responsible?.apply {
            spResponsibleCOContact.trySetSelectionSafeWithDelay(tempFault.contactCoId)
            spResponsibleCTContact.trySetSelectionSafeWithDelay(tempFault.contactCtId)
            spResponsibleSCContact.trySetSelectionSafeWithDelay(tempFault.contactScId)
        }

        views.projectSpecific?.apply {
            spProject1.trySetSelectionSafeWithDelay(tempFault.userDefined1Id)
            spProject2.trySetSelectionSafeWithDelay(tempFault.userDefined2Id)
        }

        views.status?.apply {
            spStatus.trySetSelectionSafeWithDelay(statusId)
        }
    }

    /**
     * The tempFault parameter shadows the field of the same name. The filter uses whatever Fault
     * is passed in, such as the one saveState returned.
     */
    fun buildFilterSelection(
        views: Views,
        tempFault: Fault
    ): FaultFilterSelection {
        val filter = FaultFilterSelection()

        filter.fault = tempFault

        // With the second radio checked, the range filter uses NUMBER2; otherwise it uses NUMBER1.
        // The filter takes the number field view itself, not its text.
        val numberType = if (views.number.radioButtonAgNumber.isChecked) {
            NumberType.NUMBER2
        } else {
            NumberType.NUMBER1
        }
        filter.number = FilterNumberWithRange(
            null, views.number.numberfield, numberType, true
        )

        // Pool, layout and search id come only from the live views; saveState keeps none of them.
        views.pool?.apply {
            filter.poolId = spPool.getCurrentSelectedItemId()
        }

        views.layout?.apply {
            filter.layoutId = spLayout.getCurrentSelectedItemId()
        }

        views.searchId?.apply {
            // Text that is not a whole number gives null: "42" gives 42, while "4a" or an empty
            // field gives null.
            filter.searchId = txtSearchId.text.toString().toLongOrNull()
        }

        views.execution?.apply {
            filter.apply {
                companyId = spCompany.getCurrentSelectedItemId()
                craftId = spCraft.getCurrentSelectedItemId()
                orderId = spOrder.getCurrentSelectedItemId()
            }
        }

        views.classification?.apply {
            filter.apply {
                class1Id = spClass1.getCurrentSelectedItemId()
                class2Id = spClass2.getCurrentSelectedItemId()
                class3Id = spClass3.getCurrentSelectedItemId()
                class4Id = spClass4.getCurrentSelectedItemId()
            }
        }


        views.projectSpecific?.apply {
            filter.apply {
                userdefined1Id = spProject1.getCurrentSelectedItemId()
                userdefined2Id = spProject2.getCurrentSelectedItemId()
            }
        }

        views.status?.apply {
            filter.statusId = spStatus.getCurrentSelectedItemId()
        }

        filter.apply {
            // Codes: 1 for open, 2 for closed, 0 when neither radio is checked.
            val statusCo = views.statusGroup?.let {
                when {
                    it.rbCoOpen.isChecked -> 1
                    it.rbCoClosed.isChecked -> 2
                    else -> 0
                }
            }
            val statusCt = views.statusGroup?.let {
                when {
                    it.rbCtOpen.isChecked -> 1
                    it.rbCtClosed.isChecked -> 2
                    else -> 0
                }
            }
            // Without a status group view, both values fall back to 0, the same as no radio
            // checked.
            statusGroupCo = statusCo ?: 0
            statusGroupCt = statusCt ?: 0
        }
        return filter
    }
}
