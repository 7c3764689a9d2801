/*
 * Hosts a topic-details fragment for one topic id under a title bar with back and share buttons.
 * The hosted content can change the title through updateTitle and store the share texts through
 * prepareShare. onShareClick later passes whatever was stored to a lazily created ShareSdkUtils,
 * which onDestroy clears.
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
import cn.com.zallazo.nguser.ui.fragment.TopicDetailsFragment;
import cn.com.zallazo.nguser.utils.ShareSdkUtils;

public class TopicDetailsActivity extends BaseActivity {

    public static final String TAG = TopicDetailsActivity.class.getSimpleName();

    /**
     * Builds the launch Intent; onCreate reads the "topicId" extra back and falls back to 0 when
     * it is absent.
     */
    public static Intent newInstance(Context context, int topicId) {
        Intent intent = new Intent(context, TopicDetailsActivity.class);
        intent.putExtra("topicId", topicId);
        return intent;
    }

    @BindView(R.id.left)
    ImageView left;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.right)
    ImageView right;

    private String shareLink;
    private String shareTitle;
    private String shareWeiboContent;
    private String shareWechatContent;
    private String shareImageLink;

    private int topicId;
    private ShareSdkUtils mShareSdkUtils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topic_details);
        ButterKnife.bind(this);

        topicId = getIntent().getIntExtra("topicId", 0);

        // Added only on a fresh start, because after recreation the fragment manager restores the
        // existing fragment and adding it again would stack a duplicate.
        if (savedInstanceState == null)
            addFragment(R.id.ll_topic_details_container, TopicDetailsFragment.newInstance(topicId), TopicDetailsFragment.TAG);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mShareSdkUtils != null)
            mShareSdkUtils.clear();
    }

    /**
     * Only stores the values; a share click before this call passes nulls.
     */
    public void prepareShare(String shareLink, String shareTitle, String shareWeiboContent,
                             String shareWechatContent, String shareImageLink) {
        this.shareLink = shareLink;
        this.shareTitle = shareTitle;
        this.shareWeiboContent = shareWeiboContent;
        this.shareWechatContent = shareWechatContent;
        this.shareImageLink = shareImageLink;
    }

    @OnClick(R.id.left)
    public void onBackClick() {
        finish();
    }

    @OnClick(R.id.right)
    public void onShareClick() {
        // Created on the first click and reused afterwards. initShareData receives the WeChat text
        // before the Weibo text, the reverse of prepareShare's parameter order.
        if (mShareSdkUtils == null)
            mShareSdkUtils = new ShareSdkUtils(this);
        mShareSdkUtils.initShareData(shareLink, shareTitle, shareWechatContent,
                shareWeiboContent, shareImageLink);
        mShareSdkUtils.initShareType("hottopic", String.valueOf(topicId));
        mShareSdkUtils.showShareDialog();
    }

    public void updateTitle(@NonNull String text) {
        title.setText(text);
    }

    /**
     * disallowAddToBackStack keeps the initial fragment off the back stack, so the back key closes
     * the activity instead of emptying the container.
     */
    protected void addFragment(@IdRes int containerId, @NonNull Fragment fragment, @NonNull String tag) {
        getSupportFragmentManager().beginTransaction().add(containerId, fragment, tag)
                .disallowAddToBackStack().commit();
    }

}
