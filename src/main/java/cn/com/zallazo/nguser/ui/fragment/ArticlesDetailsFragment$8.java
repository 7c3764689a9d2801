package cn.com.zallazo.nguser.ui.fragment;

import sj.keyboard.widget.FuncLayout;

class ArticlesDetailsFragment$8 implements FuncLayout.OnFuncKeyBoardListener{
    final ArticlesDetailsFragment fragment;

    ArticlesDetailsFragment$8(ArticlesDetailsFragment articlesDetailsFragment) {
        fragment = articlesDetailsFragment;
    }

    /**
     * Clears the flag that the keyboard-close callback reads. It then applies the same back-to-top
     * rule as scrolling, because opening the panel hid the button unconditionally.
     */
    @Override
    public void OnFuncClose() {
        fragment.emojiPanelShown = false;
        fragment.llInput.setVisibility(8);
        fragment.llBottomCommentLayout.setVisibility(0);
        if (fragment.height > fragment.windowHeight && (fragment.ivBackTop.getVisibility() == 4 || fragment.ivBackTop.getVisibility() == 8))
            fragment.ivBackTop.show();
        else
            if (fragment.height < fragment.windowHeight && fragment.ivBackTop.getVisibility() == 0)
                fragment.ivBackTop.hide();
    }

    /**
     * Hides back-to-top while the panel is open. The button returns only through the close
     * callback.
     */
    @Override
    public void OnFuncPop(int i) {
        fragment.emojiPanelShown = true;
        fragment.ivBackTop.hide();
    }
}
