/*
 * Binds each cell of the emoticon keyboard grid: it sets the cell background, shows either the
 * delete icon or the emoticon's drawable, sizes the icon to 40dp, and attaches a click listener
 * that forwards the tap to the wrapped EmoticonClickListener.
 */
package cn.com.zallazo.nguser.ui.fragment;

import android.view.ViewGroup;

import cn.com.zallazo.commons.DensityUtils;
import cn.com.zallazo.nguser.R;

import sj.keyboard.adpater.EmoticonsAdapter;
import sj.keyboard.data.EmoticonEntity;
import sj.keyboard.interfaces.EmoticonClickListener;
import sj.keyboard.interfaces.EmoticonDisplayListener;
import sj.keyboard.utils.imageloader.ImageBase;

class EmoticonBindListener implements EmoticonDisplayListener<Object> {
    final ArticlesDetailsFragment fragment;
    final EmoticonClickListener emoticonClickListener;

    EmoticonBindListener(ArticlesDetailsFragment fragment, EmoticonClickListener emoticonClickListener) {
        this.fragment = fragment;
        this.emoticonClickListener = emoticonClickListener;
    }

    @Override
    public void onBindView(int i, ViewGroup viewGroup, EmoticonsAdapter.ViewHolder viewHolder, Object o, boolean isDelBtn) {
        EmoticonEntity emoticonBean = (EmoticonEntity) o;
        // A null entity returns early only for normal cells; the delete cell is still bound when
        // its entity is null.
        if (emoticonBean == null && !isDelBtn) {
            return;
        }

        viewHolder.ly_root.setBackgroundResource(R.drawable.bg_emoticon);
        if (isDelBtn) {
            viewHolder.iv_emoticon.setImageResource(R.drawable.delete_expression);
        } else {
            fragment.displayImageFromDrawable(ImageBase.Scheme.DRAWABLE.crop(emoticonBean.getIconUri()), viewHolder.iv_emoticon);
        }

        // Width and height are set in pixels converted from 40dp, so the icon size follows screen
        // density, and requestLayout applies the new params.
        viewHolder.iv_emoticon.getLayoutParams().width = DensityUtils.dp2px(fragment.mActivity, 40.0F);
        viewHolder.iv_emoticon.getLayoutParams().height = DensityUtils.dp2px(fragment.mActivity, 40.0F);
        viewHolder.iv_emoticon.requestLayout();
        viewHolder.rootView.setOnClickListener(new EmoticonItemClickListener(this, emoticonBean, isDelBtn));
    }
}
