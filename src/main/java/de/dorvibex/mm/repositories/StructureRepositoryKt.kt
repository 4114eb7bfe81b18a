/*
 * Lets any HasStructureRepository type reach the injector's structure repository; the receiver
 * itself is unused.
 */
@file:JvmName("StructureRepositoryKt")

package de.dorvibex.mm.repositories

import de.dorvibex.mm.dagger.Injector

val <T : HasStructureRepository> T.structureRepository: IStructureRepository
    get() = Injector.get().structureRepository()
