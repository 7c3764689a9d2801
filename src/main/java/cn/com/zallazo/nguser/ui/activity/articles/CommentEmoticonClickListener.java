/*
 * Handles taps on the emoticon keyboard of the comment screen, reading and editing the activity's
 * comment field and its keyboard bar's chat field. A delete tap looks at the text before the
 * cursor and removes a whole bracketed emoticon code at once when SmileUtils knows it, or sends
 * one backspace key event otherwise. Any other tap inserts the tapped emoticon's text at the chat
 * field's cursor.
 */
package cn.com.zallazo.nguser.ui.activity.articles;

import android.text.TextUtils;
import android.view.KeyEvent;

import cn.com.zallazo.nguser.utils.SmileUtils;

import sj.keyboard.data.EmoticonEntity;
import sj.keyboard.interfaces.EmoticonClickListener;

class CommentEmoticonClickListener implements EmoticonClickListener {
	final CommentListArticlesOrVideosActivity activity;
	CommentEmoticonClickListener(CommentListArticlesOrVideosActivity activity){
		this.activity=activity;
	}
	@Override
	public void onEmoticonClick(Object o, int actionType, boolean isDelBtn) {
		/**
		 * 这里处理的是删除 和 点击
		 */
		if (isDelBtn) {

			int len = activity.etComment.getSelectionStart();
			// Only text before the cursor is examined; Math.max turns a -1 selection start into 0,
			// so content is empty and nothing is deleted.
			String content = activity.etComment.getText().toString().substring(0, Math.max(len, 0));
			if (TextUtils.isEmpty(content)) {
				return;
			}

			if (len > 0) {

				// Example: text before the cursor "ab[xy]" gives key "[xy]"; if SmileUtils knows
				// it, those four characters go in one step, otherwise a single character is
				// backspaced.
				if (content.substring(content.length() - 1, content.length()).equals("]")
						&& content.lastIndexOf("[") >= 0) {
					String key = content.substring(content.lastIndexOf("["), content.length());
					if (!SmileUtils.containsKey(key)) {

						KeyEvent event = new KeyEvent(
								KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL);
						activity.ekBar.getEtChat().onKeyDown(KeyEvent.KEYCODE_DEL, event);
					} else {
						// 删除文字或者表情
						activity.etComment.getEditableText().delete(content.length() - key.length(), content.length());
					}

				} else {
					KeyEvent event = new KeyEvent(
							KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL);
					activity.ekBar.getEtChat().onKeyDown(KeyEvent.KEYCODE_DEL, event);
				}
			}
			return;
		}
		if (o == null) {
			return;
		}
		String content = null;
		if (o instanceof EmoticonEntity) {
			content = ((EmoticonEntity) o).getContent();
		}

		// get cursor index
		int index = activity.ekBar.getEtChat().getSelectionStart();
		activity.ekBar.getEtChat().getText().insert(index, content);
	}
}
