/*
 * Drives the points mall under Robolectric, starting from the check-in screen with a balance of
 * 120. openMall waits for that balance, list unwraps the pull-to-refresh lists, and openGoods
 * opens one of the two goods in the mall's first row and waits for its redeem button. One test
 * redeems the 100-point gift and then finds the 300-point coupon refused with 20 left. Other tests
 * change a banner or remove a gift in the store to reach fallback paths.
 */
package cn.com.zallazo.nguser.ui.activity.points;

import static cn.com.zallazo.nguser.AppSteps.click;
import static cn.com.zallazo.nguser.AppSteps.dialog;
import static cn.com.zallazo.nguser.AppSteps.next;
import static cn.com.zallazo.nguser.AppSteps.row;
import static cn.com.zallazo.nguser.AppSteps.text;
import static cn.com.zallazo.nguser.AppSteps.toast;
import static cn.com.zallazo.nguser.AppSteps.waitFor;
import static cn.com.zallazo.nguser.AppSteps.waitText;
import static cn.com.zallazo.nguser.EngagementSteps.openCheckIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.com.zallazo.nguser.R;
import cn.com.zallazo.nguser.backend.Backend;
import cn.com.zallazo.nguser.ui.activity.CheckInActivity;
import cn.com.zallazo.nguser.ui.activity.HeadPhotoHTMLActivity;
import cn.com.zallazo.nguser.ui.activity.MarketOrderDetailsActivity;

/** The points mall from the check-in screen: browse, redeem, records, how to earn points. */
@RunWith(RobolectricTestRunner.class)
public class PointsMallActivityTest {

    private PointsMallActivity openMall() throws Exception {
        CheckInActivity checkIn = openCheckIn();
        click(checkIn.findViewById(R.id.btn_check_in_exchange));
        PointsMallActivity mall = next(checkIn, PointsMallActivity.class);
        // Waiting for the balance text means the mall has loaded before any row is read.
        waitText(mall.getWindow().getDecorView(), R.id.tv_my_points_count, "我的积分：120");
        return mall;
    }

    private static ListView list(Activity a, int id) {
        return ((PullToRefreshListView) a.findViewById(id)).getRefreshableView();
    }

    /** Opens the goods in the first row of the mall, left (box "") or right (box "2"). */
    private PointsProductDetailsActivity openGoods(PointsMallActivity mall, int box) throws Exception {
        View goods = row(list(mall, R.id.lv_points_list), 0);
        click(goods.findViewById(box));
        PointsProductDetailsActivity details = next(mall, PointsProductDetailsActivity.class);
        // The redeem label appears only once the gift's details have loaded, so later taps act on
        // a loaded gift.
        waitText(details.getWindow().getDecorView(), R.id.btn_points_details_exchange, "立即兑换");
        return details;
    }

    @Test
    public void browseTheMallAndHowToEarnPoints() throws Exception {
        PointsMallActivity mall = openMall();
        View goods = row(list(mall, R.id.lv_points_list), 0);
        assertEquals("旅行化妆包", text(goods, R.id.tv_points_product_title));
        // The first row's left goods costs 100 points; only the title of the right goods is
        // checked.
        assertEquals("100", text(goods, R.id.tv_points_product_count));
        assertEquals("10元无门槛券", text(goods, R.id.tv_points_product_title2));

        click(mall.findViewById(R.id.ll_earn_points_box));
        EarnPointsActivity earn = next(mall, EarnPointsActivity.class);
        String url = shadowOf((WebView) earn.findViewById(R.id.wv_earn_points)).getLastLoadedUrl();
        // Only the end of the loaded URL is compared, leaving the server part of the address free.
        assertTrue(url.endsWith("/zallazo/h5/cosmetic/pointsInstruction.html"));
    }

