/*
 * Lists people in a RecyclerView as the view half of a PersonContract presenter. The base
 * fragment's pull-down and pull-up hooks request pages of 20 with the account token. The presenter
 * answers through showPersonList and showMorePersonList, which copy rows into list, the field that
 * both click listeners index by adapter position. Tapping a row opens that user's profile, and
 * tapping the follow button asks the presenter to follow or unfollow. The success callbacks then
 * flip the row's isFollowed flag and redraw it. setPresenter has to run before onResume, which
 * calls presenter.subscribe without a null check.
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
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import cn.com.zallazo.commons.DensityUtils;
import cn.com.zallazo.commons.ImageLoader2;
import cn.com.zallazo.nguser.R;
import cn.com.zallazo.nguser.account.AccountManager;
import cn.com.zallazo.nguser.gson.model.ConcernedPersonModel;
import cn.com.zallazo.nguser.presenter.contract.PersonContract;
import cn.com.zallazo.nguser.ui.activity.UserProfileActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

public class ConcernedPersonFragment extends RecyclerBaseFragment implements PersonContract.View {

    PersonContract.Presenter presenter;
    /**
     * Rows in adapter order, holding the same DataBean objects the adapter shows, so changing a
     * flag on an element here changes what the next bind of that row draws.
     */
    List<ConcernedPersonModel.DataBean> list;

    /**
     * Cached in onAttach and cleared in onDetach. The divider, the colour lookup and the layout
     * manager all read it, so they must run while the fragment is attached.
     */
    private Activity mActivity;

    public static ConcernedPersonFragment newInstance() {
        ConcernedPersonFragment fragment = new ConcernedPersonFragment();
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = getActivity();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // initData creates list, which the listeners and the presenter callbacks below read, so it
        // has to run before any click or callback can arrive.
        initData();
        initListener();
    }

    @Override
    public void onDetach() {
        mActivity = null;
        super.onDetach();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, while unsubscribe runs only once, in onDestroy.
        presenter.subscribe();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.unsubscribe();
    }

    private void initData() {
        list = new ArrayList<>();
        // Puts a 10 dp gap, converted to pixels, between rows through RecycleViewDivider, with the
        // paint set to the transparent colour.
        getRecyclerView().addItemDecoration(new RecycleViewDivider(mActivity, DensityUtils.dip2px(mActivity, 10.0F), ContextCompat.getColor(mActivity, R.color.transparent)));
    }

    private void initListener() {
        getRecyclerView().addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position comes from the adapter, so it matches an index in list only while list
                // and the adapter data hold the same rows in the same order.
                Intent intent = UserProfileActivity.newInstance(getActivity(), list.get(position).getUserId());
                ConcernedPersonFragment.this.startActivity(intent);
            }
        });
        getRecyclerView().addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only a flag of exactly 0 counts as not followed and sends a follow request; any
                // other value sends an unfollow. position is passed along so the success callback
                // can update the same row.
                if (list.get(position).getIsFollowed() == 0) {
                    presenter.followUser(AccountManager.instance().getToken(), list.get(position).getUserId(), position);
                } else {
                    presenter.cancelFollowUser(AccountManager.instance().getToken(), list.get(position).getUserId(), position);
                }
            }
        });
    }

    /**
     * Binds DataBean rows into item_concerned_person. It is constructed over list, so list must
     * already exist when the base class creates the adapter.
     */
    private class QuickAdapter extends BaseQuickAdapter<ConcernedPersonModel.DataBean, BaseViewHolder> {

        public QuickAdapter() {
            super(R.layout.item_concerned_person, list);
        }

        @Override
        protected void convert(BaseViewHolder helper, ConcernedPersonModel.DataBean data) {
            if(data != null){
                ImageLoader2.load(data.getProfile(), (SimpleDraweeView) helper.getView(R.id.iv_concerned_person));
                helper.setText(R.id.tv_person_nick, data.getNickName());
                String role = data.getUserRole();
                // The role label and its two side views are shown or hidden together; a null or
                // empty role hides all three.
                if(TextUtils.isEmpty(role)){
                    helper.setVisible(R.id.tv_person_editor, false);
                    helper.setVisible(R.id.view_person_left, false);
                    helper.setVisible(R.id.view_person_right, false);
                }else {
                    helper.setVisible(R.id.tv_person_editor, true);
                    helper.setVisible(R.id.view_person_left, true);
                    helper.setVisible(R.id.view_person_right, true);
                    helper.setText(R.id.tv_person_editor, role);
                }
                // Fills follow_person_num with the fan count first and the post count second.
                helper.setText(R.id.tv_person_num, String.format(getString(R.string.follow_person_num), data.getFansNum(), data.getPostNum()));
                // Only a flag of exactly 1 draws the followed style, with the unfollow background,
                // followed text and white colour; any other value draws the follow style.
                boolean isFollowed = data.getIsFollowed() == 1;
                helper.setBackgroundRes(R.id.tv_person_follow, isFollowed ? R.drawable.bg_dresser_unfollow : R.drawable.bg_dresser_follow);
                helper.setText(R.id.tv_person_follow, isFollowed ? R.string.dresser_followed : R.string.dresser_follow);
                helper.setTextColor(R.id.tv_person_follow, getResources().getColor(isFollowed ? R.color.white : R.color.font_ee));
                // Registering the button as a child click target routes its taps to the
                // OnItemChildClickListener in initListener instead of the row click.
                helper.addOnClickListener(R.id.tv_person_follow);
            }
        }
    }

    /**
     * Reserves vertical space around rows and draws a strip of the same width at the right edge of
     * each child, using both the theme's listDivider drawable and a filled paint.
     */
    private class RecycleViewDivider extends RecyclerView.ItemDecoration {

        private Paint mPaint;
        private Drawable mDivider;
        private int mDividerHeight = 2;

        /**
         * Read once in the constructor. The drawable it yields may be null, which drawVertical
         * checks before drawing.
         */
        private final int[] ATTRS = new int[]{android.R.attr.listDivider};

        public RecycleViewDivider(Context context, int dividerHeight, int color) {
            final TypedArray ta = context.obtainStyledAttributes(ATTRS);
            this.mDivider = ta.getDrawable(0);
            ta.recycle();
            // Replaces the default of 2; the value is in pixels.
            this.mDividerHeight = dividerHeight;
            mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            mPaint.setColor(color);
            mPaint.setStyle(Paint.Style.FILL);
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            //第一个ItemView上下都留出间距，其余只在下方留出间距
            if (parent.getChildAdapterPosition(view) == 0) {
                // With a 30 px height, item 0 gets 30 px above and 30 px below, and item 1 only 30
                // px below. Every pair of rows is therefore 30 px apart, and the list starts with
                // 30 px of space.
                outRect.set(0, mDividerHeight, 0, mDividerHeight);
            } else {
                outRect.set(0, 0, 0, mDividerHeight);
            }
        }

        @Override
        public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
            super.onDraw(c, parent, state);

            drawVertical(c, parent);
        }

        /**
         * Each strip spans the RecyclerView's padded height. For a child whose right edge is at
         * 1080 with no right margin and a 30 px height, the strip covers x 1080 to 1110. The
         * drawable is drawn first and the paint over it.
         */
        private void drawVertical(Canvas c, RecyclerView parent) {
            final int top = parent.getPaddingTop();
            final int bottom = parent.getMeasuredHeight() - parent.getPaddingBottom();

            final int childSize = parent.getChildCount();
            for (int i = 0; i < childSize; i++) {
                final View child = parent.getChildAt(i);
                RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) child.getLayoutParams();
                final int left = child.getRight() + layoutParams.rightMargin;
                final int right = left + mDividerHeight;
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

    @Override
    protected int getLayout() {
        return R.layout.fragment_concerned_person;
    }

    @Override
    protected BaseQuickAdapter createRecyclerViewAdapter() {
        return new ConcernedPersonFragment.QuickAdapter();
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(mActivity);
    }

    @Override
    public void showLoadEmpty() {
        // Empties the adapter, then inflates the empty layout with attachToRoot false, so the
        // RecyclerView's parent only supplies layout params.
        getQuickAdapter().setNewData(new ArrayList<>());
        this.showLoadEmptyView(getActivity().getLayoutInflater().inflate(R.layout.concerned_person_empty, (ViewGroup) getRecyclerView().getParent(), false));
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
    protected void onPullDownToRefresh() {
        // Restarts paging at page 0 with a page size of 20. showPersonList then advances pageIndex
        // to 1, so the next pull-up asks for the second page.
        this.pageIndex = 0;
        presenter.loadPersonList(AccountManager.instance().getToken(), pageIndex, 20);

    }

    @Override
    protected void onPullUpToRefresh() {
        // Sends the current pageIndex, which each successful refresh or load-more callback has
        // already advanced.
        presenter.loadMorePersonList(AccountManager.instance().getToken(), pageIndex, 20);
    }

    @Override
    public void showPersonList(List<ConcernedPersonModel.DataBean> dataList) {
        // Replaces list wholesale rather than appending, because this callback answers a refresh.
        list.clear();
        list.addAll(dataList);
        pageIndex++;
        getQuickAdapter().setNewData(dataList);
        getQuickAdapter().loadMoreComplete();
        getSwipeRefreshLayout().setRefreshing(false);
        // A full page suggests there may be more. For example, 20 rows enable load-more, while 13
        // rows disable it.
        getQuickAdapter().setEnableLoadMore(list.size() >= 20);
        isErr = false;
    }

    @Override
    public void showMorePersonList(List<ConcernedPersonModel.DataBean> dataList) {
        // Appends to both list and the adapter, which keeps positions in the two aligned for the
        // click listeners.
        pageIndex++;
        list.addAll(dataList);
        getQuickAdapter().addData(dataList);
        getQuickAdapter().loadMoreComplete();
    }

    @Override
    public void showFollowSuccess(int position) {
        showShortToast(R.string.dresser_work_follow_success);
        // The rebind requested here runs on a later layout pass, after the flag below is set on
        // the shared DataBean, so the row redraws in the followed style.
        getQuickAdapter().notifyItemChanged(position);
        list.get(position).setIsFollowed(1);
    }

    @Override
    public void showFollowFailure() {
        showShortToast(R.string.follow_failure);
    }

    @Override
    public void showCancelFollowSuccess(int position) {
        showShortToast(R.string.cancel_follow_success);
        // As in showFollowSuccess, the row redraws after its flag is set to 0 below.
        getQuickAdapter().notifyItemChanged(position);
        list.get(position).setIsFollowed(0);
    }

    @Override
    public void showCancelFollowFailure() {
        showShortToast(R.string.cancel_follow_failure);
    }

    @Override
    public void setPresenter(PersonContract.Presenter presenter) {
        // A null presenter is rejected at once instead of failing later in onResume.
        if (presenter == null) {
            throw new NullPointerException();
        }
        this.presenter = presenter;
    }

    @Override
    public void showError(Throwable error) {

    }

}
