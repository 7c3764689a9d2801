/*
 * Shows the result of fetching a coupon: the price and description passed in the launching
 * Intent's extras fill the screen's text views. Both the toolbar back arrow and the system Back
 * key leave by starting ReviewActivity with the same extras bundle and then finishing, so the
 * review screen gets back the data this screen was given.
 */
package cn.com.zallazo.nguser.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.zallazo.nguser.R;

public class CouponFetchedActivity extends BaseActivity {
    public static final String TAG = CouponFetchedActivity.class.getSimpleName();

    /**
     * Kept from init so that both back handlers can forward its extras to ReviewActivity.
     */
    Intent intent;

    @Override protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon_fetched);
        init();
    }

    private void init() {
        intent = getIntent();
        // The key is spelled "dicsount_price" and must match the sender exactly; Bundle.getInt
        // gives 0 when the key is absent.
        int discountPrice = intent.getExtras().getInt("dicsount_price");
        String desc = intent.getExtras().getString("desc");

        ImageView imgLeft = (ImageView)findViewById(R.id.left);
        imgLeft.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(final View v) {
                if (intent != null) {
                    Intent intentReview = new Intent(CouponFetchedActivity.this, ReviewActivity.class);
                    intentReview.putExtras(intent.getExtras());
                    startActivity(intentReview);
                }
                finish();
            }
        });
        TextView title = (TextView)findViewById(R.id.title);
        TextView price = (TextView)findViewById(R.id.tv_coupon_fetched_price);
        TextView tv_desc = (TextView)findViewById(R.id.tv_coupon_fetched_desc);

        title.setText(getString(R.string.coupon_fetched_title));

        price.setText(String.valueOf(discountPrice));
        tv_desc.setText(desc);
    }

    @Override public void onBackPressed() {
        if (intent != null) {
            Intent intentReview = new Intent(CouponFetchedActivity.this, ReviewActivity.class);
            intentReview.putExtras(intent.getExtras());
            startActivity(intentReview);
            finish();
        } else {
            super.onBackPressed();
        }
    }

}
