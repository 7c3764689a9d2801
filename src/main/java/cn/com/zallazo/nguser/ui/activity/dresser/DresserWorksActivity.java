/*
 * Shows one dresser's profile page: a header with cover, avatar, stars, tags and a follow button,
 * above three swipeable lists of beauty works, posts and salons. onCreate reads the dresser id
 * from the launch intent, builds the views and the three list fragments, then asks the presenter
 * to load the profile, which returns through showDresserInfo. Scrolling the header fades the
 * toolbar in, and changing pages moves the tab highlight and the active scroll container. Follow
 * and unfollow requests go out through net and come back in apiOnSuccess keyed by request code,
 * where mFollowed and the button are updated together.
 */
package cn.com.zallazo.nguser.ui.activity.dresser;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.zallazo.commons.DensityUtils;
import cn.com.zallazo.commons.scrollablelayout.ScrollableLayout;
import cn.com.zallazo.commons.scrollablelayout.ScrollableHelper;
import cn.com.zallazo.nguser.R;
import cn.com.zallazo.nguser.account.AccountManager;
import cn.com.zallazo.nguser.account.UserInfoManager;
import cn.com.zallazo.nguser.gson.model.FollowDresserModel;
import cn.com.zallazo.nguser.model.bean.DresserInfoResponse;
import cn.com.zallazo.nguser.model.net.APIKey;
import cn.com.zallazo.nguser.presenter.DresserBeautyListPresenter;
import cn.com.zallazo.nguser.presenter.DresserPostListPresenter;
import cn.com.zallazo.nguser.presenter.DresserSalonListPresenter;
import cn.com.zallazo.nguser.presenter.DresserWorksPresenter;
import cn.com.zallazo.nguser.presenter.contract.DresserWorksContract;
import cn.com.zallazo.nguser.ui.activity.BaseActivity;
import cn.com.zallazo.nguser.ui.activity.DresserBizAreasActivity;
import cn.com.zallazo.nguser.ui.activity.LoginActivity;
import cn.com.zallazo.nguser.ui.activity.UserEvaluateActivity;
import cn.com.zallazo.nguser.ui.adapter.OrderFragmentAdapter;
import cn.com.zallazo.nguser.ui.fragment.DresserBeautyListFragment;
import cn.com.zallazo.nguser.ui.fragment.DresserPostListFragment;
import cn.com.zallazo.nguser.ui.fragment.DresserSalonListFragment;
import cn.com.zallazo.nguser.ui.widget.CircleImageView;
import cn.com.zallazo.nguser.ui.widget.stickylistview.util.ColorUtil;
import cn.com.zallazo.nguser.utils.ShareSdkUtils;
import cn.com.zallazo.nguser.utils.Utils;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Serves as the View side of DresserWorksContract: the presenter is handed in through setPresenter
 * and pushes the loaded profile back through showDresserInfo.
 */
public class DresserWorksActivity extends BaseActivity implements DresserWorksContract.View {
    private static final String TAG = DresserWorksActivity.class.getSimpleName();
    /**
     * Intent extra key under which newInstance stores the dresser id and initData reads it back;
     * the id is kept as a string and parsed to a long only for the evaluation and service-area
     * screens.
     */
    public static final String DRESSER_ID = "dresserId";
    /**
     * Ends with the dresserId query parameter, so appending the id gives the full link;
     * prepareShare uses it both as the link and inside the shared summary text.
     */
    private static final String SHARED_DRESSER_URL =
        Utils.getServerPath() + "/zallazo/h5/cosmetic/space.html?dresserId=";
    private LinearLayout toolbar;
    private View toolbarDivider;
    ViewPager pager;
    private TextView title;
    private TextView tvBeautyTab;
    private TextView tvPostTab;
    private TextView tvSalonTab;
    private View underlineBeauty;
    private View underlinePost;
    private View underlineSalon;
    /**
     * Pager pages in tab order: index 0 beauty, 1 posts, 2 salons. The tab click handlers, the
     * switch in MyPagerChangeListener and the scroll-container lookup all rely on this order.
     */
    private List<Fragment> fragments;
    private ImageView ivHeaderBackground;
    private CircleImageView ivAvatar;
    private ImageView ivCertificated;
    private TextView tvName;
    private ImageView ivSex;
    private TextView tvFollow;
    private ImageView ivStar1;
    private ImageView ivStar2;
    private ImageView ivStar3;
    private ImageView ivStar4;
    private ImageView ivStar5;
    private TextView tag1;
    private TextView tag2;
    private TextView tag3;
    private TextView tvServYear;
    private TextView tvSummaryCount;
    private ScrollableLayout mScrollableLayout;
    private DresserBeautyListFragment beautyFragment;
    private DresserPostListFragment postFragment;
    private DresserSalonListFragment salonFragment;

