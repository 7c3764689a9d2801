/*
 * Screen for reporting a post. onCreate reads postId and postType from the Intent built by
 * newInstance, then wires the description counter and the submit button. onClick routes clicks by
 * view id to select, which highlights one reason and shows the description box only for "other".
 * report sends the 1-based reason index, plus the description for "other". The subscription it
 * stores is cancelled in onDestroy.
 */
package cn.com.zallazo.nguser.main.community.post.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import cn.com.zallazo.nguser.R;
import cn.com.zallazo.nguser.account.AccountManager;
import cn.com.zallazo.nguser.core.CoreUtil;
import cn.com.zallazo.nguser.core.NormalSubscriber;
import cn.com.zallazo.nguser.core.RetrofitHelper;
import cn.com.zallazo.nguser.model.bean.APIResponse;
import cn.com.zallazo.nguser.presenter.reportPostApi;
import cn.com.zallazo.nguser.ui.activity.BaseActivity;

import rx.Subscription;

import java.util.Arrays;

/**
 * Report a post: the user picks one of five reasons (ads, unfriendly, spam, violation, other,
 * with an optional description) and sends the report with the right-hand title button.
 */
public class ReportPostActivity extends BaseActivity {

    /**
     * The limit passed to the counter string together with the current length.
     */
    private static final int MAX_REASON_LENGTH = 200;
    TextView title;
    TextView tvRight;
    ImageView ivAds;
    ImageView ivNoFriend;
    ImageView ivGarbage;
    ImageView ivViolation;
    ImageView ivOther;
    EditText etReportReasonDet;
    TextView tvLengthLimit;
    /**
     * Null until the first select call, and report refuses to send while it is null. Its place in
     * the fixed order of the five icons sets the reason code.
     */
    private ImageView selectedReason;
    private long postId;
    private long postType;
    private Subscription subscription;

    /**
     * Builds the Intent whose "postId" and "postType" extras onCreate reads back, so the keys in
     * both places must match.
     */
    public static Intent newInstance(Context context, long postId, long postType) {
        Intent intent = new Intent(context, ReportPostActivity.class);
        intent.putExtra("postId", postId);
        intent.putExtra("postType", postType);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report_post);
        ButterKnife.bind(this);
        // Missing extras fall back to postId 0 and postType 1.
        postId = getIntent().getLongExtra("postId", 0);
        postType = getIntent().getLongExtra("postType", 1);
        title.setText(R.string.report_post_title);
        tvRight.setText(R.string.report_post_submit);
        // Starts the counter at 0 before any typing; afterTextChanged keeps it in step after each
        // edit.
        tvLengthLimit.setText(getString(R.string.report_post_length, 0, MAX_REASON_LENGTH));
        etReportReasonDet.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                tvLengthLimit.setText(getString(R.string.report_post_length, s.length(), MAX_REASON_LENGTH));
            }
        });
        // Sending is bound to the right-hand title text view, not to a separate button.
        tvRight.setOnClickListener(v -> report());
    }

    /**
     * Dispatches by view id: the left title button closes the screen and each reason row selects
     * its icon. Other ids are ignored.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left:
                finish();
                break;
            case R.id.rl_reason_ads:
                select(ivAds);
                break;
            case R.id.rl_reason_no_friend:
                select(ivNoFriend);
                break;
            case R.id.rl_reason_garbage:
                select(ivGarbage);
                break;
            case R.id.rl_reason_violation:
                select(ivViolation);
                break;
            case R.id.rl_reason_other:
                select(ivOther);
                break;
        }
    }

    /**
     * Sets the selected drawable on the chosen icon and the normal one on the other four, then
     * remembers the choice. Text typed before switching away from "other" stays in the hidden box
     * but is only sent when "other" is chosen.
     */
    private void select(ImageView reason) {
        for (ImageView iv : new ImageView[]{ivAds, ivNoFriend, ivGarbage, ivViolation, ivOther}) {
            iv.setImageResource(iv == reason ? R.drawable.icon_gray_rectange_selected : R.drawable.icon_gray_rectange_normal);
        }
        selectedReason = reason;
        etReportReasonDet.setVisibility(reason == ivOther ? View.VISIBLE : View.GONE);
    }

    private void report() {
        // Nothing is sent until a reason is picked; the user is told so with a toast.
        if (selectedReason == null) {
            showShortToast(R.string.report_post_pick_reason);
            return;
        }
        // When isTokenEmpty reports no token, report stops here without a request.
        if (isTokenEmpty(this)) {
            return;
        }
        // The reason code is the 1-based position in the order ads, unfriendly, spam, violation,
        // other; for example ivGarbage gives 3 and ivOther gives 5. The description goes only with
        // 5, otherwise null is sent, so reordering this list changes the codes.
        subscription = CoreUtil.subscribe(RetrofitHelper.createApi(reportPostApi.class)
                        .reportPost(AccountManager.instance().getToken(), postId, postType,
                                Arrays.asList(ivAds, ivNoFriend, ivGarbage, ivViolation, ivOther).indexOf(selectedReason) + 1,
                                selectedReason == ivOther ? etReportReasonDet.getText().toString() : null),
                new NormalSubscriber<APIResponse<String>>(null) {
                    // No field of the response is checked here. Each reply delivered to onNext
                    // shows the success toast and closes the screen.
                    @Override
                    public void onNext(APIResponse<String> response) {
                        showShortToast(R.string.report_post_success);
                        finish();
                    }

                    // On failure the screen stays open with the chosen reason, so the user can
                    // press submit again.
                    @Override
                    public void onError(Throwable e) {
                        showShortToast(R.string.report_post_failed);
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null when report was never called. Unsubscribing keeps the callbacks from reaching a
        // destroyed activity.
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }
}
