package cn.com.zallazo.nguser.ui.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import cn.com.zallazo.nguser.ui.activity.articles.PublishPostActivity;

/**
 * Opens the publish screen for the post, then closes the dialog.
 */
class PublishPostClickListener implements View.OnClickListener {
    final ArticlesDetailsFragment fragment;
    final int postId;
    final Dialog dialog;

    PublishPostClickListener(ArticlesDetailsFragment fragment, int postId, Dialog dialog) {
        this.fragment = fragment;
        this.postId = postId;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // Uses the postId captured when this listener was built.
        Intent intent = PublishPostActivity.newInstance(fragment.getActivity(), postId);
        fragment.startActivity(intent);
        dialog.dismiss();
    }
}
