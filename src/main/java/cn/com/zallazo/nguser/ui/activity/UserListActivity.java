/*
 * Hosts the recommended-user list fragment under a bar whose title is set here and whose back
 * arrow closes the screen. returnUpdateFollowedPosts sets RESULT_OK and is called from the back
 * arrow, the back key, a swipe finish and onPause.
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

public class UserListActivity extends BaseActivity {

    public static final String TAG = UserListActivity.class.getSimpleName();

    public static Intent newInstance(Context context) {
        return new Intent(context, UserListActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_list);

        ((TextView) findViewById(R.id.title)).setText(R.string.community_recommend_user);
        findViewById(R.id.left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                returnUpdateFollowedPosts();
                finish();
            }
        });

        // Added only on a fresh start, because after recreation the fragment manager restores the
        // existing fragment; 0 is passed unchanged to UserListFragmentMVP.newInstance.
        if (savedInstanceState == null)
            addFragment(R.id.ll_user_list_container, UserListFragmentMVP.newInstance(0), UserListFragmentMVP.TAG);
    }

    /**
     * The initial fragment stays off the back stack, so the back key closes the activity rather
     * than leaving an empty container.
     */
    protected void addFragment(@IdRes int containerId, @NonNull Fragment fragment, @NonNull String tag) {
        getSupportFragmentManager().beginTransaction().add(containerId, fragment, tag)
                .disallowAddToBackStack().commit();
    }

    /**
     * Unlike addFragment, the replacement goes on the back stack under backStackName, so the back
     * key brings back the previous fragment.
     */
    protected void replaceFragment(@IdRes int containerId, @NonNull Fragment fragment, @NonNull String tag,
                                   @Nullable String backStackName) {
        getSupportFragmentManager().beginTransaction().replace(containerId, fragment, tag)
                .addToBackStack(backStackName).commit();
    }

    @Override
    protected void onPause() {
        // Runs before super.onPause each time the screen pauses.
        returnUpdateFollowedPosts();
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        // The result is set before super.onBackPressed finishes the activity.
        returnUpdateFollowedPosts();
        super.onBackPressed();
    }

    @Override
    protected void onSwipeFinish() {
        super.onSwipeFinish();
        returnUpdateFollowedPosts();
    }

    /**
     * Declared final, so subclasses cannot change which result code these exit paths set.
     */
    final void returnUpdateFollowedPosts() {
        setResult(RESULT_OK);
    }

}
