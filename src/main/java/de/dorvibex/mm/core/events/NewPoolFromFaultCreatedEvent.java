/*
 * Carries the Pool created from a fault, read only through getPool and never reassigned after
 * construction.
 */
package de.dorvibex.mm.core.events;

import de.dorvibex.mm.data.models.Pool;

public class NewPoolFromFaultCreatedEvent {
    private Pool _pool;

    public NewPoolFromFaultCreatedEvent(Pool pool) {
        _pool = pool;
    }

    public Pool getPool() {
        return _pool;
    }
}
