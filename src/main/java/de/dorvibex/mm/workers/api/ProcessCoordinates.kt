/*
 * Passes the project's id, the ApiCoordinates list and this worker's daoSession to
 * ApiCoordinatesWorker.processData, returning its result.
 */
package de.dorvibex.mm.workers.api

import de.dorvibex.mm.api.models.ApiCoordinates
import de.dorvibex.mm.data.models.Project

internal fun ApiCoordinatesWorker.processCoordinates(
    project: Project,
    data: List<ApiCoordinates>,
) = ApiCoordinatesWorker.processData(project.id, data, daoSession)
