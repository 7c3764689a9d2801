/*
 * Robolectric tests of the mall screens reached from the Me tab, run on a 360dp by 1600dp screen.
 * Each test begins with meTab or openCart, so the server is reset before its state is seeded
 * through the app's models (cart lines, an address, an order) or written straight into
 * Backend.store(). The tests then click through the cart, settlement, payment-retry, address,
 * product-detail and review screens. They check text on screen, toasts and records read back from
 * the models or the store. Cart sums follow the seeded lines: two lipsticks at 129.00 and one
 * spray at 59.00.
 */
package cn.com.zallazo.nguser.mall;

import static cn.com.zallazo.nguser.AppSteps.click;
import static cn.com.zallazo.nguser.AppSteps.dialog;
import static cn.com.zallazo.nguser.AppSteps.next;
import static cn.com.zallazo.nguser.AppSteps.row;
import static cn.com.zallazo.nguser.AppSteps.rows;
import static cn.com.zallazo.nguser.AppSteps.screen;
import static cn.com.zallazo.nguser.AppSteps.text;
import static cn.com.zallazo.nguser.AppSteps.toast;
import static cn.com.zallazo.nguser.AppSteps.waitFor;
import static cn.com.zallazo.nguser.mall.MallSteps.TOKEN;
import static cn.com.zallazo.nguser.mall.MallSteps.addAddress;
import static cn.com.zallazo.nguser.mall.MallSteps.area;
import static cn.com.zallazo.nguser.mall.MallSteps.fillCart;
import static cn.com.zallazo.nguser.mall.MallSteps.meTab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import cn.com.zallazo.nguser.R;
import cn.com.zallazo.nguser.backend.Backend;
import cn.com.zallazo.nguser.backend.MallRoutes;
import cn.com.zallazo.nguser.mall.address.activity.AddOrModifyAddressActivity;
import cn.com.zallazo.nguser.mall.address.activity.AddressManageActivity;
import cn.com.zallazo.nguser.mall.business.bean.Order;
import cn.com.zallazo.nguser.mall.business.model.NGAddressModel;
import cn.com.zallazo.nguser.mall.business.model.NGPayModel;
import cn.com.zallazo.nguser.mall.business.model.NGShoppingCartModel;
import cn.com.zallazo.nguser.mall.productdetails.activity.AllCommentActivity;
import cn.com.zallazo.nguser.mall.productdetails.activity.ProductDetailsActivity;
import cn.com.zallazo.nguser.mall.shoppingcart.activity.SettlementActivity;
import cn.com.zallazo.nguser.mall.shoppingcart.activity.SettlementFailActivity;
import cn.com.zallazo.nguser.mall.shoppingcart.activity.ShoppingCartActivity;
import cn.com.zallazo.nguser.mall.shoppingcart.view.ShoppingCartView;
import cn.com.zallazo.nguser.ui.activity.me.MyInfoActivity;
import cn.com.zallazo.nguser.ui.widget.recyclerview.swipemenu.view.SwipeMenuLayout;

