package de.dorvibex.mm.data.models

import de.dorvibex.mm.core.AppState

data class StructureModel(val structure: Structure?, val isBarCodeScan: Boolean = false) {

    // Nested set: a range wider than one means there are child nodes
    val hasChildStructures: Boolean
        get() = structure != null && structure.rgt - structure.lft > 1

    val level: Int?
        get() = structure?.level

    /**
     * Each read builds a new model from a database load; a null structure or parentId passes null
     * to load.
     */
    val parentStructure: StructureModel
        get() = StructureModel(
            AppState.getInstance().daoSession.structureDao.load(
                structure?.parentId
            )
        )

    /**
     * Equality compares the structures' mmId and id, so models of the same stored structure count
     * as equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is StructureModel) return false
        return structure?.mmId == other.structure?.mmId && structure?.id == other.structure?.id
    }

    override fun hashCode(): Int {
        // A null structure hashes to 0.
        return (structure?.mmId?.hashCode() ?: 0) + (structure?.id?.hashCode() ?: 0)
    }

    override fun toString(): String {
        return "StructureModel(structure=$structure, parentId=${structure?.parentId} level=$level)"
    }

}
