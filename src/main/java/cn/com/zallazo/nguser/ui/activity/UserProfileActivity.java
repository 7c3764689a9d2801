/*
 * Shows one user's profile page. onCreate finds the views, injects the presenter, asks it for the
 * header data and builds a three-tab pager under a scrollable header. The presenter answers
 * through the contract callbacks, which fill the header and set the shared isFollowed flag; the
 * follow button reads that flag to choose between follow and unfollow. When the page is paused,
 * backed out of, swiped away or closed with the left icon, the user id and current isFollowed are
 * set as the activity result for the caller. Scrolling the header fades the title bar from
 * transparent to white.
 */
package cn.com.zallazo.nguser.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.zallazo.commons.ImageLoader2;
import cn.com.zallazo.commons.scrollablelayout.ScrollableHelper;
import cn.com.zallazo.commons.scrollablelayout.ScrollableLayout;
import cn.com.zallazo.nguser.R;
import cn.com.zallazo.nguser.account.AccountManager;
import cn.com.zallazo.nguser.main.me.adapter.MeViewPagerAdapter;
import cn.com.zallazo.nguser.main.user.DaggerUserProfileComponent;
import cn.com.zallazo.nguser.main.user.UserProfilePresenterModule;
import cn.com.zallazo.nguser.main.userprofile.CollectionUserSeedFragment;
import cn.com.zallazo.nguser.main.userprofile.UserProfileInnerFragment;
import cn.com.zallazo.nguser.model.bean.UserProfileInfoResponse;
import cn.com.zallazo.nguser.presenter.UserProfilePresenter;
import cn.com.zallazo.nguser.presenter.contract.UserProfileContract;
import cn.com.zallazo.nguser.ui.widget.stickylistview.util.ColorUtil;
import cn.com.zallazo.nguser.utils.ShareSdkUtils;
import cn.com.zallazo.nguser.utils.Utils;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * 个人页面
 */
public class UserProfileActivity extends BaseActivity implements UserProfileContract.View {
  /**
   * Result extra keys written by returnUpdateFollowStatus; a caller reads them from the returned
   * Intent to update its own copy of this user's follow state.
   */
  public static final String EXTRA_UPDATE_FOLLOW_USER_ID = "update_follow_user_id";
  public static final String EXTRA_UPDATE_FOLLOW_STATE = "update_follow_state";

  /**
   * Scroll distance over which the title bar fades in; any scroll at or beyond it gives a ratio of
   * 1 in scrollChangeToolbar.
   */
  private static final int SCROLL_MAX_HEIGHT = 375;
  /**
   * Share page address; prepareShare appends the numeric user id after "userId=".
   */
  public static final String SHARED_USER_URL =
      Utils.getServerPath() + "/zallazo/h5/cosmetic/myHomePage.html?userId=";

  /**
   * Filled by the Dagger component in initData, so it is null until then; setPresenter can also
   * replace it.
   */
  @Inject UserProfilePresenter presenter;
  ScrollableLayout scrollableLayout;
  private SimpleDraweeView simpleDraweeView;
  private TabLayout tabLayout;
  private ViewPager viewPager;
  /**
   * Fragments in tab order; the pager position is used as an index here to pick the current scroll
   * container.
   */
  List<Fragment> list;

  private RelativeLayout rlBox;
  private TextView tvTitle;
  private ImageView ivLeft, ivShare;
  private TextView tvNick, tvIntro;
  private TextView tvFollow;
  private ImageView ivSex;
  private TextView tvFollower, tvFollowed;

  /**
   * Read from the "userId" extra, 0 when the extra is missing.
   */
  int userId;
  /**
   * Starts true until setTitle overwrites it from the header response, so a follow-button tap
   * before the header arrives sends an unfollow request.
   */
  boolean isFollowed = true;

  private View line;
  private TextView tvRole;
  /** 社交分享关联工具类 */
  private ShareSdkUtils mShareSdkUtils;



  /**
   * Empty until the header loads; setTitle sets both this and nickName, which prepareShare then
   * uses.
   */
  private String shareImageUrl = "";
  private String nickName;

