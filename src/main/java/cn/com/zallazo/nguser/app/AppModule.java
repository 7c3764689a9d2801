/*
 * Supplies the context passed at construction as a singleton to the component graph.
 */
package cn.com.zallazo.nguser.app;

import android.content.Context;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

/**
 * Hands the application context to the AppComponent graph.
 */
@Module
public class AppModule {
    private final Context context;

    public AppModule(Context context) {
        this.context = context;
    }

    /**
     * Singleton in the component's scope, so every injection point gets the same context.
     */
    @Provides
    @Singleton
    Context provideContext() {
        return context;
    }
}
