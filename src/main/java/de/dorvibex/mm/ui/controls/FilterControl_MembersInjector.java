/*
 * Dagger MembersInjector for FilterControl: it holds a provider of IFilterService and, on
 * injectMembers, writes the provider's value into the control's public _filterService field.
 */
package de.dorvibex.mm.ui.controls;

import dagger.MembersInjector;

import de.dorvibex.mm.services.IFilterService;

import javax.inject.Provider;

public final class FilterControl_MembersInjector implements MembersInjector<FilterControl> {
    private final Provider<IFilterService> _filterServiceProvider;

    public FilterControl_MembersInjector(Provider<IFilterService> _filterServiceProvider) {
        this._filterServiceProvider = _filterServiceProvider;
    }

    public static MembersInjector<FilterControl> create(Provider<IFilterService> _filterServiceProvider) {
        return new FilterControl_MembersInjector(_filterServiceProvider);
    }

    @Override
    public void injectMembers(FilterControl instance) {
        // Calls get on the provider for each injection, so each control receives whatever the
        // provider returns at that moment.
        inject_filterService(instance, _filterServiceProvider.get());
    }

    public static void inject_filterService(FilterControl instance, IFilterService _filterService) {
        instance._filterService = _filterService;
    }
}
