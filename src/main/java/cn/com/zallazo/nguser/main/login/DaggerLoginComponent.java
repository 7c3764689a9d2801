/*
 * Wires a LoginActivity to a LoginPresenter that is built from the view the LoginPresenterModule
 * supplies. The Builder must receive a module before build succeeds. The constructor then chains
 * three providers: a view provider over the module, a presenter factory that pulls that view, and
 * a members injector that pulls the presenter. inject passes the activity to that injector.
 * LoginPresenter_Factory creates a new presenter on every get, and nothing here caches one.
 */
package cn.com.zallazo.nguser.main.login;

import cn.com.zallazo.nguser.ui.activity.LoginActivity;
import cn.com.zallazo.nguser.ui.activity.LoginActivity_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerLoginComponent implements LoginComponent {

    private Provider<LoginContract.View> provideLoginContractViewProvider;
    private Provider<LoginPresenter> loginPresenterProvider;
    private MembersInjector<LoginActivity> loginActivityMembersInjector;

    private DaggerLoginComponent(Builder builder) {
        assert builder != null;
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * The order matters because each provider is built from the one created on the line before.
     * Creating the presenter factory first would hand it a null provider, which trips its assert
     * when assertions are enabled.
     */
    private void initialize(final Builder builder) {
        this.provideLoginContractViewProvider = LoginPresenterModule_ProvideLoginContractViewFactory
                .create(builder.loginPresenterModule);
        this.loginPresenterProvider = LoginPresenter_Factory.create(provideLoginContractViewProvider);
        this.loginActivityMembersInjector =
                LoginActivity_MembersInjector.create(loginPresenterProvider);
    }

    @Override
    public void inject(LoginActivity loginActivity) {
        loginActivityMembersInjector.injectMembers(loginActivity);
    }

    public static final class Builder {
        private LoginPresenterModule loginPresenterModule;

        private Builder() {
        }

        /**
         * Fails fast with an IllegalStateException naming the module class if loginPresenterModule
         * was never called. Otherwise the view provider would be built over a null module.
         */
        public LoginComponent build() {
            if (loginPresenterModule == null) {
                throw new IllegalStateException(
                        LoginPresenterModule.class.getCanonicalName() + " must be set");
            }
            return new DaggerLoginComponent(this);
        }

        public Builder loginPresenterModule(LoginPresenterModule loginPresenterModule) {
            this.loginPresenterModule = Preconditions.checkNotNull(loginPresenterModule);
            return this;
        }
    }
}
