/*
 * Binds a list of InterestDresserModle records to rows of the list_item_dresser layout for a list
 * view. getView inflates a row only when no recycled view is passed in, and keeps the row's child
 * views in a ViewHolder stored as the row's tag. It then fills the avatar, name, verified badge
 * and order count, and hands off to setStarNumImg and setFlagText for the star row and up to three
 * tags. All three methods read the same position from the shared list field, which setList can
 * replace, and getCount reads its size on every call.
 */
package cn.com.zallazo.nguser.ui.activity.me;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.zallazo.nguser.R;
import cn.com.zallazo.nguser.gson.model.InterestDresserModle;
import cn.com.zallazo.nguser.ui.widget.CircleImageView;
import cn.com.zallazo.nguser.utils.Utils;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class MyConcernedArtistAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * Backing data for the adapter; getCount, getItem and all binding read it directly, so after
     * setList the adapter needs notifyDataSetChanged before the list view reflects the new
     * contents.
     */
    private List<InterestDresserModle> list;

    public List<InterestDresserModle> getList() {
        return list;
    }

    public void setList(List<InterestDresserModle> list) {
        this.list = list;
    }

    /**
     * Shared Universal Image Loader instance, fetched once in the constructor and used to load
     * each row's avatar asynchronously into the circular image view.
     */
    private ImageLoader imageloder;

    public MyConcernedArtistAdapter(Context context, List<InterestDresserModle> list) {
        this.mContext = context;
        this.list = list;
        imageloder = ImageLoader.getInstance();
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
        // The row position doubles as the item id; no id from the model is used.
        return position;
    }

    @Override
    public View getView(int position, View convertView, final ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means no row is available for reuse, so a new one is inflated and its
        // child views are looked up once; otherwise the holder saved in the tag is reused and only
        // the data below is rebound.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.list_item_dresser, null);
            holder.ming_head = (CircleImageView) convertView.findViewById(R.id.dresserlist_item_img);
            holder.mtv_name = (TextView) convertView.findViewById(R.id.dresserlist_item_name);
            holder.mtv_orderNum = (TextView) convertView.findViewById(R.id.dresserlist_item_Num);
            holder.mtv_flag01 = (TextView) convertView.findViewById(R.id.tv1);
            holder.mtv_flag02 = (TextView) convertView.findViewById(R.id.tv2);
            holder.mtv_flag03 = (TextView) convertView.findViewById(R.id.tv3);
            holder.ming_isVDresser = (ImageView) convertView.findViewById(R.id.dresserlist_item_attestation);
            holder.ming_star01 = (ImageView) convertView.findViewById(R.id.iv_order_dresser_star_level_one);
            holder.ming_star02 = (ImageView) convertView.findViewById(R.id.iv_order_dresser_star_level_two);
            holder.ming_star03 = (ImageView) convertView.findViewById(R.id.iv_order_dresser_star_level_three);
            holder.ming_star04 = (ImageView) convertView.findViewById(R.id.iv_order_dresser_star_level_four);
            holder.ming_star05 = (ImageView) convertView.findViewById(R.id.iv_order_dresser_star_level_five);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        String profile = list.get(position).getProfile();
        int smallpic = 200;
        // The avatar address goes through Utils.assembleThumbUrl with 200 for both dimensions
        // before the image loader displays it.
        profile = Utils.assembleThumbUrl(profile, smallpic, smallpic);
        imageloder.displayImage(profile, holder.ming_head);

        holder.mtv_name.setText(list.get(position).getName());
        String isVDresser = list.get(position).getIsVDresser();
        // Any value other than "0" shows the verified badge; the else branch is needed because a
        // recycled row may still have the badge hidden from an earlier item.
        if (isVDresser.equals("0")) {
            holder.ming_isVDresser.setVisibility(View.GONE);
        } else {
            holder.ming_isVDresser.setVisibility(View.VISIBLE);
        }

        // The order count is inserted into the work_dresser_order_num format string, and
        // Html.fromHtml renders the result so that markup in that resource takes effect in the
        // TextView.
        String Num = String.format(mContext.getResources().getString(R
                .string.work_dresser_order_num), list.get(position).getOrderNum());

        holder.mtv_orderNum.setText(Html.fromHtml(Num));
        //设置星星数量
        setStarNumImg(position, holder);
        //设置标签数量
        setFlagText(position, holder);

        return convertView;
    }

    /**
     * Shows up to three comma-separated tags from getSpecials, and every branch sets all three
     * views' visibility because a reused row may carry another item's state. An empty or null
     * string uses GONE so the tag row collapses; when some tags exist, unused slots become
     * INVISIBLE and keep their space. For example "a,b" fills the first two and hides the third,
     * "a,b,c,d" shows only the first three, and ",," splits to no parts because String.split drops
     * trailing empty strings, so all three are hidden.
     */
    private void setFlagText(int position, ViewHolder holder) {
        String s = list.get(position).getSpecials();
        if (TextUtils.isEmpty(s)) {
            holder.mtv_flag01.setVisibility(View.GONE);
            holder.mtv_flag02.setVisibility(View.GONE);
            holder.mtv_flag03.setVisibility(View.GONE);
        } else {
            String[] split = s.split(",");
            if (split.length >= 3) {
                holder.mtv_flag01.setVisibility(View.VISIBLE);
                holder.mtv_flag02.setVisibility(View.VISIBLE);
                holder.mtv_flag03.setVisibility(View.VISIBLE);
                holder.mtv_flag01.setText(split[0]);
                holder.mtv_flag02.setText(split[1]);
                holder.mtv_flag03.setText(split[2]);
            } else if (split.length == 2) {
                holder.mtv_flag01.setVisibility(View.VISIBLE);
                holder.mtv_flag02.setVisibility(View.VISIBLE);
                holder.mtv_flag01.setText(split[0]);
                holder.mtv_flag02.setText(split[1]);
                holder.mtv_flag03.setVisibility(View.INVISIBLE);
            } else if (split.length == 1) {
                holder.mtv_flag01.setVisibility(View.VISIBLE);
                holder.mtv_flag01.setText(split[0]);
                holder.mtv_flag02.setVisibility(View.INVISIBLE);
                holder.mtv_flag03.setVisibility(View.INVISIBLE);
            } else if (split.length == 0) {
                holder.mtv_flag01.setVisibility(View.INVISIBLE);
                holder.mtv_flag02.setVisibility(View.INVISIBLE);
                holder.mtv_flag03.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Parses getStarLevel as an integer and shows that many stars, counted from the fifth view
     * backwards, hiding the others with GONE. For example level 3 shows star03, star04 and star05
     * and removes star01 and star02, while level 0 hides all five.
     */
    private void setStarNumImg(int position, ViewHolder holder) {
        int numStar = Integer.parseInt(list.get(position).getStarLevel());
        switch (numStar) {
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

    /**
     * Holds a row's child views so getView can rebind a recycled row without repeated findViewById
     * calls; there is one instance per inflated row, kept in that row's tag.
     */
    class ViewHolder {
        CircleImageView ming_head;
        TextView mtv_name;
        TextView mtv_orderNum;
        TextView mtv_flag01, mtv_flag02, mtv_flag03;
        ImageView ming_isVDresser;
        ImageView ming_star01;
        ImageView ming_star02;
        ImageView ming_star03;
        ImageView ming_star04;
        ImageView ming_star05;
    }

}
