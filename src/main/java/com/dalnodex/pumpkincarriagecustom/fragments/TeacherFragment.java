/*
 * Shows a pull-to-refresh list of dressers for one city and one dress type, loaded from the
 * network page by page. Four user actions set the shared fields `Page`, `LoadMoreFlag`,
 * `dressType` and the city label, then call `Request_Net`: picking a city, picking a type in the
 * popup, pulling down, and pulling up. The reply reaches `apiOnSuccess` under request code 1017.
 * It either replaces or extends `Dresserlist`, then posts message 0 to `handle`, which refreshes
 * the adapter, the hint text and the refresh indicator. `isRefreshing` blocks overlapping pulls. A
 * delayed message 110 closes the indicator even when no usable reply arrives.
 */
package com.dalnodex.pumpkincarriagecustom.fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.zallazo.nguser.R;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dalnodex.pumpkincarriagecustom.Adapter.DresserListAdapter;
import com.dalnodex.pumpkincarriagecustom.CityListActivity;
import com.dalnodex.pumpkincarriagecustom.MainActivity;
import com.dalnodex.pumpkincarriagecustom.model.AllDresserListModel;
import com.dalnodex.pumpkincarriagecustom.network.NetworkRequest;
import com.dalnodex.pumpkincarriagecustom.parsing.AllDresserListParsing;
import com.dalnodex.pumpkincarriagecustom.teacher.DresserWorksActivity;
import com.dalnodex.pumpkincarriagecustom.teacher.SearchAty;
import cn.com.zallazo.nguser.utils.SettingUtils;
import cn.com.zallazo.nguser.utils.XLog;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own list item click, popup dismiss and pull-to-refresh listener, and overrides
 * `apiOnSuccess`/`apiOnFailure`, which receive network results keyed by request code.
 */
public class TeacherFragment extends BaseFragment implements OnItemClickListener, OnDismissListener, OnRefreshListener<ListView> {

    Gson json = new Gson();
    @ViewInject(R.id.teacher_top_left)
    private TextView teacher_top_left;
    @ViewInject(R.id.topbar)
    private RelativeLayout topbar;
    @ViewInject(R.id.teacher_top_center)
    TextView teacher_top_center;
    private ListView Dress_Type;
    @ViewInject(R.id.Dresser_list)
    PullToRefreshListView Dresser_list;
    private ListView Dresser_ListView;

    List<AllDresserListModel> Dresserlist;
    DresserListAdapter adapter;
    @ViewInject(R.id.teacher_top_right)
    private ImageView ming_seacher;
    @ViewInject(R.id.Text_Hint)
    TextView Text_Hint;

    Intent intent;

    private String token;

    private NetworkRequest net = new NetworkRequest(this);
    /**
     * Maps each index of `type` to its checked state in the popup; after any click at most one
     * entry is true.
     */
    @SuppressLint("UseSparseArrays")
    Map<Integer, Boolean> isSelected;
    PopupWindow pop_type;
    boolean isRefreshing = false;
    /**
     * Index 0 is the default "all" entry; the chosen string itself is sent as `dressType` in each
     * list request.
     */
    String[] type = new String[]{"全部化妆师", "职业妆", "约会妆", "年会妆", "Party妆", "特殊造型", "VIP妆", "晚妆", "大片写真", "新娘妆"};
    /**
     * Request code for the city picker, matched again in `onActivityResult`.
     */
    final private int KEY_TO_ITEM = 1000;
    String dressType;
    private String CityName = "北京";
    /**
     * Zero-based page index sent with each request; raised on pull-up and lowered again when that
     * load-more fails or returns nothing, so the next pull-up retries the same page.
     */
    int Page = 0;
    /**
     * Page size sent as a string with each request.
     */
    private String Num = "20";
    /**
     * 0 means the next 1017 reply replaces `Dresserlist`, 1 means it is appended; `apiOnSuccess`
     * and `apiOnFailure` also use it to decide whether to roll `Page` back.
     */
    int LoadMoreFlag = 0;

    /**
     * The city is reread from the top-left label on every call, so that label is where the current
     * city lives; `CityName` is refreshed here too, which is why the search screen gets the last
     * requested city.
     */
    final void Request_Net() {
        CityName=teacher_top_left.getText().toString();
        // 1017 is the request code that `apiOnSuccess` and `apiOnFailure` switch on for this list.
        net.AllDresserList(1017, CityName,dressType, String.valueOf(Page), Num);
    }

