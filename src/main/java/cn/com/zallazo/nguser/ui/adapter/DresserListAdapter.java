/*
 * Shows one row per dresser record with an avatar thumbnail, verification badge, name, HTML-styled
 * order count, up to three specialty tags and a star rating. The caller supplies records through
 * updatalist, which replaces the list and refreshes. getView inflates list_item_dresser once per
 * recycled row, caches its views in a ViewHolder, and rewrites every field on each bind. star_num
 * then turns the numeric star level into icon visibility on the same holder.
 */
package cn.com.zallazo.nguser.ui.adapter;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.zallazo.commons.FrescoUtils;
import cn.com.zallazo.nguser.R;
import cn.com.zallazo.nguser.model.bean.DresserModel;
import cn.com.zallazo.nguser.utils.Utils;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

public class DresserListAdapter extends BaseAdapter {
    /**
     * Starts empty so getCount works before the first updatalist call.
     */
    private List<DresserModel> list = new ArrayList<>();

    private Context mContext;

    public DresserListAdapter(Context mContext) {
        this.mContext = mContext;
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

    /**
     * Keeps the caller's list object itself and redraws from it.
     */
    public void updatalist(List<DresserModel> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder mViewHolder;
        if (convertView == null) {
            mViewHolder = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.list_item_dresser,
                    null);
            mViewHolder.dresserlist_item_attestation = (ImageView) convertView
                    .findViewById(R.id.dresserlist_item_attestation); // 化妆师认证
            mViewHolder.dresserlist_item_img = (SimpleDraweeView) convertView
                    .findViewById(R.id.dresserlist_item_img); // 化妆师头像
            mViewHolder.dresserlist_item_name = (TextView) convertView
                    .findViewById(R.id.dresserlist_item_name); // 化妆师姓名
            mViewHolder.dresserlist_item_Num = (TextView) convertView
                    .findViewById(R.id.dresserlist_item_Num); // 订单数量
            mViewHolder.tv1 = (TextView) convertView.findViewById(R.id.tv1);
            mViewHolder.tv2 = (TextView) convertView.findViewById(R.id.tv2);
            mViewHolder.tv3 = (TextView) convertView.findViewById(R.id.tv3);

            mViewHolder.img_star_1 = (ImageView) convertView.findViewById(R.id.iv_order_dresser_star_level_one);    // 星级
            mViewHolder.img_star_2 = (ImageView) convertView.findViewById(R.id.iv_order_dresser_star_level_two);
            mViewHolder.img_star_3 = (ImageView) convertView.findViewById(R.id.iv_order_dresser_star_level_three);
            mViewHolder.img_star_4 = (ImageView) convertView.findViewById(R.id.iv_order_dresser_star_level_four);
            mViewHolder.img_star_5 = (ImageView) convertView.findViewById(R.id.iv_order_dresser_star_level_five);
            convertView.setTag(mViewHolder);
        } else {
            mViewHolder = (ViewHolder) convertView.getTag();
        }
        DresserModel dresserModel = list.get(position);
        // The avatar is requested as a 200 by 200 thumbnail address built from the profile value.
        FrescoUtils.load(Utils.assembleThumbUrl(dresserModel.getProfile(), 200, 200), mViewHolder.dresserlist_item_img);
        // Only the string "0" hides the badge, and INVISIBLE keeps its space so the layout does
        // not shift; any other value, null included, shows it.
        if ("0".equals(dresserModel.getIsVDresser())) {
            mViewHolder.dresserlist_item_attestation.setVisibility(View.INVISIBLE);
        } else {
            mViewHolder.dresserlist_item_attestation.setVisibility(View.VISIBLE);
        }
        mViewHolder.dresserlist_item_name
                .setText(dresserModel.getDresserName());
        // The order count is formatted into the string resource and then parsed as HTML, so markup
        // in the resource renders as styled text.
        String many = String.format(mContext.getResources().getString(R.string.work_dresser_order_num), dresserModel.getOrderNum());
        Spanned source = Html.fromHtml(many);
        mViewHolder.dresserlist_item_Num.setText(source);

        // getStarLevel is a string, and Integer.parseInt throws NumberFormatException if it is not
        // a plain integer.
        star_num(Integer.parseInt(dresserModel.getStarLevel()), mViewHolder);
        // The three tag views are held in order so that the split index picks the matching view.
        TextView[] a = new TextView[]{mViewHolder.tv1, mViewHolder.tv2, mViewHolder.tv3};
        if (!TextUtils.isEmpty(dresserModel.getSpecials())) {
            // For example, "a,b" fills tv1 and tv2, and the next loop hides tv3. Four or more tags
            // stop at three, and the hide loop then does not run. split drops trailing empty
            // strings, so "a,b," counts as two tags.
            String[] s = dresserModel.getSpecials().split(",");
            for (int i = 0; i < s.length; i++) {
                if (i >= 3) {
                    break;
                }
                a[i].setVisibility(View.VISIBLE);
                a[i].setText(s[i]);
            }
            // 隐藏复用视图中多余的标签
            for (int i = s.length; i < 3; i++) {
                a[i].setVisibility(View.GONE);
            }
        } else {
            // With no specials all three tags are hidden, clearing whatever a recycled row showed.
            for (int i = 0; i < 3; i++) {
                a[i].setVisibility(View.GONE);
            }
        }

        return convertView;
    }

