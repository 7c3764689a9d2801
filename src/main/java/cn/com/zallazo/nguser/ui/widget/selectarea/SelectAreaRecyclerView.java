/*
 * Wraps a vertical RecyclerView found among its inflated children and attaches one of the three
 * level adapters to it, chosen by a SelectAreaConstant type. Each adapter's row click becomes a
 * call to the single OnItemClickListener, carrying the position, id, name and level type. After
 * that call the adapter moves its selection highlight. initView runs in onFinishInflate, so the
 * bind methods need this view to come from a layout that contains recycler_view_inner.
 */
package cn.com.zallazo.nguser.ui.widget.selectarea;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import cn.com.zallazo.nguser.R;

import com.chad.library.adapter.base.BaseQuickAdapter;

public class SelectAreaRecyclerView extends LinearLayout {

    private Context mContext;

    RecyclerView mRecyclerView;

    /**
     * Receives row clicks from whichever adapter is attached, and clicks are dropped while it is
     * null.
     */
    OnItemClickListener mListener;

    public SelectAreaRecyclerView(Context context) {
        this(context, null);
    }

    public SelectAreaRecyclerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SelectAreaRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    private void initView() {
        // Throws a NullPointerException on the next line if the inflated children lack
        // recycler_view_inner.
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view_inner);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
    }

    /**
     * Any type other than TYPE_PROVINCE or TYPE_CITY is treated as a district. An adapter whose
     * class does not match the type throws ClassCastException.
     */
    public void bindAdapter(BaseQuickAdapter adapter,int adapterType) {
        if (adapterType == SelectAreaConstant.TYPE_PROVINCE) {
            bindProvincesAdapter((SelectAreaProvinceAdapter) adapter);
        } else if (adapterType == SelectAreaConstant.TYPE_CITY) {
            bindCityAdapter((SelectAreaCityAdapter) adapter);
        } else {
            bindDistrictAdapter((SelectAreaDistrictAdapter) adapter);
        }
    }

    private void bindProvincesAdapter(final SelectAreaProvinceAdapter adapter) {
        // Only the first adapter bound is attached. While one is set, later calls change neither
        // the view nor the new adapter's listener.
        if (mRecyclerView.getAdapter() == null) {
            adapter.setOnItemClickListener(position -> {
                if (adapter != null) {
                    // The identity check ignores clicks from an adapter that is not the attached
                    // one. The outer listener runs before setSelectedPosition, so it still sees
                    // the previous isSelected flags.
                    if (mRecyclerView.getAdapter() == adapter && mListener != null) {
                        mListener.onItemClick(position, adapter.getData().get(position).provinceId, adapter.getData().get(position).provinceName,SelectAreaConstant.TYPE_PROVINCE);
                        adapter.setSelectedPosition(position);
                    }
                }
            });
            // Turns off BaseQuickAdapter's load-more feature, so no load-more footer or callback
            // is added to this list.
            adapter.setEnableLoadMore(false);
            mRecyclerView.setAdapter(adapter);
        }
    }

    private void bindCityAdapter(final SelectAreaCityAdapter adapter) {
        if (mRecyclerView.getAdapter() == null) {
            adapter.setOnItemClickListener(position -> {
                if (adapter != null) {
                    // Same guard and order as the province case: the listener is notified first,
                    // and then the highlight moves, with TYPE_CITY as the reported level.
                    if (mRecyclerView.getAdapter() == adapter && mListener != null) {
                        mListener.onItemClick(position, adapter.getData().get(position).cityId, adapter.getData().get(position).cityName,SelectAreaConstant.TYPE_CITY);
                        adapter.setSelectedPosition(position);
                    }
                }
            });
            adapter.setEnableLoadMore(false);
            mRecyclerView.setAdapter(adapter);
        }
    }

    private void bindDistrictAdapter(final SelectAreaDistrictAdapter adapter) {
        if (mRecyclerView.getAdapter() == null) {
            adapter.setOnItemClickListener(position -> {
                if (adapter != null) {
                    // Same guard and order as the other levels, reporting districtId and
                    // districtName with TYPE_DISTRICT.
                    if (mRecyclerView.getAdapter() == adapter && mListener != null) {
                        mListener.onItemClick(position, adapter.getData().get(position).districtId, adapter.getData().get(position).districtName,SelectAreaConstant.TYPE_DISTRICT);
                        adapter.setSelectedPosition(position);
                    }
                }
            });
            adapter.setEnableLoadMore(false);
            mRecyclerView.setAdapter(adapter);
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mListener = listener;
    }

    /**
     * type is a SelectAreaConstant value, and id holds the provinceId, cityId or districtId that
     * matches it.
     */
    public interface OnItemClickListener {
        void onItemClick(int position, long id, String name, int type);
    }

}
