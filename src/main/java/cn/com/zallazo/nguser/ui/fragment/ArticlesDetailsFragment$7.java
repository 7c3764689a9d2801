package cn.com.zallazo.nguser.ui.fragment;

import sj.keyboard.widget.SoftKeyboardSizeWatchLayout;

class ArticlesDetailsFragment$7 implements SoftKeyboardSizeWatchLayout.OnResizeListener{
    final ArticlesDetailsFragment fragment;

    ArticlesDetailsFragment$7(ArticlesDetailsFragment articlesDetailsFragment) {
        fragment = articlesDetailsFragment;
    }

    /**
     * Once the keyboard closes, the input row stays up only if the emoji panel took its place.
     * Otherwise the bottom comment bar comes back. Visibility 0 is VISIBLE and 8 is GONE.
     */
    @Override
    public void OnSoftClose() {
        if (!fragment.emojiPanelShown) {
            fragment.llInput.setVisibility(8);
            fragment.llBottomCommentLayout.setVisibility(0);
        } else {

            fragment.llInput.setVisibility(0);
            fragment.llBottomCommentLayout.setVisibility(8);
        }
    }

    @Override
    public void OnSoftPop(int i) {
        fragment.llInput.setVisibility(0);
        fragment.llBottomCommentLayout.setVisibility(8);
    }
}
