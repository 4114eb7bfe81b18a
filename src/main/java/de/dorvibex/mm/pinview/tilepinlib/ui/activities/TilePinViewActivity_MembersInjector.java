/*
 * Fills the two injected fields of a TilePinViewActivity from providers. create or the constructor
 * stores one provider per dependency. injectMembers then asks each provider for a value and writes
 * it through the static setters, filter service first and fault repository second.
 */
package de.dorvibex.mm.pinview.tilepinlib.ui.activities;

import dagger.MembersInjector;

import de.dorvibex.mm.repositories.IFaultRepository;
import de.dorvibex.mm.services.IFilterService;

import javax.inject.Provider;

public final class TilePinViewActivity_MembersInjector implements MembersInjector<TilePinViewActivity> {
  private final Provider<IFilterService> _filterServiceProvider;

  private final Provider<IFaultRepository> _faultRepositoryProvider;

  public TilePinViewActivity_MembersInjector(
      Provider<IFilterService> _filterServiceProvider,
      Provider<IFaultRepository> _faultRepositoryProvider) {
    this._filterServiceProvider = _filterServiceProvider;
    this._faultRepositoryProvider = _faultRepositoryProvider;
  }

  public static MembersInjector<TilePinViewActivity> create(
      Provider<IFilterService> _filterServiceProvider,
      Provider<IFaultRepository> _faultRepositoryProvider) {
    return new TilePinViewActivity_MembersInjector(_filterServiceProvider, _faultRepositoryProvider);
  }

  @Override
  public void injectMembers(TilePinViewActivity instance) {
    // Each get call fetches a value from its provider at injection time, so whether the activity
    // shares an instance depends on how that provider is bound.
    inject_filterService(instance, _filterServiceProvider.get());
    inject_faultRepository(instance, _faultRepositoryProvider.get());
  }

  /**
   * This is static so a caller can set the field directly without a provider, and it writes the
   * given value as is.
   */
  public static void inject_filterService(TilePinViewActivity instance,
      IFilterService _filterService) {
    instance._filterService = _filterService;
  }

  public static void inject_faultRepository(TilePinViewActivity instance,
      IFaultRepository _faultRepository) {
    instance._faultRepository = _faultRepository;
  }
}
