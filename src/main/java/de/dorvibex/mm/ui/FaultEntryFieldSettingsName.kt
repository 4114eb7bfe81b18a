/*
 * Maps a field to its defaultName, or to an empty string when no field is given.
 */
package de.dorvibex.mm.ui

import de.dorvibex.mm.data.models.Field

internal object FaultEntryFieldSettingsName : (Field?) -> String by { field -> if (field != null) field.defaultName else "" }
