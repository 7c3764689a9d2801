package cn.com.zallazo.nguser.ui.activity;

import static cn.com.zallazo.nguser.AppSteps.click;
import static cn.com.zallazo.nguser.AppSteps.fragment;
import static cn.com.zallazo.nguser.AppSteps.fragments;
import static cn.com.zallazo.nguser.AppSteps.next;
import static cn.com.zallazo.nguser.AppSteps.recycler;
import static cn.com.zallazo.nguser.AppSteps.row;
import static cn.com.zallazo.nguser.AppSteps.text;
import static cn.com.zallazo.nguser.AppSteps.waitFor;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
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

/** Looks by make-up type (sorted by price) and by special, from the hub's type cells and special groups. */
@RunWith(RobolectricTestRunner.class)
public class GuiseTypeListActivityTest {

    static ListView waitRows(Activity screen, int listId, int count) throws Exception {
        return AppSteps.waitRows((ListView) ((PullToRefreshListView) screen.findViewById(listId)).getRefreshableView(), count);
    }

    @Test
    public void looksOfATypeAndOfASpecial() throws Exception {
        final BeautyActivity beauty = BookingSteps.openBeauty();
        waitFor(() -> !fragments(beauty.getSupportFragmentManager().getFragments(), GuiseFragment.class, new ArrayList<GuiseFragment>()).isEmpty());
        click(fragment(beauty, GuiseFragment.class).getView().findViewById(R.id.ll_beauty_guise_type_cell));
        GuiseTypeListActivity bride = next(beauty, GuiseTypeListActivity.class);
        final ListView brideLooks = waitRows(bride, R.id.lv_beauty_list_sticky_listview, 2);
        assertEquals("￥300", text(row(brideLooks, 0), R.id.tv_bti_discount));
        brideLooks.performItemClick(row(brideLooks, 0), brideLooks.getHeaderViewsCount(), 0); // a tap on the first look opens it
        assertEquals(1, next(bride, WorkDetailsActivity.class).getIntent().getIntExtra("workId", 0));
        // sorted by price, dearest first
        click(bride.findViewById(R.id.fv_top_filter).findViewById(R.id.ll_sort_price));
        ((ListView) bride.findViewById(R.id.fv_top_filter).findViewById(R.id.lv_right)).performItemClick(null, 0, 0);
        waitFor(() -> "￥500".equals(text(row(brideLooks, 0), R.id.tv_bti_discount)));

        final RecyclerView groups = recycler(fragment(beauty, BeautyListFragment.class));
        waitFor(() -> groups.getChildCount() > 0);
        click(groups.getChildAt(0).findViewById(R.id.iv_beauty_big_pic));
        SpecialListActivity special = next(beauty, SpecialListActivity.class);
        waitRows(special, R.id.listView, 2);
    }
}
