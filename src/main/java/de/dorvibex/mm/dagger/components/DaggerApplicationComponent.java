/*
 * Builds the application's Dagger object graph. A builder gathers three modules, and the component
 * it returns turns each module binding into a provider that hands out one shared repository or
 * service instance. Callers reach those objects in two ways: by asking the component directly
 * through accessors such as faultRepository(), or by passing an activity, fragment or other object
 * to an inject overload that sets its fields. All providers are created together in initialize,
 * but each underlying object is built only on its first get(). The context module must be supplied
 * before build(); the other two fall back to default instances.
 */
package de.dorvibex.mm.dagger.components;

import android.content.Context;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import de.dorvibex.mm.api.controllers.ApiFaultController;
import de.dorvibex.mm.dagger.modules.ContextModule;
import de.dorvibex.mm.dagger.modules.ContextModule_ContextFactory;
import de.dorvibex.mm.dagger.modules.RepositoryModule;
import de.dorvibex.mm.dagger.modules.RepositoryModule_AttachmentRepositoryFactory;
import de.dorvibex.mm.dagger.modules.RepositoryModule_CoordinatorRepositoryFactory;
import de.dorvibex.mm.dagger.modules.RepositoryModule_FaultRepositoryFactory;
import de.dorvibex.mm.dagger.modules.RepositoryModule_ModelRepositoryFactory;
import de.dorvibex.mm.dagger.modules.RepositoryModule_ProjectRepositoryFactory;
import de.dorvibex.mm.dagger.modules.RepositoryModule_SettingsRepositoryFactory;
import de.dorvibex.mm.dagger.modules.ServiceModule;
import de.dorvibex.mm.dagger.modules.ServiceModule_FaultSyncServiceFactory;
import de.dorvibex.mm.dagger.modules.ServiceModule_FaultUploadServiceFactory;
import de.dorvibex.mm.dagger.modules.ServiceModule_FilterServiceFactory;
import de.dorvibex.mm.dagger.modules.ServiceModule_StructureScanServiceFactory;
import de.dorvibex.mm.data.loaders.AttachmentListLoader;
import de.dorvibex.mm.data.loaders.AttachmentListLoader_MembersInjector;
import de.dorvibex.mm.pinview.tilepinlib.ui.activities.TilePinViewActivity;
import de.dorvibex.mm.pinview.tilepinlib.ui.activities.TilePinViewActivity_MembersInjector;
import de.dorvibex.mm.repositories.AttachmentRepository;
import de.dorvibex.mm.repositories.AttachmentRepository_MembersInjector;
import de.dorvibex.mm.repositories.FaultRepository;
import de.dorvibex.mm.repositories.FaultRepository_MembersInjector;
import de.dorvibex.mm.repositories.IAttachmentRepository;
import de.dorvibex.mm.repositories.ICoordinatorRepository;
import de.dorvibex.mm.repositories.IFaultRepository;
import de.dorvibex.mm.repositories.IProjectRepository;
import de.dorvibex.mm.repositories.ISettingsRepository;
import de.dorvibex.mm.repositories.IStructureRepository;
import de.dorvibex.mm.repositories.SettingsRepository;
import de.dorvibex.mm.services.DeleteService;
import de.dorvibex.mm.services.DeleteService_MembersInjector;
import de.dorvibex.mm.services.IFaultSyncService;
import de.dorvibex.mm.services.IFaultUploadService;
import de.dorvibex.mm.services.IFilterService;
import de.dorvibex.mm.services.IStructureScanService;
import de.dorvibex.mm.ui.AttachmentListFragment;
import de.dorvibex.mm.ui.AttachmentListFragment_MembersInjector;
import de.dorvibex.mm.ui.FaultEntryActivity;
import de.dorvibex.mm.ui.FaultEntryActivity_MembersInjector;
import de.dorvibex.mm.ui.FaultEntryFragment;
import de.dorvibex.mm.ui.FaultFilterActivity;
import de.dorvibex.mm.ui.FaultFilterActivity_MembersInjector;
import de.dorvibex.mm.ui.FaultListFragment;
import de.dorvibex.mm.ui.FaultListFragment_MembersInjector;
import de.dorvibex.mm.ui.FieldSettingsListActivity;
import de.dorvibex.mm.ui.FieldSettingsListActivity_MembersInjector;
import de.dorvibex.mm.ui.MainActivity;
import de.dorvibex.mm.ui.MainActivity_MembersInjector;
import de.dorvibex.mm.ui.PoolEditFragment;
import de.dorvibex.mm.ui.PoolEditFragment_MembersInjector;
import de.dorvibex.mm.ui.PoolListFragment;
import de.dorvibex.mm.ui.PoolListFragment_MembersInjector;
import de.dorvibex.mm.ui.ProjectListFragment;
import de.dorvibex.mm.ui.ProjectListFragment_MembersInjector;
import de.dorvibex.mm.ui.StructureListFragment;
import de.dorvibex.mm.ui.StructureListFragmentKt;
import de.dorvibex.mm.ui.StructureListFragment_MembersInjector;
import de.dorvibex.mm.ui.adapters.dialog.LocationDialogViewModel;
import de.dorvibex.mm.ui.adapters.dialog.LocationDialogViewModel_MembersInjector;
import de.dorvibex.mm.ui.controls.FilterControl;
import de.dorvibex.mm.ui.controls.FilterControl_MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({"unchecked", "rawtypes"})
public final class DaggerApplicationComponent {
  // No instances: all access goes through the static builder().
  private DaggerApplicationComponent() {
  }

