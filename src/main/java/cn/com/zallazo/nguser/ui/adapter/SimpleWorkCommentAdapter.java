/*
 * Binds work comments to list rows, filling each recycled or newly inflated row with the
 * commenter's avatar, name, comment text and relative time. The data list starts null and is
 * supplied later through setData; the list view only picks up new data after notifyDataSetChanged.
 */
package cn.com.zallazo.nguser.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.zallazo.nguser.R;
import cn.com.zallazo.nguser.gson.model.WorkCommentListModel;
import cn.com.zallazo.nguser.ui.widget.CircleImageView;
import cn.com.zallazo.nguser.utils.TimeUtils;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class SimpleWorkCommentAdapter extends BaseAdapter {

    private static final String TAG = SimpleWorkCommentAdapter.class.getSimpleName();

    private final LayoutInflater mLayoutInflater;
    /**
     * Null until setData is called. getCount reports 0 until then, so getView and getItem are not
     * asked for rows before data arrives.
     */
    private List<WorkCommentListModel.Data.WorkCommentModel> mData = null;
    private ImageLoader imageLoader;

    public SimpleWorkCommentAdapter(Context context) {
        this.mLayoutInflater = LayoutInflater.from(context);
        imageLoader = ImageLoader.getInstance();
    }

    @Override
    public int getCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public Object getItem(int i) {
        // Throws if called before setData, because mData is read without the null check that
        // getCount uses.
        return mData.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    public void setData(List<WorkCommentListModel.Data.WorkCommentModel> data) {
        this.mData = data;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;
        if (convertView == null) {
            // Inflating against the parent with attachToRoot false gives the row the parent's
            // layout params without adding it to the parent; the list view adds it itself.
            convertView = mLayoutInflater.inflate(R.layout.simple_work_comment_item, viewGroup, false);

            holder = new ViewHolder();
            holder.circleImageView = (CircleImageView) convertView.findViewById(R.id.comment_icon);
            holder.nickName = (TextView) convertView.findViewById(R.id.comment_nickname);
            holder.evaluation = (TextView) convertView.findViewById(R.id.comment_text);
            holder.evaluationTime = (TextView) convertView.findViewById(R.id.comment_time);
            holder.line = convertView.findViewById(R.id.line_divide);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Every bound field is rewritten here, so a recycled row shows nothing from its previous
        // position.
        WorkCommentListModel.Data.WorkCommentModel workCommentModel = mData.get(i);
        imageLoader.displayImage(workCommentModel.getEvaluateProfile(), holder.circleImageView);
        holder.nickName.setText(workCommentModel.getEvaluateName());
        holder.evaluation.setText(workCommentModel.getEvaluation());
        holder.evaluationTime.setText(TimeUtils.getInterval(workCommentModel.getEvaluateTime()));

        return convertView;
    }

    /**
     * Static, so holders keep no reference to the adapter; one holder is stored in each row's tag.
     */
    static class ViewHolder{
        CircleImageView circleImageView;
        TextView nickName = null;
        TextView evaluation = null;
        TextView evaluationTime = null;
        View line;
    }
}
