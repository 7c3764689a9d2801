/*
 * Shows one article in a two-page ViewPager. Page 0 is the article fragment, built from the post
 * id and type in the launching intent. Page 1 is a right-hand fragment that stays hidden, because
 * any swipe past 20% snaps back to page 0 and opens related products at most once per resume. Back
 * presses, swipe-finish and touches are forwarded to the article fragment, and share data is read
 * from it. The screen closes itself when a FinishActivityEvent carrying its TAG arrives on the
 * RxBus, and onDestroy releases the share helper and that subscription.
 */
package cn.com.zallazo.nguser.ui.activity.articles;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.ViewGroup;

import cn.com.zallazo.nguser.R;
import cn.com.zallazo.nguser.account.UserInfoManager;
import cn.com.zallazo.nguser.component.RxBus;
import cn.com.zallazo.nguser.main.article.PostDetailsPresenter;
import cn.com.zallazo.nguser.model.bean.event.FinishActivityEvent;
import cn.com.zallazo.nguser.model.bean.ArticlesPostDetailResponse;
import cn.com.zallazo.nguser.ui.activity.BaseActivity;
import cn.com.zallazo.nguser.ui.activity.PostColumnAndLabelListActivity;
import cn.com.zallazo.nguser.ui.activity.TopicDetailsActivity;
import cn.com.zallazo.nguser.ui.activity.order.WorkDetailsActivity;
import cn.com.zallazo.nguser.ui.fragment.ArticleDetailsRightFragment;
import cn.com.zallazo.nguser.ui.fragment.ArticlesDetailsFragment;
import cn.com.zallazo.nguser.utils.ShareSdkUtils;
import cn.com.zallazo.nguser.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.functions.Action1;
import rx.Subscription;

public class ArticlesDetailsActivity extends BaseActivity {

    /**
     * Besides naming the class, TAG is the value a FinishActivityEvent must carry to close this
     * screen.
     */
    public static final String       TAG              = ArticlesDetailsActivity.class.getSimpleName();
    private ShareSdkUtils            mShareSdkUtils;
    private Subscription mFinishSubscription;
    ViewPager                        vp;
    long                             postId;
    long                             postType;
    /**
     * The extra keys "postId" and "postType" must match those read in initData; if they are absent
     * there, both values fall back to 1.
     */
    public static Intent newInstance(Context context, long postId, long postType) {
        Intent intent = new Intent(context, ArticlesDetailsActivity.class);
        Bundle data = new Bundle();
        data.putLong("postId", postId);
        data.putLong("postType", postType);
        intent.putExtras(data);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must run before initData, because initData sets the adapter and listener on vp.
        setContentView(R.layout.activity_articles_details);
        initView();
        initData();
        initSubscription();
    }

