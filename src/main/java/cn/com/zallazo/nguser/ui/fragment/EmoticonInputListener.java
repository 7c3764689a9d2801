package cn.com.zallazo.nguser.ui.fragment;

import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.EditText;

import cn.com.zallazo.nguser.utils.SmileUtils;

import sj.keyboard.data.EmoticonEntity;
import sj.keyboard.interfaces.EmoticonClickListener;

/**
 * Handles taps on emoticon cells: the delete cell removes text, any other cell inserts its text at
 * the cursor. It serves the comment box of the article and of the video screen.
 */
class EmoticonInputListener implements EmoticonClickListener {
    final EditText etComment;

    EmoticonInputListener(EditText etComment) {
        this.etComment = etComment;
    }

    @Override
    public void onEmoticonClick(Object o, int actionType, boolean isDelBtn) {

        // Delete removes a whole emoticon tag before the cursor when it is a known key, otherwise
        // one character.
        if (isDelBtn) {
            int selectionStart = etComment.getSelectionStart();
            String text = etComment.getText().toString().substring(0, Math.max(selectionStart, 0));
            if (!TextUtils.isEmpty(text)) {
                // With the cursor at position 0 there is nothing before it to delete.
                if (selectionStart > 0) {
                    String strTagStart = "]";
                    String strTagEnd = "[";
                    String record = text.substring(text.length() - 1, text.length());
                    // A tag must end the text with "]" and have a "[" before it.
                    if (record.equals(strTagStart) && text.lastIndexOf(strTagEnd) >= 0) {
                        // E.g. "hi[ab]" gives temp "[ab]".
                        String temp = text.substring(text.lastIndexOf(strTagEnd), text.length());
                        if (!SmileUtils.containsKey(temp)) {
                            KeyEvent event = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL);
                            etComment.onKeyDown(KeyEvent.KEYCODE_DEL, event);
                        } else {
                            Editable content = etComment.getEditableText();
                            content.delete(text.length() - temp.length(), text.length());
                        }
                    } else {
                        KeyEvent event = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL);
                        etComment.onKeyDown(KeyEvent.KEYCODE_DEL, event);
                    }
                }
            }
        } else {
            // A tap with no bean inserts nothing.
            if (o == null) {
                return;
            }
            String content = null;
            if (o instanceof EmoticonEntity) {
                content = ((EmoticonEntity) o).getContent();
            }

            int index = etComment.getSelectionStart();
            Editable editable = etComment.getText();
            editable.insert(index, content);
        }
    }
}
