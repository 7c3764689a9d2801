/*
 * Shows the result screen after an order is paid. The status line always shows the pay-success
 * text, and the description is chosen from the "order_type" extra. The view-order button forwards
 * the incoming extras to a salon or regular order detail screen, depending on
 * DebugHelper.IsOrderTypeSalon(). The back-home button opens BeautyActivity and closes this
 * screen. For order types 2 and 3, checkPackageState asks the server for the group state and may
 * replace the description when the reply arrives.
 */
package cn.com.zallazo.nguser.ui.activity.order;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.com.zallazo.nguser.R;
import cn.com.zallazo.nguser.account.AccountManager;
import cn.com.zallazo.nguser.gson.model.PackageStateModel;
import cn.com.zallazo.nguser.model.net.APICallBack;
import cn.com.zallazo.nguser.model.net.APIKey;
import cn.com.zallazo.nguser.model.net.NetworkConnection;
import cn.com.zallazo.nguser.ui.activity.BaseActivity;
import cn.com.zallazo.nguser.ui.activity.BeautyActivity;
import cn.com.zallazo.nguser.utils.DebugHelper;
import cn.com.zallazo.nguser.utils.Utils;

import com.google.gson.Gson;

/**
 * 订单信息处理跳转界面
 */
public class OrderRedirectActivity extends BaseActivity {

    /**
     * Also serves as the fallback when the "order_type" extra is absent.
     */
    public static final int TYPE_PAY_ORDER = 0;
    static final String TAG = OrderRedirectActivity.class.getSimpleName();

    private int salonType;

    /**
     * Kept as a field because the network callback in checkPackageState rewrites it after onCreate
     * has returned.
     */
    TextView tvDesc;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_redirect);
        // The screen requires the launching Intent to carry extras. The Bundle is final so both
        // click listeners can capture it, and the same Bundle object is handed on to the next
        // screen.
        final Bundle extras = getIntent().getExtras();
        int orderType = extras.getInt("order_type", TYPE_PAY_ORDER);
        extras.getInt("SALON_PACK_JOINED", 0);
        String orderId = extras.getString("order_id");
        Button btnViewOrder = (Button) findViewById(R.id.btn_order_redirect_view_order);
        btnViewOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (DebugHelper.IsOrderTypeSalon()) {
                    Intent intent = new Intent(OrderRedirectActivity.this, SalonOrderInfoActivity.class);
                    intent.putExtras(extras);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(OrderRedirectActivity.this, OrderInfoActivity.class);
                    // This writes into the shared Bundle, so "slide_page" stays in extras for any
                    // later click as well.
                    extras.putInt("slide_page", 0);
                    intent.putExtras(extras);
                    startActivity(intent);

                }
            }
        });
        Button btnBackHome = (Button) findViewById(R.id.btn_order_redirect_back_home);
        btnBackHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes 1 to BeautyActivity.start for salon orders and 0 otherwise.
                int type = DebugHelper.IsOrderTypeSalon() ? 1 : 0;
                BeautyActivity.start(OrderRedirectActivity.this, type);
                finish();
            }
        });

        TextView tvStatus = (TextView) findViewById(R.id.tv_order_redirect_status);
        tvDesc = (TextView) findViewById(R.id.tv_order_redirect_desc);

        // All four branches set the same status text; only the description differs. Types 0, 1 and
        // any unknown value show the waiting text. For 2 and 3 the text is a first answer that the
        // server can overturn: type 3 first shows the failed text, and a reply with groupStatus 1
        // then switches it to the created text.
        switch (orderType) {
            case TYPE_PAY_ORDER:
                tvStatus.setText(getString(R.string.pay_success));
                tvDesc.setText(R.string.pay_wait_dresser_for_coming);
                break;
            case 2://group created.
                tvStatus.setText(getString(R.string.pay_success));
                tvDesc.setText(R.string.order_redirect_pack_created);
                break;
            case 3://group failed.
                tvStatus.setText(getString(R.string.pay_success));
                tvDesc.setText(R.string.order_redirect_pack_failed);
                break;
            default:
                tvStatus.setText(getString(R.string.pay_success));
                tvDesc.setText(R.string.pay_wait_dresser_for_coming);
                break;
        }

        // getLong returns 0 when "UNION_RESERVATION_ID" is missing, and 0 is then sent as the id.
        if (orderType == 2 || orderType == 3) {
            checkPackageState(getIntent().getExtras().getLong("UNION_RESERVATION_ID"));
        }
    }

    /**
     * The request is sent only when a token is present and the network is on. Otherwise nothing
     * happens, and the description set in onCreate stays.
     */
    private void checkPackageState(long unionId) {
        AccountManager manager = AccountManager.instance();
        if (!TextUtils.isEmpty(manager.getToken()) && Utils.isNetworkOn()) {
            NetworkConnection net = new NetworkConnection(new APICallBack() {
                @Override
                public void apiCallOnFailure(int requestCode, String msg) {
                    String tag = TAG;
                }

                @Override
                public void apiCallOnSuccess(int requestCode, String msg, int id) {
                }

                @Override
                public void apiCallOnSuccess(int requestCode, String msg) {
                    switch (requestCode) {
                        case APIKey.KEY_CHECK_PACKAGE_CREATED: {
                            PackageStateModel packageStateModel = new Gson().fromJson(msg, PackageStateModel.class);
                            // Only a reply code of 0 changes the text. A groupStatus of 1 means
                            // created; any other value, such as 0 or 2, shows the failed text.
                            if (packageStateModel.getCode() == 0) {
                                if (packageStateModel.getData().getGroupStatus() == 1) {
                                    tvDesc.setText(R.string.order_redirect_pack_created);

                                } else {
                                    tvDesc.setText(R.string.order_redirect_pack_failed);
                                }
                            }
                            break;
                        }
                        default:
                            break;
                    }
                }
            });
            // The id is sent as its decimal text; for example, 12345L becomes "12345".
            net.checkPackageCreated(APIKey.KEY_CHECK_PACKAGE_CREATED, manager.getToken(), String.valueOf(unionId));
        }
    }
}
