/*
 * Shows the newcomer task board of eight tasks: profile info, four comment tiers and three post
 * tiers. Each task appears as a progress count, an enabled claim button, or a disabled received
 * button. onCreate asks NewUserGuidePresenter for the task state using the account token, and
 * showTask then fills every row from a NewComerTaskResponse. Tapping a claim button sends a type
 * code and score through getValues; getValuesSuccess then marks that row received and shows a coin
 * dialog on the first claim or a toast on later ones. Tapping a progress row opens the screen
 * where that task can be done.
 */
package cn.com.zallazo.nguser.main.me.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.zallazo.nguser.R;
import cn.com.zallazo.nguser.account.AccountManager;
import cn.com.zallazo.nguser.core.CoreErrorUtil;
import cn.com.zallazo.nguser.main.me.NewComerTaskResponse;
import cn.com.zallazo.nguser.main.me.presenter.NewUserGuideContract;
import cn.com.zallazo.nguser.main.me.presenter.NewUserGuidePresenter;
import cn.com.zallazo.nguser.ui.activity.BaseActivity;
import cn.com.zallazo.nguser.ui.activity.MainActivity;
import cn.com.zallazo.nguser.ui.activity.articles.PublishPostActivity;
import cn.com.zallazo.nguser.ui.activity.me.MyInfoActivity;
import cn.com.zallazo.nguser.utils.PumpkinCoinUtil;

public class NewUserGuideActivity extends BaseActivity implements NewUserGuideContract.View {

    private NewUserGuideContract.Presenter presenter;
    @BindView(R.id.left)
    ImageView ivBack;
    @BindView(R.id.title)
    TextView tvTitle;
    @BindView(R.id.tv_user_guide_header)
    TextView tvHeader;
    @BindView(R.id.tv_user_guide_info)
    TextView tvInfoNum;
    @BindView(R.id.tv_user_guide_info_receive)
    TextView tvInfoReceive;
    @BindView(R.id.tv_user_guide_three_comment)
    TextView tvThreeCommentNum;
    @BindView(R.id.tv_user_guide_three_receive)
    TextView tvThreeReceive;
    @BindView(R.id.tv_user_guide_ten_comment)
    TextView tvTenCommentNum;
    @BindView(R.id.tv_user_guide_ten_receive)
    TextView tvTenReceive;
    @BindView(R.id.tv_user_guide_thirty_comment)
    TextView tvThirtyCommentNum;
    @BindView(R.id.tv_user_guide_thirty_receive)
    TextView tvThirtyReceive;
    @BindView(R.id.tv_user_guide_fifty_comment)
    TextView tvFiftyCommentNum;
    @BindView(R.id.tv_user_guide_fifty_receive)
    TextView tvFiftyReceive;
    @BindView(R.id.tv_user_guide_one_post)
    TextView tvOnePostNum;
    @BindView(R.id.tv_user_guide_one_post_receive)
    TextView tvOnePostReceive;
    @BindView(R.id.tv_user_guide_three_post)
    TextView tvThreePostNum;
    @BindView(R.id.tv_user_guide_three_post_receive)
    TextView tvThreePostReceive;
    @BindView(R.id.tv_user_guide_ten_post)
    TextView tvTenPostNum;
    @BindView(R.id.tv_user_guide_ten_post_receive)
    TextView tvTenPostReceive;

    @BindView(R.id.ll_user_guide_info_num)
    LinearLayout llInfo;
    @BindView(R.id.ll_user_guide_three_receive)
    LinearLayout llThreeComment;
    @BindView(R.id.ll_user_guide_ten_receive)
    LinearLayout llTenComment;
    @BindView(R.id.ll_user_guide_thirty_receive)
    LinearLayout llThirtyComment;
    @BindView(R.id.ll_user_guide_fifty_receive)
    LinearLayout llFiftyComment;
    @BindView(R.id.ll_user_guide_one_post_receive)
    LinearLayout llOneReceive;
    @BindView(R.id.ll_user_guide_three_post_receive)
    LinearLayout llThreeReceive;
    @BindView(R.id.ll_user_guide_ten_post_receive)
    LinearLayout llTenReceive;

    /**
     * True while no task has been received. It is set from each task load, cleared on the first
     * successful claim, and decides between the dialog and the toast.
     */
    private boolean isFirst = true;

    public static void start(Context context) {
        Intent starter = new Intent(context, NewUserGuideActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_user_guide);
        // Binding must follow setContentView and come before any presenter call, because the
        // callbacks write to the bound views.
        ButterKnife.bind(this);
        presenter = new NewUserGuidePresenter(this);
        tvTitle.setText(this.getResources().getString(R.string.new_user_guide_title));

        // The answer arrives in showTask or showError.
        presenter.loadTask(AccountManager.instance().getToken());
    }


