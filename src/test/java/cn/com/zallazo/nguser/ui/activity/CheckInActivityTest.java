/*
 * Walks the daily check-in screen under Robolectric. It checks in and finds today's calendar cell
 * marked, refuses a second check-in, and shares to a WeChat chat. It also makes up a past day with
 * a card, seeds and unseeds a product card, and opens the ranking and past products. Each test
 * opens the screen through EngagementSteps, from a fresh start or from an already started app. The
 * field root holds that screen's decor view, and the shared checkIn step reads it, so root must be
 * set before checkIn runs. Sharing and seeding are checked through what ShareSDK.SHARED and the
 * in-test Backend store recorded, not only through the screen.
 */
package cn.com.zallazo.nguser.ui.activity;

import static cn.com.zallazo.nguser.AppSteps.click;
import static cn.com.zallazo.nguser.AppSteps.dialog;
import static cn.com.zallazo.nguser.AppSteps.find;
import static cn.com.zallazo.nguser.AppSteps.next;
import static cn.com.zallazo.nguser.AppSteps.screen;
import static cn.com.zallazo.nguser.AppSteps.text;
import static cn.com.zallazo.nguser.AppSteps.toast;
import static cn.com.zallazo.nguser.AppSteps.waitFor;
import static cn.com.zallazo.nguser.AppSteps.waitText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.Adapter;
import android.widget.GridView;
import android.widget.ListView;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import cn.com.zallazo.nguser.AppSteps;
import cn.com.zallazo.nguser.EngagementSteps;
import cn.com.zallazo.nguser.R;
import cn.com.zallazo.nguser.backend.Backend;
import cn.com.zallazo.nguser.gson.model.CheckinCalendarModel;
import cn.com.zallazo.nguser.gson.model.RecheckCalendarModel;
import cn.com.zallazo.nguser.mall.productdetails.activity.ProductDetailsActivity;
import cn.com.zallazo.nguser.ui.activity.articles.SeedProductDetailsActivity;

/** Daily check-in from the Me tab: the calendar, once a day, make-up check-in, sharing, seeding its products, ranking, past products. */
@RunWith(RobolectricTestRunner.class)
public class CheckInActivityTest {

    /**
     * Decor view of the check-in screen under test; lookups go through it so views in the whole
     * window are reachable.
     */
    private View root;

    /**
     * Opens the screen from a fresh start and records its decor view in root, so helpers and
     * assertions can find its views.
     */
    private CheckInActivity openCheckIn() throws Exception {
        CheckInActivity checkIn = EngagementSteps.openCheckIn();
        root = checkIn.getWindow().getDecorView();
        return checkIn;
    }

    /**
     * One full check-in: tap, wait for the result dialog, check its points text contains 5, then
     * close it so later taps reach the screen underneath.
     */
    private void checkIn() throws Exception {
        click(root.findViewById(R.id.tv_check_in_click));
        View result = dialog(R.id.tv_check_in_point);
        assertTrue(text(result, R.id.tv_check_in_point).contains("5"));
        click(result.findViewById(R.id.ll_check_in_close));
    }

    @Test
    public void checkInOnceADayMarksTheCalendarAndShares() throws Exception {
        openCheckIn();
        assertEquals("签到", text(root, R.id.tv_check_in_click));
        checkIn();

        // The month label is awaited so the calendar has finished reloading after the check-in
        // before its cells are read.
        waitText(root, R.id.tv_check_in_date, "2026-12");
        Adapter days = ((GridView) root.findViewById(R.id.gv_check_in_calendar)).getAdapter();
        CheckinCalendarModel.DataEntity.CalendarEntity today = null;
        // The grid holds cells whose monthType is not 2 as well, so a day number alone is not
        // unique. If no cell has monthType 2 and day 16, today stays null and the next assertion
        // throws.
        for (int i = 0; i < days.getCount(); i++) {
            CheckinCalendarModel.DataEntity.CalendarEntity day = (CheckinCalendarModel.DataEntity.CalendarEntity) days.getItem(i);
            if (day.getMonthType() == 2 && day.getDay() == 16) today = day;
        }
        assertEquals(1, today.getIsToday());
        assertEquals(1, today.getIsCheckedIn());

        click(root.findViewById(R.id.tv_check_in_click));
        // A second tap on the same day is refused with a toast instead of a new result dialog.
        waitFor(() -> "今天已经签到过了".equals(toast()));

        click(root.findViewById(R.id.right));
        View share = dialog(R.id.tv_check_in_share);
        click(share.findViewById(R.id.tv_check_in_share));
        // The share dialog's box of targets is only shown after tapping its share entry.
        assertEquals(View.VISIBLE, share.findViewById(R.id.ll_check_in_share_box).getVisibility());
        click(share.findViewById(R.id.share_friend));
        // Each share appends an array to ShareSDK.SHARED; the last one holds the platform name at
        // index 0 and the parameter map at index 1.
        Object[] shared = ShareSDK.SHARED.get(ShareSDK.SHARED.size() - 1);
        assertEquals(Wechat.NAME, shared[0]);
        assertEquals("我在签到领积分", ((Map<?, ?>) shared[1]).get("title"));
    }

    @Test
    public void aDayWithNoProductsKeepsTheCheckInHeader() throws Exception {
        Activity main = EngagementSteps.startApp();
        // The app is started first so the store exists, then the day's product list is emptied
        // before the screen loads. The list view and the check-in flow must still work with
        // nothing in it.
        Backend.store().list("checkinDetails").clear();
        root = EngagementSteps.openCheckIn(main).getWindow().getDecorView();
        assertEquals(View.VISIBLE, root.findViewById(R.id.lv_check_in_list).getVisibility());
        checkIn();
    }

