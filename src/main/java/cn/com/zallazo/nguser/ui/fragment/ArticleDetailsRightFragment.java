/*
 * Inflates fragment_article_details_right without attaching it to the container, since the
 * fragment manager adds the returned view itself; it has no other behavior.
 */
package cn.com.zallazo.nguser.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.com.zallazo.nguser.R;

public class ArticleDetailsRightFragment extends Fragment{
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_article_details_right,container,false);
    }
}
