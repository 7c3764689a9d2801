/*
 * Robolectric tests that start the main activity with start(1), open the search entry screen from
 * its tv_search view, submit keywords and read rows from the recycler views of the result screen's
 * pages. The search helper fills the entry's input and returns the SearchResultActivity it starts.
 * The list helper finds a result page by its fragment class and returns that page's recycler_view.
 * The first test reuses one entry screen for two keywords and finishes the first result screen
 * before the second search.
 */
package cn.com.zallazo.nguser.main.search;

import static cn.com.zallazo.nguser.AppSteps.click;
import static cn.com.zallazo.nguser.AppSteps.next;
import static cn.com.zallazo.nguser.AppSteps.row;
import static cn.com.zallazo.nguser.AppSteps.waitFor;
import static cn.com.zallazo.nguser.main.homepage.CommunitySteps.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import cn.com.zallazo.nguser.R;
import cn.com.zallazo.nguser.ui.activity.MainActivity;
import cn.com.zallazo.nguser.ui.activity.MainSearchActivity;
import cn.com.zallazo.nguser.ui.fragment.PostLabelListFragment;
import cn.com.zallazo.nguser.ui.fragment.PostSeedProductFragment;
import cn.com.zallazo.nguser.ui.fragment.UserListFragment;

/** Search from the Home tab: posts, users and seeded products on the result screen's three tabs. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    /**
     * Returns the recycler_view of the first fragment in the result activity's fragment manager
     * that is an instance of page; if none matches, the test fails with an AssertionError naming
     * the class.
     */
    private static RecyclerView list(SearchResultActivity result, Class<? extends Fragment> page) {
        for (Fragment f : result.getSupportFragmentManager().getFragments()) {
            if (page.isInstance(f)) return f.getView().findViewById(R.id.recycler_view);
        }
        throw new AssertionError("no page " + page);
    }

    private static SearchResultActivity search(MainSearchActivity entry, String keyword) throws Exception {
        ((EditText) entry.findViewById(R.id.et_search_input)).setText(keyword);
        click(entry.findViewById(R.id.tv_search));
        return next(entry, SearchResultActivity.class);
    }

    @Test
    public void searchFindsPostsUsersAndProducts() throws Exception {
        MainActivity main = start(1);
        click(main.findViewById(R.id.tv_search));
        MainSearchActivity entry = next(main, MainSearchActivity.class);
        EditText input = entry.findViewById(R.id.et_search_input);
        click(entry.findViewById(R.id.tv_search));
        // Clicking search while the input is still empty must leave an error on the input field.
        assertNotNull("an empty keyword is refused", input.getError());

        SearchResultActivity result = search(entry, "口红");
        RecyclerView posts = list(result, PostLabelListFragment.class);
        waitFor(() -> row(posts, "我的第一支口红") != null);
        // This check runs only after the wait above, so the list has loaded and a post without the
        // keyword is truly left out.
        assertNull(row(posts, "五分钟通勤妆"));
        click(result.findViewById(R.id.rl_seed_product_tab));
        RecyclerView products = list(result, PostSeedProductFragment.class);
        waitFor(() -> row(products, "豆沙色口红") != null);

        result.finish();
        result = search(entry, "美妆");
        // Here the rl_order_finished_tab view is the tab whose page is the UserListFragment.
        click(result.findViewById(R.id.rl_order_finished_tab));
        RecyclerView users = list(result, UserListFragment.class);
        waitFor(() -> row(users, "美妆达人") != null);
        assertEquals(1, users.getAdapter().getItemCount());
    }

    @Test
    public void aUserSearchWithNoHitsLeavesTheScreenUsable() throws Exception {
        MainActivity main = start(1);
        click(main.findViewById(R.id.tv_search));
        SearchResultActivity result = search(next(main, MainSearchActivity.class), "口红");
        // list is called inside the condition, so the page is looked up again on each check.
        waitFor(() -> row(list(result, PostLabelListFragment.class), "我的第一支口红") != null);
        click(result.findViewById(R.id.rl_order_finished_tab));
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
    }
}
