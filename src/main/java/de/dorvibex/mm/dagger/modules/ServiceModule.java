/*
 * Tells the graph how to build four service interfaces. Three of the concrete classes take no
 * arguments; the upload service's constructor takes a Context. Every binding is marked
 * @ApplicationScope, so a component bound to that scope can hand out one shared instance per
 * service instead of a new one per injection.
 */
package de.dorvibex.mm.dagger.modules;

import android.content.Context;

import dagger.Module;
import dagger.Provides;

import de.dorvibex.mm.dagger.ApplicationScope;
import de.dorvibex.mm.services.FaultSyncService;
import de.dorvibex.mm.services.FaultUploadService;
import de.dorvibex.mm.services.FilterService;
import de.dorvibex.mm.services.IFaultSyncService;
import de.dorvibex.mm.services.IFaultUploadService;
import de.dorvibex.mm.services.IFilterService;
import de.dorvibex.mm.services.IStructureScanService;
import de.dorvibex.mm.services.StructureScanService;

/**
 * ContextModule is included for the services that take a Context (the fault upload service).
 */
@Module(includes = ContextModule.class)
public class ServiceModule {

    /**
     * With no parameters, this provider needs nothing from the graph; its factory holds only the
     * module.
     */
    @Provides @ApplicationScope
    public IFilterService filterService() {
        return new FilterService();
    }

    @Provides @ApplicationScope
    public IFaultSyncService faultSyncService() {
        return new FaultSyncService();
    }

    /**
     * The only provider here with a parameter, so it alone depends on the Context supplied through
     * ContextModule.
     */
    @Provides @ApplicationScope
    public IFaultUploadService faultUploadService(Context context) {
        return new FaultUploadService(context);
    }

    @Provides @ApplicationScope
    public IStructureScanService structureScanService() {
        return new StructureScanService();
    }

}
