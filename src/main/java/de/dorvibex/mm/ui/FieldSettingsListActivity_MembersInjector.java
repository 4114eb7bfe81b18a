/*
 * Dagger members injector for FieldSettingsListActivity. The stored provider is queried each time
 * injectMembers runs, and the result is assigned to the public _filterService field through the
 * static inject_filterService, which can also be used directly.
 */
package de.dorvibex.mm.ui;

import dagger.MembersInjector;

import de.dorvibex.mm.services.IFilterService;

import javax.inject.Provider;

public final class FieldSettingsListActivity_MembersInjector implements MembersInjector<FieldSettingsListActivity> {

  private final Provider<IFilterService> _filterServiceProvider;

  public FieldSettingsListActivity_MembersInjector(Provider<IFilterService> _filterServiceProvider) {
    this._filterServiceProvider = _filterServiceProvider;
  }

  public static MembersInjector<FieldSettingsListActivity> create(Provider<IFilterService> _filterServiceProvider) {
    return new FieldSettingsListActivity_MembersInjector(_filterServiceProvider);
  }

  @Override
  public void injectMembers(FieldSettingsListActivity instance) {
    inject_filterService(instance, _filterServiceProvider.get());
  }

  public static void inject_filterService(FieldSettingsListActivity instance,
      IFilterService _filterService) {
    instance._filterService = _filterService;
  }
}