    protected boolean isRefreshing = true;
    /**
     * Follow state, set from the loaded profile and changed only after a successful follow or
     * unfollow response; the follow button reads it to choose which request to send.
     */
    boolean mFollowed;
    private ShareSdkUtils mShareSdkUtils;
    /**
     * Avatar URL from the profile, used both for the avatar view and as the share image; it keeps
     * its initial value until showDresserInfo runs.
     */
    private String shareImg = "";
    private String nickName;
    String mDresserId;
    /**
     * Assigned only through setPresenter; getDresserInfo and onDestroy read it.
     */
    private DresserWorksContract.Presenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dresserworks);
        // Order matters: initData sets up the presenter and reads the dresser id, initView needs
        // that id to build the fragments, and getDresserInfo needs both.
        initData();
        initView();
        getDresserInfo();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // A fresh list presenter is attached to each existing fragment on every start; initView
        // creates all three, so they are non-null once onCreate has run.
        if (beautyFragment != null) {
            new DresserBeautyListPresenter(beautyFragment);
        }
        if (salonFragment != null) {
            new DresserSalonListPresenter(salonFragment);
        }
        if (postFragment != null) {
            new DresserPostListPresenter(postFragment);
        }
    }

    /**
     * Opens the share dialog for this dresser. The title uses nickName, which is only known after
     * showDresserInfo; the share helper is created on first use, reused afterwards and cleared in
     * onDestroy.
     */
    final void prepareShare() {
        String url = SHARED_DRESSER_URL + this.mDresserId;
        String title = String.format(getString(R.string.share_wx_dresser_title), this.nickName);
        String content = getString(R.string.share_wx_dresser_desc);
        // The summary carries the link inline, while the same link is also passed separately as
        // url.
        String summary = getString(R.string.share_weibo_dresser_desc) + SHARED_DRESSER_URL
            + this.mDresserId;
        if (this.mShareSdkUtils == null) {
            this.mShareSdkUtils = new ShareSdkUtils(this);
        }
        this.mShareSdkUtils.initShareData(url, title, content, summary, this.shareImg);
        mShareSdkUtils.initShareType("dresser", mDresserId);
        this.mShareSdkUtils.showShareDialog();
    }

    private void initData() {
        // The presenter is not stored here; mPresenter is set through setPresenter, and
        // getDresserInfo depends on that having happened before it runs.
        new DresserWorksPresenter(this);
        Intent flowIntent = getIntent();
        mDresserId = flowIntent.getStringExtra(DRESSER_ID);
        final DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);

        umengStatistic();
    }

    /**
     * Records a browse event for the dresser id together with the current user id.
     */
    private void umengStatistic() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("dresserId", mDresserId);
        map.put("userId", String.valueOf(UserInfoManager.instance().getUserId()));
        Utils.umengStatistic(this, "zallazo_dresser_browse", map);
    }

    private void getDresserInfo() {
        // The current account token goes with the request; the loaded profile arrives through
        // showDresserInfo.
        mPresenter.loadDresserInfo(AccountManager.instance().getToken(), mDresserId);
    }

    @SuppressWarnings("deprecation")
    private void initView() {
        toolbar = (LinearLayout)  findViewById(R.id.toolbar);
        toolbarDivider = findViewById(R.id.actionbar_divider);
        mScrollableLayout = (ScrollableLayout) findViewById(R.id.sl_root);
        ImageView left = (ImageView) this.findViewById(R.id.left);
        ImageView rightButton = (ImageView) this.findViewById(R.id.right);
        title = (TextView) findViewById(R.id.title);
        // The left toolbar button closes this screen; the right one opens the share dialog.
        left.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                finish();
            }
        });
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                prepareShare();
            }
        });

        ivHeaderBackground = (ImageView) findViewById(R.id.iv_dresser_profile_background);

        ivAvatar = (CircleImageView) findViewById(R.id.iv_dresser_profile_avatar);
        ivCertificated = (ImageView) findViewById(R.id.work_dresser__vip_tips);
        tvName = (TextView) findViewById(R.id.tv_dresser_profile_name);
        ivSex = (ImageView) findViewById(R.id.iv_dresser_profile_sex);
        tvFollow = (TextView) findViewById(R.id.tv_dresser_profile_follow);
        tvFollow.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Quick repeated taps are dropped so one tap sends at most one request; mFollowed
                // picks it: followed sends unfollow, otherwise follow.
                if (!Utils.isFastDoubleClick()) {
                    if (mFollowed) {
                        cancelFollowDresser();
                    } else {
                        followDresser();
                    }
                }

            }
        });

        ivStar1 = (ImageView) findViewById(R.id.iv_dresser_profile_star_level_one);
        ivStar2 = (ImageView) findViewById(R.id.iv_dresser_profile_star_level_two);
        ivStar3 = (ImageView) findViewById(R.id.iv_dresser_profile_star_level_three);
        ivStar4 = (ImageView) findViewById(R.id.iv_dresser_profile_star_level_four);
        ivStar5 = (ImageView) findViewById(R.id.iv_dresser_profile_star_level_five);
        tag1 = (TextView) findViewById(R.id.tv_dresser_profile_tag);
        tag2 = (TextView) findViewById(R.id.tv_dresser_profile_tag2);
        tag3 = (TextView) findViewById(R.id.tv_dresser_profile_tag3);
        tvServYear = (TextView) findViewById(R.id.tv_dresser_profile_serv_year);
        tvSummaryCount = (TextView) findViewById(R.id.tv_dresser_profile_summary_count);
        //about dresser
        TextView tvAboutDresser = (TextView) findViewById(R.id.tv_dresser_profile_about);
        //dresser feedback
        TextView tvDresserFeedback = (TextView) findViewById(R.id.tv_dresser_profile_post);
        //dresser service-area
        TextView tvServArea = (TextView) findViewById(R.id.tv_dresser_profile_serv_area);

        tvAboutDresser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = AboutDresserActivity.newInstance(DresserWorksActivity.this, mDresserId);
                startActivity(intent);
            }
        });
        tvDresserFeedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both this screen and the service-area screen take the id parsed to a long, while
                // the about screen takes the string as it is.
                Intent intent = UserEvaluateActivity.newInstance(DresserWorksActivity.this, Long.parseLong(mDresserId));
                startActivity(intent);
            }
        });
        tvServArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = DresserBizAreasActivity.newInstance(DresserWorksActivity.this, Long.parseLong(mDresserId));
                startActivity(intent);
            }
        });

        pager = (ViewPager) findViewById(R.id.vp_dresser_profile);

        RelativeLayout rlBeautyTab = (RelativeLayout) findViewById(R.id.rl_order_ongoing_tab);
        RelativeLayout rlPostTab = (RelativeLayout) findViewById(R.id.rl_order_comment_tab);
        RelativeLayout rlSalonTab = (RelativeLayout) findViewById(R.id.rl_order_finished_tab);

        tvBeautyTab = (TextView) findViewById(R.id.tv_order_ongoing_tab_title);
        tvPostTab = (TextView) findViewById(R.id.tv_order_comment_tab_title);
        tvSalonTab = (TextView) findViewById(R.id.tv_order_finished_tab_title);

        underlineBeauty = findViewById(R.id.underline_ongoing_tab);
        underlinePost = findViewById(R.id.underline_comment_tab);
        underlineSalon = findViewById(R.id.underline_finished_tab);

        rlBeautyTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pager.setCurrentItem(0);
            }
        });
        rlPostTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pager.setCurrentItem(1);
            }
        });
        rlSalonTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pager.setCurrentItem(2);
            }
        });

        // The first tab is styled as selected by hand because the pager starts on page 0 and
        // MyPagerChangeListener restyles only when the page changes.
        tvBeautyTab.setTextColor(getResources().getColor(R.color.font_ee));
        underlineBeauty.setVisibility(View.VISIBLE);

        fragments = new ArrayList<>();

        beautyFragment = DresserBeautyListFragment.newInstance(mDresserId);
        postFragment = DresserPostListFragment.newInstance(mDresserId);
        salonFragment = DresserSalonListFragment.newInstance(mDresserId);

        fragments.add(beautyFragment);
        fragments.add(postFragment);
        fragments.add(salonFragment);

        OrderFragmentAdapter adapter = new OrderFragmentAdapter(getSupportFragmentManager(), fragments);
        pager.setAdapter(adapter);
        // A limit of 3 exceeds the two neighbours any of three pages can have, so all three
        // fragments stay alive while swiping.
        pager.setOffscreenPageLimit(3);
        pager.setOnPageChangeListener(new MyPagerChangeListener());

        // Every fragment must implement ScrollableHelper.ScrollableContainer for this cast; page 0
        // is registered up front since onPageSelected handles only later changes.
        mScrollableLayout.getHelper().setCurrentScrollableContainer(
            (ScrollableHelper.ScrollableContainer) fragments.get(0));
        mScrollableLayout.setOnScrollListener(new ScrollableLayout.OnScrollListener() {
            @Override
            public void onScroll(int currentY, int maxY) {
                scrollChangeToolbar(currentY);
            }
        });
    }

    /**
     * Fades the toolbar in as the header scrolls over 280dp. percentage is |currentY| / backLimit,
     * capped at 1; e.g. at density 2 backLimit is 560px, so currentY 140 gives 0.25 and the
     * toolbar and divider blend a quarter of the way from transparent to white and the divider
     * color, with the title at alpha 0.25. Below 0.05 (under 28px there) the bars are transparent
     * and the title is hidden.
     */
    final void scrollChangeToolbar(int currentY) {
        final int backLimit = DensityUtils.dip2px(this, 280.0F);
        float percentage = ((float) Math.abs(currentY)) / backLimit;

        if (percentage > 1) {
            percentage = 1;
        }

        if (percentage < 0.05) {
            final int color;

            // From M on, getColor takes the theme; older releases use the single-argument
            // overload.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                color = getResources().getColor(R.color.transparent, getTheme());
            } else {
                color = getResources().getColor(R.color.transparent);
            }
            toolbar.setBackgroundColor(color);
            toolbarDivider.setBackgroundColor(color);
            title.setVisibility(View.INVISIBLE);
        } else {
            final int color;
            final int dividerColor;
            color = ColorUtil.getNewColorByStartEndColor(this, percentage, R.color.transparent, R.color.white);
            toolbar.setBackgroundColor(color);
            dividerColor = ColorUtil.getNewColorByStartEndColor(this, percentage, R.color.transparent, R.color.divider_color);
            toolbar.setBackgroundColor(color);
            toolbarDivider.setBackgroundColor(dividerColor);
            title.setVisibility(View.VISIBLE);
            title.setAlpha(percentage);
        }
    }

    /**
     * Keeps tab styling and the scroll target in step with the visible page; only selection is
     * acted on.
     */
    private class MyPagerChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            mScrollableLayout.getHelper().setCurrentScrollableContainer(
                (ScrollableHelper.ScrollableContainer) fragments.get(position));
            // All three tabs are reset to the unselected look first and the switch then highlights
            // the one for position, so only one tab is marked at a time.
            underlineBeauty.setVisibility(View.GONE);
            underlinePost.setVisibility(View.GONE);
            underlineSalon.setVisibility(View.GONE);
            tvBeautyTab.setTextColor(getResources().getColor(R.color.font_somber));
            tvPostTab.setTextColor(getResources().getColor(R.color.font_somber));
            tvSalonTab.setTextColor(getResources().getColor(R.color.font_somber));
            switch (position) {
                case 0:
                    tvBeautyTab.setTextColor(getResources().getColor(R.color.font_ee));
                    underlineBeauty.setVisibility(View.VISIBLE);
                    break;
                case 1:
                    underlinePost.setVisibility(View.VISIBLE);
                    tvPostTab.setTextColor(getResources().getColor(R.color.font_ee));
                    break;
                case 2:
                    underlineSalon.setVisibility(View.VISIBLE);
                    tvSalonTab.setTextColor(getResources().getColor(R.color.font_ee));
                    break;
            }
        }
    }

    /**
     * Without a token the user is sent to login instead and no request is made; with one, the
     * request goes out under KEY_FOLLOW_DRESSER and its answer is handled in apiOnSuccess.
     */
    final void followDresser() {
        if (TextUtils.isEmpty(AccountManager.instance().getToken())) {
            Intent intent = new Intent(this, LoginActivity.class);
            intent.putExtra("redirect_type", "redirect_type_restore");
            startActivity(intent);
            showShortToast(getString(R.string.login_required));
            return;
        }
        net.followDresser(APIKey.KEY_FOLLOW_DRESSER, AccountManager.instance().getToken(), mDresserId);
    }

    /**
     * Same login check as followDresser; the answer returns under KEY_UNFOLLOW_DRESSER.
     */
    final void cancelFollowDresser() {
        if (TextUtils.isEmpty(AccountManager.instance().getToken())) {
            Intent intent = new Intent(this, LoginActivity.class);
            intent.putExtra("redirect_type", "redirect_type_restore");
            startActivity(intent);
            showShortToast(getString(R.string.login_required));
            return;
        }
        net.unfollowDresser(APIKey.KEY_UNFOLLOW_DRESSER, AccountManager.instance().getToken(), mDresserId);
    }

    /**
     * Builds the launch intent; initData reads the dresser id back from this extra.
     */
    public static Intent newInstance(Activity activity, String dresserId) {
        Intent intent = new Intent(activity, DresserWorksActivity.class);
        intent.putExtra(DRESSER_ID, dresserId);
        return intent;
    }

    @Override
    public void showDresserInfo(DresserInfoResponse dresserInfoResponse) {
        String cover = Utils.assemblePicUrl(dresserInfoResponse.getCover());
        nickName = dresserInfoResponse.getDresserName();
        String headerTitle = String.format(getString(R.string.dresser_profile_title), nickName);
        String userName = String.format(getString(R.string.dresser_name), nickName);
        // The profile field holds the avatar URL, which is also kept for sharing.
        shareImg = dresserInfoResponse.getProfile();
        int followed = dresserInfoResponse.getFollowed();
        mFollowed = (followed == 1);
        int certificated = dresserInfoResponse.getIsVDresser();
        int level = dresserInfoResponse.getStarLevel();
        // orderNum arrives as a string and is parsed to an int for the count format.
        int summaryCount = Integer.parseInt(dresserInfoResponse.getOrderNum());
        String summary = String.format(getString(R.string.dresser_profile_order_summary_count), summaryCount);
        int servYears = dresserInfoResponse.getServiceYear();
        String servYear = String.format(getString(R.string.dresser_profile_serv_year), servYears);
        String sepicls = dresserInfoResponse.getSpecials();

        title.setText(headerTitle);
        ImageLoader.getInstance().displayImage(cover, ivHeaderBackground);
        ImageLoader.getInstance().displayImage(shareImg, ivAvatar);

        tvName.setText(userName);
        ivSex.setImageResource(dresserInfoResponse.getSex() == 1 ? R.drawable.icon_me_sex_female
            : R.drawable.icon_me_sex_male);

        ivCertificated.setVisibility(certificated == 0 ? View.GONE : View.VISIBLE);

        // The followed state shows the unfollow background with white text, the unfollowed state
        // the follow background with font_ee text; apiOnSuccess applies the same pairs, so change
        // both places together.
        tvFollow.setBackgroundResource(mFollowed ? R.drawable.bg_dresser_unfollow
            : R.drawable.bg_dresser_follow);
        tvFollow.setText(mFollowed ? R.string.dresser_followed : R.string.dresser_follow);
        tvFollow.setTextColor(getResources().getColor(mFollowed ? R.color.white : R.color.font_ee));

        tvServYear.setText(servYear);
        // The summary format can carry HTML markup, so it is rendered through Html.fromHtml.
        tvSummaryCount.setText(Html.fromHtml(summary));

        TextView[] arrTags = new TextView[]{tag1, tag2, tag3};
        // specials is comma-separated: e.g. "a,b,c,d" splits into four tags, the first three fill
        // tag1 to tag3 and the fourth is dropped. When specials is empty, no tag view is touched.
        if (!TextUtils.isEmpty(sepicls)) {
            String[] tags = sepicls.split(",");
            // only as many tags as there are tag views are shown
            for (int i = 0; i < tags.length && i < arrTags.length; i++) {
                arrTags[i].setVisibility(View.VISIBLE);
                arrTags[i].setText(tags[i]);
            }
        }

        // The star level is passed together with all five star views to Utils.setupStarLevel.
        Utils.setupStarLevel(level, ivStar1, ivStar2, ivStar3, ivStar4, ivStar5);
    }

    @Override
    public void showDresserInfoError() {
    }

    @Override
    public void setPresenter(DresserWorksContract.Presenter presenter) {
        // A null presenter is rejected at once instead of being stored.
        if (presenter == null)
            throw new NullPointerException();
        mPresenter = presenter;
    }

    @Override
    public void showError(Throwable error) {

    }

    @Override
    public void apiOnSuccess(int requestCode, String body) {
        // requestCode says which call returned; follow and unfollow are both answered here, each
        // body parsed as FollowDresserModel.
        switch (requestCode) {
            case APIKey.KEY_FOLLOW_DRESSER:
                FollowDresserModel footPrintInfoModel1031 = gson.fromJson(body, FollowDresserModel.class);
                // Code 0 means the follow worked, so mFollowed and the button switch to the
                // followed look. Code 3 sends the user to login with the login-expired message;
                // any other code changes nothing.
                if (footPrintInfoModel1031.getCode() == 0) {
                    showShortToast(getString(R.string.dresser_work_follow_success));
                    mFollowed = true;
                    tvFollow.setBackgroundResource(R.drawable.bg_dresser_unfollow);
                    tvFollow.setText(getString(R.string.dresser_followed));
                    tvFollow.setTextColor(getResources().getColor(R.color.white));
                } else if (footPrintInfoModel1031.getCode() == 3) {
                    Intent intent = new Intent(DresserWorksActivity.this, LoginActivity.class);
                    intent.putExtra("redirect_type", "redirect_type_restore");
                    startActivity(intent);
                    showShortToast(getString(R.string.login_expired));
                }
                break;
            case APIKey.KEY_UNFOLLOW_DRESSER:
                FollowDresserModel freeModel1032 = gson.fromJson(body, FollowDresserModel.class);
                // Code 0 means the unfollow worked and the button goes back to the follow look;
                // for this request code 1 sends the user to login with the login-expired message.
                if (freeModel1032.getCode() == 0) {
                    showShortToast(getString(R.string.dresser_work_cancel_follow_success));
                    mFollowed = false;
                    tvFollow.setBackgroundResource(R.drawable.bg_dresser_follow);
                    tvFollow.setText(getString(R.string.dresser_follow));
                    tvFollow.setTextColor(getResources().getColor(R.color.font_ee));
                } else if (freeModel1032.getCode() == 1) {
                    Intent intent = new Intent(DresserWorksActivity.this, LoginActivity.class);
                    intent.putExtra("redirect_type", "redirect_type_restore");
                    startActivity(intent);
                    showShortToast(getString(R.string.login_expired));
                }
                break;
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the share helper only if prepareShare created one, then unsubscribes the
        // presenter.
        if (mShareSdkUtils != null) {
            mShareSdkUtils.clear();
        }
        if (mPresenter != null) {
            mPresenter.unsubscribe();
        }
    }
}