    private void initSubscription() {
        // The null check keeps a repeated call from adding a second subscriber to the bus.
        if (mFinishSubscription == null) {
            mFinishSubscription = RxBus.getDefault().toObservable(FinishActivityEvent.class)
                .subscribe(new Action1<FinishActivityEvent>() {
                    @Override
                    public void call(FinishActivityEvent event) {
                        // Only finish events addressed to this TAG close the screen; events meant
                        // for other screens are ignored.
                        if (event.getWhat().equals(TAG)) {
                            finish();
                        }
                    }
                });
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // A new PostDetailsPresenter is given to the fragment on every start, including a return
        // from the background.
        if (articlesDetailsFragment != null)
            articlesDetailsFragment.setPresenter(new PostDetailsPresenter(articlesDetailsFragment));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The share helper is only created the first time prepareShare runs, so it is still null
        // if the user never shared.
        if (mShareSdkUtils != null) {
            mShareSdkUtils.clear();
        }
        if (mFinishSubscription != null) {
            mFinishSubscription.unsubscribe();
        }
    }

    @Override
    public void onBackPressed() {
        // The fragment reports its update status before the activity finishes; onSwipeFinish does
        // the same after its super call.
        articlesDetailsFragment.returnUpdateStatus();
        super.onBackPressed();
    }

    @Override
    protected void onSwipeFinish() {
        super.onSwipeFinish();
        articlesDetailsFragment.returnUpdateStatus();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every touch that reaches the activity hides the keyboard through the fragment.
        articlesDetailsFragment.hideKeyboard();
        return super.onTouchEvent(event);
    }

    private void initView() {
        vp = (ViewPager) findViewById(R.id.vp_articles_details);
    }

    /**
     * Set in initData and then replaced in instantiateItem by the instance the FragmentManager
     * actually holds.
     */
    ArticlesDetailsFragment articlesDetailsFragment;

    private void initData() {
        // Both values fall back to 1 when the intent lacks the extra.
        postId = getIntent().getLongExtra("postId", 1);
        postType = getIntent().getLongExtra("postType", 1);

        List<Fragment> list = new ArrayList<>();
        articlesDetailsFragment = ArticlesDetailsFragment.newInstance(postId, postType);
        ArticleDetailsRightFragment articleDetailsRightFragment = new ArticleDetailsRightFragment();
        list.add(articlesDetailsFragment);
        list.add(articleDetailsRightFragment);
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager(), list);
        vp.setAdapter(adapter);
        vp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Example: dragging from page 0 with offset 0.25 snaps back to page 0. If isPause
                // is true, it is cleared and related products open once. Later scroll callbacks in
                // the same drag find it false and do nothing, until onResume rearms it.
                if (positionOffset > 0.2) {
                    vp.setCurrentItem(0);
                    if (isPause) {
                        isPause = false;
                        articlesDetailsFragment.startRelatedProductActivity(postId, postType);
                    }
                }
            }
            @Override
            public void onPageSelected(int position) {
                // Selecting a page only sets that same page again; the scroll handler is what
                // keeps the pager on page 0.
                vp.setCurrentItem(position);
            }
            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Serves the fixed two-fragment list passed in, so getCount is 2 here.
     */
    private class ViewPagerAdapter extends FragmentPagerAdapter {
        private List<Fragment> list;
        ViewPagerAdapter(FragmentManager fm, List<Fragment> list) {
            super(fm);
            this.list = list;
        }

