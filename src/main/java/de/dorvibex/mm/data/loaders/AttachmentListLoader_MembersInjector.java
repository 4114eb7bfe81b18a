/*
 * Fills the two injectable fields of an AttachmentListLoader from providers. injectMembers asks
 * each provider for an instance and assigns it straight to the public field, filter service first,
 * then the repository. The static methods set one field at a time, and create is a factory equal
 * to the constructor.
 */
package de.dorvibex.mm.data.loaders;

import dagger.MembersInjector;

import de.dorvibex.mm.repositories.IAttachmentRepository;
import de.dorvibex.mm.services.IFilterService;

import javax.inject.Provider;

public final class AttachmentListLoader_MembersInjector
    implements MembersInjector<AttachmentListLoader> {
  private final Provider<IFilterService> _filterServiceProvider;

  private final Provider<IAttachmentRepository> attachmentRepositoryProvider;

  public AttachmentListLoader_MembersInjector(
      Provider<IFilterService> _filterServiceProvider,
      Provider<IAttachmentRepository> attachmentRepositoryProvider) {
    this._filterServiceProvider = _filterServiceProvider;
    this.attachmentRepositoryProvider = attachmentRepositoryProvider;
  }

  public static MembersInjector<AttachmentListLoader> create(
      Provider<IFilterService> _filterServiceProvider,
      Provider<IAttachmentRepository> attachmentRepositoryProvider) {
    return new AttachmentListLoader_MembersInjector(
        _filterServiceProvider, attachmentRepositoryProvider);
  }

  @Override
  public void injectMembers(AttachmentListLoader instance) {
    // get is called on every injection, so whether loaders share one instance depends on how each
    // provider is scoped.
    inject_filterService(instance, _filterServiceProvider.get());
    injectAttachmentRepository(instance, attachmentRepositoryProvider.get());
  }

  public static void inject_filterService(
      AttachmentListLoader instance, IFilterService _filterService) {
    instance._filterService = _filterService;
  }

  public static void injectAttachmentRepository(
      AttachmentListLoader instance, IAttachmentRepository attachmentRepository) {
    instance.attachmentRepository = attachmentRepository;
  }
}
