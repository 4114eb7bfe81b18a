/*
 * Lets any HasSettingsRepository type reach the injector's settings repository; the receiver
 * itself is unused.
 */
@file:JvmName("SettingsRepositoryKt")

package de.dorvibex.mm.repositories

import de.dorvibex.mm.dagger.Injector

val <T : HasSettingsRepository> T.settingsRepository: ISettingsRepository
    get() = Injector.get().settingsRepository()