        @Override
        public Fragment getItem(int position) {
            return list.get(position);
        }
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Super may return a fragment the FragmentManager kept from before, rather than the
            // list item. Capturing it at position 0 sends later calls to the attached instance.
            Object item = super.instantiateItem(container, position);
            if (position == 0 && item instanceof ArticlesDetailsFragment) {
                articlesDetailsFragment = (ArticlesDetailsFragment) item;
            }
            return item;
        }
        @Override
        public int getCount() {
            return list.size();
        }
    }

    /** A tapped label opens the posts of that label. */
    public void startLabelsActivity(ArticlesPostDetailResponse data, int index) {
        // index selects from data's label list, so it must lie within that list's range.
        startActivity(PostColumnAndLabelListActivity.newInstance(this, data.getLabels().get(index), -1, 0));
    }

    public void startTopicActivity(ArticlesPostDetailResponse.Topic topic) {
        startActivity(TopicDetailsActivity.newInstance(this, topic.topicId));
    }

    /** Edits this post, which is the user's own, in the publish screen. */
    public void startEditPostActivity(int draftId) {
        // The int draft id is widened to long for the publish screen.
        startActivity(PublishPostActivity.newInstance(this, (long) draftId));
    }

    /** A make-up service placed in the article opens its details. */
    public void startBeautyDetailsActivity(ArticlesPostDetailResponse.Article article) {
        // Started for a result under request code 3, keyed by the article's work id.
        startActivityForResult(WorkDetailsActivity.newInstance(this, article.getWorkId()), 3);
    }

    public boolean isTokenEmpty() {
        // Delegates to the inherited overload, passing this activity as context.
        return isTokenEmpty(this);
    }

    /**
     * True after each onResume; the pager swipe clears it when it opens related products, so only
     * one opens per resume.
     */
    boolean isPause = true;
    /**
     * 分享弹框
     */
    public void showDialog() {
        // Opening the share dialog is the same as building the share parameters, which ends by
        // showing the dialog.
        prepareShare();
    }

    /**
     * 组建分享参数
     */
    private void prepareShare() {
        // The link, image, titles and texts are read from the fragment on each call, so they
        // follow the article as currently loaded.
        String url = articlesDetailsFragment.getShareLink();
        String imgUrl = articlesDetailsFragment.getShareImageLink();
        String title = articlesDetailsFragment.getWecahtShareTitle();
        String text = articlesDetailsFragment.getWechatShareContent();
        String weiboText = articlesDetailsFragment.getWeiboShareContent();
        if (mShareSdkUtils == null) {
            mShareSdkUtils = new ShareSdkUtils(ArticlesDetailsActivity.this);
        }
        mShareSdkUtils.initShareData(url, title, text, weiboText, imgUrl);
        // Tags the share as type "postarticle" with the post id as a string.
        mShareSdkUtils.initShareType("postarticle", String.valueOf(postId));
        mShareSdkUtils.showShareDialog();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rearms the single related-product launch for the next swipe.
        isPause = true;
    }


    /**
     * 文章浏览点
     */
    public void umengStatisticArticles() {
        // Each article statistic builds a fresh map holding the post id and the current user id,
        // and differs only in its event name.
        Map<String, String> selfProperty = new HashMap<>();
        selfProperty.put("postId", String.valueOf(postId));
        selfProperty.put("userId", String.valueOf(UserInfoManager.instance().getUserId()));
        Utils.umengStatistic(this, "zallazo_column_post_article_view", selfProperty);
    }

    /**
     * 评论点
     */
    public void umengStatisticComments() {
        Map<String, String> selfProperty = new HashMap<>();
        selfProperty.put("postId", String.valueOf(postId));
        selfProperty.put("userId", String.valueOf(UserInfoManager.instance().getUserId()));
        Utils.umengStatistic(this, "zallazo_column_post_article_comment", selfProperty);
    }

    /**
     * 点赞点
     */
    public void umengStatisticPraise() {
        Map<String, String> selfProperty = new HashMap<>();
        selfProperty.put("postId", String.valueOf(postId));
        selfProperty.put("userId", String.valueOf(UserInfoManager.instance().getUserId()));
        Utils.umengStatistic(this, "zallazo_column_post_article_praise", selfProperty);
    }

    /**
     * 收藏
     */
    public void umengStatisticCollect() {
        Map<String, String> selfProperty = new HashMap<>();
        selfProperty.put("postId", String.valueOf(postId));
        selfProperty.put("userId", String.valueOf(UserInfoManager.instance().getUserId()));
        Utils.umengStatistic(this, "zallazo_column_post_article_collect", selfProperty);
    }

    /**
     * 分享点
     */
    public void umengStatisticShared() {
        Map<String, String> selfProperty = new HashMap<>();
        selfProperty.put("postId", String.valueOf(postId));
        selfProperty.put("userId", String.valueOf(UserInfoManager.instance().getUserId()));
        Utils.umengStatistic(this, "zallazo_column_post_article_share", selfProperty);
    }

    /**
     * 立即购买（seedProductId）
     */
    public void umengStatisticBuy(long seerProductId) {
        Map<String, String> selfProperty = new HashMap<>();
        // Only the product id passed in is recorded, under the key "seedProductId"; no post or
        // user id is added.
        selfProperty.put("seedProductId", String.valueOf(seerProductId));
        Utils.umengStatistic(this, "zallazo_column_post_article_gobuy", selfProperty);
    }


    /**
     * 相关商品
     */
    public void umengStatisticRelatedProducts() {
        // Sent with no properties, using the overload without a map.
        Utils.umengStatistic(this, "zallazo_column_post_article_relevant_product");
    }

}
