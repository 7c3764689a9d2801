/*
 * Robolectric tests covering a salon item from the hub's salon tab and the reservations listed
 * under My orders, checked against the in-process Backend store. openFirstSalonItem and
 * salonOrders are the shared entry steps. The booking test runs the whole chain from seat count
 * and coupon to phone checks, order creation and a simulated WeChat pay answer. The remaining
 * tests start from the order list, move to a reservation's detail fragment and check how its
 * button, complaint screen and rating screen change the store. salonOrders must switch the list to
 * salon reservations and let the main looper run before the tab fragments are read.
 */
package cn.com.zallazo.nguser.ui.activity;

import static cn.com.zallazo.nguser.AppSteps.back;
import static cn.com.zallazo.nguser.AppSteps.click;
import static cn.com.zallazo.nguser.AppSteps.dialog;
import static cn.com.zallazo.nguser.AppSteps.fragment;
import static cn.com.zallazo.nguser.AppSteps.fragments;
import static cn.com.zallazo.nguser.AppSteps.next;
import static cn.com.zallazo.nguser.AppSteps.recycler;
import static cn.com.zallazo.nguser.AppSteps.row;
import static cn.com.zallazo.nguser.AppSteps.text;
import static cn.com.zallazo.nguser.AppSteps.toast;
import static cn.com.zallazo.nguser.AppSteps.waitFor;
import static cn.com.zallazo.nguser.AppSteps.waitRows;
import static cn.com.zallazo.nguser.AppSteps.waitText;
import static cn.com.zallazo.nguser.BookingSteps.openOrders;
import static cn.com.zallazo.nguser.BookingSteps.pickAPhoto;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RatingBar;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelbase.ConstantsAPI;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import cn.com.zallazo.nguser.BookingSteps;
import cn.com.zallazo.nguser.R;
import cn.com.zallazo.nguser.backend.Backend;
import cn.com.zallazo.nguser.ui.activity.order.CouponListActivity;
import cn.com.zallazo.nguser.ui.activity.order.OrderListActivity;
import cn.com.zallazo.nguser.ui.activity.order.OrderRedirectActivity;
import cn.com.zallazo.nguser.ui.activity.order.SalonOrderInfoActivity;
import cn.com.zallazo.nguser.ui.activity.order.SalonOrderReserveActivity;
import cn.com.zallazo.nguser.ui.fragment.SalonListFragment;
import cn.com.zallazo.nguser.ui.widget.CircleImageView;
import cn.com.zallazo.nguser.ui.fragment.SalonOrderDetailFragment;
import cn.com.zallazo.nguser.ui.fragment.SalonOrderListFragment;
import cn.com.zallazo.nguser.wxapi.WXPayEntryActivity;

/** Salon items (afternoon tea): book seats of one and see its pay result; like one; complete a salon reservation and complain about it; rate one with a photo. */
@RunWith(RobolectricTestRunner.class)
public class SalonBeautyDetailsActivityTest {

    /** The hub's first salon item (199 a seat), from the salon tab. */
    static SalonBeautyDetailsActivity openFirstSalonItem() throws Exception {
        BeautyActivity beauty = BookingSteps.openBeauty();
        // The title bar's right control switches the hub to its salon list fragment.
        click(beauty.findViewById(R.id.ll_beauty_titlebar_right));
        final RecyclerView salons = recycler(fragment(beauty, SalonListFragment.class));
        // The recycler fills after loading, so the first child exists only after this wait.
        waitFor(() -> salons.getChildCount() > 0);
        click(salons.getChildAt(0).findViewById(R.id.ll_item_salon_container));
        SalonBeautyDetailsActivity item = next(beauty, SalonBeautyDetailsActivity.class);
        // The price text is polled because the details load after the screen opens; the value 199
        // tells the item apart from others.
        waitText(item.getWindow().getDecorView(), R.id.tv_salon_beauty_details_cost, "199");
        return item;
    }

