package de.dorvibex.mm.services

import androidx.lifecycle.MutableLiveData

import de.dorvibex.mm.core.extensions.HasDao

import io.reactivex.Completable

interface IFaultUploadService : HasDao {
    /**
     * Uploads the faults with these ids; the work is described by the returned Completable.
     */
    fun upload(faultIds: LongArray): Completable

    /**
     * Uploads all faults and connected data marked by [tempUid].
     */
    fun upload(tempUid: String)

    /**
     * Set to true by uploadTempItem once a temp item upload has finished.
     */
    val uploadStatusLiveData: MutableLiveData<Boolean>
}
