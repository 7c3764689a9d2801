package cn.com.zallazo.nguser.ui.fragment;

import android.view.ViewGroup;

import cn.com.zallazo.commons.DensityUtils;
import cn.com.zallazo.nguser.R;

import sj.keyboard.b.a;
import sj.keyboard.b.b;

/**
 * Binds one cell of the emoticon grid. It draws either the delete button or an emoji image.
 */
class VideoDetailsFragment$33
  implements b
{
  final VideoDetailsFragment fragment;
  final a emoticonClickListener;

  VideoDetailsFragment$33(VideoDetailsFragment fragment, a emoticonClickListener) {
    this.fragment = fragment;
    this.emoticonClickListener = emoticonClickListener;
  }
  
  @Override
  public void onBindView(int position, ViewGroup parent, sj.keyboard.a.a.a_2 viewHolder, Object item, boolean isDelBtn)
  {
    sj.keyboard.data.a emojiBean = (sj.keyboard.data.a) item;
    // A cell with neither an emoji nor the delete flag gets no background, no image and no click
    // listener.
    if ((emojiBean != null) || (isDelBtn))
    {
      viewHolder.b.setBackgroundResource(R.drawable.bg_emoticon);
      if (isDelBtn) {
        viewHolder.c.setImageResource(R.drawable.delete_expression);
      } else {
        this.fragment.displayImageFromDrawable(emojiBean.a(), viewHolder.c);
      }
      // Size is given in dp so it scales with the screen. On a density-2.0 screen, 40 dp becomes
      // 80 px.
      viewHolder.c.getLayoutParams().width = DensityUtils.dip2px(this.fragment.mActivity, 40.0F);
      viewHolder.c.getLayoutParams().height = DensityUtils.dip2px(this.fragment.mActivity, 40.0F);
      // The layout params were changed in place, so a new layout pass is needed for the size to
      // take effect.
      viewHolder.c.requestLayout();
      viewHolder.a.setOnClickListener(new VideoDetailsFragment$33$1(this, emojiBean, isDelBtn));
    }
  }
}
