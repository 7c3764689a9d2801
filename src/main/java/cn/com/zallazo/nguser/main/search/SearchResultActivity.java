/*
 * Shows search results for one keyword as three swipeable pages: posts, users and products. The
 * keyword comes from the launching intent and is read in initData. It is then passed to each
 * page's fragment, and a search presenter is built on each fragment. Tab headers and the pager
 * stay in step both ways: tapping a header moves the pager, and MyPagerChangeListener recolors
 * headers and underlines on every page change. Only the clear button returns RESULT_OK to the
 * caller; the other exits finish without setting a result.
 */
package cn.com.zallazo.nguser.main.search;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.zallazo.nguser.R;
import cn.com.zallazo.nguser.main.search.post.SearchPostPresenter;
import cn.com.zallazo.nguser.main.search.product.SearchProductPresenter;
import cn.com.zallazo.nguser.main.search.user.SearchUserPresenter;
import cn.com.zallazo.nguser.ui.activity.BaseActivity;
import cn.com.zallazo.nguser.ui.activity.MainSearchActivity;
import cn.com.zallazo.nguser.ui.adapter.OrderFragmentAdapter;
import cn.com.zallazo.nguser.ui.fragment.PostLabelListFragment;
import cn.com.zallazo.nguser.ui.fragment.PostSeedProductFragment;
import cn.com.zallazo.nguser.ui.fragment.UserListFragment;

import java.util.ArrayList;
import java.util.List;

public class SearchResultActivity extends BaseActivity {

    private static final String TAG = MainSearchActivity.class.getSimpleName();
    ViewPager pager;
    private View underlineBeauty;
    private View underlineProduct;
    private View underlineSalon;

    /**
     * Pager positions follow the order fragments are added in initViews: 0 is the post page under
     * the beauty header, 1 is the user page under the salon header, and 2 is the product page.
     */
    private static final int TAB_ONGOING_INDEX = 0;
    private static final int TAB_FINISHED_INDEX = 1;
    private static final int TAB_PRODUCT_INDEX = 2;

    private ImageView homeUpBtn;
    private TextView tvKeywords;
    private TextView tvSalonTab;
    private TextView tvBeautyTab;
    private TextView tvProductTab;
    private PostLabelListFragment postLabelListFragment;
    private UserListFragment userListFragment;
    private PostSeedProductFragment postSeedProductFragment;
    private RelativeLayout rlBeautyTab;
    private RelativeLayout rlProductTab;
    private RelativeLayout rlSalonTab;
    /**
     * Search term from the intent extra "keyword". It may be null when the extra is absent, and
     * only the text box fill in initViews checks for that.
     */
    private String keyword;

    /**
     * Launches for a result, so the caller's onActivityResult receives requestCode, together with
     * RESULT_OK when the clear button was used.
     */
    public static void start(Activity context, String keyword, int requestCode) {
        context.startActivityForResult(newInstance(context, keyword), requestCode);
    }

