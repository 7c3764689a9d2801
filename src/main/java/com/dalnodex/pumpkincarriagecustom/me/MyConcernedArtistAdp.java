/*
 * Binds a list of followed dresser records to rows of one layout, caching each row's child views
 * in a ViewHolder stored as the row's tag so recycled rows skip the lookups. getView fills the
 * name, avatar, verification badge and order count directly, then hands the row to setStarNumImg
 * and setFlagText. For star levels 0 to 5 and any number of work types, those two set every star
 * and tag visibility, so a recycled row does not keep the previous item's state. Avatars load
 * asynchronously through the shared ImageLoader singleton, using options built once in the
 * constructor. setList only swaps the backing list, so the caller must then call
 * notifyDataSetChanged.
 */
package com.dalnodex.pumpkincarriagecustom.me;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.zallazo.nguser.R;

import com.dalnodex.pumpkincarriagecustom.model.InterestDresserModle;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.List;

public class MyConcernedArtistAdp extends BaseAdapter {
	/**
	 * Built once by configurePic and reused for every avatar load.
	 */
	private DisplayImageOptions options;
	private ImageLoader imageloder;
	private Context mContext;
	/**
	 * Backing list read by position in every adapter method; it is held by reference, so changes
	 * the caller makes to the same list show up after notifyDataSetChanged.
	 */
	private List<InterestDresserModle> list;

	public MyConcernedArtistAdp(Context ctx, List<InterestDresserModle> list) {
		this.mContext = ctx;
		this.list = list;
		imageloder = ImageLoader.getInstance();
		// Must run before any getView, since displayImage passes these options.
		configurePic();
	}