    /**
     * Progress rows are shown while a task is incomplete and lead to where it can be done. The
     * info row opens MyInfoActivity and closes this screen. Comment rows open MainActivity and
     * keep this screen in the back stack. Post rows open the post editor and close this screen.
     */
    @OnClick({R.id.ll_user_guide_info_num, R.id.ll_user_guide_three_receive, R.id.ll_user_guide_ten_receive, R.id.ll_user_guide_thirty_receive,
            R.id.ll_user_guide_fifty_receive, R.id.ll_user_guide_one_post_receive, R.id.ll_user_guide_three_post_receive,
            R.id.ll_user_guide_ten_post_receive})
    public void onRlClick(View view) {
        switch (view.getId()) {
            case R.id.ll_user_guide_info_num:
                Intent intent = new Intent(this, MyInfoActivity.class);
                startActivity(intent);
                finish();
                break;
            case R.id.ll_user_guide_three_receive:
                skipToMain();
                break;
            case R.id.ll_user_guide_ten_receive:
                skipToMain();
                break;
            case R.id.ll_user_guide_thirty_receive:
                skipToMain();
                break;
            case R.id.ll_user_guide_fifty_receive:
                skipToMain();
                break;
            case R.id.ll_user_guide_one_post_receive:
                skipToPublishPost();
                break;
            case R.id.ll_user_guide_three_post_receive:
                skipToPublishPost();
                break;
            case R.id.ll_user_guide_ten_post_receive:
                skipToPublishPost();
                break;
        }
    }

    /**
     * Unlike the other two targets this does not call finish, so going back returns to this guide.
     */
    private void skipToMain() {
        Intent intent1 = new Intent(this, MainActivity.class);
        startActivity(intent1);
    }

    private void skipToPublishPost() {
        // Opens the post editor with the blank_char resource and an empty string as arguments,
        // then closes this screen.
        startActivity(PublishPostActivity.newInstance(this, this.getString(R.string.blank_char), ""));
        finish();
    }

    /**
     * Each claim button sends its task type code and its score: info 1/100; comments 2/10, 3/20,
     * 4/50, 5/80; posts 6/30, 7/80, 8/250. These codes must match setValuesSuccess, which maps
     * them back to buttons.
     */
    @OnClick({R.id.tv_user_guide_info_receive, R.id.tv_user_guide_three_receive, R.id.tv_user_guide_ten_receive, R.id.tv_user_guide_thirty_receive,
            R.id.tv_user_guide_fifty_receive, R.id.tv_user_guide_one_post_receive, R.id.tv_user_guide_three_post_receive,
            R.id.tv_user_guide_ten_post_receive})
    public void onReceiveClick(View view) {
        switch (view.getId()) {
            case R.id.tv_user_guide_info_receive:
                getValues("1", "100");
                break;
            case R.id.tv_user_guide_three_receive:
                getValues("2", "10");
                break;
            case R.id.tv_user_guide_ten_receive:
                getValues("3", "20");
                break;
            case R.id.tv_user_guide_thirty_receive:
                getValues("4", "50");
                break;
            case R.id.tv_user_guide_fifty_receive:
                getValues("5", "80");
                break;
            case R.id.tv_user_guide_one_post_receive:
                getValues("6", "30");
                break;
            case R.id.tv_user_guide_three_post_receive:
                getValues("7", "80");
                break;
            case R.id.tv_user_guide_ten_post_receive:
                getValues("8", "250");
                break;
        }
    }

    private void getValues(String type, String score) {
        presenter.getValues(AccountManager.instance().getToken(), type, score);
    }

    /**
     * Received buttons are disabled with grey text, so the same reward cannot be claimed twice
     * from this screen; claimable buttons are re-enabled with the highlight style.
     */
    private void setReceive(TextView tvReceive, boolean isReceived) {
        if (isReceived) {
            tvReceive.setText(this.getResources().getString(R.string.new_user_guide_received));
            tvReceive.setTextColor(ContextCompat.getColor(this, R.color.font_9a));
            tvReceive.setBackgroundResource(R.drawable.icon_new_user_guide_received);
            tvReceive.setEnabled(false);
        } else {
            tvReceive.setText(this.getResources().getString(R.string.new_user_guide_receive));
            tvReceive.setTextColor(ContextCompat.getColor(this, R.color.font_ee));
            tvReceive.setBackgroundResource(R.drawable.icon_post_label_bg_hl);
            tvReceive.setEnabled(true);
        }
    }

