package cn.com.zallazo.nguser.ui.fragment;

/**
 * Finishes the host activity when run.
 */
class FinishActivityRunnable implements Runnable {
    final ArticlesDetailsFragment fragment;

    FinishActivityRunnable(ArticlesDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.mActivity.finish();
    }
}
