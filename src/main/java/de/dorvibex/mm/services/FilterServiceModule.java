/*
 * Dagger module supplying a new FilterService; the scope makes each component reuse one instance.
 */
package de.dorvibex.mm.services;

import dagger.Provides;

@dagger.Module
public class FilterServiceModule {
    @Provides
    @FilterServiceApplicationScope
    public FilterService filterService() {
        return new FilterService();
    }
}
