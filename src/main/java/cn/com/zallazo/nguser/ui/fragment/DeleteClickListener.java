/*
 * Handles the delete option of the fragment's popup: clickType 0 asks for confirmation in a dialog
 * before deleting a comment, while 1 calls deleteReply at once.
 */
package cn.com.zallazo.nguser.ui.fragment;

import android.view.View;

import cn.com.zallazo.nguser.R;
import cn.com.zallazo.nguser.ui.dialog.CustomDialog;

class DeleteClickListener implements View.OnClickListener {
    final ArticlesDetailsFragment fragment;

    DeleteClickListener(ArticlesDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        switch (fragment.clickType) {
            case 0:
                CustomDialog dialog = new CustomDialog(fragment.mActivity, R.style.mystyle, R.layout.customdialog,
                        fragment.mActivity.getResources().getString(R.string.hint_text),
                        fragment.mActivity.getResources().getString(R.string.hint_delete_content));
                // The confirm listener reaches the fragment through this listener, so
                // deleteComment runs only from the dialog's sure button.
                dialog.setOnButtonSureClickListener(new DeleteConfirmListener(this));
                dialog.show();
                break;
            case 1:
                fragment.deleteReply();
                break;
        }
        // The popup is dismissed for every clickType, including values that match no case.
        fragment.pop.dismiss();
    }
}
