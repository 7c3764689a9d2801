/*
 * Shows a fixed layout whose title comes from a string resource, and the left top-bar button
 * finishes the activity. ButterKnife.bind runs after setContentView so that tvTitle and the click
 * binding can find their views.
 */
package cn.com.zallazo.nguser.ui.activity.me;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.zallazo.nguser.R;
import cn.com.zallazo.nguser.ui.activity.BaseActivity;

public class OfficialWeixinActivity extends BaseActivity {

    @BindView(R.id.title)
    TextView tvTitle;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_official_weixin);
        ButterKnife.bind(this);
        tvTitle.setText(getString(R.string.official_weixin));

    }

    @OnClick(R.id.left)
    public void onClick() {
        finish();
    }


}
