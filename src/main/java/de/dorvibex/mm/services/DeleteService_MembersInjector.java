/*
 * Fills DeleteService's filter service field. injectMembers gets one instance from the provider
 * for each call and writes it straight into the field, so the field must be visible from this
 * package.
 */
package de.dorvibex.mm.services;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DeleteService_MembersInjector implements MembersInjector<DeleteService> {
  private final Provider<IFilterService> _filterServiceProvider;

  public DeleteService_MembersInjector(Provider<IFilterService> _filterServiceProvider) {
    this._filterServiceProvider = _filterServiceProvider;
  }

  public static MembersInjector<DeleteService> create(Provider<IFilterService> _filterServiceProvider) {
    return new DeleteService_MembersInjector(_filterServiceProvider);
  }

  @Override
  public void injectMembers(DeleteService instance) {
    inject_filterService(instance, _filterServiceProvider.get());
  }

  /**
   * Static, so an instance can be set without a provider.
   */
  public static void inject_filterService(DeleteService instance,
      IFilterService _filterService) {
    instance._filterService = _filterService;
  }
}
