/*
 * Builds the injection graph for the user profile screen from a UserProfilePresenterModule and
 * uses it to fill an activity's injected members. Builder collects the module, build creates the
 * component, initialize links the providers, and inject hands the activity to the members
 * injector.
 */
package cn.com.zallazo.nguser.main.user;

import cn.com.zallazo.nguser.presenter.UserProfilePresenter;
import cn.com.zallazo.nguser.presenter.UserProfilePresenter_Factory;
import cn.com.zallazo.nguser.presenter.contract.UserProfileContract;
import cn.com.zallazo.nguser.ui.activity.UserProfileActivity;
import cn.com.zallazo.nguser.ui.activity.UserProfileActivity_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerUserProfileComponent implements UserProfileComponent {
  private Provider<UserProfileContract.View> provideUserProfileContractViewProvider;

  private Provider<UserProfilePresenter> userProfilePresenterProvider;

  private MembersInjector<UserProfileActivity> userProfileActivityMembersInjector;

  private DaggerUserProfileComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Each provider is created from the field set just before it: the module's view provider feeds
   * the presenter factory, which feeds the activity injector. These assignments must stay in this
   * order.
   */
  private void initialize(final Builder builder) {

    this.provideUserProfileContractViewProvider =
        UserProfilePresenterModule_ProvideUserProfileContractViewFactory.create(
            builder.userProfilePresenterModule);

    this.userProfilePresenterProvider =
        UserProfilePresenter_Factory.create(provideUserProfileContractViewProvider);

    this.userProfileActivityMembersInjector =
        UserProfileActivity_MembersInjector.create(userProfilePresenterProvider);
  }

  @Override
  public void inject(UserProfileActivity activity) {
    userProfileActivityMembersInjector.injectMembers(activity);
  }

  public static final class Builder {
    private UserProfilePresenterModule userProfilePresenterModule;

    private Builder() {}

    /**
     * Throws IllegalStateException when no module was given, so userProfilePresenterModule must be
     * called before build.
     */
    public UserProfileComponent build() {
      if (userProfilePresenterModule == null) {
        throw new IllegalStateException(UserProfilePresenterModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerUserProfileComponent(this);
    }

    public Builder userProfilePresenterModule(UserProfilePresenterModule userProfilePresenterModule) {
      // A null module is rejected here, when it is passed, not later at build.
      this.userProfilePresenterModule = Preconditions.checkNotNull(userProfilePresenterModule);
      return this;
    }
  }
}