    @Test
    public void bookTwoSeatsOfASalonItem() throws Exception {
        SalonBeautyDetailsActivity item = openFirstSalonItem();
        click(item.findViewById(R.id.rl_salon_beauty_details_make_reservation));
        SalonOrderReserveActivity reserve = next(item, SalonOrderReserveActivity.class);
        View root = reserve.getWindow().getDecorView();
        // One seat is booked by default, so the total starts at the seat price.
        waitText(root, R.id.tv_salon_reserve_total, "￥199");

        // The plus raises the count to 2, giving 2 × 199 = 398.
        click(reserve.findViewById(R.id.iv_salon_reserve_plus));
        assertEquals("2", text(root, R.id.tv_salon_reserve_people));
        assertEquals("￥398", text(root, R.id.tv_salon_reserve_total));
        click(reserve.findViewById(R.id.tv_salon_reserve_coupon));
        CouponListActivity coupons = next(reserve, CouponListActivity.class);
        final ListView couponList = ((PullToRefreshListView) coupons.findViewById(R.id.Favorable_list)).getRefreshableView();
        waitFor(() -> couponList.getAdapter() != null
                && couponList.getAdapter().getCount() - couponList.getHeaderViewsCount() - couponList.getFooterViewsCount() == 2);
        // Position 2 picks the second coupon, since the header sits at 0.
        couponList.performItemClick(null, 2, 2); // the list's header takes position 0
        back(reserve, coupons);
        // The chosen coupon is worth 50: 398 − 50 = 348.
        assertEquals("￥348", text(root, R.id.tv_salon_reserve_total));
        ((EditText) reserve.findViewById(R.id.et_salon_reserve_phone)).setText("");
        click(reserve.findViewById(R.id.btn_salon_reserve_pay));
        // An empty phone is refused on the device with a toast, before any request.
        assertEquals("请填写手机号", toast());
        ((EditText) reserve.findViewById(R.id.et_salon_reserve_phone)).setText("1234");
        click(reserve.findViewById(R.id.btn_salon_reserve_pay));
        // A short number passes the local check and is refused by the server.
        assertEquals("手机号格式不正确", toast()); // the server's own refusal

        ((EditText) reserve.findViewById(R.id.et_salon_reserve_phone)).setText("13900000000");
        click(reserve.findViewById(R.id.btn_salon_reserve_pay));
        SalonOrderInfoActivity info = next(reserve, SalonOrderInfoActivity.class);
        // The order is found by its seat count of 2. The cost is stored before the coupon (398),
        // with the coupon money (50) kept apart.
        Map<String, Object> order = Backend.store().find("salonOrders", "peopleNum", 2L);
        assertEquals(info.getUnionResId(), ((Number) order.get("unionResId")).longValue());
        assertEquals(398L, ((Number) order.get("cost")).longValue());
        assertEquals(50L, ((Number) order.get("couponMoney")).longValue());

        // WeChat's answer, set to paid here: the pay result opens the salon reservation's page
        Intent answer = new Intent(info, WXPayEntryActivity.class).putExtra("_wxapi_command_type", ConstantsAPI.COMMAND_PAY_BY_WX)
                .putExtra("_wxapi_baseresp_errcode", BaseResp.ErrCode.ERR_OK);
        // The WeChat answer is built as an intent and handed straight to the pay-entry screen, so
        // no real pay call happens. ERR_OK marks it paid.
        WXPayEntryActivity payEntry = Robolectric.buildActivity(WXPayEntryActivity.class, answer).setup().get();
        OrderRedirectActivity result = next(payEntry, OrderRedirectActivity.class);
        click(result.findViewById(R.id.btn_order_redirect_view_order));
        // The result page's order button must lead back to the same reservation, matched by its
        // union id.
        assertEquals(info.getUnionResId(), ((SalonOrderInfoActivity) next(result, SalonOrderInfoActivity.class)).getUnionResId());
    }

    @Test
    public void likeASalonItem() throws Exception {
        SalonBeautyDetailsActivity item = openFirstSalonItem();
        final View root = item.getWindow().getDecorView();
        click(item.findViewById(R.id.iv_like));
        // the user's picture joins those who like it
        waitFor(() -> root.findViewById(R.id.ll_salon_beauty_details_like_list).getVisibility() == View.VISIBLE);
        // The newly added child is a round user picture, the first in the list.
        assertEquals(CircleImageView.class, ((ViewGroup) root.findViewById(R.id.ll_salon_beauty_details_like_list)).getChildAt(0).getClass());
    }

