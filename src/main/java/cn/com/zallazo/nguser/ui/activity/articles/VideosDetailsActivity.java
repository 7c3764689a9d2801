/*
 * Two-page pager for a video post. A drag toward the second page snaps back and asks the fragment
 * to open related products at most once until the screen resumes again. Any FinishActivityEvent
 * tagged with this class's name closes every open instance, because each one subscribes in
 * onCreate and unsubscribes in onDestroy. Sharing, statistics and the paging switch are public
 * helpers that read post data from the hosted fragment or the stored post ids.
 */
package cn.com.zallazo.nguser.ui.activity.articles;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

import cn.com.zallazo.nguser.R;
import cn.com.zallazo.nguser.account.UserInfoManager;
import cn.com.zallazo.nguser.component.RxBus;
import cn.com.zallazo.nguser.model.bean.event.FinishActivityEvent;
import cn.com.zallazo.nguser.ui.activity.BaseActivity;
import cn.com.zallazo.nguser.ui.fragment.ArticleDetailsRightFragment;
import cn.com.zallazo.nguser.ui.fragment.VideoDetailsFragment;
import cn.com.zallazo.nguser.ui.widget.DisableSwipeViewPager;
import cn.com.zallazo.nguser.utils.ShareSdkUtils;
import cn.com.zallazo.nguser.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscription;

/**
 * Video post screen: hosts VideoDetailsFragment (player, post, comments) as page 0 of a pager whose
 * page 1 only triggers the related-products screen, as ArticlesDetailsActivity does for articles.
 * The fragment locks the screen while loading and turns paging off in full screen.
 */
public class VideosDetailsActivity extends BaseActivity {

    /** Key that a FinishActivityEvent must carry to close this screen. */
    public static final String TAG = VideosDetailsActivity.class.getSimpleName();
    /** Label of the definition last chosen in CustomerPopwindow. */
    private static String sDefinitionText;
    /**
     * Created lazily by showDialog and cleared in onDestroy.
     */
    private ShareSdkUtils mShareSdkUtils;
    private Subscription mFinishSubscription;
    DisableSwipeViewPager vp;
    /**
     * Reassigned in instantiateItem because the pager may return a fragment restored by the
     * FragmentManager instead of the one built in onCreate.
     */
    VideoDetailsFragment videoDetailsFragment;
    long postId;
    long postType;
    /**
     * True means the next drag may open related products. The drag sets it to false, and onResume
     * sets it back to true.
     */
    boolean isPause = true;

    /** The keys "postId" and "postType" are read by VideoDetailsFragment.initData. */
    public static Intent newInstance(Context context, long postId, long postType) {
        Intent intent = new Intent(context, VideosDetailsActivity.class);
        intent.putExtra("postId", postId);
        intent.putExtra("postType", postType);
        return intent;
    }

    /**
     * Static, so the chosen label outlives this screen and is shared by every instance in the
     * process.
     */
    public static void setDefinitionText(String text) {
        sDefinitionText = text;
    }

    public static String getDefinitionText() {
        return sDefinitionText;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_videos_details);
        vp = (DisableSwipeViewPager) findViewById(R.id.vp_videos_details);
        // Defaults of 1 and 2 apply when the extras are missing.
        postId = getIntent().getLongExtra("postId", 1);
        postType = getIntent().getLongExtra("postType", 2);

        List<Fragment> list = new ArrayList<>();
        videoDetailsFragment = VideoDetailsFragment.newInstance(postId, postType);
        list.add(videoDetailsFragment);
        list.add(new ArticleDetailsRightFragment());
        vp.setAdapter(new ViewPagerAdapter(getSupportFragmentManager(), list));
        // positionOffset is the fraction of the way toward page 1. For example, a drag to 0.3
        // exceeds 0.2, so the pager jumps back to 0, and the later callbacks of that drag find
        // isPause already false.
        vp.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Pulling toward the right page snaps back and opens related products, once a drag.
                if (positionOffset > 0.2) {
                    vp.setCurrentItem(0);
                    if (isPause) {
                        isPause = false;
                        videoDetailsFragment.startRelatedProductActivity(postId, postType);
                    }
                }
            }
        });
        // Not moved to the main thread, so finish runs on the thread that posted the event.
        mFinishSubscription = RxBus.getDefault().toObservable(FinishActivityEvent.class)
                .subscribe(event -> {
                    if (event.getWhat().equals(TAG)) {
                        finish();
                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Coming back from related products re-arms the drag trigger.
        isPause = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mShareSdkUtils != null) {
            mShareSdkUtils.clear();
        }
        if (mFinishSubscription != null) {
            mFinishSubscription.unsubscribe();
        }
    }

    @Override
    public void onBackPressed() {
        // In landscape the fragment only turns back to portrait.
        if (videoDetailsFragment.onBackPressed()) {
            return;
        }
        // Runs only when the fragment did not consume back, just before the screen closes.
        videoDetailsFragment.returnUpdateStatus();
        super.onBackPressed();
    }

    public void setPagingEnabled(boolean enabled) {
        vp.setPagingEnabled(enabled);
    }

    /**
     * Public form of the inherited isTokenEmpty(Context) check, bound to this screen.
     */
    public boolean isTokenEmpty() {
        return isTokenEmpty(this);
    }

    /** Share dialog for the video. */
    public void showDialog() {
        // One ShareSdkUtils is reused across taps.
        if (mShareSdkUtils == null) {
            mShareSdkUtils = new ShareSdkUtils(this);
        }
        // The share texts and image are read from the fragment on each call, so they follow the
        // post it has loaded.
        mShareSdkUtils.initShareData(videoDetailsFragment.getShareUrl(), videoDetailsFragment.getWecahtShareTitle(),
                videoDetailsFragment.getWechatShareContent(), videoDetailsFragment.getWeiboShareContent(),
                videoDetailsFragment.getShareImageUrl());
        mShareSdkUtils.initShareType("postvideo", String.valueOf(postId));
        mShareSdkUtils.showShareDialog();
    }

    /**
     * Each event carries the post id and the current user id as strings.
     */
    private void umengStatistic(String event) {
        Map<String, String> selfProperty = new HashMap<>();
        selfProperty.put("postId", String.valueOf(postId));
        selfProperty.put("userId", String.valueOf(UserInfoManager.instance().getUserId()));
        Utils.umengStatistic(this, event, selfProperty);
    }

    public void umengStatisticVideos() {
        umengStatistic("zallazo_column_post_video_view");
    }

    public void umengStatisticComments() {
        umengStatistic("zallazo_column_post_video_comment");
    }

    public void umengStatisticPraise() {
        umengStatistic("zallazo_column_post_video_praise");
    }

    public void umengStatisticCollect() {
        umengStatistic("zallazo_column_post_video_collect");
    }

    public void umengStatisticShared() {
        umengStatistic("zallazo_column_post_video_share");
    }

    /**
     * This event is sent with no extra properties.
     */
    public void umengStatisticRelatedProducts() {
        Utils.umengStatistic(this, "zallazo_column_post_video_relevant_product");
    }

    /**
     * Holds the two fragments built in onCreate. FragmentPagerAdapter calls getItem only when it
     * finds no existing fragment for a position.
     */
    private class ViewPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> list;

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
            Object item = super.instantiateItem(container, position);
            // Keeps the field pointing at the fragment actually attached at position 0.
            if (position == 0 && item instanceof VideoDetailsFragment) {
                videoDetailsFragment = (VideoDetailsFragment) item;
            }
            return item;
        }

        @Override
        public int getCount() {
            return list.size();
        }
    }
}
