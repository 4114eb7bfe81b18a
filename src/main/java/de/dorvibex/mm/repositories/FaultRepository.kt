package de.dorvibex.mm.repositories

import de.dorvibex.mm.dagger.Injector

/**
 * Any type marked with HasFaultRepository can reach the fault repository from the shared injector,
 * without taking a constructor parameter.
 */
val <T> T.faultRepository: IFaultRepository where T : HasFaultRepository
    get() = Injector.get().faultRepository()
