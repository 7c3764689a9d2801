/*
 * Shows the user's profile page inside MainActivity: a header with avatar, counts, role, check-in
 * and points, rows that open other screens, and a four-tab pager under a header that changes as
 * the page scrolls. Views are bound in onCreateView and wired in initView. initData runs from
 * onActivityCreated and sets mContext, creates the presenter and builds the pager, so both steps
 * happen before onResume, which branches on whether AccountManager holds a token. For a signed-in
 * user, onResume asks the presenter for user info, order count and unread count, and the
 * MeContract.View callbacks render them; setUserInfo also caches the id, nickname and avatar URL
 * that prepareShare uses later. Most click handlers send a signed-out user to toLogin instead of
 * the target screen, scrolling fades the header from transparent to opaque, and the guide icon
 * toggles a sliding hint.
 */
package cn.com.zallazo.nguser.main.me.fragment;

import android.animation.ObjectAnimator;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.com.zallazo.commons.DensityUtils;
import cn.com.zallazo.commons.ImageLoader2;
import cn.com.zallazo.commons.scrollablelayout.ScrollableHelper;
import cn.com.zallazo.commons.scrollablelayout.ScrollableLayout;
import cn.com.zallazo.nguser.R;
import cn.com.zallazo.nguser.account.AccountManager;
import cn.com.zallazo.nguser.account.UserInfo;
import cn.com.zallazo.nguser.main.me.NewOvershootInterpolator;
import cn.com.zallazo.nguser.main.me.activity.MyBeautyCollectionActivity;
import cn.com.zallazo.nguser.main.me.activity.NewUserGuideActivity;
import cn.com.zallazo.nguser.main.me.activity.RewardRecordActivity;
import cn.com.zallazo.nguser.main.me.adapter.MeViewPagerAdapter;
import cn.com.zallazo.nguser.main.me.presenter.MeContract;
import cn.com.zallazo.nguser.main.me.presenter.MePresenter;
import cn.com.zallazo.nguser.mall.order.orders.OrdersActivity;
import cn.com.zallazo.nguser.mall.shoppingcart.activity.ShoppingCartActivity;
import cn.com.zallazo.nguser.ui.activity.BeautyActivity;
import cn.com.zallazo.nguser.ui.activity.CheckInActivity;
import cn.com.zallazo.nguser.ui.activity.FansListActivity;
import cn.com.zallazo.nguser.ui.activity.LoginActivity;
import cn.com.zallazo.nguser.ui.activity.MainActivity;
import cn.com.zallazo.nguser.ui.activity.MessageActivity;
import cn.com.zallazo.nguser.ui.activity.MyDraftBoxActivity;
import cn.com.zallazo.nguser.ui.activity.me.GuestEditorGuideActivity;
import cn.com.zallazo.nguser.ui.activity.me.MyConcernedArtistActivity;
import cn.com.zallazo.nguser.ui.activity.me.MyInfoActivity;
import cn.com.zallazo.nguser.ui.activity.me.SettingsActivity;
import cn.com.zallazo.nguser.ui.activity.points.EarnPointsActivity;
import cn.com.zallazo.nguser.ui.fragment.BaseFragment;
import cn.com.zallazo.nguser.ui.fragment.CollectionPostFragment;
import cn.com.zallazo.nguser.ui.widget.stickylistview.util.ColorUtil;
import cn.com.zallazo.nguser.utils.SettingUtils;
import cn.com.zallazo.nguser.utils.ShareSdkUtils;
import cn.com.zallazo.nguser.utils.Utils;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

public class MeFragment extends BaseFragment implements MeContract.View {

