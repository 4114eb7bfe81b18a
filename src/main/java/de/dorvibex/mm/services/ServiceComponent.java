/*
 * A Dagger component built from FilterServiceModule. Each inject overload fills the injected
 * members of one kind of object (a loader, a view model, a control, activities, fragments and
 * DeleteService) from that module's bindings. Dagger matches these methods by their declared
 * parameter type, so callers must pass the exact type listed.
 */
package de.dorvibex.mm.services;

import dagger.Component;

import de.dorvibex.mm.data.loaders.AttachmentListLoader;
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
import de.dorvibex.mm.ui.adapters.dialog.LocationDialogViewModel;
import de.dorvibex.mm.ui.controls.FilterControl;

/**
 * Bindings marked with this scope are created once for each instance of this component.
 */
@FilterServiceApplicationScope()
@Component(modules = FilterServiceModule.class)
public interface ServiceComponent {

    void inject(AttachmentListLoader attachmentListLoader);

    void inject(LocationDialogViewModel locationDialogViewModel);

    void inject(FilterControl filterControl);

    void inject(FaultListFragment faultListFragment);

    void inject(FaultEntryActivity faultEntryActivity);

    void inject(FaultFilterActivity faultFilterActivity);

    void inject(FieldSettingsListActivity fieldSettingsListActivity);

    void inject(MainActivity mainActivity);

    void inject(ProjectListFragment projectListFragment);

    void inject(StructureListFragment structureListFragment);

    void inject(PoolEditFragment poolEditFragment);

    void inject(FaultEntryFragment faultEntryFragment);

    void inject(DeleteService deleteService);

    void inject(PoolListFragment poolListFragment);

}
