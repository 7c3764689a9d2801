/*
 * Binds AllDresserListModel entries to dresserlist_item rows. Each row shows an avatar, a badge, a
 * name, an order count, a star rating and up to three labels. The list starts empty and UpDataList
 * replaces it whole and triggers the redraw. getView reuses rows through a
 * DresserListAdapterViewHolder kept as the view tag, then passes the parsed star level to star_num
 * and the label list to DisPlay_Donut. Both methods reset the views they manage on each bind,
 * except for out-of-range star levels.
 */
package com.dalnodex.pumpkincarriagecustom.Adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.zallazo.nguser.R;

import com.dalnodex.pumpkincarriagecustom.model.AllDresserListModel;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;
import java.util.List;

/**
 * 抽妆师列表适配器
 */
public class DresserListAdapter extends BaseAdapter {
	private ImageLoader imageloder;
	// 上下文
	private Context mContext;
	// 数据源
	private List<AllDresserListModel> list = new ArrayList<AllDresserListModel>();

	// 图片显示设置
	private DisplayImageOptions options;

	/**
	 * Only the context is taken here; rows arrive later through UpDataList, and until then
	 * getCount returns 0 from the empty initial list.
	 */
	public DresserListAdapter(Context mContext) {
		this.mContext = mContext;
		imageloder = ImageLoader.getInstance();
		configurePic();
	}

