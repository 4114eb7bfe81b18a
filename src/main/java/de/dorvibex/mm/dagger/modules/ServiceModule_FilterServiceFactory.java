/*
 * Exposes ServiceModule.filterService as a Factory for IFilterService, holding only the module.
 * get() goes through the static helper, which delegates and rejects a null return. Nothing is
 * cached between calls.
 */
package de.dorvibex.mm.dagger.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import de.dorvibex.mm.services.IFilterService;

public final class ServiceModule_FilterServiceFactory implements Factory<IFilterService> {
  private final ServiceModule module;

  public ServiceModule_FilterServiceFactory(ServiceModule module) {
    this.module = module;
  }

  @Override
  public IFilterService get() {
    return filterService(module);
  }

  public static ServiceModule_FilterServiceFactory create(ServiceModule module) {
    return new ServiceModule_FilterServiceFactory(module);
  }

  public static IFilterService filterService(ServiceModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.filterService());
  }
}
