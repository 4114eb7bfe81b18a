/*
 * Gives any HasCoordinatorRepository holder the repository supplied by the injector on each
 * access.
 */
@file:JvmName("CoordinatorRepositoryKt")

package de.dorvibex.mm.repositories

import de.dorvibex.mm.dagger.Injector

val <T : HasCoordinatorRepository> T.coordinatorRepository: ICoordinatorRepository
	get() = Injector.get().coordinatorRepository()
