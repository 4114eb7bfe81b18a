/*
 * Runs a function once on a background thread as soon as the object is constructed.
 */
package de.dorvibex.mm.util

import android.os.AsyncTask

class doAsync(val handler: () -> Unit) : AsyncTask<Void, Void, Void>() {
    init {
        execute()
    }

    override fun doInBackground(vararg params: Void?): Void? {
        handler()
        return null
    }
}
