/*
 * Fills three fields of MainActivity from providers: the filter service, the fault repository and
 * the fault sync service. injectMembers calls get() on each provider once per call, in the order
 * filter, repository, sync, and assigns the result with the matching static method. These static
 * methods let a caller set a single field without the rest. The fields are written directly, so
 * they must be visible from this package.
 */
package de.dorvibex.mm.ui;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import de.dorvibex.mm.repositories.IFaultRepository;
import de.dorvibex.mm.services.IFaultSyncService;
import de.dorvibex.mm.services.IFilterService;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  private final Provider<IFilterService> _filterServiceProvider;

  private final Provider<IFaultRepository> _faultRepositoryProvider;

  private final Provider<IFaultSyncService> faultSyncServiceProvider;

  public MainActivity_MembersInjector(
      Provider<IFilterService> _filterServiceProvider,
      Provider<IFaultRepository> _faultRepositoryProvider,
      Provider<IFaultSyncService> faultSyncServiceProvider) {
    this._filterServiceProvider = _filterServiceProvider;
    this._faultRepositoryProvider = _faultRepositoryProvider;
    this.faultSyncServiceProvider = faultSyncServiceProvider;
  }

  public static MembersInjector<MainActivity> create(
      Provider<IFilterService> _filterServiceProvider,
      Provider<IFaultRepository> _faultRepositoryProvider,
      Provider<IFaultSyncService> faultSyncServiceProvider) {
    return new MainActivity_MembersInjector(_filterServiceProvider, _faultRepositoryProvider, faultSyncServiceProvider);
  }

  @Override
  public void injectMembers(MainActivity instance) {
    // Whether each get() returns a new or a shared instance depends on how that Provider is bound.
    inject_filterService(instance, _filterServiceProvider.get());
    inject_faultRepository(instance, _faultRepositoryProvider.get());
    injectFaultSyncService(instance, faultSyncServiceProvider.get());
  }

  // Records the fully qualified name of the field that this method writes.
  @InjectedFieldSignature("de.dorvibex.mm.ui.MainActivity._filterService")
  public static void inject_filterService(MainActivity instance, IFilterService _filterService) {
    instance._filterService = _filterService;
  }

  @InjectedFieldSignature("de.dorvibex.mm.ui.MainActivity._faultRepository")
  public static void inject_faultRepository(MainActivity instance, IFaultRepository _faultRepository) {
    instance._faultRepository = _faultRepository;
  }

  @InjectedFieldSignature("de.dorvibex.mm.ui.MainActivity.faultSyncService")
  public static void injectFaultSyncService(MainActivity instance, IFaultSyncService faultSyncService) {
    instance.faultSyncService = faultSyncService;
  }
}