    private class ViewHolder {
        ImageView dresserlist_item_attestation;
        SimpleDraweeView dresserlist_item_img;
        TextView dresserlist_item_name;
        TextView dresserlist_item_Num;
        TextView tv1, tv2, tv3;
        ImageView img_star_1, img_star_2, img_star_3, img_star_4, img_star_5;
    }

    /**
     * Stars fill from the right: level n shows the last n of the five icons and makes the rest
     * INVISIBLE, so level 2 shows stars 4 and 5. A level outside 0 to 5 matches no case and leaves
     * the recycled row's icons as they were.
     */
    private void star_num(int star_num, ViewHolder view_holder) {
        switch (star_num) {
            case 0:
                view_holder.img_star_1.setVisibility(View.INVISIBLE);
                view_holder.img_star_2.setVisibility(View.INVISIBLE);
                view_holder.img_star_3.setVisibility(View.INVISIBLE);
                view_holder.img_star_4.setVisibility(View.INVISIBLE);
                view_holder.img_star_5.setVisibility(View.INVISIBLE);
                break;
            case 1:
                view_holder.img_star_1.setVisibility(View.INVISIBLE);
                view_holder.img_star_2.setVisibility(View.INVISIBLE);
                view_holder.img_star_3.setVisibility(View.INVISIBLE);
                view_holder.img_star_4.setVisibility(View.INVISIBLE);
                view_holder.img_star_5.setVisibility(View.VISIBLE);
                break;
            case 2:
                view_holder.img_star_1.setVisibility(View.INVISIBLE);
                view_holder.img_star_2.setVisibility(View.INVISIBLE);
                view_holder.img_star_3.setVisibility(View.INVISIBLE);
                view_holder.img_star_4.setVisibility(View.VISIBLE);
                view_holder.img_star_5.setVisibility(View.VISIBLE);
                break;
            case 3:
                view_holder.img_star_1.setVisibility(View.INVISIBLE);
                view_holder.img_star_2.setVisibility(View.INVISIBLE);
                view_holder.img_star_3.setVisibility(View.VISIBLE);
                view_holder.img_star_4.setVisibility(View.VISIBLE);
                view_holder.img_star_5.setVisibility(View.VISIBLE);
                break;
            case 4:
                view_holder.img_star_1.setVisibility(View.INVISIBLE);
                view_holder.img_star_2.setVisibility(View.VISIBLE);
                view_holder.img_star_3.setVisibility(View.VISIBLE);
                view_holder.img_star_4.setVisibility(View.VISIBLE);
                view_holder.img_star_5.setVisibility(View.VISIBLE);
                break;
            case 5:
                view_holder.img_star_1.setVisibility(View.VISIBLE);
                view_holder.img_star_2.setVisibility(View.VISIBLE);
                view_holder.img_star_3.setVisibility(View.VISIBLE);
                view_holder.img_star_4.setVisibility(View.VISIBLE);
                view_holder.img_star_5.setVisibility(View.VISIBLE);
                break;
        }
    }
}
