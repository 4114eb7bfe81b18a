/*
 * Passes the project's id, the ApiBpCoordinates list and this worker's daoSession to
 * ApiCoordinatesWorker.processBpData, returning its result.
 */
package de.dorvibex.mm.workers.api

import de.dorvibex.mm.api.models.ApiBpCoordinates
import de.dorvibex.mm.data.models.Project

internal fun ApiCoordinatesWorker.processBpCoordinates(
    project: Project,
    data: List<ApiBpCoordinates>,
) = ApiCoordinatesWorker.processBpData(project.id, data, daoSession)
