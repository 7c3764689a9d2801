/*
 * Shows the posts of one column in a two-span grid under a full-width header, requesting 10 posts
 * per page. newInstance packs the column id and name into the intent, and onCreate reads them and
 * starts the first pull-down load. Pull-down replaces the list with page 0 and pull-up appends the
 * page at pageIndex; both apply their results on the main thread after delayMillis. The field list
 * backs both the adapter and its span lookup, and tapping a cell opens the article or video detail
 * screen according to post type.
 */
package cn.com.zallazo.nguser.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.zallazo.commons.ImageLoader2;
import cn.com.zallazo.nguser.R;
import cn.com.zallazo.nguser.main.other.OtherModel;
import cn.com.zallazo.nguser.model.bean.APIResponse;
import cn.com.zallazo.nguser.model.bean.ColumnTypeItem;
import cn.com.zallazo.nguser.model.bean.ColumnTypeResponse;
import cn.com.zallazo.nguser.ui.activity.articles.ArticlesDetailsActivity;
import cn.com.zallazo.nguser.ui.activity.articles.VideosDetailsActivity;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

import rx.Observer;
import rx.schedulers.Schedulers;

/**
 * 文集下的内容列表
 */
public class ColumnTypeListActivity extends RecyclerBaseActivity {
    public static final String TAG = ColumnTypeListActivity.class.getSimpleName();
    private int columnId;
    private String columnName;
    /**
     * Items shown by the adapter; the span lookup reads this field, so it must stay the same list
     * object that the adapter holds.
     */
    List<ColumnTypeItem> list = new ArrayList<>();

    public static Intent newInstance(Context context, int columnId, String columnName) {
        Intent intent = new Intent(context, ColumnTypeListActivity.class);
        intent.putExtra("column_id", columnId);
        intent.putExtra("column_name", columnName);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
        initView();
        //开始下拉刷新
        onPullDownToRefresh();
    }

    private void initData() {
        // A missing extra gives column id 0; the name may be null, in which case the layout's own
        // title is kept.
        this.columnId = getIntent().getIntExtra("column_id", 0);
        this.columnName = getIntent().getStringExtra("column_name");
        pageIndex = 0;
        refreshType = 0;
    }

