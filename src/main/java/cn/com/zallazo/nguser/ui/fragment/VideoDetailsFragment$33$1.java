/*
 * Click handler for one emoticon cell that forwards the entity and delete flag, captured when the
 * cell was bound, to the click listener held by the binding object.
 */
package cn.com.zallazo.nguser.ui.fragment;

import android.view.View;

import sj.keyboard.data.EmoticonEntity;

class VideoDetailsFragment$33$1
  implements View.OnClickListener
{
  final VideoDetailsFragment$33 outer;
  final EmoticonEntity emojiBean;
  final boolean isDelBtn;

  VideoDetailsFragment$33$1(VideoDetailsFragment$33 outer, EmoticonEntity emojiBean, boolean isDelBtn) {
    this.outer = outer;
    this.emojiBean = emojiBean;
    this.isDelBtn = isDelBtn;
  }
  
  @Override
  public void onClick(View view)
  {
    // The position argument is always 0, whatever the cell's place in the grid.
    this.outer.emoticonClickListener.onEmoticonClick(this.emojiBean, 0, this.isDelBtn);
  }
}