    @Test
    public void aBannerOfAKindThisVersionDoesNotKnowOpensItsWebPage() throws Exception {
        CheckInActivity checkIn = openCheckIn();
        // The banner's kind is changed before the mall opens, so the mall's banner load sees a
        // kind the app has no screen for, and tapping it opens the generic web page activity.
        Backend.store().list("pointsBanners").get(0).put("forwardtype", "liveShow");
        click(checkIn.findViewById(R.id.btn_check_in_exchange));
        PointsMallActivity mall = next(checkIn, PointsMallActivity.class);
        waitFor(() -> mall.findViewById(R.id.iv_column_banner_grid) != null);
        click(mall.findViewById(R.id.iv_column_banner_grid));
        next(mall, HeadPhotoHTMLActivity.class);
    }

    @Test
    public void sharingAGiftWhoseDetailsFailedToLoadDoesNothing() throws Exception {
        PointsMallActivity mall = openMall();
        // The gift is removed after the mall list has loaded, so its row still shows while the
        // detail request answers with the not-found toast.
        Backend.store().remove("pointsGoods", "goodsId", 31);
        click(row(list(mall, R.id.lv_points_list), 0).findViewById(R.id.ll_product_points_box));
        PointsProductDetailsActivity details = next(mall, PointsProductDetailsActivity.class);
        assertEquals("礼品不存在", toast());
        // Share is tapped with no details loaded; the test passes as long as nothing throws.
        click(details.findViewById(R.id.right)); // share: nothing to share yet, and no crash
    }

    @Test
    public void redeemAGiftThenTooFewPointsAreRefused() throws Exception {
        PointsMallActivity mall = openMall();
        PointsProductDetailsActivity details = openGoods(mall, R.id.ll_product_points_box);
        click(details.findViewById(R.id.btn_points_details_exchange));
        View confirm = dialog(R.id.tv_points_confirm);
        // The confirm dialog gives the balance, 120, and the price, 100, before redeeming.
        assertEquals("您有 120 积分，兑换需要 100 积分，确认兑换吗？", text(confirm, R.id.tv_points_exchange_content));
        click(confirm.findViewById(R.id.tv_points_confirm));

        MarketOrderDetailsActivity order = next(details, MarketOrderDetailsActivity.class);
        click(order.findViewById(R.id.btn_market_order_commit));
        // Committing with no receiver or address is refused; after the three fields are filled the
        // commit reaches a details screen marked redeemed.
        assertEquals("请填写收货人和收货地址", toast());
        ((EditText) order.findViewById(R.id.et_market_order_name)).setText("林小美");
        ((EditText) order.findViewById(R.id.et_market_order_phone)).setText("13800000000");
        ((EditText) order.findViewById(R.id.et_market_order_address)).setText("上海市徐汇区1号");
        click(order.findViewById(R.id.btn_market_order_commit));
        PointsProductDetailsActivity done = next(order, PointsProductDetailsActivity.class);
        assertEquals("兑换成功", toast());
        waitText(done.getWindow().getDecorView(), R.id.btn_points_details_exchange, "已兑换");

        click(mall.findViewById(R.id.ll_points_record_box));
        PointsRecordActivity records = next(mall, PointsRecordActivity.class);
        final ListView recordList = list(records, R.id.lv_points_record);
        // The record list counts its header views as adapter rows, so the wait needs more rows
        // than headers before the first record is read.
        waitFor(() -> recordList.getAdapter() != null && recordList.getAdapter().getCount() > recordList.getHeaderViewsCount());
        assertEquals("旅行化妆包", text(row(recordList, 0), R.id.tv_points_product_name));

        // 120 - 100 leaves 20 points: the 300-point coupon is refused and its button greyed out
        PointsProductDetailsActivity coupon = openGoods(mall, R.id.ll_product_points_box2);
        click(coupon.findViewById(R.id.btn_points_details_exchange));
        View outOf = dialog(R.id.tv_points_out_of_content);
        assertEquals("您的积分只有 20，不够兑换此礼品", text(outOf, R.id.tv_points_out_of_content));
        // Besides the refusal dialog, the coupon's redeem button is left unclickable.
        assertFalse(coupon.findViewById(R.id.btn_points_details_exchange).isClickable());
    }
}