    /**
     * The extra key "keyword" must match the key read back in initData.
     */
    public static Intent newInstance(Context context, String keyword) {
        Intent starter = new Intent(context, SearchResultActivity.class);
        starter.putExtra("keyword", keyword);
        return starter;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_result);
        // Order matters: the keyword must be read before initViews builds fragments with it, and
        // views must exist before initListeners attaches handlers to them.
        initData();
        initViews();
        initListeners();
    }

    private void initData() {
        keyword = getIntent().getStringExtra("keyword");
    }

    private void initViews() {
        homeUpBtn = (ImageView) findViewById(R.id.left);
        pager = (ViewPager) findViewById(R.id.vp_dresser_profile);
        tvKeywords = (TextView) findViewById(R.id.tv_search_input);

        rlBeautyTab = (RelativeLayout) findViewById(R.id.rl_order_ongoing_tab);
        rlSalonTab = (RelativeLayout) findViewById(R.id.rl_order_finished_tab);
        rlProductTab = (RelativeLayout) findViewById(R.id.rl_seed_product_tab);

        tvBeautyTab = (TextView) findViewById(R.id.tv_order_ongoing_tab_title);
        tvSalonTab = (TextView) findViewById(R.id.tv_order_finished_tab_title);
        tvProductTab = (TextView) findViewById(R.id.tv_seed_product_tab_title);

        underlineBeauty = findViewById(R.id.underline_ongoing_tab);
        underlineSalon = findViewById(R.id.underline_finished_tab);
        underlineProduct = findViewById(R.id.underline_product_tab);

        // The first page is showing at start, and the page-change listener is only registered
        // later in initListeners, so the first header is highlighted by hand here.
        tvBeautyTab.setTextColor(getResources().getColor(R.color.font_ee));
        underlineBeauty.setVisibility(View.VISIBLE);

        List<Fragment> fragmentList = new ArrayList<>();
        postLabelListFragment = PostLabelListFragment.newInstance(keyword);
        userListFragment = UserListFragment.newInstance(keyword);
        postSeedProductFragment = PostSeedProductFragment.newInstance(keyword);

        // The presenters are not stored here; each constructor hands itself to its fragment, which
        // keeps it reachable.
        new SearchPostPresenter(postLabelListFragment);
        new SearchUserPresenter(userListFragment);
        new SearchProductPresenter(postSeedProductFragment);

        fragmentList.add(postLabelListFragment);
        fragmentList.add(userListFragment);
        fragmentList.add(postSeedProductFragment);
        OrderFragmentAdapter orderFragmentAdapter = new OrderFragmentAdapter(getSupportFragmentManager(), fragmentList);
        pager.setAdapter(orderFragmentAdapter);
        // With three pages, a limit of 2 keeps every fragment alive whichever page is showing, so
        // switching tabs never tears one down.
        pager.setOffscreenPageLimit(2);
        // A null or empty keyword leaves the box's layout text in place.
        if (!TextUtils.isEmpty(keyword)) {
            tvKeywords.setText(keyword);
        }
    }

    private void initListeners() {
        homeUpBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Tapping the keyword text closes the screen just like the back button; no result is set,
        // so the caller sees RESULT_CANCELED.
        tvKeywords.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        findViewById(R.id.iv_search_edit_clear).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The only exit that reports RESULT_OK, which lets the caller tell a clear apart
                // from a plain back.
                setResult(RESULT_OK);
                finish();
            }
        });

        rlBeautyTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pager.setCurrentItem(TAB_ONGOING_INDEX);
            }
        });
        rlSalonTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pager.setCurrentItem(TAB_FINISHED_INDEX);
            }
        });
        rlProductTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pager.setCurrentItem(TAB_PRODUCT_INDEX);
            }
        });

        MyPagerChangeListener myPagerChangeListener = new MyPagerChangeListener();
        pager.setOnPageChangeListener(myPagerChangeListener);
    }

    /**
     * Keeps the headers in step when the user swipes the pager instead of tapping a header.
     */
    private class MyPagerChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // All three headers are dimmed first, so only the header for the new position ends up
            // highlighted; for example, moving from 0 to 2 hides the beauty underline and then
            // shows the product one. A position outside 0 to 2 leaves all three dimmed.
            underlineBeauty.setVisibility(View.GONE);
            underlineSalon.setVisibility(View.GONE);
            underlineProduct.setVisibility(View.GONE);
            tvBeautyTab.setTextColor(getResources().getColor(R.color.font_somber));
            tvSalonTab.setTextColor(getResources().getColor(R.color.font_somber));
            tvProductTab.setTextColor(getResources().getColor(R.color.font_somber));
            switch (position) {
                case TAB_ONGOING_INDEX:
                    tvBeautyTab.setTextColor(getResources().getColor(R.color.font_ee));
                    underlineBeauty.setVisibility(View.VISIBLE);
                    break;
                case TAB_FINISHED_INDEX:
                    underlineSalon.setVisibility(View.VISIBLE);
                    tvSalonTab.setTextColor(getResources().getColor(R.color.font_ee));
                    break;
                case TAB_PRODUCT_INDEX:
                    underlineProduct.setVisibility(View.VISIBLE);
                    tvProductTab.setTextColor(getResources().getColor(R.color.font_ee));
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }
}
