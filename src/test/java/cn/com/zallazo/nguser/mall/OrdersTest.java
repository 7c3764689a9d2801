/*
 * Robolectric tests of the order screens reached from the Me tab, run on a 360dp by 1600dp screen.
 * Each test starts the app with meTab, which resets the server, then uses order to seed one order
 * of one spray at a chosen status. Some tests then rewrite fields of the stored order through
 * backendOrder, such as its deadline or receive time. The tests open the list, details, payment,
 * review, refund and after-sale screens, drive their buttons and dialogs, and check on-screen
 * text, toasts and the stored status read back through status. Helpers open the list and wait for
 * its one order, open that order's details, and read the page an after-sale good leads to.
 */
package cn.com.zallazo.nguser.mall;

import static cn.com.zallazo.nguser.AppSteps.click;
import static cn.com.zallazo.nguser.AppSteps.dialog;
import static cn.com.zallazo.nguser.AppSteps.next;
import static cn.com.zallazo.nguser.AppSteps.row;
import static cn.com.zallazo.nguser.AppSteps.rowView;
import static cn.com.zallazo.nguser.AppSteps.rows;
import static cn.com.zallazo.nguser.AppSteps.screen;
import static cn.com.zallazo.nguser.AppSteps.text;
import static cn.com.zallazo.nguser.AppSteps.toast;
import static cn.com.zallazo.nguser.AppSteps.waitFor;
import static cn.com.zallazo.nguser.mall.MallSteps.backendOrder;
import static cn.com.zallazo.nguser.mall.MallSteps.meTab;
import static cn.com.zallazo.nguser.mall.MallSteps.order;
import static cn.com.zallazo.nguser.mall.MallSteps.status;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.Map;

import cn.com.zallazo.nguser.R;
import cn.com.zallazo.nguser.backend.MallRoutes;
import cn.com.zallazo.nguser.mall.order.evaluate.EvaluateGoodsActivity;
import cn.com.zallazo.nguser.mall.order.evaluate.PublishedEvaluationActivity;
import cn.com.zallazo.nguser.mall.order.orderDetails.OrderDetailsActivity;
import cn.com.zallazo.nguser.mall.order.orderDetails.OrderPayListActivity;
import cn.com.zallazo.nguser.mall.order.orders.OrdersActivity;
import cn.com.zallazo.nguser.mall.order.refundDetails.RefundDetailsActivity;
import cn.com.zallazo.nguser.mall.order.services.ApplyGoodServiceActivity;
import cn.com.zallazo.nguser.mall.order.services.OrderServicesActivity;
import cn.com.zallazo.nguser.mall.refund.AfterSaleExpiredOrInvalidActivity;
import cn.com.zallazo.nguser.mall.refund.GoodServicesListActivity;
import cn.com.zallazo.nguser.mall.refund.RefundActivity;
import cn.com.zallazo.nguser.wxapi.WXPayEntryActivity;

