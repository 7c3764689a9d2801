/*
 * Shows searched articles as title-and-brief rows, reusing recycled views through a holder stored
 * in the tag. The list arrives through setData, and an unset list counts as empty. Titles of read
 * articles use a lighter color.
 */
package cn.com.zallazo.nguser.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.zallazo.nguser.R;
import cn.com.zallazo.nguser.gson.model.FeedArticleModel;

import java.util.List;

public class ArticleSearchedListAdapter extends BaseAdapter {

	public static final String READ = "1";
	private List<FeedArticleModel> mData;
	private final LayoutInflater mLayoutInflater;
	private Context context;

	public ArticleSearchedListAdapter(Context context) {
		this.context = context;
		mLayoutInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// A list that was never set through setData yields zero rows instead of failing.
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

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ArticleSearchedListViewHolder viewHolder;
		if (convertView == null) {
			// Inflating against parent with attach set to false gives the row the parent's layout
			// params without adding it to the parent.
			convertView = mLayoutInflater.inflate(R.layout.item_searched_article, parent, false);

			viewHolder = new ArticleSearchedListViewHolder();
			viewHolder.tvTitle = (TextView) convertView.findViewById(R.id.tv_title);
			viewHolder.tvContent = (TextView) convertView.findViewById(R.id.tv_content);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ArticleSearchedListViewHolder) convertView.getTag();
		}

		FeedArticleModel feedArticle = mData.get(position);
		// An isRead value of "1" means read and picks the lighter color; any other value picks the
		// dark one.
		if (feedArticle.getIsRead().equals(READ)) {
			viewHolder.tvTitle.setTextColor(context.getResources().getColor(
					R.color.new_text_light_black));
		} else {
			viewHolder.tvTitle.setTextColor(context.getResources().getColor(
					R.color.new_text_black));
		}
		viewHolder.tvTitle.setText(feedArticle.getTitle());
		viewHolder.tvContent.setText(feedArticle.getBrief());

		return convertView;
	}

	/**
	 * This only replaces the reference, so callers must call notifyDataSetChanged afterwards for
	 * the list to redraw.
	 */
	public void setData(List<FeedArticleModel> mData) {
		this.mData = mData;
	}

}
