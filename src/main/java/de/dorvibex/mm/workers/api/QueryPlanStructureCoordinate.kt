package de.dorvibex.mm.workers.api

import de.dorvibex.mm.data.models.PlanStructureCoordinate
import de.dorvibex.mm.data.models.PlanStructureCoordinateDao
import de.dorvibex.mm.util.Logging

internal suspend fun ApiCoordinatesWorker.queryPlanStructureCoordinate(
    faultMMId: Long,
    projectId: Long,
): PlanStructureCoordinate? {
    // Logs the lookup keys before querying, so a missing match can be traced by fault and project.
    Logging.info(ApiCoordinatesWorker.LOG, "getPlanStructureCoordinate(faultId: $faultMMId, projectId: $projectId)")

    // Matches on both fault and project; limit(1) keeps unique() from failing on duplicates and
    // returns null when nothing matches.
    return daoSession.planStructureCoordinateDao.queryBuilder()
        .where(
            PlanStructureCoordinateDao.Properties.FaultMmId.eq(faultMMId),
            PlanStructureCoordinateDao.Properties.ProjectId.eq(projectId)
        )
        .limit(1)
        .unique()
}
