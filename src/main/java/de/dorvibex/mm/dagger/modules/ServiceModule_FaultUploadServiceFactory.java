package de.dorvibex.mm.dagger.modules;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import de.dorvibex.mm.services.IFaultUploadService;

import javax.inject.Provider;

/**
 * A Dagger factory for the fault upload service. get() pulls a Context from the injected provider
 * and passes it to the module's faultUploadService method. Preconditions then rejects a null
 * result with an exception. Nothing is cached here, so every get() asks both the provider and the
 * module again.
 */
public final class ServiceModule_FaultUploadServiceFactory implements Factory<IFaultUploadService> {
  private final ServiceModule module;

  private final Provider<Context> contextProvider;

  public ServiceModule_FaultUploadServiceFactory(ServiceModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public IFaultUploadService get() {
    // The Context is fetched from the provider on each call rather than once at construction.
    return faultUploadService(module, contextProvider.get());
  }

  public static ServiceModule_FaultUploadServiceFactory create(ServiceModule module,
      Provider<Context> contextProvider) {
    return new ServiceModule_FaultUploadServiceFactory(module, contextProvider);
  }

  public static IFaultUploadService faultUploadService(ServiceModule instance, Context context) {
    return Preconditions.checkNotNullFromProvides(instance.faultUploadService(context));
  }
}