    @BindView(R.id.iv_me_setting)
    ImageView ivSetting;
    @BindView(R.id.ll_me_follow)
    LinearLayout llFollower;
    @BindView(R.id.ll_me_fans)
    LinearLayout llFans;
    @BindView(R.id.rv_me_top)
    RelativeLayout rlMeTop;
    @BindView(R.id.ll_me_center_box)
    LinearLayout llMeCenterBox;
    @BindView(R.id.ll_me_top_box)
    LinearLayout llMeTopBox;
    @BindView(R.id.rl_me_shopping_cart)
    RelativeLayout rvShoppingCart;
    @BindView(R.id.rl_me_order)
    RelativeLayout rvOrder;
    @BindView(R.id.rl_me_draft_box)
    RelativeLayout rvDraftBox;
    @BindView(R.id.rl_me_reward)
    RelativeLayout rvPoints;
    @BindView(R.id.rl_me_dresser)
    RelativeLayout rvDresser;
    @BindView(R.id.rl_me_dresser_collection)
    RelativeLayout rvDresserCollect;
    @BindView(R.id.iv_me_message)
    SimpleDraweeView ivMessage;
    @BindView(R.id.tv_un_read_msg)
    TextView tvUnReadMsg;
    @BindView(R.id.tv_me_follower)
    TextView tvFollower;
    @BindView(R.id.tv_me_fans)
    TextView tvFans;
    @BindView(R.id.iv_me_avatar)
    SimpleDraweeView ivAvatar;
    @BindView(R.id.tv_me_name)
    TextView tvName;
    @BindView(R.id.tv_me_role)
    TextView tvRole;
    @BindView(R.id.tv_me_check_in)
    TextView tvCheckIn;
    @BindView(R.id.tv_me_introduction)
    TextView tvIntroduction;
    @BindView(R.id.iv_me_sex)
    ImageView ivSex;
    @BindView(R.id.sl_me_box)
    ScrollableLayout scrollableLayout;
    @BindView(R.id.tl_me_title)
    TabLayout tabLayout;
    @BindView(R.id.vp_me_fragment)
    ViewPager viewPager;
    @BindView(R.id.tv_me_no_login)
    TextView tvLogin;
    @BindView(R.id.rv_me_to_login)
    RelativeLayout rlMeToLogin;
    @BindView(R.id.tv_me_values)
    TextView tvValues;
    @BindView(R.id.tv_me_values_name)
    TextView tvValueName;
    @BindView(R.id.fl_me_cover)
    LinearLayout llCover;
    @BindView(R.id.rl_me_entrance)
    RelativeLayout rlEntrance;
    @BindView(R.id.ll_me_values)
    LinearLayout llValues;
    @BindView(R.id.iv_me_user_guide)
    ImageView ivGuide;
    @BindView(R.id.iv_me_user_guide_text)
    ImageView ivGuideText;
    @BindView(R.id.iv_me_order_tip)
    TextView tvOrderTip;
    @BindView(R.id.iv_me_dresser_tip)
    TextView tvDresserTip;

    private ShareSdkUtils mShareSdkUtils;
    private MeContract.Presenter presenter;
    /**
     * Pages of the view pager in tab order; each entry must implement
     * ScrollableHelper.ScrollableContainer, because initData and the page listener cast entries to
     * that type.
     */
    List<Fragment> list;
    private Unbinder unbinder;
    /**
     *我的头部背景,在scroll的时候改变颜色用
     */
    @BindView(R.id.rl_me_top)
    RelativeLayout rlTop;
    /**
     * 标题，scroll滚动后出现
     */
    @BindView(R.id.tv_me_title)
    TextView tvTitle;

    @BindView(R.id.view_me_title)
    View viewTitle;
    /**
     * Host activity, assigned in initData by casting getActivity(), so the fragment works only
     * inside MainActivity; it is null until onActivityCreated, and the handlers and updateMsgNum
     * that use it run after that point.
     */
    MainActivity mContext;


    /**
     * Title passed to GuestEditorGuideActivity when the role badge is tapped; setUserInfo sets it
     * only for an empty role or the editor role, otherwise it keeps its previous value, initially
     * empty.
     */
    String titleStr = "";

