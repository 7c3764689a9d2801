package cn.com.zallazo.nguser.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import cn.com.zallazo.nguser.utils.SettingUtils;

/**
 * The app's start: the guide pages on the first run (SettingUtils' guide flag), the main screen
 * afterwards.
 */
public class LauncherActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Class<?> target = SettingUtils.instance().showGuidingPage() ? GuidePagerActivity.class : MainActivity.class;
        startActivity(new Intent(this, target));
        finish();
    }
}