    /**
     * Only one of the progress row and the button is visible at a time.
     */
    private void setReceiveShow(LinearLayout llShow, TextView tvReceive, boolean isReceived) {
        if (isReceived) {
            llShow.setVisibility(View.GONE);
            tvReceive.setVisibility(View.VISIBLE);
        } else {
            llShow.setVisibility(View.VISIBLE);
            tvReceive.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.left)
    public void onBackClick(View view) {
        finish();
    }

    @Override
    public void setPresenter(NewUserGuideContract.Presenter presenter) {
        if (null == presenter) throw new NullPointerException();
        this.presenter = presenter;
    }

    @Override
    public void showError(Throwable e) {
        CoreErrorUtil.handleError(this, e, null);
    }

    /**
     * The eight fields are applied in the same order as type codes 1 to 8 in onReceiveClick.
     */
    @Override
    public void showTask(NewComerTaskResponse newComerTaskResponse) {
        setTask(newComerTaskResponse.getGainUserInfo(), llInfo, tvInfoReceive, tvInfoNum);
        setTask(newComerTaskResponse.getGainCommentOne(), llThreeComment, tvThreeReceive, tvThreeCommentNum);
        setTask(newComerTaskResponse.getGainCommentTwo(), llTenComment, tvTenReceive, tvTenCommentNum);
        setTask(newComerTaskResponse.getGainCommentThree(), llThirtyComment, tvThirtyReceive, tvThirtyCommentNum);
        setTask(newComerTaskResponse.getGainCommentFour(), llFiftyComment, tvFiftyReceive, tvFiftyCommentNum);
        setTask(newComerTaskResponse.getGainPostOne(), llOneReceive, tvOnePostReceive, tvOnePostNum);
        setTask(newComerTaskResponse.getGainPostTwo(), llThreeReceive, tvThreePostReceive, tvThreePostNum);
        setTask(newComerTaskResponse.getGainPostThree(), llTenReceive, tvTenPostReceive, tvTenPostNum);

        // Recomputed on every load, so a reload after a claim turns the dialog path off.
        isFirst = checkReceived(newComerTaskResponse);
    }

    /**
     * Worked: the received label gives a disabled button, the receive label gives an enabled
     * button, and "7" hides the button and shows 7 on the progress row.
     */
    private void setTask(String str, LinearLayout llShow, TextView tvReceive, TextView tvNum) {
        int result = checkResponse(str);
        if (result == -2) {
            setReceiveShow(llShow, tvReceive, true);
            setReceive(tvReceive, true);
        } else if (result == -1) {
            setReceiveShow(llShow, tvReceive, true);
            setReceive(tvReceive, false);
        } else {
            setReceiveShow(llShow, tvReceive, false);
            tvNum.setText(String.valueOf(result));
            // Counts above 0 use font_ee; 0 and any other value use font_4c.
            if (result > 0) tvNum.setTextColor(ContextCompat.getColor(this, R.color.font_ee));
            else tvNum.setTextColor(ContextCompat.getColor(this, R.color.font_4c));
        }
    }

    // -2: already received, -1: ready to receive, otherwise the progress count
    private int checkResponse(String str) {
        // The labels are compared against the current locale's string resources, so the server
        // must send exactly those texts. Any other text goes to Integer.parseInt, which throws
        // NumberFormatException for non-numeric input, and a null str throws NullPointerException
        // at equals.
        if (str.equals(this.getResources().getString(R.string.new_user_guide_received))) {
            return -2;
        } else if (str.equals(this.getResources().getString(R.string.new_user_guide_receive))) {
            return -1;
        } else {
            return Integer.parseInt(str);
        }
    }

    /**
     * No view changes on failure, so the button stays enabled and the task can be claimed again.
     */
    @Override
    public void getValuesFailure() {

    }

    @Override
    public void getValuesSuccess(String type, String score) {
        // The button is disabled before the reward message appears, so it is already inactive
        // while the dialog or toast shows.
        setValuesSuccess(type);

        // Example: the first claim after a load with nothing received shows the coin dialog with
        // the score; any later claim in this session shows a toast instead.
        if (isFirst) {
            isFirst = false;
            PumpkinCoinUtil dialog = new PumpkinCoinUtil(this);
            // The score is parsed to int for the dialog; a non-numeric score would throw here.
            dialog.showPumpkinCoin(Integer.parseInt(score), "new_task");
        } else {
            showImageToast(String.format(getResources().getString(R.string.score_reminder), score));
        }
    }

    /**
     * Only changes the button's state, which is already visible because it was the one tapped; an
     * unknown type changes nothing.
     */
    private void setValuesSuccess(String type) {
        switch (type) {
            case "1":
                setReceive(tvInfoReceive, true);
                break;
            case "2":
                setReceive(tvThreeReceive, true);
                break;
            case "3":
                setReceive(tvTenReceive, true);
                break;
            case "4":
                setReceive(tvThirtyReceive, true);
                break;
            case "5":
                setReceive(tvFiftyReceive, true);
                break;
            case "6":
                setReceive(tvOnePostReceive, true);
                break;
            case "7":
                setReceive(tvThreePostReceive, true);
                break;
            case "8":
                setReceive(tvTenPostReceive, true);
                break;
        }
    }

    // true when no task reward has been received yet
    private boolean checkReceived(NewComerTaskResponse newComerTaskResponse) {
        String str[] = {newComerTaskResponse.getGainUserInfo(), newComerTaskResponse.getGainCommentOne(), newComerTaskResponse.getGainCommentTwo(),
                newComerTaskResponse.getGainCommentThree(), newComerTaskResponse.getGainCommentFour(),
                newComerTaskResponse.getGainPostOne(), newComerTaskResponse.getGainPostTwo(), newComerTaskResponse.getGainPostThree()};
        // The bound of 8 matches the array length. The first received label ends the scan with
        // false, and a null entry would throw, though setTask would already have failed on it.
        for (int i = 0; i < 8; i++) {
            if (str[i].equals(this.getResources().getString(R.string.new_user_guide_received))) return false;
        }
        return true;
    }
}
