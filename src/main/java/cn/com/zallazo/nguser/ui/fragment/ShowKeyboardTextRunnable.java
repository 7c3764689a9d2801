/*
 * Wraps ekBar.showText() on the fragment as a Runnable, so the call can be scheduled instead of
 * made at once.
 */
package cn.com.zallazo.nguser.ui.fragment;

class ShowKeyboardTextRunnable implements Runnable {
    final ArticlesDetailsFragment fragment;

    ShowKeyboardTextRunnable(ArticlesDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.ekBar.showText();
    }
}
