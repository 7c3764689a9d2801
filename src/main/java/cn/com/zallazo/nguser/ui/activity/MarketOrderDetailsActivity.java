/*
 * Confirmation screen for exchanging points for a physical item. The goods data arrive as intent
 * extras and are shown read-only. The user fills in name, phone, address and an optional remark,
 * and commitExchange checks these before posting one request through the inherited net helper,
 * with the screen locked. The reply comes back through apiOnSuccess or apiOnFailure. Both unlock
 * the screen. Success opens the points product details for the new order and closes this form,
 * while failure shows the server's error text when the body passes validation.
 */
package cn.com.zallazo.nguser.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.zallazo.nguser.R;
import cn.com.zallazo.nguser.account.AccountManager;
import cn.com.zallazo.nguser.gson.model.ErrorMessageModel;
import cn.com.zallazo.nguser.gson.model.PointsConfirmExchangeModel;
import cn.com.zallazo.nguser.model.net.APIKey;
import cn.com.zallazo.nguser.ui.activity.points.PointsProductDetailsActivity;
import cn.com.zallazo.nguser.utils.Utils;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * 积分兑换实物的订单确认页：填写收货人、电话和地址后提交兑换（commitExchange），成功后打开这笔兑换的详情。
 */
public class MarketOrderDetailsActivity extends BaseActivity {

    /**
     * Sent back unchanged in the exchange request. goodsId and goodsType must hold decimal
     * numbers, since the success path parses them with Long.parseLong and Integer.parseInt.
     */
    private String unionGoodsId;
    private String goodsId;
    private String goodsType;
    /**
     * Both default to 0 when the extra is missing. A freight of 0 shows the package-mail text,
     * while any other value is formatted into the freight string, for example 10 gives that text
     * with "10".
     */
    private int costScore;
    private int freight;

    private EditText etName;
    private EditText etPhone;
    private EditText etAddress;
    private EditText etRemark;

    /**
     * goodsImg and name are only displayed. The other values are stored for the request.
     */
    public static Intent newInstance(Context context, String unionGoodsId, String goodsId, String goodsType, String goodsImg,
                                     String name, String exchangeTime, int costScore, int freight) {
        Intent intent = new Intent(context, MarketOrderDetailsActivity.class);
        intent.putExtra("unionGoodsId", unionGoodsId);
        intent.putExtra("goodsId", goodsId);
        intent.putExtra("goodsType", goodsType);
        intent.putExtra("goodsImg", goodsImg);
        intent.putExtra("name", name);
        intent.putExtra("exchangeTime", exchangeTime);
        intent.putExtra("costScore", costScore);
        intent.putExtra("freight", freight);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_market_order_details);
        Intent intent = getIntent();
        unionGoodsId = intent.getStringExtra("unionGoodsId");
        goodsId = intent.getStringExtra("goodsId");
        goodsType = intent.getStringExtra("goodsType");
        costScore = intent.getIntExtra("costScore", 0);
        freight = intent.getIntExtra("freight", 0);

        findViewById(R.id.left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.title)).setText(R.string.market_order_title);
        ((SimpleDraweeView) findViewById(R.id.iv_market_order_goods)).setImageURI(intent.getStringExtra("goodsImg"));
        ((TextView) findViewById(R.id.tv_market_order_name)).setText(intent.getStringExtra("name"));
        ((TextView) findViewById(R.id.tv_market_order_score)).setText(String.valueOf(costScore));
        ((TextView) findViewById(R.id.tv_market_order_freight)).setText(freight == 0
                ? getString(R.string.package_mail) : String.format(getString(R.string.freight), String.valueOf(freight)));
        // Read only when the commit button is tapped.
        etName = (EditText) findViewById(R.id.et_market_order_name);
        etPhone = (EditText) findViewById(R.id.et_market_order_phone);
        etAddress = (EditText) findViewById(R.id.et_market_order_address);
        etRemark = (EditText) findViewById(R.id.et_market_order_remark);
        findViewById(R.id.btn_market_order_commit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commitExchange();
            }
        });
    }

    /**
     * 收货人和地址必填，手机号须合法；校验不过只提示，不发请求。
     */
    final void commitExchange() {
        // Values are trimmed, so input made only of spaces counts as empty.
        String realName = etName.getText().toString().trim();
        String phone = etPhone.getText().toString().trim();
        String address = etAddress.getText().toString().trim();
        // Checks run in order: required fields, then the phone, then the network. Only the first
        // one that fails is shown, and no request is sent.
        if (TextUtils.isEmpty(realName) || TextUtils.isEmpty(address)) {
            showShortToast(R.string.market_order_input_hint);
        } else if (!Utils.validateMobileNumber(phone)) {
            showShortToast(R.string.apply_trial_phone);
        } else if (!Utils.isNetworkOn()) {
            showShortToast(R.string.network_down);
        } else {
            // Locked before the request. Both reply callbacks release it, so a reply that never
            // arrives leaves the screen locked.
            lockScreen(true);
            // Score and freight go as strings. The remark is trimmed and may be empty.
            net.commitExchange(APIKey.KEY_COMMIT_EXCHANGE, AccountManager.instance().getToken(), unionGoodsId, goodsId, goodsType,
                    String.valueOf(costScore), String.valueOf(freight), realName, address, phone,
                    etRemark.getText().toString().trim());
        }
    }

    @Override
    protected void apiOnFailure(int requestCode, String response) {
        // Releases the screen for any failed request. The server message is shown only when
        // Utils.validateResponse accepts the body; otherwise there is no toast.
        super.apiOnFailure(requestCode, response);
        releaseScreen();
        if (Utils.validateResponse(response)) {
            ErrorMessageModel errorMessageModel = gson.fromJson(response, ErrorMessageModel.class);
            showShortToast(errorMessageModel.getData().getError());
        }
    }

    @Override
    protected void apiOnSuccess(int requestCode, String response) {
        super.apiOnSuccess(requestCode, response);
        releaseScreen();
        // Only the exchange request's reply is acted on.
        if (requestCode == APIKey.KEY_COMMIT_EXCHANGE) {
            // The order id for the details screen comes from this reply.
            PointsConfirmExchangeModel exchangeModel = gson.fromJson(response, PointsConfirmExchangeModel.class);
            showShortToast(R.string.market_order_success);
            // from 1: the details screen shows this order as already exchanged.
            startActivity(PointsProductDetailsActivity.newInstance(this, Long.parseLong(goodsId),
                    Integer.parseInt(goodsType), exchangeModel.getData().getOrderId(), 1));
            // Closing the form means back from the details screen does not return to an already
            // submitted order.
            finish();
        }
    }
}
