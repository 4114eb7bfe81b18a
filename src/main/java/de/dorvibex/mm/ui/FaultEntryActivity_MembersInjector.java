/*
 * Supplies FaultEntryActivity with its filter service and attachment repository by writing them
 * into its fields. The providers are kept from construction, and each injectMembers call asks both
 * for a value, so the providers' own scoping decides whether activities share an instance. The
 * static inject methods each do a single write and can be called on their own.
 */
package de.dorvibex.mm.ui;

import dagger.MembersInjector;

import de.dorvibex.mm.repositories.IAttachmentRepository;
import de.dorvibex.mm.services.IFilterService;

import javax.inject.Provider;

public final class FaultEntryActivity_MembersInjector implements MembersInjector<FaultEntryActivity> {

  private final Provider<IFilterService> _filterServiceProvider;

  private final Provider<IAttachmentRepository> attachmentRepositoryProvider;

  public FaultEntryActivity_MembersInjector(Provider<IFilterService> _filterServiceProvider,
      Provider<IAttachmentRepository> attachmentRepositoryProvider) {
    this._filterServiceProvider = _filterServiceProvider;
    this.attachmentRepositoryProvider = attachmentRepositoryProvider;
  }

  public static MembersInjector<FaultEntryActivity> create(
      Provider<IFilterService> _filterServiceProvider,
      Provider<IAttachmentRepository> attachmentRepositoryProvider) {
    return new FaultEntryActivity_MembersInjector(_filterServiceProvider, attachmentRepositoryProvider);
  }

  @Override
  public void injectMembers(FaultEntryActivity instance) {
    // The filter service is set before the repository; a null instance makes the first write throw
    // a NullPointerException.
    inject_filterService(instance, _filterServiceProvider.get());
    injectAttachmentRepository(instance, attachmentRepositoryProvider.get());
  }

  /**
   * Writes the field directly, so _filterService must stay non-private and in this package.
   */
  public static void inject_filterService(FaultEntryActivity instance, IFilterService _filterService) {
    instance._filterService = _filterService;
  }

  public static void injectAttachmentRepository(FaultEntryActivity instance,
      IAttachmentRepository attachmentRepository) {
    instance.attachmentRepository = attachmentRepository;
  }
}
