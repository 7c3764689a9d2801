package cn.com.zallazo.nguser.ui.fragment;

import android.view.View;
import android.view.ViewGroup;

import sj.keyboard.a.a;
import sj.keyboard.b.b;
import sj.keyboard.b.d;
import sj.keyboard.data.EmoticonPageEntity;
import sj.keyboard.widget.EmoticonPageView;

/**
 * Builds the view for each emoticon page.
 */
class VideoDetailsFragment$34
  implements d<EmoticonPageEntity>
{
  final VideoDetailsFragment fragment;
  final b emoticonDisplayListener;

  VideoDetailsFragment$34(VideoDetailsFragment fragment, b emoticonDisplayListener) {
    this.fragment = fragment;
    this.emoticonDisplayListener = emoticonDisplayListener;
  }
  
  @Override
  public View instantiateItem(ViewGroup container, int position, EmoticonPageEntity pageEntity)
  {
    // build the page view only once per page entity
    if (pageEntity.e() == null)
    {
      // The view and adapter are built only on the first call for an entity. Later calls skip
      // straight to the return.
      EmoticonPageView pageView = new EmoticonPageView(container.getContext());
      pageView.setNumColumns(pageEntity.c());
      pageEntity.a(pageView);
      // If the adapter throws, the page view is still kept and returned, just without a grid
      // adapter.
      try
      {
        a emoticonsAdapter = new a<>(container.getContext(), pageEntity);
        emoticonsAdapter.a(this.emoticonDisplayListener);
        pageView.getEmoticonsGridView().setAdapter(emoticonsAdapter);
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }
    }
    return pageEntity.e();
  }
}
