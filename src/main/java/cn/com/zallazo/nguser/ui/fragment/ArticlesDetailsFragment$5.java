package cn.com.zallazo.nguser.ui.fragment;

import android.support.v7.widget.RecyclerView;

class ArticlesDetailsFragment$5 extends RecyclerView.OnScrollListener{
    final ArticlesDetailsFragment fragment;

    ArticlesDetailsFragment$5(ArticlesDetailsFragment articlesDetailsFragment) {
        fragment = articlesDetailsFragment;
    }

    @Override
    public void onScrolled(RecyclerView recyclerview, int i, int j) {
        super.onScrolled(recyclerview, i, j);
        // height sums every vertical delta, so it is the total offset since counting began. For
        // example, +300 then -100 gives 200.
        fragment.height = fragment.height + j;
        // While scrolling up, show the back-to-top button beyond one screen height and hide it above
        if (j < 0)
            if (fragment.height > fragment.windowHeight && (fragment.ivBackTop.getVisibility() == 4 || fragment.ivBackTop.getVisibility() == 8))
                fragment.ivBackTop.show();
            else
                if (fragment.height < fragment.windowHeight && fragment.ivBackTop.getVisibility() == 0)
                    fragment.ivBackTop.hide();
    }
}