	/**
	 * 刷新
	 */
	public void UpDataList(List<AllDresserListModel> list) {
		// The new list replaces the old one by reference; passing null makes the next getCount
		// throw NullPointerException.
		this.list = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {

		DresserListAdapterViewHolder holder;
		// Same holder pattern as CommentListAdp: inflate and look up children once, then reuse the
		// holder from the tag.
		if (view == null) {
			holder = new DresserListAdapterViewHolder(this);
			view = View.inflate(mContext, R.layout.dresserlist_item, null);
			holder.dresserlist_item_attestation = (ImageView) view
					.findViewById(R.id.dresserlist_item_attestation);
			holder.dresserlist_item_img = (ImageView) view
					.findViewById(R.id.dresserlist_item_img);
			holder.dresserlist_item_name = (TextView) view
					.findViewById(R.id.dresserlist_item_name);
			holder.dresserlist_item_Num = (TextView) view
					.findViewById(R.id.dresserlist_item_Num);
			holder.tv1 = (TextView) view.findViewById(R.id.tv1);
			holder.tv2 = (TextView) view.findViewById(R.id.tv2);
			holder.tv3 = (TextView) view.findViewById(R.id.tv3);
			holder.img_star_1 = (ImageView) view
					.findViewById(R.id.dresserlist_star_1);
			holder.img_star_2 = (ImageView) view
					.findViewById(R.id.dresserlist_star_2);
			holder.img_star_3 = (ImageView) view
					.findViewById(R.id.dresserlist_star_3);
			holder.img_star_4 = (ImageView) view
					.findViewById(R.id.dresserlist_star_4);
			holder.img_star_5 = (ImageView) view
					.findViewById(R.id.dresserlist_star_5);
			view.setTag(holder);
		} else {
			holder = (DresserListAdapterViewHolder) view.getTag();
		}

		// 1 拿到这一项的model对象
		AllDresserListModel dresserModel = list.get(position);

		// 2 加载头像
		imageloder.displayImage(dresserModel.getProfile(),
				holder.dresserlist_item_img, options);
		// 3 加载认证图标，并判断是否为认证抽妆师
		if ("0".equals(dresserModel.getIsVDresser())) {
			// Only the exact string "0" hides the badge; any other value, null included, shows it.
			// Both branches set visibility because the recycled row may carry the previous
			// dresser's state.
			holder.dresserlist_item_attestation.setVisibility(View.INVISIBLE);
		} else {
			holder.dresserlist_item_attestation.setVisibility(View.VISIBLE);
		}
		// 4 加载抽妆师名字
		holder.dresserlist_item_name.setText(dresserModel.getDresserName());
		// 5 加载接单数量
		holder.dresserlist_item_Num.setText(dresserModel.getOrderNum());
		// 6 加载星星
		star_num(Integer.parseInt(dresserModel.getStarLevel()), holder);
		// 7 加载标签
		List<String> labelList = dresserModel.getWorkType();
		// With a null label list, tv1–tv3 are hidden.
		if(labelList!=null){
			// Logs the label count at error level on every bind.
			Log.e("list的大小", labelList.size()+"");
			DisPlay_Donut(holder, labelList);
		} else {
			DisPlay_Donut(holder, new ArrayList<String>());
		}
		
		return view;
	}

	/**
	 * 显示标签的方法
	 * 
	 * @param holder
	 *            视图集数据源
	 * @param list
	 *            当前抽妆师的标签源
	 */
	private void DisPlay_Donut(DresserListAdapterViewHolder holder,
			List<String> list) {
		// Labels past the third are ignored, so ["a","b","c","d"] shows a, b and c. Each branch
		// sets all three visibilities so a recycled row never keeps an old label visible. Hidden
		// views keep stale text, but INVISIBLE still reserves their space.
		if (list.size() >= 3) {
			holder.tv1.setVisibility(View.VISIBLE);
			holder.tv2.setVisibility(View.VISIBLE);
			holder.tv3.setVisibility(View.VISIBLE);
			holder.tv1.setText(list.get(0));
			holder.tv2.setText(list.get(1));
			holder.tv3.setText(list.get(2));
		} else if (list.size() == 2) {
			holder.tv1.setVisibility(View.VISIBLE);
			holder.tv2.setVisibility(View.VISIBLE);
			holder.tv1.setText(list.get(0));
			holder.tv2.setText(list.get(1));
			holder.tv3.setVisibility(View.INVISIBLE);
		} else if (list.size() == 1) {
			holder.tv1.setVisibility(View.VISIBLE);
			holder.tv1.setText(list.get(0));
			holder.tv2.setVisibility(View.INVISIBLE);
			holder.tv3.setVisibility(View.INVISIBLE);
		} else if (list.size() == 0) {
			holder.tv1.setVisibility(View.INVISIBLE);
			holder.tv2.setVisibility(View.INVISIBLE);
			holder.tv3.setVisibility(View.INVISIBLE);
		}

	}

	/**
	 * 实例化显示图片的相关属性
	 */
	private void configurePic() {
		// All three fallback cases use the default head image. Avatars are cached in memory and on
		// disk, stretched to the view size and rounded with radius 200, twice the comment
		// adapter's 100.
		options = new DisplayImageOptions.Builder()
				.showStubImage(R.drawable.info_head_default)
				.showImageForEmptyUri(R.drawable.info_head_default)
				.showImageOnFail(R.drawable.info_head_default)
				.cacheInMemory(true).cacheOnDisc(true)
				.displayer(new RoundedBitmapDisplayer(200))

				.imageScaleType(ImageScaleType.EXACTLY_STRETCHED).build();
	}

	/**
	 * 显示星星的方法
	 * 
	 * @param starLevel
	 *            星星等级 里面有多少颗星星
	 * @param holder 视图集数据源
	 */
	private void star_num(int starLevel, DresserListAdapterViewHolder holder) {
		// Stars fill from the right, as in CommentListAdp: level 2 shows img_star_4 and
		// img_star_5. Levels outside 0–5 leave the stars as the recycled row had them, and a
		// non-integer StarLevel has already thrown in getView's parseInt.
		switch (starLevel) {
		case 0:
			// 设置星星的数量
			holder.img_star_1.setVisibility(View.INVISIBLE);
			holder.img_star_2.setVisibility(View.INVISIBLE);
			holder.img_star_3.setVisibility(View.INVISIBLE);
			holder.img_star_4.setVisibility(View.INVISIBLE);
			holder.img_star_5.setVisibility(View.INVISIBLE);
			break;
		case 1:
			// 设置星星的数量
			holder.img_star_1.setVisibility(View.INVISIBLE);
			holder.img_star_2.setVisibility(View.INVISIBLE);
			holder.img_star_3.setVisibility(View.INVISIBLE);
			holder.img_star_4.setVisibility(View.INVISIBLE);
			holder.img_star_5.setVisibility(View.VISIBLE);
			break;
		case 2:
			// 设置星星的数量
			holder.img_star_1.setVisibility(View.INVISIBLE);
			holder.img_star_2.setVisibility(View.INVISIBLE);
			holder.img_star_3.setVisibility(View.INVISIBLE);
			holder.img_star_4.setVisibility(View.VISIBLE);
			holder.img_star_5.setVisibility(View.VISIBLE);
			break;
		case 3:
			// 设置星星的数量
			holder.img_star_1.setVisibility(View.INVISIBLE);
			holder.img_star_2.setVisibility(View.INVISIBLE);
			holder.img_star_3.setVisibility(View.VISIBLE);
			holder.img_star_4.setVisibility(View.VISIBLE);
			holder.img_star_5.setVisibility(View.VISIBLE);
			break;
		case 4:
			// 设置星星的数量
			holder.img_star_1.setVisibility(View.INVISIBLE);
			holder.img_star_2.setVisibility(View.VISIBLE);
			holder.img_star_3.setVisibility(View.VISIBLE);
			holder.img_star_4.setVisibility(View.VISIBLE);
			holder.img_star_5.setVisibility(View.VISIBLE);
			break;
		case 5:
			// 设置星星的数量
			holder.img_star_1.setVisibility(View.VISIBLE);
			holder.img_star_2.setVisibility(View.VISIBLE);
			holder.img_star_3.setVisibility(View.VISIBLE);
			holder.img_star_4.setVisibility(View.VISIBLE);
			holder.img_star_5.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}
	}
}
