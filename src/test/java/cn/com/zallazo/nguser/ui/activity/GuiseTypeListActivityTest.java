/*
 * Robolectric tests that open the make-up hub afresh through BookingSteps.openBeauty, reach its
 * looks through the type cell or the first special group, and check the price shown in the first
 * row of each list. openBrideLooks waits for the hub's GuiseFragment before tapping its cell, and
 * waitRows unwraps the pull-to-refresh list and waits until it holds the expected number of rows.
 * The sort and filter controls all sit inside fv_top_filter, and the tests tap them in a set
 * order. Lists reload asynchronously, so results are waited for, not asserted at once.
 */
package cn.com.zallazo.nguser.ui.activity;

import static cn.com.zallazo.nguser.AppSteps.click;
import static cn.com.zallazo.nguser.AppSteps.fragment;
import static cn.com.zallazo.nguser.AppSteps.fragments;
import static cn.com.zallazo.nguser.AppSteps.next;
import static cn.com.zallazo.nguser.AppSteps.recycler;
import static cn.com.zallazo.nguser.AppSteps.row;
import static cn.com.zallazo.nguser.AppSteps.settle;
import static cn.com.zallazo.nguser.AppSteps.text;
import static cn.com.zallazo.nguser.AppSteps.waitFor;
import static cn.com.zallazo.nguser.AppSteps.waitText;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import cn.com.zallazo.nguser.AppSteps;
import cn.com.zallazo.nguser.BookingSteps;
import cn.com.zallazo.nguser.R;
import cn.com.zallazo.nguser.ui.activity.order.WorkDetailsActivity;
import cn.com.zallazo.nguser.ui.fragment.BeautyListFragment;
import cn.com.zallazo.nguser.ui.fragment.GuiseFragment;
import cn.com.zallazo.nguser.ui.widget.wheelpicker.WheelView;

/** Looks by make-up type (sorted by price, filtered by price and reservation time) and by special, from the hub's type cells and special groups. */
@RunWith(RobolectricTestRunner.class)
public class GuiseTypeListActivityTest {

    /**
     * Casts the view to PullToRefreshListView, so listId must name one. The inner ListView is
     * handed to AppSteps.waitRows, which this overload fronts by taking a screen and an id instead
     * of a list.
     */
    static ListView waitRows(Activity screen, int listId, int count) throws Exception {
        return AppSteps.waitRows(((PullToRefreshListView) screen.findViewById(listId)).getRefreshableView(), count);
    }

    /** The looks of the hub's first make-up type (bride), from its cell. */
    static GuiseTypeListActivity openBrideLooks(final BeautyActivity beauty) throws Exception {
        // The hub may show before any GuiseFragment is attached, so this wait keeps the lookup on
        // the next line from running too early.
        waitFor(() -> !fragments(beauty.getSupportFragmentManager().getFragments(), GuiseFragment.class, new ArrayList<GuiseFragment>()).isEmpty());
        click(fragment(beauty, GuiseFragment.class).getView().findViewById(R.id.ll_beauty_guise_type_cell));
        return next(beauty, GuiseTypeListActivity.class);
    }

    @Test
    public void looksOfATypeAndOfASpecial() throws Exception {
        final BeautyActivity beauty = BookingSteps.openBeauty();
        GuiseTypeListActivity bride = openBrideLooks(beauty);
        // Two looks: the one of 300 sorts first by default, and the one of 500 comes second.
        final ListView brideLooks = waitRows(bride, R.id.lv_beauty_list_sticky_listview, 2);
        assertEquals("￥300", text(row(brideLooks, 0), R.id.tv_bti_discount));
        // ListView positions count header views, so passing the header count aims at the first
        // data row, whatever the headers.
        brideLooks.performItemClick(row(brideLooks, 0), brideLooks.getHeaderViewsCount(), 0); // a tap on the first look opens it
        // getIntExtra falls back to 0, so a missing workId fails here instead of passing silently.
        assertEquals(1, next(bride, WorkDetailsActivity.class).getIntent().getIntExtra("workId", 0));
        // sorted by price, dearest first
        click(bride.findViewById(R.id.fv_top_filter).findViewById(R.id.ll_sort_price));
        ((ListView) bride.findViewById(R.id.fv_top_filter).findViewById(R.id.lv_right)).performItemClick(null, 0, 0);
        // Option 0 of the price sort puts 500 first; the list reloads, so the first row is polled.
        waitFor(() -> "￥500".equals(text(row(brideLooks, 0), R.id.tv_bti_discount)));

        // The special groups are in BeautyListFragment's recycler on the same hub, which is still
        // open behind the looks screen.
        final RecyclerView groups = recycler(fragment(beauty, BeautyListFragment.class));
        waitFor(() -> groups.getChildCount() > 0);
        click(groups.getChildAt(0).findViewById(R.id.iv_beauty_big_pic));
        SpecialListActivity special = next(beauty, SpecialListActivity.class);
        waitRows(special, R.id.listView, 2);
        // the header shows the special's name and its editor's nickname
        waitText(special.itemHeaderAdView, R.id.tv_special_info_nick, "美妆社区小编");
        assertEquals("冬日新娘", text(special.itemHeaderAdView, R.id.tv_special_info_title));
    }

    @Test
    public void filterLooksByPriceAndReservationTime() throws Exception {
        final BeautyActivity beauty = BookingSteps.openBeauty();
        GuiseTypeListActivity bride = openBrideLooks(beauty);
        final ListView brideLooks = waitRows(bride, R.id.lv_beauty_list_sticky_listview, 2);
        View filter = bride.findViewById(R.id.fv_top_filter);
        // 200 to 499: the look of 300, not the one of 500
        click(filter.findViewById(R.id.ll_filter));
        click(filter.findViewById(R.id.tv_special_filter_cost2));
        click(filter.findViewById(R.id.btn_special_filter_confirm));
        // Only the look of 300 falls within 200 to 499, so the list shrinks to one row.
        waitRows(bride, R.id.lv_beauty_list_sticky_listview, 1);
        assertEquals("￥300", text(row(brideLooks, 0), R.id.tv_bti_discount));
        // a reset left unconfirmed keeps the price filter for a later sort
        click(filter.findViewById(R.id.ll_filter));
        click(filter.findViewById(R.id.btn_special_filter_reset));
        // Tapping the mask closes the panel without confirming, so the reset is dropped.
        click(filter.findViewById(R.id.view_mask_bg));
        click(filter.findViewById(R.id.ll_sort_price));
        ((ListView) filter.findViewById(R.id.lv_right)).performItemClick(null, 0, 0);
        // Here the first row is read once the app settles, with no poll, because it must still be
        // 300 and not 500.
        settle();
        assertEquals("￥300", text(row(brideLooks, 0), R.id.tv_bti_discount));
        // any price, on 18 December at 10:00, when the dresser of the look of 300 is booked
        click(filter.findViewById(R.id.ll_filter));
        click(filter.findViewById(R.id.btn_special_filter_reset));
        ((WheelView) filter.findViewById(R.id.wheelpicker_day_picker)).setCurrentItem(2);
        assertEquals("12月18日\n周五 10:00", text(filter, R.id.tv_special_filter_res_time));
        click(filter.findViewById(R.id.btn_special_filter_confirm));
        // With the dresser of the look of 300 booked, only the look of 500 remains, so the first
        // row and then the count of 1 are both awaited.
        waitFor(() -> "￥500".equals(text(row(brideLooks, 0), R.id.tv_bti_discount)));
        waitRows(bride, R.id.lv_beauty_list_sticky_listview, 1);
    }
}
