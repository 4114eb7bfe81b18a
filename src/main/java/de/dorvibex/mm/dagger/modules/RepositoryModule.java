/*
 * Tells the dependency graph how to build six repository interfaces, each backed by a concrete
 * class whose constructor takes an Android Context. The Context comes from the included
 * ContextModule, and each method only passes it into a constructor. The @ApplicationScope mark
 * lets a component bound to that scope keep the first instance it builds rather than make a new
 * one for each injection.
 */
package de.dorvibex.mm.dagger.modules;

import android.content.Context;

import dagger.Module;
import dagger.Provides;

import de.dorvibex.mm.dagger.ApplicationScope;
import de.dorvibex.mm.repositories.AttachmentRepository;
import de.dorvibex.mm.repositories.CoordinatorRepository;
import de.dorvibex.mm.repositories.FaultRepository;
import de.dorvibex.mm.repositories.IAttachmentRepository;
import de.dorvibex.mm.repositories.ICoordinatorRepository;
import de.dorvibex.mm.repositories.IFaultRepository;
import de.dorvibex.mm.repositories.IProjectRepository;
import de.dorvibex.mm.repositories.ISettingsRepository;
import de.dorvibex.mm.repositories.IStructureRepository;
import de.dorvibex.mm.repositories.ProjectRepository;
import de.dorvibex.mm.repositories.SettingsRepository;
import de.dorvibex.mm.repositories.StructureRepository;

@Module(includes = ContextModule.class)
public class RepositoryModule {

    @Provides @ApplicationScope
    public IFaultRepository faultRepository(Context context) {
        return new FaultRepository(context);
    }

    @Provides @ApplicationScope
    public IAttachmentRepository attachmentRepository(Context context) {
        return new AttachmentRepository(context);
    }

    @Provides @ApplicationScope
    public ISettingsRepository settingsRepository(Context context) {
        return new SettingsRepository(context);
    }

    /**
     * The graph keys this binding by its return type, IStructureRepository, not by the method
     * name, so anything that injects must ask for that interface.
     */
    @Provides @ApplicationScope
    public IStructureRepository modelRepository(Context context) {
        return new StructureRepository(context);
    }

    @Provides @ApplicationScope
    public ICoordinatorRepository coordinatorRepository(Context context) {
        return new CoordinatorRepository(context);
    }

    @Provides @ApplicationScope
    public IProjectRepository projectRepository(Context context) {
        return new ProjectRepository(context);
    }
}
