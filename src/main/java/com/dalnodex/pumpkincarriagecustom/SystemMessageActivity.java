/*
 * Shows the signed-in user's system messages in a pull-to-refresh grid and opens the matching
 * order screen when a message is tapped. onCreate reads the access token and, only if there is
 * one, requests the first page of messages and marks all messages read in one go. Responses come
 * back through apiOnSuccess and apiOnFailure, keyed by the action code passed to each request. The
 * shared fields page, flag and isRefreshing carry paging state between onRefresh and those
 * callbacks. A tap on some order statuses first fetches order details, then starts the detail
 * screen from the success callback using the intent and detailBundle it prepared.
 */
package com.dalnodex.pumpkincarriagecustom;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.zallazo.nguser.R;

import com.google.gson.JsonParseException;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.dalnodex.pumpkincarriagecustom.model.ListSystemMessageModel;
import com.dalnodex.pumpkincarriagecustom.model.SubscribeDetailsModel;
import com.dalnodex.pumpkincarriagecustom.network.NetworkRequest;
import com.dalnodex.pumpkincarriagecustom.parsing.BasePasing;
import com.dalnodex.pumpkincarriagecustom.parsing.ListSystemMessageParsing;
import com.dalnodex.pumpkincarriagecustom.parsing.SubscribeDetailsPasing;
import cn.com.zallazo.nguser.utils.SettingUtils;
import cn.com.zallazo.nguser.utils.XLog;
import com.dalnodex.pumpkincarriagecustom.work.Work_UserOrderCompleteActivity;
import com.dalnodex.pumpkincarriagecustom.work.Work_UserOrderDetailActivity;
import com.dalnodex.pumpkincarriagecustom.work.Work_UserOrderEndActivity;
import com.dalnodex.pumpkincarriagecustom.work.Work_UserOrderPayActivity;

import java.util.ArrayList;
import java.util.List;

public class SystemMessageActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, OnRefreshListener<GridView>
{
    /**
     * The first argument of every call on this object is an action code (1313, 1314, 1020); the
     * apiOnSuccess and apiOnFailure switches dispatch on the same codes.
     */
    private NetworkRequest request = new NetworkRequest(this);

    /**
     * Reused for each navigation; for the details case it is built in onItemClick and started
     * later from the 1020 success branch.
     */
    private Intent intent;

    private SystemMessageAdapter adapter;

    private String token;

    private TextView center_title;

    private ImageView left_btn;

    /**
     * Zero-based page index; pull-down resets it to 0 and pull-up increments it before requesting.
     */
    private int page = 0;

    /**
     * Page size, sent to the server as a string.
     */
    private String num = "20";

    /**
     * 1 means the next list response replaces the shown messages (first load or pull-down); 0
     * means it is appended (pull-up).
     */
    private int flag = 1; // 控制是否刷新

    private List<ListSystemMessageModel> list = new ArrayList<ListSystemMessageModel>();

    private PullToRefreshGridView mListView;

    /**
     * Set when onRefresh issues a request and cleared by the list response or any failure, so a
     * second pull while one is pending only closes the indicator.
     */
    private boolean isRefreshing = false;

    private RelativeLayout mlayout_nodata;

