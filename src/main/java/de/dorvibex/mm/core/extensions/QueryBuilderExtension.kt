/*
 * Fetches at most one row from a greenDAO query.
 */
package de.dorvibex.mm.core.extensions

import org.greenrobot.greendao.query.QueryBuilder

fun <T> QueryBuilder<T>.first(): T = limit(1).unique()
