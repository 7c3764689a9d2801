/*
 * Shows an update prompt titled with the update string and the given version name, and lists the
 * change log entries one per line. An update type of 1 hides the cancel button; any other type
 * keeps it.
 */
package cn.com.zallazo.nguser.update;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.com.zallazo.nguser.R;
import cn.com.zallazo.nguser.ui.dialog.CustomDialog;

import java.util.List;

public class UpdateVersionDialog extends CustomDialog {

    private List<UpdateLog> changeLogs;

    private boolean isHard = false;

    public UpdateVersionDialog(Context context, String versionName, List<UpdateLog> changeLogs, int updateType) {
        super(context, R.style.mystyle,
                R.layout.dialog_update,
                context.getString(R.string.update_title),
                versionName);

        this.changeLogs = changeLogs;
        // Only the exact value 1 counts; 0, 2 or any other number leaves the cancel button
        // visible.
        isHard = (updateType == 1);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (isHard) {
            mbtn_cancel.setVisibility(View.GONE);
        } else {
            mbtn_cancel.setVisibility(View.VISIBLE);
        }
        TextView log = (TextView) findViewById(R.id.tv_dialog_update_log);
        StringBuilder str = new StringBuilder();
        // With an empty list the log view keeps its layout text. Otherwise each entry's content
        // ends with a newline, so entries "A" and "B" give "A\nB\n".
        if (!changeLogs.isEmpty()) {
            for (UpdateLog item : changeLogs) {
                str.append(item.getContent()).append("\n");
            }
            log.setText(str);
        }
    }
}
