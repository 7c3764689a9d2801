/*
 * Wraps UserProfilePresenterModule as a Factory so the component can obtain the profile view on
 * demand. get asks the module on each call and rejects a null result. create is the path the
 * component uses, and the static proxy calls the module method directly, without that check.
 */
package cn.com.zallazo.nguser.main.user;

import cn.com.zallazo.nguser.presenter.contract.UserProfileContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class UserProfilePresenterModule_ProvideUserProfileContractViewFactory
    implements Factory<UserProfileContract.View> {
  private final UserProfilePresenterModule module;

  public UserProfilePresenterModule_ProvideUserProfileContractViewFactory(
      UserProfilePresenterModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public UserProfileContract.View get() {
    // A null view from the module fails here with a NullPointerException carrying this message.
    return Preconditions.checkNotNull(
        module.provideUserProfileContractView(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<UserProfileContract.View> create(UserProfilePresenterModule module) {
    return new UserProfilePresenterModule_ProvideUserProfileContractViewFactory(module);
  }

  /** Proxies {@link UserProfilePresenterModule#provideUserProfileContractView()}. */
  public static UserProfileContract.View proxyProvideUserProfileContractView(
      UserProfilePresenterModule instance) {
    return instance.provideUserProfileContractView();
  }
}
