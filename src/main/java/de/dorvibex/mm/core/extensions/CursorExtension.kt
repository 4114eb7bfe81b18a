package de.dorvibex.mm.core.extensions

import android.database.Cursor

import java.sql.Blob

inline fun <reified T : Any> Cursor?.get(columnName: String): T? {
    // Only a null or open cursor reaches the read; a null cursor here fails at the non-null
    // assertion.
    return if (this == null || !this.isClosed) {
        val index = this!!.getColumnIndex(columnName)

        (when (T::class) {
            // SQL NULL maps to Kotlin null instead of the zero the cursor getters would return.
            Long::class -> if (!isNull(index)) getLong(index) else null
            Int::class -> if (!isNull(index)) getInt(index) else null
            Float::class -> if (!isNull(index)) getFloat(index) else null
            Double::class -> if (!isNull(index)) getDouble(index) else null
            String::class -> if (!isNull(index)) getString(index) else null
            // Any requested type without a branch yields null.
            Blob::class -> if (!isNull(index)) getBlob(index) else null
            else -> null
        }) as T?
    } else {
        null
    }
}

/**
 * A null or closed cursor reports size 0.
 */
fun Cursor?.size() = if (this != null && !isClosed) count else 0

/**
 * Returns false without moving for a null or closed cursor.
 */
fun Cursor?.moveTo(position: Int) = if (this != null && !this.isClosed) moveToPosition(position) else false
