/*
 * Adapts RepositoryModule.coordinatorRepository to the Factory interface for
 * ICoordinatorRepository. It holds the module and a Context provider. On get() it resolves the
 * Context and calls the static helper, which delegates to the module and rejects a null result.
 */
package de.dorvibex.mm.dagger.modules;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import de.dorvibex.mm.repositories.ICoordinatorRepository;

import javax.inject.Provider;

public final class RepositoryModule_CoordinatorRepositoryFactory implements Factory<ICoordinatorRepository> {
  private final RepositoryModule module;

  private final Provider<Context> contextProvider;

  public RepositoryModule_CoordinatorRepositoryFactory(RepositoryModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public ICoordinatorRepository get() {
    return coordinatorRepository(module, contextProvider.get());
  }

  /**
   * Static entry point, so callers need not use the constructor directly. It only stores the two
   * references and calls nothing.
   */
  public static RepositoryModule_CoordinatorRepositoryFactory create(RepositoryModule module,
      Provider<Context> contextProvider) {
    return new RepositoryModule_CoordinatorRepositoryFactory(module, contextProvider);
  }

  /**
   * Usable without a Factory instance when a Context is already at hand; this is the same path
   * get() takes.
   */
  public static ICoordinatorRepository coordinatorRepository(RepositoryModule instance,
      Context context) {
    return Preconditions.checkNotNullFromProvides(instance.coordinatorRepository(context));
  }
}
