/*
 * Shows a dialog built from a caller-supplied layout: onCreate inflates it, fills the title and
 * details text views from constructor values, and wires the cancel and confirm buttons. Each
 * button first closes the dialog with cancel() and then forwards the click to the listener set
 * through the matching setter. That listener is read at click time, so it can be set before or
 * after showing. The text setters work only after onCreate has looked up the views.
 */
package cn.com.zallazo.nguser.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.com.zallazo.nguser.R;

public class CustomDialog extends Dialog {

    Context context;

    /**
     * Called after the dialog closes when the cancel button is tapped; null means the tap only
     * closes the dialog.
     */
    View.OnClickListener onButtonCancleClickListener;

    View.OnClickListener onButtonSureClickListener;
    // 标题
    public TextView mtv_title;
    // 详细描述
    public TextView mtv_details;

    /**
     * Layout id used in onCreate; it needs views with ids title, details and confirm_btn, while
     * cancel_btn is optional.
     */
    int layoutRes;
    // 描述
    private String detail;
    // 标题
    private String title;
    // 取消键
    protected Button mbtn_cancel;
    private View.OnClickListener onOneSureClickListener;
    // 确定键
    private Button mbtn_sure;

    public View.OnClickListener getOnButtonCancleClickListener() {
        return onButtonCancleClickListener;
    }

    public void setOnButtonCancleClickListener(
            View.OnClickListener onButtonCancleClickListener) {
        this.onButtonCancleClickListener = onButtonCancleClickListener;
    }



    public View.OnClickListener getOnOneSureClickListener() {
        return onOneSureClickListener;
    }

    public void setOnOneSureClickListener(View.OnClickListener onOneSureClickListener) {
        this.onOneSureClickListener = onOneSureClickListener;
    }

    public View.OnClickListener getOnButtonSureClickListener() {
        return onButtonSureClickListener;
    }

    public void setOnButtonSureClickListener(
            View.OnClickListener onButtonSureClickListener) {
        this.onButtonSureClickListener = onButtonSureClickListener;
    }

    public CustomDialog(Context context) {
        super(context);
        this.context = context;

    }

    public CustomDialog(Context context, int layoutRes) {
        super(context);
        this.context = context;
        this.layoutRes = layoutRes;

    }

    /**
     * Only constructor that sets the theme, title and detail; the two above leave both texts null
     * until setTitleName or setDetails is called after creation.
     */
    public CustomDialog(Context context, int theme, int layoutRes,
                        String title, String detail) {
        super(context, theme);
        this.context = context;
        this.layoutRes = layoutRes;
        this.detail = detail;
        this.title = title;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(layoutRes);
        mtv_title = (TextView) findViewById(R.id.title);
        mtv_details = (TextView) findViewById(R.id.details);
        mtv_title.setText(title);
        mtv_details.setText(detail);
        mbtn_cancel = (Button) findViewById(R.id.cancel_btn);
        mbtn_sure = (Button) findViewById(R.id.confirm_btn);
            // A layout without cancel_btn gives a single-button dialog, so this lookup may be
            // null.
            if (mbtn_cancel!=null){
                mbtn_cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // cancel() rather than dismiss() also fires any OnCancelListener on the
                        // dialog, and the confirm button does the same.
                        cancel();
                        if (onButtonCancleClickListener != null) {
                            onButtonCancleClickListener.onClick(v);
                        }
                    }
                });
            }

        mbtn_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel();
                if (onButtonSureClickListener != null) {
                    onButtonSureClickListener.onClick(v);
                }
            }
        });


    }
    /**
     * Before onCreate the view is null and the name is dropped, not kept for later.
     */
    public void setTitleName(String name) {
        if (mtv_title != null) {
            mtv_title.setText(name);
        }
    }

    public void setDetails(String details) {
        if (mtv_details != null) {
            mtv_details.setText(details);
        }
    }

    public void setCancleName(String name) {
        if (mbtn_cancel != null) {
            mbtn_cancel.setText(name);
        }
    }

    public void setSureName(String name) {
        if (mbtn_sure != null) {
            mbtn_sure.setText(name);
        }
    }
}
