/*
 * Shows a single after-sale notice screen with one icon and one message, chosen by the integer
 * type passed in the launching intent. Callers build that intent with newInstance. onCreate
 * inflates the layout, binds the views and then fills them in initData. The left button closes the
 * screen.
 */
package cn.com.zallazo.nguser.mall.refund;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.zallazo.nguser.R;
import cn.com.zallazo.nguser.ui.activity.BaseActivity;

/**
 * <p>Title: AfterSaleExpiredOrInvalidActivity
 * <p>Description: 售后已过期或该订单无法售后界面
 */

public class AfterSaleExpiredOrInvalidActivity extends BaseActivity {

    /**
     * Type values stored under AFTER_SALE_TYPE. Only 0 is tested directly, so any other value
     * shows the expired notice.
     */
    public static final int CAN_NOT_AFTER_SALE = 0;
    public static final int AFTER_SALE_EXPIRED = 1;

    private static final String AFTER_SALE_TYPE = "afterSaleType";

    public static Intent newInstance(Context context, int afterSaleType) {
        Intent intent = new Intent(context, AfterSaleExpiredOrInvalidActivity.class);
        intent.putExtra(AFTER_SALE_TYPE, afterSaleType);
        return intent;
    }

    @BindView(R.id.iv_after_sale)
    ImageView imageView;
    @BindView(R.id.tv_after_sale)
    TextView textView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_after_sale_expired_or_invalid);
        ButterKnife.bind(this);
        initData();
    }

    private void initData() {
        // A missing extra falls back to 0, so an intent built without newInstance shows the
        // cannot-apply notice; type 1 and type 7 both reach the else branch.
        int afterSaleType = getIntent().getIntExtra(AFTER_SALE_TYPE, 0);
        if (afterSaleType == CAN_NOT_AFTER_SALE) {
            imageView.setImageResource(R.drawable.icon_can_not_after_sale);
            textView.setText(getResources().getString(R.string.can_not_after_sale));
        } else {
            imageView.setImageResource(R.drawable.icon_after_sale_expired);
            textView.setText(getResources().getString(R.string.after_sale_expired));
        }
    }

    @OnClick(R.id.left)
    public void backOnClick() {
        finish();
    }
}
