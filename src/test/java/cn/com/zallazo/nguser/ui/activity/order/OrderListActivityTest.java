/*
 * Drives the reservation screens under Robolectric against the in-process Backend store. Each test
 * opens my reservations through openOrders, taps through list rows, the detail page and the
 * screens they launch, then checks both the screen text and the records the store holds. The tab
 * helper picks a tab's list by fragment index and waits for an exact row count, so the seeded
 * store must give tab 0 two reservations and tab 1 one. The state helper reads a reservation's
 * stored status, so a test can wait for the backend change rather than trust the screen.
 */
package cn.com.zallazo.nguser.ui.activity.order;

import static cn.com.zallazo.nguser.AppSteps.back;
import static cn.com.zallazo.nguser.AppSteps.click;
import static cn.com.zallazo.nguser.AppSteps.dialog;
import static cn.com.zallazo.nguser.AppSteps.fragment;
import static cn.com.zallazo.nguser.AppSteps.fragments;
import static cn.com.zallazo.nguser.AppSteps.next;
import static cn.com.zallazo.nguser.AppSteps.row;
import static cn.com.zallazo.nguser.AppSteps.screen;
import static cn.com.zallazo.nguser.AppSteps.settle;
import static cn.com.zallazo.nguser.AppSteps.text;
import static cn.com.zallazo.nguser.AppSteps.toast;
import static cn.com.zallazo.nguser.AppSteps.waitFor;
import static cn.com.zallazo.nguser.AppSteps.waitRows;
import static cn.com.zallazo.nguser.AppSteps.waitText;
import static cn.com.zallazo.nguser.BookingSteps.openOrders;
import static cn.com.zallazo.nguser.BookingSteps.pickAPhoto;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Instrumentation;
import android.os.Bundle;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RatingBar;

import androidx.test.platform.app.InstrumentationRegistry;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Map;

import cn.com.zallazo.nguser.R;
import cn.com.zallazo.nguser.backend.Backend;
import cn.com.zallazo.nguser.backend.BookingRoutes;
import cn.com.zallazo.nguser.chat.ChatActivity;
import cn.com.zallazo.nguser.ui.activity.ComplaintActivity;
import cn.com.zallazo.nguser.ui.activity.CouponFetchedActivity;
import cn.com.zallazo.nguser.ui.activity.RatingActivity;
import cn.com.zallazo.nguser.ui.fragment.BeautyOrderFragment;
import cn.com.zallazo.nguser.ui.fragment.OrderDetailFragment;
import cn.com.zallazo.nguser.ui.fragment.OrderListFragment;
import cn.com.zallazo.nguser.ui.fragment.SalonOrderFragment;
import cn.com.zallazo.nguser.wxapi.WXPayEntryActivity;

