/*
 * Sure-button handler of the report dialog, calling report on the fragment reached through the
 * creating ReportClickListener.
 */
package cn.com.zallazo.nguser.ui.fragment;

import android.view.View;

class ReportConfirmListener implements View.OnClickListener {
    final ReportClickListener listener;

    ReportConfirmListener(ReportClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        listener.fragment.report();
    }
}
