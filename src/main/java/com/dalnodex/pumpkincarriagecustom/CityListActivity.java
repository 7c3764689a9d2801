/*
 * Shows a city picker. onCreate asks the server for supported cities with request code 1007, and
 * apiOnSuccess parses the reply into list. requestData then sorts the list and counts cities per
 * index character on a worker thread, and posts QUERY_CITY_FINISH to the main-thread handler. The
 * handler builds the section indexer from sections and counts and binds CityListAdapter, which
 * draws letter headers in the rows and drives the pinned header while the list scrolls. Tapping a
 * letter on the BladeView jumps to that section, and tapping a city either returns its name at
 * once or opens AreaListActivity and passes its result back to the caller.
 */
package com.dalnodex.pumpkincarriagecustom;

import cn.com.zallazo.nguser.ui.activity.AreaListActivity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.zallazo.nguser.R;

import com.google.gson.JsonParseException;
import com.google.gson.Gson;
import cn.com.zallazo.nguser.gson.model.CityListModel;
import com.dalnodex.pumpkincarriagecustom.network.NetworkRequest;
import com.dalnodex.pumpkincarriagecustom.parsing.CityListParsing;
import cn.com.zallazo.nguser.utils.MySectionIndexer;
import cn.com.zallazo.nguser.utils.SettingUtils;
import cn.com.zallazo.nguser.utils.XLog;
import cn.com.zallazo.nguser.ui.widget.BladeView;
import cn.com.zallazo.nguser.ui.widget.PinnedHeaderListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 城市选择
 */
@ContentView(R.layout.activity_city_list)
public class CityListActivity extends BaseActivity implements View.OnClickListener {

    // 所有的字符
    private static final String ALL_CHARACTER = "#ABCDEFGHIJKLMNOPQRSTUVWXYZ";

    /**
     * Network helper bound to this activity; the code passed with a call, 1007 in onCreate, is the
     * one apiOnSuccess switches on to handle the city reply.
     */
    private NetworkRequest request = new NetworkRequest(this);

    /**
     * 城市列表
     */
    List<CityListModel> list = new ArrayList<>();
    /**
     * 排序后的城市列表
     */
    List<CityListModel> newslist;
    /**
     * 列表
     */
    PinnedHeaderListView listView;
    // 右方字母views
    private BladeView mBladeView;
    /**
     * adapter
     */
    CityListAdapter adapter;
    /**
     * Message code that the worker thread in requestData posts once the sorted list and counts are
     * ready; handleMessage acts on no other value.
     */
    protected static final int QUERY_CITY_FINISH = 12;
    /**
     * 顶标题
     */
    private TextView center_title;
    /**
     * 左键
     */
    @ViewInject(value = R.id.left, parentId = R.id.city_list_top_layout)
    private ImageView left_btn;

    /**
     * Built once in the handler from sections and counts, and shared by the letter bar and the
     * adapter so both map rows to sections the same way; it is null until the first load finishes,
     * so a letter tap before then fails inside that listener's try and is only printed.
     */
    MySectionIndexer mIndexer;
    /**
     * Parallel to ALL_CHARACTER: both hold 27 entries, so a character's index there is its section
     * index here, with '#' lining up with the first, hot-city entry and "C" at index 3 in both.
     */
    String[] sections = new String[]{"热门城市", "A", "B", "C", "D", "E", "F", "G",
            "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T",
            "U", "V", "W", "X", "Y", "Z"};
    /**
     * One count per section, written by the worker thread; a city whose key is not found in
     * ALL_CHARACTER is left out of every count.
     */
    int[] counts;

    /**
     * Request code for AreaListActivity; onActivityResult forwards only results that come back
     * under it.
     */
    private final int KEY_TO_ITEM = 1000;
    /**
     * Access token read from settings, "-1" when none is stored, and sent with the city request.
     */
    private String token;
    /**
     * Launching intent, kept so each tap can read the CityJ extra that chooses between returning
     * the city and opening the area list.
     */
    Intent intent_B;

