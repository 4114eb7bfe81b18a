/*
 * Produces FilterService instances by calling the module's provider method, and turns a null
 * result into a NullPointerException with the message shown. It keeps no cache of its own;
 * DaggerServiceComponent wraps it in DoubleCheck so each component reuses one instance.
 */
package de.dorvibex.mm.services;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * A {@link Factory} for {@link FilterService}.
 */
public final class FilterServiceModule_FilterServiceFactory
    implements Factory<FilterService> {
  private final FilterServiceModule module;

  public FilterServiceModule_FilterServiceFactory(FilterServiceModule module) {
    this.module = module;
  }

  public static FilterServiceModule_FilterServiceFactory create(FilterServiceModule module) {
    return new FilterServiceModule_FilterServiceFactory(module);
  }

  /**
   * Static form for callers that hold a module directly; it applies the same null check without
   * needing a factory object.
   */
  public static FilterService proxyFilterService(FilterServiceModule instance) {
    return Preconditions.checkNotNull(
            instance.filterService(),
            "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public FilterService get() {
    return Preconditions.checkNotNull(
        module.filterService(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
