/*
 * Holds string key constants for the pin-view activities; the JvmName annotation fixes their
 * Java-facing class name as TilePinViewActivityKt.
 */
@file:JvmName("TilePinViewActivityKt")

package de.dorvibex.mm.pinview.tilepinlib.ui.activities

/**
 * Unlike the other keys, this value does not mirror its constant's name.
 */
const val EXTRA_HASH_MAP_KEY = "hashMap"

const val STRUCTURE_SUGGESTION = "structureSuggestion"

const val STRUCTURE_ID_FOR_SUGGESTION = "structureIdForSuggestion"

const val ATTACHMENT_ID = "attachmentId"

const val ATTRIBUTE_ID = "attributeId"

const val SHOW_INFO = "showInfo"

const val FAULT_ID = "faultId"

const val EDIT_MODE = "editMode"

const val IS_FROM_FAULT_ENTRY = "isFromFaultEntry"

const val IS_FROM_FAB_BUTTON = "isFromFabButton"

const val PLAN_STRUCTURE = "planStructure"
