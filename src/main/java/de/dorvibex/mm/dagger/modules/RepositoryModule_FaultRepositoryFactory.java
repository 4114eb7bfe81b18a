/*
 * Builds IFaultRepository instances for the graph by pairing RepositoryModule with a Context
 * provider. Each get() pulls a Context and calls faultRepository through the static helper, which
 * guards against null. This class keeps no instance between calls, so any sharing happens outside
 * it.
 */
package de.dorvibex.mm.dagger.modules;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import de.dorvibex.mm.repositories.IFaultRepository;

import javax.inject.Provider;

public final class RepositoryModule_FaultRepositoryFactory implements Factory<IFaultRepository> {
  private final RepositoryModule module;

  private final Provider<Context> contextProvider;

  public RepositoryModule_FaultRepositoryFactory(RepositoryModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public IFaultRepository get() {
    // Calling the provider here, not in the constructor, defers resolving the Context until a
    // repository is actually requested.
    return faultRepository(module, contextProvider.get());
  }

  public static RepositoryModule_FaultRepositoryFactory create(RepositoryModule module,
      Provider<Context> contextProvider) {
    return new RepositoryModule_FaultRepositoryFactory(module, contextProvider);
  }

  public static IFaultRepository faultRepository(RepositoryModule instance, Context context) {
    return Preconditions.checkNotNullFromProvides(instance.faultRepository(context));
  }
}
