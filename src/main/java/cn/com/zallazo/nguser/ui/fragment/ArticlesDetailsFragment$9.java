/*
 * Click handler for the comment field. Without a login token it sets the field's input type to 0,
 * so it takes no text input. Otherwise, if commenting is permitted, it shows the input row (0 is
 * visible) and hides the bottom comment bar (8 is gone).
 */
package cn.com.zallazo.nguser.ui.fragment;

import android.view.View;

class ArticlesDetailsFragment$9 implements android.view.View.OnClickListener{
    final ArticlesDetailsFragment fragment;

    ArticlesDetailsFragment$9(ArticlesDetailsFragment articlesDetailsFragment) {
        fragment = articlesDetailsFragment;
    }

    @Override
    public void onClick(View view) {
        if (fragment.mActivity.isTokenEmpty()) {
            fragment.etComment.setInputType(0);
        } else {
            if (fragment.checkCommentPermission()) {
                fragment.llInput.setVisibility(0);
                fragment.llBottomCommentLayout.setVisibility(8);
            }
        }
    }
}
