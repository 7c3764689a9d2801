/*
 * Walks one booking end to end under Robolectric, from the first look of the beauty hub to the
 * page of the new reservation. Reserving is tried first with no time, then a free slot is picked,
 * an address with a hand-typed street is added through the address list, edit and search screens,
 * and the booking is made. The stored reservation and the detail page reached from the success
 * screen are checked against each other. resume brings the address list back by hand after the
 * edit screen finishes.
 */
package cn.com.zallazo.nguser.ui.activity.order;

import static cn.com.zallazo.nguser.AppSteps.back;
import static cn.com.zallazo.nguser.AppSteps.click;
import static cn.com.zallazo.nguser.AppSteps.fragment;
import static cn.com.zallazo.nguser.AppSteps.next;
import static cn.com.zallazo.nguser.AppSteps.settle;
import static cn.com.zallazo.nguser.AppSteps.text;
import static cn.com.zallazo.nguser.AppSteps.toast;
import static cn.com.zallazo.nguser.AppSteps.waitFor;
import static cn.com.zallazo.nguser.AppSteps.waitText;
import static cn.com.zallazo.nguser.BookingSteps.openFirstLook;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import cn.com.zallazo.nguser.BookingSteps;
import cn.com.zallazo.nguser.R;
import cn.com.zallazo.nguser.backend.Backend;
import cn.com.zallazo.nguser.ui.activity.AddressEditActivity;
import cn.com.zallazo.nguser.ui.activity.AddressManagementActivity;
import cn.com.zallazo.nguser.ui.activity.AddressSearchActivity;
import cn.com.zallazo.nguser.ui.fragment.OrderDetailFragment;

/** Booking a dresser from a look: a free time, an address typed by hand, the reservation and its page. */
@RunWith(RobolectricTestRunner.class)
public class OrderReserveActivityTest {

    static void resume(Activity activity) throws Exception {
        // The address list is resumed by the test itself after the edit screen finishes, and
        // settle lets the reload it starts run before the rows are read.
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(activity);
        settle();
    }

    @Test
    public void bookALookAtAFreeTimeAtAnAddressTypedByHand() throws Exception {
        WorkDetailsActivity look = openFirstLook(BookingSteps.openBeauty());
        click(look.findViewById(R.id.work_details_make_reservation));
        OrderReserveActivity reserve = next(look, OrderReserveActivity.class);
        click(reserve.findViewById(R.id.btn_order_reserve));
        // Reserving with no time chosen is refused with a toast.
        assertEquals("请选择预约时间", toast());

        // today at noon: 10:00 and 12:00 are past, 14:00 is free
        click(reserve.findViewById(R.id.ll_order_reservation_time_box));
        ReservationTimesActivity times = next(reserve, ReservationTimesActivity.class);
        final ViewGroup slots = (ViewGroup) times.findViewById(R.id.ll_res_calendar_times);
        // Five slots are laid out; slot 0 is past and answers with a toast, while slot 2 is the
        // free 14:00 one that is then confirmed.
        waitFor(() -> slots.getChildCount() == 5);
        click(slots.getChildAt(0));
        assertEquals("该时间已被预约", toast());
        click(slots.getChildAt(2));
        click(times.findViewById(R.id.btn_res_confirm));
        back(reserve, times);

        click(reserve.findViewById(R.id.ll_order_address_box));
        AddressManagementActivity addresses = next(reserve, AddressManagementActivity.class);
        click(addresses.findViewById(R.id.rl_addr_mgr_btn_box));
        AddressEditActivity edit = next(addresses, AddressEditActivity.class);
        click(edit.findViewById(R.id.ll_addr_mgr_choose_street_box));
        AddressSearchActivity search = next(edit, AddressSearchActivity.class);
        ((EditText) search.findViewById(R.id.et_search_keywords)).setText("建国路88号");
        // A street the search finds nothing for shows the empty hint, and tapping the hint takes
        // the typed text as the street.
        waitFor(() -> search.findViewById(R.id.tv_search_empty_hint).getVisibility() == View.VISIBLE);
        click(search.findViewById(R.id.tv_search_empty_hint));
        back(edit, search);
        ((EditText) edit.findViewById(R.id.et_addr_mgr_detail)).setText("3号楼101");
        click(edit.findViewById(R.id.btn_addr_mgr_save));
        waitFor(edit::isFinishing);
        resume(addresses);
        final ListView rows = (ListView) addresses.findViewById(R.id.lv_addr_mgr);
        // The saved address is the list's only row; clicking a freshly built view of it picks it
        // for the reservation.
        waitFor(() -> rows.getAdapter().getCount() == 1);
        click(rows.getAdapter().getView(0, null, rows));
        back(reserve, addresses);

        click(reserve.findViewById(R.id.btn_order_reserve));
        ReserveSuccessfulActivity done = next(reserve, ReserveSuccessfulActivity.class);
        Map<String, Object> order = Backend.store().find("bookingOrders", "reservationDate", "20261216");
        // The stored reservation keeps the slot's name, and the street and detail text are joined
        // with no separator.
        assertEquals("14:00", order.get("reservationTimeName"));
        assertEquals("建国路88号3号楼101", order.get("reservationAddress"));

        click(done.findViewById(R.id.btn_order_redirect_view_order));
        final OrderInfoActivity info = next(done, OrderInfoActivity.class);
        final View detail = fragment(info, OrderDetailFragment.class).getView();
        waitText(detail, R.id.btn_order_negative, "取消预约");
        // The page reached from the success screen shows the new reservation: its number matches
        // the stored id and its negative button offers cancelling.
        assertEquals(order.get("reservationId"), text(detail, R.id.tv_order_num));
    }
}
