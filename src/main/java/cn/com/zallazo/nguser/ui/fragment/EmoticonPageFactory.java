package cn.com.zallazo.nguser.ui.fragment;

import android.view.View;
import android.view.ViewGroup;

import sj.keyboard.a.a;
import sj.keyboard.b.b;
import sj.keyboard.b.d;
import sj.keyboard.data.EmoticonPageEntity;
import sj.keyboard.widget.EmoticonPageView;

/**
 * Builds the view for one emoticon page.
 */
class EmoticonPageFactory implements d<EmoticonPageEntity> {
    final ArticlesDetailsFragment fragment;
    final b emoticonDisplayListener;

    EmoticonPageFactory(ArticlesDetailsFragment fragment, b emoticonDisplayListener) {
        this.fragment = fragment;
        this.emoticonDisplayListener = emoticonDisplayListener;
    }

    @Override
    public View instantiateItem(ViewGroup viewGroup, int position, EmoticonPageEntity pageEntity) {
        // A new page view is built only while pageEntity.e() is null; later calls return e() as it
        // is.
        if (pageEntity.e() == null) {
            EmoticonPageView pageView = new EmoticonPageView(viewGroup.getContext());
            pageView.setNumColumns(pageEntity.c());
            // The new view is handed to the entity before the adapter is set up.
            pageEntity.a(pageView);
            try {
                a adapter = new a<>(viewGroup.getContext(), pageEntity);
                adapter.a(emoticonDisplayListener);
                pageView.getEmoticonsGridView().setAdapter(adapter);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return pageEntity.e();
    }
}
