/*
 * Sure-button handler for the delete dialog, calling deleteComment on the fragment reached through
 * the creating DeleteClickListener.
 */
package cn.com.zallazo.nguser.ui.fragment;

import android.view.View;

class DeleteConfirmListener implements View.OnClickListener {
    final DeleteClickListener listener;

    DeleteConfirmListener(DeleteClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        listener.fragment.deleteComment();
    }
}
