/*
 * Fills StructureListFragment's _filterService field from a Provider. injectMembers asks the
 * provider for an instance on each call and assigns it through the static inject_filterService,
 * which writes the public field directly. create and the constructor only store the provider.
 */
package de.dorvibex.mm.ui;

import dagger.MembersInjector;

import de.dorvibex.mm.services.IFilterService;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class StructureListFragment_MembersInjector implements MembersInjector<StructureListFragment> {
  private final Provider<IFilterService> _filterServiceProvider;

  public StructureListFragment_MembersInjector(Provider<IFilterService> _filterServiceProvider) {
    this._filterServiceProvider = _filterServiceProvider;
  }

  public static MembersInjector<StructureListFragment> create(
      Provider<IFilterService> _filterServiceProvider) {
    return new StructureListFragment_MembersInjector(_filterServiceProvider);
  }

  @Override
  public void injectMembers(StructureListFragment instance) {
    inject_filterService(instance, _filterServiceProvider.get());
  }

  public static void inject_filterService(StructureListFragment instance,
      IFilterService _filterService) {
    instance._filterService = _filterService;
  }
}
