package cn.com.zallazo.nguser.main.homepage;

import static cn.com.zallazo.nguser.main.homepage.CommunitySteps.click;
import static cn.com.zallazo.nguser.main.homepage.CommunitySteps.next;
import static cn.com.zallazo.nguser.main.homepage.CommunitySteps.waitFor;
import static cn.com.zallazo.nguser.main.homepage.CommunitySteps.find;
import static cn.com.zallazo.nguser.main.homepage.CommunitySteps.row;
import static cn.com.zallazo.nguser.main.homepage.CommunitySteps.start;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.com.zallazo.nguser.R;
import cn.com.zallazo.nguser.ui.activity.articles.ArticlesDetailsActivity;
import cn.com.zallazo.nguser.ui.activity.articles.VideosDetailsActivity;

/** The Home tab: recommended posts with the banner, followed users' posts, posts per label. */
@RunWith(RobolectricTestRunner.class)
public class HomeFeedTest {

    @Test
    public void recommendedPostsOpenAsArticleOrVideo() throws Exception {
        Activity main = start(1);
        RecyclerView feed = main.findViewById(R.id.rv_recommend);
        waitFor(() -> feed.getAdapter() != null && feed.getAdapter().getItemCount() > 1);
        // the header (banner) and the three recommended posts; 504 is not recommended
        assertNull(row(feed, "敏感肌护肤心得"));
        click(row(feed, "眼妆教程视频").findViewById(R.id.ll_recommend_post_box));
        VideosDetailsActivity video = next(main, VideosDetailsActivity.class);
        RecyclerView videoPost = video.findViewById(R.id.rv_content);
        waitFor(() -> row(videoPost, "用浅色打底，再用深色加深眼尾。") != null);
        video.finish();

        click(row(feed, "五分钟通勤妆").findViewById(R.id.ll_recommend_post_box));
        ArticlesDetailsActivity article = next(main, ArticlesDetailsActivity.class);
        RecyclerView articlePost = article.findViewById(R.id.recycler_view);
        waitFor(() -> row(articlePost, "底妆只用气垫，眉毛画淡一点。") != null);
    }
}
