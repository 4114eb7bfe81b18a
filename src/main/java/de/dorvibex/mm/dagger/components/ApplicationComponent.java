/*
 * Dagger component that builds the object graph from ServiceModule and RepositoryModule. Its
 * provision methods hand out service and repository interfaces directly. Its inject methods fill
 * the @Inject members of activities, fragments, a loader, a service, repositories, a controller, a
 * view model and a control. Bindings marked @ApplicationScope are created once per component
 * instance and shared by every caller.
 */
package de.dorvibex.mm.dagger.components;

import dagger.Component;

import de.dorvibex.mm.api.controllers.ApiFaultController;
import de.dorvibex.mm.dagger.ApplicationScope;
import de.dorvibex.mm.dagger.modules.RepositoryModule;
import de.dorvibex.mm.dagger.modules.ServiceModule;
import de.dorvibex.mm.data.loaders.AttachmentListLoader;
import de.dorvibex.mm.pinview.tilepinlib.ui.activities.TilePinViewActivity;
import de.dorvibex.mm.repositories.AttachmentRepository;
import de.dorvibex.mm.repositories.FaultRepository;
import de.dorvibex.mm.repositories.ICoordinatorRepository;
import de.dorvibex.mm.repositories.IFaultRepository;
import de.dorvibex.mm.repositories.IProjectRepository;
import de.dorvibex.mm.repositories.ISettingsRepository;
import de.dorvibex.mm.repositories.IStructureRepository;
import de.dorvibex.mm.repositories.SettingsRepository;
import de.dorvibex.mm.services.DeleteService;
import de.dorvibex.mm.services.IFaultSyncService;
import de.dorvibex.mm.services.IFaultUploadService;
import de.dorvibex.mm.services.IFilterService;
import de.dorvibex.mm.services.IStructureScanService;
import de.dorvibex.mm.ui.AttachmentListFragment;
import de.dorvibex.mm.ui.FaultEntryActivity;
import de.dorvibex.mm.ui.FaultEntryFragment;
import de.dorvibex.mm.ui.FaultFilterActivity;
import de.dorvibex.mm.ui.FaultListFragment;
import de.dorvibex.mm.ui.FieldSettingsListActivity;
import de.dorvibex.mm.ui.MainActivity;
import de.dorvibex.mm.ui.PoolEditFragment;
import de.dorvibex.mm.ui.PoolListFragment;
import de.dorvibex.mm.ui.ProjectListFragment;
import de.dorvibex.mm.ui.StructureListFragment;
import de.dorvibex.mm.ui.StructureListFragmentKt;
import de.dorvibex.mm.ui.adapters.dialog.LocationDialogViewModel;
import de.dorvibex.mm.ui.controls.FilterControl;

@ApplicationScope
@Component(modules = { ServiceModule.class, RepositoryModule.class })
public interface ApplicationComponent {

    // Services
    IStructureScanService structureScanService();
    // Each provision method returns the binding for its interface type, so the modules must bind
    // every one of these interfaces.
    IFaultSyncService faultSyncService();
    IFaultUploadService faultUploadService();
    IFilterService filterService();

    // Repositories
    ICoordinatorRepository coordinatorRepository();
    IFaultRepository faultRepository();
    IProjectRepository projectRepository();
    IStructureRepository structureRepository();
    ISettingsRepository settingsRepository();

    // Injected Classes
    void inject(MainActivity target);

    // Dagger matches inject methods by the static parameter type; passing a subclass injects only
    // the members declared up to that type, not those added in the subclass.
    void inject(AttachmentListFragment target);
    void inject(FaultEntryActivity target);
    void inject(FaultEntryFragment target);
    void inject(FaultFilterActivity target);
    void inject(FaultListFragment target);
    void inject(FieldSettingsListActivity target);
    void inject(PoolEditFragment target);
    void inject(PoolListFragment target);
    void inject(ProjectListFragment target);
    void inject(StructureListFragment target);
    void inject(StructureListFragmentKt target);
    void inject(TilePinViewActivity target);
    void inject(AttachmentListLoader target);

    // A new class with @Inject members needs its own inject method here before callers can inject
    // it through this component.
    void inject(DeleteService target);
    void inject(AttachmentRepository target);
    void inject(FaultRepository target);
    void inject(SettingsRepository target);

    void inject(ApiFaultController target);

    void inject(LocationDialogViewModel target);

    void inject(FilterControl target);


}
