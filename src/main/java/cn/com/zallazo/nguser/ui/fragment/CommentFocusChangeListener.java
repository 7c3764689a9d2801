/*
 * Saves the trimmed comment draft through SettingUtils when the comment box loses focus.
 */
package cn.com.zallazo.nguser.ui.fragment;

import android.view.View;

import cn.com.zallazo.nguser.utils.SettingUtils;

class CommentFocusChangeListener implements View.OnFocusChangeListener {
    final ArticlesDetailsFragment fragment;

    CommentFocusChangeListener(ArticlesDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Gaining focus does nothing; only losing it triggers a save.
        if (!hasFocus) {
            String comment = fragment.etComment.getText().toString().trim();
            // Blank or whitespace-only text skips the save call.
            if (!comment.isEmpty()) {
                SettingUtils.instance().saveChatRecord(fragment.etComment.getText().toString().trim());
            }
        }
    }
}
