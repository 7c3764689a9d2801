/*
 * Hosts a two-page ViewPager with welfare at index 0 and hot topics at index 1, a text tab above
 * each page, a search entry and a publish button. initView builds both child fragments and
 * attaches the pager. A swipe reaches updateUi through onPageSelected, while a tab tap calls
 * updateUi and then moves the pager. Tab colour is the only selection state: updateUi paints the
 * chosen tab font_ee and the other font_3a. The publish button requires a login token before it
 * opens the editor.
 */
package cn.com.zallazo.nguser.main.found.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v4.view.ViewPager;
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
import cn.com.zallazo.nguser.main.found.adapter.FoundAdapter;
import cn.com.zallazo.nguser.ui.activity.LoginActivity;
import cn.com.zallazo.nguser.ui.activity.MainSearchActivity;
import cn.com.zallazo.nguser.ui.activity.articles.PublishPostActivity;
import cn.com.zallazo.nguser.ui.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class FoundFragment extends BaseFragment {

    /**
     * Page indices; they must match the order in which initView adds the fragments.
     */
    private static final int SELECT_WELFARE = 0;
    private static final int SELECT_TOPIC = 1;
    @BindView(R.id.tv_search)
    TextView tvSearch;
    @BindView(R.id.iv_edit)
    ImageView ivEdit;
    @BindView(R.id.tv_welfare)
    TextView tvWelfare;
    @BindView(R.id.tv_topic)
    TextView tvTopic;
    @BindView(R.id.found_vp)
    ViewPager foundVp;
    /**
     * Set in initView and reused by onClick and updateUi.
     */
    private Context context;
    /**
     * Handed to FoundAdapter; its order defines the page indices.
     */
    private List<Fragment> fragments = new ArrayList<>();

    public static FoundFragment newInstance() {
        return new FoundFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle
            savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_found, container, false);
        // Binding must come before initView, which reads foundVp.
        ButterKnife.bind(this, view);
        initView();
        return view;
    }

    private void initView() {
        context = getContext();

        // The list is a field that survives a rebuilt view, so it is cleared first; otherwise a
        // second onCreateView would leave four pages.
        fragments.clear();
        fragments.add(FoundWelfareFragment.newInstance());
        fragments.add(FoundHotTopicFragment.newInstance());

        foundVp.setAdapter(new FoundAdapter(fragments, getChildFragmentManager()));
        //监听ViewPager的页面改变度
        foundVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int
                    positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                updateUi(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        //设置对应离当前attachFragment的距离为2的Fragment不会被销毁
        foundVp.setOffscreenPageLimit(2);

    }

    @OnClick({R.id.tv_welfare, R.id.tv_topic, R.id.tv_search, R.id.iv_edit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_welfare:
                updateUi(SELECT_WELFARE);
                // Smooth scroll; when the page actually changes, onPageSelected calls updateUi
                // again with the same index.
                foundVp.setCurrentItem(SELECT_WELFARE, true);
                break;
            case R.id.tv_topic:
                updateUi(SELECT_TOPIC);
                foundVp.setCurrentItem(SELECT_TOPIC, true);
                break;
            case R.id.tv_search:
                startActivity(MainSearchActivity.newInstance(context));
                break;
            case R.id.iv_edit:
                // An empty or null token counts as logged out. The user is sent to LoginActivity
                // with the restore redirect extra and told that a login is required.
                if (TextUtils.isEmpty(AccountManager.instance().getToken())) {
                    Intent intent = new Intent(context, LoginActivity.class);
                    intent.putExtra("redirect_type", "redirect_type_restore");
                    startActivity(intent);
                    showShortToast(getString(R.string.login_required));
                } else {
                    startActivity(PublishPostActivity.newInstance(context, getString(R
                            .string.blank_char), ""));
                }
                break;
        }
    }

    /**
     * 更新界面，选中上边tab栏
     */
    final void updateUi(int selectPager) {
        // Any index other than SELECT_WELFARE highlights the topic tab; for example, 1 colours
        // tvTopic font_ee and tvWelfare font_3a.
        if (selectPager == SELECT_WELFARE) {
            tvWelfare.setTextColor(ResourcesCompat.getColor(getResources(), R.color.font_ee, context.getTheme()));
            tvTopic.setTextColor(ResourcesCompat.getColor(getResources(), R.color.font_3a, context.getTheme()));
        } else {
            tvWelfare.setTextColor(ResourcesCompat.getColor(getResources(), R.color.font_3a, context.getTheme()));
            tvTopic.setTextColor(ResourcesCompat.getColor(getResources(), R.color.font_ee, context.getTheme()));
        }
    }
}