    /**
     * ViewUtils.inject has to run before inittop, because inittop uses left_btn, which only the
     * injection fills in.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewUtils.inject(this);
        intent_B = getIntent();
        // 自身token
        token = SettingUtils.getInstance(CityListActivity.this).getValue("access_token", "-1");
        inittop();
        initview();
        request.SupportedCity(1007, token);
        // 设置列表的点击事件
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {


            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Compared as "1".equals, so a missing CityJ extra (a null string) selects the
                // area-list branch.
                if ("1".equals(intent_B.getStringExtra("CityJ"))) {
                    Intent intent = new Intent();
                    // After loading, list is the same sorted object the adapter shows, so the
                    // tapped position names the tapped row.
                    intent.putExtra(
                            "city_name",
                            list.get(position).getName());
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    CityListModel model = (CityListModel) listView.getAdapter()
                            .getItem(position);
                    Intent intent = new Intent(CityListActivity.this,
                            AreaListActivity.class);
                    intent.putExtra("city_id", model.getId());
                    intent.putExtra("city_name", list.get(position).getName());
                    // The area screen's answer comes back to onActivityResult under KEY_TO_ITEM.
                    startActivityForResult(intent, KEY_TO_ITEM);
                }

            }
        });
        mBladeView.setOnItemClickListener001(new BladeView.OnItemClickListener001() {

            @Override
            public void onItemClick(String s) {
                if (s != null) {
                    try {
                        // The tapped letter becomes a section index through ALL_CHARACTER, for
                        // example "B" gives 2; a string that is not found gives -1, and any
                        // exception the indexer throws is caught and printed.
                        int start_index = ALL_CHARACTER.indexOf(s);
                        int pos = mIndexer.getPositionForSection(start_index);

                        // A result of -1 is skipped rather than passed to setSelection.
                        if (pos != -1) {
                            listView.setSelection(pos);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }
        });


    }

    /**
     * 头初始化
     */
    private void inittop() {
        // The title is looked up inside the top bar, the same parent the injected left button
        // comes from.
        center_title = (TextView) findViewById(R.id.city_list_top_layout).findViewById(
                R.id.title);
        left_btn.setVisibility(View.VISIBLE);
        left_btn.setOnClickListener(this);
        center_title.setText("选择城市");
    }

    /**
     * 初始化视图
     */
    private void initview() {
        listView = (PinnedHeaderListView) findViewById(R.id.listView);
        mBladeView = (BladeView) findViewById(R.id.mLetterListView);

    }

