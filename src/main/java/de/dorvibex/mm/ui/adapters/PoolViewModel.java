/*
 * Holds a pool together with a fault count, both fixed at construction.
 */
package de.dorvibex.mm.ui.adapters;

import de.dorvibex.mm.data.models.Pool;

public class PoolViewModel {
    public final Pool pool;
    public final long faultCount;

    public PoolViewModel(Pool pool, long faultCount) {
        this.pool = pool;
        this.faultCount = faultCount;
    }
}
