/*
 * Shows a static screen explaining how to earn points: onCreate inflates the layout, then initView
 * wires the back arrow to finish, sets the title and loads a fixed HTML page into the WebView,
 * under the path returned by Utils.getServerPath.
 */
package cn.com.zallazo.nguser.ui.activity.points;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.zallazo.nguser.R;
import cn.com.zallazo.nguser.ui.activity.BaseActivity;
import cn.com.zallazo.nguser.utils.Utils;

/**
 * 赚取积分活动
 */
public class EarnPointsActivity extends BaseActivity {
    /**
     * 构造器
     *
     * @param context 上下文
     * @return Intent
     */
    public static Intent newInstance(Context context) {
        // The bundle is empty, so the screen needs no arguments and callers only pass the returned
        // Intent to startActivity.
        Intent intent = new Intent(context, EarnPointsActivity.class);
        Bundle bundle = new Bundle();
        intent.putExtras(bundle);
        return intent;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_earn_points);
        initView();
    }

    private void initView() {
        ImageView ivBack = (ImageView) findViewById(R.id.left);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView tvTitle = (TextView) findViewById(R.id.title);
        tvTitle.setText(getResources().getString(R.string.earn_points_title));
        WebView wvEarnPoints = (WebView) findViewById(R.id.wv_earn_points);
        // The page path is appended directly to whatever getServerPath returns, with no separator
        // added.
        wvEarnPoints.loadUrl(Utils.getServerPath() + "/zallazo/h5/cosmetic/pointsInstruction.html");
    }
}
