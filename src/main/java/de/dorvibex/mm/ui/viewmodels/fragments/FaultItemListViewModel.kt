/*
 * Loads a cursor of fault rows for the session's current project on a background dispatcher and
 * publishes it through itemsLiveData. A load starts from requestData or from either of two
 * event-bus events. Each load runs loadCursorRoutine, which waits until no other load is counted
 * as running, settles the filter, then asks FaultQueryBuilder for a fixed column list sorted by
 * the user's preferences. A lock-guarded counter lets only one load run at a time. The filter is
 * kept between loads and is shared by the event handlers and the loads.
 */
package de.dorvibex.mm.ui.viewmodels.fragments

import android.database.Cursor
import android.database.sqlite.SQLiteDatabase

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.squareup.otto.Subscribe

import de.dorvibex.mm.core.AppState
import de.dorvibex.mm.core.events.FaultDownloadFinishedEvent
import de.dorvibex.mm.core.events.FaultListFilterChangedEvent
import de.dorvibex.mm.core.extensions.HasDao
import de.dorvibex.mm.core.extensions.HasSession
import de.dorvibex.mm.data.controllers.FaultQueryBuilder
import de.dorvibex.mm.data.controllers.FaultQueryFields
import de.dorvibex.mm.data.models.Pool
import de.dorvibex.mm.ui.controllers.FaultFilterSelection
import de.dorvibex.mm.util.Logging

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.slf4j.LoggerFactory

class FaultItemListViewModel : ViewModel(), HasDao, HasSession {
    /**
     * Number of loads currently past the waiting loop. It is read and changed only under
     * countLock, and tryStartLoad lets it rise only from 0, so it stays at 0 or 1.
     */
    private var count = 0
    private val countLock = Any()
    private var filter: FaultFilterSelection? = null
    val itemsLiveData = MutableLiveData<Cursor?>()
    var currentFaultId: Long? = null

    private fun getSortOption(): Int {
        return session.getUserPreferences(AppState.getInstance().applicationContext)
            .getInt("FAULT_LIST_SORT", 2)
    }

    /**
     * Read fresh from the user preferences on each load, so a changed setting applies to the next
     * query without any notification.
     */
    private val isSortReversed: Boolean
        get() = session.getUserPreferences(AppState.getInstance().applicationContext)
            .getBoolean("FAULT_LIST_SORT_REVERSED", false)

    init {
        // Registration makes the two @Subscribe handlers below receive events; onCleared undoes
        // it.
        AppState.getInstance().eventBus.register(this)
    }

    fun requestData() {
        Logging.info(LOG, "requestData()")
        viewModelScope.launch {
            itemsLiveData.value = loadCursorRoutine()
        }
    }

    /**
     * Returns null when there is no project, when the load is cancelled while waiting, or when any
     * exception is thrown; callers publish that null as is.
     */
    private suspend fun loadCursorRoutine(): Cursor? {
        return withContext(Dispatchers.Default) {
            Logging.info(LOG, "loadCursorRoutine()")
            var started = false
            try {
                // Counter value at entry, used to notice a load that starts while this one waits.
                // Example: entry sees 0, tryStartLoad then fails because another load took the
                // slot first, the counter reads 1 > 0, and this load cancels itself.
                val startCount = synchronized(countLock) { count }
                // wait for running loads; give up if a newer request arrives meanwhile
                while (!tryStartLoad()) {
                    Logging.info(LOG, "loadCursorRoutine() - waiting for count to be 0")
                    delay(10)
                    if (synchronized(countLock) { count } > startCount) {
                        Logging.debug(LOG, "loadCursorRoutine() - cancel loadCursorRoutine() cause another request has already been sent")
                        // Cancellation leaves started false, so the finally block does not lower a
                        // counter this load never raised.
                        this.cancel("Cancel loadCursorRoutine() cause another request has already been sent")
                    }
                }
                // This load is now counted as running; the finally block lowers the counter again
                // on every exit path.
                started = true
                val pool: Pool? = session.pool

                // The first load takes the app-wide temporary selection if one exists; otherwise
                // it builds a new selection, bound to the pool only when the pool id is above 0.
                if (filter == null) {
                    if (AppState.getInstance().temporaryState
                            .faultFilterSelection != null)
                        filter = AppState.getInstance().temporaryState
                            .faultFilterSelection
                    else if (pool != null && pool.id > 0L) {
                        filter = FaultFilterSelection()
                        filter!!.poolId = pool.id
                    } else {
                        filter = FaultFilterSelection()
                    }
                } else
                    pool?.let { filter!!.poolId = it.id }

                Logging.debug(LOG, filter!!.toString())

                val projectFaultColumns = mutableListOf(
                    "Description1",
                    "STRNR1",
                    "Company_Name1",
                    "Craft_Name1",
                    "LAST_FAULT_ATTACHMENT",
                    "ACTIVITY_COUNT",
                    "CT_ACTIVITY_COUNT",
                    "CO_ACTIVITY_COUNT",
                    "ATTACHMENT_IMAGE_COUNT",
                    "ATTACHMENT_RECORDING_COUNT",
                    "UNSYNCED_SCRIBBLES_COUNT",
                    "Number",
                    "Number2",
                    "CreatedOn",
                    "UNSYNCED_CHANGES",
                    "UNSYNCED_ACTIVITIES",
                    "UNSYNCED_ACTIVITY_ATTACHMENTS_COUNT",
                    "UNSYNCED_PHOTOS",
                    "UNSYNCED_RECORDINGS",
                    "SYNC_STATUS",
                    "VALIDATION_STATUS",
                    "LOCKS_FAULT_CO",
                    "LOCKS_FAULT_CT",
                    "LAST_ACTIVITY_CO",
                    "LAST_ACTIVITY_CT",
                )
                val db = daoSession.database.rawDatabase as SQLiteDatabase

                val queryBuilder = FaultQueryBuilder()
                // Without a project no query runs and observers receive null, which clears any
                // previous cursor.
                if (session.project != null && filter != null) {
                    return@withContext queryBuilder.query(
                        db,
                        session.project!!.id,
                        projectFaultColumns,
                        FaultQueryFields.SortOptions.parse(getSortOption(), isSortReversed),
                        filter
                    )
                } else {
                    return@withContext null
                }
            } catch (e: Exception) {
                Logging.error(LOG, "Error thrown {}", e)
                return@withContext null
            } finally {
                // Lowering the counter here on success, null and error paths lets the next waiting
                // load leave its loop within about one 10 ms delay.
                if (started) synchronized(countLock) { count-- }
            }
        }
    }

    /**
     * Check and increment happen under one lock, so two loads cannot both see 0 and start
     * together.
     */
    private fun tryStartLoad(): Boolean = synchronized(countLock) {
        if (count > 0) false else { count++; true }
    }

    override fun onCleared() {
        super.onCleared()
        AppState.getInstance().eventBus.unregister(this)
    }

    @Subscribe
    fun onFaultListFilterChangedEvent(event: FaultListFilterChangedEvent) {
        viewModelScope.launch {
            // The filter is replaced on the main-thread scope before the load starts, so the query
            // uses the event's selection and it is kept for later loads.
            filter = event.filter
            itemsLiveData.value = loadCursorRoutine()
        }
    }

    @Subscribe
    fun onFaultDownloadFinishedEvent(event: FaultDownloadFinishedEvent) {
        viewModelScope.launch {
            itemsLiveData.value = loadCursorRoutine()
        }
    }

    companion object {
        private val LOG = LoggerFactory.getLogger(FaultItemListViewModel::class.java)
    }
}
