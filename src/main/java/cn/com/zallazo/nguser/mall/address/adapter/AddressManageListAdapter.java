/*
 * Shows Addresses in a RecyclerView as rows that open a swipe menu. Each holder's view is the item
 * layout wrapped by SwapWrapperUtils together with a menu view made by the SwipeMenuBuilder. The
 * constructor gets that builder by casting the Context, so the context must implement
 * SwipeMenuBuilder. convert fills each row from an Addresses bean, and long presses go to an
 * optional OnItemClickListener set through setOnItemClickListener.
 */
package cn.com.zallazo.nguser.mall.address.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;

import cn.com.zallazo.nguser.R;
import cn.com.zallazo.nguser.core.CoreUtil;
import cn.com.zallazo.nguser.mall.business.bean.Addresses;
import cn.com.zallazo.nguser.ui.widget.recyclerview.swipemenu.SwapWrapperUtils;
import cn.com.zallazo.nguser.ui.widget.recyclerview.swipemenu.SwipeMenuBuilder;
import cn.com.zallazo.nguser.ui.widget.recyclerview.swipemenu.view.SwipeMenuLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class AddressManageListAdapter extends BaseQuickAdapter<Addresses, AddressManageListAdapter.CustomHolder> {

    private boolean mHideRightImg = false;

    public AddressManageListAdapter(Context context, List<Addresses> data, boolean hideRightImg) {
        super(data);
        mHideRightImg = hideRightImg;
        // Throws ClassCastException when the context does not implement SwipeMenuBuilder.
        mSwipeMenuBuilder = (SwipeMenuBuilder) context;
    }

    private SwipeMenuBuilder mSwipeMenuBuilder;

    @Override
    protected CustomHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        // Each new holder gets its own menu view, because createSwipeMenuView is called once per
        // holder.
        SwipeMenuLayout view = SwapWrapperUtils.wrap(parent,
                R.layout.item_mall_address,
                mSwipeMenuBuilder.createSwipeMenuView(),
                new LinearInterpolator(),
                new LinearInterpolator());
        CustomHolder customHolder = new CustomHolder(view);
        // The long-click listener is attached once per holder when it is created, not again on
        // each rebind.
        setListener(customHolder);
        return customHolder;
    }

    @Override
    protected void convert(CustomHolder helper, Addresses address) {
        // The default badge shows or hides according to the int flag isDefault, converted by
        // CoreUtil.intToBoolean.
        helper.setVisible(R.id.tv_default_address, CoreUtil.intToBoolean(address.isDefault));
        helper.setText(R.id.tv_user_name, address.consignee);
        helper.setText(R.id.tv_mobile_phone, address.contact);
        helper.setText(R.id.tv_detail_address, address.betterAddress);
        // Registers rv_layout as a child click target, so BaseQuickAdapter reports taps on it
        // through its child-click callback.
        helper.addOnClickListener(R.id.rv_layout);
        // When the adapter is built with hideRightImg true, the right-hand image is hidden on
        // every row.
        helper.setVisible(R.id.iv_right,!mHideRightImg);
    }

    private void setListener(final CustomHolder holder) {
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                int position = holder.getAdapterPosition();
                // The long press is consumed only when a listener is set and that listener returns
                // true; otherwise it returns false.
                return mOnItemClickListener != null && mOnItemClickListener.onItemLongClick();

            }
        });
    }

    class CustomHolder extends BaseViewHolder {

        private CustomHolder(View view) {
            super(view);
        }
    }

    public interface OnItemClickListener {
        boolean onItemLongClick();
    }

    OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }
}
