/*
 * Shows a static about screen. onCreate sets the layout, then initView finds the back arrow and
 * the title inside the top bar, shows the arrow, sets the title and makes the arrow close the
 * activity.
 */
package com.dalnodex.pumpkincarriagecustom.me;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.zallazo.nguser.R;

import com.dalnodex.pumpkincarriagecustom.BaseActivity;

/**
 * 关于
 */
public class AboutAppAty extends BaseActivity {

    private ImageView ming_back;
    private TextView mtv_title;

    private void initView() {

        // Both lookups are scoped to the top-bar view, so the left and title ids are searched only
        // inside it.
        ming_back = (ImageView) findViewById(R.id.aboutapp_topbar).findViewById(R.id.left);
        mtv_title = (TextView) findViewById(R.id.aboutapp_topbar).findViewById(R.id.title);
        ming_back.setVisibility(View.VISIBLE);
        mtv_title.setText("关于");

        ming_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                finish();

            }
        });

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.aboutapp);

        // initView has to run after setContentView, because findViewById finds nothing before a
        // layout is set and initView would then fail.
        initView();

    }
}
