/*
 * Shows the usage rules for pumpkin coins from a rule object given at construction. onCreate
 * inflates the content view. The window size and both text lines are set in onAttachedToWindow,
 * once that view exists and the window is attached.
 */
package cn.com.zallazo.nguser.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import cn.com.zallazo.commons.DensityUtils;
import cn.com.zallazo.nguser.R;
import cn.com.zallazo.nguser.mall.business.bean.PumpkinCoinUserRule;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class PumpkinCoinUseRuleDialog extends Dialog {
    private View mContentView;
    private PumpkinCoinUserRule mRule;

    public PumpkinCoinUseRuleDialog(Context context,PumpkinCoinUserRule rule) {
        super(context, R.style.dialog);
        mRule = rule;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContentView = getLayoutInflater().inflate(R.layout.dialog_pumpkin_coin_use_rule, null);
        setContentView(mContentView);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Runs on each attach, so the fixed size set in initView overrides any size from the
        // style.
        initView();
    }

    private void initView(){
        Window window = getWindow();
        if (window != null){
            // Fixed window of 250 by 255 dp, converted to pixels for the device density.
            window.setLayout(DensityUtils.dip2px(getContext(),250.0F),DensityUtils.dip2px(getContext(),255.0F));
        }
        TextView ruleUseCondition = (TextView)mContentView.findViewById(R.id.tv_use_condition);

        // Two decimals with ties rounded down, e.g. 100 shows as 100.00.
        BigDecimal decimal = new BigDecimal(mRule.minOrderPrice).setScale(2, RoundingMode.HALF_DOWN);
        // The conversion to int truncates, e.g. a rate of 0.3 shows 30 and 0.305 also shows 30.
        ruleUseCondition.setText(String.format(getContext().getString(R.string.pumpkin_coin_user_rule_condition), decimal.toString(),mRule.minPumpkinCoin,new BigDecimal(String.valueOf(mRule.maxOrderUseRate)).multiply(new BigDecimal(100)).intValue()));

        TextView ruleUserNum = (TextView)mContentView.findViewById(R.id.tv_use_num);
        // The exchange rate fills both of the first two placeholders, followed by the literal 1.
        ruleUserNum.setText(String.format(getContext().getString(R.string.pumpkin_coin_user_rule_number), mRule.pumpkinCoinExchangeCashRate, mRule.pumpkinCoinExchangeCashRate, 1));
    }
}