    /**
     * Created with the activity on the main thread, so handleMessage runs there and may touch the
     * views that the worker thread must not.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case QUERY_CITY_FINISH:
                    // The first completion builds the indexer and the adapter, then swaps in the
                    // sorted copy; later completions only refresh the existing adapter.
                    if (adapter == null) {
                        mIndexer = new MySectionIndexer(sections, counts);
                        adapter = new CityListAdapter(getApplicationContext(), list, mIndexer);
                        listView.setAdapter(adapter);
                        // 处理后的列表
                        list.clear();
                        list = newslist;
                        adapter.setList(list);
                        adapter.notifyDataSetChanged();
                        // The adapter listens to scrolling so onScroll can reposition the pinned
                        // header; the header is inflated from the group layout whose group_title
                        // configurePinnedHeader fills.
                        listView.setOnScrollListener(adapter);
                        listView.setPinnedHeaderView(LayoutInflater.from(
                                getApplicationContext()).inflate(
                                R.layout.list_group_item_city, listView, false));

                    } else {
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                    }
                    break;

                default:
                    break;
            }
        }

    };

    /**
     * Sorts list in place by key, copies it into newslist and counts entries per section, all off
     * the main thread; the results reach the UI only through the QUERY_CITY_FINISH message, and a
     * null list posts nothing.
     */
    private void requestData() {
        // 在子线程中排序并按字母分类
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                Log.e("devlog", "list====" + list);
                newslist = new ArrayList<CityListModel>();
                /**
                 * 处理城市列表
                 */
                if (list != null) {
                    // 依据key排序
                    Collections.sort(list, new MyComparator());
                    // 让newsList=list
                    newslist.addAll(list);
                    // A fresh array on each run, so counts never carry over from an earlier load.
                    counts = new int[sections.length];
                    /**
                     * 根据key进行分类计数
                     */
                    for (CityListModel city : list) {
                        // For a key "#", indexOf gives 0 and the count goes to the hot-city
                        // section; for "B" it gives 2; a key that is not found gives -1 and is
                        // skipped.
                        int start_index = ALL_CHARACTER.indexOf(city.getKey());
                        if (start_index >= 0) {
                            counts[start_index]++;
                        }
                    }

                    // Posted only after newslist and counts are fully written, so the handler
                    // reads finished data.
                    handler.sendEmptyMessage(QUERY_CITY_FINISH);
                }

            }
        };
        new Thread(runnable).start();
    }

    /**
     * 比较器
     */
    public class MyComparator implements Comparator<CityListModel> {

        @Override
        public int compare(CityListModel p1, CityListModel p2) {
            // Plain String order by UTF-16 code unit, so '#' (0x23) sorts before 'A' (0x41) and
            // the # group comes first, matching sections[0]; because Collections.sort is stable,
            // cities with equal keys keep their server order.
            return (p1.getKey().compareTo(p2.getKey()));
        }

    }

    @Override
    public void apiOnFailure(int requestCode, String errorInfo) {
        // A failure only goes to the base class; list stays as it was and no adapter is set.
        super.apiOnFailure(requestCode, errorInfo);
    }

    @Override
    public void apiOnSuccess(int requestCode, String response) {
        super.apiOnSuccess(requestCode, response);
        Gson json = new Gson();
        switch (requestCode) {
            case 1007:
                XLog.e("devlog", "城市列表返回=" + response);
                try {
                    CityListParsing parsing = json.fromJson(response, CityListParsing.class);
                    // Only code 0 replaces list; any other code leaves the previous list in place
                    // and starts no sorting.
                    if (parsing.getCode() == 0) {
                        // If data is null, the worker thread's null check ends the run without
                        // posting a message.
                        list = parsing.getData();
                        requestData();
                    }
                } catch (NullPointerException e) {
                    // A null parsing result fails at getCode and ends up here, where it is only
                    // logged.
                    XLog.e("error", e.toString());
                } catch (JsonParseException e) {
                    e.printStackTrace();
                    XLog.e("error", e.toString());
                }

                break;

            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left:// 返回
                finish();
                break;

            default:
                break;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK results are forwarded; a cancelled area pick leaves this list open for
        // another choice.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case KEY_TO_ITEM:
                    String k;
                    k = data.getStringExtra("city_name");
                    String k2;
                    k2 = data.getStringExtra("area_name");
                    XLog.e("devlog", "" + data.getStringExtra("city_name"));
                    XLog.e("devlog", "" + data.getStringExtra("area_name"));
                    // The area screen's intent becomes this activity's result as it is.
                    setResult(RESULT_OK, data);
                    finish();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 城市列表适配器
     */
    public class CityListAdapter extends BaseAdapter implements AbsListView.OnScrollListener,
            PinnedHeaderListView.PinnedHeaderAdapter {
        private ViewHolder holder;
        /**
         * Starts as the list passed to the constructor and is replaced by setList; getView,
         * getItem and getCount read whichever list is current.
         */
        private List<CityListModel> list;
        /**
         * 当前位置
         */
        private int mLocationPosition = -1;
        private Context context;
        private MySectionIndexer mIndexer;

        public CityListAdapter(Context context, List list, MySectionIndexer indexer) {
            this.context = context;
            this.list = list;
            this.mIndexer = indexer;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled rows carry their ViewHolder in the tag, so the two TextViews are looked up
            // only when a row is first inflated.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(context).inflate(
                        R.layout.adapter_city_item, null);
                holder.indexTv = (TextView) convertView
                        .findViewById(R.id.group_title);
                holder.itemTv = (TextView) convertView.findViewById(R.id.itemTv);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            holder.itemTv.setText(list.get(position).getName());
            String currentStr = list.get(position).getKey();
            Log.e("devlog", "currentStr=====" + currentStr);
            // The previous row's key decides the header, and row 0 compares against a single
            // space, so it shows its letter unless its own key is that space; for example, keys A,
            // A, B show headers on rows 0 and 2.
            String previewStr = (position - 1) >= 0 ? list.get(position - 1).getKey() : " ";

            // 添加索引字母
            if (!previewStr.equals(currentStr)) {
                // Both branches set visibility because a recycled row may arrive with the other
                // state; GONE lets rows inside a group take no header space.
                holder.indexTv.setVisibility(View.VISIBLE);
                holder.indexTv.setText(currentStr);
            } else {
                holder.indexTv.setVisibility(View.GONE);
            }
            return convertView;
        }

        // 设置数据
        public void setList(List<CityListModel> list) {
            this.list = list;
        }

        // 获取数据
        public List<CityListModel> getList() {
            return list;
        }

        /**
         * 判断标题状态
         */
        @Override
        public int getPinnedHeaderState(int pos) {
            if (pos < 0) {
                return 0;
            }
            // 当前的位置有改变时
            if (mLocationPosition != pos) {
                mLocationPosition = -1;
                int realPosition = pos;
                // Returns 2 when pos is the last row before the next section starts, else 1; if A
                // covers rows 1 to 3 and B starts at 4, pos 3 gives 2 and pos 2 gives 1, and -1
                // for the next section means no 2 is returned.
                int section = mIndexer.getSectionForPosition(realPosition);
                int nextSectionPosition = mIndexer.getPositionForSection(section + 1);

                if (nextSectionPosition != -1
                        && realPosition == nextSectionPosition - 1) {
                    return 2;
                }

                return 1;
            }

            return 0;
        }

        /**
         * 设置悬停标题的文字
         */
        @Override
        public void configurePinnedHeader(View headerView, int pos, int alpha) {
            int realPosition = pos;
            int section = mIndexer.getSectionForPosition(realPosition);
            // The header text comes from the indexer's section labels, not from the row key that
            // the in-row headers show.
            String title = (String) mIndexer.getSections()[section];
            ((TextView) headerView.findViewById(R.id.group_title)).setText(title);
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem,
                             int visibleItemCount, int totalItemCount) {
            // On every scroll callback the list repositions its header for the first visible row;
            // other list types are ignored.
            if (view instanceof PinnedHeaderListView) {
                ((PinnedHeaderListView) view).configureHeaderView(firstVisibleItem);
            }
        }

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {

        }

        /**
         * Holds the two views that are looked up once per inflated row.
         */
        class ViewHolder {
            /**
             * 索引字母
             */
            TextView indexTv;
            /**
             * 城市item
             */
            TextView itemTv;
        }
    }

}
