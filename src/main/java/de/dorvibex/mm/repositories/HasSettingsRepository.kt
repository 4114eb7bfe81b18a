/*
 * Empty marker interface; implementing it adds no members by itself.
 */
package de.dorvibex.mm.repositories

interface HasSettingsRepository
