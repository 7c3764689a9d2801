/*
 * A dialog that lets the user reward a post with coins, either by picking one of six preset
 * amounts or by typing an amount, and optionally follow the post's author at the same time. The
 * constructor stores the post id and type, and onCreate inflates and sizes the layout.
 * onAttachedToWindow binds the views and builds the presenter; setPresenter stores it and requests
 * the reward rules, which come back through showRules. Preset taps and text input both write the
 * shared mRewardScore, which doReword submits. The presenter answers with showRewardSuccess or
 * showError, and the optional RewardDialogListener is told about progress, success and follow.
 */
package cn.com.zallazo.nguser.main.article;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.res.ResourcesCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.zallazo.commons.DensityUtils;
import cn.com.zallazo.commons.ImageLoader2;
import cn.com.zallazo.nguser.R;
import cn.com.zallazo.nguser.account.AccountManager;
import cn.com.zallazo.nguser.core.CoreErrorUtil;
import cn.com.zallazo.nguser.main.article.business.bean.RewardRules;
import cn.com.zallazo.nguser.main.article.presenter.RewardDialogContract;
import cn.com.zallazo.nguser.main.article.presenter.RewardDialogPresenter;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Serves as the view half of RewardDialogContract; every field marked with BindView stays null
 * until initView binds it.
 */
public class RewardDialog extends Dialog implements RewardDialogContract.View{

    @BindView(R.id.ll_other_pumpkin_coin)
    LinearLayout llOtherPumpkinCoin;
    @BindView(R.id.tv_pumpkin_coin_num_1)
    TextView tvPumpkinCoinNum1;
    @BindView(R.id.tv_pumpkin_coin_num_2)
    TextView tvPumpkinCoinNum2;
    @BindView(R.id.tv_pumpkin_coin_num_3)
    TextView tvPumpkinCoinNum3;
    @BindView(R.id.tv_pumpkin_coin_num_4)
    TextView tvPumpkinCoinNum4;
    @BindView(R.id.tv_pumpkin_coin_num_5)
    TextView tvPumpkinCoinNum5;
    @BindView(R.id.tv_pumpkin_coin_num_6)
    TextView tvPumpkinCoinNum6;
    @BindView(R.id.ll_reward_success)
    LinearLayout llRewardSuccess;
    @BindView(R.id.tv_reward_success_number)
    TextView tvRewardSuccessNumber;
    @BindView(R.id.tv_reward_complete)
    TextView tvRewardComplete;
    @BindView(R.id.tv_user_name)
    TextView tvUserName;
    @BindView(R.id.iv_focus_user_state)
    ImageView ivFocusUserState;
    @BindView(R.id.ll_fixed_pumpkin_coin)
    LinearLayout llFixedPumpkinCoin;
    @BindView(R.id.tv_reward)
    TextView tvReward;
    @BindView(R.id.iv_user_avatar)
    SimpleDraweeView ivUserAvatar;
    @BindView(R.id.tv_hint_user)
    TextView tvHintUser;
    @BindView(R.id.tv_pumpkin_coin_num)
    TextView tvPumpkinCoinNumHave;
    @BindView(R.id.et_pumpkin_coin_num)
    EditText etPumpkinCoinNum;
    @BindView(R.id.ll_reward_pumpkin_coin)
    LinearLayout llRewardPumkkinCoin;

    Context mContext;
    private RewardDialogListener mListener;
    private View mContentView;

    /**
     * Holds the preset amounts by index 0 to 5, in the same order as tvPumpkinCoinNums; initScores
     * fills it from the rules.
     */
    private long[] scores = new long[6];
    /**
     * Index of the highlighted preset, or -1 while none has been picked.
     */
    private int mLastIndex = -1;
    private long mPostId;
    private long mPostType;

    /**
     * Follow choice, sent to the presenter as 1 or 0; it starts true, so following is the default.
     */
    private boolean focusUser = true;
    private TextView[] tvPumpkinCoinNums;
    private RewardDialogContract.Presenter mPresenter;
    /**
     * Stays null until showRules runs; the text watcher treats a null value as "not ready".
     */
    RewardRules mRules;
    /**
     * Amount to submit, written by both the text watcher and preset selection, so the last of the
     * two to run decides it.
     */
    long mRewardScore;

