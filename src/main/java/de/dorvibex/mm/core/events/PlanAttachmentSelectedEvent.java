package de.dorvibex.mm.core.events;

/**
 * Fired when a plan should be displayed.
 */
public class PlanAttachmentSelectedEvent {
    /**
     * ID of the plan attachment to display.
     */
    public final long planId;

    public PlanAttachmentSelectedEvent(long planId) {
        this.planId = planId;
    }
}
