/*
 * Empty marker class whose type alone serves as the event signal.
 */
package de.dorvibex.mm.core.events

class ClearSearchViewEvent