    @Test
    public void makeUpCheckInTakesACardForAPastDayOnly() throws Exception {
        openCheckIn();
        // The seeded user starts with two make-up cards.
        assertEquals("2", text(root, R.id.tv_recheck_cards_num));
        click(root.findViewById(R.id.btn_recheck_in));
        View calendar = dialog(R.id.btn_recheck_in_confirm);
        click(calendar.findViewById(R.id.btn_recheck_in_confirm));
        // Confirming with no day picked only shows a toast; the dialog stays open for the day
        // choice below.
        assertEquals("请选择要补签的日期", toast());

        GridView grid = (GridView) calendar.findViewById(R.id.gv_check_in_calendar);
        int third = -1;
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            RecheckCalendarModel.RecheckCalendar.CalendarEntity day = (RecheckCalendarModel.RecheckCalendar.CalendarEntity) grid.getAdapter().getItem(i);
            // Only cells with monthType 2 are checked. Days below 16 must be open to a make-up,
            // and 16 and later must not.
            if (day.getMonthType() == 2) {
                // past days of the month can be made up, today and later can't
                assertEquals(day.getDay() < 16 ? 1 : 0, day.getRecheckStatus());
                if (day.getDay() == 3) third = i;
            }
        }
        // getView builds a fresh cell for day 3 and clicking it selects that day. If day 3 was
        // never found, third stays -1 and this call fails.
        grid.getAdapter().getView(third, null, grid).performClick();
        click(calendar.findViewById(R.id.btn_recheck_in_confirm));
        View result = dialog(R.id.tv_check_in_point);
        assertTrue(text(result, R.id.tv_check_in_point).contains("5"));
        // One make-up spends one card, 2 to 1, and the points label then reads 125.
        assertEquals("1", text(root, R.id.tv_recheck_cards_num));
        assertEquals("125", text(root, R.id.tv_check_in_points));
    }

    /** The card of the check-in page's lipstick (row 2: a title, then two products), the page loaded. */
    private static View lipstick(CheckInActivity checkIn) throws Exception {
        ListView list = ((PullToRefreshListView) checkIn.findViewById(R.id.lv_check_in_list)).getRefreshableView();
        // Waits for three rows, the check-in header and two more, and takes row 2, the lipstick
        // card.
        return AppSteps.row(AppSteps.waitRows(list, 3), 2);
    }

    @Test
    public void aProductSeededHereReadsSeededOnTheNextVisitAndASecondTapTakesItBack() throws Exception {
        Activity main = EngagementSteps.startApp();
        click(lipstick(EngagementSteps.openCheckIn(main)).findViewById(R.id.ll_post_seed_number_box));
        // The seed is awaited in the store, not on screen: a seedCollections entry with
        // seedProductId 702 appears.
        waitFor(() -> Backend.store().find("seedCollections", "seedProductId", 702) != null);

        // Reopening from the same started app reloads the page from the store, so the card now
        // counts one seeder. A second tap must remove the store entry again.
        View again = lipstick(EngagementSteps.openCheckIn(main));
        assertEquals("1人种草", text(again, R.id.tv_post_seed_number));
        click(again.findViewById(R.id.ll_post_seed_number_box));
        waitFor(() -> Backend.store().find("seedCollections", "seedProductId", 702) == null);
    }

    @Test
    public void rankingAndPreviousProducts() throws Exception {
        CheckInActivity checkIn = openCheckIn();
        // The ranking icon stays hidden until the user has checked in that day.
        assertEquals(View.GONE, root.findViewById(R.id.iv_check_in_rank).getVisibility());
        checkIn();
        assertEquals(View.VISIBLE, root.findViewById(R.id.iv_check_in_rank).getVisibility());

        click(root.findViewById(R.id.iv_check_in_rank));
        CheckInRankActivity rank = next(checkIn, CheckInRankActivity.class);
        final ListView ranks = ((PullToRefreshListView) rank.findViewById(R.id.lv_check_in_rank_list)).getRefreshableView();
        // Row 2 of the ranking list is the current user, listed after a first day's check-in.
        View me = AppSteps.row(AppSteps.waitRows(ranks, 3), 2);
        assertEquals("微信用户", text(me, R.id.tv_check_in_rank_name));
        assertEquals("连续签到1天", text(me, R.id.tv_check_in_rank_days));

        // root still points at the check-in screen, so its product link is clicked while the
        // ranking screen was opened on top.
        click(root.findViewById(R.id.ll_check_in_check_product));
        PreviousProductsActivity previous = next(checkIn, PreviousProductsActivity.class);
        final GridView products = ((PullToRefreshGridView) previous.findViewById(R.id.gv_previous_products)).getRefreshableView();
        waitFor(() -> products.getAdapter().getCount() == 2);
        // a past product that can't be bought opens its seed page, one that can opens the mall's
        click(products.getAdapter().getView(0, null, products).findViewById(R.id.ll_item_related_products_top));
        SeedProductDetailsActivity seed = next(previous, SeedProductDetailsActivity.class);
        waitFor(() -> find(seed.getWindow().getDecorView(), "丝绒") != null);
        click(products.getAdapter().getView(1, null, products).findViewById(R.id.ll_item_related_products_top));
        ProductDetailsActivity item = next(previous, ProductDetailsActivity.class);
        // The mall's detail title loads asynchronously, so it is awaited instead of read once.
        waitFor(() -> "保湿精华".equals(screen(item, R.id.tv_product_details_title)));
    }
}
