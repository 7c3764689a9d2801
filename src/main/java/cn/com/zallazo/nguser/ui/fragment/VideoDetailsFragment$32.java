/*
 * Emoticon keyboard callback for the comment field. A delete action removes a whole smiley token
 * that ends at the cursor, or else sends a single backspace key event; any other action inserts
 * the emoticon's content at the cursor. Emptiness is checked on the trimmed text, but token
 * matching works on the untrimmed text before the cursor.
 */
package cn.com.zallazo.nguser.ui.fragment;

import android.text.TextUtils;
import android.view.KeyEvent;

import cn.com.zallazo.nguser.utils.SmileUtils;

import sj.keyboard.interfaces.EmoticonClickListener;

class VideoDetailsFragment$32 implements EmoticonClickListener {
    final /* synthetic */ VideoDetailsFragment this$0;

    VideoDetailsFragment$32(VideoDetailsFragment this$0) {
        this.this$0 = this$0;
    }

    public void onEmoticonClick(Object o, int actionType, boolean isDel) {
        if (isDel) {
            KeyEvent event;
            String text = this.this$0.etComment.getText().toString().trim();
            int selectionStart = this.this$0.etComment.getSelectionStart();
            // Deletion needs non-blank text and a cursor past the start; otherwise nothing is
            // removed.
            if (!TextUtils.isEmpty(text) && selectionStart > 0) {
                // Only text before the cursor is examined; for example "ab[xy]c" with the cursor
                // at 6 gives "ab[xy]".
                text = this.this$0.etComment.getText().toString().substring(0, selectionStart);
                // A trailing "[...]" that is a known smiley key is removed as a whole
                if (text.substring(text.length() - 1, text.length()).equals("]") && text.lastIndexOf("[") >= 0) {
                    // str runs from the last "[" to the cursor, "[xy]" in the example; if it is a
                    // known key, the delete below removes positions 2 to 6.
                    String str = text.substring(text.lastIndexOf("["), text.length());
                    if (SmileUtils.containsKey(str)) {
                        // The removed range is measured from the cursor, on the text before it.
                        this.this$0.etComment.getEditableText().delete(text.length() - str.length(), text.length());
                        return;
                    }
                    // Text that is not a known token falls back to a KeyEvent with ACTION_DOWN (0)
                    // and KEYCODE_DEL (67), deleting one character as backspace does.
                    event = new KeyEvent(0, 67);
                    this.this$0.ekBar.getEtChat().onKeyDown(67, event);
                    return;
                }
                event = new KeyEvent(0, 67);
                this.this$0.ekBar.getEtChat().onKeyDown(67, event);
                return;
            }
            return;
        } else if (o != null) {
            // content is set only when o is an EmoticonEntity.
            String content = null;
            if (o instanceof sj.keyboard.data.EmoticonEntity) {
                content = ((sj.keyboard.data.EmoticonEntity) o).getContent();
            }
            // The content is inserted at the chat field's selection start, so it lands at the
            // cursor rather than at the end.
            int index = this.this$0.ekBar.getEtChat().getSelectionStart();
            this.this$0.ekBar.getEtChat().getText().insert(index, content);
        }
    }
}