	private void configurePic() {
		// While an image loads, the default head drawable shows, and an empty URI or a failed load
		// falls back to the works placeholder. Results are cached in memory and on disk, drawn
		// with a 100-pixel corner radius and stretched to exactly fill the target view.
		options = new DisplayImageOptions.Builder()
				.showStubImage(R.drawable.info_head_default)
				.showImageForEmptyUri(R.drawable.works_list_default_img)
				.showImageOnFail(R.drawable.works_list_default_img)
				.cacheInMemory(true).cacheOnDisc(true)
				.displayer(new RoundedBitmapDisplayer(100))
				.imageScaleType(ImageScaleType.EXACTLY_STRETCHED).build();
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
	public long getItemId(int posititon) {
		// The row position doubles as the id.
		return posititon;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		// A null convertView means there is no recycled row, so the layout is inflated and its
		// lookups are cached in a new holder set as the tag; otherwise the holder comes back from
		// the tag.
		if (convertView == null) {
			holder = new ViewHolder();

			convertView = View
					.inflate(mContext, R.layout.dresserlist_item, null);

			holder.ming_head = (ImageView) convertView
					.findViewById(R.id.dresserlist_item_img);
			holder.mtv_name = (TextView) convertView
					.findViewById(R.id.dresserlist_item_name);
			holder.mtv_orderNum = (TextView) convertView
					.findViewById(R.id.dresserlist_item_Num);
			holder.mtv_flag01 = (TextView) convertView.findViewById(R.id.tv1);
			holder.mtv_flag02 = (TextView) convertView.findViewById(R.id.tv2);
			holder.mtv_flag03 = (TextView) convertView.findViewById(R.id.tv3);
			holder.ming_isVDresser = (ImageView) convertView
					.findViewById(R.id.dresserlist_item_attestation);

			holder.ming_star01 = (ImageView) convertView
					.findViewById(R.id.dresserlist_star_1);
			holder.ming_star02 = (ImageView) convertView
					.findViewById(R.id.dresserlist_star_2);
			holder.ming_star03 = (ImageView) convertView
					.findViewById(R.id.dresserlist_star_3);
			holder.ming_star04 = (ImageView) convertView
					.findViewById(R.id.dresserlist_star_4);
			holder.ming_star05 = (ImageView) convertView
					.findViewById(R.id.dresserlist_star_5);

			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.mtv_name.setText(list.get(position).getName());
		imageloder.displayImage(list.get(position).getProfile(),
				holder.ming_head, options);
		// Only the string "0" hides the verification badge; any other value shows it.
		if (list.get(position).getIsVDresser().equals("0")) {
			holder.ming_isVDresser.setVisibility(View.GONE);
		} else {
			holder.ming_isVDresser.setVisibility(View.VISIBLE);
		}
		holder.mtv_orderNum.setText(list.get(position).getOrderNum());

		// These two calls reset visibilities that a recycled row may still carry from its last
		// item.
		setStarNumImg(position, holder);
		setFlagText(position, holder);
		return convertView;
	}

	private void setFlagText(int position, ViewHolder holder) {

		// Shows one tag view per work type, up to three, filling from the first. For example, two
		// types fill tv1 and tv2 and make tv3 INVISIBLE, so it keeps its space. Types beyond the
		// third are not shown.
		if (list.get(position).getWorkType().size() >= 3) {
			holder.mtv_flag01.setVisibility(View.VISIBLE);
			holder.mtv_flag02.setVisibility(View.VISIBLE);
			holder.mtv_flag03.setVisibility(View.VISIBLE);
			holder.mtv_flag01.setText(list.get(position).getWorkType().get(0));
			holder.mtv_flag02.setText(list.get(position).getWorkType().get(1));
			holder.mtv_flag03.setText(list.get(position).getWorkType().get(2));
		} else if (list.get(position).getWorkType().size() == 2) {
			holder.mtv_flag01.setVisibility(View.VISIBLE);
			holder.mtv_flag02.setVisibility(View.VISIBLE);
			holder.mtv_flag01.setText(list.get(position).getWorkType().get(0));
			holder.mtv_flag02.setText(list.get(position).getWorkType().get(1));
			holder.mtv_flag03.setVisibility(View.INVISIBLE);

		} else if (list.get(position).getWorkType().size() == 1) {
			holder.mtv_flag01.setVisibility(View.VISIBLE);
			holder.mtv_flag01.setText(list.get(position).getWorkType().get(0));
			holder.mtv_flag02.setVisibility(View.INVISIBLE);
			holder.mtv_flag03.setVisibility(View.INVISIBLE);

		} else if (list.get(position).getWorkType().size() == 0) {

			holder.mtv_flag01.setVisibility(View.INVISIBLE);
			holder.mtv_flag02.setVisibility(View.INVISIBLE);
			holder.mtv_flag03.setVisibility(View.INVISIBLE);

		}

	}

	/**
	 * Holds the row's child views so findViewById runs only when a row is first inflated.
	 */
	static class ViewHolder {
		TextView mtv_name, mtv_orderNum;
		TextView mtv_flag01, mtv_flag02, mtv_flag03;
		ImageView ming_head, ming_isVDresser;
		ImageView ming_star01, ming_star02, ming_star03, ming_star04, ming_star05;
	}

	private void setStarNumImg(final int Position, ViewHolder holder) {

		// Stars fill from the right: level n shows the last n of the five star views and removes
		// the rest with GONE, so level 2 shows star04 and star05. Integer.parseInt throws
		// NumberFormatException for non-numeric text. Values outside 0 to 5 match no case and
		// leave the stars as the recycled row had them.
		switch (Integer.parseInt(list.get(Position).getStarLevel())) {

		case 0:
			holder.ming_star01.setVisibility(View.GONE);
			holder.ming_star02.setVisibility(View.GONE);
			holder.ming_star03.setVisibility(View.GONE);
			holder.ming_star04.setVisibility(View.GONE);
			holder.ming_star05.setVisibility(View.GONE);
			break;
		case 1:
			holder.ming_star01.setVisibility(View.GONE);
			holder.ming_star02.setVisibility(View.GONE);
			holder.ming_star03.setVisibility(View.GONE);
			holder.ming_star04.setVisibility(View.GONE);
			holder.ming_star05.setVisibility(View.VISIBLE);
			break;
		case 2:
			holder.ming_star01.setVisibility(View.GONE);
			holder.ming_star02.setVisibility(View.GONE);
			holder.ming_star03.setVisibility(View.GONE);
			holder.ming_star04.setVisibility(View.VISIBLE);
			holder.ming_star05.setVisibility(View.VISIBLE);
			break;
		case 3:
			holder.ming_star01.setVisibility(View.GONE);
			holder.ming_star02.setVisibility(View.GONE);
			holder.ming_star03.setVisibility(View.VISIBLE);
			holder.ming_star04.setVisibility(View.VISIBLE);
			holder.ming_star05.setVisibility(View.VISIBLE);

			break;
		case 4:
			holder.ming_star01.setVisibility(View.GONE);
			holder.ming_star02.setVisibility(View.VISIBLE);
			holder.ming_star03.setVisibility(View.VISIBLE);
			holder.ming_star04.setVisibility(View.VISIBLE);
			holder.ming_star05.setVisibility(View.VISIBLE);
			break;
		case 5:
			holder.ming_star01.setVisibility(View.VISIBLE);
			holder.ming_star02.setVisibility(View.VISIBLE);
			holder.ming_star03.setVisibility(View.VISIBLE);
			holder.ming_star04.setVisibility(View.VISIBLE);
			holder.ming_star05.setVisibility(View.VISIBLE);
			break;

		}
	}

	public List<InterestDresserModle> getList() {
		return list;
	}

	/**
	 * Only replaces the reference; the caller must call notifyDataSetChanged afterwards to redraw,
	 * as the activity does.
	 */
	public void setList(List<InterestDresserModle> list) {
		this.list = list;
	}

}
