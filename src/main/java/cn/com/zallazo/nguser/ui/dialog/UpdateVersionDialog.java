/*
 * Adds a changelog to the shared custom dialog. The constructor passes title and detail to the
 * base class and keeps the log entries. onCreate calls the base onCreate first, then joins each
 * entry's content with a trailing newline into the changelog text view.
 */
package cn.com.zallazo.nguser.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import cn.com.zallazo.nguser.R;
import cn.com.zallazo.nguser.gson.model.CheckUpdateModel;

import java.util.List;

public class UpdateVersionDialog extends CustomDialog{
    private TextView tvChanges;
    private List<CheckUpdateModel.UpdateModel.UpdateLog> changelogs;

    public UpdateVersionDialog(Context context, int theme, int resLayout, String
            title, String detail, List<CheckUpdateModel.UpdateModel.UpdateLog> changelogs) {
        super(context, theme, resLayout, title, detail);
        this.changelogs = changelogs;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tvChanges = (TextView) findViewById(R.id.tv_dialog_update_log);
        StringBuilder formatted = new StringBuilder();
        // With an empty list the text view keeps whatever its layout defines; one entry yields its
        // content plus one newline.
        if (!changelogs.isEmpty()) {
            for (CheckUpdateModel.UpdateModel.UpdateLog log : changelogs) {
                formatted.append(log.getContent()).append("\n");
            }
            tvChanges.setText(formatted);
        }
    }
}