    /**
     * 头部从沉浸状态到分割状态的间隔
     */
    private static final int SCROLL_MAX_HEIGHT = 550;
    /**
     * Avatar URL, nickname and id are cached by setUserInfo for prepareShare; until user info
     * arrives they are null, null and 0.
     */
    private String shareImageUrl;
    private String nickName;
    private int userId;
    private static final String SHARED_USER_URL = Utils.getServerPath() + "/zallazo/h5/cosmetic/myHomePage.html?userId=";
    /**
     * Copy of the user's profile-complete flag taken in setUserInfo; it stays 0 until then, and
     * the cover tap handler treats 0 as incomplete and shows the entrance row.
     */
    int isOverPersonInfo;
    public static MeFragment newInstance(){
        return new MeFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_me, container, false);
        // Binding must come before initView, which attaches listeners to the bound fields.
        unbinder = ButterKnife.bind(this, root);
        initView();
        return root;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, so the bound views exist, and before onResume, which needs the
        // presenter and mContext set here.
        initData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // An empty token is the signed-out test used throughout; since this runs on every resume,
        // returning from login or profile editing refreshes the page.
        if(TextUtils.isEmpty(AccountManager.instance().getToken())){
            //用户未登录
            rlMeTop.setVisibility(View.GONE);
            tvLogin.setVisibility(View.VISIBLE);
            tvOrderTip.setVisibility(View.GONE);
            tvDresserTip.setVisibility(View.GONE);
            String uriStr = "res://" + mContext.getPackageName() + "/" + R.drawable.head_icon;
            ImageLoader2.load(uriStr, ivAvatar);
            // Resets the message icon to its idle state with no badge.
            updateMsgNum(0);
            llCover.setVisibility(View.GONE);
            rlEntrance.setVisibility(View.GONE);
            tvValues.setVisibility(View.GONE);
            tvValueName.setVisibility(View.GONE);
            ivGuide.setVisibility(View.GONE);
            ivGuideText.setVisibility(View.GONE);
        }else{
            //用户登录
            rlMeTop.setVisibility(View.VISIBLE);
            tvLogin.setVisibility(View.GONE);
            // Clears the badge first; showUnReadMsg replaces it when the unread count comes back.
            updateMsgNum(0);
            // The first-visit flag from SettingUtils stays true until the cover is tapped, which
            // writes false.
            if(SettingUtils.instance().getFirstMeFragmentPage()){
                //显示引导遮层
                llCover.setVisibility(View.VISIBLE);
            }else {
                llCover.setVisibility(View.GONE);
            }
            tvValues.setVisibility(View.VISIBLE);
            tvValueName.setVisibility(View.VISIBLE);

            // All three requests use the same token, and the View callbacks below render their
            // results; the entrance row and guide icons keep their previous visibility until
            // setUserInfo runs.
            presenter.getUserInfo(AccountManager.instance().getToken());
            presenter.getOrderNum(AccountManager.instance().getToken());
            presenter.getUnReadMsgNum(AccountManager.instance().getToken());
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife bindings; the bound fields must not be used again until the
        // next onCreateView.
        unbinder.unbind();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // presenter is still null if initData never ran, so the call is guarded.
        if(presenter != null){
            presenter.unsubscribe();
        }
    }
    /**
     * 初始化View
     */
    private void initView() {

        rlMeToLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(TextUtils.isEmpty(AccountManager.instance().getToken())){
                    toLogin();
                }else {
                    Intent intent = new Intent(mActivity, MyInfoActivity.class);
                    startActivity(intent);
                }
            }
        });

        tvCheckIn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The analytics event is logged before the sign-in check, so signed-out taps are
                // counted too.
                Utils.umengStatistic(getActivity().getApplicationContext(), "zallazo_checkin_view");
                if (TextUtils.isEmpty(AccountManager.instance().getToken())) {
                    // Starts the login screen only while the fragment is attached and mContext has
                    // been set.
                    if (mContext != null && isAdded()) {
                        toLogin();
                    }
                } else {
                    Intent intent = CheckInActivity.newInstance(mContext);
                    startActivity(intent);
                }
            }
        });

        ivMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(TextUtils.isEmpty(AccountManager.instance().getToken())){
                    toLogin();
                }else {
                    Intent intent = new Intent(mContext, MessageActivity.class);
                    startActivity(intent);
                }
            }
        });
        //申请嘉宾编辑
        tvRole.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // There is no sign-in check here; setUserInfo disables the badge for roles other
                // than empty or editor, and a disabled view does not deliver clicks.
                Intent intent = GuestEditorGuideActivity.newInstance(getActivity(), titleStr);
                startActivity(intent);
            }
        });

        //我的粉丝
        llFans.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(TextUtils.isEmpty(AccountManager.instance().getToken())){
                    toLogin();
                }else {
                    Intent intent = FansListActivity.newInstance(mContext);
                    startActivity(intent);
                }
            }
        });
        //我关注的
        llFollower.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(TextUtils.isEmpty(AccountManager.instance().getToken())){
                    toLogin();
                }else {
                    Intent intent = new Intent(mContext, MyConcernedArtistActivity.class);
                    // Passes order_type 1 to MyConcernedArtistActivity.
                    intent.putExtra("order_type", 1);
                    startActivity(intent);
                }
            }
        });

        //展示setting弹框
        ivSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSettingDialog();
            }
        });

        //我的购物车
        rvShoppingCart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the cart with no sign-in check, unlike the order and draft rows.
                ShoppingCartActivity.start(mContext);
            }
        });

        //我的订单
        rvOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(TextUtils.isEmpty(AccountManager.instance().getToken())){
                    toLogin();
                }else {
                    startActivity(OrdersActivity.newInstance(mContext));
                }
            }
        });

        //我的草稿箱
        rvDraftBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Marks the draft tooltip as seen before the sign-in check, so a signed-out tap
                // records it too.
                SettingUtils.instance().saveMyDraftToolTips();
                if(TextUtils.isEmpty(AccountManager.instance().getToken())){
                    toLogin();
                }else {
                    startActivity(MyDraftBoxActivity.newInstance(mContext));
                }
            }
        });

        //我的积分
        rvPoints.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(TextUtils.isEmpty(AccountManager.instance().getToken())){
                    toLogin();
                }else {
                    RewardRecordActivity.start(mContext);
                }
            }
        });

        //妆容乐园
        rvDresser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens BeautyActivity with argument 0 and no sign-in check.
                BeautyActivity.start(mContext, 0);
            }
        });

        //我的妆乐园收藏
        rvDresserCollect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(TextUtils.isEmpty(AccountManager.instance().getToken())){
                    toLogin();
                }else {
                    MyBeautyCollectionActivity.start(mContext);
                }
            }
        });

        rlEntrance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(TextUtils.isEmpty(AccountManager.instance().getToken())){
                    toLogin();
                }else {
                    Intent intent = new Intent(mContext, MyInfoActivity.class);
                    startActivity(intent);
                }
            }
        });

        llCover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Persisting false means onResume and setUserInfo no longer treat the page as a
                // first visit.
                SettingUtils.instance().saveFirstMeFragmentPage(false);
                llCover.setVisibility(View.GONE);
                // The entrance row shows only when the cached flag is 0, which includes taps made
                // before user info has loaded.
                if(isOverPersonInfo == 0){
                    //个人信息未完善
                    rlEntrance.setVisibility(View.VISIBLE);
                }else {
                    rlEntrance.setVisibility(View.GONE);
                }
            }
        });

        llValues.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(TextUtils.isEmpty(AccountManager.instance().getToken())){
                    toLogin();
                }else {
                    startActivity(EarnPointsActivity.newInstance(mContext));
                }
            }
        });

        // Rest positions are read once, when the views are created, and reused as the collapse
        // targets; toX1 and toX2 are pixel offsets converted from 10 dp and 100 dp.
        final float fromX1 = ivGuide.getTranslationX();
        final float fromX2 = ivGuideText.getTranslationX();
        final int toX1 = DensityUtils.dp2px(getActivity(), 10f);
        final int toX2 = DensityUtils.dp2px(getActivity(), 100f);
        ivGuide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // isShown flips immediately rather than when the animation ends, so a second tap
                // during the slide collapses from wherever the views are at that moment.
                if(isShown){
                    //已经展开了
                    startGuideAnimation(ivGuide.getTranslationX(), fromX1);
                    startGuideTextAnimation(ivGuideText.getTranslationX(), fromX2);
                    isShown = false;
                }else {
                    //未展开
                    startGuideAnimation(fromX1, -toX1);
                    // Expanding slides the icon 10 dp and the hint 100 dp to the left; at density
                    // 2 that is -20 px and -200 px.
                    startGuideTextAnimation(fromX2, -toX2);
                    isShown = true;
                }
            }
        });

        ivGuideText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NewUserGuideActivity.start(mContext);
            }
        });
        tvTitle.setVisibility(View.INVISIBLE);

    }
    /**
     * Whether the guide hint is expanded; only the guide icon's tap handler toggles it.
     */
    boolean isShown = false;
    final void startGuideTextAnimation(float fromX, float toX){
        ObjectAnimator animator = ObjectAnimator.ofFloat(ivGuideText, "translationX", fromX, toX);
        // The hint animates over 1500 ms with NewOvershootInterpolator, far slower than the icon's
        // 200 ms linear slide in startGuideAnimation.
        animator.setDuration(1500);
        animator.setInterpolator(new NewOvershootInterpolator());
        animator.start();
    }

    final void startGuideAnimation(float fromX, float toX){
        ObjectAnimator animator = ObjectAnimator.ofFloat(ivGuide, "translationX", fromX, toX);
        animator.setDuration(200);
        animator.setInterpolator(new LinearInterpolator());
        animator.start();
    }
    /**
     * 初始化数据
     */
    private void initData() {
        // Must run before any handler or callback uses mContext; the cast throws
        // ClassCastException if the host is not a MainActivity.
        mContext = (MainActivity) getActivity();
        presenter = new MePresenter(this);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        // The titles are in the same order as list, and the adapter pairs titles and pages by
        // index.
        String[] title = {
                getResources().getString(R.string.me_fragment_articles),
                getResources().getString(R.string.me_fragment_praise),
                getResources().getString(R.string.me_fragment_collection),
                getResources().getString(R.string.me_fragment_seed)
        };
        list = new ArrayList<>();
        list.add(MeInnerFragment.newInstance(0));
        list.add(MeInnerFragment.newInstance(1));
        list.add(CollectionPostFragment.newInstance());
        list.add(CollectionSeedFragment.newInstance());
        MeViewPagerAdapter adapter = new MeViewPagerAdapter(getChildFragmentManager(), list, title);
        viewPager.setAdapter(adapter);
        // A limit of 3 with four pages keeps every page fragment alive, so switching tabs does not
        // recreate them.
        viewPager.setOffscreenPageLimit(3);
        tabLayout.setupWithViewPager(viewPager);
        // Registers the first page as the scrollable container before any page event fires; the
        // listener below keeps it in step with the pager.
        scrollableLayout.getHelper().setCurrentScrollableContainer((ScrollableHelper.ScrollableContainer) list.get(0));
        scrollableLayout.setOnScrollListener(new ScrollableLayout.OnScrollListener() {
            @Override
            public void onScroll(int currentY, int maxY) {
                scrollChangeToolbar(currentY);
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                //更新当前的页面，当切换viewpager的时候
                scrollableLayout.getHelper().setCurrentScrollableContainer((ScrollableHelper.ScrollableContainer) list.get(position));
            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * 跳转到登录页面
     */
    final void toLogin(){
        Intent intent = new Intent(mContext, LoginActivity.class);
        intent.putExtra("redirect_type", "redirect_type_restore");
        startActivity(intent);
    }
    /**
     * setiing展示弹框
     */
    final void showSettingDialog() {
        //添加弹框
        final Dialog dialog = new AlertDialog.Builder(mContext).create();
        // A tap outside the dialog dismisses it without running any of the item actions.
        dialog.setCanceledOnTouchOutside(true);

        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        // An empty BitmapDrawable replaces the default dialog frame, so only the custom layout is
        // visible.
        window.setBackgroundDrawable(new BitmapDrawable());
        //***设置动画***
        window.setWindowAnimations(R.style.mydialogstyle);
        // show() must come before setContentView, because an AlertDialog builds its own content
        // when shown and would replace a layout set earlier; the findViewById calls below depend
        // on this order too.
        dialog.show();

        //***设置内容***
        window.setContentView(R.layout.dialog_me_setting);
        // The width is the full screen width and the height wraps the content, so the sheet spans
        // the bottom edge of the screen.
        window.setLayout(DensityUtils.getScreenWidth(mContext), LinearLayout.LayoutParams.WRAP_CONTENT);
        TextView tvInfo = (TextView) window.findViewById(R.id.tv_me_setting_info);
        TextView tvSet = (TextView) window.findViewById(R.id.tv_me_setting_set);
        TextView tvShare = (TextView) window.findViewById(R.id.tv_me_setting_share);
        TextView tvCancel = (TextView) window.findViewById(R.id.tv_me_setting_cancel);

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                dialog.dismiss();
            }
        });

        tvInfo.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                if(TextUtils.isEmpty(AccountManager.instance().getToken())){
                    toLogin();
                }else {
                    Intent intent = new Intent(mContext, MyInfoActivity.class);
                    startActivity(intent);
                }
                // Every item dismisses the dialog after acting, whatever the sign-in state.
                dialog.dismiss();
            }
        });
        tvSet.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // Settings opens without a sign-in check.
                Intent intent = new Intent(mContext, SettingsActivity.class);
                startActivity(intent);
                dialog.dismiss();
            }
        });

        tvShare.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                if(TextUtils.isEmpty(AccountManager.instance().getToken())){
                    toLogin();
                }else {
                    prepareShare();
                }
                dialog.dismiss();
            }
        });
    }

    /**
     * 滚动从半透明到不透明
     * @param scrollY
     */
    final void scrollChangeToolbar(int scrollY) {
        // Progress is the absolute scroll distance divided by SCROLL_MAX_HEIGHT and clamped to 1:
        // scrollY 275 gives 0.5, 1100 gives 2 and is clamped to 1, and 20 gives about 0.036.
        float r = Math.abs(scrollY) * 1.0f / SCROLL_MAX_HEIGHT;
        if (r > 1.0f) {
            r = 1.0f;
        }
        // Below 0.05, which is under about 27.5 px of scroll, the header and divider are fully
        // transparent and the title is hidden, so small scrolls leave no faint tint.
        if (r < 0.05) {
            int color = 0;
            // The theme-aware getColor exists from API 23; older levels go through ContextCompat.
            if (Build.VERSION.SDK_INT >= 23) {
                color = getResources().getColor(R.color.transparent, mContext.getTheme());
            } else {
                color = ContextCompat.getColor(mContext, R.color.transparent);
            }
            rlTop.setBackgroundColor(color);
            viewTitle.setBackgroundColor(color);
            tvTitle.setVisibility(View.INVISIBLE);
        } else {
            // Otherwise the header blends from transparent toward white and the divider toward
            // divider_color by ratio r, and the title fades in with alpha r; at r 0.5 the title is
            // half opaque.
            int color0 = ColorUtil.getNewColorByStartEndColor(mContext, r, R.color.transparent, R.color.white);
            rlTop.setBackgroundColor(color0);
            color0 = ColorUtil.getNewColorByStartEndColor(mContext, r, R.color.transparent, R.color.divider_color);
            viewTitle.setBackgroundColor(color0);
            tvTitle.setVisibility(View.VISIBLE);
            tvTitle.setAlpha(r);
        }
    }


    @Override
    public void setPresenter(MeContract.Presenter presenter) {
        // A null presenter is rejected with NullPointerException.
        if(presenter == null ){
            throw new NullPointerException();
        }
        this.presenter = presenter;
    }

    @Override
    public void showError(Throwable error) {
        // An error only calls releaseScreen inherited from BaseFragment; nothing is shown to the
        // user here.
        releaseScreen();
    }

    @Override
    public void showOrderNum(int orderNum) {
        //显示带待定的订单
        if(orderNum > 0){
            // Any positive count shows the tip; zero or a negative count hides it.
            tvOrderTip.setVisibility(View.VISIBLE);
        }else {
            tvOrderTip.setVisibility(View.GONE);
        }
    }

    @Override
    public void showUserInfo(UserInfo userInfo) {
        setUserInfo(userInfo);
    }

    @Override
    public void showUnReadMsg(int unReadMsgNum) {
        updateMsgNum(unReadMsgNum);
    }
    private void setUserInfo(final UserInfo userInfo){
        // Caches the fields prepareShare needs before rendering the views.
        userId = userInfo.getUserId();
        nickName = userInfo.getNickName();
        shareImageUrl = userInfo.getProfile();
        ImageLoader2.load(userInfo.getProfile(), ivAvatar);
        tvName.setText(userInfo.getNickName());
        //设置文字 男 女
        if (userInfo.getSex() == 0) {//男
            // Sex 0 shows the male icon; any other value, not only 1, shows the female icon.
            ivSex.setImageResource(R.drawable.icon_me_sex_male);
        } else {//女
            ivSex.setImageResource(R.drawable.icon_me_sex_female);
        }
        //设置个性介绍
        if (!TextUtils.isEmpty(userInfo.getSummary())) {
            tvIntroduction.setText(userInfo.getSummary());
        } else {
            // An empty or null summary falls back to the hint text.
            tvIntroduction.setText(getResources().getString(R.string.me_summary_hint));
        }
        //设置粉丝个数
        tvFans.setText(String.valueOf(userInfo.getFansNum()));
        //设置关注的个数
        tvFollower.setText(String.valueOf(userInfo.getFollowedNum()));

        // There are three role cases: an empty role invites the user to apply, showing the editor
        // label with a question mark; the editor role stays tappable with the second guide title;
        // any other role is shown but disabled.
        String userRole = userInfo.getUserRole();

        if (TextUtils.isEmpty(userRole)) {
            titleStr = getResources().getString(R.string.guest_editor_guide_title1);
            tvRole.setEnabled(true);
            String role = getResources().getString(R.string.user_role_editor);
            tvRole.setText(role + "?");
            tvRole.setBackgroundDrawable(ContextCompat.getDrawable(mContext, R.drawable.bg_apply_order_service));
            tvRole.setTextColor(ContextCompat.getColor(mContext, R.color.font_ee));
        } else {
            // The role is compared with the localized editor label, so this branch is taken only
            // when userRole equals that resource text exactly.
            if (getResources().getString(R.string.user_role_editor).equals(userRole)) {
                titleStr = getResources().getString(R.string.guest_editor_guide_title2);
                tvRole.setEnabled(true);
                tvRole.setText(userRole);
                tvRole.setBackgroundColor(ContextCompat.getColor(mContext, R.color.theme_orange));
                tvRole.setTextColor(ContextCompat.getColor(mContext, R.color.white));
            } else {
                tvRole.setEnabled(false);
                tvRole.setText(userRole);
                tvRole.setBackgroundColor(ContextCompat.getColor(mContext, R.color.theme_orange));
                tvRole.setTextColor(ContextCompat.getColor(mContext, R.color.white));
            }
        }
        // Only 1 counts as checked in and shows 已签到 (checked in); any other value shows 签到 (check
        // in) in the unchecked style.
        if (userInfo.getIsCheckedIn() == 1) {
            tvCheckIn.setText("已签到");
            tvCheckIn.setTextColor(ContextCompat.getColor(mContext, R.color.white));
            tvCheckIn.setBackgroundDrawable(ContextCompat.getDrawable(mContext, R.drawable.bg_apply_order_service_hl));
        } else {
            tvCheckIn.setText("签到");
            tvCheckIn.setTextColor(ContextCompat.getColor(mContext, R.color.font_ee));
            tvCheckIn.setBackgroundDrawable(ContextCompat.getDrawable(mContext, R.drawable.bg_apply_order_service));
        }


        //展示妆容乐园是否有未读的草稿和点评
        if(userInfo.getSalonNum() + userInfo.getTeachNum() > 0){
            // The tip shows when the salon and teach counts add up to more than zero.
            tvDresserTip.setVisibility(View.VISIBLE);
        }else {
            tvDresserTip.setVisibility(View.GONE);
        }

        tvValues.setText(String.valueOf(userInfo.getScore()));

        // Stored for the cover tap handler as well as for the entrance logic below.
        isOverPersonInfo = userInfo.getIsOverPersonInfo();
        //展示新手任务状态
        if(userInfo.getIsOverNewTask() == 0 ){
            //新手任务未完成，要显示引导文案
            ivGuide.setVisibility(View.VISIBLE);
            // The guide icon and hint show only while getIsOverNewTask returns 0.
            ivGuideText.setVisibility(View.VISIBLE);
        }else {
            ivGuide.setVisibility(View.GONE);
            ivGuideText.setVisibility(View.GONE);
        }

        // A first visit always shows the entrance row; otherwise the row is hidden only when the
        // flag is exactly 1.
        if(SettingUtils.instance().getFirstMeFragmentPage()){
            //第一次引导，显示个人信息完善框
            rlEntrance.setVisibility(View.VISIBLE);
        }else if(isOverPersonInfo == 1){
            //不是第一次，个人信息完善了，隐藏完善个人信息
            rlEntrance.setVisibility(View.GONE);
        }else {
            //不是第一次，但是个人信息没完善，要显示完善框
            rlEntrance.setVisibility(View.VISIBLE);
        }

    }

    private void updateMsgNum(int num) {
        // The icon's existing RelativeLayout params are reused, keeping margins and rules; only
        // the height is replaced below.
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) ivMessage.getLayoutParams();
        // The cast requires ivMessage's parent to be a RelativeLayout; lp2 is the same object as
        // lp, so the height changes apply to the icon's actual params.
        RelativeLayout.LayoutParams lp2 = (RelativeLayout.LayoutParams) lp;
        // A positive count shows the number badge, grows the icon to 20 dp and plays the animated
        // icon; zero or less makes the badge INVISIBLE, keeping its space, and restores the 16 dp
        // static icon.
        if (num > 0) {
            tvUnReadMsg.setVisibility(View.VISIBLE);
            tvUnReadMsg.setText(String.valueOf(num));
            lp2.height = DensityUtils.dp2px(mContext, 20);
            String uriStr = "res://" + mContext.getPackageName() + "/" + R.drawable.me_icon_message_msg;
            ImageLoader2.loadAnimated(uriStr, ivMessage);
        } else {
            tvUnReadMsg.setVisibility(View.INVISIBLE);
            lp2.height = DensityUtils.dp2px(mContext, 16);
            String uriStr = "res://" + mContext.getPackageName() + "/" + R.drawable.me_icon_message;
            ImageLoader2.load(uriStr, ivMessage);
        }
        // Setting the params again requests a new layout, so the height change takes effect.
        ivMessage.setLayoutParams(lp2);
    }

    final void prepareShare() {
        // Appends the numeric user id to the share base URL; if user info has not loaded yet, the
        // id is 0.
        String url = SHARED_USER_URL + userId;
        // The title is formatted with the cached nickname, which is null before user info arrives.
        String title = String.format(getString(R.string.share_wx_user_profile_title), nickName);
        String content = getString(R.string.share_wx_user_profile_content);
        String content0 = getResources().getString(R.string.share_weibo_user_profile_content);
        // ShareSdkUtils is created on the first share and reused after that.
        if (mShareSdkUtils == null) {
            mShareSdkUtils = new ShareSdkUtils(mContext);
        }
        //弹出分享框
        mShareSdkUtils.initShareData(url, title, content, content0, shareImageUrl);
        // Tags the share with the type userhome and the user id as a string.
        mShareSdkUtils.initShareType("userhome", String.valueOf(userId));
        mShareSdkUtils.showShareDialog();
    }
}
