/*
 * Sets a FaultListFragment's filter service and attachment repository fields from two providers.
 * The constructor and create only store the providers, and injectMembers asks each provider for a
 * value at the time of the call. The static helpers do the field assignment, so they can also be
 * called directly with a value already in hand.
 */
package de.dorvibex.mm.ui;

import dagger.MembersInjector;

import de.dorvibex.mm.repositories.IAttachmentRepository;
import de.dorvibex.mm.services.IFilterService;

import javax.inject.Provider;

public final class FaultListFragment_MembersInjector implements MembersInjector<FaultListFragment> {
  private final Provider<IFilterService> _filterServiceProvider;

  private final Provider<IAttachmentRepository> attachmentRepositoryProvider;

  public FaultListFragment_MembersInjector(Provider<IFilterService> _filterServiceProvider,
      Provider<IAttachmentRepository> attachmentRepositoryProvider) {
    this._filterServiceProvider = _filterServiceProvider;
    this.attachmentRepositoryProvider = attachmentRepositoryProvider;
  }

  public static MembersInjector<FaultListFragment> create(
      Provider<IFilterService> _filterServiceProvider,
      Provider<IAttachmentRepository> attachmentRepositoryProvider) {
    return new FaultListFragment_MembersInjector(_filterServiceProvider, attachmentRepositoryProvider);
  }

  @Override
  public void injectMembers(FaultListFragment instance) {
    // Both providers must be able to deliver a value when injection runs, because nothing here
    // defers or caches the lookup.
    inject_filterService(instance, _filterServiceProvider.get());
    injectAttachmentRepository(instance, attachmentRepositoryProvider.get());
  }

  public static void inject_filterService(FaultListFragment instance,
      IFilterService _filterService) {
    instance._filterService = _filterService;
  }

  public static void injectAttachmentRepository(FaultListFragment instance,
      IAttachmentRepository attachmentRepository) {
    instance.attachmentRepository = attachmentRepository;
  }
}