    @OnClick(2131231221)
    private void ScreenClick(View view) {
        showDresserpopupWindow();
    }

    /**
     * Opens the search screen, passing the city of the last list request under "City".
     */
    @OnClick(2131231246)
    private void SeacherClick(View view) {
        intent = new Intent(getActivity(), SearchAty.class);
        intent.putExtra("City",CityName);
        startActivity(intent);
    }

    /**
     * Launches the city picker for a result; the chosen name comes back in `onActivityResult`
     * under `KEY_TO_ITEM`.
     */
    @OnClick(R.id.teacher_top_left)
    private void SelectCity(View view) {
        Intent CityIntent = new Intent(getActivity(), CityListActivity.class);
        CityIntent.putExtra("CityJ","1");
        startActivityForResult(CityIntent, KEY_TO_ITEM);
    }

    /**
     * Sets the texts of the header loading layout (proxy `true,false`, pull-down) and the footer
     * layout (`false,true`, pull-up). It runs on every pull, so the time label shows the moment of
     * the current pull.
     */
    private void initRefresh() {
        String label = DateUtils.formatDateTime(getActivity(), System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
        Log.e("DEV的时间测试", label);
        // Update the LastUpdatedLabel
        Dresser_list.getLoadingLayoutProxy(true, false).setLastUpdatedLabel("最后刷新时间：" + label);
        Dresser_list.getLoadingLayoutProxy(true, false).setPullLabel("下拉加载");
        // `Math.random()` lies in [0,1), so times 2 and truncated this is 0 or 1, picking one of
        // two refreshing texts.
        int randomIndex = (int) (Math.random() * 2);
        Log.e("随机数", randomIndex + "");
        if (randomIndex == 0) {
            Dresser_list.getLoadingLayoutProxy(true, false).setRefreshingLabel("刷啊刷");
        } else {
            Dresser_list.getLoadingLayoutProxy(true, false).setRefreshingLabel("我刷我刷我刷刷");
        }
        Dresser_list.getLoadingLayoutProxy(true, false).setReleaseLabel("放开以刷新");

        // 上拉加载更多
        Dresser_list.getLoadingLayoutProxy(false, true).setLastUpdatedLabel("最后加载时间：" + label);
        Dresser_list.getLoadingLayoutProxy(false, true).setPullLabel("上拉加载");
        Dresser_list.getLoadingLayoutProxy(false, true).setRefreshingLabel("正在加载...");
        Dresser_list.getLoadingLayoutProxy(false, true).setReleaseLabel("放开以加载");
        Dresser_list.getRefreshableView();
    }

    /**
     * Must run before the first `Request_Net`, since it sets `dressType` to the "all" entry that
     * the request sends.
     */
    private void initview() {
        dressType = type[0];
        // `BOTH` enables pull-down (reload from page 0) and pull-up (next page), which `onRefresh`
        // tells apart by which loading layout is shown.
        Dresser_list.setMode(Mode.BOTH);
        Dresser_list.setOnRefreshListener(this);
        // The adapter and the click listener go on the wrapped inner `ListView`; `onItemClick`
        // treats its positions as shifted by one row.
        Dresser_ListView = Dresser_list.getRefreshableView();
        registerForContextMenu(Dresser_ListView);
        adapter = new DresserListAdapter(getActivity());
        Dresser_ListView.setAdapter(adapter);
        Dresser_ListView.setOnItemClickListener(this);
        if (isSelected != null) {
            isSelected = null;
        }
        // A new map with only index 0 checked, matching `dressType = type[0]` above.
        isSelected = new HashMap<Integer, Boolean>();
        for (int i = 0; i < type.length; i++) {
            if (i == 0) {
                // 默认显示全部
                isSelected.put(i, true);
            } else {
                isSelected.put(i, false);
            }
        }

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initview();
        // Reads the stored access token, with null when none is saved.
        token = SettingUtils.getInstance(getActivity()).getValue("access_token", null);
        LoadMoreFlag = 0;
        Request_Net();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.teacher, container, false);
        // Fills the `@ViewInject` fields and binds the `@OnClick` methods; everything in
        // `onActivityCreated` depends on this having run.
        ViewUtils.inject(this, view);
        return view;
    }

