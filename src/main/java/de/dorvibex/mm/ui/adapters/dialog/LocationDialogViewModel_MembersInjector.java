/*
 * Dagger members injector that fills the _filterService field of a LocationDialogViewModel. create
 * wraps a provider, and each injectMembers call asks that provider for an IFilterService and
 * passes it to the static setter.
 */
package de.dorvibex.mm.ui.adapters.dialog;

import dagger.MembersInjector;

import de.dorvibex.mm.services.IFilterService;

import javax.inject.Provider;

public final class LocationDialogViewModel_MembersInjector implements MembersInjector<LocationDialogViewModel> {
  private final Provider<IFilterService> _filterServiceProvider;

  public LocationDialogViewModel_MembersInjector(Provider<IFilterService> _filterServiceProvider) {
    this._filterServiceProvider = _filterServiceProvider;
  }

  public static MembersInjector<LocationDialogViewModel> create(
      Provider<IFilterService> _filterServiceProvider) {
    return new LocationDialogViewModel_MembersInjector(_filterServiceProvider);
  }

  @Override
  public void injectMembers(LocationDialogViewModel instance) {
    // A provider may return a new or a shared instance on each get, so injecting the same view
    // model twice can replace its service.
    inject_filterService(instance, _filterServiceProvider.get());
  }

  public static void inject_filterService(
      LocationDialogViewModel instance, IFilterService _filterService) {
    // Writes the field directly, so the field cannot be private in LocationDialogViewModel.
    instance._filterService = _filterService;
  }
}
