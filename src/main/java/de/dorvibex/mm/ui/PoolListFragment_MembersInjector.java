/*
 * Sets the _filterService field of a PoolListFragment from a provider. The constructor and create
 * only store the provider. Each injectMembers call then asks the provider for a service and writes
 * it through inject_filterService, which can also be called directly with a service already in
 * hand.
 */
package de.dorvibex.mm.ui;

import dagger.MembersInjector;

import de.dorvibex.mm.services.IFilterService;

import javax.inject.Provider;

public final class PoolListFragment_MembersInjector implements MembersInjector<PoolListFragment> {
  private final Provider<IFilterService> _filterServiceProvider;

  public PoolListFragment_MembersInjector(Provider<IFilterService> _filterServiceProvider) {
    this._filterServiceProvider = _filterServiceProvider;
  }

  public static MembersInjector<PoolListFragment> create(
      Provider<IFilterService> _filterServiceProvider) {
    return new PoolListFragment_MembersInjector(_filterServiceProvider);
  }

  @Override
  public void injectMembers(PoolListFragment instance) {
    inject_filterService(instance, _filterServiceProvider.get());
  }

  public static void inject_filterService(PoolListFragment instance,
      IFilterService _filterService) {
    instance._filterService = _filterService;
  }
}
