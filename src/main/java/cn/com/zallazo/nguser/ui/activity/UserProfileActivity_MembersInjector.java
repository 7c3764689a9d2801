/*
 * Dagger member injector that sets UserProfileActivity's presenter field from a Provider each time
 * it injects. injectMembers rejects a null activity, while the static injectPresenter sets the
 * field without that check.
 */
package cn.com.zallazo.nguser.ui.activity;

import cn.com.zallazo.nguser.presenter.UserProfilePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UserProfileActivity_MembersInjector implements MembersInjector<UserProfileActivity> {
  private final Provider<UserProfilePresenter> presenterProvider;

  public UserProfileActivity_MembersInjector(Provider<UserProfilePresenter> presenterProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<UserProfileActivity> create(
      Provider<UserProfilePresenter> presenterProvider) {
    return new UserProfileActivity_MembersInjector(presenterProvider);
  }

  @Override
  public final void injectMembers(UserProfileActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each injection asks the provider again, so what it returns depends on the provider's scope.
    instance.presenter = presenterProvider.get();
  }

  public static void injectPresenter(
      UserProfileActivity instance, Provider<UserProfilePresenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }
}
