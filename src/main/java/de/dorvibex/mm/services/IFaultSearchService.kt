/*
 * Declares two lookups of Structure lists, each delivered through a Single and keyed by a project
 * id or a parent id.
 */
package de.dorvibex.mm.services

import de.dorvibex.mm.data.models.Structure
import io.reactivex.Single

interface IFaultSearchService {

    fun getStructuresForProjectId(projectId: Long): Single<List<Structure>>
    fun getStructuresForParentId(parentId: Long): Single<List<Structure>>
}
