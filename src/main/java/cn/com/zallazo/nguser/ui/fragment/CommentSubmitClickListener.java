/*
 * Handles the comment submit button: with non-blank text and a non-empty token, it sends either a
 * new comment or a reply, chosen by the fragment's submit_type, then hides the input panel and
 * shows the bottom comment bar.
 */
package cn.com.zallazo.nguser.ui.fragment;

import android.text.TextUtils;
import android.view.View;

class CommentSubmitClickListener implements View.OnClickListener {
    final ArticlesDetailsFragment fragment;

    CommentSubmitClickListener(ArticlesDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        if (!TextUtils.isEmpty(fragment.etComment.getText().toString().trim())) {
            if (!fragment.mActivity.isTokenEmpty()) {
                // Any other submit_type value sends nothing, yet the statistics call and panel
                // changes below still run.
                switch (fragment.submit_type) {
                    case 0:
                        fragment.comment();
                        break;
                    case 1:
                        fragment.replyComment();
                        break;
                }
                fragment.umengStatisticComments();
                fragment.ekBar.onBackKeyClick();
                fragment.llInput.setVisibility(View.GONE);
                fragment.llBottomCommentLayout.setVisibility(View.VISIBLE);
            }
        }
    }
}
