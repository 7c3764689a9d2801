/*
 * Binds the user's orders to list rows inside an OrderListActivity. Each row shows a cover
 * thumbnail, work type, formatted cost, reservation time and name, followed by a status label, an
 * optional status badge and an optional action button chosen by the order's numeric status.
 * getView fills the fixed fields and passes the model to updateView, which calls updateOperations
 * for click handlers and the action button and then refreshContent for the label, badge and text
 * colors. Since rows are recycled, both steps first reset what a previous order may have set on
 * the same views. Actions open OrderInfoActivity or RatingActivity, or call the activity back to
 * mark an order finished.
 */
package cn.com.zallazo.nguser.ui.adapter;

import android.content.Intent;
import android.graphics.drawable.Drawable;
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
import cn.com.zallazo.nguser.gson.model.OrderListModel;
import cn.com.zallazo.nguser.ui.activity.RatingActivity;
import cn.com.zallazo.nguser.ui.activity.order.OrderInfoActivity;
import cn.com.zallazo.nguser.ui.activity.order.OrderListActivity;
import cn.com.zallazo.nguser.ui.dialog.CustomDialog;
import cn.com.zallazo.nguser.utils.Utils;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.List;

public class OrderListAdapter extends BaseAdapter {

    /**
     * The host activity serves as the context for inflating, resources and starting activities,
     * and receives markBeautyOrderFinished calls from the action buttons.
     */
    OrderListActivity ctx;

    /**
     * Built once by configurePic in the constructor and reused for every row's thumbnail.
     */
    private DisplayImageOptions options;

    /**
     * Tab index given by the caller; only the value 2 is tested, in the branches for states 9 and
     * 10.
     */
    private int whichTab;

    public static final String TAG = OrderListAdapter.class.getSimpleName();


    /**
     * Shared ImageLoader singleton; Universal Image Loader has to be initialized with a
     * configuration before displayImage is used.
     */
    private ImageLoader loader;

    public List<OrderListModel.OrderModel> getList() {
        return list;
    }

    /**
     * Replaces the list reference only; notifyDataSetChanged is needed for the rows to refresh.
     */
    public void setList(List<OrderListModel.OrderModel> list) {
        this.list = list;
    }


    private List<OrderListModel.OrderModel> list;


    public OrderListAdapter(OrderListActivity context, List<OrderListModel.OrderModel> src, int tab) {
        this.ctx = context;
        this.whichTab = tab;
        this.list = src;
        this.loader = ImageLoader.getInstance();
        this.configurePic();
    }

