/*
 * Click handler that records a related-products statistic on the owning fragment, then opens the
 * related-product screen for the fragment's postId and postType.
 */
package cn.com.zallazo.nguser.ui.fragment;

import android.view.View;

class VideoDetailsFragment$16 implements View.OnClickListener {
    final /* synthetic */ VideoDetailsFragment this$0;

    VideoDetailsFragment$16(VideoDetailsFragment this$0) {
        this.this$0 = this$0;
    }

    public void onClick(View v) {
        this.this$0.umengStatisticRelatedProducts();
        this.this$0.startRelatedProductActivity(this.this$0.postId, this.this$0.postType);
    }
}
