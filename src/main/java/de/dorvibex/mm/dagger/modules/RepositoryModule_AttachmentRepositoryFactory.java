/*
 * Wraps RepositoryModule.attachmentRepository as a Factory so the component can build an
 * IAttachmentRepository on demand. get() reads a Context from the held provider and passes both to
 * the static helper, which calls the module. Nothing is cached here.
 */
package de.dorvibex.mm.dagger.modules;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import de.dorvibex.mm.repositories.IAttachmentRepository;

import javax.inject.Provider;

public final class RepositoryModule_AttachmentRepositoryFactory implements Factory<IAttachmentRepository> {
  private final RepositoryModule module;

  private final Provider<Context> contextProvider;

  public RepositoryModule_AttachmentRepositoryFactory(RepositoryModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public IAttachmentRepository get() {
    // The Context is fetched anew on every get(), so each call yields a fresh repository.
    return attachmentRepository(module, contextProvider.get());
  }

  public static RepositoryModule_AttachmentRepositoryFactory create(RepositoryModule module,
      Provider<Context> contextProvider) {
    return new RepositoryModule_AttachmentRepositoryFactory(module, contextProvider);
  }

  public static IAttachmentRepository attachmentRepository(RepositoryModule instance,
      Context context) {
    // checkNotNullFromProvides throws a NullPointerException if the module returns null, because
    // the binding is not declared nullable.
    return Preconditions.checkNotNullFromProvides(instance.attachmentRepository(context));
  }
}
