/*
 * Announces pumpkin coins earned. The first award of a given type opens a dialog offering a shop
 * link and records that type in private shared preferences. Each later award of that type shows a
 * short centred toast instead. One instance keeps its inflated toast view and its dialog, so
 * repeated calls reuse them. The shop button dismisses the dialog, posts a
 * SwitchRecommendProductEvent and brings MainActivity forward.
 */
package cn.com.zallazo.nguser.utils;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.annotation.StringDef;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.zallazo.nguser.R;
import cn.com.zallazo.nguser.component.RxBus;
import cn.com.zallazo.nguser.model.bean.event.SwitchRecommendProductEvent;
import cn.com.zallazo.nguser.ui.activity.MainActivity;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class PumpkinCoinUtil {

    public static final String TAG = PumpkinCoinUtil.class.getSimpleName();

    /**
     * Built on the first dialog call and reused by later calls on this same instance.
     */
    Dialog pumpkinDialog;
    Context mContext;
    private SharedPreferences mShared;
    private static final String SHARED_PREF_NAME = "shared_pumpkin_coin";
    @StringDef({TYPE_ARTICLE, TYPE_NEW_TASK})
    @Retention(RetentionPolicy.SOURCE)
    private @interface Type {}
    public static final String TYPE_ARTICLE = "article";
    public static final String TYPE_NEW_TASK = "new_task";


    private View toastLayout;
    private TextView toastMessage;
    private TextView tvPumpkinNum;

    private LayoutInflater inflater;

    public PumpkinCoinUtil(Context context) {
        mContext = context;
        inflater = LayoutInflater.from(mContext);
        mShared = context.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
    }

    public void showPumpkinCoin(int pumpkinNum) {
        // Uses the article type, so callers that give no type share one first-time flag.
        showPumpkinCoin(pumpkinNum, TYPE_ARTICLE);
    }

    @SuppressLint("InflateParams")
    public void showPumpkinCoin(int pumpkinNum, @Type String type) {
        // Zero or negative amounts show nothing and leave the stored flags unchanged.
        if (pumpkinNum <= 0) {
            return;
        }

        if (shouldShowToast(type)) {

            // The toast view is inflated once and refilled on each call, so every new Toast shows
            // the same layout object.
            if (toastLayout == null) {
                toastLayout = inflater.inflate(R.layout.toast_pumpkin_coin, null);
                toastMessage = (TextView) toastLayout.findViewById(R.id.tv_toast_message);
            }

            toastMessage.setText(String.format(mContext.getString(R.string.pumpkin_add_string_format), pumpkinNum));
            Toast toast = new Toast(mContext.getApplicationContext());
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.setView(toastLayout);
            toast.show();

        } else {

            if (pumpkinDialog == null) {
                pumpkinDialog = new Dialog(mContext, R.style.dialog);
                Window window = pumpkinDialog.getWindow();
                if (window != null) {
                    View view = inflater.inflate(R.layout.dialog_pumpkin_coin, null);
                    tvPumpkinNum = (TextView) view.findViewById(R.id.pumpkin_num);
                    TextView tvGotoBuy = (TextView) view.findViewById(R.id.tv_go_buy);
                    tvGotoBuy.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            pumpkinDialog.dismiss();
                            RxBus.getDefault().post(new SwitchRecommendProductEvent());
                            Intent intent = new Intent(mContext, MainActivity.class);
                            // CLEAR_TOP finishes any activities above an existing MainActivity in
                            // the task, so the user returns to it.
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            mContext.startActivity(intent);
                        }
                    });
                    window.setContentView(view);
                }
            }

            tvPumpkinNum.setText(String.format(mContext.getString(R.string.pumpkin_add_string_format), pumpkinNum));
            pumpkinDialog.show();

            // The flag is written right after show, so the dialog appears only once per type even
            // if the user closes it at once.
            updateSharedPreference(type);
        }
    }

    private void updateSharedPreference(@Type String type) {
        // The key joins the file name and the type: "shared_pumpkin_coin" plus "article" gives
        // "shared_pumpkin_coinarticle". apply writes in the background.
        mShared.edit()
                .putBoolean(SHARED_PREF_NAME + type, true)
                .apply();
    }

    private boolean shouldShowToast(@Type String type) {
        // Returns false until updateSharedPreference has run for this type, so the dialog comes
        // before any toast.
        return mShared.getBoolean(SHARED_PREF_NAME + type, false);
    }

}
