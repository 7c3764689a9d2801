package cn.com.zallazo.nguser.main.login;

import dagger.Provides;

@dagger.Module
public class LoginPresenterModule {
    private final LoginContract.View mView;

    /**
     * Keeps the login screen passed at construction and hands it to the presenter factory.
     */
    public LoginPresenterModule(LoginContract.View view) {
        this.mView = view;
    }

    @Provides
    LoginContract.View provideLoginContractView() {
        return this.mView;
    }
}
