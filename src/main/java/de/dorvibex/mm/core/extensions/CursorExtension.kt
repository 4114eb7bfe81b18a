/*
 * Cursor readers that never touch a null or closed cursor. A typed column lookup by name falls
 * back to null, the row count to 0, and positioning to false.
 */
package de.dorvibex.mm.core.extensions

import android.database.Cursor

/**
 * The reified T selects the typed getter. An SQL NULL cell or an unsupported T gives null, so
 * getColumnValue<Long>("id") on a row whose id is NULL returns null.
 */
inline fun <reified T> Cursor?.getColumnValue(columnName: String?): T? {
    // A null or closed cursor, a null name and an unknown column all give null.
    val index = if (this != null && !this.isClosed && columnName != null) getColumnIndex(columnName) else -1
    return if (index != -1) {
        (when (T::class) {
            Long::class -> if (!this!!.isNull(index)) getLong(index) else null
            Int::class -> if (!this!!.isNull(index)) getInt(index) else null
            Float::class -> if (!this!!.isNull(index)) getFloat(index) else null
            Double::class -> if (!this!!.isNull(index)) getDouble(index) else null
            String::class -> if (!this!!.isNull(index)) getString(index) else null
            ByteArray::class -> if (!this!!.isNull(index)) getBlob(index) else null
            else -> null
        }) as T?
    } else {
        null
    }
}

/**
 * Reports 0 rather than throwing when the cursor is null or closed.
 */
fun Cursor?.size() = if (this != null && !isClosed) count else 0

fun Cursor?.moveTo(position: Int) = if (this != null && !this.isClosed) moveToPosition(position) else false