    public RewardDialog(Context context, long postId, long postType){
        super(context,R.style.dialog);
        mContext = context;
        mPostId = postId;
        mPostType = postType;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContentView = LayoutInflater.from(mContext).inflate(R.layout.dialog_reward,null);
        setContentView(mContentView);
        setCanceledOnTouchOutside(false);

        // Casts the context to Activity, so the dialog must be built with an Activity context or
        // this throws ClassCastException.
        int w = DensityUtils.getScreenWidth((Activity) mContext);
        int pl = DensityUtils.dip2px(mContext, 30.0F);

        // Layout params are read after setContentView, which has attached the view; the content is
        // then as wide as the screen minus pl.
        ViewGroup.LayoutParams lp = mContentView.getLayoutParams();
        lp.width = w - pl;

        mContentView.setLayoutParams(lp);
    }

    private void initView(){
        // Binding must come before any bound field is used, and it runs only when the window
        // attaches.
        ButterKnife.bind(this,mContentView);

        // Array order maps preset index to view, which lets updateSelectedPumpkinCoinNum restyle
        // the old and new choice by index.
        tvPumpkinCoinNums = new TextView[]{tvPumpkinCoinNum1, tvPumpkinCoinNum2, tvPumpkinCoinNum3, tvPumpkinCoinNum4, tvPumpkinCoinNum5, tvPumpkinCoinNum6};

        etPumpkinCoinNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty text, non-numeric text and numbers outside the long range all throw here
                // and become 0, which the first branch below treats as "disable submit".
                try {
                    mRewardScore = Long.parseLong(etPumpkinCoinNum.getText().toString().trim());
                }catch (NumberFormatException e){
                    mRewardScore = 0;
                }
                // Until showRules has run, any entry is handled like 0. The
                // limit is checked before the balance, so it wins when both are exceeded. With
                // maxScore 100 and myScore 50, 120 shows the limit hint and 80 shows the balance
                // hint.
                if(mRewardScore == 0 || mRules == null){
                    tvReward.setEnabled(false);
                    tvReward.setClickable(false);
                    tvHintUser.setVisibility(View.INVISIBLE);
                }else if(mRules.maxScore < mRewardScore){
                    tvHintUser.setText(String.format(mContext.getString(R.string.reward_pumpkin_coin_number_limit),mRules.maxScore));
                    tvReward.setEnabled(false);
                    tvReward.setClickable(false);
                    tvHintUser.setVisibility(View.VISIBLE);
                }else if(mRules.myScore < mRewardScore){
                    tvHintUser.setText(mContext.getString(R.string.pumpkin_coin_decline));
                    tvHintUser.setVisibility(View.VISIBLE);
                    tvReward.setEnabled(false);
                    tvReward.setClickable(false);
                }else{
                    tvReward.setEnabled(true);
                    tvReward.setClickable(true);
                    tvHintUser.setVisibility(View.INVISIBLE);
                }
            }
        });

        // Fake bold is set on the Paint rather than through a typeface, so it applies whatever
        // font the layout uses.
        tvRewardSuccessNumber.getPaint().setFakeBoldText(true);
        tvRewardComplete.getPaint().setFakeBoldText(true);
        tvReward.getPaint().setFakeBoldText(true);
        tvPumpkinCoinNumHave.getPaint().setFakeBoldText(true);

    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        initView();
        initData();
    }

    private void initData(){
        new RewardDialogPresenter(this);
    }

    /**
     * The switch below matches each view id against R.id constants; the annotation decides which
     * views have their clicks routed here.
     */
    @OnClick({2131755407, 2131756121, 2131756122, 2131756123, 2131756124, 2131756125, 2131756126, 2131756127,
            2131756128, 2131755846, 2131756131, 2131756115})
    public void onClick(View v){
        switch (v.getId()){
            case R.id.iv_close:
                hide();
                // falls through to dismiss
            case R.id.tv_reward_complete:
                dismiss();
                break;
            case R.id.tv_reward:
                doReword();
                break;
            case R.id.tv_pumpkin_coin_num_1:
                updateSelectedPumpkinCoinNum(0);
                break;
            case R.id.tv_pumpkin_coin_num_2:
                updateSelectedPumpkinCoinNum(1);
                break;
            case R.id.tv_pumpkin_coin_num_3:
                updateSelectedPumpkinCoinNum(2);
                break;
            case R.id.tv_pumpkin_coin_num_4:
                updateSelectedPumpkinCoinNum(3);
                break;
            case R.id.tv_pumpkin_coin_num_5:
                updateSelectedPumpkinCoinNum(4);
                break;
            case R.id.tv_pumpkin_coin_num_6:
                updateSelectedPumpkinCoinNum(5);
                break;
            // Switches from the preset row to free input and disables submit, so the text watcher
            // has to approve a typed amount before it can be sent.
            case R.id.tv_other_pumpkin_coin_num:
                llFixedPumpkinCoin.setVisibility(View.GONE);
                llOtherPumpkinCoin.setVisibility(View.VISIBLE);
                tvReward.setEnabled(false);
                break;
            // Toggles the follow flag and swaps its image. When focusUser is true, the normal
            // image is shown because the flag is about to become false.
            case R.id.ll_focus_user:
                if(focusUser){
                    ivFocusUserState.setImageResource(R.drawable.icon_gray_rectange_normal);
                }else{
                    ivFocusUserState.setImageResource(R.drawable.icon_gray_rectange_selected);
                }
                focusUser = !focusUser;
                break;
        }
    }

    /**
     * Hides the keyboard first, then sends the token, post id and type, the current mRewardScore
     * and the follow flag. Nothing is sent, and no progress is shown, while mPresenter is null.
     */
    private void doReword(){
        hideIMM();
        if(mPresenter != null){
            if(mListener != null){
                mListener.showProcess();
            }
            mPresenter.doReward(AccountManager.instance().getToken(),mPostId,mPostType,mRewardScore,focusUser ? 1 : 0);
        }
    }

    @Override
    public void showRules(RewardRules rules) {
        mRules = rules;

        tvPumpkinCoinNumHave.setText(String.valueOf(mRules.myScore));

        ImageLoader2.load(rules.postUserProfile,ivUserAvatar);

        tvUserName.setText(rules.postUserNickName);

        etPumpkinCoinNum.setHint(String.format(mContext.getString(R.string.reward_pumpkin_coin_number_limit),mRules.maxScore));

        initScores(rules);

        initPumpkinCoinTV(rules);
    }

    /**
     * Copies the six preset amounts so that selection by index can read them without the rules
     * object.
     */
    private void initScores(RewardRules rules){
        scores[0] = rules.firstScore;
        scores[1] = rules.secondScore;
        scores[2] = rules.thirdScore;
        scores[3] = rules.fourthScore;
        scores[4] = rules.fifthScore;
        scores[5] = rules.sixthScore;
    }

    /**
     * Labels each preset and greys out and disables those the balance cannot cover. The comparison
     * is strict, so an amount equal to the balance stays usable. For example, with myScore 30 and
     * presets 10, 20, 50, 100, 200, 500, buttons three to six are disabled.
     */
    private void initPumpkinCoinTV(RewardRules rules){
        tvPumpkinCoinNum1.setText(String.format(mContext.getString(R.string.pumpkin_coin_num_format),rules.firstScore));
        tvPumpkinCoinNum2.setText(String.format(mContext.getString(R.string.pumpkin_coin_num_format),rules.secondScore));
        tvPumpkinCoinNum3.setText(String.format(mContext.getString(R.string.pumpkin_coin_num_format),rules.thirdScore));
        tvPumpkinCoinNum4.setText(String.format(mContext.getString(R.string.pumpkin_coin_num_format),rules.fourthScore));
        tvPumpkinCoinNum5.setText(String.format(mContext.getString(R.string.pumpkin_coin_num_format),rules.fifthScore));
        tvPumpkinCoinNum6.setText(String.format(mContext.getString(R.string.pumpkin_coin_num_format),rules.sixthScore));

        if(rules.myScore < rules.firstScore){
            tvPumpkinCoinNum1.setEnabled(false);
            tvPumpkinCoinNum1.setClickable(false);
            tvPumpkinCoinNum1.setTextColor(ResourcesCompat.getColor(mContext.getResources(), R.color.font_9a, mContext.getTheme()));
        }

        if(rules.myScore < rules.secondScore){
            tvPumpkinCoinNum2.setEnabled(false);
            tvPumpkinCoinNum2.setClickable(false);
            tvPumpkinCoinNum2.setTextColor(ResourcesCompat.getColor(mContext.getResources(), R.color.font_9a, mContext.getTheme()));
        }
        if(rules.myScore < rules.thirdScore){
            tvPumpkinCoinNum3.setEnabled(false);
            tvPumpkinCoinNum3.setClickable(false);
            tvPumpkinCoinNum3.setTextColor(ResourcesCompat.getColor(mContext.getResources(), R.color.font_9a, mContext.getTheme()));
        }
        if(rules.myScore < rules.fourthScore){
            tvPumpkinCoinNum4.setEnabled(false);
            tvPumpkinCoinNum4.setClickable(false);
            tvPumpkinCoinNum4.setTextColor(ResourcesCompat.getColor(mContext.getResources(), R.color.font_9a, mContext.getTheme()));
        }
        if(rules.myScore < rules.fifthScore){
            tvPumpkinCoinNum5.setEnabled(false);
            tvPumpkinCoinNum5.setClickable(false);
            tvPumpkinCoinNum5.setTextColor(ResourcesCompat.getColor(mContext.getResources(), R.color.font_9a, mContext.getTheme()));
        }
        if(rules.myScore < rules.sixthScore){
            tvPumpkinCoinNum6.setEnabled(false);
            tvPumpkinCoinNum6.setClickable(false);
            tvPumpkinCoinNum6.setTextColor(ResourcesCompat.getColor(mContext.getResources(), R.color.font_9a, mContext.getTheme()));
        }
    }

    /**
     * Repeated taps on the highlighted preset do nothing. Otherwise the previous button gets its
     * default background and colour back, the new one is highlighted, and its amount becomes
     * mRewardScore. For example, tapping index 2 after index 0 restores button one and highlights
     * button three.
     */
    private void updateSelectedPumpkinCoinNum(int index){
        if(index != mLastIndex){
            if(mLastIndex != -1){
                tvPumpkinCoinNums[mLastIndex].setBackgroundResource(R.drawable.btn_reward_pumpkin_coin_num);
                tvPumpkinCoinNums[mLastIndex].setTextColor(ResourcesCompat.getColor(mContext.getResources(), R.color.font_ee, mContext.getTheme()));
            }

            tvPumpkinCoinNums[index].setBackgroundResource(R.drawable.bg_reward_button);
            tvPumpkinCoinNums[index].setTextColor(ResourcesCompat.getColor(mContext.getResources(), R.color.font_white, mContext.getTheme()));
            mLastIndex = index;

            if(mLastIndex != -1){
                tvReward.setEnabled(true);
            }

            mRewardScore = scores[index];
        }
    }

    @Override
    public void showRewardSuccess(long coinNum) {
        if(mListener != null){
            mListener.showRewardSuccess();
            if(focusUser && mRules.isFollowed == 0){
                mListener.followUserSuccess();
            }
            mListener.hideProcess();
        }
        llRewardPumkkinCoin.setVisibility(View.GONE);
        llRewardSuccess.setVisibility(View.VISIBLE);
        tvRewardSuccessNumber.setText(String.valueOf(coinNum));
    }

    @Override
    public void setPresenter(RewardDialogContract.Presenter presenter) {
        mPresenter = presenter;
        mPresenter.getRules(AccountManager.instance().getToken(),mPostId,mPostType);
    }

    @Override
    public void showError(Throwable error) {
        if(mListener != null){
            mListener.hideProcess();
        }
        CoreErrorUtil.handleError(mContext, error, null);
    }

    private void hideIMM(){
        // Uses the input field's window token, which closes the keyboard whichever view opened it
        // in this window.
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(etPumpkinCoinNum.getWindowToken(),0);
    }

    public void setRewardDialogListener(RewardDialogListener listener){
        mListener = listener;
    }

    /**
     * Callbacks to the host screen. The dialog brackets each request with showProcess and
     * hideProcess, and it calls followUserSuccess only after showRewardSuccess.
     */
    public interface RewardDialogListener{
        void showProcess();
        void hideProcess();
        void followUserSuccess();
        void showRewardSuccess();
    }

}
