/*
 * Shows the app's version name in a formatted line and handles three taps. Back closes the screen,
 * the Weibo row opens the account URL in whatever app handles it, and the WeChat row copies the
 * account name to the clipboard and confirms with a toast.
 */
package cn.com.zallazo.nguser.ui.activity.me;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.zallazo.nguser.R;
import cn.com.zallazo.nguser.ui.activity.BaseActivity;

/**
 * 关于我们: the app's version and the official Weibo and WeChat accounts.
 */
public class AboutActivity extends BaseActivity {

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.version_message)
    TextView tvVersionMessage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        // ButterKnife.bind must follow setContentView, because it looks the bound views up in the
        // inflated layout; before it, title and tvVersionMessage are still null.
        ButterKnife.bind(this);
        title.setText(R.string.about_title);
        // Starts empty so that, if the package lookup throws, the version line is still formatted,
        // just with an empty version.
        String version = "";
        try {
            version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        tvVersionMessage.setText(String.format(getString(R.string.about_version), version));
    }

    /**
     * One handler serves all three views; the switch picks the action by the tapped view's id.
     */
    @OnClick({R.id.left, R.id.ll_weibo, R.id.ll_weixin})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.left:
                finish();
                break;
            case R.id.ll_weibo:
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.about_weibo_url))));
                break;
            case R.id.ll_weixin:
                // The official account name is copied so it can be pasted into WeChat's search.
                ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // The clip label is null; only the plain text matters for pasting.
                clipboard.setPrimaryClip(ClipData.newPlainText(null, getString(R.string.about_weixin_account)));
                showShortToast(R.string.about_weixin_copied);
                break;
        }
    }
}
