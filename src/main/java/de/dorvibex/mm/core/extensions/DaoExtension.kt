/*
 * Runs a greenDAO load by key on the IO dispatcher, suspending the caller instead of blocking it.
 */
package de.dorvibex.mm.core.extensions

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import org.greenrobot.greendao.AbstractDao

suspend inline fun <reified T, K> AbstractDao<T, K>.loadRoutine(key: K?): T {
    return withContext(Dispatchers.IO) {
        this@loadRoutine.load(key)
    }


}