    private void initView() {
        ImageView left = (ImageView) findViewById(R.id.left);
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        TextView title = (TextView) findViewById(R.id.title);
        if(!TextUtils.isEmpty(columnName)) {
            title.setText(columnName);
        }

        // Fires for child views registered with addOnClickListener in convert, which here is the
        // cell frame of each post.
        getRecyclerView().addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                super.onItemChildClick(adapter, view, position);
                // Positions include the header row, so position indexes list directly. Only post
                // type 1 (article) and type 2 (video) open a screen; any other type is ignored.
                if (!list.isEmpty() && list.get(position) != null) {
                    ColumnTypeResponse response = list.get(position).getModel();


                    int postType = response.getPostType();

                    Intent intent = null;
                    switch (postType) {
                        case 1:
                            intent = ArticlesDetailsActivity.newInstance(ColumnTypeListActivity.this, response.getPostId(),postType);
                            break;
                        case 2:
                            intent = VideosDetailsActivity.newInstance(ColumnTypeListActivity.this, response.getPostId(),postType);
                            break;
                        default:
                            break;
                    }

                    if (intent != null) {
                        ColumnTypeListActivity.this.startActivity(intent);
                    }

                }
            }

            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });

    }

    @Override
    protected int getLayout() {
        return R.layout.activity_column_type_list;
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        // Two spans per row: the header fills both, and each post takes one.
        GridLayoutManager manager = new GridLayoutManager(this, 2);
        return manager;
    }

    @Override
    protected BaseQuickAdapter createRecyclerViewAdapter() {
        QuickAdapter adapter = new QuickAdapter(list);
        adapter.setSpanSizeLookup(new BaseQuickAdapter.SpanSizeLookup() {
            @Override
            public int getSpanSize(GridLayoutManager gridLayoutManager, int position) {
                // The span comes from the item itself, read from the field list at the adapter
                // position.
                return list.get(position).getSpanSize();
            }
        });
        return adapter;
    }

    @Override
    protected void onPullDownToRefresh() {
        // A pull-down always restarts from page 0, requesting 10 posts on the io scheduler and
        // handling the result on the main thread.
        pageIndex = 0;
        addSubscribe(OtherModel.getInstance().getColumnListByColumn(columnId, pageIndex, 10)
                .subscribeOn(Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Observer<APIResponse<List<ColumnTypeResponse>>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        isErr = true;
                        showLoadFailedView();
                    }

                    @Override
                    public void onNext(APIResponse<List<ColumnTypeResponse>> columnTypeResponses) {

                        List<ColumnTypeResponse> data = columnTypeResponses.data;
                        if (data != null) {
                            final List<ColumnTypeItem> newList = new ArrayList<>();
                            // 头部占满两列
                            ColumnTypeItem head = new ColumnTypeItem(2, 0);
                            // The header is always the first item and is built without a post.
                            newList.add(head);
                            for (int i = 0; i < data.size(); i++) {
                                // Posts alternate item types by index: index 0 gives 1 (plain cell
                                // layout), 1 gives 2 (the _right layout), 2 gives 1 again.
                                ColumnTypeItem item = new ColumnTypeItem(1, i % 2 == 0 ? 1 : 2, data.get(i));
                                newList.add(item);
                            }
                            // After page 0 loads, pageIndex becomes 1, so the next pull-up asks
                            // for page 1.
                            pageIndex++;
                            // onNext is observed on the main thread, so this Handler belongs to
                            // it, and the update runs on the UI thread after delayMillis.
                            new Handler().postDelayed(new Runnable() {

                                @Override
                                public void run() {
                                    if (!newList.isEmpty()) {
                                        // Assigning the field before setNewData keeps the span
                                        // lookup and the adapter on the same list.
                                        list = newList;
                                        getQuickAdapter().setNewData(list);
                                        getQuickAdapter().loadMoreComplete();
                                        getSwipeRefreshLayout().setRefreshing(false);
                                        // The count includes the header, so 9 posts give a size of
                                        // 10 and enable loading more, while 8 posts give 9 and
                                        // disable it.
                                        getQuickAdapter().setEnableLoadMore(list.size() >= 10);
                                        isErr = false;
                                    }

                                }
                            }, delayMillis);

                        } else {
                            // A null data field is treated like a network error and shows the
                            // failure view.
                            isErr = true;
                            showLoadFailedView();
                        }

                    }
                }));
    }

    @Override
    protected void onPullUpToRefresh() {
        // Requests the page at pageIndex without resetting it; a failed request shows the
        // load-more error.
        addSubscribe(OtherModel.getInstance().getColumnListByColumn(columnId, pageIndex, 10)
                .subscribeOn(Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Observer<APIResponse<List<ColumnTypeResponse>>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        showLoadMoreError();
                    }

                    @Override
                    public void onNext(APIResponse<List<ColumnTypeResponse>> apiResponse) {
                        final List<ColumnTypeResponse> data = apiResponse.data;
                        if (data != null) {
                            new Handler().postDelayed(new Runnable() {

                                @Override
                                public void run() {
                                    // This local list shadows the field; addData appends it to the
                                    // adapter's data, and item types restart at 1 for the first
                                    // post of each page.
                                    ArrayList<ColumnTypeItem> list = new ArrayList<>();
                                    for (int i = 0; i < data.size(); i++) {
                                        ColumnTypeItem item = new ColumnTypeItem(1,i % 2 == 0 ? 1 : 2,data.get(i));
                                        list.add(item);
                                    }

                                    // An empty page, like a null one, ends paging with the
                                    // no-more-data view; pageIndex advances only when posts
                                    // arrive.
                                    if(!list.isEmpty()) {
                                        pageIndex++;
                                        getQuickAdapter().addData(list);
                                        getQuickAdapter().loadMoreComplete();
                                    } else {
                                        showNoMoreData();
                                    }

                                }
                            }, delayMillis);

                        }  else {
                            showNoMoreData();
                        }
                    }
                }));
    }

    public class QuickAdapter extends BaseMultiItemQuickAdapter<ColumnTypeItem, BaseViewHolder> {
        /**
         * Item type 0 is the header, 1 the plain cell layout and 2 the right-hand cell layout.
         */
        QuickAdapter(List<ColumnTypeItem> list) {
            super(list);
            addItemType(0, R.layout.list_item_column_type_recycler_header);
            addItemType(1, R.layout.list_item_column_type_recycler);
            addItemType(2, R.layout.list_item_column_type_recycler_right);
        }

        @Override
        protected void convert(BaseViewHolder helper, ColumnTypeItem item) {
            switch (helper.getItemViewType()) {
                case 1:
                case 2:
                    ColumnTypeResponse model = item.getModel();
                    // The header binds nothing. Both cell types show the cell frame, register it
                    // for the child click handled in initView, and load the post picture.
                    helper.setVisible(R.id.fl_column_cell1, true)
                            .addOnClickListener(R.id.fl_column_cell1);
                    ImageLoader2.load(model.getPicture(), (SimpleDraweeView) helper.getView(R.id.iv_column_small_pic1));

                    // The media marker is shown only for post type 2, the type that opens
                    // VideosDetailsActivity.
                    helper.setVisible(R.id.iv_column_media1, model.getPostType()==2?true:false);
                    break;
                default:
                    break;
            }
        }
    }
}
