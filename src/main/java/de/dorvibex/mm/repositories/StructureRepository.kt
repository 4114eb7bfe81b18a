/*
 * Provides the structures of the session's current project and coordinate-based structure
 * suggestions for the fault currently being edited. Structure rows are queried on the IO
 * dispatcher and each row is wrapped in a StructureModel. The project id is read from the session
 * on every access, so results follow the project that is current when a call runs. A missing
 * project, or any failure while building suggestions, gives an empty list.
 */
package de.dorvibex.mm.repositories

import android.content.Context
import android.content.ContextWrapper

import de.dorvibex.mm.core.AppState
import de.dorvibex.mm.core.extensions.HasSession
import de.dorvibex.mm.data.controllers.DataPlanStructureCoordinatesController
import de.dorvibex.mm.data.models.DaoSession
import de.dorvibex.mm.data.models.StructureDao
import de.dorvibex.mm.data.models.StructureModel

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class StructureRepository(context: Context) : ContextWrapper(context), IStructureRepository,
    HasSession {
    /**
     * Uses the daoSession supplied by IStructureRepository; session below comes from HasSession in
     * the same way.
     */
    override val daoSession: DaoSession
        get() = super<IStructureRepository>.daoSession
    private val projectId: Long?
        get() = session.project?.id

    override val session: AppState.Session
        get() = super<HasSession>.session

    override fun getStructureSuggestions():
            List<DataPlanStructureCoordinatesController.PlanStructureCoordinatesDistanceResult> {
            // Any exception while matching coordinates yields no suggestions instead of
            // propagating.
            return try {
                DataPlanStructureCoordinatesController.getRelatedStructureIds(
                    daoSession,
                    AppState.getInstance().temporaryState.currentlyEditedFault, projectId
                )
            } catch (ex: Exception) {
                emptyList()
            }
        }

    override suspend fun structures(parentId: Long?): List<StructureModel> {
        projectId ?: return emptyList()
        return withContext(Dispatchers.IO) {
            // A null parentId adds no parent filter, so every structure of the project is
            // returned, not only top-level ones. Results are ordered by ascending id, and a null
            // DAO gives an empty list.
            daoSession.structureDao?.queryBuilder()?.apply {
                where(StructureDao.Properties.ProjectId.eq(projectId))
                parentId?.let { where(StructureDao.Properties.ParentId.eq(it)) }
                orderAsc(StructureDao.Properties.Id)
            }?.list()?.map { StructureModel(it) }.orEmpty()
        }
    }
}
