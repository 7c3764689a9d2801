/*
 * Declares the component that injects a UserProfileActivity from UserProfilePresenterModule, under
 * the PerActivity scope.
 */
package cn.com.zallazo.nguser.main.user;

import cn.com.zallazo.nguser.app.PerActivity;
import cn.com.zallazo.nguser.ui.activity.UserProfileActivity;

import dagger.Component;

@PerActivity
@Component(modules = UserProfilePresenterModule.class)
public interface UserProfileComponent {
    void inject(UserProfileActivity activity);
}
