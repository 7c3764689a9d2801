package cn.com.zallazo.nguser.ui.activity.articles;

import sj.keyboard.data.EmoticonEntity;

/** Emoticon panel events of the comment list: an emoticon was picked, or the delete key. */
public interface OnEmojiClickListener {
    void onEmojiClick(EmoticonEntity emoticon);

    void onEmojiDelete();
}
