/*
 * Fills the attachmentRepository field of an AttachmentListFragment. The instance form draws a
 * repository from the provider on each injectMembers call. The static injectAttachmentRepository
 * writes a given repository straight into the field and needs no injector instance.
 */
package de.dorvibex.mm.ui;

import dagger.MembersInjector;

import de.dorvibex.mm.repositories.IAttachmentRepository;

import javax.inject.Provider;

/**
 * Sets the injected attachmentRepository field of AttachmentListFragment from its provider.
 */
public final class AttachmentListFragment_MembersInjector implements MembersInjector<AttachmentListFragment> {
  private final Provider<IAttachmentRepository> attachmentRepositoryProvider;

  public AttachmentListFragment_MembersInjector(
      Provider<IAttachmentRepository> attachmentRepositoryProvider) {
    this.attachmentRepositoryProvider = attachmentRepositoryProvider;
  }

  public static MembersInjector<AttachmentListFragment> create(
      Provider<IAttachmentRepository> attachmentRepositoryProvider) {
    return new AttachmentListFragment_MembersInjector(attachmentRepositoryProvider);
  }

  @Override
  public void injectMembers(AttachmentListFragment instance) {
    // A new get() runs on every call, so each injected fragment receives whatever the provider
    // hands out at that moment.
    injectAttachmentRepository(instance, attachmentRepositoryProvider.get());
  }

  public static void injectAttachmentRepository(AttachmentListFragment instance,
      IAttachmentRepository attachmentRepository) {
    instance.attachmentRepository = attachmentRepository;
  }
}
