/*
 * Generic null-handling helpers, a log tag built from the class name, and read-only properties
 * that reach each DAO through the daoSession of any HasDao receiver.
 */
package de.dorvibex.mm.core.extensions

import de.dorvibex.mm.data.models.ActivityDao
import de.dorvibex.mm.data.models.AttachmentAssignmentDao
import de.dorvibex.mm.data.models.AttachmentDao
import de.dorvibex.mm.data.models.FaultDao
import de.dorvibex.mm.data.models.PermissionDao
import de.dorvibex.mm.data.models.PhaseDao
import de.dorvibex.mm.data.models.PlanStructureCoordinateDao
import de.dorvibex.mm.data.models.PoolDao
import de.dorvibex.mm.data.models.SettingDao
import de.dorvibex.mm.data.models.ShortcutsDao
import de.dorvibex.mm.data.models.StatusDao

/**
 * Runs block only when the receiver is null, so inside block the receiver is always null. The
 * receiver is returned unchanged either way, which lets a call chain continue after the fallback.
 */
fun <T> T?.guard(block: T?.() -> Unit): T? {
    if (this == null) {
        run(block)
    }

    return this
}

/**
 * Runs block with the receiver as a non-null this and returns its result, or returns null without
 * running block when the receiver is null. A block that itself returns null cannot be told apart
 * from a null receiver.
 */
fun <T, R> T?.with(block: T.() -> R): R? {
    return if (this != null) run(block) else null
}

/**
 * Cuts the runtime simple class name to its first 25 characters, so a 30-character name yields 25
 * characters and a 12-character name is kept whole.
 */
fun <T : Any> T.TAG(): String {
    return if (this::class.java.simpleName.length >= 25) {
        this::class.java.simpleName.substring(0, 25)
    } else {
        this::class.java.simpleName
    }
}

/**
 * Every getter in this group reads daoSession again on each access, so nothing is cached here.
 */
val <T : HasDao> T.activityDao: ActivityDao
    get() = daoSession.activityDao

val <T : HasDao> T.attachmentAssignmentDao: AttachmentAssignmentDao
    get() = daoSession.attachmentAssignmentDao

val <T : HasDao> T.attachmentDao: AttachmentDao
    get() = daoSession.attachmentDao

val <T : HasDao> T.settingDao: SettingDao
    get() = daoSession.settingDao

val <T : HasDao> T.phaseDao: PhaseDao
    get() = daoSession.phaseDao

val <T : HasDao> T.faultDao: FaultDao
    get() = daoSession.faultDao

val <T : HasDao> T.poolDao: PoolDao
    get() = daoSession.poolDao

val <T : HasDao> T.coordinatorDao: PlanStructureCoordinateDao
    get() = daoSession.planStructureCoordinateDao

val <T : HasDao> T.shortcutsDao: ShortcutsDao
    get() = daoSession.shortcutsDao

val <T : HasDao> T.statusDao: StatusDao
    get() = daoSession.statusDao

val <T : HasDao> T.permissionDao: PermissionDao
    get() = daoSession.permissionDao