    /**
     * Filled in two stages: order number, status and V flag in onItemClick, then the fetched
     * detail fields in the 1020 success branch.
     */
    private Bundle detailBundle;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);
        // Null when no token is stored; TextUtils.isEmpty treats null and "" alike, so either
        // shows the no-data layout.
        token = SettingUtils.getInstance(this).getValue("access_token", null);
        inittop();
        initview();
        // 判断是否登陆
        if ( ! TextUtils.isEmpty(token))
        {
            getData(String.valueOf(page), num);
        } else
        {
            mlayout_nodata.setVisibility(View.VISIBLE);
            mListView.setVisibility(View.GONE);
        }
    }

    private void getData(String page, String pagecount)
    {
        // Both calls share the token and page arguments are only sent with the list request; the
        // mark-read call is repeated on every refresh and page load.
        request.ListSystemMessage(1313, token, page, pagecount);// ListSystemMessage
        request.MarkReaded(1314, token);// mark_all_readed
    }

    private void initRefresh()
    {
        // Formats the current time once and uses it for both the pull-down and pull-up "last
        // updated" labels.
        String label = DateUtils.formatDateTime(this, System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
        Log.e("XYZ的时间测试", label);
        // 上次刷新时间
        mListView.getLoadingLayoutProxy(true, false).setLastUpdatedLabel("最后刷新时间：" + label);
        // 拉下刷新
        mListView.getLoadingLayoutProxy(true, false).setPullLabel("下拉加载");
        // 刷新时显示的标题
        int j = (int) (Math.random() * 2);
        // Math.random() * 2 lies in [0, 2), so the cast gives 0 or 1 and each refreshing label is
        // picked about half the time.
        Log.e("随机数", "" + j);
        if (j == 0)
        {
            mListView.getLoadingLayoutProxy(true, false).setRefreshingLabel("刷啊刷");
        } else
        {
            mListView.getLoadingLayoutProxy(true, false).setRefreshingLabel("我刷我刷我刷刷");
        }
        // 松开时显示的标签
        mListView.getLoadingLayoutProxy(true, false).setReleaseLabel("放开以刷新");
        // 上次加载时间
        mListView.getLoadingLayoutProxy(false, true).setLastUpdatedLabel("最后加载时间：" + label);
        // 上拉加载
        mListView.getLoadingLayoutProxy(false, true).setPullLabel("上拉加载");
        // 加载时显示的标签
        mListView.getLoadingLayoutProxy(false, true).setRefreshingLabel("正在加载...");
        // 松开时显示的标签
        mListView.getLoadingLayoutProxy(false, true).setReleaseLabel("放开以加载");
        GridView actualListView = mListView.getRefreshableView();
    }

    private void inittop()
    {
        ViewGroup top = (ViewGroup) findViewById(R.id.message_top_layout);
        left_btn = (ImageView) top.findViewById(R.id.left);
        center_title = (TextView) top.findViewById(R.id.title);
        left_btn.setVisibility(View.VISIBLE);
        left_btn.setOnClickListener(this);
        center_title.setText("系统消息");
        mlayout_nodata = (RelativeLayout) findViewById(R.id.message_nodata);
    }

    private void initview()
    {
        mListView = (PullToRefreshGridView) findViewById(R.id.message_xListView);
        // The adapter starts on the same list object; later responses swap it through setList.
        adapter = new SystemMessageAdapter(this, list);
        // BOTH turns on both the header and footer gestures, which onRefresh tells apart with
        // isHeaderShown and isFooterShown.
        mListView.setMode(Mode.BOTH);

        mListView.setOnRefreshListener(this);
        // 绑定上下文
        registerForContextMenu(mListView.getRefreshableView());
        mListView.setAdapter(adapter);
        mListView.setOnItemClickListener(this);
    }

    @Override
    public void apiOnFailure(int action, String data)
    {
        super.apiOnFailure(action, data);
        // Closes whichever indicator is showing; isRefreshing is cleared on every failure,
        // including the mark-read one.
        mListView.onRefreshComplete();
        isRefreshing = false;
        switch (action)
        {
            // Only the mark-read failure is logged here; a failed pull-up gives its page back and
            // a failed detail request unlocks the screen.
            case 1314:
                XLog.e("devtwo", "Error~~Error~~标记消息为已读状态JSON====" + data);
                break;
            case 1313:
                if (flag == 0)
                {
                    // Undoes the increment made by the pull-up in onRefresh, so the next pull-up
                    // asks for the same page again; for example, page 0 shown, pull-up requests 1,
                    // failure sets it back to 0.
                    page--;
                }
                break;
            case 1020:
                releaseScreen();
                break;

            default:
                break;
        }
    }

    @Override
    public void apiOnSuccess(int action, String response)
    {
        super.apiOnSuccess(action, response);
        Gson gson = new Gson();
        switch (action)
        {
            case 1020:
                SubscribeDetailsPasing parsing = gson.fromJson(response, SubscribeDetailsPasing.class);
                // Only code 0 builds and starts the detail screen.
                if (parsing.getCode() == 0)
                {
                    SubscribeDetailsModel model = parsing.getData();
                    detailBundle.putString("mDresserName", model.getName());
                    detailBundle.putString("mStarLevel", model.getStarLevel());
                    detailBundle.putString("mDresserProfile", model.getProfile());
                    detailBundle.putString("mAuthentication", model.getAuthentication());
                    detailBundle.putString("mWorkType", model.getWorkType());
                    detailBundle.putString("mCost", model.getCost());
                    detailBundle.putString("mDresserId", model.getDresserId());// 化妆师Id
                    detailBundle.putString("Time", model.getReservationTime());// 预约时间
                    detailBundle.putString("Address", model.getReservationAddress());// 预约地址
                    detailBundle.putString("OrderTime", model.getLastUpdateTime());// 更新时间
                    // Every field is copied as a string under the keys the detail screen reads
                    // alongside those set in onItemClick.
                    detailBundle.putString("SystemTime", model.getSystemTime());//系統時間
                    intent.putExtras(detailBundle);
                    startActivity(intent);
                }
                // The screen is unlocked whatever the response code; the detail page is started
                // only when it is 0.
                releaseScreen();

                break;
            case 1313:
                XLog.e("devone", "获取系统消息JSON=====" + response);
                try
                {
                    ListSystemMessageParsing list_parsing = gson.fromJson(response, ListSystemMessageParsing.class);
                    // The indicator is closed right after parsing, before branching on flag or the
                    // response code.
                    mListView.onRefreshComplete();
                    isRefreshing = false;
                    if (flag == 1)
                    {
                        if (list_parsing.getCode() == 0)
                        {
                            // Replacing the field keeps onItemClick indexing into the same list
                            // the adapter shows; null data becomes an empty list so the size check
                            // below shows the no-data layout.
                            list = list_parsing.getData() != null ? list_parsing.getData() : new ArrayList<ListSystemMessageModel>();
                            if (list.size() > 0)
                            {
                                // setList swaps the adapter's reference; notifyDataSetChanged is
                                // still needed to redraw the grid.
                                adapter.setList(list);
                                adapter.notifyDataSetChanged();
                            }else{
                                mListView.setVisibility(View.GONE);
                                mlayout_nodata.setVisibility(View.VISIBLE); //没有数据
                            }
                        } else
                        {
                            mlayout_nodata.setVisibility(View.VISIBLE);
                            mListView.setVisibility(View.GONE);
                        }
                    } else
                    {
                        if (list_parsing.getCode() == 0)
                        {
                            // Appends to the current list, which the adapter already shares, so
                            // positions from earlier pages stay valid.
                            list.addAll(list_parsing.getData());
                            adapter.setList(list);
                            adapter.notifyDataSetChanged();
                        } else
                        {
                            // A non-zero code on pull-up gives the page back, as the failure path
                            // does.
                            page--;
                        }
                    }

                } catch (NullPointerException e)
                {
                    XLog.e("error", e.toString());
                } catch (JsonParseException e)
                {
                    e.printStackTrace();
                    XLog.e("error", e.toString());
                }

                break;
            case 1314:
                XLog.e("devone", "标记消息为已读状态JSON====" + response);
                try
                {
                    BasePasing parsing_mark;
                    parsing_mark = gson.fromJson(response, BasePasing.class);
                    if (parsing_mark.getCode() == 0)
                    {
                        // Tells the calling activity the messages were marked read.
                        setResult(RESULT_OK);
                    }

                } catch (NullPointerException e)
                {
                    XLog.e("error", e.toString());
                } catch (JsonParseException e)
                {
                    e.printStackTrace();
                    XLog.e("error", e.toString());
                }

                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed()
    {
        // The caller receives RESULT_OK whichever way the screen is left, by back key or by the
        // title bar button.
        setResult(RESULT_OK);
        super.onBackPressed();
    }

    @Override
    public void onClick(View view)
    {
        switch (view.getId())
        {
            case R.id.left: // 返回
                setResult(RESULT_OK);
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        // Only message type "3" navigates; taps on other types do nothing.
        if (list.get(position).getMessageType().equals("3"))
        {
            // Status 11 goes to the complete screen with status, order number and V flag.
            if (list.get(position).getOrderStatus().equals("11"))
            {
                // 跳转到退款页面
                showShortToast("这是退款！");
                intent = new Intent(this, Work_UserOrderCompleteActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("Me_Status", list.get(position).getOrderStatus());
                bundle.putString("OrderNum", list.get(position).getForwardKey());
                bundle.putString("Me_isVDresser", list.get(position).getIsVDresser());// 是不是V化妆师
                intent.putExtras(bundle);
                startActivity(intent);
            } else if (list.get(position).getOrderStatus().equals("9") || list.get(position).getOrderStatus().equals("10"))
            {
                // 跳转到评论页面
                intent = new Intent(this, Work_UserOrderEndActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("OrderNum", list.get(position).getForwardKey());
                bundle.putString("Me_isVDresser", list.get(position).getIsVDresser());// 是不是V化妆师
                intent.putExtras(bundle);
                startActivity(intent);
            } else if ("0".equals(list.get(position).getOrderStatus()) || "1".equals(list.get(position).getOrderStatus()) || "2".equals(list.get(position).getOrderStatus()) || "3".equals(list.get(position).getOrderStatus())
                    || "5".equals(list.get(position).getOrderStatus()))
            {

                // 先请求预约详情，返回后再跳转到预约详情页面
                lockScreen(true);
                // The detail screen is not started here; the 1020 success branch adds the fetched
                // fields to detailBundle and starts intent, and both success and failure unlock
                // the screen.
                request.SubscribeDetails(1020, token, list.get(position).getForwardKey());
                intent = new Intent(this, Work_UserOrderDetailActivity.class);
                detailBundle = new Bundle();
                detailBundle.putString("Me_isVDresser", list.get(position).getIsVDresser());// 是不是V化妆师
                detailBundle.putString("Me_Status", list.get(position).getOrderStatus());
                detailBundle.putString("OrderNum", list.get(position).getForwardKey());

            } else if (list.get(position).getOrderStatus().equals("4"))
            {
                // 跳去查看订单页面
                intent = new Intent(this, Work_UserOrderPayActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("Me_Status", list.get(position).getOrderStatus());// 状态用于跳转
                bundle.putString("OrderNum", list.get(position).getForwardKey());
                bundle.putString("Me_isVDresser", list.get(position).getIsVDresser());// 是不是V化妆师
                intent.putExtras(bundle);
                startActivity(intent);
            } else if (list.get(position).getOrderStatus().equals("6"))
            {
                // 跳去投诉页面
                intent = new Intent(this, Work_UserOrderCompleteActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("Me_Status", list.get(position).getOrderStatus());// 状态用于跳转
                bundle.putString("OrderNum", list.get(position).getForwardKey());
                bundle.putString("Me_isVDresser", list.get(position).getIsVDresser());// 是不是V化妆师
                intent.putExtras(bundle);
                startActivity(intent);
            } else if (list.get(position).getOrderStatus().equals("7"))
            {
                // 跳到投诉回复
                intent = new Intent(this, Work_UserOrderCompleteActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("Me_Status", list.get(position).getOrderStatus());// 状态用于跳转
                bundle.putString("OrderNum", list.get(position).getForwardKey());
                bundle.putString("Me_isVDresser", list.get(position).getIsVDresser());// 是不是V化妆师
                intent.putExtras(bundle);
                startActivity(intent);
            } else if (list.get(position).getOrderStatus().equals("8"))
            {
                // 跳去投诉回复
                intent = new Intent(this, Work_UserOrderCompleteActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("Me_Status", list.get(position).getOrderStatus());// 状态用于跳转
                bundle.putString("OrderNum", list.get(position).getForwardKey());
                bundle.putString("Me_isVDresser", list.get(position).getIsVDresser());// 是不是V化妆师
                intent.putExtras(bundle);
                startActivity(intent);
            }
        }
    }

    /**
     * @see com.handmark.pulltorefresh.library.l#onRefresh(com.handmark.pulltorefresh.library.PullToRefreshBase)
     */
    @Override
    public void onRefresh(PullToRefreshBase<GridView> refreshView)
    {
        // Labels are reset on every pull, so the time shown and the random refreshing label are
        // refreshed each time.
        initRefresh();
        if ( ! isRefreshing)
        {
            isRefreshing = true;
            if (mListView.isHeaderShown())
            {
                // Pull-down restarts from page 0 and replaces the list.
                page = 0;
                flag = 1;
                getData(String.valueOf(page), num);

            } else if (mListView.isFooterShown())
            {
                // Pull-up appends; the page is incremented here and restored by the failure or
                // non-zero-code paths.
                flag = 0;
                page++;
                getData(String.valueOf(page), num);
            }
        } else
        {
            // Closes the indicator without a new request while one is still pending.
            mListView.onRefreshComplete();

        }

    }
}
