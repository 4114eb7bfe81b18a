/*
 * Hands one shared FilterService to activities, fragments, a control, a loader, a view model and
 * DeleteService. The Builder picks the FilterServiceModule, or a default one if none is set.
 * initialize then wraps that module's factory in a DoubleCheck provider, and each inject overload
 * passes the target to its class's MembersInjector, which sets the filterService member. Because
 * the provider memoizes, every target injected through one component gets the same FilterService,
 * while a separately built component gets its own.
 */
package de.dorvibex.mm.services;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import de.dorvibex.mm.data.loaders.AttachmentListLoader;
import de.dorvibex.mm.data.loaders.AttachmentListLoader_MembersInjector;
import de.dorvibex.mm.ui.FaultEntryActivity;
import de.dorvibex.mm.ui.FaultEntryActivity_MembersInjector;
import de.dorvibex.mm.ui.FaultEntryFragment;
import de.dorvibex.mm.ui.FaultEntryFragment_MembersInjector;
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
import de.dorvibex.mm.ui.StructureListFragment_MembersInjector;
import de.dorvibex.mm.ui.adapters.dialog.LocationDialogViewModel;
import de.dorvibex.mm.ui.adapters.dialog.LocationDialogViewModel_MembersInjector;
import de.dorvibex.mm.ui.controls.FilterControl;
import de.dorvibex.mm.ui.controls.FilterControl_MembersInjector;

import javax.inject.Provider;

public final class DaggerServiceComponent implements ServiceComponent {
    /**
     * The first get creates the FilterService through the module, and every later get on this
     * component returns that same object. It is set once in initialize and never replaced.
     */
    private Provider<FilterService> filterServiceProvider;

