/*
 * Sets the _filterService field of a PoolEditFragment from a provider. The constructor and create
 * only store the provider. Each injectMembers call then asks the provider for a service and writes
 * it through inject_filterService, which can also be called directly with a service already in
 * hand.
 */
package de.dorvibex.mm.ui;

import dagger.MembersInjector;

import de.dorvibex.mm.services.IFilterService;

import javax.inject.Provider;

public final class PoolEditFragment_MembersInjector implements MembersInjector<PoolEditFragment> {
  private final Provider<IFilterService> _filterServiceProvider;

  public PoolEditFragment_MembersInjector(Provider<IFilterService> _filterServiceProvider) {
    this._filterServiceProvider = _filterServiceProvider;
  }

  public static MembersInjector<PoolEditFragment> create(
      Provider<IFilterService> _filterServiceProvider) {
    return new PoolEditFragment_MembersInjector(_filterServiceProvider);
  }

  @Override
  public void injectMembers(PoolEditFragment instance) {
    inject_filterService(instance, _filterServiceProvider.get());
  }

  public static void inject_filterService(PoolEditFragment instance,
      IFilterService _filterService) {
    instance._filterService = _filterService;
  }
}
