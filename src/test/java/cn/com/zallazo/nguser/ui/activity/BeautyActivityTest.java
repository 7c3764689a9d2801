/*
 * Drives the beauty hub under Robolectric through the shared step helpers: it fills the hub's
 * dresser and salon lists, switches city through the city list, and searches dressers by keyword.
 * Each test opens its own hub with BookingSteps.openBeauty. The lists sit inside fragments, so
 * they are found through those fragments. Loading is asynchronous, so counts are polled with
 * waitFor rather than asserted once. size is the shared probe that turns a RecyclerView into a
 * number those polls can compare.
 */
package cn.com.zallazo.nguser.ui.activity;

import static cn.com.zallazo.nguser.AppSteps.back;
import static cn.com.zallazo.nguser.AppSteps.click;
import static cn.com.zallazo.nguser.AppSteps.fragment;
import static cn.com.zallazo.nguser.AppSteps.next;
import static cn.com.zallazo.nguser.AppSteps.recycler;
import static cn.com.zallazo.nguser.AppSteps.settle;
import static cn.com.zallazo.nguser.AppSteps.text;
import static cn.com.zallazo.nguser.AppSteps.waitFor;
import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ListView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.com.zallazo.nguser.BookingSteps;
import cn.com.zallazo.nguser.R;
import cn.com.zallazo.nguser.gson.model.CityListModel;
import cn.com.zallazo.nguser.ui.activity.dresser.SearchActivity;
import cn.com.zallazo.nguser.ui.fragment.DresserListFragment;
import cn.com.zallazo.nguser.ui.fragment.SalonListFragment;

/** The looks hub from the Me tab: its dressers and salon items, the city they are chosen by, the dresser search. */
@RunWith(RobolectricTestRunner.class)
public class BeautyActivityTest {

    /**
     * Returns -1 while no adapter is bound, so a wait for a count such as 0 cannot pass before the
     * list is set up. Otherwise it counts the adapter's data list, not the rows laid out on
     * screen.
     */
    static int size(RecyclerView list) {
        return list.getAdapter() == null ? -1 : ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size();
    }

    @Test
    public void hubListsTheDressersAndSalonsOfTheChosenCity() throws Exception {
        BeautyActivity beauty = BookingSteps.openBeauty();
        final RecyclerView dressers = recycler(fragment(beauty, DresserListFragment.class));
        final RecyclerView salons = recycler(fragment(beauty, SalonListFragment.class));
        // Both lists must reach two entries for the starting city before the city is changed, or
        // the later drop to zero would prove nothing.
        waitFor(() -> size(dressers) == 2 && size(salons) == 2);

        click(beauty.findViewById(R.id.tv_dresser_location));
        CityListActivity cities = next(beauty, CityListActivity.class);
        final ListView list = (ListView) cities.findViewById(R.id.listView);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        // The order of the two cities is not assumed: if item 0 is named 上海 it is picked,
        // otherwise the other of the two must be.
        int shanghai = "上海".equals(((CityListModel) list.getAdapter().getItem(0)).getName()) ? 0 : 1;
        // With a null view and id 0 this still fires the list's item listener for that position,
        // as a tap would.
        list.performItemClick(null, shanghai, 0);
        back(beauty, cities);

        assertEquals("上海", text(beauty.getWindow().getDecorView(), R.id.tv_dresser_location));
        // The reload for the new city is asynchronous, so the empty list is awaited; size's -1 for
        // an unbound adapter keeps this from passing early.
        waitFor(() -> size(dressers) == 0);
    }

    @Test
    public void searchFindsDressersByName() throws Exception {
        BeautyActivity beauty = BookingSteps.openBeauty();
        click(beauty.findViewById(R.id.ll_beauty_search_box));
        SearchActivity search = next(beauty, SearchActivity.class);
        final ListView list = ((com.handmark.pulltorefresh.library.PullToRefreshListView)
                search.findViewById(R.id.lv_search_dressers)).getRefreshableView();
        // two keystrokes before any answer: only the last one's answer counts, so a pull-up asks for page 1 next
        ((EditText) search.findViewById(R.id.et_search_keywords)).setText("陈");
        ((EditText) search.findViewById(R.id.et_search_keywords)).setText("陈悦");
        // Lets the queued work from both keystrokes run before the list is polled.
        settle();
        // The pull-to-refresh list adds header and footer views, so they are subtracted to leave
        // only data rows, here the one match.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 1);
        assertEquals(1, search.pageIndex);
        ((EditText) search.findViewById(R.id.et_search_keywords)).setText("无此人");
        // A keyword with no match must bring up the empty hint; it is awaited because the search
        // answers asynchronously.
        waitFor(() -> search.findViewById(R.id.tv_search_empty_hint).getVisibility() == android.view.View.VISIBLE);
    }
}
