/*
 * Assigns the filter service to a ProjectListFragment, taking a value from the provider each time
 * injectMembers runs.
 */
package de.dorvibex.mm.ui;

import dagger.MembersInjector;

import de.dorvibex.mm.services.IFilterService;

import javax.inject.Provider;

/**
 * Sets the injected _filterService field of ProjectListFragment from its provider.
 */
public final class ProjectListFragment_MembersInjector implements MembersInjector<ProjectListFragment> {
  private final Provider<IFilterService> _filterServiceProvider;

  public ProjectListFragment_MembersInjector(Provider<IFilterService> _filterServiceProvider) {
    this._filterServiceProvider = _filterServiceProvider;
  }

  public static MembersInjector<ProjectListFragment> create(
      Provider<IFilterService> _filterServiceProvider) {
    return new ProjectListFragment_MembersInjector(_filterServiceProvider);
  }

  @Override
  public void injectMembers(ProjectListFragment instance) {
    // A fresh get() happens on every injection, so the scope of the provider decides whether
    // instances are shared.
    inject_filterService(instance, _filterServiceProvider.get());
  }

  /**
   * Writes the field directly, which works only because the field is not private and this class is
   * in the fragment's package.
   */
  public static void inject_filterService(ProjectListFragment instance,
      IFilterService _filterService) {
    instance._filterService = _filterService;
  }
}
