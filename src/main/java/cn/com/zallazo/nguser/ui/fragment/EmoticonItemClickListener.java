/*
 * Click handler for one emoticon cell, holding that cell's entity and delete flag so a tap can be
 * passed to the EmoticonClickListener held by the binding listener.
 */
package cn.com.zallazo.nguser.ui.fragment;

import android.view.View;

import sj.keyboard.data.EmoticonEntity;

class EmoticonItemClickListener implements View.OnClickListener {
    final EmoticonBindListener listener;
    final EmoticonEntity emoticonBean;
    final boolean isDelBtn;

    EmoticonItemClickListener(EmoticonBindListener listener, EmoticonEntity emoticonBean, boolean isDelBtn) {
        this.listener = listener;
        this.emoticonBean = emoticonBean;
        this.isDelBtn = isDelBtn;
    }

    @Override
    public void onClick(View view) {
        // The action type is always 0.
        listener.emoticonClickListener.onEmoticonClick(emoticonBean, 0, isDelBtn);
    }
}
