package cn.com.zallazo.nguser.ui.widget;

import android.app.Activity;
import android.support.v4.content.ContextCompat;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import cn.com.zallazo.nguser.R;
import cn.com.zallazo.nguser.ui.activity.UserProfileActivity;

/** A nickname inside a comment reply: highlighted, and a tap opens that user's profile. */
public class MyCommentClikeText extends ClickableSpan {
    private final Activity activity;
    private final int userId;

    public MyCommentClikeText(Activity activity, int userId) {
        this.activity = activity;
        this.userId = userId;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        ds.setColor(ContextCompat.getColor(activity, R.color.font_ee));
        ds.setUnderlineText(false);
    }

    @Override
    public void onClick(View widget) {
        activity.startActivity(UserProfileActivity.newInstance(activity, userId));
    }
}
