package cn.com.zallazo.nguser.ui.fragment;

import android.view.ViewGroup;

import cn.com.zallazo.commons.DensityUtils;
import cn.com.zallazo.nguser.R;

import sj.keyboard.b.a;
import sj.keyboard.b.b;

/**
 * Binds each emoticon cell: background, image, fixed size and click handler.
 */
class EmoticonBindListener implements b {
    final ArticlesDetailsFragment fragment;
    final a emoticonClickListener;

    EmoticonBindListener(ArticlesDetailsFragment fragment, a emoticonClickListener) {
        this.fragment = fragment;
        this.emoticonClickListener = emoticonClickListener;
    }

    @Override
    public void onBindView(int i, ViewGroup viewGroup, sj.keyboard.a.a.a_2 viewHolder, Object o, boolean isDelBtn) {
        sj.keyboard.data.a emoticonBean = (sj.keyboard.data.a) o;
        // An empty cell that is not the delete button is left unbound.
        if (emoticonBean == null && !isDelBtn) {
            return;
        }

        viewHolder.b.setBackgroundResource(R.drawable.bg_emoticon);
        // The delete cell has no bean, so it shows the fixed delete icon.
        if (isDelBtn) {
            viewHolder.c.setImageResource(R.drawable.delete_expression);
        } else {
            fragment.displayImageFromDrawable(emoticonBean.a(), viewHolder.c);
        }

        // Both sides are set to 40dp converted to pixels for the screen density. requestLayout
        // makes the new size take effect.
        viewHolder.c.getLayoutParams().width = DensityUtils.dp2px(fragment.mActivity, 40.0F);
        viewHolder.c.getLayoutParams().height = DensityUtils.dp2px(fragment.mActivity, 40.0F);
        viewHolder.c.requestLayout();
        // The listener carries the bean and the delete flag, so the tap reaches the input
        // listener.
        viewHolder.a.setOnClickListener(new EmoticonItemClickListener(this, emoticonBean, isDelBtn));
    }
}
