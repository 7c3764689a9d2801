/*
 * Builds a new LoginPresenter on every get, pulling the view from the given provider at that
 * moment; newLoginPresenter does the same with a view passed in directly. Because the presenter
 * constructor calls setPresenter, each get also registers a new presenter on that view.
 */
package cn.com.zallazo.nguser.main.login;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LoginPresenter_Factory implements Factory<LoginPresenter> {

  private final Provider<LoginContract.View> viewProvider;

  public LoginPresenter_Factory(Provider<LoginContract.View> viewProvider) {
    assert viewProvider != null;
    this.viewProvider = viewProvider;
  }

  @Override
  public LoginPresenter get() {
    return new LoginPresenter(viewProvider.get());
  }

  public static Factory<LoginPresenter> create(Provider<LoginContract.View> viewProvider) {
    return new LoginPresenter_Factory(viewProvider);
  }

  /** Proxies {@link LoginPresenter#LoginPresenter(LoginContract.View)}. */
  public static LoginPresenter newLoginPresenter(LoginContract.View view) {
    return new LoginPresenter(view);
  }
}
