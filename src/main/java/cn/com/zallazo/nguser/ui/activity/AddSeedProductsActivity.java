/*
 * Lets the user search products, tick rows, and return the ticked ones to the caller. Searching
 * and paging go through a SearchPresenter, and results come back through the SearchContract.View
 * callbacks, which fill or extend the adapter. mPresenter is set only in setPresenter, so onCreate
 * relies on the SearchPresenter constructor calling it. The selected list, not the adapter rows,
 * decides what is returned. markSelected re-ticks incoming rows from that list, so ticks survive a
 * new keyword.
 */
package cn.com.zallazo.nguser.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import cn.com.zallazo.nguser.R;
import cn.com.zallazo.nguser.account.AccountManager;
import cn.com.zallazo.nguser.core.CoreErrorUtil;
import cn.com.zallazo.nguser.main.post.search.SearchContract;
import cn.com.zallazo.nguser.main.post.search.SearchInPublishResponse;
import cn.com.zallazo.nguser.main.post.search.SearchPresenter;
import cn.com.zallazo.nguser.ui.adapter.SeedProductsAdapter;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks seeded products for a post: the user searches products, ticks rows, and "完成" returns the
 * ticked ones to the publish screen in the "seed_products" extra.
 */
public class AddSeedProductsActivity extends BaseActivity implements SearchContract.View,
        BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * The page size used for both the first search and each load-more request.
     */
    private static final int PAGE_SIZE = 20;
    private SearchContract.Presenter mPresenter;
    private SeedProductsAdapter mAdapter;
    private EditText etSearch;
    private String keyword;
    /**
     * The zero-based index of the last page shown. A new search resets it to 0, and it rises only
     * after a further page has arrived.
     */
    private int pageNum;
    /** Ticked products, kept across searches. */
    private final ArrayList<SearchInPublishResponse> selected = new ArrayList<>();

    public static Intent newInstance(Context context) {
        return new Intent(context, AddSeedProductsActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_seed_products);
        // The presenter is not kept here. It reaches mPresenter through setPresenter, so this must
        // run before any search or load-more call.
        new SearchPresenter(this);
        etSearch = (EditText) findViewById(R.id.et_search_input);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new SeedProductsAdapter(new ArrayList<>());
        // The adapter calls onLoadMoreRequested when the list scrolls to its end.
        mAdapter.setOnLoadMoreListener(this, recyclerView);
        // Only child-view clicks that SeedProductsAdapter registers toggle a row; there is no
        // listener for plain item clicks.
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> toggle(position));
        recyclerView.setAdapter(mAdapter);
        findViewById(R.id.left).setOnClickListener(v -> finish());
        findViewById(R.id.tv_search).setOnClickListener(v -> search());
        findViewById(R.id.tv_right).setOnClickListener(v -> {
            Intent data = new Intent();
            // Returns the whole selected list, including products ticked under earlier keywords
            // that are no longer on screen. An empty list is still returned with RESULT_OK. The
            // extra requires SearchInPublishResponse to be Parcelable.
            data.putParcelableArrayListExtra("seed_products", selected);
            setResult(RESULT_OK, data);
            finish();
        });
    }

    private void search() {
        keyword = etSearch.getText().toString().trim();
        // A blank keyword never reaches the presenter; the field shows the search hint as its
        // error instead.
        if (TextUtils.isEmpty(keyword)) {
            etSearch.setError(getString(R.string.main_search_hint));
            return;
        }
        // Resets paging, so the next load-more asks for page 1 of the new keyword.
        pageNum = 0;
        mPresenter.search(AccountManager.instance().getToken(), keyword, pageNum, PAGE_SIZE);
    }

    private void toggle(int position) {
        SearchInPublishResponse item = mAdapter.getItem(position);
        if (item == null) {
            return;
        }
        // The row's own flag is flipped first, and the selected list is then brought into line
        // with it.
        item.setSelected(!item.isSelected());
        if (item.isSelected()) {
            selected.add(item);
        } else {
            // Matches by item id rather than by object, since markSelected ticks new objects from
            // later searches. Walking backwards keeps indexes valid while removing, and every
            // entry with that id is dropped.
            for (int i = selected.size() - 1; i >= 0; i--) {
                if (selected.get(i).getItemId() == item.getItemId()) {
                    selected.remove(i);
                }
            }
        }
        // Redraws only this row so its tick shows the new state.
        mAdapter.notifyItemChanged(position);
    }

    /** A product already ticked in an earlier search shows as ticked again. */
    private List<SearchInPublishResponse> markSelected(List<SearchInPublishResponse> list) {
        // Only ever sets flags to true, never clears them. The cost is rows times ticks: for
        // example, 20 rows against 3 ticked products is 60 comparisons.
        for (SearchInPublishResponse item : list) {
            for (SearchInPublishResponse s : selected) {
                if (s.getItemId() == item.getItemId()) {
                    item.setSelected(true);
                }
            }
        }
        return list;
    }

    @Override
    public void onLoadMoreRequested() {
        // Asks for the page after the last one shown. pageNum moves only in showMoreSearchData, so
        // a failed load asks for the same page again.
        mPresenter.loadMore(AccountManager.instance().getToken(), keyword, pageNum + 1, PAGE_SIZE);
    }

    @Override
    public void setPresenter(SearchContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void showError(Throwable e) {
        // Marks any pending load-more as failed before the shared error handling runs.
        mAdapter.loadMoreFail();
        CoreErrorUtil.handleError(this, e, null);
    }

    @Override
    public void showLoadEmpty() {
        // Clears the previous keyword's rows so they do not remain under an empty result; the
        // ticked products in selected are kept.
        mAdapter.setNewData(new ArrayList<>());
        showShortToast(R.string.add_seed_products_empty);
    }

    @Override
    public void showLoadError() {
        mAdapter.loadMoreFail();
    }

    @Override
    public void showSearchData(List<SearchInPublishResponse> response) {
        mAdapter.setNewData(markSelected(response));
    }

    @Override
    public void showMoreSearchData(List<SearchInPublishResponse> response) {
        // Counts a page only once its data arrives. For example, after page 0, a successful load
        // of page 1 sets pageNum to 1, and the next request asks for page 2.
        pageNum++;
        mAdapter.addData(markSelected(response));
        mAdapter.loadMoreComplete();
    }

    @Override
    public void showLoadNoMore() {
        mAdapter.loadMoreEnd();
    }

    @Override
    public void showLoadMoreFailed() {
        mAdapter.loadMoreFail();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the presenter's requests. The null check covers a presenter that never registered
        // itself.
        if (mPresenter != null) {
            mPresenter.unsubscribe();
        }
    }
}
