/*
 * Builds the component from a builder that must be given an AppModule; initialize wraps the
 * module's context provider once, and the component keeps that provider for its lifetime.
 */
package cn.com.zallazo.nguser.app;

import android.content.Context;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Builds AppComponent over AppModule. Instances come only from builder().
 */
public final class DaggerAppComponent implements AppComponent {

    /**
     * Set once in initialize and never replaced afterwards.
     */
    private Provider<Context> provideContextProvider;

    private DaggerAppComponent(Builder builder) {
        // Only build() calls this constructor, and it always passes its own builder.
        assert builder != null;
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    private void initialize(final Builder builder) {
        // Singleton scope: the context is provided once and kept.
        this.provideContextProvider = DoubleCheck.provider(AppModule_ProvideContextFactory.create(builder.appModule));
    }

    public static final class Builder {
        private AppModule appModule;

        private Builder() {
        }

        public AppComponent build() {
            // build fails fast rather than creating a component whose context provider would have
            // no module.
            if (appModule == null) {
                throw new IllegalStateException(AppModule.class.getCanonicalName() + " must be set");
            }
            return new DaggerAppComponent(this);
        }

        public Builder appModule(AppModule appModule) {
            // Rejects null here, so a null module fails at the call that passes it rather than
            // later in build.
            this.appModule = Preconditions.checkNotNull(appModule);
            return this;
        }
    }
}
