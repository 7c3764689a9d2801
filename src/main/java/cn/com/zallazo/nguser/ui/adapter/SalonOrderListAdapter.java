/*
 * Binds salon orders into list_item_salon_order rows for OrderListActivity. getView caches row
 * views in a ViewHolder, fills cover image, price, title and time, then updateView passes status,
 * reservation id, type and dresser photo to updateOperations, which sets up the bottom action box
 * and its click handlers, and to refreshContent, which sets the status label and badge. Status
 * codes 1–8 drive both switches, and the whichTab given at construction hides the action box for
 * statuses 5 and 6 when it equals 2. Clicks either open SalonOrderInfoActivity or
 * SalonRatingActivity with Bundle extras, or call back into the activity's markSalonOrderFinished.
 */
package cn.com.zallazo.nguser.ui.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.zallazo.nguser.R;
import cn.com.zallazo.nguser.gson.model.SalonOrderListModel;
import cn.com.zallazo.nguser.ui.activity.SalonRatingActivity;
import cn.com.zallazo.nguser.ui.activity.order.OrderListActivity;
import cn.com.zallazo.nguser.ui.activity.order.SalonOrderInfoActivity;
import cn.com.zallazo.nguser.ui.dialog.CustomDialog;
import cn.com.zallazo.nguser.utils.Utils;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.List;

/**
 * 美发订单列表adapter
 */
public class SalonOrderListAdapter extends BaseAdapter {
    /**
     * Must be non-null while the list is shown, since getCount calls size directly; setList
     * replaces it without notifying.
     */
    private List<SalonOrderListModel.Order> list;

    /**
     * The hosting activity: used as Context for inflating, strings and starting activities, and as
     * the target of markSalonOrderFinished.
     */
    OrderListActivity ctx;
    /**
     * Only compared with 2, in status cases 5 and 6, to hide the comment button on that tab.
     */
    private int whichTab;
    private ImageLoader loader = null;
    private DisplayImageOptions options;
    public static final String TAG = SalonOrderListAdapter.class.getSimpleName();

    public SalonOrderListAdapter(OrderListActivity ctx, List<SalonOrderListModel.Order> list, int whichTab) {
        super();
        this.ctx = ctx;
        this.whichTab = whichTab;
        this.list = list;
        // Universal Image Loader's shared singleton; it has to be initialised with a configuration
        // before displayImage is called.
        this.loader = ImageLoader.getInstance();
        configurePic();
    }

    private void configurePic() {
        // Stub image while loading, a default picture for empty URLs and failures, memory and disk
        // caching, corner radius 200 and stretching to the exact view size.
        options = new DisplayImageOptions.Builder()
                .showStubImage(R.drawable.info_head_default)
                .showImageForEmptyUri(R.drawable.works_list_default_img)
                .showImageOnFail(R.drawable.works_list_default_img)
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .displayer(new RoundedBitmapDisplayer(200))
                .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
                .build();
    }

    /**
     * Returns the live list, so edits through it change what the adapter shows after a notify.
     */
    public List<SalonOrderListModel.Order> getList() {
        return this.list;
    }

    public void setList(List<SalonOrderListModel.Order> list) {
        this.list = list;
    }

    @Override
    public int getCount() {
        // No null check here, unlike the flow adapter.
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they do not follow an order when the list is replaced.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Standard holder pattern: views are looked up once when a row is inflated and reused from
        // the tag after that.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(ctx, R.layout.list_item_salon_order, null);

            holder.tvStatus = (TextView) convertView.findViewById(R.id.tv_item_salon_order_status);
            holder.ivStateImg = (ImageView) convertView.findViewById(R.id.iv_item_salon_order_state_img);
            holder.tvFee = (TextView) convertView.findViewById(R.id.tv_item_salon_order_fee);
            holder.tvTitle = (TextView) convertView.findViewById(R.id.tv_item_salon_order_title);
            holder.tvTime = (TextView) convertView.findViewById(R.id.tv_item_salon_order_time);
            holder.ivDresserAvatar = (ImageView) convertView.findViewById(R.id.iv_item_salon_order_dresser_avatar);
            holder.ivDresserCertificated = (ImageView) convertView.findViewById(R.id.iv_item_salon_order_dresser_certificated);

            holder.btnLeft = (Button) convertView.findViewById(R.id.btn_salon_order_left);
            holder.llBtnRight = (LinearLayout) convertView.findViewById(R.id.btn_salon_order_right_box);

            holder.llBtnBox = (LinearLayout) convertView.findViewById(R.id.ll_item_salon_order_btn_box);
            holder.tvBtnTxt = (TextView) convertView.findViewById(R.id.tv_item_salon_order_btn_txt);

            holder.rlParentBox = (RelativeLayout) convertView.findViewById(R.id.rl_item_salon_order_parent_box);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Every field below is set on every bind, so a recycled row never keeps the previous
        // order's text or image.
        SalonOrderListModel.Order order = list.get(position);
        // The product cover URL is passed through Utils.assembleThumbUrl with arguments 200 and
        // 200 before loading into the avatar view.
        String url = Utils.assembleThumbUrl(order.getProductCover(), 200, 200);
        loader.displayImage(url, holder.ivDresserAvatar, options);

        // intValue drops any fraction before formatting, e.g. a cost of 99.9 is shown as 99 in the
        // order_price_digit pattern.
        String priceDesc = String.format(ctx.getString(R.string.order_price_digit), order.getCost().intValue());
        holder.tvFee.setText(priceDesc);
        holder.tvTitle.setText(order.getProductTitle());
        holder.tvTime.setText(order.getResTime());

        // Status-dependent buttons and labels are applied after the common fields.
        updateView(order, holder);
        return convertView;
    }

