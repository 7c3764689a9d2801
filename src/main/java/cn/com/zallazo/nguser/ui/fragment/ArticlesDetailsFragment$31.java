package cn.com.zallazo.nguser.ui.fragment;

/**
 * Runnable that closes the host activity when it runs, not when it is created.
 */
class ArticlesDetailsFragment$31 implements Runnable{
    final ArticlesDetailsFragment fragment;

    ArticlesDetailsFragment$31(ArticlesDetailsFragment articlesDetailsFragment) {
        fragment = articlesDetailsFragment;
    }

    @Override
    public void run() {
        fragment.mActivity.finish();
    }
}
