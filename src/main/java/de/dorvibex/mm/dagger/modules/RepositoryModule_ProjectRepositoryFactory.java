/*
 * Turns RepositoryModule.projectRepository into a Factory for IProjectRepository. It keeps the
 * module and a Context provider. get() resolves the Context on each call and passes it to the
 * static helper, whose null check turns a null return into an immediate exception.
 */
package de.dorvibex.mm.dagger.modules;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import de.dorvibex.mm.repositories.IProjectRepository;

import javax.inject.Provider;

public final class RepositoryModule_ProjectRepositoryFactory implements Factory<IProjectRepository> {
  private final RepositoryModule module;

  private final Provider<Context> contextProvider;

  public RepositoryModule_ProjectRepositoryFactory(RepositoryModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public IProjectRepository get() {
    return projectRepository(module, contextProvider.get());
  }

  public static RepositoryModule_ProjectRepositoryFactory create(RepositoryModule module,
      Provider<Context> contextProvider) {
    // Does not touch the provider; the Context is resolved only when get() runs.
    return new RepositoryModule_ProjectRepositoryFactory(module, contextProvider);
  }

  public static IProjectRepository projectRepository(RepositoryModule instance, Context context) {
    return Preconditions.checkNotNullFromProvides(instance.projectRepository(context));
  }
}
