package de.dorvibex.mm.services

import de.dorvibex.mm.dagger.Injector

/**
 * Each access asks the injector again; it keeps no reference of its own.
 */
val <T : HasFaultUploadService> T.faultUploadService: IFaultUploadService
    get() = Injector.get().faultUploadService()
