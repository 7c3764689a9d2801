/*
 * Handles the message that carries the number of users who loved the work. It parses the count
 * into the activity's mLoverCount. When the count is zero it hides the lover list, the count label
 * and the divider line. Otherwise it shows them, with the count formatted into an HTML string
 * resource. It then sets the overflow label from how many avatars fit across mScreenWidth.
 */
package com.dalnodex.pumpkincarriagecustom.work;

import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.View;

import cn.com.zallazo.nguser.R;

/**
 * After getting the love count, this class will handle it.
 */
class WorkDetailsActivity$2 extends Handler {
    final WorkDetailsActivity activity;

    WorkDetailsActivity$2(WorkDetailsActivity workDetailsActivity) {
        this.activity = workDetailsActivity;
    }

    public void handleMessage(Message message) {
        // message.obj is read through toString, so either an Integer or a numeric String works;
        // anything that is not numeric throws NumberFormatException.
        this.activity.mLoverCount = Integer.parseInt(message.obj.toString());
        if (this.activity.mLoverCount == 0) {
            this.activity.mWorkDetailsLoverList.setVisibility(8);
            this.activity.mWorkDetailsLoverCount.setVisibility(8);
            this.activity.work_details_lover_line.setVisibility(8);
            return;
        }
        this.activity.mWorkDetailsLoverList.setVisibility(0);
        this.activity.mWorkDetailsLoverCount.setVisibility(0);
        this.activity.work_details_lover_line.setVisibility(0);
        String format = String.format(this.activity.getResources().getString(R.string.work_details_love_count), Integer.valueOf(this.activity.mLoverCount));
        this.activity.mWorkDetailsLoverCount.setText(Html.fromHtml(format));

        // one avatar takes about 41 px of the screen width; the rest is shown as a "+" count
        if (this.activity.mScreenWidth / 41 - 1 < this.activity.mLoverCount) {
            this.activity.mMoreLoverNum.setText(this.activity.mLoverCount
                    - (this.activity.mScreenWidth / 41 - 1) + "+");
            this.activity.mMoreLoverNum.setVisibility(View.VISIBLE);
        } else {
            this.activity.mMoreLoverNum.setText("" + this.activity.mLoverCount);
            this.activity.mMoreLoverNum.setVisibility(View.GONE);
        }
    }
}
