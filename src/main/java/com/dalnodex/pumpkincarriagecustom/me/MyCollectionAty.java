/*
 * Shows the signed-in user's collected works in a pull-to-refresh grid and lets them like, unlike
 * or open each work. Requests go out through NetworkRequest with a request code, and replies come
 * back through apiOnSuccess or apiOnFailure, which switch on that code. Pages of 20 come from
 * request 1013, which either replaces or extends the shared data list depending on flag and pager.
 * A like tap first stores the tapped row's views and position in fields, then sends request 1202
 * or 1203; the reply handler later updates those stored views and the item's praise status.
 */
package com.dalnodex.pumpkincarriagecustom.me;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.zallazo.nguser.R;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.dalnodex.pumpkincarriagecustom.BaseActivity;
import com.dalnodex.pumpkincarriagecustom.model.ReservationModle;
import com.dalnodex.pumpkincarriagecustom.network.NetworkRequest;
import com.dalnodex.pumpkincarriagecustom.parsing.ReservationPasing;
import cn.com.zallazo.nguser.utils.SettingUtils;
import com.dalnodex.pumpkincarriagecustom.util.Utils;
import cn.com.zallazo.nguser.utils.XLog;
import com.dalnodex.pumpkincarriagecustom.work.WorkDetailsActivity;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The layout is bound by xUtils annotations, so the injected views below are null until
 * ViewUtils.inject runs in onCreate.
 */
@ContentView(R.layout.mycollection)
public class MyCollectionAty extends BaseActivity {
    @ViewInject(R.id.collection_gireview)
    PullToRefreshGridView mGridView;

    @ViewInject(R.id.collection_empty)
    private RelativeLayout mlayout_empty;// 当没有数据时候要显示的子布局

    @ViewInject(value = R.id.left, parentId = R.id.mycollection_topbar)
    private ImageView ming_back;

    @ViewInject(value = R.id.title, parentId = R.id.mycollection_topbar)
    private TextView mtv_title;

    private MyAdapter adapter;
    private Gson gson = new Gson();
    /**
     * The list backing the grid; after a first-page reply it is replaced by the parsed list, and
     * later pages are appended to it.
     */
    List<ReservationModle> data = new ArrayList<ReservationModle>();
    NetworkRequest request = new NetworkRequest(this);
    /**
     * Null when no access_token is saved, in which case no collection request is sent and the
     * empty layout is shown instead.
     */
    String token;
    Intent intent;
    int flag = 1;
    /**
     * Counts the pages of 20 loaded so far; load-more compares data.size() against pager * 20 to
     * decide whether another page can exist.
     */
    int pager = 1;
    DisplayImageOptions options;
    ImageLoader imageloder = ImageLoader.getInstance();
    /**
     * These three fields hold the last tapped like button's count view, background and row
     * position until its 1202 or 1203 reply arrives.
     */
    TextView mtv_priseNum;
    LinearLayout mlayout_bg;
    int position;

    @OnClick(value = R.id.left, parentId = R.id.mycollection_topbar)
    private void backClick(View v) {
        MyCollectionAty.this.finish();
    }

    /**
     * Shows the stub drawable while an image loads and the default works image for an empty or
     * failed URI, caching both in memory and on disk.
     */
    private void configurePic() {
        options = new DisplayImageOptions.Builder()
                .showStubImage(R.drawable.info_head_default)
                .showImageForEmptyUri(R.drawable.works_list_default_img)
                .showImageOnFail(R.drawable.works_list_default_img)
                .cacheInMemory(true).cacheOnDisc(true)
                .imageScaleType(ImageScaleType.EXACTLY_STRETCHED).build();
    }

