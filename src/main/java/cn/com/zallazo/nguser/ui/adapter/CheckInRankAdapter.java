/*
 * Turns a check-in ranking response into one flat list of rows for a ListView: the top users in
 * order, then either a single extra user or a separator followed by the bottom users.
 * updateDataSet rebuilds that list and asks the view to redraw. getView inflates one shared layout
 * for both row kinds and shows either the user container or the separator strip. Rank rows show
 * their number, name, avatar, day count and optional hint, with a tinted background for the
 * viewer's own entry. The first three positions get a crown icon.
 */
package cn.com.zallazo.nguser.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.zallazo.nguser.R;
import cn.com.zallazo.nguser.data.NGCheckinRankItem;
import cn.com.zallazo.nguser.data.NGCheckinRankSeperator;
import cn.com.zallazo.nguser.data.NGItem;
import cn.com.zallazo.nguser.gson.model.CheckinRankModel;
import cn.com.zallazo.nguser.ui.widget.CircleImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class CheckInRankAdapter extends BaseAdapter {
    public static final String TAG = CheckInRankAdapter.class.getSimpleName();

    private Context mContext;
    /**
     * Mixed rows of NGCheckinRankItem and NGCheckinRankSeperator objects, told apart with
     * instanceof by getView and getItemViewType. It starts empty, so getCount is zero before any
     * data arrives.
     */
    private List<NGItem> details;

    // rank item type
    private static final int TYPE_RANK_ITEM = 0;
    /**
     * Both type values must stay between 0 and getViewTypeCount() minus one, so that separator
     * views are recycled only into separator rows.
     */
    private static final int TYPE_RANK_SEPARATOR = 1;

    public CheckInRankAdapter(Activity context) {
        mContext = context;
        details = new ArrayList<>();
    }

    /**
     * Clears and rebuilds the rows. Bottom users are used only when the top list is non-empty. A
     * single bottom user is appended straight after the top users, while two or more get a
     * separator first. Example: 10 top users and 3 bottom users give 14 rows, with the separator
     * at position 10. A null response or an empty top list leaves zero rows.
     */
    public void updateDataSet(CheckinRankModel.DataEntity data) {
        details.clear();
        if (data != null) {
            List<CheckinRankModel.DataEntity.TopTenUsersEntity> topTenUsers = data.getTopTenUsers();
            List<CheckinRankModel.DataEntity.TopTenUsersEntity> bottomUsers = data.getBottomUsers();
            if (topTenUsers != null && !topTenUsers.isEmpty()) {
                for (CheckinRankModel.DataEntity.TopTenUsersEntity user : topTenUsers) {
                    NGCheckinRankItem item = new NGCheckinRankItem(user);
                    details.add(item);
                }

                // handle bottom users
                if (bottomUsers != null && !bottomUsers.isEmpty()) {
                    if (bottomUsers.size() == 1) {
                        NGCheckinRankItem item = new NGCheckinRankItem(bottomUsers.get(0));
                        details.add(item);
                        notifyDataSetChanged();
                    } else {
                        NGCheckinRankSeperator seperator = new NGCheckinRankSeperator();
                        details.add(seperator);

                        for (CheckinRankModel.DataEntity.TopTenUsersEntity user : bottomUsers) {
                            NGCheckinRankItem item = new NGCheckinRankItem(user);
                            details.add(item);
                        }
                        notifyDataSetChanged();
                    }
                } else {
                    notifyDataSetChanged();
                }
            }
        }
        // This call runs on every path, so clearing to an empty list also refreshes the view.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return details.size();
    }

    @Override
    public Object getItem(int position) {
        return details.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Any other NGItem kind falls back to the rank-item type, matching getView, which binds such
     * items as rank rows.
     */
    @Override
    public int getItemViewType(int position) {
        NGItem ngItem = details.get(position);
        if (ngItem instanceof NGCheckinRankItem) {
            return TYPE_RANK_ITEM;
        } else if (ngItem instanceof NGCheckinRankSeperator) {
            return TYPE_RANK_SEPARATOR;
        }

        return TYPE_RANK_ITEM;
    }

    /**
     * One type per constant above; the list keeps a separate recycle pool for each type.
     */
    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Both row kinds inflate the same layout and differ only in which child is visible, so the
        // holder binds every child view once.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.list_item_check_in_rank, null);
            holder.llRankSeparator = (LinearLayout) convertView.findViewById(R.id.ll_check_in_rank_separator);
            holder.rlRankContainer = (RelativeLayout) convertView.findViewById(R.id.rl_check_in_rank_item);
            holder.tvNumber = (TextView) convertView.findViewById(R.id.tv_check_in_rank_no);
            holder.tvName = (TextView) convertView.findViewById(R.id.tv_check_in_rank_name);
            holder.tvRankHint = (TextView) convertView.findViewById(R.id.tv_check_in_rank_hint);
            holder.tvDays = (TextView) convertView.findViewById(R.id.tv_check_in_rank_days);
            holder.ivAvatar = (CircleImageView) convertView.findViewById(R.id.iv_check_in_rank_avatar);
            holder.ivCrown = (ImageView) convertView.findViewById(R.id.iv_check_in_rank_crown);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        NGItem item = details.get(position);

        if (item instanceof NGCheckinRankItem) {
            updateRankItem(holder, (NGCheckinRankItem)item);
        } else if (item instanceof NGCheckinRankSeperator) {
            // A recycled view may last have shown a rank row, so this branch hides the container
            // and shows the strip explicitly; updateRankItem does the reverse.
            holder.rlRankContainer.setVisibility(View.GONE);
            holder.llRankSeparator.setVisibility(View.VISIBLE);
        } else {
            updateRankItem(holder, (NGCheckinRankItem)item);
        }

        // Runs for every row, separator included, and goes by list position rather than rankNum,
        // so the crown follows whatever row sits in the first three slots.
        showCrownAccordingly(position, holder);
        return convertView;
    }

    /**
     * Positions 0, 1 and 2 get the first, second and third crown images. Any other position sets
     * the crown to INVISIBLE, so a recycled row drops its old crown while the layout keeps the
     * crown's space.
     */
    private void showCrownAccordingly(int position, ViewHolder holder) {
        switch (position) {
            case 0:
                holder.ivCrown.setVisibility(View.VISIBLE);
                holder.ivCrown.setImageResource(R.drawable.icon_rank_first);
                break;
            case 1:
                holder.ivCrown.setVisibility(View.VISIBLE);
                holder.ivCrown.setImageResource(R.drawable.icon_rank_second);
                break;
            case 2:
                holder.ivCrown.setVisibility(View.VISIBLE);
                holder.ivCrown.setImageResource(R.drawable.icon_rank_third);
                break;
            default:
                holder.ivCrown.setVisibility(View.INVISIBLE);
                break;
        }
    }

    private void updateRankItem(ViewHolder holder, NGCheckinRankItem item) {
        CheckinRankModel.DataEntity.TopTenUsersEntity entity = item.getTopTenUsersEntity();
        int rankNum = entity.getRankNum();
        String rankNumStr = mContext.getString(R.string.check_in_rank_number, rankNum);
        int checkinCount = entity.getCheckinCount();
        String checkinDaysStr = String.format(mContext.getString(R.string.check_in_rank_days), checkinCount);
        // Only the value 1 marks the viewer's own row and drives the background tint. The hint
        // text shows whenever it is non-empty, whatever this flag is.
        boolean hasRankHint = entity.getIsMyRank() == 1;
        String rankHintStr = entity.getMyRankHint();

        holder.rlRankContainer.setVisibility(View.VISIBLE);
        holder.llRankSeparator.setVisibility(View.GONE);

        // A rank number of 0 hides the number with INVISIBLE rather than GONE, so the name column
        // keeps its position.
        if (rankNum == 0) {
            holder.tvNumber.setVisibility(View.INVISIBLE);
        } else {
            holder.tvNumber.setVisibility(View.VISIBLE);
            holder.tvNumber.setText(rankNumStr);
        }
        holder.tvName.setText(entity.getNickName());

        ImageLoader.getInstance().displayImage(entity.getProfile(), holder.ivAvatar);

        holder.tvDays.setText(checkinDaysStr);

        if (!TextUtils.isEmpty(rankHintStr)) {
            holder.tvRankHint.setVisibility(View.VISIBLE);
            holder.tvRankHint.setText(rankHintStr);
        } else {
            holder.tvRankHint.setVisibility(View.GONE);
        }

        // Alpha 26 out of 255 leaves the orange at about ten percent opacity, a faint tint. The
        // white branch sets alpha back to 255 so that white rows draw fully opaque whatever the
        // view showed before.
        if (hasRankHint) {
            holder.rlRankContainer.setBackgroundColor(ContextCompat.getColor(mContext, R.color.theme_orange));
            holder.rlRankContainer.getBackground().setAlpha(26);
        } else {
            holder.rlRankContainer.setBackgroundColor(ContextCompat.getColor(mContext, R.color.white));
            holder.rlRankContainer.getBackground().setAlpha(255);
        }
    }

    /**
     * Holds the row's child views on the inflated view's tag, so recycled rows skip findViewById.
     */
    static class ViewHolder {
        LinearLayout llRankSeparator;
        RelativeLayout rlRankContainer;
        TextView tvNumber;
        TextView tvName;
        TextView tvRankHint;
        TextView tvDays;
        CircleImageView ivAvatar;
        ImageView ivCrown;
    }
}
