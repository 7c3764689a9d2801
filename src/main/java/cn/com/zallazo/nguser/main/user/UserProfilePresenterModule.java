/*
 * Supplies the UserProfileContract.View given to its constructor as the view binding; every
 * provide call returns that same instance.
 */
package cn.com.zallazo.nguser.main.user;

import cn.com.zallazo.nguser.presenter.contract.UserProfileContract;

import dagger.Provides;

@dagger.Module
public class UserProfilePresenterModule {
    private final UserProfileContract.View mView;

    public UserProfilePresenterModule(UserProfileContract.View view) {
        this.mView = view;
    }

    @Provides
    UserProfileContract.View provideUserProfileContractView() {
        return this.mView;
    }
}