    /** My salon reservations of tab 0 (ongoing), 1 (to rate) or 2 (over) once it shows count of them. */
    static ListView salonOrders(OrderListActivity orders, int tab, int count) throws Exception {
        // The title box opens a popup listing order kinds, and Robolectric's shadow gives the
        // latest popup window.
        click(orders.findViewById(R.id.ll_salon_order_title_box));
        ListView types = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.lv_dresser_guise_type);
        // The entry at position 1 switches the order list to salon reservations, which every
        // caller of this step expects.
        types.performItemClick(null, 1, 1);
        // Running the main looper lets the switch's posted work attach the salon fragments before
        // they are read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // The tab index picks from the SalonOrderListFragments in the order the fragment manager
        // returns them, and the wait then requires count rows.
        return waitRows(((PullToRefreshListView) fragments(orders.getSupportFragmentManager().getFragments(),
                SalonOrderListFragment.class, new ArrayList<SalonOrderListFragment>()).get(tab).getView()
                .findViewById(R.id.ptr_order_waiting_refresh)).getRefreshableView(), count);
    }

    @Test
    public void completeASalonReservationThenComplain() throws Exception {
        OrderListActivity orders = openOrders();
        ListView ongoing = salonOrders(orders, 0, 1);
        click(row(ongoing, 0).findViewById(R.id.rl_item_salon_order_parent_box));
        SalonOrderInfoActivity info = next(orders, SalonOrderInfoActivity.class);
        final View detail = fragment(info, SalonOrderDetailFragment.class).getView();
        // For an ongoing reservation, the detail button reads as finished activity.
        waitText(detail, R.id.btn_salon_order_details, "活动已完成");

        click(detail.findViewById(R.id.btn_salon_order_details));
        // The button asks for confirmation in a dialog. After confirming, the button turns into
        // rate-for-coupon.
        click(dialog(R.id.confirm_btn).findViewById(R.id.confirm_btn));
        waitText(detail, R.id.btn_salon_order_details, "评价领券");

        click(detail.findViewById(R.id.ll_salon_order_complaint_box));
        ComplaintActivity complaint = next(info, ComplaintActivity.class);
        click(complaint.findViewById(R.id.Complaint_btn));
        // An empty complaint is refused with a toast, and nothing is sent.
        assertEquals("投诉内容不能为空", toast());
        ((EditText) complaint.findViewById(R.id.Complaint_content)).setText("活动迟到了半小时");
        click(complaint.findViewById(R.id.Complaint_btn));
        // The screen closes itself once the server accepts. Only then is the stored complaint
        // read.
        waitFor(complaint::isFinishing);
        assertEquals("活动迟到了半小时", Backend.store().list("bookingComplaints").get(0).get("content"));
    }

    @Test
    public void aSalonOrderThatFailsToLoadLeavesTheScreenUsable() throws Exception {
        OrderListActivity orders = openOrders();
        View order = row(salonOrders(orders, 0, 1), 0);
        // The row is read before the store is emptied, so the list still shows it but the detail
        // request finds no order.
        Backend.store().list("salonOrders").clear();
        click(order.findViewById(R.id.rl_item_salon_order_parent_box));
        next(orders, SalonOrderInfoActivity.class);
        // the wait dialog goes once the server has refused
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void rateASalonReservationWithAPhoto() throws Exception {
        OrderListActivity orders = openOrders();
        // Tab 1 holds reservations waiting to be rated.
        click(row(salonOrders(orders, 1, 1), 0).findViewById(R.id.rl_item_salon_order_parent_box));
        SalonOrderInfoActivity info = next(orders, SalonOrderInfoActivity.class);
        View detail = fragment(info, SalonOrderDetailFragment.class).getView();
        waitText(detail, R.id.btn_salon_order_details, "评价领券");
        click(detail.findViewById(R.id.btn_salon_order_details));
        SalonRatingActivity left = next(info, SalonRatingActivity.class);
        pickAPhoto(left);
        left.onBackPressed(); // the photo picked on a screen left with the back key is not kept
        click(detail.findViewById(R.id.btn_salon_order_details));
        SalonRatingActivity rating = next(info, SalonRatingActivity.class);
        // With no photo kept, the photo grid holds a single entry.
        assertEquals(1, ((GridView) rating.findViewById(R.id.gv_rating_pics_box)).getAdapter().getCount());

        pickAPhoto(rating);
        ((EditText) rating.findViewById(R.id.Evaluate_content)).setText("下午茶很愉快");
        // All four rating bars get 4 stars before submitting.
        for (int id : new int[]{R.id.ratingbar_time, R.id.ratingbar_describe, R.id.ratingbar_Proficiency, R.id.ratingbar_attitude}) {
            ((RatingBar) rating.findViewById(id)).setRating(4);
        }
        click(rating.findViewById(R.id.btn_order_details));
        // A successful rating opens the coupon screen.
        next(rating, CouponFetchedActivity.class);
        Map<String, Object> review = Backend.store().list("bookingReviews").get(0);
        // the address the upload answered, as it is
        assertEquals(1, ((List<?>) review.get("photos")).size());
        // The stored photo is the local upload server's URL as returned, with no backslashes,
        // quotes or brackets, so no JSON-escaped or array-wrapped text.
        assertTrue(((String) ((List<?>) review.get("photos")).get(0)).matches("http://127\\.0\\.0\\.1:\\d+/[^\\\\\"\\[\\]]+"));
        // Rating sets this reservation's status to 6 in the store.
        assertEquals(6L, ((Number) Backend.store().find("salonOrders", "unionResId", 30261002).get("resStatus")).longValue());
    }
}
