/*
 * Supplies IStructureRepository through RepositoryModule.modelRepository, keeping the method name
 * as the module declares it. get() resolves a Context from the provider and calls the static
 * helper, which calls the module and throws if it returns null. Each call builds a new object.
 */
package de.dorvibex.mm.dagger.modules;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import de.dorvibex.mm.repositories.IStructureRepository;

import javax.inject.Provider;

public final class RepositoryModule_ModelRepositoryFactory implements Factory<IStructureRepository> {
  private final RepositoryModule module;

  private final Provider<Context> contextProvider;

  public RepositoryModule_ModelRepositoryFactory(RepositoryModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public IStructureRepository get() {
    return modelRepository(module, contextProvider.get());
  }

  public static RepositoryModule_ModelRepositoryFactory create(RepositoryModule module,
      Provider<Context> contextProvider) {
    return new RepositoryModule_ModelRepositoryFactory(module, contextProvider);
  }

  /**
   * The helper is static so a component can call it with a module and a Context it already holds,
   * skipping this wrapper.
   */
  public static IStructureRepository modelRepository(RepositoryModule instance, Context context) {
    return Preconditions.checkNotNullFromProvides(instance.modelRepository(context));
  }
}
