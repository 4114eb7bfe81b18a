/*
 * Wraps RepositoryModule.settingsRepository so the graph can produce ISettingsRepository objects.
 * get() draws a Context from the provider and routes it through the static helper, which invokes
 * the module and throws on a null result. No caching takes place in this class.
 */
package de.dorvibex.mm.dagger.modules;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import de.dorvibex.mm.repositories.ISettingsRepository;

import javax.inject.Provider;

public final class RepositoryModule_SettingsRepositoryFactory implements Factory<ISettingsRepository> {
  private final RepositoryModule module;

  private final Provider<Context> contextProvider;

  public RepositoryModule_SettingsRepositoryFactory(RepositoryModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public ISettingsRepository get() {
    return settingsRepository(module, contextProvider.get());
  }

  public static RepositoryModule_SettingsRepositoryFactory create(RepositoryModule module,
      Provider<Context> contextProvider) {
    return new RepositoryModule_SettingsRepositoryFactory(module, contextProvider);
  }

  /**
   * The same code path serves both get() and direct static callers, so the null check applies to
   * each.
   */
  public static ISettingsRepository settingsRepository(RepositoryModule instance, Context context) {
    return Preconditions.checkNotNullFromProvides(instance.settingsRepository(context));
  }
}
