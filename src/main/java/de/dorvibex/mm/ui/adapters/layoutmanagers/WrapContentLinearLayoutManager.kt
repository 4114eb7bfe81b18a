/*
 * A LinearLayoutManager whose layout pass logs and swallows an IndexOutOfBoundsException from the
 * base layout instead of letting it crash, and which disables predictive item animations.
 */
package de.dorvibex.mm.ui.adapters.layoutmanagers

import android.content.Context
import android.util.AttributeSet

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import de.dorvibex.mm.util.Logging

import org.slf4j.LoggerFactory

class WrapContentLinearLayoutManager @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0, defStyleRes: Int = 0) : LinearLayoutManager(context, attrs, defStyle, defStyleRes) {
    override fun onLayoutChildren(recycler: RecyclerView.Recycler, state: RecyclerView.State) {
        // Only IndexOutOfBoundsException is caught; any other exception from the base layout still
        // propagates.
        try {
            super.onLayoutChildren(recycler, state)
        } catch (e: IndexOutOfBoundsException) {
            Logging.error(LOG, "Error thrown {}", e)
        }
    }

    /**
     * Returning false makes the base class skip the pre-layout pass that predictive animations
     * need.
     */
    override fun supportsPredictiveItemAnimations() = false

    companion object {
        private val LOG = LoggerFactory.getLogger(WrapContentLinearLayoutManager::class.java)
    }
}
