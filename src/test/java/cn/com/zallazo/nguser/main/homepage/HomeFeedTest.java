/*
 * Drives the Home tab as seeded user 1 through CommunitySteps.start. It opens recommended posts to
 * the video or article detail screen, checks that the follow tab lists only followed users' posts
 * and offers users to follow, and checks that a label tab lists only that label's posts. It also
 * checks that new-product slots left over from a longer list are hidden after a shorter refresh.
 * Every check waits for the loaded rows, since data arrives asynchronously.
 */
package cn.com.zallazo.nguser.main.homepage;

import static cn.com.zallazo.nguser.AppSteps.click;
import static cn.com.zallazo.nguser.AppSteps.fragment;
import static cn.com.zallazo.nguser.AppSteps.next;
import static cn.com.zallazo.nguser.AppSteps.row;
import static cn.com.zallazo.nguser.AppSteps.waitFor;
import static cn.com.zallazo.nguser.main.homepage.CommunitySteps.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

import cn.com.zallazo.nguser.R;
import cn.com.zallazo.nguser.backend.Backend;
import cn.com.zallazo.nguser.main.homepage.fragment.HomeRecommendProductFragment;
import cn.com.zallazo.nguser.ui.activity.MainActivity;
import cn.com.zallazo.nguser.ui.activity.articles.ArticlesDetailsActivity;
import cn.com.zallazo.nguser.ui.activity.articles.VideosDetailsActivity;

/** The Home tab: recommended posts, followed users' posts with the users to follow, posts per label. */
@RunWith(RobolectricTestRunner.class)
public class HomeFeedTest {

    @Test
    public void recommendedPostsOpenAsArticleOrVideo() throws Exception {
        MainActivity main = start(1);
        RecyclerView feed = main.findViewById(R.id.rv_recommend);
        // More than one item is required because the banner header counts as an item of its own.
        waitFor(() -> feed.getAdapter() != null && feed.getAdapter().getItemCount() > 1);
        // the header (banner) and the three recommended posts; 504 is not recommended
        assertNull(row(feed, "敏感肌护肤心得"));
        // tapping the Home tab again brings the feed back to its top
        click(main.findViewById(R.id.tab_home));
        // Waits until the first visible position is 0 after the second tap on the Home tab.
        waitFor(() -> ((LinearLayoutManager) feed.getLayoutManager()).findFirstVisibleItemPosition() == 0);
        // The video post is expected to open VideosDetailsActivity and the plain post
        // ArticlesDetailsActivity, each showing its body text in its own list.
        click(row(feed, "眼妆教程视频").findViewById(R.id.ll_recommend_post_box));
        VideosDetailsActivity video = next(main, VideosDetailsActivity.class);
        RecyclerView videoPost = video.findViewById(R.id.rv_content);
        waitFor(() -> row(videoPost, "用浅色打底，再用深色加深眼尾。") != null);
        // The video screen is closed so the next tap lands on the main screen's feed.
        video.finish();

        click(row(feed, "五分钟通勤妆").findViewById(R.id.ll_recommend_post_box));
        ArticlesDetailsActivity article = next(main, ArticlesDetailsActivity.class);
        RecyclerView articlePost = article.findViewById(R.id.recycler_view);
        waitFor(() -> row(articlePost, "底妆只用气垫，眉毛画淡一点。") != null);
    }

    @Test
    public void followAndLabelTabsListTheirPosts() throws Exception {
        MainActivity main = start(1);
        TabLayout tabs = main.findViewById(R.id.tablayout_main);
        // All five tabs must exist before any is selected by index: 1 is the follow tab, 2 the new
        // products and 3 the label shown as its text.
        waitFor(() -> tabs.getTabCount() == 5);
        tabs.getTabAt(1).select();
        RecyclerView followed = main.findViewById(R.id.rv_focus);
        // user 1 follows user 3 only; the users row offers the others
        waitFor(() -> followed.getAdapter() != null && row(followed, "敏感肌护肤心得") != null);
        // A post by a user that user 1 does not follow must not appear here.
        assertNull(row(followed, "五分钟通勤妆"));
        RecyclerView users = main.findViewById(R.id.rv_recommend_focus);
        waitFor(() -> users.getAdapter() != null && row(users, "美妆达人") != null);

        tabs.getTabAt(3).select();
        assertEquals("彩妆", tabs.getTabAt(3).getText().toString());
        // The label pages are fragments that may share the rv_common id, so each attached page is
        // searched. A match needs that label's post to be present and a post of another label to
        // be absent, which proves the list is filtered.
        waitFor(() -> {
            for (Fragment page : main.getSupportFragmentManager().getFragments()) {
                RecyclerView list = page.getView() == null ? null : page.getView().findViewById(R.id.rv_common);
                if (list != null && list.getAdapter() != null && row(list, "我的第一支口红") != null && row(list, "眼妆教程视频") == null) return true;
            }
            return false;
        });
    }

    @Test
    public void newProductSlotsLeftOverByAShorterRefreshAreHidden() throws Exception {
        MainActivity main = start(1);
        TabLayout tabs = main.findViewById(R.id.tablayout_main);
        waitFor(() -> tabs.getTabCount() == 5);
        tabs.getTabAt(2).select();
        View third = main.findViewById(R.id.ll_recommend_new_product_3);
        // The third slot becomes visible once the initial load brings enough products to fill it.
        waitFor(() -> third.getVisibility() == View.VISIBLE);
        // one product is left on the server, so a refresh brings one new product
        List<Map<String, Object>> items = Backend.store().list("mallItems");
        // Clearing the sublist removes every mall item but the first from the store itself, so the
        // next refresh returns one product.
        items.subList(1, items.size()).clear();
        // onRefresh is called directly on the fragment instead of through a pull gesture.
        fragment(main, HomeRecommendProductFragment.class).onRefresh();
        waitFor(() -> third.getVisibility() != View.VISIBLE);
        // The first slot, which the single product fills, stays visible while the third is hidden.
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_recommend_new_product_1).getVisibility());
    }
}
