/*
 * Binds a list of work groups to list rows, where each row comes from the showreel_item_2 layout
 * and shows up to four works from one inner list. getView inflates a new row or reuses a recycled
 * one, caches its child views in a ViewHolder2 through the view tag, then hands the group to
 * DisplayView. DisplayView chooses visibility, images, like states and click listeners according
 * to the group's size. Images load through the shared ImageLoader, using the two option sets that
 * configurePic builds once per adapter. Taps go to the two callback interfaces with the row index
 * and the slot index inside the group, and they are dropped while a callback is unset.
 */
package com.dalnodex.pumpkincarriagecustom.Adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.zallazo.nguser.R;

import com.dalnodex.pumpkincarriagecustom.model.WorkListModel;
import cn.com.zallazo.nguser.utils.bitmapUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;
import java.util.List;

public class ShowreelListAdapter extends BaseAdapter {
    /**
     * Each element is one row, and the inner list holds that row's works in slot order 0 to 3. The
     * list starts empty, so getCount returns 0 before the first update.
     */
    private List<List<WorkListModel>> bigList = new ArrayList<>();
    private Context context;
    /**
     * Receives taps on the work images and is null until setOnPraiseClick is called. The listeners
     * check it for null at tap time, so setting it after rows are bound still takes effect for
     * those rows.
     */
    OnPraiseClickBtn OnPraiseClick;
    /**
     * Receives taps on the like buttons under the images, with the same null handling at tap time
     * as OnPraiseClick.
     */
    OnDianZClickBtn OnDianZClick;
    private DisplayImageOptions userPhotoOptions;
    private ImageLoader imageloder;
    private DisplayImageOptions coverOptions;

    public ShowreelListAdapter(Context context) {
        bitmapUtils.init(context);
        this.context = context;
        imageloder = ImageLoader.getInstance();
        // The options must exist before the first getView, because every displayImage call in
        // DisplayView passes coverOptions or userPhotoOptions.
        configurePic();
    }

    /**
     * Stores the caller's list itself rather than a copy, so the caller's later changes to it
     * appear on the next layout pass. Passing null makes getCount throw.
     */
    public void UpDataBigList(List<List<WorkListModel>> BigList){
        this.bigList = BigList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Gives one row per inner list, so an empty inner list still takes a row, which
        // DisplayView case 0 leaves blank.
        return bigList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the whole inner list for the row, not a single work.
        return bigList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so an update that reorders or removes groups does not keep the
        // same id for the same group.
        return position;
    }

    @Override
    public View getView(final int i, View view, ViewGroup parent) {
        //2.声明控件,使用ViewHolder来取代findViewById
        ViewHolder2 viewHolder;
        // A null view means no recycled row is available. The inflate and findViewById work runs
        // only then, and the holder is saved in the tag for later reuse.
        if (view == null) {
            view = View.inflate(context, R.layout.showreel_item_2, null);
            viewHolder = new ViewHolder2(this);
            viewHolder.showreel_userphoto = (ImageView) view.findViewById(R.id.showreel_userphoto);
            viewHolder.showreel_item_likeNum_1 = (TextView) view.findViewById(R.id.showreel_item_likeNum_1);
            viewHolder.showreel_item_likeNum_2 = (TextView) view.findViewById(R.id.showreel_item_likeNum_2);
            viewHolder.showreel_item_likeNum_3 = (TextView) view.findViewById(R.id.showreel_item_likeNum_3);
            viewHolder.showreel_item_likeNum_4 = (TextView) view.findViewById(R.id.showreel_item_likeNum_4);

            viewHolder.showreel_bigbg = (ImageView)view.findViewById(R.id.showreel_bigbg);
            viewHolder.showreel_item_introduce = (TextView) view.findViewById(R.id.showreel_item_introduce);
            viewHolder.showreel_userName = (TextView) view.findViewById(R.id.showreel_userName);
            // Each of the three small images gets its one-shot sizing listener only when the row
            // is inflated, so a recycled row keeps the square size it was given the first time.
            viewHolder.showreel_item_img_1 = (ImageView)view.findViewById(R.id.showreel_item_img_1);
            //给1那图片设置控件宽高比
            getImgWidth(viewHolder.showreel_item_img_1);

            viewHolder.showreel_item_img_2 = (ImageView)view.findViewById(R.id.showreel_item_img_2);
            //给2那图片设置控件高度
            getImgWidth(viewHolder.showreel_item_img_2);

            viewHolder.showreel_item_img_3 = (ImageView)view.findViewById(R.id.showreel_item_img_3);
            //给3那图片设置控件高度
            getImgWidth(viewHolder.showreel_item_img_3);

            viewHolder.showreel_item_roundBg_1 = (LinearLayout)view.findViewById(R.id.showreel_item_roundBg_1);
            viewHolder.showreel_item_roundBg_2 = (LinearLayout)view.findViewById(R.id.showreel_item_roundBg_2);
            viewHolder.showreel_item_roundBg_3 = (LinearLayout)view.findViewById(R.id.showreel_item_roundBg_3);
            viewHolder.showreel_item_roundBg_4 = (LinearLayout)view.findViewById(R.id.showreel_item_roundBg_4);
            viewHolder.showreel_workType = (TextView)view.findViewById(R.id.showreel_workType);

            //大图设置
            viewHolder.box_BigPic = (LinearLayout) view.findViewById(R.id.box_BigPic);
            viewHolder.box_smallPic = (LinearLayout) view.findViewById(R.id.box_smallPic);

            //3.保存
            view.setTag(viewHolder);
        } else {
            // This is a recycled row whose holder still points into the same views. Those views
            // still show the previous group's content until DisplayView overwrites them.
            viewHolder = (ViewHolder2) view.getTag();
        }
        //4.获取当前item对应的数据
        final List<WorkListModel> workListModel = bigList.get(i);
        //5.设置到控件上
            DisplayView(workListModel,viewHolder,i);

        return view;
    }

