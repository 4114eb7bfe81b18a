/*
 * A payload-free event whose type alone tells subscribers that the activity list filter changed.
 */
package de.dorvibex.mm.core.events;

public class ActivityListFilterChangedEvent {
}
