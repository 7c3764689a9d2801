/*
 * Binds a list of CommentListModel entries to comment_item rows, one comment per row. getView
 * inflates a row once and keeps its child views in a CommentListAdpViewHolder stored as the view's
 * tag. On every call it fills the name, round avatar, formatted date and quoted text, sets a 0–5
 * star rating through star_num, and fills up to four photo thumbnails through SetPic. browsePic
 * then makes each thumbnail open BrowsePicturesActivity at that photo. The list field is shared by
 * getCount, getView and the click handlers, and the avatar options must be built in the
 * constructor before the first getView.
 */
package com.dalnodex.pumpkincarriagecustom.Adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.zallazo.nguser.R;

import com.dalnodex.pumpkincarriagecustom.model.CommentListModel;
import com.dalnodex.pumpkincarriagecustom.util.TimeUtils;
import cn.com.zallazo.nguser.utils.bitmapUtils;
import cn.com.zallazo.nguser.ui.activity.order.BrowsePicturesActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.io.Serializable;
import java.util.List;

/**
 * 评论的Adapter
 * 
 */

//comment_item
public class CommentListAdp extends BaseAdapter {
	/**
	 * Shared image-loader singleton, used here only for the avatar; comment photos are loaded
	 * through bitmapUtils instead.
	 */
	private ImageLoader imageloder;
	/**
	 * 数据源
	 */
	List<CommentListModel> list;
	/**
	 * 上下文
	 */
	Context mContext;

	/**
	 * configurePic has to run here because getView passes options to displayImage. The list is
	 * kept by reference, so changes made to it only appear after the host calls
	 * notifyDataSetChanged.
	 */
	public CommentListAdp(Context mContext, List<CommentListModel> list) {
		this.mContext = mContext;
		this.list = list;
		imageloder = ImageLoader.getInstance();
		configurePic();
	}

	@Override
	public int getCount()
	{
		return list.size();
	}

	@Override
	public Object getItem(int position)
	{
		return list.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		// The id is just the position, so ids are not stable when the list changes.
		return position;
	}
	
	/**
	 * 规定评论图片个数
	 * @param photos
	 * @param holder
	 */
	private void SetPic(List<String> photos,CommentListAdpViewHolder holder){
		// All four slots are made visible first because a recycled row may still have slots hidden
		// by an earlier comment with fewer photos; the switch then hides the unused ones.
		holder.comment_pic_1.setVisibility(View.VISIBLE);
		holder.comment_pic_2.setVisibility(View.VISIBLE);
		holder.comment_pic_3.setVisibility(View.VISIBLE);
		holder.comment_pic_4.setVisibility(View.VISIBLE);
		// Slots fill left to right. With 2 photos, slots 1–2 show and 3–4 are hidden. With more
		// than four photos all four slots show the first four photos.
		switch (photos.size()) {
		case 0:
			// INVISIBLE rather than GONE keeps each hidden slot's space, so the shown thumbnails
			// stay in the same column positions.
			holder.comment_pic_1.setVisibility(View.INVISIBLE);
			holder.comment_pic_2.setVisibility(View.INVISIBLE);
			holder.comment_pic_3.setVisibility(View.INVISIBLE);
			holder.comment_pic_4.setVisibility(View.INVISIBLE);
			break;
		case 1:
			bitmapUtils.getUtils().display(holder.comment_pic_1, photos.get(0));
			holder.comment_pic_2.setVisibility(View.INVISIBLE);
			holder.comment_pic_3.setVisibility(View.INVISIBLE);
			holder.comment_pic_4.setVisibility(View.INVISIBLE);
			break;
		case 2:
			bitmapUtils.getUtils().display(holder.comment_pic_1, photos.get(0));
			bitmapUtils.getUtils().display(holder.comment_pic_2, photos.get(1));
			holder.comment_pic_3.setVisibility(View.INVISIBLE);
			holder.comment_pic_4.setVisibility(View.INVISIBLE);
			break;
		case 3:
			bitmapUtils.getUtils().display(holder.comment_pic_1, photos.get(0));
			bitmapUtils.getUtils().display(holder.comment_pic_2, photos.get(1));
			bitmapUtils.getUtils().display(holder.comment_pic_3, photos.get(2));
			holder.comment_pic_4.setVisibility(View.INVISIBLE);
			break;
		case 4:
			bitmapUtils.getUtils().display(holder.comment_pic_1, photos.get(0));
			bitmapUtils.getUtils().display(holder.comment_pic_2, photos.get(1));
			bitmapUtils.getUtils().display(holder.comment_pic_3, photos.get(2));
			bitmapUtils.getUtils().display(holder.comment_pic_4, photos.get(3));
			break;
		default:
			bitmapUtils.getUtils().display(holder.comment_pic_1, photos.get(0));
			bitmapUtils.getUtils().display(holder.comment_pic_2, photos.get(1));
			bitmapUtils.getUtils().display(holder.comment_pic_3, photos.get(2));
			bitmapUtils.getUtils().display(holder.comment_pic_4, photos.get(3));
			break;
		}
	}
	
