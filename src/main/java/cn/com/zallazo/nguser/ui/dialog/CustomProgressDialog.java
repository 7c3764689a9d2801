/*
 * Wraps a plain Dialog using R.style.dialog and the wait_dialog_content_view layout as a wait
 * indicator. Outside touches don't close it unless setCanceledOnTouchOutside(true) is called. The
 * caller drives it through show, dismiss and a dismiss listener.
 */
package cn.com.zallazo.nguser.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;

import cn.com.zallazo.nguser.R;

public class CustomProgressDialog {
    private Context mContext;
    public Dialog mDialog;

    public CustomProgressDialog(Context context) {
        this.mContext = context;
        View contentView = LayoutInflater.from(context).inflate(R.layout.wait_dialog_content_view, null);
        mDialog = new Dialog(context, R.style.dialog);
        mDialog.setContentView(contentView);
        mDialog.setCanceledOnTouchOutside(false);
    }

    public CustomProgressDialog(Context context, String msg) {
        this.mContext = context;
        View contentView = LayoutInflater.from(context).inflate(R.layout.wait_dialog_content_view, null);
        mDialog = new Dialog(context, R.style.dialog);
        mDialog.setContentView(contentView);
        mDialog.setCanceledOnTouchOutside(false);
    }

    public void show() {
        if (mDialog != null) {
            mDialog.show();
        }
    }

    public void setCanceledOnTouchOutside(boolean cancel){
        mDialog.setCanceledOnTouchOutside(cancel);
    }

    /**
     * From API 17 it dismisses only when showing and the context is an Activity not yet destroyed,
     * since Activity.isDestroyed exists only from that level; older versions check isShowing
     * alone.
     */
    public void dismiss() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (mDialog.isShowing() && (mContext instanceof Activity) && !((Activity) mContext).isDestroyed()) {
                mDialog.dismiss();
            }
        } else {
            if (mDialog.isShowing()) {
                mDialog.dismiss();
            }
        }
    }

    /**
     * The listener runs on every dismissal, including ones from the back key.
     */
    public void setListener(DialogInterface.OnDismissListener  listener){
        mDialog.setOnDismissListener(listener);
    }
}
