/*
 * Declares the activity-scoped graph that injects a LoginActivity from LoginPresenterModule;
 * DaggerLoginComponent implements it.
 */
package cn.com.zallazo.nguser.main.login;

import cn.com.zallazo.nguser.app.PerActivity;
import cn.com.zallazo.nguser.ui.activity.LoginActivity;

import dagger.Component;

@PerActivity
@Component(modules = LoginPresenterModule.class)
public interface LoginComponent {
    void inject(LoginActivity loginActivity);
}