  /**
   * The extras set by returnUpdateFollowStatus only reach a caller that starts this Intent for a
   * result.
   */
  public static Intent newInstance(Activity activity, int userId) {
    Intent intent = new Intent(activity, UserProfileActivity.class);
    intent.putExtra("userId", userId);
    return intent;
  }
  /**
   * initView must run first because initData and initListener use the views it looks up.
   */
  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_user_profile);
    initView();
    initData();
    initListener();
  }

  /**
   * Refreshes the result each time the page goes to the background.
   */
  @Override protected void onPause() {
    //回传当前关注状态值
    returnUpdateFollowStatus();
    super.onPause();
  }

  /**
   * Stops the presenter's pending work; the share helper is only cleared if prepareShare created
   * it.
   */
  @Override protected void onDestroy() {
    super.onDestroy();
    presenter.unsubscribe();
    if (mShareSdkUtils != null) {
      mShareSdkUtils.clear();
    }
  }

  @Override public void onBackPressed() {
    returnUpdateFollowStatus();
    super.onBackPressed();
  }

  @Override protected void onSwipeFinish() {
    super.onSwipeFinish();
    returnUpdateFollowStatus();
  }

  /**
   * 回传当前关注状态值
   */
  final void returnUpdateFollowStatus() {
    // Always reports RESULT_OK; each call replaces the previous result with the latest flag.
    Intent intent = new Intent();
    intent.putExtra(EXTRA_UPDATE_FOLLOW_USER_ID, userId);
    intent.putExtra(EXTRA_UPDATE_FOLLOW_STATE, isFollowed);
    setResult(Activity.RESULT_OK, intent);
  }

  private void initView() {
    //标题部分
    rlBox = (RelativeLayout) findViewById(R.id.rl_user_profile_title);
    tvTitle = (TextView) findViewById(R.id.tv_user_profile_title);
    ivLeft = (ImageView) findViewById(R.id.iv_user_profile_left);
    ivShare = (ImageView) findViewById(R.id.iv_user_profile_share);
    //头部信息
    simpleDraweeView = (SimpleDraweeView) findViewById(R.id.iv_user_profile_avatar);
    tvFollow = (TextView) findViewById(R.id.tv_user_profile_follow);
    ivSex = (ImageView) findViewById(R.id.iv_user_profile_sex);
    tvNick = (TextView) findViewById(R.id.tv_user_profile_name);
    tvIntro = (TextView) findViewById(R.id.tv_user_profile_introduction);
    tvFollower = (TextView) findViewById(R.id.tv_user_profile_follower);
    tvFollowed = (TextView) findViewById(R.id.tv_user_profile_fans);
    //列表信息
    tabLayout = (TabLayout) findViewById(R.id.tl_user_profile_title);
    viewPager = (ViewPager) findViewById(R.id.vp_user_profile_fragment);
    scrollableLayout = (ScrollableLayout) findViewById(R.id.sl_user_profile_box);
    line = findViewById(R.id.view_user_profile);
    tvRole=(TextView)findViewById(R.id.tv_user_profile_role);
  }

  private void initListener() {
    ivLeft.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        returnUpdateFollowStatus();
        finish();
      }
    });
    // Fast repeated taps are ignored; without a token, isLogin opens the login page and the return
    // below sends no request.
    tvFollow.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        if (!Utils.isFastDoubleClick()) {
          isLogin();
          if (TextUtils.isEmpty(AccountManager.instance().getToken())) {
            return;
          }
          // The flag only changes when the presenter reports success, so after a failed request
          // the same action is offered again.
          if (!isFollowed) {
            presenter.loadFollowUser(AccountManager.instance().getToken(), userId);
          } else {
            presenter.loadCancelFollowUser(AccountManager.instance().getToken(), userId);
          }
        }
      }
    });
    ivShare.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        prepareShare();
      }
    });
  }

  private void initData() {
    pageIndex = 0;
    userId = getIntent().getIntExtra("userId", 0);
    // Injection has to happen before loadHeader below, otherwise presenter is still null.
    DaggerUserProfileComponent.builder().userProfilePresenterModule(new UserProfilePresenterModule(this))
        .build().inject(this);
    // showError releases this lock when the header request fails.
    lockScreen(true);
    // The token may be empty for a viewer who is not logged in.
    presenter.loadHeader(AccountManager.instance().getToken(), String.valueOf(userId));

    tabLayout.setTabMode(TabLayout.MODE_FIXED);
    String[] tagName = {
        getResources().getString(R.string.me_fragment_articles),
        getResources().getString(R.string.me_fragment_praise),
        getResources().getString(R.string.me_fragment_seed)
    };
    // Order must match tagName: positions 0 and 1 are inner fragments of type 0 and 1, position 2
    // is the seed fragment.
    list = new ArrayList<>();
    list.add(UserProfileInnerFragment.newInstance(0, String.valueOf(userId)));
    list.add(UserProfileInnerFragment.newInstance(1, String.valueOf(userId)));
    list.add(CollectionUserSeedFragment.newInstance(String.valueOf(userId)));
    MeViewPagerAdapter adapter =
        new MeViewPagerAdapter(getSupportFragmentManager(), list, tagName);
    viewPager.setAdapter(adapter);
    // With three fragments the limit is 2, which keeps every tab alive so switching tabs does not
    // recreate them.
    viewPager.setOffscreenPageLimit(list.size() - 1);
    tabLayout.setupWithViewPager(viewPager);
    // Each fragment is cast to ScrollableContainer, so a fragment that does not implement it fails
    // here with a ClassCastException.
    scrollableLayout.getHelper().setCurrentScrollableContainer(
        (ScrollableHelper.ScrollableContainer) list.get(0));//默认显示第一页
    scrollableLayout.setOnScrollListener(new ScrollableLayout.OnScrollListener() {
      @Override
      public void onScroll(int currentY, int maxY) {
        scrollChangeToolbar(currentY);
      }
    });
    viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Runs on every scroll callback during a swipe, with position being the first visible
        // page, so the header scrolls with whichever list that page holds.
        scrollableLayout.getHelper().setCurrentScrollableContainer(
            (ScrollableHelper.ScrollableContainer) list.get(position));
      }
      @Override public void onPageSelected(int position) {
      }
      @Override public void onPageScrollStateChanged(int state) {
      }
    });
  }

  /**
   * 准备社交分享
   */
  final void prepareShare() {
    // For user id 42 the url is SHARED_USER_URL followed by "42".
    String url = SHARED_USER_URL + userId;
    String shareTitle = String.format(getString(R.string.share_wx_user_profile_title),nickName);
    String shareText = getString(R.string.share_wx_user_profile_content);
    String weiboContent = getResources().getString(R.string.share_weibo_user_profile_content);
    // Created once on the first share and reused afterwards; onDestroy clears it.
    if (mShareSdkUtils == null) {
      mShareSdkUtils = new ShareSdkUtils(this);
    }
    mShareSdkUtils.initShareData(url, shareTitle, shareText, weiboContent, shareImageUrl);
    mShareSdkUtils.initShareType("userhome",String.valueOf(userId));
    mShareSdkUtils.showShareDialog();
  }


  @Override public void showLoadHeader(UserProfileInfoResponse info) {
    setTitle(info);
  }

  /**
   * isFollowed is set only after the server confirms, then the button is redrawn from it.
   */
  @Override public void showFollowSuccess() {
    showShortToast(getString(R.string.dresser_work_follow_success));
    isFollowed = true;
    setFollow(isFollowed);
  }

  @Override public void showCancelFollowSuccess() {
    showShortToast(getString(R.string.dresser_work_cancel_follow_success));
    isFollowed = false;
    setFollow(isFollowed);
  }

  /**
   * Type 1 means a follow request failed; any other value is treated as a failed unfollow.
   */
  @Override public void showFollowFailure(int type) {
    if (type == 1) {
      showShortToast(getResources().getString(R.string.follow_failure));
    } else {
      showShortToast(getResources().getString(R.string.cancel_follow_failure));
    }
  }

  @Override public void setPresenter(UserProfileContract.Presenter presenter) {
    if(presenter==null)
      throw new NullPointerException();
    // A presenter of another Contract implementation fails this cast with a ClassCastException.
    this.presenter = (UserProfilePresenter) presenter;
  }


  @Override public void showError(Throwable error) {
    // Only releases the screen lock; the header keeps its layout defaults.
    releaseScreen();
  }

  /**
   * 设置title
   */
  private void setTitle(UserProfileInfoResponse info) {
    // isMyHome 1 means the viewer is looking at their own page, so the follow button is hidden.
    if (info.getIsMyHome()==1){
      tvTitle.setText(getString(R.string.me_fragment_home_page));
      tvFollow.setVisibility(View.GONE);
    }else {
      tvTitle.setText(info.getNickName() + getString(R.string.me_fragment_home_page_title));
      tvFollow.setVisibility(View.VISIBLE);
    }
    nickName = info.getNickName();
    // The nick name is cut to 13 characters without a role label and to 8 when the role label is
    // shown beside it.
    if (TextUtils.isEmpty(info.getUserRole())){
      tvRole.setVisibility(View.GONE);
      tvNick.setText(splitString(13,nickName));
    }else {
      tvRole.setVisibility(View.VISIBLE);
      tvRole.setText(info.getUserRole());
      tvNick.setText(splitString(8,nickName));
    }
    // Sex 0 shows the male icon; every other value shows the female icon.
    if (info.getSex() == 0) {
      ivSex.setImageResource(R.drawable.icon_me_sex_male);
    } else {
      ivSex.setImageResource(R.drawable.icon_me_sex_female);
    }
    ImageLoader2.load(info.getProfile(),simpleDraweeView);
    shareImageUrl = info.getProfile();
    isFollowed = info.getIsFollowed() == 1 ? true : false;
    tvFollower.setText(String.valueOf(info.getFollowedNum()));//关注数
    tvFollowed.setText(String.valueOf(info.getFansNum()));//粉丝数
    setFollow(isFollowed);
    // An empty summary leaves whatever text the layout already shows.
    if (!TextUtils.isEmpty(info.getSummary())) {
      tvIntro.setText(info.getSummary());
    }
  }

  /**
   * Returns "" for null or empty text, cuts longer text and adds an ellipsis, and returns text
   * unchanged when length is not positive or not shorter; e.g. 8 and "abcdefghij" give
   * "abcdefgh…".
   */
  private String splitString(int length, String text) {
    String str = "";
    if (TextUtils.isEmpty(text)) {
      return str;
    }
    if (length > 0 && length < text.length()) {
      str = text.substring(0, length) + "…";
      return str;
    } else {
      str = text;
    }
    return str;
  }

  /**
   * 判断是否登录
   */
  final void isLogin() {
    // Only opens the login page and shows a toast; it returns nothing, so callers check the token
    // again themselves.
    if (TextUtils.isEmpty(AccountManager.instance().getToken())) {
      redirectLoginActivity();
      showShortToast(getString(R.string.login_required));
    }
  }

  /**
   * 是否已经关注
   */
  private void setFollow(boolean status) {
    // true gives the highlighted background, white text and the "followed" label; false gives the
    // plain background, font_ee text and the "follow" label.
    tvFollow.setBackgroundResource(
        status ? R.drawable.bg_apply_order_service_hl : R.drawable.bg_apply_order_service);
    tvFollow.setText(status ? R.string.dresser_followed : R.string.dresser_follow);
    tvFollow.setTextColor(
        status ? getResources().getColor(R.color.white) : getResources().getColor(R.color.font_ee));
  }

  private void redirectLoginActivity() {
    Intent intent = new Intent(this, LoginActivity.class);
    intent.putExtra("redirect_type", "redirect_type_restore");
    startActivity(intent);
  }

  /**
   * 滑动时toolbar颜色变化
   */
  final void scrollChangeToolbar(int areaY) {
    // For example areaY 150 gives 150/375 = 0.4, and 500 gives 1.33, clamped to 1 below; abs makes
    // a negative offset count the same.
    float ratio = Math.abs(areaY) / (float) SCROLL_MAX_HEIGHT;
    if (ratio > 1) {
      ratio = 1;
    }
    // Below 0.05, under about 19 of the 375, the bar and divider stay fully transparent and the
    // title is hidden.
    if (ratio < 0.05) {
      int toolbaColor;
      // The theme-aware getColor overload exists only from API 23; older versions use the
      // deprecated one.
      if (Build.VERSION.SDK_INT >= 23) {
        toolbaColor = getResources().getColor(R.color.transparent, getTheme());
      } else {
        toolbaColor =  getResources().getColor(R.color.transparent);
      }
      rlBox.setBackgroundColor(toolbaColor);
      line.setBackgroundColor(toolbaColor);
      tvTitle.setVisibility(View.INVISIBLE);
    } else {
      // The bar blends from transparent to white by ratio, the divider to divider_color, and the
      // title's alpha follows the same ratio.
      int toolbaColor = ColorUtil.getNewColorByStartEndColor(this, ratio, R.color.transparent, R.color.white);
      rlBox.setBackgroundColor(toolbaColor);
      int lineColor = ColorUtil.getNewColorByStartEndColor(this, ratio, R.color.transparent, R.color.divider_color);
      line.setBackgroundColor(lineColor);
      tvTitle.setVisibility(View.VISIBLE);
      tvTitle.setAlpha(ratio);
    }
  }

}
