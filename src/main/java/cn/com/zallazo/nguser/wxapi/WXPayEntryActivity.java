package cn.com.zallazo.nguser.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import cn.com.zallazo.nguser.R;
import cn.com.zallazo.nguser.component.RxBus;
import cn.com.zallazo.nguser.mall.business.bean.Order;
import cn.com.zallazo.nguser.mall.order.orderDetails.OrderDetailsActivity;
import cn.com.zallazo.nguser.mall.shoppingcart.activity.SettlementFailActivity;
import cn.com.zallazo.nguser.model.bean.event.FinishActivityFromPayEvent;
import cn.com.zallazo.nguser.model.bean.event.WXPayStickyEvent;
import cn.com.zallazo.nguser.ui.activity.order.OrderRedirectActivity;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * Receives WeChat Pay's answer. The paying screen posted the order as a sticky WXPayStickyEvent
 * (DebugHelper.WXPayMall); a mall order that is paid opens its details and closes the pay screens,
 * an unpaid one opens the retry page when it came from settlement, else the paying screen stays
 * for another try. A reservation that is paid opens its pay result, OrderRedirectActivity: a beauty
 * one posted by its id (OrderInfoActivity), a salon one by its page's extras (SalonOrderReserveActivity).
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private static final String TAG = WXPayEntryActivity.class.getSimpleName();

    /** Type of the last paid reservation; a beauty order is not a salon order. */
    private static boolean sOrderTypeSalon;

    private IWXAPI api;

    public static void setBeautyOrderPaid() {
        sOrderTypeSalon = false;
    }

    public static boolean IsOrderTypeSalon() {
        return sOrderTypeSalon;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, null);
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        WXPayStickyEvent event = RxBus.getDefault().removeStickyEvent(WXPayStickyEvent.class);
        if (event != null && event.isFromMall() && event.getObject() instanceof Order) {
            Order order = (Order) event.getObject();
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                Toast.makeText(this, R.string.pay_success, Toast.LENGTH_SHORT).show();
                RxBus.getDefault().post(new FinishActivityFromPayEvent(TAG));
                startActivity(OrderDetailsActivity.newInstance(this, order.orderId));
            } else if (event.isNeedOnlyFinishActivity()) {
                Toast.makeText(this, R.string.mall_pay_error, Toast.LENGTH_SHORT).show();
            } else {
                RxBus.getDefault().post(new FinishActivityFromPayEvent(TAG));
                SettlementFailActivity.start(this, order);
            }
        } else if (event != null && (event.getObject() instanceof String || event.getObject() instanceof Bundle)) {
            // a reservation: a paid one shows its pay result, an unpaid beauty one stays on the
            // reservation's page to be paid again
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                sOrderTypeSalon = event.getObject() instanceof Bundle;
                Intent result = new Intent(this, OrderRedirectActivity.class);
                startActivity(sOrderTypeSalon ? result.putExtras((Bundle) event.getObject()) : result.putExtra("order_id", (String) event.getObject()));
            } else if (event.getObject() instanceof String) {
                Toast.makeText(this, R.string.mall_pay_error, Toast.LENGTH_SHORT).show();
            }
        }
        finish();
    }
}