    private void configurePic() {
        // Shows a stub while loading and a default image for an empty URI or a failed load, caches
        // in memory and on disk, and draws the bitmap with rounded corners of radius 200 pixels.
        options = new DisplayImageOptions.Builder()
                .showStubImage(R.drawable.info_head_default)// 加载中显示
                .showImageForEmptyUri(R.drawable.works_list_default_img)
                .showImageOnFail(R.drawable.works_list_default_img)// 加载失败
                .cacheInMemory(true)// 设置下载的图片是否缓存在内存中
                .cacheOnDisc(true)// 设置下载的图片是否缓存在SD卡中
                .displayer(new RoundedBitmapDisplayer(200))// 设置成圆角图片
                .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)// 设置图片以如何的编码方式显示
                .build();// 构建完成
    }

    @Override
    public int getCount() {
        // The list must not be null, since its size is read directly.
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so ids are not stable when the list changes.
        return position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates list_item_order only when no view is recycled, and keeps its child views in a
        // ViewHolder in the tag so later binds skip the lookups.
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(ctx, R.layout.list_item_order, null);
            holder.tvStatus = (TextView) convertView.findViewById(R.id.tv_item_order_status);
            holder.ivStateImg = (ImageView) convertView.findViewById(R.id.iv_item_order_state_img);

            holder.tvGuiseType = (TextView) convertView.findViewById(R.id.tv_item_order_guise_type);
            holder.tvFee = (TextView) convertView.findViewById(R.id.tv_item_order_fee);
            holder.tvTime = (TextView) convertView.findViewById(R.id.tv_item_order_time);

            holder.ivDresserAvatar = (ImageView) convertView.findViewById(R.id.iv_item_order_dresser_avatar);
            holder.ivDresserCertificated = (ImageView) convertView.findViewById(R.id.iv_item_order_dresser_certificated);
            holder.tvDresserName = (TextView) convertView.findViewById(R.id.tv_item_order_dresser_name);

            holder.btnLeft = (Button) convertView.findViewById(R.id.btn_order_left);
            holder.llBtnRight = (LinearLayout) convertView.findViewById(R.id.btn_order_right_box);
            holder.llBtnBox = (LinearLayout) convertView.findViewById(R.id.ll_item_order_btn_box);
            holder.tvBtnTxt = (TextView) convertView.findViewById(R.id.tv_item_order_btn_txt);

            holder.rlParentBox = (RelativeLayout) convertView.findViewById(R.id.rl_item_order_parent_box);
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final OrderListModel.OrderModel m = list.get(position);

        // The thumbnail URL is derived from the cover value with 200 and 200 passed as the size
        // arguments.
        String assembleThumbUrl = Utils.assembleThumbUrl(m.getCover(), 200, 200);


        loader.displayImage(assembleThumbUrl, holder.ivDresserAvatar, options);
        holder.tvGuiseType.setText(m.getWorkType());

        // The cost is inserted into the order_price_string format resource, so that resource needs
        // a placeholder that fits the type of getCost().
        String str = String.format(ctx.getResources().getString(R.string.order_price_string), m.getCost());
        holder.tvFee.setText(str);
        holder.tvTime.setText(m.getReservationTime());
        holder.tvDresserName.setText(m.getName());

        // Status-dependent parts are applied last, after the fields every order shares.
        updateView(m, holder);

        return convertView;
    }


    /**
     * Passes the photo and order number to RatingActivity under the keys "DresserPhoto" and
     * "OrderNum".
     */
    final void startRateActivity(String dresserPhoto, String orderNum) {
        Intent intent = new Intent(ctx, RatingActivity.class);
        Bundle b = new Bundle();
        b.putString("DresserPhoto", dresserPhoto);
        b.putString("OrderNum", orderNum);
        intent.putExtras(b);
        ctx.startActivity(intent);
    }

    /**
     * Opens order details without the slide_page flag set, i.e. with 0.
     */
    final void startOrderInfoActivity(int orderState, String orderId) {
        startOrderInfoActivity(orderState, orderId, false);
    }

    /**
     * The flag travels as the int 1 or 0 under "slide_page", next to "order_id" and "order_state".
     */
    final void startOrderInfoActivity(int orderState, String orderId, boolean slidePage) {
        Intent intent = new Intent(ctx, OrderInfoActivity.class);
        Bundle b = new Bundle();
        b.putString("order_id", orderId);
        b.putInt("order_state", orderState);
        b.putInt("slide_page", slidePage ? 1 : 0);
        intent.putExtras(b);
        ctx.startActivity(intent);
    }

    private void updateView(final OrderListModel.OrderModel m, final ViewHolder holder) {
        // A praised value of exactly 1 counts as the customer having finished; any other value
        // gives the comment label for states 9 and 10.
        final int state = m.getStatus();

        updateOperations(state, m.getReservationId(), m.getProfile(), holder);
        refreshContent(state, m.getPraised() == 1, holder);
    }


    private void updateOperations(final int status, final String reservationId, final String profile, ViewHolder holder) {

        // 点击整项进入订单详情
        holder.rlParentBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startOrderInfoActivity(status, reservationId);
            }
        });

        // Reset before the switch because a recycled row may still carry the pay icon from a state
        // 4 order.
        holder.btnLeft.setVisibility(View.GONE);
        holder.tvBtnTxt.setCompoundDrawables(null, null, null, null);
        switch (status) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 5:
            case 6:
            case 11:
            case 12:
                // These states show no action button.
                holder.llBtnBox.setVisibility(View.GONE);
                break;
            case 4:
                holder.llBtnBox.setVisibility(View.VISIBLE);
                Drawable dr = ctx.getResources().getDrawable(R.drawable.red_btn_icon_pay);
                // setCompoundDrawables uses the drawable's own bounds, so they are set from its
                // minimum size first or the icon would not appear; 20 is padding in pixels.
                dr.setBounds(0, 0, dr.getMinimumWidth(), dr.getMinimumHeight());
                holder.tvBtnTxt.setCompoundDrawables(dr, null, null, null);
                holder.tvBtnTxt.setCompoundDrawablePadding(20);
                holder.tvBtnTxt.setText(ctx.getString(R.string.my_order_pay));
                holder.llBtnRight.setBackgroundResource(R.drawable.pay);
                holder.llBtnRight.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Paying opens the same details screen as a row click but with slide_page
                        // 1.
                        startOrderInfoActivity(status, reservationId, true);
                    }
                });

                holder.rlParentBox.setFocusable(true);
                break;

            case 7:
                holder.llBtnBox.setVisibility(View.VISIBLE);
                holder.tvBtnTxt.setText(ctx.getString(R.string.order_makeup_finished));
                holder.llBtnRight.setBackgroundResource(R.drawable.pay);
                holder.llBtnRight.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // State 7 asks for confirmation first; only the sure button calls
                        // markBeautyOrderFinished, while cancel just closes the dialog.
                        CustomDialog dialog = new CustomDialog(ctx, R.style.mystyle, R.layout.customdialog, ctx.getString(R.string.order_makeup_finished), ctx.getString(R.string.complete_welcome_book_again_time));
                        dialog.setOnButtonSureClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ctx.markBeautyOrderFinished(reservationId);
                            }
                        });
                        dialog.show();
                        dialog.setCancleName(ctx.getString(R.string.complete_not_finished_yet));
                        dialog.setSureName(ctx.getString(R.string.complete_confirm_finished));

                    }
                });
                holder.rlParentBox.setFocusable(true);
                break;

            case 8: {
                holder.llBtnBox.setVisibility(View.VISIBLE);
                holder.tvBtnTxt.setText(ctx.getString(R.string.order_makeup_finished));
                holder.llBtnRight.setBackgroundResource(R.drawable.pay);
                holder.llBtnRight.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // State 8 uses the same label as state 7 but marks the order finished at
                        // once, with no dialog.
                        ctx.markBeautyOrderFinished(reservationId);
                    }
                });
                holder.rlParentBox.setFocusable(true);
            }

            break;

            case 9:
            case 10:

                // States 9 and 10 offer review and coupon except on tab 2; the button opens
                // RatingActivity with the profile as photo and the reservation id as order number.
                holder.llBtnBox.setVisibility((whichTab == 2) ? View.GONE : View.VISIBLE);
                holder.tvBtnTxt.setText(ctx.getString(R.string.order_comment_and_fetch_coupon));
                holder.llBtnRight.setBackgroundResource(R.drawable.bg_comment);
                holder.llBtnRight.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startRateActivity(profile, reservationId);
                    }
                });

                break;
        }
    }


    private void refreshContent(int status, boolean isCustomerFinished, ViewHolder holder) {

        // Default colors are reapplied on every bind, so the green and red that states 0 and 6 set
        // do not carry over to recycled rows.
        holder.tvGuiseType.setTextColor(ctx.getResources().getColor(R.color.Text_Dresser_Name));
        holder.tvFee.setTextColor(ctx.getResources().getColor(R.color.Text_Tag));

        switch (status) {
            case 0: {
                holder.ivStateImg.setVisibility(View.GONE);
                holder.tvGuiseType.setTextColor(ctx.getResources().getColor(R.color.forestgreen));
                holder.tvFee.setTextColor(ctx.getResources().getColor(R.color.red));
                holder.tvStatus.setText(ctx.getString(R.string.my_order_state_reserving));
                holder.tvStatus.setBackgroundResource(R.drawable.me_order_list_content_wait_tips);
                break;
            }
            case 1:
            case 2:
            case 5: {
                holder.ivStateImg.setVisibility(View.VISIBLE);
                holder.ivStateImg.setImageResource(R.drawable.icon_order_cancelled);
                // States 1, 2 and 5 share the cancelled badge; state 2 shows the refused text and
                // 1 and 5 the cancelled text.
                holder.tvStatus.setText(ctx.getString(status == 2 ? R.string.my_order_state_reservation_refused : R.string.my_order_state_reservation_canceled));
                holder.tvStatus.setBackgroundResource(R.drawable.me_order_list_content_cancel_tips);
                break;
            }
            case 3: {
                holder.ivStateImg.setVisibility(View.VISIBLE);
                // State 3 also shows a refused text, but with the reject mask badge instead of the
                // cancelled one.
                holder.ivStateImg.setImageResource(R.drawable.me_order_list_content_reject_mask);
                holder.tvStatus.setText(ctx.getString(R.string.my_order_state_reservation_refused));
                holder.tvStatus.setBackgroundResource(R.drawable.me_order_list_content_cancel_tips);
                break;
            }
            case 4: {
                holder.ivStateImg.setVisibility(View.GONE);
                holder.tvStatus.setText(ctx.getString(R.string.my_order_state_under_payment));
                holder.tvStatus.setBackgroundResource(R.drawable.me_order_list_content_wait_tips);
            }
            break;

            case 6: {
                holder.ivStateImg.setVisibility(View.GONE);
                holder.tvStatus.setText(ctx.getString(R.string.my_order_state_already_paid));
                holder.tvStatus.setBackgroundResource(R.drawable.me_order_list_content_tips);
                holder.tvGuiseType.setTextColor(ctx.getResources().getColor(R.color.forestgreen));
                holder.tvFee.setTextColor(ctx.getResources().getColor(R.color.red));
            }
            break;

            case 7: {
                holder.ivStateImg.setVisibility(View.GONE);
                holder.tvStatus.setText(ctx.getString(R.string.my_order_state_makeup_in_progress));
                holder.tvStatus.setBackgroundResource(R.drawable.me_order_list_content_tips);
            }
            break;

            case 8: {
                holder.ivStateImg.setVisibility(View.GONE);
                holder.tvStatus.setText(ctx.getString(R.string.my_order_state_makeup_finished));
                holder.tvStatus.setBackgroundResource(R.drawable.me_order_list_content_tips);
            }
            break;

            case 11:
                holder.ivStateImg.setVisibility(View.GONE);
                holder.tvStatus.setText(ctx.getString(R.string.order_refunding));
                holder.tvStatus.setBackgroundResource(R.drawable.me_order_list_content_cancel_tips);
                break;

            case 9:
            case 10: {

                // For states 9 and 10 the completed badge appears only on tab 2, the same tab
                // where updateOperations hides the review button, so each row shows one or the
                // other.
                holder.ivStateImg.setVisibility(whichTab == 2 ? View.VISIBLE : View.GONE);
                holder.ivStateImg.setImageResource(R.drawable.icon_order_completed);
                // The label reads finished when praised was 1 and asks for a comment otherwise.
                holder.tvStatus.setText(isCustomerFinished ? ctx.getString(R.string.my_order_state_finished) : ctx.getString(R.string.my_order_state_comment));
                holder.tvStatus.setBackgroundResource(R.drawable.me_order_list_content_tips);
            }
            break;

            case 12: {
                holder.ivStateImg.setVisibility(View.VISIBLE);
                // State 12 shows the refunded badge and label, while state 11 shows only the
                // refunding label.
                holder.ivStateImg.setImageResource(R.drawable.icon_order_refunded);
                holder.tvStatus.setText(ctx.getString(R.string.my_order_state_refunded));
                holder.tvStatus.setBackgroundResource(R.drawable.me_order_list_content_cancel_tips);
            }
            break;

        }
    }

    /**
     * Child views of list_item_order, found once per inflated row and reused while the row is
     * recycled.
     */
    class ViewHolder {
        TextView tvStatus;
        ImageView ivStateImg;

        TextView tvGuiseType;
        TextView tvFee;
        TextView tvTime;

        ImageView ivDresserAvatar;
        ImageView ivDresserCertificated;
        TextView tvDresserName;

        Button btnLeft;

        LinearLayout llBtnRight;
        LinearLayout llBtnBox;
        TextView tvBtnTxt;

        RelativeLayout rlParentBox;
    }
}
