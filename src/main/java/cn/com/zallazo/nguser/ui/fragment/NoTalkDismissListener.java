package cn.com.zallazo.nguser.ui.fragment;

import android.view.View;

/**
 * Closes the fragment's noTalkDialog.
 */
class NoTalkDismissListener implements View.OnClickListener {
    final ArticlesDetailsFragment fragment;

    NoTalkDismissListener(ArticlesDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.noTalkDialog.dismiss();
    }
}