  // Each call returns a fresh Builder, so components built from separate builders are independent
  // and each keeps its own set of cached instances.
  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    /**
     * Left null until set; build() substitutes a default ServiceModule when it is still null.
     */
    private ServiceModule serviceModule;

    private ContextModule contextModule;

    private RepositoryModule repositoryModule;

    private Builder() {
    }

    /**
     * Preconditions.checkNotNull throws NullPointerException on a null argument, so a null module
     * is rejected here rather than replaced by the default in build(). Calling a setter twice
     * keeps the last module.
     */
    public Builder serviceModule(ServiceModule serviceModule) {
      this.serviceModule = Preconditions.checkNotNull(serviceModule);
      return this;
    }

    /**
     * The only module build() insists on, since it has no default to fall back to.
     */
    public Builder contextModule(ContextModule contextModule) {
      this.contextModule = Preconditions.checkNotNull(contextModule);
      return this;
    }

    public Builder repositoryModule(RepositoryModule repositoryModule) {
      this.repositoryModule = Preconditions.checkNotNull(repositoryModule);
      return this;
    }

    /**
     * Resolves the three modules, then hands them to the component constructor, which wires every
     * provider at once. Example: builder().contextModule(m).build() ends with a new ServiceModule,
     * m, and a new RepositoryModule.
     */
    public ApplicationComponent build() {
      if (serviceModule == null) {
        this.serviceModule = new ServiceModule();
      }
      // checkBuilderRequirement throws IllegalStateException when contextModule was never set;
      // every repository factory and the fault upload service factory read the context provider it
      // feeds.
      Preconditions.checkBuilderRequirement(contextModule, ContextModule.class);
      if (repositoryModule == null) {
        this.repositoryModule = new RepositoryModule();
      }
      // ApplicationComponentImpl is private, so callers only ever see it through the
      // ApplicationComponent interface.
      return new ApplicationComponentImpl(serviceModule, contextModule, repositoryModule);
    }
  }

  // Holds one provider field per binding. Accessor methods and injectX helpers read the same
  // fields, so an object handed out by an accessor is the very one placed into injected fields.
  private static final class ApplicationComponentImpl implements ApplicationComponent {
    private final ApplicationComponentImpl applicationComponentImpl = this;

    /**
     * Not wrapped in DoubleCheck, so each get() goes straight to the context factory instead of
     * returning a cached value.
     */
    private Provider<Context> contextProvider;

    /**
     * Like the provider fields below, this one wraps its factory in DoubleCheck: the first get()
     * builds the repository under a lock, and every later get() returns that same object for the
     * life of this component.
     */
    private Provider<IFaultRepository> faultRepositoryProvider;

    private Provider<IFilterService> filterServiceProvider;

    private Provider<IFaultSyncService> faultSyncServiceProvider;

    private Provider<IFaultUploadService> faultUploadServiceProvider;

    private Provider<IStructureScanService> structureScanServiceProvider;

    private Provider<IProjectRepository> projectRepositoryProvider;

    private Provider<IAttachmentRepository> attachmentRepositoryProvider;

    private Provider<ISettingsRepository> settingsRepositoryProvider;

    /**
     * Named after the model factory it wraps, yet it supplies IStructureRepository and backs
     * structureRepository().
     */
    private Provider<IStructureRepository> modelRepositoryProvider;

    private Provider<ICoordinatorRepository> coordinatorRepositoryProvider;

    /**
     * All wiring finishes in initialize before the constructor returns, so every provider field is
     * non-null by the time build() hands the component out.
     */
    private ApplicationComponentImpl(ServiceModule serviceModuleParam,
        ContextModule contextModuleParam, RepositoryModule repositoryModuleParam) {
      initialize(serviceModuleParam, contextModuleParam, repositoryModuleParam);
    }

    /**
     * Only creates provider objects; no repository or service is constructed here, because the
     * DoubleCheck wrappers defer each factory call to the first get().
     */
    private void initialize(final ServiceModule serviceModuleParam,
        final ContextModule contextModuleParam, final RepositoryModule repositoryModuleParam) {
      this.contextProvider = ContextModule_ContextFactory.create(contextModuleParam);
      // Order matters only for providers that take others as inputs. Every repository factory here
      // and the fault upload service factory read contextProvider, so that line must stay before
      // them. The other service factories depend only on their module and could move freely.
      this.faultRepositoryProvider = DoubleCheck.provider(RepositoryModule_FaultRepositoryFactory.create(repositoryModuleParam, contextProvider));
      // Every injectX helper except the attachment-list fragment one reads this provider, so its
      // single IFilterService instance is shared by all activities, fragments, repositories and
      // controls that receive one.
      this.filterServiceProvider = DoubleCheck.provider(ServiceModule_FilterServiceFactory.create(serviceModuleParam));
      this.faultSyncServiceProvider = DoubleCheck.provider(ServiceModule_FaultSyncServiceFactory.create(serviceModuleParam));
      this.faultUploadServiceProvider = DoubleCheck.provider(ServiceModule_FaultUploadServiceFactory.create(serviceModuleParam, contextProvider));
      this.structureScanServiceProvider = DoubleCheck.provider(ServiceModule_StructureScanServiceFactory.create(serviceModuleParam));
      this.projectRepositoryProvider = DoubleCheck.provider(RepositoryModule_ProjectRepositoryFactory.create(repositoryModuleParam, contextProvider));
      this.attachmentRepositoryProvider = DoubleCheck.provider(RepositoryModule_AttachmentRepositoryFactory.create(repositoryModuleParam, contextProvider));
      this.settingsRepositoryProvider = DoubleCheck.provider(RepositoryModule_SettingsRepositoryFactory.create(repositoryModuleParam, contextProvider));
      this.modelRepositoryProvider = DoubleCheck.provider(RepositoryModule_ModelRepositoryFactory.create(repositoryModuleParam, contextProvider));
      this.coordinatorRepositoryProvider = DoubleCheck.provider(RepositoryModule_CoordinatorRepositoryFactory.create(repositoryModuleParam, contextProvider));
    }

    /**
     * Through DoubleCheck, repeated calls return one object: two calls to faultRepository() give
     * the same reference, and MainActivity and TilePinViewActivity later receive that same
     * instance as well.
     */
    @Override
    public IFaultRepository faultRepository() {
      return faultRepositoryProvider.get();
    }

    @Override
    public IFilterService filterService() {
      return filterServiceProvider.get();
    }

    @Override
    public IFaultSyncService faultSyncService() {
      return faultSyncServiceProvider.get();
    }

    @Override
    public IFaultUploadService faultUploadService() {
      return faultUploadServiceProvider.get();
    }

    @Override
    public IStructureScanService structureScanService() {
      return structureScanServiceProvider.get();
    }

    @Override
    public IProjectRepository projectRepository() {
      return projectRepositoryProvider.get();
    }

    /**
     * Java picks among these inject overloads by the argument's declared type at the call site;
     * each overload forwards to its own private helper.
     */
    @Override
    public void inject(MainActivity activity) {
      injectMainActivity(activity);
    }

    @Override
    public void inject(FaultFilterActivity activity) {
      injectFaultFilterActivity(activity);
    }

    @Override
    public void inject(FaultEntryActivity activity) {
      injectFaultEntryActivity(activity);
    }

    @Override
    public void inject(FieldSettingsListActivity activity) {
      injectFieldSettingsListActivity(activity);
    }

    @Override
    public void inject(TilePinViewActivity activity) {
      injectTilePinViewActivity(activity);
    }

    /**
     * Body is empty, so passing a FaultEntryFragment sets none of its fields.
     */
    @Override
    public void inject(FaultEntryFragment fragment) {
    }

    @Override
    public void inject(StructureListFragment fragment) {
      injectStructureListFragment(fragment);
    }

    /**
     * Body is empty; the injector for StructureListFragment above is not applied to this type.
     */
    @Override
    public void inject(StructureListFragmentKt fragment) {
    }

    @Override
    public void inject(FaultListFragment fragment) {
      injectFaultListFragment(fragment);
    }

    @Override
    public void inject(PoolListFragment fragment) {
      injectPoolListFragment(fragment);
    }

    @Override
    public void inject(ProjectListFragment fragment) {
      injectProjectListFragment(fragment);
    }

    @Override
    public void inject(PoolEditFragment fragment) {
      injectPoolEditFragment(fragment);
    }

    @Override
    public void inject(AttachmentListFragment fragment) {
      injectAttachmentListFragment(fragment);
    }

    @Override
    public void inject(DeleteService service) {
      injectDeleteService(service);
    }

    @Override
    public void inject(FaultRepository repository) {
      injectFaultRepository(repository);
    }

    /**
     * Body is empty, so a SettingsRepository passed here gets no fields set, unlike
     * FaultRepository and AttachmentRepository.
     */
    @Override
    public void inject(SettingsRepository repository) {
    }

    @Override
    public void inject(AttachmentRepository repository) {
      injectAttachmentRepository(repository);
    }

    @Override
    public void inject(FilterControl control) {
      injectFilterControl(control);
    }

    @Override
    public void inject(AttachmentListLoader loader) {
      injectAttachmentListLoader(loader);
    }

    /**
     * Body is empty, so the controller receives nothing from this component.
     */
    @Override
    public void inject(ApiFaultController controller) {
    }

    @Override
    public void inject(LocationDialogViewModel model) {
      injectLocationDialogViewModel(model);
    }

    @Override
    public ISettingsRepository settingsRepository() {
      return settingsRepositoryProvider.get();
    }

    /**
     * Reads modelRepositoryProvider, the field wired from the model repository factory in
     * initialize.
     */
    @Override
    public IStructureRepository structureRepository() {
      return modelRepositoryProvider.get();
    }

    @Override
    public ICoordinatorRepository coordinatorRepository() {
      return coordinatorRepositoryProvider.get();
    }

    /**
     * Sets three fields through the MainActivity members injector; they stay unset until the
     * caller runs inject. Example: if faultRepository() was called earlier, the second line passes
     * that already-built object rather than creating another.
     */
    private MainActivity injectMainActivity(MainActivity instance) {
      MainActivity_MembersInjector.inject_filterService(instance, filterServiceProvider.get());
      MainActivity_MembersInjector.inject_faultRepository(instance, faultRepositoryProvider.get());
      MainActivity_MembersInjector.injectFaultSyncService(instance, faultSyncServiceProvider.get());
      return instance;
    }

    private FaultFilterActivity injectFaultFilterActivity(FaultFilterActivity instance) {
      FaultFilterActivity_MembersInjector.inject_filterService(instance, filterServiceProvider.get());
      return instance;
    }

    private FaultEntryActivity injectFaultEntryActivity(FaultEntryActivity instance) {
      FaultEntryActivity_MembersInjector.inject_filterService(instance, filterServiceProvider.get());
      FaultEntryActivity_MembersInjector.injectAttachmentRepository(instance, attachmentRepositoryProvider.get());
      return instance;
    }

    private FieldSettingsListActivity injectFieldSettingsListActivity(
        FieldSettingsListActivity instance) {
      FieldSettingsListActivity_MembersInjector.inject_filterService(instance, filterServiceProvider.get());
      return instance;
    }

    /**
     * Receives the same filter service and fault repository instances as MainActivity, since both
     * read the same cached providers.
     */
    private TilePinViewActivity injectTilePinViewActivity(TilePinViewActivity instance) {
      TilePinViewActivity_MembersInjector.inject_filterService(instance, filterServiceProvider.get());
      TilePinViewActivity_MembersInjector.inject_faultRepository(instance, faultRepositoryProvider.get());
      return instance;
    }

    private StructureListFragment injectStructureListFragment(StructureListFragment instance) {
      StructureListFragment_MembersInjector.inject_filterService(instance, filterServiceProvider.get());
      return instance;
    }

    private FaultListFragment injectFaultListFragment(FaultListFragment instance) {
      FaultListFragment_MembersInjector.inject_filterService(instance, filterServiceProvider.get());
      FaultListFragment_MembersInjector.injectAttachmentRepository(instance, attachmentRepositoryProvider.get());
      return instance;
    }

    private PoolListFragment injectPoolListFragment(PoolListFragment instance) {
      PoolListFragment_MembersInjector.inject_filterService(instance, filterServiceProvider.get());
      return instance;
    }

    private ProjectListFragment injectProjectListFragment(ProjectListFragment instance) {
      ProjectListFragment_MembersInjector.inject_filterService(instance, filterServiceProvider.get());
      return instance;
    }

    private PoolEditFragment injectPoolEditFragment(PoolEditFragment instance) {
      PoolEditFragment_MembersInjector.inject_filterService(instance, filterServiceProvider.get());
      return instance;
    }

    /**
     * The only helper here that sets an attachment repository without also setting a filter
     * service.
     */
    private AttachmentListFragment injectAttachmentListFragment(AttachmentListFragment instance) {
      AttachmentListFragment_MembersInjector.injectAttachmentRepository(instance, attachmentRepositoryProvider.get());
      return instance;
    }

    private DeleteService injectDeleteService(DeleteService instance) {
      DeleteService_MembersInjector.inject_filterService(instance, filterServiceProvider.get());
      return instance;
    }

    /**
     * Works on whatever FaultRepository object the caller passes in; this method creates none and
     * only sets its filter service.
     */
    private FaultRepository injectFaultRepository(FaultRepository instance) {
      FaultRepository_MembersInjector.injectFilterService(instance, filterServiceProvider.get());
      return instance;
    }

    private AttachmentRepository injectAttachmentRepository(AttachmentRepository instance) {
      AttachmentRepository_MembersInjector.injectFilterService(instance, filterServiceProvider.get());
      return instance;
    }

    private FilterControl injectFilterControl(FilterControl instance) {
      FilterControl_MembersInjector.inject_filterService(instance, filterServiceProvider.get());
      return instance;
    }

    /**
     * Sets two fields, filter service then attachment repository. If neither has been requested
     * before, this call is what first builds both through their factories.
     */
    private AttachmentListLoader injectAttachmentListLoader(AttachmentListLoader instance) {
      AttachmentListLoader_MembersInjector.inject_filterService(instance, filterServiceProvider.get());
      AttachmentListLoader_MembersInjector.injectAttachmentRepository(instance, attachmentRepositoryProvider.get());
      return instance;
    }

    /**
     * Like every helper here, it returns the same instance it was given; the inject overload that
     * calls it ignores the return value.
     */
    private LocationDialogViewModel injectLocationDialogViewModel(
        LocationDialogViewModel instance) {
      LocationDialogViewModel_MembersInjector.inject_filterService(instance, filterServiceProvider.get());
      return instance;
    }
  }
}
