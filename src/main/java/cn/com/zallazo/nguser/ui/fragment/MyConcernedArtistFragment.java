/*
 * Lists the artists the user follows in a vertical list separated by a 1dp divider, paged 20 at a
 * time through a ConcernedArtistContract presenter. The presenter is subscribed in onResume and
 * unsubscribed in onDestroy, so setPresenter must have run first. Pull-down resets pageIndex to 0
 * and loads the first page, and pull-up loads page pageIndex. The presenter's replies replace or
 * append rows and advance pageIndex. The field list mirrors those rows so a tapped position maps
 * to a dresser id, which is passed to DresserWorksActivity.
 */
package cn.com.zallazo.nguser.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import cn.com.zallazo.commons.DensityUtils;
import cn.com.zallazo.commons.ImageLoader2;
import cn.com.zallazo.nguser.R;
import cn.com.zallazo.nguser.account.AccountManager;
import cn.com.zallazo.nguser.gson.model.InterestDresserModle;
import cn.com.zallazo.nguser.presenter.contract.ConcernedArtistContract;
import cn.com.zallazo.nguser.ui.activity.dresser.DresserWorksActivity;
import cn.com.zallazo.nguser.utils.Utils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

public class MyConcernedArtistFragment extends RecyclerBaseFragment implements ConcernedArtistContract.View {
    /**
     * Intent extra key under which the tapped entry's dresser id is sent to DresserWorksActivity.
     */
    private static final String DRESSER_ID = "dresserId";
    Activity mActivity;
    /**
     * Created in initData, then kept in the same order as the adapter's rows by the two list
     * callbacks, so click positions can index it.
     */
    List<InterestDresserModle> list;
    private ConcernedArtistContract.Presenter presenter;

    public static MyConcernedArtistFragment newInstance() {
        return new MyConcernedArtistFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = getActivity();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initData();
        initListener();
    }

    private void initData() {
        list = new ArrayList();
        // The 1dp height is turned into pixels with DensityUtils.dip2px because the divider
        // reserves and draws its strip in pixels; the color comes from the divider_line resource.
        getRecyclerView().addItemDecoration(new RecycleViewDivider(mActivity, DensityUtils.dip2px(mActivity, 1.0F), ContextCompat.getColor(mActivity, R.color.divider_line)));
    }

