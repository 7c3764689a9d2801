/*
 * Supplies a Context to Dagger by calling AppModule.provideContext on every get.
 * Preconditions.checkNotNull throws a NullPointerException if that call returns null.
 */
package cn.com.zallazo.nguser.app;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvideContextFactory implements Factory<Context> {
    private final AppModule module;

    public AppModule_ProvideContextFactory(AppModule module) {
        // The assert is checked only when assertions are enabled; otherwise a null module passes
        // here.
        assert module != null;
        this.module = module;
    }

    @Override
    public Context get() {
        return Preconditions.checkNotNull(
                module.provideContext(),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<Context> create(AppModule module) {
        return new AppModule_ProvideContextFactory(module);
    }
}