/** Orders from the Me tab: each state's actions, details, review with a photo, refund and after-sale. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class OrdersTest {

    /** The order list from the Me tab, its one order shown in the first tab. */
    private static OrdersActivity openOrders(Activity main) throws Exception {
        // The wait counts rows that hold tv_order_view_type and needs exactly one, so a test must
        // seed its order before calling this.
        click(main.findViewById(R.id.rl_me_order));
        final OrdersActivity orders = next(main, OrdersActivity.class);
        waitFor(() -> rows(orders, R.id.recycler_view, R.id.tv_order_view_type) == 1);
        return orders;
    }

    private static View firstOrder(Activity orders) {
        // The row is found anew on each call, so after the list changes, a fresh call returns the
        // current view.
        return row(orders, R.id.recycler_view, R.id.tv_order_view_type);
    }

    private static OrderDetailsActivity openDetails(Activity main) throws Exception {
        OrdersActivity orders = openOrders(main);
        click(firstOrder(orders));
        final OrderDetailsActivity details = next(orders, OrderDetailsActivity.class);
        // The details count as loaded once their bottom-right button is shown.
        waitFor(() -> details.findViewById(R.id.tv_order_details_button_bottom_right).isShown());
        return details;
    }

    @Test
    public void anUnpaidOrderOffersPayAndIsCancelledInItsDetails() throws Exception {
        Activity main = meTab();
        long id = order(MallRoutes.UNPAID);
        OrdersActivity orders = openOrders(main);
        // An unpaid order's list button offers to pay now, and its status text begins with the
        // unpaid label.
        assertEquals("立即付款", text(firstOrder(orders), R.id.tv_order_view_type));
        assertTrue(text(firstOrder(orders), R.id.tv_order_status).startsWith("待付款"));

        click(firstOrder(orders));
        final OrderDetailsActivity details = next(orders, OrderDetailsActivity.class);
        waitFor(() -> "去付款".equals(screen(details, R.id.tv_order_details_button_bottom_right)));
        assertEquals("取消订单", screen(details, R.id.tv_order_details_button_bottom_middle));
        click(details.findViewById(R.id.tv_order_details_button_bottom_middle));
        // Cancelling asks for confirmation, and only after bt_skin_sure is clicked does the stored
        // status become CLOSED.
        click(dialog(R.id.bt_skin_sure).findViewById(R.id.bt_skin_sure));
        waitFor(() -> status(id) == MallRoutes.CLOSED);
    }

    @Test
    public void anUnpaidOrderWhosePayTimeRunsOutInItsDetailsShowsItClosed() throws Exception {
        Activity main = meTab();
        long id = order(MallRoutes.UNPAID);
        OrdersActivity orders = openOrders(main);
        // The deadline is set three seconds ahead after the list has loaded but before the details
        // are opened, so the details load the near deadline and their countdown runs out during
        // the test.
        backendOrder(id).put("deadlineTime", System.currentTimeMillis() + 3000);
        click(firstOrder(orders));
        final OrderDetailsActivity details = next(orders, OrderDetailsActivity.class);
        waitFor(() -> "去付款".equals(screen(details, R.id.tv_order_details_button_bottom_right)));
        // the countdown's end shows what the server now says: closed, with nothing left to pay
        waitFor(() -> details.getString(R.string.order_status_close).equals(screen(details, R.id.tv_order_details_order_stauts)));
        // Once the order is closed, the pay button must no longer be shown.
        assertFalse(details.findViewById(R.id.tv_order_details_button_bottom_right).isShown());
    }

    @Test
    public void anUnpaidOrderIsPaidFromTheListAndAnUnpaidWeChatAnswerKeepsTheRetry() throws Exception {
        Activity main = meTab();
        long id = order(MallRoutes.UNPAID);
        OrdersActivity orders = openOrders(main);
        // The list's own button leads to OrderPayListActivity, where tv_go_pay starts the WeChat
        // payment.
        click(firstOrder(orders).findViewById(R.id.tv_order_view_type));
        OrderPayListActivity payList = next(orders, OrderPayListActivity.class);
        click(payList.findViewById(R.id.tv_go_pay));
        // WeChat answers through its entry activity, which the stand-in starts with "cancelled"
        Application app = RuntimeEnvironment.getApplication();
        // The answer is taken as the next activity started on the application. The test checks
        // that it targets WXPayEntryActivity and then builds that activity with the same intent.
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent answer = shadowOf(app).getNextStartedActivity();
        assertEquals(WXPayEntryActivity.class.getName(), answer.getComponent().getClassName());
        WXPayEntryActivity entry = Robolectric.buildActivity(WXPayEntryActivity.class, answer).setup().get();
        // The entry activity finishes at once and shows the retry toast, while the pay list stays
        // open and the stored order stays UNPAID.
        assertTrue(entry.isFinishing());
        assertEquals("支付未完成，请重试", toast());
        assertFalse(payList.isFinishing());
        assertEquals(MallRoutes.UNPAID, status(id));
    }

    @Test
    public void aShippedOrderIsReceivedThenReviewedWithAPhoto() throws Exception {
        Activity main = meTab();
        long id = order(MallRoutes.SHIPPED);
        final OrdersActivity orders = openOrders(main);
        assertEquals("确认收货", text(firstOrder(orders), R.id.tv_order_view_type));
        click(firstOrder(orders).findViewById(R.id.tv_order_view_type));
        // Confirming receipt with the dialog's yes button turns the list button into the review
        // action. firstOrder is called inside the wait so that the refreshed row is read.
        click(dialog(R.id.tv_write_articles_yes).findViewById(R.id.tv_write_articles_yes));
        waitFor(() -> "去评价".equals(text(firstOrder(orders), R.id.tv_order_view_type)));

        click(firstOrder(orders).findViewById(R.id.tv_order_view_type));
        final EvaluateGoodsActivity goods = next(orders, EvaluateGoodsActivity.class);
        waitFor(() -> rows(goods, R.id.recycler_view, R.id.tv_order_evaluate_goods_title) == 1);
        click(row(goods, R.id.recycler_view, R.id.tv_order_evaluate_goods_title));
        PublishedEvaluationActivity publish = next(goods, PublishedEvaluationActivity.class);
        click(publish.findViewById(R.id.tv_right));
        // Submitting with no text is refused with a toast before any photo or text is added.
        assertEquals("请填写评价内容", toast());

        File photo = new File(publish.getCacheDir(), "photo.png");
        // A small file in the app's cache directory serves as the picked photo.
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        }
        click(publish.findViewById(R.id.tv_mall_photo_add));
        // The photo picker is answered by taking the intent the page started for a result and
        // returning RESULT_OK with the file's Uri as data.
        Intent pick = shadowOf(publish).getNextStartedActivityForResult().intent;
        shadowOf(publish).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // The photo view is shown once the page has taken the picked file.
        waitFor(() -> publish.findViewById(R.id.sdv_mall_photo).isShown());
        ((EditText) publish.findViewById(R.id.et_order_evaluate_content)).setText("颜色很好看");
        click(publish.findViewById(R.id.tv_right));
        waitFor(publish::isFinishing);
        List<Map<String, Object>> skus = (List<Map<String, Object>>) backendOrder(id).get("skus");
        // The review marks the order's first sku as commented and moves the order to DONE.
        assertEquals(true, skus.get(0).get("commented"));
        assertEquals(MallRoutes.DONE, status(id));
    }

    @Test
    public void aPaidOrderAsksForARefundAndCancelsIt() throws Exception {
        Activity main = meTab();
        long id = order(MallRoutes.PAID);
        OrderDetailsActivity details = openDetails(main);
        // A paid order's bottom-right button offers a refund, and confirming it moves the stored
        // status to REFUNDING.
        assertEquals("申请退款", screen(details, R.id.tv_order_details_button_bottom_right));
        click(details.findViewById(R.id.tv_order_details_button_bottom_right));
        click(dialog(R.id.bt_skin_sure).findViewById(R.id.bt_skin_sure));
        waitFor(() -> status(id) == MallRoutes.REFUNDING);

        // A new order list is opened from the Me tab, so it loads the order in its refunding
        // state.
        OrdersActivity orders = openOrders(main);
        assertEquals("退款详情", text(firstOrder(orders), R.id.tv_order_view_type));
        click(firstOrder(orders).findViewById(R.id.tv_order_view_type));
        final RefundDetailsActivity refund = next(orders, RefundDetailsActivity.class);
        // The refund details count as loaded once their reason text is not empty; cancelling the
        // application returns the order to PAID.
        waitFor(() -> !screen(refund, R.id.tv_refund_details_reason).isEmpty());
        click(refund.findViewById(R.id.tv_refund_details_cancel_apply));
        waitFor(() -> status(id) == MallRoutes.PAID);
    }

    @Test
    public void aReceivedOrderAppliesForAnExchangeAndFindsItUnderAfterSale() throws Exception {
        Activity main = meTab();
        order(MallRoutes.TO_REVIEW);
        OrdersActivity orders = openOrders(main);
        click(firstOrder(orders));
        final OrderDetailsActivity details = next(orders, OrderDetailsActivity.class);
        // For an order at TO_REVIEW, the after-sale button sits in the middle slot of the details,
        // unlike a DONE order, where it is the bottom-right button.
        waitFor(() -> "申请售后".equals(screen(details, R.id.tv_order_details_button_bottom_middle)));
        click(details.findViewById(R.id.tv_order_details_button_bottom_middle));
        final OrderServicesActivity services = next(details, OrderServicesActivity.class);
        waitFor(() -> rows(services, R.id.rv_order_service_goods, R.id.tv_order_service_goods_status) == 1);
        View good = row(services, R.id.rv_order_service_goods, R.id.tv_order_service_goods_status);
        click(good.findViewById(R.id.tv_order_service_goods_status));
        ApplyGoodServiceActivity apply = next(services, ApplyGoodServiceActivity.class);
        click(apply.findViewById(R.id.tv_order_service_goods_apply));
        // Applying without a reason is refused first; the exchange option and a reason are then
        // filled in, and the page closes on success.
        assertEquals("请填写申请原因", toast());
        click(apply.findViewById(R.id.tv_order_good_service_exchange));
        ((EditText) apply.findViewById(R.id.et_order_service_content)).setText("颜色不合适");
        click(apply.findViewById(R.id.tv_order_service_goods_apply));
        waitFor(apply::isFinishing);

        // the application is listed as submitted under the orders' after-sale button and opens its progress
        click(orders.findViewById(R.id.tv_right));
        final GoodServicesListActivity applications = next(orders, GoodServicesListActivity.class);
        waitFor(() -> rows(applications, R.id.recycler_view, R.id.tv_order_view_type) == 1);
        View application = row(applications, R.id.recycler_view, R.id.tv_order_view_type);
        assertEquals("售后申请已提交", text(application, R.id.tv_order_status));
        click(application.findViewById(R.id.tv_order_view_type));
        final RefundActivity progress = next(applications, RefundActivity.class);
        waitFor(() -> rows(progress, R.id.recycler_view, R.id.tv_refund_detail_reason) == 1);
        // The progress shows one step, and its reason is the text typed in the application.
        assertEquals("颜色不合适", text(row(progress, R.id.recycler_view, R.id.tv_refund_detail_reason), R.id.tv_refund_detail_reason));
        // its button cancels it
        View cancel = rowView((RecyclerView) progress.findViewById(R.id.recycler_view), R.id.btn_refund_cancel);
        // The cancel button's label names an exchange because the exchange option was chosen.
        assertEquals("取消换货申请", ((TextView) cancel).getText().toString());
        click(cancel);
        click(dialog(R.id.tv_write_articles_yes).findViewById(R.id.tv_write_articles_yes));
        // Confirming closes the progress page and shows the cancelled toast; the applications list
        // underneath is then clicked again.
        waitFor(progress::isFinishing);
        assertEquals("已取消申请", toast());
        // reopened, its progress shows the cancelled step
        click(row(applications, R.id.recycler_view, R.id.tv_order_view_type).findViewById(R.id.tv_order_view_type));
        final RefundActivity cancelled = next(applications, RefundActivity.class);
        waitFor(() -> rows(cancelled, R.id.recycler_view, R.id.tv_refund_detail_reason) == 1);
        // The reopened progress must contain a row with the cancelled text.
        assertNotNull(row((RecyclerView) cancelled.findViewById(R.id.recycler_view), "已取消申请"));
    }

    @Test
    public void anOrderReceivedLongerAgoThanTheServiceWindowOpensTheExpiredPage() throws Exception {
        Activity main = meTab();
        long id = order(MallRoutes.DONE);
        // recvTime is set one day past the service window, (SERVICE_DAYS + 1) days of 24 ×
        // 3,600,000 ms before now. With SERVICE_DAYS at 7, for example, that is 8 × 86,400,000 =
        // 691,200,000 ms ago.
        backendOrder(id).put("recvTime", System.currentTimeMillis() - (MallRoutes.SERVICE_DAYS + 1) * 24 * 3600000);
        OrderDetailsActivity details = openDetails(main);
        // For a DONE order the after-sale button is the bottom-right one, and it still opens the
        // services page; the expiry shows only on the page that its good leads to.
        assertEquals("申请售后", screen(details, R.id.tv_order_details_button_bottom_right));
        click(details.findViewById(R.id.tv_order_details_button_bottom_right));
        assertEquals("该订单已超过售后期限", afterSalePage(details));
    }

    @Test
    public void aClosedOrderAllowsNoAfterSale() throws Exception {
        Activity main = meTab();
        long id = order(MallRoutes.CLOSED);
        // The services page is opened directly from main through OrderServicesActivity.newInstance
        // with the order id.
        main.startActivity(OrderServicesActivity.newInstance(main, id));
        assertEquals("该订单无法申请售后", afterSalePage(main));
    }

    /** What the page says that the one good of the after-sale screen that from opened leads to. */
    private static String afterSalePage(Activity from) throws Exception {
        // Takes the OrderServicesActivity started from from, waits for its one good and clicks
        // that good's status. It then returns the tv_after_sale text of the
        // AfterSaleExpiredOrInvalidActivity this opens.
        final OrderServicesActivity services = next(from, OrderServicesActivity.class);
        waitFor(() -> rows(services, R.id.rv_order_service_goods, R.id.tv_order_service_goods_status) == 1);
        click(row(services, R.id.rv_order_service_goods, R.id.tv_order_service_goods_status).findViewById(R.id.tv_order_service_goods_status));
        return screen(next(services, AfterSaleExpiredOrInvalidActivity.class), R.id.tv_after_sale);
    }
}
