package cn.com.zallazo.nguser.ui.fragment;

import android.view.View;
import android.view.ViewGroup;

import sj.keyboard.adpater.EmoticonsAdapter;
import sj.keyboard.interfaces.EmoticonDisplayListener;
import sj.keyboard.interfaces.PageViewInstantiateListener;
import sj.keyboard.data.EmoticonPageEntity;
import sj.keyboard.widget.EmoticonPageView;

/**
 * Builds the view for one emoticon page.
 */
class EmoticonPageFactory implements PageViewInstantiateListener<EmoticonPageEntity> {
    final ArticlesDetailsFragment fragment;
    final EmoticonDisplayListener emoticonDisplayListener;

    EmoticonPageFactory(ArticlesDetailsFragment fragment, EmoticonDisplayListener emoticonDisplayListener) {
        this.fragment = fragment;
        this.emoticonDisplayListener = emoticonDisplayListener;
    }

    @Override
    public View instantiateItem(ViewGroup viewGroup, int position, EmoticonPageEntity pageEntity) {
        // A new page view is built only while pageEntity.getRootView() is null; later calls return getRootView() as it
        // is.
        if (pageEntity.getRootView() == null) {
            EmoticonPageView pageView = new EmoticonPageView(viewGroup.getContext());
            pageView.setNumColumns(pageEntity.getRow());
            // The new view is handed to the entity before the adapter is set up.
            pageEntity.setRootView(pageView);
            try {
                EmoticonsAdapter adapter = new EmoticonsAdapter<>(viewGroup.getContext(), pageEntity, null);
                adapter.setOnDisPlayListener(emoticonDisplayListener);
                pageView.getEmoticonsGridView().setAdapter(adapter);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return pageEntity.getRootView();
    }
}
