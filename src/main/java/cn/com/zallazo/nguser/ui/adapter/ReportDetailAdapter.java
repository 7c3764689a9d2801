/*
 * Shows report content as a list in which each item is either a line of text or an image, chosen
 * by the item's type. Types 1, 2 and 4 show text. Any other type shows the image view, sized by
 * the ratio parsed from the item's extend value and loaded through ImageLoader2. Animated GIFs are
 * loaded from the raw content URL; other images are loaded from the URL built by
 * Utils.assemblePicUrl.
 */
package cn.com.zallazo.nguser.ui.adapter;

import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.zallazo.commons.ImageLoader2;
import cn.com.zallazo.nguser.R;
import cn.com.zallazo.nguser.gson.model.TrialsModel;
import cn.com.zallazo.nguser.ui.activity.ReportDetailActivity;
import cn.com.zallazo.nguser.utils.Utils;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class ReportDetailAdapter extends BaseAdapter {

	public static final String TAG = ReportDetailAdapter.class.getSimpleName();
	private List<TrialsModel> list;
	private ReportDetailActivity context;
	private static final int EXTRA_TITLE = 1;
	private static final int EXTRA_TXT = 2;
	private static final int EXTRA_IMAGE = 3;
	private static final int EXTRA_VIEW_HOLDER = 4;


	/**
	 * The activity is kept as the context for inflating rows.
	 */
	public ReportDetailAdapter(ReportDetailActivity context, List<TrialsModel> list) {
		super();
		this.context = context;
		this.list = list;
		DisplayMetrics dm = new DisplayMetrics();
		context.getWindowManager().getDefaultDisplay().getMetrics(dm);
	}

	/**
	 * Replaces the list and redraws; a null list shows no rows.
	 */
	public void setList(List<TrialsModel> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int arg0) {
		return list.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		int type = list.get(position).getType();
		return setTextAndImage(convertView, type, position);
	}

	/**
	 * Each row inflates a single layout holding both views, so the type only decides which of the
	 * two is visible.
	 */
	private View setTextAndImage(View convertView, final int type, final int position) {
		ViewHolder holder = null;
		if(convertView == null){
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_report_detail, null);
			holder.simpleDraweeView= (SimpleDraweeView) convertView.findViewById(R.id.view_report_detail);
			holder.textView = (TextView) convertView.findViewById(R.id.tv_report_detail);
			convertView.setTag(holder);
		}else holder = (ViewHolder) convertView.getTag();

		// Type 3 and any other value not listed here go to the image branch.
		if (type == EXTRA_TXT || type == EXTRA_TITLE || type == EXTRA_VIEW_HOLDER) {
			holder.textView.setText(list.get(position).getContent());
			holder.simpleDraweeView.setVisibility(View.GONE);
			holder.textView.setVisibility(View.VISIBLE);
		} else {
			holder.simpleDraweeView.setVisibility(View.VISIBLE);
			holder.textView.setVisibility(View.GONE);
			String url = list.get(position).getContent();
			// An empty content URL returns with the image view already visible and nothing loaded
			// into it.
			if(TextUtils.isEmpty(url)) return convertView;
			String myUrl = Utils.assemblePicUrl(url);
			// extend holds the image size as "width_height"
			String aspectRatio = list.get(position).getExtend();
			// "600_400" gives a ratio of 1.5. A value that is missing or not two numbers leaves
			// no ratio, so the row's own height holds.
			float imgRatio = 0;
			if (aspectRatio != null && aspectRatio.matches("\\d+(\\.\\d+)?_\\d+(\\.\\d+)?")) {
				// The regex match guarantees exactly two numeric parts on either side of the
				// underscore, so both indexes exist and parse as floats.
				String[] ar = aspectRatio.split("_");
				imgRatio = Float.valueOf(ar[0])/Float.valueOf(ar[1]);
			}

			holder.simpleDraweeView.setAspectRatio(imgRatio);
			// The GIF check runs on the raw content value, not on the assembled URL.
			if(Utils.isPictureGif(url)){
				ImageLoader2.loadAnimated(url,  holder.simpleDraweeView);
			}else {
				ImageLoader2.load(myUrl,  holder.simpleDraweeView);
			}
		}
		return convertView;
	}

	static class ViewHolder{
		private SimpleDraweeView simpleDraweeView;
		private TextView textView;
	}
}
