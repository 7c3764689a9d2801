package cn.com.zallazo.nguser.ui.fragment;

import android.view.View;
import android.view.ViewGroup;

import sj.keyboard.adpater.EmoticonsAdapter;
import sj.keyboard.interfaces.EmoticonDisplayListener;
import sj.keyboard.interfaces.PageViewInstantiateListener;
import sj.keyboard.data.EmoticonPageEntity;
import sj.keyboard.widget.EmoticonPageView;

/**
 * Builds the view for each emoticon page.
 */
class VideoDetailsFragment$34
  implements PageViewInstantiateListener<EmoticonPageEntity>
{
  final VideoDetailsFragment fragment;
  final EmoticonDisplayListener emoticonDisplayListener;

  VideoDetailsFragment$34(VideoDetailsFragment fragment, EmoticonDisplayListener emoticonDisplayListener) {
    this.fragment = fragment;
    this.emoticonDisplayListener = emoticonDisplayListener;
  }
  
  @Override
  public View instantiateItem(ViewGroup container, int position, EmoticonPageEntity pageEntity)
  {
    // build the page view only once per page entity
    if (pageEntity.getRootView() == null)
    {
      // The view and adapter are built only on the first call for an entity. Later calls skip
      // straight to the return.
      EmoticonPageView pageView = new EmoticonPageView(container.getContext());
      pageView.setNumColumns(pageEntity.getRow());
      pageEntity.setRootView(pageView);
      // If the adapter throws, the page view is still kept and returned, just without a grid
      // adapter.
      try
      {
        EmoticonsAdapter emoticonsAdapter = new EmoticonsAdapter<>(container.getContext(), pageEntity, null);
        emoticonsAdapter.setOnDisPlayListener(this.emoticonDisplayListener);
        pageView.getEmoticonsGridView().setAdapter(emoticonsAdapter);
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }
    }
    return pageEntity.getRootView();
  }
}
