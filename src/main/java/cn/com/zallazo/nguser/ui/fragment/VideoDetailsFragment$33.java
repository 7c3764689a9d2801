/*
 * Binds each emoticon cell: it sets the cell background, shows either the delete icon or the
 * emoticon image, sizes the icon to 40 dp square, and attaches a click handler that passes the
 * bound entity and delete flag to the stored click listener.
 */
package cn.com.zallazo.nguser.ui.fragment;

import android.view.ViewGroup;

import cn.com.zallazo.commons.DensityUtils;
import cn.com.zallazo.nguser.R;

import sj.keyboard.adpater.EmoticonsAdapter;
import sj.keyboard.data.EmoticonEntity;
import sj.keyboard.interfaces.EmoticonClickListener;
import sj.keyboard.interfaces.EmoticonDisplayListener;

class VideoDetailsFragment$33
  implements EmoticonDisplayListener
{
  final VideoDetailsFragment fragment;
  final EmoticonClickListener emoticonClickListener;

  VideoDetailsFragment$33(VideoDetailsFragment fragment, EmoticonClickListener emoticonClickListener) {
    this.fragment = fragment;
    this.emoticonClickListener = emoticonClickListener;
  }
  
  @Override
  public void onBindView(int position, ViewGroup parent, EmoticonsAdapter.ViewHolder viewHolder, Object item, boolean isDelBtn)
  {
    EmoticonEntity emojiBean = (EmoticonEntity) item;
    // A cell with no entity that is not the delete button is left as it is, with no background,
    // icon or click handler.
    if ((emojiBean != null) || (isDelBtn))
    {
      viewHolder.ly_root.setBackgroundResource(R.drawable.bg_emoticon);
      if (isDelBtn) {
        viewHolder.iv_emoticon.setImageResource(R.drawable.delete_expression);
      } else {
        // Reached only when emojiBean is non-null, because a non-delete cell passes the check
        // above only with an entity.
        this.fragment.displayImageFromDrawable(emojiBean.getIconUri(), viewHolder.iv_emoticon);
      }
      // dip2px converts 40 dp to pixels for the activity's density, and requestLayout makes the
      // changed layout params take effect.
      viewHolder.iv_emoticon.getLayoutParams().width = DensityUtils.dip2px(this.fragment.mActivity, 40.0F);
      viewHolder.iv_emoticon.getLayoutParams().height = DensityUtils.dip2px(this.fragment.mActivity, 40.0F);
      viewHolder.iv_emoticon.requestLayout();
      viewHolder.rootView.setOnClickListener(new VideoDetailsFragment$33$1(this, emojiBean, isDelBtn));
    }
  }
}
