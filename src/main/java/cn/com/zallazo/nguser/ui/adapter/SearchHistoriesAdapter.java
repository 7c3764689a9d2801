/*
 * Lists saved search keywords followed by one footer row whose button asks the hosting
 * FeedSearchActivity to clear the history. The constructor casts the given Activity to
 * FeedSearchActivity. getCount adds the footer only when keywords exist, getItemViewType marks the
 * last position as the footer, and getView inflates keyword_item or clear_history_item to match.
 */
package cn.com.zallazo.nguser.ui.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import cn.com.zallazo.nguser.R;
import cn.com.zallazo.nguser.ui.activity.FeedSearchActivity;

import java.util.List;

public class SearchHistoriesAdapter extends BaseAdapter {

    /**
     * Two view types let the ListView recycle keyword rows and the footer separately, so a holder
     * taken from a recycled view always has the field its type needs.
     */
    public static final int TYPE_ITEM = 0;
    public static final int TYPE_FOOTER = 1;
    public static final int TYPE_COUNT = 2;

    private List<String> mData;
    private final LayoutInflater mLayoutInflater;
    FeedSearchActivity activity;

    public SearchHistoriesAdapter(Activity activity) {
        mLayoutInflater = LayoutInflater.from(activity);
        this.activity = (FeedSearchActivity) activity;
    }

    @Override
    public int getCount() {
        // Example: 3 keywords give a count of 4, with positions 0 to 2 as keywords and 3 as the
        // footer; a null or empty list gives 0, so the footer never appears alone.
        return mData == null || mData.isEmpty() ? 0 : mData.size() + 1;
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
    public int getItemViewType(int position) {
        // The footer is the position equal to the keyword count.
        return (position == mData.size() && !mData.isEmpty()) ? TYPE_FOOTER : TYPE_ITEM;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();

            // Only the field for this type is filled; the other stays null in this holder.
            if (getItemViewType(position) == TYPE_ITEM) {
                convertView = mLayoutInflater.inflate(R.layout.keyword_item, parent, false);
                holder.tvKeyword = (TextView) convertView.findViewById(R.id.tv_keyword);
                convertView.setTag(holder);
            } else {
                convertView = mLayoutInflater.inflate(R.layout.clear_history_item, parent, false);
                holder.btnClearHistory = (Button) convertView.findViewById(R.id.btn_clear_history);
                convertView.setTag(holder);
            }
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        if (getItemViewType(position) == TYPE_ITEM) {
            if (!mData.isEmpty()) {
                holder.tvKeyword.setText(mData.get(position));
            }
        } else {
            // Reattached on every bind of the footer; the activity does the clearing and any
            // refresh.
            holder.btnClearHistory.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    activity.clearHistory();
                }
            });
        }

        return convertView;
    }

    @Override
    public int getViewTypeCount() {
        // Must match the number of values getItemViewType can return.
        return TYPE_COUNT;
    }

    static class ViewHolder {
        TextView tvKeyword;
        Button btnClearHistory;
    }

    /**
     * Replaces the list reference only; the footer and rows follow after the adapter is notified.
     */
    public void setData(List<String> data) {
        mData = data;
    }
}
