/*
 * Dagger members injector that fills FaultFilterActivity's public _filterService field. create
 * wraps a Provider, injectMembers asks that provider for an instance on each call, and the static
 * inject_filterService does the plain field assignment so it can also be called on its own.
 */
package de.dorvibex.mm.ui;

import dagger.MembersInjector;

import de.dorvibex.mm.services.IFilterService;

import javax.inject.Provider;

public final class FaultFilterActivity_MembersInjector implements MembersInjector<FaultFilterActivity> {

  private final Provider<IFilterService> _filterServiceProvider;

  public FaultFilterActivity_MembersInjector(Provider<IFilterService> _filterServiceProvider) {
    this._filterServiceProvider = _filterServiceProvider;
  }

  public static MembersInjector<FaultFilterActivity> create(Provider<IFilterService> _filterServiceProvider) {
    return new FaultFilterActivity_MembersInjector(_filterServiceProvider);
  }

  @Override
  public void injectMembers(FaultFilterActivity instance) {
    inject_filterService(instance, _filterServiceProvider.get());
  }

  public static void inject_filterService(FaultFilterActivity instance, IFilterService _filterService) {
    instance._filterService = _filterService;
  }
}
