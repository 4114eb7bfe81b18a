/*
 * Looks up plan structure coordinates and plan ids for faults and attachments by querying the DAO
 * session's coordinate and fault tables. Fault-based lookups load the fault through getFault, then
 * match coordinate rows by that fault's ids. The suspending methods query on the IO dispatcher.
 * getPlanIdForFaultId, getFault and the attachment lookup log failures and return null or an empty
 * list.
 */
package de.dorvibex.mm.repositories

import android.content.Context
import android.content.ContextWrapper

import de.dorvibex.mm.core.extensions.HasDao
import de.dorvibex.mm.data.models.Attachment
import de.dorvibex.mm.data.models.Fault
import de.dorvibex.mm.data.models.PlanStructureCoordinate
import de.dorvibex.mm.data.models.PlanStructureCoordinateDao
import de.dorvibex.mm.util.Logging

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import org.slf4j.LoggerFactory

class CoordinatorRepository(context: Context) : ContextWrapper(context), ICoordinatorRepository, HasDao {

	companion object {
		private val LOG = LoggerFactory.getLogger(ICoordinatorRepository::class.java)
	}

	/**
	 * Returns null both when the fault does not exist and when no coordinate matches. In the
	 * second case the !! on an empty result throws, and the catch turns that into null.
	 */
	override fun getPlanIdForFaultId(faultId: Long): Long? {
		return try {
			getFault(faultId)?.let { fault ->
				daoSession.planStructureCoordinateDao.queryBuilder().apply {
					if (fault.mmId != null) {
						whereOr(PlanStructureCoordinateDao.Properties.FaultId.eq(fault.mmId),
							PlanStructureCoordinateDao.Properties.FaultId.eq(fault.id))
					} else {
						where(PlanStructureCoordinateDao.Properties.FaultId.eq(fault.id))
					}
				}.limit(1).unique()!!.planId
			}
		} catch (ex: Exception) {
			Logging.error(LOG, "Error thrown {}", ex)
			null
		}
	}

	/**
	 * Load errors are logged and reported as null, so callers cannot tell a missing fault from a
	 * database error.
	 */
	private fun getFault(faultId: Long): Fault? = try {
		daoSession.faultDao.load(faultId)
	} catch (ex: Exception) {
		Logging.error(LOG, "Error thrown {}", ex)
		null
	}

	override suspend fun getPlanStructureCoordinateForFaultId(faultId: Long): PlanStructureCoordinate? = withContext(Dispatchers.IO) {
		var planStructureCoordinate: PlanStructureCoordinate? =
			daoSession.planStructureCoordinateDao.queryBuilder().apply {
				where(PlanStructureCoordinateDao.Properties.FaultId.eq(faultId), PlanStructureCoordinateDao.Properties.FaultId.isNotNull)
			}.limit(1).unique()
		// If no row matches the fault id directly, the fault is loaded and rows are matched by its
		// MM id or unique id. The first row of that list is kept.
		if (planStructureCoordinate == null) {
			// Fall back to matching by the fault's MM id or unique id
			val fault = getFault(faultId)
			if (fault != null) {
				val result = daoSession.planStructureCoordinateDao.queryBuilder().apply {
					if (fault.mmId != null) {
						whereOr(PlanStructureCoordinateDao.Properties.FaultMmId.eq(fault.mmId), PlanStructureCoordinateDao.Properties.FaultMmUid.eq(fault.uniqueId))
					} else {
						where(PlanStructureCoordinateDao.Properties.FaultMmUid.eq(fault.uniqueId))
					}
				}.list()
				if (!result.isEmpty()) {
					planStructureCoordinate = result[0]
				}
			}
		}
		planStructureCoordinate
	}

	/**
	 * A null attachment yields an empty list without querying. Otherwise the result holds the rows
	 * whose plan id equals the attachment's id.
	 */
	override suspend fun getPlanStructureCoordinatesForAttachment(attachment: Attachment?): List<PlanStructureCoordinate> = withContext(Dispatchers.IO) {
		try {
			if (attachment != null) {
				daoSession.planStructureCoordinateDao.queryBuilder().apply {
					where(PlanStructureCoordinateDao.Properties.PlanId.eq(attachment.id), PlanStructureCoordinateDao.Properties.PlanId.isNotNull)
				}.list()
			} else emptyList()
		} catch (ex: Exception) {
			Logging.error(LOG, "Error thrown {}", ex)
			emptyList<PlanStructureCoordinate>()
		}
	}

}
