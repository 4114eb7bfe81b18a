package de.dorvibex.mm.dagger.modules;

import dagger.Module;
import dagger.Provides;

import de.dorvibex.mm.dagger.ApplicationScope;
import de.dorvibex.mm.services.FaultSyncService;
import de.dorvibex.mm.services.FilterService;
import de.dorvibex.mm.services.IFaultSyncService;
import de.dorvibex.mm.services.IFilterService;
import de.dorvibex.mm.services.IStructureScanService;
import de.dorvibex.mm.services.StructureScanService;

/**
 * The services take no Context, yet ContextModule is still included so components using this
 * module also receive its bindings.
 */
@Module(includes = ContextModule.class)
public class ServiceModule {

    /**
     * Each service is a single instance for the whole application, shared across all injection
     * sites.
     */
    @Provides @ApplicationScope
    public IFilterService filterService() {
        return new FilterService();
    }

    @Provides @ApplicationScope
    public IFaultSyncService faultSyncService() {
        return new FaultSyncService();
    }

    @Provides @ApplicationScope
    public IStructureScanService structureScanService() {
        return new StructureScanService();
    }

}