    static class ViewHolder {
        TextView tvStatus;
        ImageView ivStateImg;
        TextView tvFee;
        TextView tvTitle;
        TextView tvTime;
        ImageView ivDresserAvatar;
        ImageView ivDresserCertificated;

        LinearLayout llBtnRight;
        Button btnLeft;

        LinearLayout llBtnBox;
        TextView tvBtnTxt;
        RelativeLayout rlParentBox;
    }

    /**
     * Copies the order's fields into finals so the anonymous click listeners capture these values
     * rather than the row's later order.
     */
    private void updateView(SalonOrderListModel.Order item, final ViewHolder holder) {
        final int resStatus = item.getResStatus();
        final long unionResId = item.getUnionResId();
        final int resType = item.getResType();
        final String dresserPhoto = item.getDresserCover();
        updateOperations(resStatus, unionResId, resType, dresserPhoto, holder);
        refreshContent(resStatus, holder);
    }

    /**
     * 底部操作
     */
    private void updateOperations(final int resStatus, final long unionResId, final int orderType, final String dresserPhoto,
                                  final ViewHolder holder) {
        // Tapping anywhere on the row opens the order detail for every status; the listener is
        // replaced on each bind so it always targets the current order.
        holder.rlParentBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startOrderInfoActivity(resStatus, unionResId, orderType, true);
            }
        });

        // Each status case sets box visibility, label, background and listener together, because a
        // reused row still carries the last order's settings.
        switch (resStatus) {
            case 1:  // 拼团中
            case 2: // 拼团达成
            case 7: // 退款中
            case 8: // 退款已完成
                // Group-buying and refund states (1, 2, 7, 8) show no action; GONE also removes
                // the box's space.
                holder.llBtnBox.setVisibility(View.GONE);
                break;

            case 3: // 活动中
                // INVISIBLE keeps the left button's space so the right button stays in the same
                // spot.
                holder.llBtnBox.setVisibility(View.VISIBLE);
                holder.btnLeft.setVisibility(View.INVISIBLE);
                holder.tvBtnTxt.setText(ctx.getString(R.string.salon_activity_completed));
                holder.llBtnRight.setBackgroundResource(R.drawable.pay);
                holder.llBtnRight.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // In status 3 the right button asks first; only the dialog's confirm
                        // button calls markSalonOrderFinished with this row's reservation id.
                        CustomDialog customDialog = new CustomDialog(ctx, R.style.mystyle, R.layout.customdialog,
                                ctx.getString(R.string.order_makeup_finished),
                                ctx.getString(R.string.order_res_again_hint));
                        customDialog.setOnButtonSureClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                ctx.markSalonOrderFinished(unionResId);
                            }
                        });
                        customDialog.show();
                        customDialog.setCancleName(ctx.getString(R.string.complete_not_finished_yet));
                        customDialog.setSureName(ctx.getString(R.string.complete_confirm_finished));
                    }
                });
                holder.rlParentBox.setFocusable(true);
                break;

            case 4: // 活动结束
                // Status 4 shows the same label and background as status 3, but its button marks
                // the order finished immediately, without a dialog.
                holder.llBtnBox.setVisibility(View.VISIBLE);
                holder.btnLeft.setVisibility(View.INVISIBLE);
                holder.tvBtnTxt.setText(ctx.getString(R.string.salon_activity_completed));
                holder.llBtnRight.setBackgroundResource(R.drawable.pay);
                holder.llBtnRight.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ctx.markSalonOrderFinished(unionResId);
                    }
                });
                holder.rlParentBox.setFocusable(true);
                break;

            case 5: // 去评论
                // On tab 2 the box is hidden; otherwise the button opens the rating screen for
                // this reservation.
                holder.llBtnBox.setVisibility(whichTab == 2 ? View.GONE : View.VISIBLE);
                holder.btnLeft.setVisibility(View.INVISIBLE);
                holder.tvBtnTxt.setText(ctx.getString(R.string.order_comment_and_fetch_coupon));
                holder.llBtnRight.setBackgroundResource(R.drawable.bg_comment);
                holder.llBtnRight.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startOrderRateActivity(dresserPhoto, String.valueOf(unionResId), orderType);
                    }
                });
                break;

            case 6: // 评论完成
                // Same label and background as status 5, but the button opens the order detail,
                // just like tapping the row.
                holder.llBtnBox.setVisibility(whichTab == 2 ? View.GONE : View.VISIBLE);
                holder.btnLeft.setVisibility(View.INVISIBLE);
                holder.tvBtnTxt.setText(ctx.getString(R.string.order_comment_and_fetch_coupon));
                holder.llBtnRight.setBackgroundResource(R.drawable.bg_comment);
                holder.llBtnRight.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startOrderInfoActivity(resStatus, unionResId, orderType, true);
                    }
                });
                break;
        }
    }

    /**
     * Sets the status text and background; the badge image is shown only for 6 (completed icon)
     * and 8 (refunded icon) and hidden for the rest, and refund states 7 and 8 use the cancel-tips
     * background.
     */
    private void refreshContent(int resStatus, ViewHolder holder) {
        switch (resStatus) {
            case 1:  // 拼团中
                holder.ivStateImg.setVisibility(View.GONE);
                holder.tvStatus.setText(ctx.getString(R.string.salon_order_state_pack_joining));
                holder.tvStatus.setBackgroundResource(R.drawable.me_order_list_content_tips);
                break;

            case 2: // 拼团完成
                holder.ivStateImg.setVisibility(View.GONE);
                holder.tvStatus.setText(ctx.getString(R.string.salon_order_state_pack_joined));
                holder.tvStatus.setBackgroundResource(R.drawable.me_order_list_content_tips);
                break;

            case 3: // 活动中
                holder.ivStateImg.setVisibility(View.GONE);
                holder.tvStatus.setText(ctx.getString(R.string.salon_order_state_pack_in_progress));
                holder.tvStatus.setBackgroundResource(R.drawable.me_order_list_content_tips);
                break;

            case 4: // 活动结束
                holder.ivStateImg.setVisibility(View.GONE);
                holder.tvStatus.setText(ctx.getString(R.string.salon_order_state_pack_activity_finished));
                holder.tvStatus.setBackgroundResource(R.drawable.me_order_list_content_tips);
                break;

            case 5: // 去评论
                holder.ivStateImg.setVisibility(View.GONE);
                holder.tvStatus.setText(ctx.getString(R.string.salon_order_state_pack_evaluate));
                holder.tvStatus.setBackgroundResource(R.drawable.me_order_list_content_tips);
                break;

            case 6:
                holder.ivStateImg.setVisibility(View.VISIBLE);
                holder.ivStateImg.setImageResource(R.drawable.icon_order_completed);
                holder.tvStatus.setText(ctx.getString(R.string.salon_order_state_pack_evaluate_completed));
                holder.tvStatus.setBackgroundResource(R.drawable.me_order_list_content_tips);
                break;

            case 7: // 退款中
                holder.ivStateImg.setVisibility(View.GONE);
                holder.tvStatus.setText(ctx.getString(R.string.salon_order_state_pack_refund));
                holder.tvStatus.setBackgroundResource(R.drawable.me_order_list_content_cancel_tips);
                break;

            case 8: // 退款已完成
                holder.ivStateImg.setVisibility(View.VISIBLE);
                holder.ivStateImg.setImageResource(R.drawable.icon_order_refunded);
                holder.tvStatus.setText(ctx.getString(R.string.salon_order_state_pack_refund_completed));
                holder.tvStatus.setBackgroundResource(R.drawable.me_order_list_content_cancel_tips);
                break;
        }
    }

    /**
     * Opens the detail screen. The "order_type" key carries the fromOrderList flag as a boolean,
     * while the product type goes under "product_type"; the receiver has to read these keys with
     * matching getters.
     */
    final void startOrderInfoActivity(
            int resStatus,
            long unionResId,
            int orderType,
            boolean fromOrderList) {

        Intent intent = new Intent(ctx, SalonOrderInfoActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("order_state", resStatus);
        bundle.putLong("UNION_RESERVATION_ID", unionResId);
        bundle.putInt("product_type", orderType);
        bundle.putBoolean("order_type", fromOrderList);
        intent.putExtras(bundle);
        ctx.startActivity(intent);
    }

    /**
     * Opens the rating screen with every value as a String: the id arrives already converted, and
     * the type is converted here, e.g. 2 becomes "2". Here "order_type" holds the product type,
     * unlike in the detail intent.
     */
    final void startOrderRateActivity(String dresserPhoto, String orderId, int orderType) {
        Intent intent = new Intent(ctx, SalonRatingActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("DresserPhoto", dresserPhoto);
        bundle.putString("order_id", orderId);
        bundle.putString("order_type", String.valueOf(orderType));
        intent.putExtras(bundle);
        ctx.startActivity(intent);
    }
}