    /**
     * Private, so components come only from Builder or create, and both guarantee a non-null
     * module before initialize runs.
     */
    private DaggerServiceComponent(Builder builder) {
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Shortcut for builder().build() with the default FilterServiceModule.
     */
    public static ServiceComponent create() {
        return new Builder().build();
    }

    private void initialize(final Builder builder) {

        // builder.filterServiceModule cannot be null here, because build fills in a default first.
        this.filterServiceProvider =
                DoubleCheck.provider(
                        FilterServiceModule_FilterServiceFactory.create(builder.filterServiceModule));
    }

    /**
     * Each of the fourteen public inject overloads forwards to a private helper for the same type,
     * and each helper sets only the filterService member.
     */
    @Override
    public void inject(MainActivity mainActivity) {
        injectMainActivity(mainActivity);
    }

    @Override
    public void inject(StructureListFragment structureListFragment) {
        injectStructureListFragment(structureListFragment);
    }

    @Override
    public void inject(PoolListFragment poolListFragment) {
        injectPoolListFragment(poolListFragment);
    }

    @Override
    public void inject(FilterControl filterControl) {
        injectFilterControl(filterControl);
    }

    @Override
    public void inject(FaultFilterActivity faultFilterActivity) {
        injectFaultFilterActivity(faultFilterActivity);
    }

    @Override
    public void inject(ProjectListFragment projectListFragment) {
        injectProjectListFragment(projectListFragment);
    }

    @Override
    public void inject(PoolEditFragment poolEditFragment) {
        injectPoolEditFragment(poolEditFragment);
    }

    @Override
    public void inject(FaultEntryActivity faultEntryActivity) {
        injectFaultEntryActivity(faultEntryActivity);
    }

    @Override
    public void inject(FaultEntryFragment faultEntryFragment) {
        injectFaultEntryFragment(faultEntryFragment);
    }

    @Override
    public void inject(FieldSettingsListActivity fieldSettingsListActivity) {
        injectFieldSettingsListActivity(fieldSettingsListActivity);
    }

    @Override
    public void inject(AttachmentListLoader attachmentListLoader) {
        injectAttachmentListLoader(attachmentListLoader);
    }

    @Override
    public void inject(LocationDialogViewModel locationDialogViewModel) {
        injectLocationDialogViewModel(locationDialogViewModel);
    }

    @Override
    public void inject(FaultListFragment faultListFragment) {
        injectFaultListFragment(faultListFragment);
    }

    @Override
    public void inject(DeleteService deleteService) {
        injectDeleteService(deleteService);
    }

    /**
     * Because the memoized provider is read on every call, injecting the same target twice assigns
     * the same FilterService both times.
     */
    private MainActivity injectMainActivity(MainActivity instance) {
        MainActivity_MembersInjector.inject_filterService(instance, filterServiceProvider.get());
        return instance;
    }

    private StructureListFragment injectStructureListFragment(StructureListFragment instance) {
        StructureListFragment_MembersInjector.inject_filterService(instance, filterServiceProvider.get());
        return instance;
    }

    private PoolListFragment injectPoolListFragment(PoolListFragment instance) {
        PoolListFragment_MembersInjector.inject_filterService(instance, filterServiceProvider.get());
        return instance;
    }

    private FilterControl injectFilterControl(FilterControl instance) {
        FilterControl_MembersInjector.inject_filterService(instance, filterServiceProvider.get());
        return instance;
    }

    private FaultFilterActivity injectFaultFilterActivity(FaultFilterActivity instance) {
        FaultFilterActivity_MembersInjector.inject_filterService(instance, filterServiceProvider.get());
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

    private FaultEntryActivity injectFaultEntryActivity(FaultEntryActivity instance) {
        FaultEntryActivity_MembersInjector.inject_filterService(instance, filterServiceProvider.get());
        return instance;
    }

    private FaultEntryFragment injectFaultEntryFragment(FaultEntryFragment instance) {
        FaultEntryFragment_MembersInjector.inject_filterService(instance, filterServiceProvider.get());
        return instance;
    }

    private FieldSettingsListActivity injectFieldSettingsListActivity(FieldSettingsListActivity instance) {
        FieldSettingsListActivity_MembersInjector.inject_filterService(instance, filterServiceProvider.get());
        return instance;
    }

    private AttachmentListLoader injectAttachmentListLoader(AttachmentListLoader instance) {
        AttachmentListLoader_MembersInjector.inject_filterService(instance, filterServiceProvider.get());
        return instance;
    }

    private LocationDialogViewModel injectLocationDialogViewModel(LocationDialogViewModel instance) {
        LocationDialogViewModel_MembersInjector.inject_filterService(instance, filterServiceProvider.get());
        return instance;
    }

    private FaultListFragment injectFaultListFragment(FaultListFragment instance) {
        FaultListFragment_MembersInjector.inject_filterService(instance, filterServiceProvider.get());
        return instance;
    }

    /**
     * DeleteService_MembersInjector is in this package, so it needs no import; it does the same
     * single assignment as the other helpers.
     */
    private DeleteService injectDeleteService(DeleteService instance) {
        DeleteService_MembersInjector.inject_filterService(instance, filterServiceProvider.get());
        return instance;
    }

    /**
     * Collects the optional module. build can be called more than once, and each call makes a new
     * component with its own DoubleCheck and therefore its own FilterService.
     */
    public static final class Builder {
        private FilterServiceModule filterServiceModule;

        private Builder() {}

        /**
         * A missing module is replaced by a default instance and stored back, so later builds from
         * this Builder reuse that module object.
         */
        public ServiceComponent build() {
            if (filterServiceModule == null) {
                this.filterServiceModule = new FilterServiceModule();
            }
            return new DaggerServiceComponent(this);
        }


        /**
         * A null argument fails at once with NullPointerException from Preconditions.checkNotNull
         * instead of falling back to the default; call this before build for it to take effect.
         */
        public Builder filterServiceModule(FilterServiceModule filterServiceModule) {
            this.filterServiceModule = Preconditions.checkNotNull(filterServiceModule);
            return this;
        }
    }
}
