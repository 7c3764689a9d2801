/*
 * Renders system messages in a recycled list, choosing for each row between an official layout and
 * a common layout by the message's type code. Each row shows a send time parsed from a numeric
 * string, the message text, and an avatar. The avatar is either a fixed official icon or the
 * sender's profile image loaded through Universal Image Loader. The holder caches each inflated
 * row's views, so recycled rows are rebound without looking them up again.
 */
package cn.com.zallazo.nguser.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.zallazo.nguser.R;
import com.dalnodex.pumpkincarriagecustom.model.ListSystemMessageModel;
import cn.com.zallazo.nguser.ui.widget.CircleImageView;
import cn.com.zallazo.nguser.utils.TimeUtils;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class SystemMessageAdapter extends BaseAdapter {
	private List<ListSystemMessageModel> list;
	private LayoutInflater mLayoutInflater;
	/**
	 * One shared loader instance serves all rows.
	 */
	private ImageLoader imageLoader = ImageLoader.getInstance();


	public SystemMessageAdapter(Context context, List<ListSystemMessageModel> list) {
		this.list = list;
		mLayoutInflater = LayoutInflater.from (context);
	}

	public List<ListSystemMessageModel> getList() {
		return list;
	}

	/**
	 * Does not notify; callers must call notifyDataSetChanged after swapping the list.
	 */
	public void setList(List<ListSystemMessageModel> list) {
		this.list = list;
	}

	@Override
	public int getCount() {
		if (list==null)
		{
			return 0;
		}else {
			return list.size ();
		}
	}

	@Override
	public Object getItem(int position) {
		return  list.get (position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder=null;
		// A new row is inflated against parent without being attached and gets a holder as its
		// tag. A recycled row reuses that tag, so each branch below must overwrite what the
		// previous message set.
		if (null==convertView){
			convertView=mLayoutInflater.inflate (R.layout.adapter_system_message_item,parent,false);
			holder=new ViewHolder ();
			holder.layout_official_message=(RelativeLayout)convertView.findViewById (R.id.official_message_layout);
			holder.layout_common_message=(RelativeLayout)convertView.findViewById (R.id.common_message_layout);
			holder.circleImageView= (CircleImageView) convertView.findViewById (R.id.message_profile);
			holder.officialDescription= (TextView) convertView.findViewById (R.id.official_description);
			holder.commonDescription= (TextView) convertView.findViewById (R.id.common_description);
			holder.mtv_time= (TextView) convertView.findViewById (R.id.common_message_time);
			convertView.setTag (holder);
		}else {
			holder=(ViewHolder)convertView.getTag ();
		}
		// sendTime must be a decimal long string; anything else throws NumberFormatException while
		// the row is drawn.
		holder.mtv_time.setText (TimeUtils.paserTimeTwtee (Long.parseLong (list.get (position).getSendTime ())));
		String messageType=list.get (position).getMessageType ();
		// Type 1 shows only the official layout and removes the row's click listener.
		if (messageType.equals ("1")){//官方消息
			holder.layout_official_message.setVisibility (View.VISIBLE);
			holder.layout_common_message.setVisibility (View.GONE);
			holder.officialDescription.setText (list.get (position).getMessageContent ());
			// Cancelling any pending load on this recycled avatar stops an earlier profile
			// download from finishing later and replacing the official icon.
			imageLoader.cancelDisplayTask (holder.circleImageView);
			holder.circleImageView.setImageResource (R.drawable.news_offical_icon2);
			convertView.setOnClickListener (null);
		}else if (messageType.equals ("2")){
			holder.layout_common_message.setVisibility (View.VISIBLE);
			holder.layout_official_message.setVisibility (View.GONE);
			imageLoader.displayImage (list.get (position).getFromUserProfile (),holder.circleImageView);
			holder.commonDescription.setText (list.get (position).getMessageContent ());
		}else if (messageType.equals ("3")){
			holder.layout_common_message.setVisibility (View.VISIBLE);
			holder.layout_official_message.setVisibility (View.GONE);
			imageLoader.displayImage (list.get (position).getFromUserProfile (),holder.circleImageView);
			holder.commonDescription.setText (list.get (position).getMessageContent ());
		}else if (messageType.equals ("4")){
			holder.layout_common_message.setVisibility (View.VISIBLE);
			holder.layout_official_message.setVisibility (View.GONE);
			imageLoader.cancelDisplayTask (holder.circleImageView);
			holder.circleImageView.setImageResource (R.drawable.news_offical_icon2);
			holder.commonDescription.setText (list.get (position).getMessageContent ());
		}
		return convertView;
	}

	static  class ViewHolder{
		 CircleImageView circleImageView=null;
		 private  RelativeLayout layout_official_message,layout_common_message;
		 TextView officialDescription=null;
		 TextView commonDescription=null;
		 TextView mtv_time;
	}
}
