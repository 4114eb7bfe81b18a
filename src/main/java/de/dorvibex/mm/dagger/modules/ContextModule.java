/*
 * A Dagger module holding the single Context passed in at construction. context() returns that
 * same instance for every request.
 */
package de.dorvibex.mm.dagger.modules;

import android.content.Context;

import dagger.Module;
import dagger.Provides;

/**
 * Provides the Context the module was built with (the Application) to the other modules.
 */
@Module
public class ContextModule {

    private final Context context;

    public ContextModule(Context context) {
        this.context = context;
    }

    @Provides
    public Context context() {
        return context;
    }

}
