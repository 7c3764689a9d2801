/*
 * Shows salon beauty comments in a list, one row per comment with avatar, nickname, text and a
 * relative time. The avatar is loaded through the Universal Image Loader singleton. Every row
 * shows its divider line except the last. setData only swaps the list, so the caller has to call
 * notifyDataSetChanged afterwards for the change to appear.
 */
package cn.com.zallazo.nguser.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.zallazo.nguser.R;
import cn.com.zallazo.nguser.gson.model.SalonCommentModel;
import cn.com.zallazo.nguser.ui.widget.CircleImageView;
import cn.com.zallazo.nguser.utils.TimeUtils;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class SalonCommentAdapter extends BaseAdapter {
    private static final String TAG = SalonCommentAdapter.class.getSimpleName();

    /**
     * Starts as null, which getCount reports as an empty list until setData is called.
     */
    private List<SalonCommentModel.BeautyComment> mData = null;

    private final LayoutInflater mLayoutInflater;

    private ImageLoader  imageLoader = ImageLoader.getInstance();
    public SalonCommentAdapter(Context context){
        this.mLayoutInflater = LayoutInflater.from(context);
    }

    /**
     * Stores the reference without redrawing; call notifyDataSetChanged after this.
     */
    public void setData(List<SalonCommentModel.BeautyComment> mData){
        this.mData = mData;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh = null;
        if(convertView == null){
            // Inflating against the parent without attaching gives the row the parent's layout
            // parameters.
            convertView = mLayoutInflater.inflate(R.layout.list_item_salon_beauty_comment, parent, false);
            vh = new ViewHolder();
            vh.circleImageView  = (CircleImageView)convertView.findViewById(R.id.work_evaluate_profile);
            vh.nickName = (TextView)convertView.findViewById(R.id.work_evaluate_nickname);
            vh.evaluation = (TextView)convertView.findViewById(R.id.work_evaluate_evaluation);
            vh.evaluationTime = (TextView)convertView.findViewById(R.id.work_evaluate_time);
            vh.line = convertView.findViewById(R.id.work_evaluate_evaluation_line);
            convertView.setTag(vh);
        }else{
            vh = (ViewHolder) convertView.getTag();
        }


        SalonCommentModel.BeautyComment bc = mData.get(position);
        imageLoader.displayImage(bc.getEvaluateProfile(),vh.circleImageView);
        vh.nickName.setText(bc.getEvaluateName());
        vh.evaluation.setText(bc.getContent());
        // The comment time is shown as an interval string from TimeUtils instead of as a date.
        vh.evaluationTime.setText(TimeUtils.getIntervalOfSeconds(bc.getEvaluateTime()));

        // Hides the divider on the final row only: with 5 comments, position 4 gives 4+1 == 5, so
        // it is hidden, while positions 0 to 3 show it.
        if(position+1 == mData.size()){
            vh.line.setVisibility(View.GONE);
        }else{
            vh.line.setVisibility(View.VISIBLE);
        }

        return convertView;
    }

    @Override
    public int getCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    static class ViewHolder {
        CircleImageView circleImageView;
        TextView nickName = null;
        TextView evaluation = null;
        TextView evaluationTime = null;
        View line;
    }



}
