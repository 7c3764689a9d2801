/*
 * Calls HomePageModel.recommendList directly, without any screen. Online it checks the full first
 * page and how page and size pick rows. Then it clears the server's posts and removes the active
 * network, so a first page that still matches can only come from the greenDAO copy, while a later
 * page comes back empty.
 */
package cn.com.zallazo.nguser.main.homepage;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import cn.com.zallazo.nguser.app.App;
import cn.com.zallazo.nguser.backend.Backend;
import cn.com.zallazo.nguser.main.homepage.business.bean.HomePostInfo;
import cn.com.zallazo.nguser.main.homepage.business.model.HomePageModel;

/** Feed paging, and the greenDAO copy of the first page that stands in while the network is off. */
@RunWith(RobolectricTestRunner.class)
public class HomeFeedRulesTest {

    private static List<String> titles(List<HomePostInfo> posts) {
        List<String> titles = new ArrayList<>();
        for (HomePostInfo post : posts) titles.add(post.title);
        return titles;
    }

    @Test
    public void firstPageComesFromTheCacheWhenOfflineOtherPagesFromTheServer() {
        // greenDAO is set up before the model is used, so the online first page can be written to
        // the cache.
        Backend.reset();
        ((App) RuntimeEnvironment.getApplication()).initGreenDao();
        HomePageModel model = new HomePageModel();
        List<String> online = titles(model.recommendList(0, 10).toBlocking().first().data);
        assertEquals("[眼妆教程视频, 五分钟通勤妆, 我的第一支口红]", online.toString());
        // Pages count from 0: page 1 with size 1 is the second post, and page 1 with size 10 is
        // empty because only three posts are recommended.
        assertEquals("[五分钟通勤妆]", titles(model.recommendList(1, 1).toBlocking().first().data).toString());
        assertEquals(0, model.recommendList(1, 10).toBlocking().first().data.size());

        // Clearing the posts means a server answer would now be empty, so matching titles prove
        // the cache was read.
        Backend.store().list("posts").clear();
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Null network info makes the app see no active network.
        shadowOf(cm).setActiveNetworkInfo(null);
        // the first page is read back from greenDAO; a later page is never cached
        assertEquals(online, titles(model.recommendList(0, 10).toBlocking().first().data));
        assertEquals(0, model.recommendList(1, 10).toBlocking().first().data.size());
    }
}
