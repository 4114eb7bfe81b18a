/*
 * Empty marker class; the event's type itself is the whole message.
 */
package de.dorvibex.mm.core.events

class ProjectResyncRequestEvent
