/*
 * Touch listener that hides the fragment's emoji panel and soft keyboard on any touch, then
 * returns false so the touched view still handles the event.
 */
package cn.com.zallazo.nguser.ui.fragment;

import android.view.MotionEvent;
import android.view.View;

class ArticlesDetailsFragment$4 implements android.view.View.OnTouchListener{
    final ArticlesDetailsFragment fragment;

    ArticlesDetailsFragment$4(ArticlesDetailsFragment articlesDetailsFragment) {
        fragment = articlesDetailsFragment;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionevent) {
        fragment.hideEmojiPanel();
        fragment.hideKeyboard();
        return false;
    }
}
