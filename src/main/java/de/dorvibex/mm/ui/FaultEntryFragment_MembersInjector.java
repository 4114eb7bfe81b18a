/*
 * Dagger members injector that fills the _filterService field of a FaultEntryFragment. create
 * wraps a provider, and injectMembers takes one FilterService from it per call and passes it to
 * the static setter.
 */
package de.dorvibex.mm.ui;

import dagger.MembersInjector;

import de.dorvibex.mm.services.FilterService;

import javax.inject.Provider;

public final class FaultEntryFragment_MembersInjector implements MembersInjector<FaultEntryFragment> {
  private final Provider<FilterService> filterServiceProvider;

  public FaultEntryFragment_MembersInjector(Provider<FilterService> filterServiceProvider) {
    this.filterServiceProvider = filterServiceProvider;
  }

  public static MembersInjector<FaultEntryFragment> create(
      Provider<FilterService> filterServiceProvider) {
    return new FaultEntryFragment_MembersInjector(filterServiceProvider);
  }

  @Override
  public void injectMembers(FaultEntryFragment instance) {
    // get() runs on every injection, so whether fragments share an instance depends on the
    // provider's scope.
    inject_filterService(instance, filterServiceProvider.get());
  }

  /**
   * Static, so a component can inject a value it already holds without going through a provider.
   */
  public static void inject_filterService(
      FaultEntryFragment instance, FilterService filterService) {
    instance._filterService = filterService;
  }
}