/** The cart from the Me tab: sums and selection, settlement, the unpaid pay path, addresses, product details. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class MallTest {

    /** The cart from the Me tab once it shows its lines (the app starts first, which resets the server). */
    private static ShoppingCartActivity openCart(int lines, boolean withAddress) throws Exception {
        // The app is started before fillCart and addAddress because starting it resets the server,
        // which would drop anything seeded earlier.
        Activity main = meTab();
        fillCart();
        if (withAddress) addAddress();
        click(main.findViewById(R.id.rl_me_shopping_cart));
        final ShoppingCartActivity cart = next(main, ShoppingCartActivity.class);
        // Lines are counted as the rows of rv_goods_list that hold an iv_select view, so the wait
        // ends once the cart shows exactly the expected number of lines.
        waitFor(() -> rows(cart, R.id.rv_goods_list, R.id.iv_select) == lines);
        return cart;
    }

    @Test
    public void cartSumsThenSettleAndAnUnpaidAlipayOpensTheRetryPage() throws Exception {
        ShoppingCartActivity cart = openCart(2, true);
        click(cart.findViewById(R.id.iv_select_all));
        // With every line ticked, the sum is 2 × 129.00 + 59.00 = 317.00, and the settle count 3
        // is the sum of the quantities, 2 + 1.
        assertTrue(screen(cart, R.id.tv_total_price).contains("317"));
        assertEquals("结算(3)", screen(cart, R.id.tv_settlement_or_delate));
        // quantities change in the edit state: one spray more, then one less
        click(cart.findViewById(R.id.tv_right));
        // Child 1 of the goods list is the spray line, the second seeded line; this view is used
        // for both quantity clicks below.
        View spray = ((RecyclerView) cart.findViewById(R.id.rv_goods_list)).getChildAt(1);
        click(spray.findViewById(R.id.tv_add_product));
        // One more spray adds 59.00, so 317 + 59 = 376.
        waitFor(() -> screen(cart, R.id.tv_total_price).contains("376"));
        click(spray.findViewById(R.id.tv_minus_product));
        waitFor(() -> screen(cart, R.id.tv_total_price).contains("317"));
        click(cart.findViewById(R.id.tv_right));
        // a line left out leaves the count and the sum
        click(row(cart, R.id.rv_goods_list, R.id.iv_select).findViewById(R.id.iv_select));
        assertEquals("结算(1)", screen(cart, R.id.tv_settlement_or_delate));
        assertTrue(screen(cart, R.id.tv_total_price).contains("59"));

        click(cart.findViewById(R.id.tv_settlement_or_delate));
        final SettlementActivity settlement = next(cart, SettlementActivity.class);
        // 59.00 is under the free-freight line, so 10.00 freight is added
        waitFor(() -> screen(settlement, R.id.tv_total_price).contains("69"));
        click(settlement.findViewById(R.id.ll_select_alipay));
        click(settlement.findViewById(R.id.tv_go_payment));
        // Paying with Alipay from settlement leads to SettlementFailActivity, and paying again
        // from there must not close it.
        SettlementFailActivity fail = next(settlement, SettlementFailActivity.class);
        click(fail.findViewById(R.id.ll_select_alipay));
        click(fail.findViewById(R.id.tv_go_payment));
        assertFalse(fail.isFinishing());
        // the settled line left the cart, the other stays
        assertEquals(1, NGShoppingCartModel.getInstance().getUserCart(TOKEN, "").toBlocking().first().data.size());
    }

    @Test
    public void aTickedLineThatGoesOffTheShelfIsNotCountedForSettlement() throws Exception {
        final ShoppingCartActivity cart = openCart(2, true);
        final RecyclerView lines = cart.findViewById(R.id.rv_goods_list);
        // Clicking the iv_select of child 1 ticks the spray alone, which gives a count of 1, its
        // quantity.
        click(lines.getChildAt(1).findViewById(R.id.iv_select));
        assertEquals("结算(1)", screen(cart, R.id.tv_settlement_or_delate));
        // the shop takes the ticked spray off the shelf, then the cart is pulled down again
        Backend.store().find("mallItems", "itemId", 2).put("isPuton", 0);
        // The refresh is triggered by walking up the parents of refresh_layout to the enclosing
        // ShoppingCartView and calling its onRefresh directly, as a pull-down would.
        View view = cart.findViewById(R.id.refresh_layout);
        while (!(view instanceof ShoppingCartView)) view = (View) view.getParent();
        ((ShoppingCartView) view).onRefresh();
        waitFor(() -> lines.getChildAt(1).findViewById(R.id.tv_produce_invalid_left).isShown());
        // The spray is still ticked but is now shown as invalid, so the count drops from 1 to 0.
        assertEquals("结算(0)", screen(cart, R.id.tv_settlement_or_delate));
    }

    @Test
    public void aRetriedPaymentThatTheServerRefusesLeavesTheRetryPageUsable() throws Exception {
        Activity main = meTab();
        // An order of one spray is made straight through NGPayModel, and its retry page is opened
        // with SettlementFailActivity.start, with no cart or settlement screen in between.
        Order order = NGPayModel.getInstance().makeOrder(TOKEN, "[{\"skuId\":201,\"quantity\":1}]", addAddress(), "SF", "", 0, 0)
                .toBlocking().first().data;
        SettlementFailActivity.start(main, order);
        SettlementFailActivity fail = next(main, SettlementFailActivity.class);
        // the order is closed before the user pays again, so the server refuses the payment
        Backend.store().find("mallOrders", "orderId", order.orderId).put("orderStatus", MallRoutes.CLOSED);
        click(fail.findViewById(R.id.tv_go_payment));
        // After the refused payment, no dialog may be left showing over the retry page.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void settlementTakesPumpkinCoinsOnlyForTheGoodsThatAllowThem() throws Exception {
        ShoppingCartActivity cart = openCart(2, true);
        click(cart.findViewById(R.id.iv_select_all));
        click(cart.findViewById(R.id.tv_settlement_or_delate));
        final SettlementActivity settlement = next(cart, SettlementActivity.class);
        // All lines are ticked, so settlement starts from 317.00 before any coins are applied.
        waitFor(() -> screen(settlement, R.id.tv_total_price).contains("317"));
        // 1000 coins at 100 a yuan; the lipsticks (258.00) allow coins, the spray does not
        click(settlement.findViewById(R.id.iv_question));
        // The question mark opens a dialog whose tv_use_condition must give the coin rules word
        // for word.
        assertEquals("订单满50.00元、南瓜币不少于100个时可用，最多抵扣订单金额的50%", text(dialog(R.id.tv_use_condition), R.id.tv_use_condition));
        click(settlement.findViewById(R.id.iv_use_pumpkin_coin_checkbox));
        // The 1000 coins at 100 a yuan are worth 10.00, less than half of either 258.00 or 317.00,
        // so all of them are used and the total falls to 317 − 10 = 307.
        assertEquals("抵扣10元", screen(settlement, R.id.tv_as_money));
        assertTrue(screen(settlement, R.id.tv_total_price).contains("307"));
        ((EditText) settlement.findViewById(R.id.tv_buyer_message)).setText("请尽快发货");
        click(settlement.findViewById(R.id.ll_select_alipay));
        click(settlement.findViewById(R.id.tv_go_payment));
        next(settlement, SettlementFailActivity.class);
        // The coin balance in the store drops to 0. The order, the only one since the reset,
        // records 10.0 as discountMoney and keeps the buyer message typed above.
        assertEquals(0L, Backend.store().get("mallCoins:" + TOKEN));
        Map<String, Object> order = Backend.store().list("mallOrders").get(0);
        assertEquals(10.0, order.get("discountMoney"));
        assertEquals("请尽快发货", order.get("buyerMessage"));
    }

    @Test
    public void anEmptyCartRecommendsProductsThatOpenTheirDetailsAndAMallOnlyOneIsCollected() throws Exception {
        Activity main = meTab();
        click(main.findViewById(R.id.rl_me_shopping_cart));
        final ShoppingCartActivity cart = next(main, ShoppingCartActivity.class);
        // No cart lines are seeded, so the empty cart shows its recommendation list; the test
        // waits until it holds three rows with ll_recommend_layout.
        waitFor(() -> rows(cart, R.id.recycler_view, R.id.ll_recommend_layout) == 3);
        // the spray is sold by the mall alone, no community post seeds it
        click(row((RecyclerView) cart.findViewById(R.id.recycler_view), "保湿喷雾").findViewById(R.id.ll_recommend_layout));
        final ProductDetailsActivity details = next(cart, ProductDetailsActivity.class);
        waitFor(() -> "保湿喷雾".equals(screen(details, R.id.tv_product_details_title)));
        click(details.findViewById(R.id.ll_product_details_seed));
        // Clicking ll_product_details_seed must turn tv_product_detail_seed to the collected
        // label, even for a product that no post seeds.
        waitFor(() -> "已收藏".equals(screen(details, R.id.tv_product_detail_seed)));
    }

    @Test
    public void anAddressNeedsItsFieldsBeforeItIsSaved() throws Exception {
        ShoppingCartActivity cart = openCart(2, false);
        click(cart.findViewById(R.id.iv_select_all));
        click(cart.findViewById(R.id.tv_settlement_or_delate));
        final SettlementActivity settlement = next(cart, SettlementActivity.class);
        // No address was seeded, so settlement shows tv_select_address instead of an address.
        waitFor(() -> settlement.findViewById(R.id.tv_select_address) != null
                && settlement.findViewById(R.id.tv_select_address).isShown());
        click(settlement.findViewById(R.id.tv_go_payment));
        assertEquals("请填写收货地址", toast()); // the server's own refusal
        click(settlement.findViewById(R.id.tv_select_address));
        AddressManageActivity manage = next(settlement, AddressManageActivity.class);
        click(manage.findViewById(R.id.ll_add_address));
        AddOrModifyAddressActivity edit = next(manage, AddOrModifyAddressActivity.class);

        click(edit.findViewById(R.id.tv_save_address));
        // The form is checked one field at a time. An empty save names the consignee first, a
        // seven-digit number then fails the phone check, and with eleven digits and a detail
        // address the area is still missing.
        assertEquals("请填写收货人姓名", toast());
        ((EditText) edit.findViewById(R.id.et_name)).setText("王小明");
        ((EditText) edit.findViewById(R.id.et_mobile_phone_number)).setText("1380000");
        click(edit.findViewById(R.id.tv_save_address));
        assertEquals("请填写正确的手机号码", toast());
        ((EditText) edit.findViewById(R.id.et_mobile_phone_number)).setText("13800000000");
        ((EditText) edit.findViewById(R.id.et_detail_address)).setText("天河路 1 号");
        click(edit.findViewById(R.id.tv_save_address));
        assertEquals("请选择所在地区", toast());
        // the area picker: province, city, district, then sure
        click(edit.findViewById(R.id.tv_area));
        // area waits for each named row before it is clicked, because each level of the picker
        // fills only after its list arrives from the server.
        click(area("广东省"));
        click(area("广州市"));
        click(area("天河区"));
        click(dialog(R.id.tv_sure).findViewById(R.id.tv_sure));
        click(edit.findViewById(R.id.tv_save_address));
        // Once every field passes, saving closes the editor, and the test waits until the edit
        // screen is finishing.
        waitFor(edit::isFinishing);
        // The stored betterAddress joins province, city, district and detail address with single
        // spaces.
        assertEquals("广东省 广州市 天河区 天河路 1 号",
                NGAddressModel.getInstance().getUserAddresses(TOKEN, 0, 10).toBlocking().first().data.get(0).betterAddress);
    }

    @Test
    public void productDetailsFromACartRowAreCollectedAddASkuAndShowTheReviews() throws Exception {
        ShoppingCartActivity cart = openCart(2, false);
        // The first row with ll_item is the lipstick line, so the details shown are the
        // lipstick's, with two reviews.
        click(row(cart, R.id.rv_goods_list, R.id.ll_item).findViewById(R.id.ll_item));
        final ProductDetailsActivity details = next(cart, ProductDetailsActivity.class);
        waitFor(() -> "评价(2)".equals(screen(details, R.id.tv_product_details_comment_num)));
        assertEquals("丝绒哑光口红", screen(details, R.id.tv_product_details_title));
        click(details.findViewById(R.id.ll_product_details_seed));
        waitFor(() -> "已收藏".equals(screen(details, R.id.tv_product_detail_seed)));
        click(details.findViewById(R.id.ll_product_details_add_cart));
        // The add button of the sku dialog is pressed without the test picking any sku.
        click(dialog(R.id.tv_sku_select_add).findViewById(R.id.tv_sku_select_add));
        waitFor(() -> "已加入购物车".equals(toast()));
        // the first in-stock sku of the lipstick: its line goes from 2 to 3, the spray stays 1
        assertEquals(4, NGShoppingCartModel.getInstance().getUserCart(TOKEN, "").toBlocking().first().data
                .stream().mapToInt(p -> p.quantity).sum());

        // its reviews: all of them, and the one with pictures
        click(details.findViewById(R.id.tv_product_details_all_comment));
        final AllCommentActivity reviews = next(details, AllCommentActivity.class);
        waitFor(() -> "全部(2)".equals(screen(reviews, R.id.tv_all_comment_all_num)));
        // Of the two reviews, one carries pictures.
        assertEquals("有图(1)", screen(reviews, R.id.tv_all_comment_pic_num));
    }

    @Test
    public void anAddressRowDraggedLeftStaysOpenOnItsDeleteButton() throws Exception {
        Activity main = meTab();
        addAddress();
        click(main.findViewById(R.id.rv_me_to_login));
        Activity info = next(main, MyInfoActivity.class);
        click(info.findViewById(R.id.rl_shopping_address));
        final AddressManageActivity manage = next(info, AddressManageActivity.class);
        // The address list is reached through MyInfoActivity, and the test waits until it holds
        // the one seeded address.
        waitFor(() -> rows(manage, R.id.swipe_recyclerview, R.id.tv_user_name) == 1);
        final SwipeMenuLayout line = (SwipeMenuLayout) row(manage, R.id.swipe_recyclerview, R.id.tv_user_name);
        // a finger on the row's text (no clickable view under it) drags 40 px left, past half the button, and lets go
        for (int[] e : new int[][] {{MotionEvent.ACTION_DOWN, 200}, {MotionEvent.ACTION_MOVE, 180}, {MotionEvent.ACTION_MOVE, 160}, {MotionEvent.ACTION_UP, 160}}) {
            // Each event is built by MotionEvent.obtain with down time 0, event time 0, the
            // action, x, y 10 and meta 0. The finger goes down at x 200, moves to 180 and then
            // 160, and lifts at 160, a drag of 40 px to the left.
            line.dispatchTouchEvent(MotionEvent.obtain(0, 0, e[0], e[1], 10, 0));
        }
        // each drawn frame moves the row on (computeScroll), until the whole button shows
        waitFor(() -> {
            line.computeScroll();
            // The wait ends when the row's scroll offset equals the width of its child 1, so the
            // menu must stay fully open rather than snap shut.
            return line.getScrollX() == line.getChildAt(1).getWidth();
        });
    }
}
