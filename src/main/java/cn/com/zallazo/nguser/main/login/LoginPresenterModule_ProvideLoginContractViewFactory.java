/*
 * Adapts LoginPresenterModule's view method into a Provider. Every get calls the module again, and
 * a null result is rejected with a NullPointerException. A module returning null therefore fails
 * at injection, before LoginPresenter is built.
 */
package cn.com.zallazo.nguser.main.login;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LoginPresenterModule_ProvideLoginContractViewFactory
    implements Factory<LoginContract.View> {

  private final LoginPresenterModule module;

  public LoginPresenterModule_ProvideLoginContractViewFactory(LoginPresenterModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public LoginContract.View get() {
    return Preconditions.checkNotNull(module.provideLoginContractView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<LoginContract.View> create(LoginPresenterModule module) {
    return new LoginPresenterModule_ProvideLoginContractViewFactory(module);
  }

  /** Proxies {@link LoginPresenterModule#provideLoginContractView()}. */
  public static LoginContract.View proxyProvideLoginContractView(LoginPresenterModule instance) {
    // Calls the module directly, without the null check that get applies.
    return instance.provideLoginContractView();
  }
}
