/*
 * Shows a paged list of items of one type in one city, 20 per page, under sticky headers that mark
 * the chosen sort and filter. onCreate reads the type and city extras, wires the list and locks
 * the screen. The base-class hooks refreshViewByFilterType and refreshViewBySortType restart
 * loading from page 0, and the endless-scroll listener asks for later pages. apiOnSuccess replaces
 * the list when refreshType is 0 and appends when it is 1, then advances pageIndex. All requests
 * share the inherited sortType, filterSet, lowPrice, highPrice, resDate and resTime fields, so a
 * new sort or filter takes effect on the next request.
 */
package cn.com.zallazo.nguser.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import b.a.ToastUtils;

import cn.com.zallazo.nguser.R;
import cn.com.zallazo.nguser.gson.model.BeautyListByTypeModel;
import cn.com.zallazo.nguser.model.net.APIKey;
import cn.com.zallazo.nguser.ui.adapter.BeautyListByTypeAdapter;
import cn.com.zallazo.nguser.ui.activity.order.WorkDetailsActivity;
import cn.com.zallazo.nguser.ui.widget.EndlessScrollListener;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class BeautyListByTypeActivity extends SortBaseActivity {

    private RelativeLayout titlebar;
    private TextView tvTitle;
    private ImageView ivUpBtn;
    private StickyListHeadersListView listView;
    private TextView tvLoading;
    private BeautyListByTypeAdapter adapter;

    /**
     * Holds the rows the adapter shows. A page-0 response replaces it with the parsed list and a
     * later page appends to it, so list positions index it directly.
     */
    List<BeautyListByTypeModel.Beauty> beautyList;
    public static final String EXTRA_TYPE_NAME = "typeName";
    public static final String EXTRA_CITY_NAME = "cityName";
    String typeName;
    String cityName;

    /**
     * Sends one list request; the answer comes back through apiOnSuccess or apiOnFailure under
     * KEY_GET_BEAUTY_LIST_BY_TYPE. Every argument is passed as a string, so callers convert page
     * numbers and the sort type with String.valueOf. If the encoding step throws, the message is
     * shown as a toast and no request goes out.
     */
    final void getBeautyListByType(String typeName,
                                   String cityName, String pageIndex, String pageSize, String sortType, String lowPrice, String highPrice,
                                   String date, String time) {
        try {
            net.getBeautyListByType(APIKey.KEY_GET_BEAUTY_LIST_BY_TYPE, typeName,
                    cityName, pageIndex, pageSize, sortType, lowPrice, highPrice,
                    date, time);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            ToastUtils.showToast(e.getMessage());
        }
    }

    /**
     * The activity must be started with an intent that carries extras, as newInstance builds,
     * because getExtras() is dereferenced directly. Setting refreshType and pageIndex to 0 marks
     * the next response as a first page.
     */
    private void initData() {
        beautyList = new ArrayList<BeautyListByTypeModel.Beauty>();
        adapter = new BeautyListByTypeAdapter(this);
        typeName = getIntent().getExtras().getString(EXTRA_TYPE_NAME);
        cityName = getIntent().getExtras().getString(EXTRA_CITY_NAME);
        refreshType = 0;
        pageIndex = 0;
    }

    private void initViews() {
        titlebar = (RelativeLayout) findViewById(R.id.titlebar);
        ivUpBtn = (ImageView) findViewById(R.id.iv_left_title);
        ivUpBtn.setVisibility(View.VISIBLE);
        ivUpBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvTitle = (TextView) findViewById(R.id.tv_title);
        listView = (StickyListHeadersListView) findViewById(R.id.listView);
        // The click position is used as an index into beautyList, so the adapter's rows must match
        // that list one to one. The emptiness check stops a click before any data arrives.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                if (!beautyList.isEmpty()) {
                    Intent intent = new Intent(BeautyListByTypeActivity.this, WorkDetailsActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("workId", (int) beautyList.get(position).getWorkId());
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }

        });
        listView.setAdapter(adapter);
        tvTitle.setText(typeName);
        tvLoading = (TextView) findViewById(R.id.tv_loading);
        listView.setOnScrollListener(new EndlessScrollListener() {

            @Override
            public boolean onLoadMore(int page, int totalItemsCount) {
                // pageIndex 0 means the page-0 response of a refresh has not arrived yet.
                if (pageIndex == 0) {
                    return false;
                }
                // Marks the coming response as a next page, so apiOnSuccess appends it rather than
                // replacing the list. Example: after page 0 has arrived, pageIndex is 1, so this
                // requests page "1".
                refreshType = 1;
                getBeautyListByType(typeName,
                        cityName, String.valueOf(pageIndex),
                        String.valueOf(20),
                        String.valueOf(sortType), lowPrice, highPrice, resDate,
                        resTime);
                return true;
            }

        });
        // Each time a header sticks, header1 is first reset to the first title in gray. Then only
        // the label for the current sortType is highlighted: values 1 to 3 pick a title for
        // header1 and values 4 and 5 pick one for header2. Any other value leaves the gray
        // default.
        listView.setOnStickyHeaderChangedListener(new StickyListHeadersListView.OnStickyHeaderChangedListener() {

            @Override
            public void onStickyHeaderChanged(
                    StickyListHeadersListView arg0, View header, int arg2,
                    long arg3) {
                String[] headerTitles1 = getResources().getStringArray(R.array.section_header_title1);
                String[] headerTitles2 = getResources().getStringArray(R.array.section_header_title2);
                ((TextView) header.findViewById(R.id.header1)).setText(headerTitles1[0]);
                ((TextView) header.findViewById(R.id.header1)).setTextColor(getResources().getColor(R.color.text_gray));
                switch (sortType) {
                    case 1:
                        ((TextView) header.findViewById(R.id.header1)).setText(headerTitles1[0]);
                        ((TextView) header.findViewById(R.id.header1)).setTextColor(getResources().getColor(R.color.ng_appcolor));
                        break;
                    case 2:
                        ((TextView) header.findViewById(R.id.header1)).setText(headerTitles1[1]);
                        ((TextView) header.findViewById(R.id.header1)).setTextColor(getResources().getColor(R.color.ng_appcolor));
                        break;
                    case 3:
                        ((TextView) header.findViewById(R.id.header1)).setText(headerTitles1[2]);
                        ((TextView) header.findViewById(R.id.header1)).setTextColor(getResources().getColor(R.color.ng_appcolor));
                        break;
                    case 4:
                        ((TextView) header.findViewById(R.id.header2)).setText(headerTitles2[0]);
                        ((TextView) header.findViewById(R.id.header2)).setTextColor(getResources().getColor(R.color.ng_appcolor));
                        break;
                    case 5:
                        ((TextView) header.findViewById(R.id.header2)).setText(headerTitles2[1]);
                        ((TextView) header.findViewById(R.id.header2)).setTextColor(getResources().getColor(R.color.ng_appcolor));
                        break;
                    default:
                        break;
                }
                // header3 is highlighted whenever a price or date filter is active, whatever the
                // sort.
                if (filterSet) {
                    ((TextView) header.findViewById(R.id.header3)).setTextColor(getResources().getColor(R.color.ng_appcolor));
                }
            }
        });
        // The list stays hidden until a first page with at least one row arrives.
        listView.setVisibility(View.INVISIBLE);
    }

    /**
     * Builds the launch intent with the two extras that initData reads.
     */
    public static Intent newInstance(Activity activity, String typeName, String cityName) {
        Intent intent = new Intent(activity, BeautyListByTypeActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_TYPE_NAME, typeName);
        bundle.putString(EXTRA_CITY_NAME, cityName);
        intent.putExtras(bundle);
        return intent;
    }

    @Override
    public void apiOnFailure(int actionId, String error) {
        super.apiOnFailure(actionId, error);
        // Undoes the lock set in onCreate so the user can act after a failed request.
        releaseScreen();
    }

    @Override
    public void apiOnSuccess(int actionId, String result) {
        super.apiOnSuccess(actionId, result);
        switch (actionId) {
            case APIKey.KEY_GET_BEAUTY_LIST_BY_TYPE:
                // The lock is released before parsing, so it is lifted even if the response code
                // is not 0. With a non-zero code nothing else changes and pageIndex stays where it
                // was.
                releaseScreen();
                BeautyListByTypeModel beauty = gson.fromJson(result, BeautyListByTypeModel.class);
                if (beauty.getCode() == 0) {
                    List<BeautyListByTypeModel.Beauty> listDatas = beauty.getData();
                    if (refreshType == 0) {
                        if (listDatas != null) {
                            beautyList = listDatas;
                            if (!beautyList.isEmpty()) {
                                tvLoading.setText(getString(R.string.load_more));
                                tvLoading.setVisibility(View.GONE);
                                listView.setVisibility(View.VISIBLE);
                            }
                            // Advances even when page 0 is empty, so pageIndex becomes 1 after any
                            // first-page answer that has a non-null list.
                            pageIndex++;
                            adapter.updateDataSet(sortType, filterSet, beautyList);
                            listView.setSelectionAfterHeaderView();
                        }
                    } else {
                        // An empty or null next page changes nothing, so pageIndex does not
                        // advance and the next scroll asks for the same page again.
                        if (listDatas != null && !listDatas.isEmpty()) {

                            pageIndex++;
                            beautyList.addAll(listDatas);
                            if (beautyList.size() > 0) {
                                tvLoading.setText(getString(R.string.load_more));
                                tvLoading.setVisibility(View.INVISIBLE);
                                listView.setVisibility(View.VISIBLE);
                            }
                            adapter.updateDataSet(sortType, filterSet, beautyList);
                        }
                    }
                }
                break;
        }
    }

    @Override
    public View getTitlebar() {
        return titlebar;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_common_xlistview);
        initData();
        initViews();
        // The screen lock is released only in apiOnSuccess or apiOnFailure.
        lockScreen(true);
    }

    @Override
    protected void refreshViewByFilterType() {
        tvTitle.setText(typeName);
        ivUpBtn.setVisibility(View.VISIBLE);
        // Resetting refreshType and pageIndex before requesting page "0" makes the answer replace
        // the current rows. It also makes onLoadMore refuse to page until that answer arrives.
        refreshType = 0;
        pageIndex = 0;
        getBeautyListByType(typeName, cityName, String.valueOf(0),
                String.valueOf(20), String.valueOf(sortType),
                lowPrice, highPrice, resDate, resTime);
    }

    @Override
    protected void refreshViewBySortType() {
        // The same page-0 restart as the filter hook, but without touching the title bar.
        refreshType = 0;
        pageIndex = 0;
        getBeautyListByType(typeName, cityName, String.valueOf(0),
                String.valueOf(20), String.valueOf(sortType),
                lowPrice, highPrice, resDate, resTime);
    }
}
