/*
 * Confirmation screen shown after a reservation. It reads an order id from the launching intent
 * under "order_id" and offers two exits. One button passes that id on to OrderInfoActivity under
 * the same key. The other starts BeautyActivity and closes this screen.
 */
package cn.com.zallazo.nguser.ui.activity.order;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import cn.com.zallazo.nguser.R;
import cn.com.zallazo.nguser.ui.activity.BaseActivity;
import cn.com.zallazo.nguser.ui.activity.BeautyActivity;

public class ReserveSuccessfulActivity extends BaseActivity {

    final public static String TAG = ReserveSuccessfulActivity.class.getSimpleName();

    public static final int TYPE_RESERVE_ORDER = 1;

    public static final String EXTRA_ORDER_TYPE = "order_type";

    String orderId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_reserve_successful);

        Intent intent = getIntent();
        // Kept in a field so the click listener below can read it later. If the launching intent
        // lacks the extra, this is null and that null is passed on unchanged.
        orderId = intent.getStringExtra("order_id");

        Button btnOrderInfo = (Button) findViewById(R.id.btn_order_redirect_view_order);
        btnOrderInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ReserveSuccessfulActivity.this, OrderInfoActivity.class);
                intent.putExtra("order_id", orderId);
                // This screen is not finished here, so going back from the order details returns
                // to it.
                startActivity(intent);
            }
        });

        Button btnBack = (Button) findViewById(R.id.btn_order_redirect_back_home);
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BeautyActivity.start(ReserveSuccessfulActivity.this, 0);
                // Unlike the order button, this path closes the confirmation screen after starting
                // BeautyActivity.
                finish();
            }
        });
    }
}
