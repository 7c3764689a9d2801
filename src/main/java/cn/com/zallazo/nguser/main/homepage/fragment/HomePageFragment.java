/*
 * Hosts the home screen's tabbed pager and its search and post buttons. onCreateView binds the
 * views, builds the three fixed pages once, and subscribes to bus events that jump to the follow
 * or recommended-product page. setPresenter asks the presenter for the label list, and showLabels
 * then appends one common page per label and restyles the tabs. The order of mData matches pager
 * positions, which the event handlers and slideTop rely on. The bus subscriptions are released in
 * onDestroy.
 */
package cn.com.zallazo.nguser.main.homepage.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.zallazo.nguser.R;
import cn.com.zallazo.nguser.account.AccountManager;
import cn.com.zallazo.nguser.component.RxBus;
import cn.com.zallazo.nguser.core.CoreErrorUtil;
import cn.com.zallazo.nguser.main.homepage.adapter.HomePageAdapter;
import cn.com.zallazo.nguser.main.homepage.presenter.HomeContract;
import cn.com.zallazo.nguser.main.homepage.presenter.HomePresenter;
import cn.com.zallazo.nguser.model.bean.event.SwitchFocusEvent;
import cn.com.zallazo.nguser.model.bean.event.SwitchRecommendProductEvent;
import cn.com.zallazo.nguser.ui.activity.LoginActivity;
import cn.com.zallazo.nguser.ui.activity.MainSearchActivity;
import cn.com.zallazo.nguser.ui.activity.articles.PublishPostActivity;
import cn.com.zallazo.nguser.ui.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class HomePageFragment extends BaseFragment implements HomeContract.View {
    public static final String TAG = HomePageFragment.class.getSimpleName();
    @BindView(R.id.tv_search)
    TextView tvSearch;
    @BindView(R.id.iv_edit)
    ImageView ivEdit;
    @BindView(R.id.tablayout_main)
    TabLayout tabLayoutMain;
    @BindView(R.id.vp_main)
    ViewPager vpMain;

    /**
     * whether the fixed tabs have already been set up
     */
    private boolean initialized = false;

    /**
     * Set to the host activity only in initView's first pass. onClick, showError and
     * applyFontedTab use it, and applyFontedTab casts it to Activity.
     */
    private Context context;

    /**
     * Null until the first initView, so the event handlers and slideTop check it before touching
     * pages.
     */
    HomePageAdapter pageAdapter;

    /**
     * ViewPager cache Pool
     */
    private RecyclerView.RecycledViewPool mCachePoll = new RecyclerView.RecycledViewPool();

    /**
     * Collects the bus subscriptions so onDestroy can cancel them all at once.
     */
    private CompositeSubscription mSubscription = new CompositeSubscription();

    public static HomePageFragment newInstance() {
        HomePageFragment fragment = new HomePageFragment();
        // The presenter is given this fragment as its view, and no reference to the presenter is
        // kept in this fragment.
        new HomePresenter(fragment);
        return fragment;
    }

    /**
     * Pages in pager order: index 0 is recommend, 1 is follow and 2 is the recommended-product
     * page, followed by one entry per label added by showLabels.
     */
    private ArrayList<HomePageAdapter.FragmentWrapper> mData = new ArrayList<HomePageAdapter.FragmentWrapper>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_homepage, container, false);

        // Binding must happen before initView, which reads vpMain and tabLayoutMain.
        ButterKnife.bind(this, contentView);

        initView();

        registerEvent();

        return contentView;
    }

    private void registerEvent() {
        // 切换到关注
        Subscription subscription = RxBus.getDefault().toObservable(SwitchFocusEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new rx.functions.Action1<SwitchFocusEvent>() {
                    @Override
                    public void call(SwitchFocusEvent event) {
                        // 切换到关注
                        if (vpMain != null && pageAdapter != null) {
                            vpMain.setCurrentItem(1);
                        }
                    }
                });

        // 切换到推荐商品
        Subscription subscription1 = RxBus.getDefault().toObservable(SwitchRecommendProductEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new rx.functions.Action1<SwitchRecommendProductEvent>() {
                    @Override
                    public void call(SwitchRecommendProductEvent event) {
                        // 切换到推荐商品
                        if (vpMain != null && pageAdapter != null) {
                            vpMain.setCurrentItem(2);
                        }
                    }
                });

        mSubscription.add(subscription);
        mSubscription.add(subscription1);
    }

    private void initView() {
        // The first pass creates the pages and the adapter. Later passes act only when the view
        // was recreated and the new pager has no adapter, and then they reattach the existing
        // adapter.
        if (!initialized) {
            initialized = true;

            context = getActivity();

            mData.add(new HomePageAdapter.FragmentWrapper(HomeRecommendFragment.newInstance(), getString(R.string.label_recommend)));
            mData.add(new HomePageAdapter.FragmentWrapper(HomeFollowFragment.newInstance(), getString(R.string.label_focus)));
            mData.add(new HomePageAdapter.FragmentWrapper(HomeRecommendProductFragment.newInstance(), getString(R.string.label_beauty)));

            pageAdapter = new HomePageAdapter(getChildFragmentManager(), mData);
            vpMain.setAdapter(pageAdapter);

            // With a limit of 10, pages up to ten positions from the current one stay alive
            // instead of being destroyed when swiped away.
            vpMain.setOffscreenPageLimit(10);
            tabLayoutMain.setupWithViewPager(vpMain);
        } else if (vpMain.getAdapter() == null) {
            vpMain.setAdapter(pageAdapter);
            vpMain.setOffscreenPageLimit(10);
            tabLayoutMain.setupWithViewPager(vpMain);
            // Custom tab views are reapplied here because setupWithViewPager rebuilds the tabs. On
            // the first pass, showLabels applies them instead.
            applyFontedTab(vpMain, tabLayoutMain);
        }
    }

    @OnClick({R.id.iv_edit, R.id.tv_search})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_search:
                startActivity(MainSearchActivity.newInstance(context));
                break;
            case R.id.iv_edit:
                // isEmpty treats both a null and an empty token as logged out. In that case the
                // user is sent to login with a restore redirect extra, and the post screen is not
                // opened.
                if (TextUtils.isEmpty(AccountManager.instance().getToken())) {
                    Intent intent = new Intent(context, LoginActivity.class);
                    intent.putExtra("redirect_type", "redirect_type_restore");
                    startActivity(intent);
                    showShortToast(getString(R.string.login_required));
                    return;
                }
                Intent intent1 = PublishPostActivity.newInstance(context, getString(R.string.blank_char), "");
                startActivity(intent1);
                break;

        }
    }

    @Override
    public void showLabels(List<String> data) {

        // Makes sure the three fixed pages and the adapter exist before the labels are appended
        // after them.
        initView();
        // With labels ["A", "B"], mData grows from 3 to 5 entries and pages 3 and 4 carry those
        // titles.
        for (int i = 0; i < data.size(); i++) {
            mData.add(new HomePageAdapter.FragmentWrapper(HomeCommonFragment.newInstance(data.get(i)), data.get(i)));
        }
        pageAdapter.notifyDataSetChanged();

        applyFontedTab(vpMain, tabLayoutMain);
    }

    @SuppressLint("InflateParams")
    private void applyFontedTab(ViewPager viewPager, TabLayout tabLayout) {
        try {
            for (int i = 0; i < viewPager.getAdapter().getCount(); i++) {
                TextView tv = (TextView) ((Activity) context).getLayoutInflater().inflate(R.layout.item_homepage_tab, null);

                if(i == viewPager.getCurrentItem()){
                    tv.setSelected(true);
                }
                tv.setText(viewPager.getAdapter().getPageTitle(i));
                tabLayout.getTabAt(i).setCustomView(tv);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void slideTop() {
        if (pageAdapter != null && mData != null && !mData.isEmpty()) {
            // Forwards to the visible page's fragment, which works because mData indices match
            // pager positions.
            mData.get(vpMain.getCurrentItem()).fragment.slideTop();
        }
    }

    @Override
    public void setPresenter(HomeContract.Presenter presenter) {
        // The presenter is not stored, and only this one request is made.
        presenter.getHomeLabelList();
    }

    @Override
    public void showError(Throwable e) {
        CoreErrorUtil.handleError(context, e, null);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mSubscription != null) {
            // Cancels both bus subscriptions so their handlers no longer touch the pager.
            mSubscription.unsubscribe();
        }
    }

    public RecyclerView.RecycledViewPool getCachePool() {
        return mCachePoll;
    }
}