    public interface OnScreenByTypeLitener {
        void onSelect(int postion);
    }

    /**
     * ScreenType
     */
    class DressTypeAdapter extends BaseAdapter {
        private Context context;

        public OnScreenByTypeLitener getScreenByTypeLitener() {
            return screenByTypeLitener;
        }

        public void setScreenByTypeLitener(OnScreenByTypeLitener screenByTypeLitener) {
            this.screenByTypeLitener = screenByTypeLitener;
        }

        OnScreenByTypeLitener screenByTypeLitener;

        public DressTypeAdapter(Context context) {
            super();
            this.context = context;
        }

        @Override
        public int getCount() {
            return type.length;
        }

        @Override
        public Object getItem(int position) {
            return type[position];
        }


        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A fresh row is inflated on every call and `convertView` is not reused, so each row's
            // checked state comes only from `isSelected`.
            View view = View.inflate(context, R.layout.dresstype_item, null);
            CheckBox text = (CheckBox) view.findViewById(R.id.type);
            text.setText(type[position]);//设置CheckBox文字
            text.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 重置，确保最多只有一项被选中
                    boolean value = isSelected.get(position);
                    for (Integer key : isSelected.keySet()) {
                        isSelected.put(key, false);
                    }
                    isSelected.put(position, !value);
                    notifyDataSetChanged();
                    if (screenByTypeLitener != null) {
                        screenByTypeLitener.onSelect(position);
                    }
                    pop_type.dismiss();
                }
            });
            text.setChecked((boolean) isSelected.get(position));
            return view;
        }
    }

    /**
     * Builds a new popup on each call. Its selection listener resets `Page` and `LoadMoreFlag` to
     * 0, so the reply for the new type replaces the list instead of extending it, and the title
     * shows the chosen type.
     */
    private void showDresserpopupWindow() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.popwindown, null);
        View View_Stander = view.findViewById(R.id.view);
        Dress_Type = (ListView) view.findViewById(R.id.DressType);
        DressTypeAdapter adapter = new DressTypeAdapter(getActivity());
        Dress_Type.setAdapter(adapter);
        adapter.setScreenByTypeLitener(new OnScreenByTypeLitener() {
            @Override
            public void onSelect(int postion) {
                dressType = type[postion];
                teacher_top_center.setText(dressType);
                Page = 0;
                LoadMoreFlag = 0;
                Request_Net();
            }
        });
        // A full-size, focusable popup; the background drawable together with outside-touchable
        // lets touches outside it dismiss it.
        pop_type = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        pop_type.setBackgroundDrawable(new BitmapDrawable());
        pop_type.setOutsideTouchable(true);
        pop_type.setFocusable(true);
        // Drops down just below the top bar.
        pop_type.showAsDropDown(topbar);
        pop_type.setOnDismissListener(this);
        // Tapping this area of the popup layout closes it without changing the selection.
        View_Stander.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                pop_type.dismiss();
            }
        });
    }

    @Override
    public void onDismiss() {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Row positions are one ahead of `Dresserlist`, e.g. position 1 opens the first dresser;
        // with an empty list the screen starts without a "dresserId" extra.
        int current_position = position - 1;
        Intent intent = new Intent(getActivity(), DresserWorksActivity.class);
        if (Dresserlist.size() > 0) {
            intent.putExtra("dresserId", Dresserlist.get(current_position).getDresserId());
        }
        startActivity(intent);
    }

    /**
     * Created on the thread that builds the fragment, so list and view updates posted here run
     * there.
     */
    private Handler handle = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Posted after a successful 1017 parse: shows or hides the empty-city hint, hands
                // the list to the adapter, closes the indicator and clears `isRefreshing`.
                case 0:
                    if (Dresserlist.size() > 0) {
                        Text_Hint.setText("加载完成！");
                        Text_Hint.setVisibility(View.INVISIBLE);
                    } else {
                        Text_Hint.setText("当前城市没有化妆师！");
                        Text_Hint.setVisibility(View.VISIBLE);
                    }
                    adapter.UpDataList(Dresserlist);
                    Dresser_list.onRefreshComplete();
                    isRefreshing = false;
                    break;
                // Fires 5 seconds after a pull and closes the indicator whether or not a reply
                // came; it is the only close on the error paths of `apiOnSuccess`.
                case 110: //延迟关闭
                    XLog.e("sss", "Dresser_list.onRefreshComplete");
                    Dresser_list.onRefreshComplete();
                    isRefreshing = false;
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        initRefresh();
        // A pull made while one is still running only closes the indicator again.
        if (!isRefreshing) {
            isRefreshing = true;
            // Drops any pending timeout so just one 110 message is outstanding per pull.
            handle.removeMessages(110);
            Text_Hint.setText("加载中....");
            Text_Hint.setVisibility(View.VISIBLE);
            if (Dresser_list.isHeaderShown()) {
                handle.sendEmptyMessageDelayed(110, 5000);
                Page = 0;
                LoadMoreFlag = 0;
                Request_Net();
            } else if (Dresser_list.isFooterShown()) {
                handle.sendEmptyMessageDelayed(110, 5000);
                LoadMoreFlag = 1;
                Page++;
                Request_Net();
                Log.e("DEV-页数", Page + "");
            }
        } else {
            Dresser_list.onRefreshComplete();
        }
    }

    @Override
    public void apiOnSuccess(int requestCode, String data) {
        switch (requestCode) {

            case 1017:
                Log.e("DEV-化妆师列表", data);
                // 获取全部
                try {
                    AllDresserListParsing dresserParising = json.fromJson(data, AllDresserListParsing.class);
                    int approx = dresserParising.getCode();
                    // Code 0 marks success; any other code is treated as a download error.
                    if (approx == 0) {
                        if (LoadMoreFlag == 0) {
                            Dresserlist = dresserParising.getData();
                        } else {
                            // An empty page on load-more rolls `Page` back and still appends
                            // nothing before the list is redrawn.
                            if (dresserParising.getData().size() < 1) {
                                showShortToast("亲，没有更多数据了！");
                                Page--;
                            }
                            Dresserlist.addAll(dresserParising.getData());
                        }
                        handle.sendEmptyMessage(0);
                    } else {
                        // On a non-zero code or a JSON syntax error, message 0 is not posted, so
                        // the indicator stays open until message 110 fires.
                        if (LoadMoreFlag == 1) {
                            Page--;
                        }
                        showShortToast("数据下载出错！");
                    }
                } catch (JsonSyntaxException jsonSyntaxException) {
                    jsonSyntaxException.printStackTrace();
                    if (LoadMoreFlag == 1) {
                        Page--;
                    }
                    showShortToast("数据下载出错！");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // Reads the reply's "code" as a string; any value other than "0" shows the blocking
            // dialog.
            case 1318:
                XLog.e("devuser", "验证客户端授权令牌是否有效返回=" + data);
                try {
                    JSONObject status = new JSONObject(data);
                    String mystatus = status.getString("code");
                    if (!mystatus.equals("0")) {
                        showDialog();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }

    }

    /**
     * Neither the back key nor an outside touch closes this dialog; its only action opens
     * `MainActivity` and finishes the host activity.
     */
    private void showDialog() {
        final Dialog dialog = new Dialog(getActivity(), R.style.dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_logout);
        dialog.setCancelable(false);
        Button btn_Ok = (Button) dialog.findViewById(R.id.btn_sure);
        btn_Ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intent = new Intent(getActivity(), MainActivity.class);
                startActivity(intent);
                getActivity().finish();
            }
        });
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    @Override
    public void apiOnFailure(int requestCode, String errorResponse) {
        // Closes the indicator at once instead of waiting for message 110, and undoes the page
        // step of a failed load-more.
        Dresser_list.onRefreshComplete();
        isRefreshing = false;
        if (requestCode == 1017 && LoadMoreFlag == 1) {
            Page--;
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Activity ac = getActivity();
        // Cancelled picks leave the city and list unchanged.
        if (resultCode == ac.RESULT_OK) {
            switch (requestCode) {
                case KEY_TO_ITEM:
                    // Writing the label is enough to change the city, because `Request_Net` reads
                    // it; page 0 in replace mode then reloads the list for that city.
                    teacher_top_left.setText(data.getStringExtra("city_name"));
                    Page = 0;
                    LoadMoreFlag = 0;
                    Request_Net();
                    break;

                default:
                    break;
            }
        }
    }
}
