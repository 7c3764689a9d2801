// Stand-in for XhsEmoticonsKeyboard (sj.keyboard.interfaces.EmoticonDisplayListener), which no registry serves: binds one
// emoticon (or the delete button) to its cell.
package sj.keyboard.interfaces;

import android.view.ViewGroup;

import sj.keyboard.adpater.EmoticonsAdapter;

public interface EmoticonDisplayListener<T> {
    void onBindView(int position, ViewGroup parent, EmoticonsAdapter.ViewHolder viewHolder, T t, boolean isDelBtn);
}
