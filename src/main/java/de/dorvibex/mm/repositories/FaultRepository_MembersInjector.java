/*
 * Sets the filter service on a FaultRepository from a stored provider. injectMembers fetches one
 * instance per call and passes it to the static setter.
 */
package de.dorvibex.mm.repositories;

import dagger.MembersInjector;

import de.dorvibex.mm.services.IFilterService;

import javax.inject.Provider;

public final class FaultRepository_MembersInjector implements MembersInjector<FaultRepository> {
  private final Provider<IFilterService> filterServiceProvider;

  public FaultRepository_MembersInjector(Provider<IFilterService> filterServiceProvider) {

    this.filterServiceProvider = filterServiceProvider;
  }

  public static MembersInjector<FaultRepository> create(Provider<IFilterService> filterServiceProvider) {

    return new FaultRepository_MembersInjector(filterServiceProvider);
  }

  /**
   * This works on an already built repository and never creates one, so the instance passed in
   * must already exist.
   */
  @Override
  public void injectMembers(FaultRepository instance) {

    injectFilterService(instance, filterServiceProvider.get());
  }

  public static void injectFilterService(FaultRepository instance, IFilterService filterService) {
    instance.filterService = filterService;
  }
}
