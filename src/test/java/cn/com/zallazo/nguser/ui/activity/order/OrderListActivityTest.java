package cn.com.zallazo.nguser.ui.activity.order;

import static cn.com.zallazo.nguser.AppSteps.click;
import static cn.com.zallazo.nguser.AppSteps.dialog;
import static cn.com.zallazo.nguser.AppSteps.fragment;
import static cn.com.zallazo.nguser.AppSteps.fragments;
import static cn.com.zallazo.nguser.AppSteps.next;
import static cn.com.zallazo.nguser.AppSteps.row;
import static cn.com.zallazo.nguser.AppSteps.text;
import static cn.com.zallazo.nguser.AppSteps.toast;
import static cn.com.zallazo.nguser.AppSteps.waitFor;
import static cn.com.zallazo.nguser.AppSteps.waitRows;
import static cn.com.zallazo.nguser.AppSteps.waitText;
import static cn.com.zallazo.nguser.BookingSteps.openOrders;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import cn.com.zallazo.nguser.R;
import cn.com.zallazo.nguser.backend.Backend;
import cn.com.zallazo.nguser.ui.activity.CouponFetchedActivity;
import cn.com.zallazo.nguser.ui.activity.RatingActivity;
import cn.com.zallazo.nguser.ui.fragment.OrderDetailFragment;
import cn.com.zallazo.nguser.ui.fragment.OrderListFragment;

/** My reservations from the hub: pay one (WeChat answers unpaid) then cancel it; confirm a make-up is done; rate a finished one for a coupon. */
@RunWith(RobolectricTestRunner.class)
public class OrderListActivityTest {

    /** The list of tab 0 (ongoing), 1 (to rate) or 2 (over) once it shows count reservations. */
    static ListView tab(OrderListActivity orders, int tab, int count) throws Exception {
        return waitRows((ListView) ((PullToRefreshListView) fragments(orders.getSupportFragmentManager().getFragments(),
                OrderListFragment.class, new ArrayList<OrderListFragment>()).get(tab).getView()
                .findViewById(R.id.ptr_order_waiting_refresh)).getRefreshableView(), count);
    }

    static long state(String reservationId) {
        return ((Number) Backend.store().find("bookingOrders", "reservationId", reservationId).get("resStatus")).longValue();
    }

    @Test
    public void payAReservationThenCancelIt() throws Exception {
        OrderListActivity orders = openOrders();
        View item = row(tab(orders, 0, 2), 1);
        assertEquals("待付款", text(item, R.id.tv_item_order_status));
        click(item.findViewById(R.id.btn_order_right_box));
        OrderInfoActivity info = next(orders, OrderInfoActivity.class);
        final View detail = fragment(info, OrderDetailFragment.class).getView();
        waitText(detail, R.id.btn_order_positive, "立即付款");

        click(detail.findViewById(R.id.btn_order_positive));
        waitFor(() -> detail.findViewById(R.id.btn_order_positive).isEnabled());
        assertEquals(4L, state("20261001"));

        click(detail.findViewById(R.id.btn_order_negative));
        click(dialog(R.id.confirm_btn).findViewById(R.id.confirm_btn));
        waitFor(() -> state("20261001") == 1L);
        // a cancelled reservation offers other dressers or booking the look again
        waitText(detail, R.id.btn_order_negative, "看看其他化妆师");
        assertEquals("再次预约", text(detail, R.id.btn_order_positive));
    }

    @Test
    public void confirmTheMakeUpIsDone() throws Exception {
        OrderListActivity orders = openOrders();
        View item = row(tab(orders, 0, 2), 0);
        assertEquals("化妆中", text(item, R.id.tv_item_order_status));
        click(item.findViewById(R.id.btn_order_right_box));
        click(dialog(R.id.confirm_btn).findViewById(R.id.confirm_btn));
        waitFor(() -> state("20261003") == 9L);
    }

    @Test
    public void rateAFinishedReservationForACoupon() throws Exception {
        OrderListActivity orders = openOrders();
        click(row(tab(orders, 1, 1), 0).findViewById(R.id.rl_item_order_parent_box));
        OrderInfoActivity info = next(orders, OrderInfoActivity.class);
        View detail = fragment(info, OrderDetailFragment.class).getView();
        waitText(detail, R.id.btn_order_positive, "评价领券");
        click(detail.findViewById(R.id.btn_order_positive));
        RatingActivity rating = next(info, RatingActivity.class);

        click(rating.findViewById(R.id.btn_order_details));
        assertEquals("评价内容不能为空", toast());
        ((EditText) rating.findViewById(R.id.Evaluate_content)).setText("化妆师很专业");
        click(rating.findViewById(R.id.btn_order_details));
        assertEquals("请给每一项打分", toast());
        for (int id : new int[]{R.id.ratingbar_time, R.id.ratingbar_describe, R.id.ratingbar_Proficiency, R.id.ratingbar_attitude}) {
            ((RatingBar) rating.findViewById(id)).setRating(5);
        }
        click(rating.findViewById(R.id.btn_order_details));
        CouponFetchedActivity coupon = next(rating, CouponFetchedActivity.class);
        assertEquals(20, coupon.getIntent().getIntExtra("dicsount_price", 0));
        assertEquals(1, Backend.store().list("bookingReviews").size());
    }
}
