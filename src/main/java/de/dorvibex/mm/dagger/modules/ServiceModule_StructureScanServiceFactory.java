/*
 * Supplies IStructureScanService by calling ServiceModule.structureScanService. No Context is
 * involved, so only the module is held.
 */
package de.dorvibex.mm.dagger.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import de.dorvibex.mm.services.IStructureScanService;

public final class ServiceModule_StructureScanServiceFactory implements Factory<IStructureScanService> {
  private final ServiceModule module;

  public ServiceModule_StructureScanServiceFactory(ServiceModule module) {
    this.module = module;
  }

  @Override
  public IStructureScanService get() {
    return structureScanService(module);
  }

  public static ServiceModule_StructureScanServiceFactory create(ServiceModule module) {
    return new ServiceModule_StructureScanServiceFactory(module);
  }

  /**
   * Throws a NullPointerException if the module returns null. Both get() and direct static callers
   * reach the module through this method.
   */
  public static IStructureScanService structureScanService(ServiceModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.structureScanService());
  }
}
