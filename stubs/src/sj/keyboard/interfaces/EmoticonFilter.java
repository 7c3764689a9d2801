// Stand-in for XhsEmoticonsKeyboard (sj.keyboard.interfaces.EmoticonFilter), which no registry serves: turns emoticon text
// typed into an EmoticonsEditText into images.
package sj.keyboard.interfaces;

import android.widget.EditText;

public abstract class EmoticonFilter {
    public abstract void filter(EditText editText, CharSequence text, int start, int lengthBefore, int lengthAfter);
}