	/**
	 * 浏览图片的Intent
	 */
	Intent intent;
	/**
	 * Rebinds all four thumbnails on every getView, so a recycled row opens the photos of its
	 * current position. Each handler sends its slot index as pagerPosition (slot 3 sends 2) and
	 * the comment's whole photo list as extra list. The photos are read from list at click time,
	 * and the intent field is overwritten by every tap in every row.
	 */
	private void browsePic(CommentListAdpViewHolder holder,final int position){
		holder.comment_pic_1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				intent=new Intent(mContext, BrowsePicturesActivity.class);
				intent.putExtra("pagerPosition", 0);
				// The cast only succeeds if the photo list's runtime class implements
				// Serializable; otherwise the tap throws ClassCastException.
				intent.putExtra("list", (Serializable) list.get(position).getPhotos());
				mContext.startActivity(intent);
			}
		});
		
		holder.comment_pic_2.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				intent=new Intent(mContext, BrowsePicturesActivity.class);
				intent.putExtra("pagerPosition", 1);
				intent.putExtra("list", (Serializable) list.get(position).getPhotos());
				mContext.startActivity(intent);
			}
		});
		
		holder.comment_pic_3.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				intent=new Intent(mContext, BrowsePicturesActivity.class);
				intent.putExtra("pagerPosition", 2);
				intent.putExtra("list", (Serializable) list.get(position).getPhotos());
				mContext.startActivity(intent);
			}
		});
		
		holder.comment_pic_4.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				intent=new Intent(mContext, BrowsePicturesActivity.class);
				intent.putExtra("pagerPosition", 3);
				intent.putExtra("list", (Serializable) list.get(position).getPhotos());
				mContext.startActivity(intent);
			}
		});
	}
	
	@Override
	public View getView(int position, View view, ViewGroup parent) {
		/**
		 * 实例化
		 */
		// 判断适配器复用是否为Null
		CommentListAdpViewHolder holder;
		// A null view means there is no row to recycle, so the layout is inflated and each child
		// is looked up once. Otherwise the holder comes from the tag, which assumes every recycled
		// view was built in this branch.
		if (view == null) {
			// 为Null则实例化当前holder
			holder = new CommentListAdpViewHolder(this);
			// 加载这个定制的布局
			view = LayoutInflater.from(mContext)
					.inflate(R.layout.comment_item, null);
			holder.comment_headimg = (ImageView) view
					.findViewById(R.id.comment_headimg);
			holder.img_star_1 = (ImageView) view.findViewById(R.id.comment_item_star_1);
			holder.img_star_2 = (ImageView) view.findViewById(R.id.comment_item_star_2);
			holder.img_star_3 = (ImageView) view.findViewById(R.id.comment_item_star_3);
			holder.img_star_4 = (ImageView) view.findViewById(R.id.comment_item_star_4);
			holder.img_star_5 = (ImageView) view.findViewById(R.id.comment_item_star_5);
			holder.comment_headname = (TextView) view
					.findViewById(R.id.comment_headname);
			holder.comment_headcomt = (TextView) view
					.findViewById(R.id.comment_headcomt);
			holder.comment_headdate = (TextView) view
					.findViewById(R.id.comment_headdate);
			holder.comment_pic_1=(ImageView)view.findViewById(R.id.comment_pic_1);
			holder.comment_pic_2=(ImageView)view.findViewById(R.id.comment_pic_2);
			holder.comment_pic_3=(ImageView)view.findViewById(R.id.comment_pic_3);
			holder.comment_pic_4=(ImageView)view.findViewById(R.id.comment_pic_4);
			holder.img_box=(LinearLayout)view.findViewById(R.id.img_box);
			view.setTag(holder);
		} else {
			holder = (CommentListAdpViewHolder) view.getTag();
		}
		
		/**
		 * 设置布局中的控件
		 */
		star_num(Integer.parseInt(list.get(position).getStartLevel()), holder);
		// The photo box is hidden when the list is empty or its first entry is the literal text
		// "null". Only the first entry is checked, so ["a","null"] still shows the box with two
		// thumbnails.
		if(!(list.get(position).getPhotos().size()<1)){
			if("null".equals(list.get(position).getPhotos().get(0)))
			{
				holder.img_box.setVisibility(View.GONE);
			}else{
				holder.img_box.setVisibility(View.VISIBLE);
				SetPic(list.get(position).getPhotos(),holder);
			}
		}else{
			//如果是空的
			holder.img_box.setVisibility(View.GONE);
		}
		holder.comment_headname.setText(list.get(position).getUserName());
		imageloder.displayImage(list.get(position).getProfile(),
				holder.comment_headimg, options);
		// The datetime string is parsed as a long before TimeUtils formats it, so non-numeric text
		// throws NumberFormatException here.
		holder.comment_headdate.setText(TimeUtils.paserfullTime(Long
				.parseLong(list.get(position).getDatetime())));
		// A null evaluation is concatenated as the text null inside the quotes.
		holder.comment_headcomt.setText("“" + list.get(position).getEvaluation()
				+ "”");
		/**
		 * 设置评论图片的点击事件
		 */
		browsePic(holder,position);
		return view;
	}

	/**
	 * Avatar display options, built once by configurePic and shared by every row.
	 */
	private DisplayImageOptions options;

	private void configurePic() {
		// The default head shows while loading, and a different default image shows for an empty
		// URI or a failed load. Images are cached in memory and on disk, stretched to the view
		// size and drawn with corner radius 100.
		options = new DisplayImageOptions.Builder()
				.showStubImage(R.drawable.info_head_default)
				.showImageForEmptyUri(R.drawable.works_list_default_img)
				.showImageOnFail(R.drawable.works_list_default_img)
				.cacheInMemory(true).cacheOnDisc(true)
				.displayer(new RoundedBitmapDisplayer(100))
				.imageScaleType(ImageScaleType.EXACTLY_STRETCHED).build();
	}

	/**
	 * 获得星星数量的样式
	 * 
	 * @param starLevel
	 *            评论给的星星数
	 * @param holder
	 *            待操作的视图数据集
	 */
	private void star_num(int starLevel, CommentListAdpViewHolder holder) {
		// Stars fill from the right: level 1 shows only img_star_5, level 3 shows img_star_3 to
		// img_star_5, and level 5 shows all of them. Any other level hits default and changes
		// nothing, so the row keeps the previous comment's stars. getView parses the level with
		// Integer.parseInt, which throws on non-integer text.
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
	
	/**
	 * 获取适配器的数据源
	 * @return
	 */
	public List<CommentListModel> getList(){
		// Returns the live list, not a copy, so edits through it change what is shown once the
		// adapter is notified.
		return this.list;
	}
	
	/**
	 * 更新适配器的数据源
	 * @param list
	 */
	public void setList(List<CommentListModel> list) {
		// Unlike DresserListAdapter.UpDataList, this does not call notifyDataSetChanged; the
		// caller must call it for the list to redraw.
		this.list = list;
	}

}
