/*
 * Builds UserProfilePresenter instances for dependency injection. Each get() call pulls a view
 * from the Provider and constructs a new presenter, so nothing is cached. create wraps a provider
 * in this factory, and newUserProfilePresenter builds a presenter directly from a given view.
 */
package cn.com.zallazo.nguser.presenter;

import cn.com.zallazo.nguser.presenter.contract.UserProfileContract;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UserProfilePresenter_Factory implements Factory<UserProfilePresenter> {
  private final Provider<UserProfileContract.View> viewProvider;

  public UserProfilePresenter_Factory(Provider<UserProfileContract.View> viewProvider) {
    assert viewProvider != null;
    this.viewProvider = viewProvider;
  }

  @Override
  public UserProfilePresenter get() {
    return new UserProfilePresenter(viewProvider.get());
  }

  public static Factory<UserProfilePresenter> create(
      Provider<UserProfileContract.View> viewProvider) {
    return new UserProfilePresenter_Factory(viewProvider);
  }

  /** Proxies {@link UserProfilePresenter#UserProfilePresenter(UserProfileContract.View)}. */
  public static UserProfilePresenter newUserProfilePresenter(
      UserProfileContract.View view) {
    return new UserProfilePresenter(view);
  }
}