    //判断item需要显示的布局，进行相应的控制
    private void  DisplayView(final List<WorkListModel> list, final ViewHolder2 viewHolder, final int position){

        // The group's size chooses the layout. 0 hides both boxes; 1 to 3 show only the
        // small-picture box and fill that many slots; 4 also shows the big-picture box with the
        // fourth work's cover, photo, name, type and description. Any other size matches no case,
        // so a recycled row keeps whatever its previous group set.
        switch (list.size()){
            case 0:{
                // With both boxes GONE the row shows no work, and the listeners left over from an
                // earlier bind sit on hidden views.
                viewHolder.box_BigPic.setVisibility(View.GONE);
                viewHolder.box_smallPic.setVisibility(View.GONE);

                break;
            }
            case 1:{
                viewHolder.box_BigPic.setVisibility(View.GONE);
                viewHolder.box_smallPic.setVisibility(View.VISIBLE);
                // img_1's own visibility is never changed in any case, so it stays as inflated
                // while only its cover and listener are replaced.
                imageloder.displayImage(list.get(0).getCover(),viewHolder.showreel_item_img_1,coverOptions);
                // INVISIBLE keeps the empty slots' space in the layout. Invisible views take no
                // taps, so listeners left over from a recycled row cannot fire.
                viewHolder.showreel_item_img_2.setVisibility(View.INVISIBLE);
                viewHolder.showreel_item_img_3.setVisibility(View.INVISIBLE);
                // A count of 1 hides the like button and count of slots 2 and 3, while slot 1's
                // are never hidden.
                showLikeSlots(viewHolder, 1);

                //点赞按钮的设置
                if("0".equals(list.get(0).getPraiseStatus())){
                    viewHolder.showreel_item_roundBg_1.setBackgroundResource(R.drawable.works_list_like_btn);
                }else{
                    viewHolder.showreel_item_roundBg_1.setBackgroundResource(R.drawable.works_list_like_btn_hl);
                }
                //设置点赞数量
                viewHolder.showreel_item_likeNum_1.setText(list.get(0).getPraiseNum());

                // The listener captures the row position and the group list. It reads workId,
                // status and count from the model at tap time, so a status changed in the model
                // after binding is the one reported. The slot index passed as pos_small is 0.
                viewHolder.showreel_item_img_1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if(OnPraiseClick!=null){
                            OnPraiseClick.Praiseclick(position,0,list.get(0).getWorkId(),list.get(0).getPraiseStatus(),list.get(0).getPraiseNum());
                        }
                    }
                });
                //图片下方的点赞按钮点击
                viewHolder.showreel_item_roundBg_1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if(OnDianZClick!=null){
                            // Hands the callback this row's count TextView and like-button layout
                            // so it can update them in place. The status passed is read from the
                            // model at tap time.
                            OnDianZClick.DianZclick(position,0,viewHolder.showreel_item_likeNum_1,list.get(0).getWorkId(),viewHolder.showreel_item_roundBg_1,list.get(0).getPraiseStatus());
                        }
                    }
                });

                break;
            }
            case 2:{
                viewHolder.box_BigPic.setVisibility(View.GONE);
                viewHolder.box_smallPic.setVisibility(View.VISIBLE);
                // Slot 2 is shown again because a recycled row that last held a one-work group
                // left it INVISIBLE.
                viewHolder.showreel_item_img_2.setVisibility(View.VISIBLE);
                imageloder.displayImage(list.get(0).getCover(),viewHolder.showreel_item_img_1,coverOptions);
                imageloder.displayImage(list.get(1).getCover(),viewHolder.showreel_item_img_2,coverOptions);
                viewHolder.showreel_item_img_3.setVisibility(View.INVISIBLE);
                // A count of 2 shows slot 2's like button and count and hides slot 3's.
                showLikeSlots(viewHolder, 2);
                //点赞按钮的设置
                if("0".equals(list.get(0).getPraiseStatus())){
                    viewHolder.showreel_item_roundBg_1.setBackgroundResource(R.drawable.works_list_like_btn);
                }else{
                    viewHolder.showreel_item_roundBg_1.setBackgroundResource(R.drawable.works_list_like_btn_hl);
                }
                if("0".equals(list.get(1).getPraiseStatus())){
                    viewHolder.showreel_item_roundBg_2.setBackgroundResource(R.drawable.works_list_like_btn);
                }else{
                    viewHolder.showreel_item_roundBg_2.setBackgroundResource(R.drawable.works_list_like_btn_hl);
                }

                viewHolder.showreel_item_likeNum_1.setText(list.get(0).getPraiseNum());
                viewHolder.showreel_item_likeNum_2.setText(list.get(1).getPraiseNum());

                // Listeners are set again on every bind, so a recycled row reports the current
                // group's works rather than those of the group it showed before.
                viewHolder.showreel_item_img_1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if(OnPraiseClick!=null){
                            OnPraiseClick.Praiseclick(position,0,list.get(0).getWorkId(),list.get(0).getPraiseStatus(),list.get(0).getPraiseNum());
                        }
                    }
                });
                viewHolder.showreel_item_img_2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if(OnPraiseClick!=null){
                            OnPraiseClick.Praiseclick(position,1,list.get(1).getWorkId(),list.get(1).getPraiseStatus(),list.get(1).getPraiseNum());
                        }
                    }
                });
                //图片下方的点赞按钮点击
                viewHolder.showreel_item_roundBg_1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if(OnDianZClick!=null){
                            OnDianZClick.DianZclick(position,0,viewHolder.showreel_item_likeNum_1,list.get(0).getWorkId(),viewHolder.showreel_item_roundBg_1,list.get(0).getPraiseStatus());
                        }
                    }
                });
                viewHolder.showreel_item_roundBg_2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if(OnDianZClick!=null){
                            OnDianZClick.DianZclick(position,1,viewHolder.showreel_item_likeNum_2,list.get(1).getWorkId(),viewHolder.showreel_item_roundBg_2,list.get(1).getPraiseStatus());
                        }
                    }
                });

                break;
            }
            case 3:{
                viewHolder.box_BigPic.setVisibility(View.GONE);
                viewHolder.box_smallPic.setVisibility(View.VISIBLE);
                // Both slots are shown again for the same reason as in case 2, since a recycled
                // row may have hidden them.
                viewHolder.showreel_item_img_2.setVisibility(View.VISIBLE);
                viewHolder.showreel_item_img_3.setVisibility(View.VISIBLE);
                imageloder.displayImage(list.get(0).getCover(),viewHolder.showreel_item_img_1,coverOptions);
                imageloder.displayImage(list.get(1).getCover(),viewHolder.showreel_item_img_2,coverOptions);
                imageloder.displayImage(list.get(2).getCover(),viewHolder.showreel_item_img_3,coverOptions);

                //点赞按钮的设置
                if("0".equals(list.get(0).getPraiseStatus())){
                    viewHolder.showreel_item_roundBg_1.setBackgroundResource(R.drawable.works_list_like_btn);
                }else{
                    viewHolder.showreel_item_roundBg_1.setBackgroundResource(R.drawable.works_list_like_btn_hl);
                }
                if("0".equals(list.get(1).getPraiseStatus())){
                    viewHolder.showreel_item_roundBg_2.setBackgroundResource(R.drawable.works_list_like_btn);
                }else{
                    viewHolder.showreel_item_roundBg_2.setBackgroundResource(R.drawable.works_list_like_btn_hl);
                }
                if("0".equals(list.get(2).getPraiseStatus())){
                    viewHolder.showreel_item_roundBg_3.setBackgroundResource(R.drawable.works_list_like_btn);
                }else{
                    viewHolder.showreel_item_roundBg_3.setBackgroundResource(R.drawable.works_list_like_btn_hl);
                }
                viewHolder.showreel_item_likeNum_1.setText(list.get(0).getPraiseNum());
                viewHolder.showreel_item_likeNum_2.setText(list.get(1).getPraiseNum());
                viewHolder.showreel_item_likeNum_3.setText(list.get(2).getPraiseNum());
                // The count texts are set before this call, which is harmless because
                // showLikeSlots changes only visibility.
                showLikeSlots(viewHolder, 3);

                viewHolder.showreel_item_img_1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if(OnPraiseClick!=null){
                            OnPraiseClick.Praiseclick(position,0,list.get(0).getWorkId(),list.get(0).getPraiseStatus(),list.get(0).getPraiseNum());

                        }
                    }
                });
                viewHolder.showreel_item_img_2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if(OnPraiseClick!=null){
                            OnPraiseClick.Praiseclick(position,1,list.get(1).getWorkId(),list.get(1).getPraiseStatus(),list.get(1).getPraiseNum());
                        }
                    }
                });
                viewHolder.showreel_item_img_3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if(OnPraiseClick!=null){
                            OnPraiseClick.Praiseclick(position,2,list.get(2).getWorkId(),list.get(2).getPraiseStatus(),list.get(2).getPraiseNum());
                        }
                    }
                });
                //图片下方的点赞按钮点击
                viewHolder.showreel_item_roundBg_1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if(OnDianZClick!=null){
                            OnDianZClick.DianZclick(position,0,viewHolder.showreel_item_likeNum_1,list.get(0).getWorkId(),viewHolder.showreel_item_roundBg_1,list.get(0).getPraiseStatus());
                        }
                    }
                });
                viewHolder.showreel_item_roundBg_2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if(OnDianZClick!=null){
                            OnDianZClick.DianZclick(position,1,viewHolder.showreel_item_likeNum_2,list.get(1).getWorkId(),viewHolder.showreel_item_roundBg_2,list.get(1).getPraiseStatus());
                        }
                    }
                });
                viewHolder.showreel_item_roundBg_3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if(OnDianZClick!=null){
                            OnDianZClick.DianZclick(position,2,viewHolder.showreel_item_likeNum_3,list.get(2).getWorkId(),viewHolder.showreel_item_roundBg_3,list.get(2).getPraiseStatus());
                        }
                    }
                });
                break;
            }
            case 4:{
                // Only this case shows box_BigPic, so the fourth work's fields below are written
                // only for four-work groups. In the other cases they keep old values inside the
                // hidden box.
                viewHolder.box_BigPic.setVisibility(View.VISIBLE);
                viewHolder.box_smallPic.setVisibility(View.VISIBLE);
                viewHolder.showreel_item_img_2.setVisibility(View.VISIBLE);
                viewHolder.showreel_item_img_3.setVisibility(View.VISIBLE);
                imageloder.displayImage(list.get(0).getCover(),viewHolder.showreel_item_img_1,coverOptions);
                imageloder.displayImage(list.get(1).getCover(),viewHolder.showreel_item_img_2,coverOptions);
                imageloder.displayImage(list.get(2).getCover(),viewHolder.showreel_item_img_3,coverOptions);

                // The fourth work's cover goes to the big background image instead of a small
                // slot.
                imageloder.displayImage(list.get(3).getCover(),viewHolder.showreel_bigbg,coverOptions);
                if("0".equals(list.get(0).getPraiseStatus())){
                    viewHolder.showreel_item_roundBg_1.setBackgroundResource(R.drawable.works_list_like_btn);
                }else{
                    viewHolder.showreel_item_roundBg_1.setBackgroundResource(R.drawable.works_list_like_btn_hl);
                }
                if("0".equals(list.get(1).getPraiseStatus())){
                    viewHolder.showreel_item_roundBg_2.setBackgroundResource(R.drawable.works_list_like_btn);
                }else{
                    viewHolder.showreel_item_roundBg_2.setBackgroundResource(R.drawable.works_list_like_btn_hl);
                }
                if("0".equals(list.get(2).getPraiseStatus())){
                    viewHolder.showreel_item_roundBg_3.setBackgroundResource(R.drawable.works_list_like_btn);
                }else{
                    viewHolder.showreel_item_roundBg_3.setBackgroundResource(R.drawable.works_list_like_btn_hl);
                }
                if("0".equals(list.get(3).getPraiseStatus())){
                    viewHolder.showreel_item_roundBg_4.setBackgroundResource(R.drawable.works_list_like_btn);
                }else{
                    viewHolder.showreel_item_roundBg_4.setBackgroundResource(R.drawable.works_list_like_btn_hl);
                }
                //设置点赞数量
                viewHolder.showreel_item_likeNum_1.setText(list.get(0).getPraiseNum());
                viewHolder.showreel_item_likeNum_2.setText(list.get(1).getPraiseNum());
                viewHolder.showreel_item_likeNum_3.setText(list.get(2).getPraiseNum());
                viewHolder.showreel_item_likeNum_4.setText(list.get(3).getPraiseNum());
                // A count of 4 shows the buttons and counts of slots 2 and 3. showLikeSlots never
                // touches slot 4's button and count.
                showLikeSlots(viewHolder, 4);

                //设置名称，作品类型，描述
                imageloder.displayImage(list.get(3).getDresserProfile(),viewHolder.showreel_userphoto,userPhotoOptions);
                viewHolder.showreel_userName.setText(list.get(3).getDresserName());
                viewHolder.showreel_workType.setText(list.get(3).getWorkType());
                viewHolder.showreel_item_introduce.setText(list.get(3).getDescriptions());


                //点赞点击事件
                viewHolder.showreel_item_img_1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if(OnPraiseClick!=null){
                            OnPraiseClick.Praiseclick(position,0,list.get(0).getWorkId(),list.get(0).getPraiseStatus(),list.get(0).getPraiseNum());
                        }
                    }
                });
                viewHolder.showreel_item_img_2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if(OnPraiseClick!=null){
                            OnPraiseClick.Praiseclick(position,1,list.get(1).getWorkId(),list.get(1).getPraiseStatus(),list.get(1).getPraiseNum());
                        }
                    }
                });
                viewHolder.showreel_item_img_3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if(OnPraiseClick!=null){
                            OnPraiseClick.Praiseclick(position,2,list.get(2).getWorkId(),list.get(2).getPraiseStatus(),list.get(2).getPraiseNum());
                        }
                    }
                });
                // Tapping the big image reports slot index 3, which matches the fourth work.
                viewHolder.showreel_bigbg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if(OnPraiseClick!=null){
                            OnPraiseClick.Praiseclick(position,3,list.get(3).getWorkId(),list.get(3).getPraiseStatus(),list.get(3).getPraiseNum());
                        }
                    }
                });

                //图片下方的点赞按钮点击
                viewHolder.showreel_item_roundBg_1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if(OnDianZClick!=null){
                            OnDianZClick.DianZclick(position,0,viewHolder.showreel_item_likeNum_1,list.get(0).getWorkId(),viewHolder.showreel_item_roundBg_1,list.get(0).getPraiseStatus());
                        }
                    }
                });
                viewHolder.showreel_item_roundBg_2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if(OnDianZClick!=null){
                            OnDianZClick.DianZclick(position,1,viewHolder.showreel_item_likeNum_2,list.get(1).getWorkId(),viewHolder.showreel_item_roundBg_2,list.get(1).getPraiseStatus());
                        }
                    }
                });
                viewHolder.showreel_item_roundBg_3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if(OnDianZClick!=null){
                            OnDianZClick.DianZclick(position,2,viewHolder.showreel_item_likeNum_3,list.get(2).getWorkId(),viewHolder.showreel_item_roundBg_3,list.get(2).getPraiseStatus());
                        }
                    }
                });
                viewHolder.showreel_item_roundBg_4.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if(OnDianZClick!=null){
                            OnDianZClick.DianZclick(position,3,viewHolder.showreel_item_likeNum_4,list.get(3).getWorkId(),viewHolder.showreel_item_roundBg_4,list.get(3).getPraiseStatus());
                        }
                    }
                });
                break;
            }
        }
    }
    // Shows the like buttons and counts of slots 2 and 3 only when the group has a work for them.
    private void showLikeSlots(ViewHolder2 viewHolder, int count){
        // For example, count 2 gives second VISIBLE and third INVISIBLE, count 1 makes both
        // INVISIBLE, and count 3 or 4 makes both VISIBLE.
        int second = count > 1 ? View.VISIBLE : View.INVISIBLE;
        int third = count > 2 ? View.VISIBLE : View.INVISIBLE;
        viewHolder.showreel_item_roundBg_2.setVisibility(second);
        viewHolder.showreel_item_likeNum_2.setVisibility(second);
        viewHolder.showreel_item_roundBg_3.setVisibility(third);
        viewHolder.showreel_item_likeNum_3.setVisibility(third);
    }

    /**
     * Builds the two option sets shared by every row: userPhotoOptions for the author photo and
     * coverOptions for work covers.
     */
    private void configurePic() {

        // While loading, the photo shows info_head_default, and it shows works_list_default_img
        // for an empty URI or a failed load. Memory and disc caching are on, corners are rounded
        // with radius 100, and the bitmap is stretched to fill the view.
        userPhotoOptions = new DisplayImageOptions.Builder()
                .showStubImage(R.drawable.info_head_default) // resource或drawable
                .showImageForEmptyUri(R.drawable.works_list_default_img) // resource或drawable
                .showImageOnFail(R.drawable.works_list_default_img) // resource或drawable
                .cacheInMemory(true).cacheOnDisc(true)
                .displayer(new RoundedBitmapDisplayer(100)).// 是否设置为圆角，弧度为多少
                imageScaleType(ImageScaleType.EXACTLY_STRETCHED).build();

        // Covers show rate_img_add while loading, for an empty URI and on failure alike, with
        // corners of radius 10. Caching and scaling match the photo options.
        coverOptions = new DisplayImageOptions.Builder()
                .showStubImage(R.drawable.rate_img_add) // resource或drawable
                .showImageForEmptyUri(R.drawable.rate_img_add) // resource或drawable
                .showImageOnFail(R.drawable.rate_img_add) // resource或drawable
                .cacheInMemory(true).cacheOnDisc(true)
                .displayer(new RoundedBitmapDisplayer(10)).// 是否设置为圆角，弧度为多少
                imageScaleType(ImageScaleType.EXACTLY_STRETCHED).build();
    }


    //获取图片的宽高，设置尺寸形成自适应，传参为要获取高宽的view
    private void  getImgWidth(final View view){
        // The view's width is known only after a layout pass, so the size is set inside a global
        // layout listener. The listener removes itself on its first call, so each image is resized
        // once.
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                //因为会重复回调的,所以这里要去掉监听函数.
                view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                //以控件当前宽度作为宽和高，使图片控件成正方形
                RelativeLayout.LayoutParams linearParams = new RelativeLayout.LayoutParams(view.getWidth(), view.getWidth());
                Log.e("宽度",""+view.getWidth() );
                // For example, a measured width of 300 px gives 300 x 300 params. This new
                // RelativeLayout.LayoutParams object replaces the one the view got from the layout
                // file.
                view.setLayoutParams(linearParams); //使设置好的布局参数应用到控件上

            }
        });
    }

    /**
     * Replaces any earlier callback. Rows that are already bound use the new one, because their
     * click handlers read the field at tap time.
     */
    public void setOnPraiseClick(OnPraiseClickBtn onPraiseClick) {
        OnPraiseClick = onPraiseClick;
    }
    public OnPraiseClickBtn getOnPraiseClick() {
        return OnPraiseClick;
    }
    /**
     * Replaces any earlier like-button callback, with the same tap-time effect as
     * setOnPraiseClick.
     */
    public void setOnDianZClick(OnDianZClickBtn onDianZClick) {
        OnDianZClick = onDianZClick;
    }
    public OnDianZClickBtn getOnDianZClick() {
        return OnDianZClick;
    }

    public interface OnDianZClickBtn {
        /**
         * pos_big is the row index from getView and pos_small is the slot 0 to 3 inside the group.
         * view and linearLayout are that slot's count text and like button, and isPraise is the
         * model's status string read at tap time.
         */
        void DianZclick(int pos_big, int pos_small, TextView view, String workID,LinearLayout linearLayout,String isPraise);
    }

    public interface OnPraiseClickBtn {
        /**
         * Uses the same two indices as DianZclick. workID, isPraise and praisenum are the tapped
         * work's model values read at tap time.
         */
        void Praiseclick(int pos_big, int pos_small, String workID,String isPraise,String praisenum);
    }
}