    /**
     * Sets the header labels through the (true, false) proxy and the footer labels through the
     * (false, true) proxy, stamping both with the current abbreviated date and time.
     */
    final void initRefresh() {
        String label = DateUtils.formatDateTime(this,
                System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME // 显示时分
                        | DateUtils.FORMAT_SHOW_DATE
                        | DateUtils.FORMAT_ABBREV_ALL);
        Log.e("GXL的时间测试", label);
        // 下拉刷新的相关设置
        mGridView.getLoadingLayoutProxy(true, false).setLastUpdatedLabel(
                "最后刷新时间：" + label);
        mGridView.getLoadingLayoutProxy(true, false).setPullLabel(
                "下拉加载");
        // Math.random() * 2 lies in [0, 2), so the cast yields only 0 or 1, choosing one of the
        // two refreshing labels.
        int a = (int) (Math.random() * 2);// 生成0和1的随机数
        Log.e("随机数", a + "");
        if (a == 0) {
            mGridView.getLoadingLayoutProxy(true, false).setRefreshingLabel(
                    "刷啊刷");
        } else {
            mGridView.getLoadingLayoutProxy(true, false).setRefreshingLabel(
                    "我刷我刷我刷刷");
        }
        mGridView.getLoadingLayoutProxy(true, false).setReleaseLabel("放开以刷新");
        // 上拉加载的相关设置
        mGridView.getLoadingLayoutProxy(false, true).setLastUpdatedLabel(
                "最后加载时间：" + label);
        mGridView.getLoadingLayoutProxy(false, true).setPullLabel("上拉加载");
        mGridView.getLoadingLayoutProxy(false, true).setRefreshingLabel(
                "正在加载...");
        mGridView.getLoadingLayoutProxy(false, true).setReleaseLabel("放开以加载");
        mGridView.getRefreshableView();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewUtils.inject(this);
        ming_back.setVisibility(View.VISIBLE);
        mtv_title.setText("我的收藏");
        configurePic();
        // Read on each create, so the first page is fetched only for a logged-in user.
        token = SettingUtils.getInstance(this)
                .getValue("access_token", null);
        if (!TextUtils.isEmpty(token)) {
            // The first page is requested with "0" and a page size of "20"; flag and pager keep
            // their initial value 1, so the reply replaces the list.
            request.userCollection(1013, token, "0", "20");
        } else {
            mGridView.setVisibility(View.GONE);
            mlayout_empty.setVisibility(View.VISIBLE);
        }
        // The adapter shares the same list object as data until a first-page reply reassigns data
        // and calls setList.
        adapter = new MyAdapter(data);
        mGridView.setAdapter(adapter);
        // BOTH enables pull-down to reload and pull-up to load more; the branches below use
        // isHeaderShown and isFooterShown to tell them apart.
        mGridView.setMode(PullToRefreshBase.Mode.BOTH);
        mGridView.setOnRefreshListener(new OnRefreshListener<GridView>() {
            @Override
            public void onRefresh(PullToRefreshBase<GridView> refreshView) {
                if (!TextUtils.isEmpty(token)) {
                    initRefresh();
                }
                if (mGridView.isHeaderShown()) {
                    showOtherText();// 下拉刷新
                    // flag selects how the 1013 response is handled: 1 replaces the list and 2
                    // appends to it. A pull-down or onRestart sets it back to 1.
                    flag = 1;
                    pager = 1;
                    request.userCollection(1013, token, "0", "20");
                } else if (mGridView.isFooterShown()) {
                    // Only a full last page suggests more items: with 20 items and pager 1, 20 >=
                    // 20 so page "2" is requested; with 15 items the footer just closes.
                    if (data.size() >= pager * 20) {
                        flag = 2;
                        pager++;
                        // 上拉加载
                        request.userCollection(1013, token, "" + pager, "20");
                    } else {
                        // Without this call the footer spinner would stay visible, since no
                        // request is sent and no reply will end it.
                        mGridView.onRefreshComplete();// 加载完成
                    }
                }
            }
        });
        // The adapter does not send the request itself; it hands the row index and views here so
        // the reply handler can later update the same row.
        adapter.setOnPraiseClick(new OnPraiseClick() {
            @Override
            public void click(int p, TextView tv_praisnum,
                    LinearLayout layout_bg) {
                mtv_priseNum = tv_praisnum;
                mlayout_bg = layout_bg;
                position = p;
                // A praise status of "0" sends a like (1202); any other value sends an unlike
                // (1203).
                if (data.get(p).getPraiseStatus().equals("0")) {// 如果为0 则没有点过赞
                    request.DianZan(1202, token, data.get(p).getWorkId());
                } else {// 为1 则取消赞
                    request.CancleDianZan(1203, token, data.get(p).getWorkId());
                }
            }
        });

        // The row's workId is passed under the "workId" key so WorkDetailsActivity knows which
        // work to show; this position parameter hides the position field.
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                    int position, long id) {
                intent = new Intent(MyCollectionAty.this,
                        WorkDetailsActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("workId", data.get(position).getWorkId());
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }

    /**
     * Picks one of the two refreshing labels at random on each pull-down, using the proxy returned
     * by the no-argument getLoadingLayoutProxy.
     */
    protected void showOtherText() {
        ILoadingLayout startLabels = mGridView.getLoadingLayoutProxy();
        int a = (int) (Math.random() * 2);// 生成0和1的随机数
        if (a == 0) {
            startLabels.setRefreshingLabel("刷啊刷");
        } else {
            startLabels.setRefreshingLabel("我刷我刷我刷刷");
        }
    }

    @Override
    public void apiOnSuccess(int requestCode, final String info) {
        super.apiOnSuccess(requestCode, info);
        switch (requestCode) {
        case 1013:
            XLog.e("messi", "我的收藏" + "=" + info);
            // Parsed with Gson into ReservationPasing; the try blocks below catch exceptions
            // raised while reading it, such as a null result from getData.
            ReservationPasing pasing = gson.fromJson(info, ReservationPasing.class);
            if (flag == 1) {
                try {
                    if (pasing.getCode() == 0) {
                        // The parsed list replaces data, and setList points the adapter at it, so
                        // later appends and like updates work on the same list the grid shows.
                        data = pasing.getData();
                        mGridView.onRefreshComplete();
                        if (data.size() > 0) {
                            mGridView.setVisibility(View.VISIBLE);
                            mlayout_empty.setVisibility(View.GONE);
                            adapter.setList(data);
                            adapter.notifyDataSetChanged();
                        } else {
                            // An empty first page hides the grid and shows the empty layout, just
                            // as a missing token does.
                            mGridView.setVisibility(View.GONE);
                            mlayout_empty.setVisibility(View.VISIBLE);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    mGridView.onRefreshComplete();
                }
            } else {
                try {
                    if (pasing.getCode() == 0) {
                        mGridView.onRefreshComplete();
                        // Appends the next page to the current list, for example 20 + 20 gives 40
                        // rows, then refreshes the grid.
                        data.addAll(pasing.getData());
                        adapter.setList(data);
                        adapter.notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            break;
        case 1202:// 点赞
            XLog.e("messi", "点赞返回" + "=" + info);
            try {
                JSONObject object = new JSONObject(info);
                if (object.getString("code").equals("0")) {
                    // The count is read back from the row's TextView rather than from the model;
                    // "12" becomes 13 after a successful like.
                    int number = Integer.parseInt(mtv_priseNum.getText()
                            .toString());
                    number = number + 1;
                    mtv_priseNum.setText(number + "");
                    mlayout_bg
                            .setBackgroundResource(R.drawable.works_list_like_btn_hl);
                    // Keeping the model in step lets getView redraw the right background when rows
                    // are recycled, and lets the next tap choose unlike.
                    data.get(position).setPraiseStatus("1");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            break;
        case 1203:// 取消点赞
            XLog.e("messi", "取消点赞返回" + "=" + info);
            try {
                JSONObject object = new JSONObject(info);
                if (object.getString("code").equals("0")) {
                    int number = Integer.parseInt(mtv_priseNum.getText()
                            .toString());
                    // Mirrors the like branch: "13" becomes 12, the plain background is restored
                    // and the status goes back to "0".
                    number = number - 1;
                    mtv_priseNum.setText(number + "");
                    mlayout_bg
                            .setBackgroundResource(R.drawable.works_list_like_btn);
                    data.get(position).setPraiseStatus("0");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            break;
        default:
            break;
        }
    }

    @Override
    public void apiOnFailure(int requestCode, String errorInfo) {
        super.apiOnFailure(requestCode, errorInfo);
        // Only the list request ends the pull animation; a failed like or unlike leaves the row
        // unchanged.
        if (requestCode == 1013) {
            mGridView.onRefreshComplete();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Re-read on return to this screen, so a token saved or cleared while another screen was
        // showing takes effect here.
        token = SettingUtils.getInstance(this)
                .getValue("access_token", null);
        if (!TextUtils.isEmpty(token)) {
            // Resetting both makes the reply replace the list with the first page instead of
            // appending to it.
            flag = 1;
            pager = 1;
            request.userCollection(1013, token, "0", "20");
        } else {
            mGridView.setVisibility(View.GONE);
            mlayout_empty.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Binds each ReservationModle to a grid cell and forwards like taps to the OnPraiseClick set
     * by the activity.
     */
    class MyAdapter extends BaseAdapter {
        private List<ReservationModle> list;
        OnPraiseClick onPraiseClick;

        /**
         * Takes a raw List, so any list can be passed in; it is stored as-is, not copied.
         */
        public MyAdapter(List list) {
            this.list = list;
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

        public List<ReservationModle> getList() {
            return list;
        }

        public OnPraiseClick getOnPraiseClick() {
            return onPraiseClick;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            final ViewHolder holder;
            // Inflates and finds views only for a new cell; recycled cells reuse the ViewHolder
            // kept in the tag.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = View.inflate(MyCollectionAty.this, R.layout.collection_item, null);
                holder.mtv_money = (TextView) convertView
                        .findViewById(R.id.collion_moeny);
                holder.mtv_type = (TextView) convertView
                        .findViewById(R.id.collion_type);
                holder.mtv_collion_praisenum = (TextView) convertView
                        .findViewById(R.id.collion_praisenum);
                holder.ming_cover = (ImageView) convertView
                        .findViewById(R.id.collect_cover);
                Utils.SetSquare(holder.ming_cover);
                holder.malyout_bg = (LinearLayout) convertView
                        .findViewById(R.id.collion_prisebg);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // The cost string is parsed as a double and truncated, so "99.9" shows as 99; a
            // non-numeric cost throws here.
            int money = (int) Double.parseDouble(list.get(position).getCost());
            holder.mtv_money.setText(money + "");
            holder.mtv_type.setText(list.get(position).getWorkType());
            holder.mtv_collion_praisenum
                    .setText(list.get(position).getPraiseNum());
            imageloder.displayImage(list.get(position).getCover(),
                    holder.ming_cover, options);
            // Set on every bind because recycled cells keep the background of the item they last
            // showed.
            if (list.get(position).getPraiseStatus().equals("0")) {
                // 设置成未点赞的
                holder.malyout_bg.setBackgroundResource(R.drawable.works_list_like_btn);
            } else {
                holder.malyout_bg
                        .setBackgroundResource(R.drawable.works_list_like_btn_hl);
            }
            // A new listener is set on each bind so it captures this row's position and holder
            // rather than those of an earlier item.
            holder.malyout_bg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onPraiseClick != null) {
                        onPraiseClick.click(position, holder.mtv_collion_praisenum,
                                holder.malyout_bg);
                    }

                }
            });

            return convertView;
        }

        public void setList(List<ReservationModle> list) {
            this.list = list;
        }

        public void setOnPraiseClick(OnPraiseClick onPraiseClick) {
            this.onPraiseClick = onPraiseClick;
        }
    }

    /**
     * Receives the row position together with that row's count view and background so the caller
     * can update them after the network reply.
     */
    public interface OnPraiseClick {
        void click(int position, TextView pariseNum, LinearLayout layout_bg);
    }

    /**
     * Caches one cell's child views in the cell's tag so getView avoids repeated findViewById
     * lookups.
     */
    class ViewHolder {

        ImageView ming_cover;
        // 类型
        TextView mtv_type;
        // 价格
        TextView mtv_money;
        // 点赞数量
        TextView mtv_collion_praisenum;
        // 点赞的背景图
        LinearLayout malyout_bg;

        ViewHolder() {
        }
    }

}