    private void initListener() {
        getRecyclerView().addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(mActivity, DresserWorksActivity.class);
                // Reads the id from list rather than from the adapter; this lines up because
                // showConcernedArtistList and showMoreConcernedArtistList add the same items to
                // both.
                intent.putExtra(DRESSER_ID, list.get(position).getDresserId());
                startActivity(intent);
            }
        });
    }

    @Override
    public void onDetach() {
        mActivity = null;
        super.onDetach();
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.subscribe();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.unsubscribe();
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_my_concerned_artist;
    }

    @Override
    protected BaseQuickAdapter createRecyclerViewAdapter() {
        return new QuickAdapter();
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(mActivity);
    }

    @Override
    protected void onPullDownToRefresh() {
        // Restarts paging at 0; the reply in showConcernedArtistList moves it to 1 for the next
        // pull-up.
        pageIndex = 0;
        presenter.loadConcernedArtistList(AccountManager.instance().getToken(), pageIndex, 20);
    }

    @Override
    protected void onPullUpToRefresh() {
        presenter.loadMoreConcernedArtistList(AccountManager.instance().getToken(), pageIndex, 20);
    }

    @Override
    public void showLoadEmpty() {
        // Empties the rows before the empty view is shown so no earlier results stay visible.
        getQuickAdapter().setNewData(new ArrayList());
        // Inflated against the recycler's parent only for layout params and not attached, since
        // showLoadEmptyView receives it.
        View view = getActivity().getLayoutInflater().inflate(R.layout.concerned_artist_empty, (ViewGroup) getRecyclerView().getParent(), false);
        showLoadEmptyView(view);
    }

    @Override
    public void showLoadNoMore() {
        showNoMoreData();
    }

    @Override
    public void showLoadMoreFailed() {
        showLoadMoreError();
    }

    @Override
    public void showLoadError() {
        showLoadFailedView();
    }

    @Override
    public void showConcernedArtistList(List<InterestDresserModle> list) {
        this.list.clear();
        this.list.addAll(list);
        // Counts the page just received, so pageIndex names the next page to request.
        pageIndex++;
        getQuickAdapter().setNewData(list);
        getQuickAdapter().loadMoreComplete();
        getSwipeRefreshLayout().setRefreshing(false);
        // Load-more is enabled only when the first page came back full: 20 rows enable it, while 7
        // rows turn it off.
        getQuickAdapter().setEnableLoadMore(this.list.size() >= 20);
        isErr = false;
    }

    @Override
    public void showMoreConcernedArtistList(List<InterestDresserModle> list) {
        // Same bookkeeping as the first page: after page 1 arrives, pageIndex becomes 2.
        pageIndex++;
        this.list.addAll(list);
        getQuickAdapter().addData(list);
        getQuickAdapter().loadMoreComplete();
    }

    @Override
    public void setPresenter(ConcernedArtistContract.Presenter presenter) {
        // Rejects null here so a missing presenter fails when it is wired up rather than in
        // onResume.
        if (presenter == null) {
            throw new NullPointerException();
        }
        this.presenter = presenter;
    }

    /**
     * Errors passed here are dropped, and nothing is shown to the user.
     */
    @Override
    public void showError(Throwable e) {

    }

    /**
     * Inner class so its constructor can give the fragment's list to the adapter as initial data.
     */
    public class QuickAdapter extends BaseQuickAdapter<InterestDresserModle, BaseViewHolder> {

        public QuickAdapter() {
            super(R.layout.list_item_dresser, list);
        }

        @Override
        protected void convert(BaseViewHolder helper, InterestDresserModle item) {
            String profile = item.getProfile();
            SimpleDraweeView head = helper.getView(R.id.dresserlist_item_img);

            // The avatar is requested as a 200 by 200 thumbnail URL built from the profile value.
            ImageLoader2.load(Utils.assembleThumbUrl(profile, 200, 200), head);

            helper.setText(R.id.dresserlist_item_name, item.getName());
            // Only the exact string "0" hides the verified badge; any other value shows it.
            if (item.getIsVDresser().equals("0")) {
                helper.setVisible(R.id.dresserlist_item_attestation, false);
            } else {
                helper.setVisible(R.id.dresserlist_item_attestation, true);
            }

            // The order count is formatted into a string resource, and Html.fromHtml lets markup
            // inside that resource render as styled text.
            helper.setText(R.id.dresserlist_item_Num, Html.fromHtml(String.format(mContext.getResources().getString(R.string.work_dresser_order_num), item.getOrderNum())));

            String level = item.getStarLevel();
            // Stars fill from the right: level n shows the last n icons, so level 3 shows three,
            // four and five and hides one and two. A level outside 0 to 5 matches no case and
            // leaves the icons as the recycled view had them. A non-numeric level makes parseInt
            // throw NumberFormatException.
            switch (Integer.parseInt(level)) {
                case 0:
                    helper.setVisible(R.id.iv_order_dresser_star_level_one, false);
                    helper.setVisible(R.id.iv_order_dresser_star_level_two, false);
                    helper.setVisible(R.id.iv_order_dresser_star_level_three, false);
                    helper.setVisible(R.id.iv_order_dresser_star_level_four, false);
                    helper.setVisible(R.id.iv_order_dresser_star_level_five, false);
                    break;
                case 1:
                    helper.setVisible(R.id.iv_order_dresser_star_level_one, false);
                    helper.setVisible(R.id.iv_order_dresser_star_level_two, false);
                    helper.setVisible(R.id.iv_order_dresser_star_level_three, false);
                    helper.setVisible(R.id.iv_order_dresser_star_level_four, false);
                    helper.setVisible(R.id.iv_order_dresser_star_level_five, true);
                    break;
                case 2:
                    helper.setVisible(R.id.iv_order_dresser_star_level_one, false);
                    helper.setVisible(R.id.iv_order_dresser_star_level_two, false);
                    helper.setVisible(R.id.iv_order_dresser_star_level_three, false);
                    helper.setVisible(R.id.iv_order_dresser_star_level_four, true);
                    helper.setVisible(R.id.iv_order_dresser_star_level_five, true);
                    break;
                case 3:
                    helper.setVisible(R.id.iv_order_dresser_star_level_one, false);
                    helper.setVisible(R.id.iv_order_dresser_star_level_two, false);
                    helper.setVisible(R.id.iv_order_dresser_star_level_three, true);
                    helper.setVisible(R.id.iv_order_dresser_star_level_four, true);
                    helper.setVisible(R.id.iv_order_dresser_star_level_five, true);
                    break;
                case 4:
                    helper.setVisible(R.id.iv_order_dresser_star_level_one, false);
                    helper.setVisible(R.id.iv_order_dresser_star_level_two, true);
                    helper.setVisible(R.id.iv_order_dresser_star_level_three, true);
                    helper.setVisible(R.id.iv_order_dresser_star_level_four, true);
                    helper.setVisible(R.id.iv_order_dresser_star_level_five, true);
                    break;
                case 5:
                    helper.setVisible(R.id.iv_order_dresser_star_level_one, true);
                    helper.setVisible(R.id.iv_order_dresser_star_level_two, true);
                    helper.setVisible(R.id.iv_order_dresser_star_level_three, true);
                    helper.setVisible(R.id.iv_order_dresser_star_level_four, true);
                    helper.setVisible(R.id.iv_order_dresser_star_level_five, true);
                    break;
            }

            // Specials are a comma-separated list shown in up to three tag views; for "a,b,c,d"
            // only a, b and c appear.
            String special = item.getSpecials();
            if (TextUtils.isEmpty(special)) {
                helper.setVisible(R.id.tv1, false);
                helper.setVisible(R.id.tv2, false);
                helper.setVisible(R.id.tv3, false);
            } else {
                // String.split drops trailing empty strings, so "," yields length 0 and reaches
                // the last branch, while ",x" yields two entries with an empty first tag.
                String[] s = special.split(",");
                if (s.length >= 3) {
                    helper.setVisible(R.id.tv1, true);
                    helper.setVisible(R.id.tv2, true);
                    helper.setVisible(R.id.tv3, true);
                    helper.setText(R.id.tv1, s[0]);
                    helper.setText(R.id.tv2, s[1]);
                    helper.setText(R.id.tv3, s[2]);
                } else if (s.length == 2) {
                    helper.setVisible(R.id.tv1, true);
                    helper.setVisible(R.id.tv2, true);
                    helper.setText(R.id.tv1, s[0]);
                    helper.setText(R.id.tv2, s[1]);
                    // Unused tag slots are set INVISIBLE so they keep their space in the row.
                    helper.getView(R.id.tv3).setVisibility(View.INVISIBLE);
                } else if (s.length == 1) {
                    helper.setVisible(R.id.tv1, true);
                    helper.setText(R.id.tv1, s[0]);
                    helper.getView(R.id.tv2).setVisibility(View.INVISIBLE);
                    helper.getView(R.id.tv3).setVisibility(View.INVISIBLE);
                } else if (s.length == 0) {
                    helper.getView(R.id.tv1).setVisibility(View.INVISIBLE);
                    helper.getView(R.id.tv2).setVisibility(View.INVISIBLE);
                    helper.getView(R.id.tv3).setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    private class RecycleViewDivider extends RecyclerView.ItemDecoration {//RecyclerView的分割线

        private final int[] ATTRS = new int[]{android.R.attr.listDivider};//获取系统自带的分割线
        private Drawable mDivider;
        private Paint mPaint;
        private int mDividerHeight = 2;//分割线高度，默认为2px

        /**
         * Takes the theme's listDivider drawable and builds a fill paint of the given color;
         * onDraw paints both into the same strip, with the paint last.
         */
        public RecycleViewDivider(Context context, int dividerHeight, int color) {
            TypedArray a = context.obtainStyledAttributes(ATTRS);
            mDivider = a.getDrawable(0);
            // The TypedArray is recycled as soon as the drawable is read, because the framework
            // requires it to be released after use.
            a.recycle();
            this.mDividerHeight = dividerHeight;
            mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            mPaint.setColor(color);
            mPaint.setStyle(Paint.Style.FILL);

        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            // Reserves mDividerHeight pixels below every item, which is the gap that onDraw fills.
            outRect.set(0, 0, 0, mDividerHeight);
        }

        @Override
        public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
            // ItemDecoration.onDraw runs before the item views are drawn, so the strips sit
            // beneath them in the reserved gaps.
            super.onDraw(c, parent, state);
            drawVertical(c, parent);//无论水平还是垂直，我们只要考虑只有垂直一个方向即可
        }

        //只画垂直方向
        private void drawVertical(Canvas c, RecyclerView parent) {
            int left = parent.getPaddingLeft();
            // Measured width minus right padding, so the strip stops where the padded content
            // ends.
            int right = parent.getMeasuredWidth() - parent.getPaddingRight();
            final int childSize = parent.getChildCount();
            for (int i = 0; i < childSize; i++) {
                final View child = parent.getChildAt(i);
                RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) child.getLayoutParams();
                // The strip starts at the child's bottom edge plus its bottom margin. It is
                // mDividerHeight tall and spans the parent's padded width.
                final int top = child.getBottom() + layoutParams.bottomMargin;
                // With a 1080px-wide parent, no padding and a 3px height, a child ending at 200
                // with no margin gets a strip from (0,200) to (1080,203).
                final int bottom = top + mDividerHeight;
                // Either source may be absent; the filled rectangle is drawn after the drawable
                // over the same bounds, so an opaque color covers it.
                if (mDivider != null) {
                    mDivider.setBounds(left, top, right, bottom);
                    mDivider.draw(c);
                }
                if (mPaint != null) {
                    c.drawRect(left, top, right, bottom, mPaint);
                }
            }
        }
    }
}
