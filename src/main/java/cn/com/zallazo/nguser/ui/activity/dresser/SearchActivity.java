/*
 * Searches dressers by keyword within the city given in the "City" intent extra and shows the
 * results as pages in a pull-to-refresh list. Typing, clearing the field, or pulling up all go
 * through search(), which sends a request for page pageIndex. apiOnSuccess either replaces the
 * list (refreshType 0) or appends to it (refreshType 1), and advances pageIndex only when rows
 * arrive. pageIndex and refreshType are inherited fields shared by every path. isRefreshing stops
 * a pull from starting a second request while one is pending.
 */
package cn.com.zallazo.nguser.ui.activity.dresser;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.zallazo.nguser.R;
import cn.com.zallazo.nguser.gson.parsing.DresserListParsing;
import cn.com.zallazo.nguser.model.bean.DresserModel;
import cn.com.zallazo.nguser.model.net.APIKey;
import cn.com.zallazo.nguser.model.net.NetworkConnection;
import cn.com.zallazo.nguser.ui.activity.BaseActivity;
import cn.com.zallazo.nguser.ui.adapter.DresserListAdapter;
import cn.com.zallazo.nguser.utils.Utils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchActivity extends BaseActivity {
    public static final String KEY = "key";
    public static final String TAG = SearchActivity.class.getSimpleName();

    /**
     * Parsed results in list order; the adapter is given this same list, and item clicks index
     * into it.
     */
    List<DresserModel> dresserModels;
    EditText etKeywords;
    private ImageView ivClear;
    PullToRefreshListView listView;
    TextView tvEmptyHint;

    /**
     * Set before a request goes out and cleared in both API callbacks, so a pull is ignored while
     * a request is pending.
     */
    boolean isRefreshing;
    private DresserListAdapter adapter;
    /**
     * Read once from the intent; it stays null when the caller passed no "City" extra.
     */
    private String strCity;
    private NetworkConnection net;
    private Gson gson;
    /**
     * Trimmed text of the search field, reused as the query when the user pulls to load more.
     */
    String strKeywords;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_dressers);

        // initView must run first because initData reads etKeywords, and initData must run before
        // search because search calls net.gc().
        initView();
        initData();
        search(strKeywords);
    }

    private void initData() {
        gson = new Gson();
        net = new NetworkConnection(this);
        strCity = getIntent().getStringExtra("City");
        dresserModels = new ArrayList<>();
        // Holds whatever text the layout starts with, so the first search runs with that text,
        // usually an empty query.
        strKeywords = etKeywords.getText().toString().trim();
    }

    private void initView() {
        findViewById(R.id.iv_search_up).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backClick();
            }
        });

        etKeywords = (EditText) findViewById(R.id.et_search_keywords);
        etKeywords.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        etKeywords.setInputType(InputType.TYPE_CLASS_TEXT);
        etKeywords.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each edit restarts from page 0 in replace mode, so stale pages of an earlier
                // query are never appended to the new results.
                strKeywords = etKeywords.getText().toString().trim();
                pageIndex = 0;
                refreshType = 0;
                isRefreshing = true;
                search(strKeywords);
                int searchKeywordsLength = etKeywords.getText().toString().trim().length();
                // The length is measured after trimming, so a field holding only spaces keeps the
                // clear button hidden.
                setIvClear(searchKeywordsLength);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        tvEmptyHint = (TextView) findViewById(R.id.tv_search_empty_hint);
        ivClear = (ImageView) findViewById(R.id.iv_search_clear);
        ivClear.setVisibility(View.GONE);
        ivClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearKeywords();
            }
        });

        listView = (PullToRefreshListView) findViewById(R.id.lv_search_dressers);
        // Only the pull-up gesture from the end of the list is enabled in this mode, which loads
        // the next page.
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                Utils.setupPullDownRefreshLabel(SearchActivity.this, listView);
                if (!isRefreshing) {
                    isRefreshing = true;
                    tvEmptyHint.setText(getString(R.string.loading));
                    tvEmptyHint.setVisibility(View.INVISIBLE);
                    pageIndex = 0;
                    refreshType = 0;
                    search(strKeywords);
                }
                // Completes the refresh animation at once, whether or not a request was started.
                listView.onRefreshComplete();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                Utils.setupPullUpRefreshLabel(SearchActivity.this, listView);
                // When a request is already pending, the else branch ends the animation right
                // away; otherwise it ends in apiOnSuccess or apiOnFailure.
                if (!isRefreshing) {
                    isRefreshing = true;
                    refreshType = 1;
                    search(strKeywords);
                } else {
                    listView.onRefreshComplete();
                }
            }
        });

        ListView lv = listView.getRefreshableView();
        lv.setOverScrollMode(ListView.OVER_SCROLL_NEVER);

        adapter = new DresserListAdapter(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                int realposithon = 0;
                // List positions are treated as one ahead of dresserModels indices: position 3
                // opens index 2, and position 0 is kept at 0 instead of becoming -1.
                if (position == 0) {
                    realposithon = 0;
                } else {
                    realposithon = position - 1;
                }

                Intent intent = new Intent(SearchActivity.this, DresserWorksActivity.class);
                intent.putExtra("dresserId", dresserModels.get(realposithon).getDresserId());
                startActivity(intent);
            }
        });

        Utils.setupPullUpRefreshLabel(this, listView);
    }

    final void backClick() {
        finish();
    }

    final void clearKeywords() {
        // When the field held text, this fires the text watcher, which already starts a search;
        // the search("") below then replaces that request.
        etKeywords.setText("");
        pageIndex = 0;
        refreshType = 0;
        search("");
    }

    /**
     * Logs the keyword as an analytics event, then asks for page pageIndex of size 20 under
     * request code 1204. The answers of earlier searches still on their way are dropped.
     */
    final void search(String strKeywords) {
        net.gc();
        net = new NetworkConnection(this);
        // The analytics event carries the raw keyword under KEY, including an empty one.
        Map<String, String> map = new HashMap<>();
        map.put(KEY, strKeywords);
        MobclickAgent.onEvent(SearchActivity.this, "zallazo_search_dresser", map);
        net.searchDressers(APIKey.KEY_SEARCH_DRESSER, strKeywords, strCity, String.valueOf(pageIndex),
                "20");
    }

    @Override
    public void apiOnFailure(int request_code, String errorString) {
        // Only the search request is handled; clearing isRefreshing lets the next pull retry.
        // pageIndex is unchanged, so the retry asks for the same page.
        if (request_code == APIKey.KEY_SEARCH_DRESSER) {
            listView.onRefreshComplete();
            isRefreshing = false;
        }
    }

    @Override
    public void apiOnSuccess(int request_code, String response) {
        switch (request_code) {
            case APIKey.KEY_SEARCH_DRESSER:
                listView.onRefreshComplete();
                isRefreshing = false;
                try {
                    // Gson returns null for an empty response, so objs.getCode() throws; the
                    // generic catch turns this into the load-error toast.
                    DresserListParsing objs = gson.fromJson(response, DresserListParsing.class);
                    if (objs.getCode() == 0) {
                        if (refreshType == 0) {
                            // A first page with no rows hides the list and shows the no-result
                            // hint.
                            if (objs.getData() == null || objs.getData().isEmpty()) {
                                listView.setVisibility(View.GONE);
                                tvEmptyHint.setVisibility(View.VISIBLE);
                                tvEmptyHint.setText(getString(R.string.search_not_result));
                            } else {
                                listView.setVisibility(View.VISIBLE);
                                tvEmptyHint.setVisibility(View.GONE);
                                dresserModels = objs.getData();
                                // For example, page 0 returns rows, so pageIndex becomes 1; a
                                // pull-up then requests page 1, appends it, and makes pageIndex 2.
                                pageIndex++;
                                adapter.updatalist(dresserModels);
                            }
                        } else {
                            if (objs.getData() == null || objs.getData().isEmpty()) {
                                // An empty later page only shows a toast, so pageIndex stays put
                                // and the next pull asks for the same page again.
                                showShortToast(getString(R.string.no_more_data));
                            } else {
                                pageIndex++;
                                dresserModels.addAll(objs.getData());
                                adapter.updatalist(dresserModels);
                            }
                        }
                    } else {
                        // A non-zero server code leaves the list, pageIndex and hint untouched.
                        showShortToast(getString(R.string.load_error));
                    }
                } catch (JsonSyntaxException e) {
                    showShortToast(getString(R.string.load_error));
                } catch (Exception e) {
                    showShortToast(getString(R.string.load_error));
                }
                break;
            default:
                break;
        }
    }

    final void setIvClear(int searchKeywordsLength) {
        if (searchKeywordsLength > 0) {
            ivClear.setVisibility(View.VISIBLE);
        } else {
            ivClear.setVisibility(View.GONE);
        }
    }
}
