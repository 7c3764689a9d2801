/*
 * Handles the reply option of the popup: it closes the popup and, when there is a token and
 * comment permission, sets the input hint to the stored nickname and opens the keyboard.
 */
package cn.com.zallazo.nguser.ui.fragment;

import android.view.View;

import cn.com.zallazo.nguser.R;

class ReplyClickListener implements View.OnClickListener {
    final ArticlesDetailsFragment fragment;

    ReplyClickListener(ArticlesDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.pop.dismiss();
        if (!fragment.mActivity.isTokenEmpty()) {
            if (fragment.checkCommentPermission()) {
                fragment.etComment.setHint(String.format(fragment.getResources().getString(R.string.reply_original_poster), fragment.nickName));
                fragment.showKeyboard();
            }
        }
    }
}
