/*
 * Hosts a user list screen: the title and back arrow are set up here, and the list itself is a
 * UserListFragmentMVP created with newInstance(1) and placed in the ll_fans_list_container view.
 */
package cn.com.zallazo.nguser.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import cn.com.zallazo.nguser.R;
import cn.com.zallazo.nguser.ui.fragment.UserListFragmentMVP;

public class FansListActivity extends BaseActivity {

    public static Intent newInstance(Context context) {
        return new Intent(context, FansListActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fans_list);
        TextView title = (TextView) findViewById(R.id.title);
        title.setText(R.string.fans_list_title);
        findViewById(R.id.left).setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                FansListActivity.this.finish();
            }
        });
        // After recreation the fragment manager restores the fragment it already holds, so adding
        // only on a fresh start avoids a second copy.
        if (savedInstanceState == null) {
            addFragment(R.id.ll_fans_list_container, UserListFragmentMVP.newInstance(1), UserListFragmentMVP.TAG);
        }
    }

    /**
     * Adds the fragment without a back stack entry, so Back finishes the activity instead of
     * removing the fragment.
     */
    private void addFragment(@IdRes int contentId, @NonNull Fragment fragment, @NonNull String tag) {
        getSupportFragmentManager().beginTransaction().add(contentId, fragment, tag).disallowAddToBackStack().commit();
    }

    /**
     * Replaces whatever is in the container and records a back stack entry under backStackName, so
     * Back restores the previous fragment.
     */
    protected void replaceFragment(@IdRes int contentId, @NonNull Fragment fragment, @NonNull String tag, @Nullable String backStackName) {
        getSupportFragmentManager().beginTransaction().replace(contentId, fragment, tag).addToBackStack(backStackName).commit();
    }
}
