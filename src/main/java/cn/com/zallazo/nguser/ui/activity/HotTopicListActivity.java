/*
 * Hosts the hot topic list fragment under a title bar with a back button. On first creation it
 * builds the fragment with argument 0, gives it a presenter built around that fragment, and adds
 * it to the container; after a recreation this step is skipped, so the fragment the
 * FragmentManager restores is used instead of a duplicate being added. ButterKnife binds the views
 * and the back click.
 */
package cn.com.zallazo.nguser.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.zallazo.nguser.R;
import cn.com.zallazo.nguser.presenter.HotTopicPresenter;
import cn.com.zallazo.nguser.ui.fragment.HotTopicListFragment;

public class HotTopicListActivity extends BaseActivity {

    @BindView(R.id.left) ImageView left;
    @BindView(R.id.title) TextView title;

    public static Intent newInstance(Context context) {
        return new Intent(context, HotTopicListActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topic_list);
        ButterKnife.bind(this);
        title.setText(R.string.topic_list_title);
        // A non-null state means the fragment manager is already restoring the earlier fragment.
        if (null == savedInstanceState) {
            HotTopicListFragment fragment = HotTopicListFragment.newInstance(0);
            fragment.setPresenter(new HotTopicPresenter(fragment));
            addFragment(R.id.ll_topic_list_container, fragment, HotTopicListFragment.TAG);
        }
    }

    private void addFragment(@IdRes int containerViewId, @NonNull Fragment fragment,
        @NonNull String tag) {
        // disallowAddToBackStack makes a later addToBackStack call on this transaction throw, so
        // back never pops this fragment.
        getSupportFragmentManager().beginTransaction()
            .add(containerViewId, fragment, tag)
            .disallowAddToBackStack()
            .commit();
    }

    /**
     * The binding class calls this when the left view is clicked.
     */
    @OnClick(R.id.left) public void onClick() {
        finish();
    }
}
