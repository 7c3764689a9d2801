/*
 * Shows one row of up to four type cells from an NGGuiseGroup passed in the fragment arguments.
 * Each cell has a picture, a name and a click that opens GuiseTypeListActivity for that type name
 * and the group's city. onCreate reads the group, onViewCreated looks up the four cell, picture
 * and tag views, and onActivityCreated fills them through updateView, which needs both earlier
 * steps done.
 */
package cn.com.zallazo.nguser.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.zallazo.nguser.R;
import cn.com.zallazo.nguser.data.NGGuiseGroup;
import cn.com.zallazo.nguser.ui.activity.GuiseTypeListActivity;

import com.nostra13.universalimageloader.core.ImageLoader;

public class GuiseFragment extends BaseFragment {

    /*变装分页列表显示*/

    private static final String EXTRA_GUISE_GROUP="GuiseGroup";

    private LinearLayout cell,cell2,cell3,cell4;
    private ImageView pic,pic2,pic3,pic4;
    private TextView tag,tag2,tag3,tag4;
    private ImageLoader loader;
    NGGuiseGroup guiseGroup;

    /**
     * Stores the group in the arguments bundle rather than a field so Android restores it when it
     * recreates the fragment; NGGuiseGroup therefore has to be Serializable for putSerializable to
     * accept it.
     */
    static GuiseFragment newInstance(NGGuiseGroup guiseGroup) {

        GuiseFragment fragment = new GuiseFragment();

        Bundle arguments = new Bundle();
        arguments.putSerializable(EXTRA_GUISE_GROUP, guiseGroup);
        fragment.setArguments(arguments);

        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        loader=ImageLoader.getInstance();
        // Read here, before any view exists, so updateView can rely on guiseGroup being set by the
        // time onActivityCreated runs.
        guiseGroup= (NGGuiseGroup) getArguments().getSerializable(EXTRA_GUISE_GROUP);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.list_item_beauty_guise_type_row,container,false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        cell= (LinearLayout) view.findViewById(R.id.ll_beauty_guise_type_cell);
        cell2= (LinearLayout) view.findViewById(R.id.ll_beauty_guise_type_cell2);
        cell3= (LinearLayout) view.findViewById(R.id.ll_beauty_guise_type_cell3);
        cell4= (LinearLayout) view.findViewById(R.id.ll_beauty_guise_type_cell4);
        pic=(ImageView)view.findViewById(R.id.iv_beauty_guise_type_pic);
        pic2=(ImageView)view.findViewById(R.id.iv_beauty_guise_type_pic2);
        pic3=(ImageView)view.findViewById(R.id.iv_beauty_guise_type_pic3);
        pic4=(ImageView)view.findViewById(R.id.iv_beauty_guise_type_pic4);
        tag= (TextView) view.findViewById(R.id.tv_beauty_guise_type_tag);
        tag2= (TextView) view.findViewById(R.id.tv_beauty_guise_type_tag2);
        tag3= (TextView) view.findViewById(R.id.tv_beauty_guise_type_tag3);
        tag4= (TextView) view.findViewById(R.id.tv_beauty_guise_type_tag4);

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        updateView();
    }

    /**
     * Entry i of typeName and pictureSelected feeds cell i, so typeName may hold at most four
     * entries and pictureSelected must be at least as long as typeName.
     */
    private void updateView(){
        final LinearLayout[] cells={cell,cell2,cell3,cell4};
        ImageView[] pics={pic,pic2,pic3,pic4};
        TextView[] tags={tag,tag2,tag3,tag4};
        for (int i=0;i<guiseGroup.typeName.length;i++){
            // Copied into a final local because the anonymous listener can only capture
            // effectively final variables; the name itself is looked up in guiseGroup when the
            // click happens.
            final int index=i;
            // Only a non-empty name makes a cell visible; an empty entry leaves the cell's
            // visibility untouched but still gets a listener, an image load and its empty text.
            if(!TextUtils.isEmpty(guiseGroup.typeName[i])){
                cells[i].setVisibility(View.VISIBLE);
            }
            cells[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent=GuiseTypeListActivity.newInstance(getActivity(), guiseGroup.typeName[index], guiseGroup.cityName);
                    getActivity().startActivity(intent);
                }
            });
            loader.displayImage(guiseGroup.pictureSelected[i],pics[i]);
            tags[i].setText(guiseGroup.typeName[i]);
        }
    }

}