/**
 * My reservations from the hub: pay one with a coupon (WeChat answers unpaid), cancel it and book
 * its look again; confirm a make-up is done; chat with the dresser of a finished one and complain
 * about it; rate it for a coupon.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderListActivityTest {

    /** The list of tab 0 (ongoing), 1 (to rate) or 2 (over) once it shows count reservations. */
    static ListView tab(OrderListActivity orders, int tab, int count) throws Exception {
        // Collects the OrderListFragment instances in the order the fragment manager lists them
        // and indexes that list with tab, so the tab numbers hold only while the pages are added
        // in tab order; the pull-to-refresh wrapper is unwrapped to its inner ListView before the
        // wait for count rows.
        return waitRows(((PullToRefreshListView) fragments(orders.getSupportFragmentManager().getFragments(),
                OrderListFragment.class, new ArrayList<OrderListFragment>()).get(tab).getView()
                .findViewById(R.id.ptr_order_waiting_refresh)).getRefreshableView(), count);
    }

    /** The page of the finished reservation that is yet to be rated, from my reservations. */
    static OrderInfoActivity openFinished() throws Exception {
        OrderListActivity orders = openOrders();
        // Tab 1 must hold exactly one reservation; waiting for the rate-for-a-coupon label on the
        // positive button makes sure the detail has loaded before a test taps anything.
        click(row(tab(orders, 1, 1), 0).findViewById(R.id.rl_item_order_parent_box));
        OrderInfoActivity info = next(orders, OrderInfoActivity.class);
        waitText(fragment(info, OrderDetailFragment.class).getView(), R.id.btn_order_positive, "评价领券");
        return info;
    }

    static long state(String reservationId) {
        // resStatus is read through Number, so the comparison with a long works whether the store
        // keeps an Integer or a Long.
        return ((Number) Backend.store().find("bookingOrders", "reservationId", reservationId).get("resStatus")).longValue();
    }

    @Test
    public void payAReservationWithACouponThenCancelAndBookItAgain() throws Exception {
        OrderListActivity orders = openOrders();
        // Row 1 of the two ongoing reservations is the unpaid one, id 20261001 as the payment
        // lookup below shows; its right button opens its detail page.
        View item = row(tab(orders, 0, 2), 1);
        assertEquals("待付款", text(item, R.id.tv_item_order_status));
        click(item.findViewById(R.id.btn_order_right_box));
        OrderInfoActivity info = next(orders, OrderInfoActivity.class);
        final View detail = fragment(info, OrderDetailFragment.class).getView();
        waitText(detail, R.id.btn_order_positive, "立即付款");

        // the coupon row lists the coupons that fit the reservation; the first (20 off) is taken
        click(detail.findViewById(R.id.ll_order_bill_coupon));
        CouponListActivity coupons = next(info, CouponListActivity.class);
        final ListView couponList = ((PullToRefreshListView) coupons.findViewById(R.id.Favorable_list)).getRefreshableView();
        waitRows(couponList, 2);
        couponList.performItemClick(null, 1, 1); // the list's header takes position 0
        back(info, coupons);
        // A real pay of 280 after 20 off means the bill was 300 before the coupon.
        assertEquals("-￥20", text(detail, R.id.tv_order_coupons_money));
        assertEquals("¥280", text(detail, R.id.tv_order_bill_real_pay));

        // WeChat answers unpaid: the reservation stays to pay, its page says so
        click(detail.findViewById(R.id.btn_order_positive));
        // The payment record stored for the tap carries the chosen coupon's id and the fee after
        // the discount, 280 rather than 300.
        Map<String, Object> payment = Backend.store().find("bookingPayments", "reservationId", "20261001");
        assertEquals("1", payment.get("couponId"));
        assertEquals(280L, payment.get("fee"));
        Activity answer = next(info, WXPayEntryActivity.class);
        assertEquals("支付未完成，请重试", toast());
        assertTrue(answer.isFinishing());
        // The pay button is enabled again once the detail page has handled the unpaid answer; only
        // then is the stored status read, and it is 4.
        waitFor(() -> detail.findViewById(R.id.btn_order_positive).isEnabled());
        assertEquals(4L, state("20261001"));

        // Cancelling needs the confirm dialog; the test waits for the store's status to become 1
        // before reading the page's new buttons.
        click(detail.findViewById(R.id.btn_order_negative));
        click(dialog(R.id.confirm_btn).findViewById(R.id.confirm_btn));
        waitFor(() -> state("20261001") == 1L);
        // a cancelled reservation offers other dressers or booking its look again
        waitText(detail, R.id.btn_order_negative, "看看其他化妆师");
        // On a cancelled reservation the positive button books the same look again, so the reserve
        // screen opens with the make-up type already filled in.
        click(detail.findViewById(R.id.btn_order_positive));
        OrderReserveActivity again = next(info, OrderReserveActivity.class);
        assertEquals("新娘妆", screen(again, R.id.tv_order_work_guise_type));
    }

    @Test
    public void confirmTheMakeUpIsDone() throws Exception {
        OrderListActivity orders = openOrders();
        // Row 0 of the ongoing tab is the reservation being made up, id 20261003; its right button
        // asks to confirm the make-up is done, and the confirm moves its stored status to 9.
        View item = row(tab(orders, 0, 2), 0);
        assertEquals("化妆中", text(item, R.id.tv_item_order_status));
        click(item.findViewById(R.id.btn_order_right_box));
        click(dialog(R.id.confirm_btn).findViewById(R.id.confirm_btn));
        waitFor(() -> state("20261003") == 9L);
    }

    @Test
    public void confirmTheMakeUpIsDoneThenLeaveTheAppBeforeTheAnswer() throws Exception {
        OrderListActivity orders = openOrders();
        click(row(tab(orders, 0, 2), 0).findViewById(R.id.btn_order_right_box));
        // The activity is paused, saved and stopped straight after the confirm, so the backend's
        // answer reaches a list that is no longer in front.
        dialog(R.id.confirm_btn).findViewById(R.id.confirm_btn).performClick();
        Instrumentation app = InstrumentationRegistry.getInstrumentation();
        app.callActivityOnPause(orders);
        app.callActivityOnSaveInstanceState(orders, new Bundle());
        app.callActivityOnStop(orders);
        waitFor(() -> state("20261003") == 9L);
        settle();
        // back in the app, the list is loaded again without the finished reservation
        app.callActivityOnRestart(orders);
        app.callActivityOnStart(orders);
        app.callActivityOnResume(orders);
        // After restart, start and resume the ongoing tab must reload to one row, since the
        // finished reservation has left it.
        tab(orders, 0, 1);
    }

    @Test
    public void chatWithTheDresserAndComplainAboutAFinishedReservation() throws Exception {
        OrderInfoActivity info = openFinished();
        View detail = fragment(info, OrderDetailFragment.class).getView();

        click(detail.findViewById(R.id.iv_order_dresser_im));
        ChatActivity chat = next(info, ChatActivity.class);
        // The chat is opened with the dresser's user id as an intent extra and shows the dresser's
        // name as its title.
        assertEquals("dresser2", chat.getIntent().getStringExtra("userId"));
        assertEquals("陈悦", screen(chat, R.id.title));

        click(detail.findViewById(R.id.ll_order_complaint_box));
        ComplaintActivity complaint = next(info, ComplaintActivity.class);
        ((EditText) complaint.findViewById(R.id.Complaint_content)).setText("化妆师迟到了");
        click(complaint.findViewById(R.id.Complaint_btn));
        // The complaint is opened from the detail page left beneath the chat; the complaint screen
        // finishes itself once the complaint is filed, which is the signal the test waits for.
        waitFor(complaint::isFinishing);
        // Only the first stored complaint is checked, so the store must hold no earlier complaint
        // for this to be the one just filed, for reservation 20261002.
        Map<String, Object> filed = Backend.store().list("bookingComplaints").get(0);
        assertEquals("20261002", filed.get("order"));
        assertEquals("化妆师迟到了", filed.get("content"));
    }

    @Test
    public void rateAFinishedReservationForACoupon() throws Exception {
        OrderInfoActivity info = openFinished();
        View detail = fragment(info, OrderDetailFragment.class).getView();
        click(detail.findViewById(R.id.btn_order_positive));
        RatingActivity left = next(info, RatingActivity.class);
        pickAPhoto(left);
        left.onBackPressed(); // the photo picked on a screen left with the back key is not kept
        click(detail.findViewById(R.id.btn_order_positive));
        // The second rating screen is a new RatingActivity, so its photo grid shows what survived
        // leaving the first one with the back key.
        RatingActivity rating = next(info, RatingActivity.class);
        assertEquals(1, ((GridView) rating.findViewById(R.id.gv_rating_pics_box)).getAdapter().getCount());

        // Empty text is refused before missing scores, so each toast is reached only once the
        // earlier field is filled.
        click(rating.findViewById(R.id.btn_order_details));
        assertEquals("评价内容不能为空", toast());
        ((EditText) rating.findViewById(R.id.Evaluate_content)).setText("化妆师很专业");
        click(rating.findViewById(R.id.btn_order_details));
        assertEquals("请给每一项打分", toast());
        // All four score bars must be rated before the submit goes through.
        for (int id : new int[]{R.id.ratingbar_time, R.id.ratingbar_describe, R.id.ratingbar_Proficiency, R.id.ratingbar_attitude}) {
            ((RatingBar) rating.findViewById(id)).setRating(5);
        }
        click(rating.findViewById(R.id.btn_order_details));
        CouponFetchedActivity coupon = next(rating, CouponFetchedActivity.class);
        // The coupon screen receives the coupon value, 20, as an intent extra, and exactly one
        // review is stored.
        assertEquals(20, coupon.getIntent().getIntExtra("dicsount_price", 0));
        assertEquals(1, Backend.store().list("bookingReviews").size());
    }

    @Test
    public void switchingToSalonOrdersAndBackKeepsThreeTabs() throws Exception {
        OrderListActivity orders = openOrders();
        tab(orders, 0, 2);
        // beauty, salon, beauty again, salon again: each shown a second time keeps its three tabs
        for (int type : new int[]{1, 0, 1}) {
            click(orders.findViewById(R.id.ll_salon_order_title_box));
            ((ListView) orders.ppw.getContentView().findViewById(R.id.lv_dresser_guise_type)).performItemClick(null, type, type);
            settle();
            // The beauty pager is checked after the switch back to beauty; the salon pager is
            // checked once, after the loop ends on the second salon switch.
            if (type == 0) {
                assertEquals(3, ((ViewPager) fragment(orders, BeautyOrderFragment.class).getView().findViewById(R.id.vp_order)).getAdapter().getCount());
            }
        }
        assertEquals(3, ((ViewPager) fragment(orders, SalonOrderFragment.class).getView().findViewById(R.id.vp_order)).getAdapter().getCount());
    }

    @Test
    public void aReservationLeftUnpaidPastItsFifteenMinutesShowsCancelled() throws Exception {
        OrderListActivity orders = openOrders();
        View item = row(tab(orders, 0, 2), 1);
        // The backend clock is moved 20 minutes forward, pushing the unpaid reservation past its
        // fifteen-minute window before its detail is opened.
        BookingRoutes.clock += 20 * 60 * 1000; // taken at 11:55, opened at 12:20
        click(item.findViewById(R.id.btn_order_right_box));
        View detail = fragment(next(orders, OrderInfoActivity.class), OrderDetailFragment.class).getView();
        waitText(detail, R.id.tv_order_status, "预约已取消");
        // The cancelled reservation's whole button row is hidden, so nothing on the page can pay
        // it.
        assertEquals(View.GONE, detail.findViewById(R.id.ll_order_btn_box).getVisibility());
    }
}
