package de.dorvibex.mm.dagger.modules;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * A Dagger factory that supplies the module's Context. get() delegates to the static context(),
 * which calls the module's provider method. Preconditions throws an exception if that method
 * returns null.
 */
public final class ContextModule_ContextFactory implements Factory<Context> {
  private final ContextModule module;

  public ContextModule_ContextFactory(ContextModule module) {
    this.module = module;
  }

  @Override
  public Context get() {
    return context(module);
  }

  public static ContextModule_ContextFactory create(ContextModule module) {
    return new ContextModule_ContextFactory(module);
  }

  public static Context context(ContextModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.context());
  }
}
