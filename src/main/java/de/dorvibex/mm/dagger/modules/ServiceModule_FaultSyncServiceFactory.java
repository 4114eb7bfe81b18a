/*
 * Adapts ServiceModule.faultSyncService to the Factory interface for IFaultSyncService. The
 * provider takes no arguments, so only the module is kept. get() calls the static helper, which
 * throws if the module returns null; each call builds a new instance.
 */
package de.dorvibex.mm.dagger.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import de.dorvibex.mm.services.IFaultSyncService;

public final class ServiceModule_FaultSyncServiceFactory implements Factory<IFaultSyncService> {
  private final ServiceModule module;

  public ServiceModule_FaultSyncServiceFactory(ServiceModule module) {
    this.module = module;
  }

  @Override
  public IFaultSyncService get() {
    return faultSyncService(module);
  }

  public static ServiceModule_FaultSyncServiceFactory create(ServiceModule module) {
    return new ServiceModule_FaultSyncServiceFactory(module);
  }

  public static IFaultSyncService faultSyncService(ServiceModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.faultSyncService());
  }
}
