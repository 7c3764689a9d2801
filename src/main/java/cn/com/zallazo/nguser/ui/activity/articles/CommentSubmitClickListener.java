/*
 * Submits the trimmed comment text, skipping empty text or a missing token, then locks the screen,
 * runs the request, records the statistic and closes the keyboard.
 */
package cn.com.zallazo.nguser.ui.activity.articles;

import android.text.TextUtils;
import android.view.View;

class CommentSubmitClickListener implements View.OnClickListener {
	final CommentListArticlesOrVideosActivity activity;
	CommentSubmitClickListener(CommentListArticlesOrVideosActivity activity){
		this.activity=activity;
	}
	@Override
	public void onClick(View v) {
		//提交评论
		String content = activity.etComment.getText().toString().trim();
		if (TextUtils.isEmpty(content)) {
			return;
		}

		if (activity.isTokenEmpty(activity)) {
			return;
		}

		activity.lockScreen(true);

		// 0 posts a new comment and 1 a reply; any other value skips both.
		switch (activity.submit_type) {
			case 0:
				activity.comment();
				break;
			case 1:
				activity.replyComment();
				break;
		}

		activity.umengStatisticComments();

		activity.ekBar.onBackKeyClick();
	}
}
