/*
 * Sets the filter service on an existing AttachmentRepository. The stored provider is asked for
 * one instance per injectMembers call, which hands it to the static setter.
 */
package de.dorvibex.mm.repositories;

import dagger.MembersInjector;

import de.dorvibex.mm.services.IFilterService;

import javax.inject.Provider;

public final class AttachmentRepository_MembersInjector implements MembersInjector<AttachmentRepository> {
  private final Provider<IFilterService> filterServiceProvider;

  public AttachmentRepository_MembersInjector(Provider<IFilterService> filterServiceProvider) {

    this.filterServiceProvider = filterServiceProvider;
  }

  public static MembersInjector<AttachmentRepository> create(Provider<IFilterService> filterServiceProvider) {

    return new AttachmentRepository_MembersInjector(filterServiceProvider);
  }

  @Override
  public void injectMembers(AttachmentRepository instance) {

    injectFilterService(instance, filterServiceProvider.get());
  }

  /**
   * This assigns the field directly, so a repository can get a filter service without a provider.
   */
  public static void injectFilterService(AttachmentRepository instance, IFilterService filterService) {
    instance.filterService = filterService;
  }
}
