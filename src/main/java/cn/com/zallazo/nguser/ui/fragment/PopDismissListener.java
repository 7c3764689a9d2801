package cn.com.zallazo.nguser.ui.fragment;

import android.view.View;

/**
 * Closes the popup.
 */
class PopDismissListener implements View.OnClickListener {
    final ArticlesDetailsFragment fragment;

    PopDismissListener(ArticlesDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.pop.dismiss();
    }
}
