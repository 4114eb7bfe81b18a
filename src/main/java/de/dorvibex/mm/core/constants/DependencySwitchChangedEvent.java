/*
 * Immutable event holding a switch state and three ids. The constructor takes craftId before
 * orderId, unlike the field order, so callers must pass arguments in constructor order.
 */
package de.dorvibex.mm.core.constants;

public class DependencySwitchChangedEvent {
    public final boolean isActive;
    public final long companyId;
    public final long orderId;
    public final long craftId;

    public DependencySwitchChangedEvent(boolean isActive, long companyId, long craftId, long orderId) {
        this.isActive = isActive;
        this.companyId = companyId;
        this.orderId = orderId;
        this.craftId = craftId;
    }
}
