/*
 * Binds message models to grid cells, switching each recycled cell between an official layout with
 * a fixed icon and a common layout with a loaded profile image by message type. The activity
 * shares its list with this adapter and swaps it through setList before calling
 * notifyDataSetChanged.
 */
package com.dalnodex.pumpkincarriagecustom;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.zallazo.nguser.R;

import com.dalnodex.pumpkincarriagecustom.model.ListSystemMessageModel;
import com.dalnodex.pumpkincarriagecustom.util.TimeUtils;
import cn.com.zallazo.nguser.ui.widget.CircleImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class SystemMessageAdapter extends BaseAdapter
{
    private Context context;

    private LayoutInflater mLayoutInflater;

    private List<ListSystemMessageModel> list;

    private ImageLoader imageLoader = ImageLoader.getInstance();

    public SystemMessageAdapter(Context context, List<ListSystemMessageModel> list)
    {
        this.context = context;
        this.list = list;
        mLayoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount()
    {
        // A null list counts as empty rather than throwing.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position)
    {
        return list.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        // The position doubles as the row id; no stable id comes from the model.
        return position;
    }

    public List<ListSystemMessageModel> getList()
    {
        return list;
    }

    /**
     * Holds a cell's view lookups so findViewById runs only when a cell is first inflated; stored
     * in the cell's tag.
     */
    static class ViewHolder
    {
        RelativeLayout layout_official_message;// 官方消息父 布局

        RelativeLayout layout_common_message;// 化妆師消息父 布局

        CircleImageView circleImageView = null; // 头像

        TextView officialDescription = null; // 官方 描述

        TextView commonDescription = null; // 评论描述

        TextView mtv_time; // 消息发送时间
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        ViewHolder holder = null;
        if (convertView == null)
        {
            convertView = mLayoutInflater.inflate(R.layout.adapter_system_message_item, parent, false);
            holder = new ViewHolder();
            // 父
            holder.layout_official_message = (RelativeLayout) convertView.findViewById(R.id.official_message_layout);
            holder.layout_common_message = (RelativeLayout) convertView.findViewById(R.id.common_message_layout);
            // 官方 布局 个人信息
            holder.circleImageView = (CircleImageView) convertView.findViewById(R.id.message_profile);
            holder.officialDescription = (TextView) convertView.findViewById(R.id.official_description);

            // 普通消息 布局
            holder.commonDescription = (TextView) convertView.findViewById(R.id.common_description);

            // 时间
            holder.mtv_time = (TextView) convertView.findViewById(R.id.common_message_time);
            convertView.setTag(holder);
        } else
        {
            holder = (ViewHolder) convertView.getTag();
        }
        // sendTime must be a numeric string; Long.parseLong throws on null or non-digits.
        long sendTime = Long.parseLong(list.get(position).getSendTime());
        holder.mtv_time.setText(TimeUtils.paserTimeTwtee(sendTime));

        // Type "1" is the official layout; types "2" and "3" both use the common layout and differ
        // only by their comments.
        if (list.get(position).getMessageType().equals("1"))// 官方消息
        {
            holder.layout_official_message.setVisibility(View.VISIBLE);
            holder.layout_common_message.setVisibility(View.GONE);
            holder.officialDescription.setText(list.get(position).getMessageContent());
            // Cancels any image load still pending from the cell's earlier use, so it cannot
            // overwrite the fixed official icon.
            imageLoader.cancelDisplayTask(holder.circleImageView);
            holder.circleImageView.setImageResource(R.drawable.news_offical_icon2);// 官方消息头像
            // 点击监听
            convertView.setOnClickListener(null);
        } else if (list.get(position).getMessageType().equals("2"))// 未知
        {
            holder.layout_common_message.setVisibility(View.VISIBLE);
            holder.layout_official_message.setVisibility(View.GONE);
            /** 加载头像 */
            imageLoader.displayImage(list.get(position).getFromUserProfile(), holder.circleImageView);
            holder.commonDescription.setText(list.get(position).getMessageContent());
        } else if (list.get(position).getMessageType().equals("3"))// 评论
        {
            holder.layout_common_message.setVisibility(View.VISIBLE);
            holder.layout_official_message.setVisibility(View.GONE);
            // 加载头像
            imageLoader.displayImage(list.get(position).getFromUserProfile(), holder.circleImageView);
            holder.commonDescription.setText(list.get(position).getMessageContent());
        }
        return convertView;
    }

    public void setList(List<ListSystemMessageModel> list)
    {
        // Only the reference is replaced; the caller must call notifyDataSetChanged for the grid
        // to redraw.
        this.list = list;
    }
}
