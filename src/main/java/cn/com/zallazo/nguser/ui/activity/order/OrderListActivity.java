/*
 * Hosts one of two order-list fragments, beauty or salon, under a title bar whose dropdown
 * switches between them, and finishes orders for those fragments. The intent's order_type picks
 * the first type, and refreshViewByType puts the matching fragment into ll_order_container and
 * records it in filter, while dropdownAdapter tracks the highlighted row. markSalonOrderFinished
 * and markBeautyOrderFinished lock the screen and send a request. apiOnSuccess releases the screen
 * and, on success, swaps the current fragment for a new instance. Badge calls go straight to the
 * fragments that initView creates.
 */
package cn.com.zallazo.nguser.ui.activity.order;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.zallazo.nguser.R;
import cn.com.zallazo.nguser.account.AccountManager;
import cn.com.zallazo.nguser.gson.model.ErrorMessageModel;
import cn.com.zallazo.nguser.gson.model.SalonCompletedModel;
import cn.com.zallazo.nguser.model.net.APIKey;
import cn.com.zallazo.nguser.model.net.NetworkConnection;
import cn.com.zallazo.nguser.ui.activity.BaseActivity;
import cn.com.zallazo.nguser.ui.adapter.OrderTypeAdapter;
import cn.com.zallazo.nguser.ui.fragment.BeautyOrderFragment;
import cn.com.zallazo.nguser.ui.fragment.SalonOrderFragment;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 订单列表
 */
public class OrderListActivity extends BaseActivity {

    /**
     * Dropdown row indexes are passed straight to refreshViewByType as types, so row 0 must be
     * beauty and row 1 salon in the salon_beauty_types array.
     */
    public static final int ORDER_TYPE_BEAUTY = 0;
    public static final int ORDER_TYPE_SALON = 1;
    public static final String KEY_WHICH_TAB = "orderWhichTab";

    private static final int TYPE_BEAUTY = ORDER_TYPE_BEAUTY; // 美妆
    private static final int TYPE_SALON = ORDER_TYPE_SALON; // 沙龙
    public static final int TYPE_PRODUCT = 2;   //产品
    public static final int TAB_ONGOING_INDEX = 0;
    public static final int TAB_COMMENT_INDEX = 1;
    public static final int TAB_FINISHED_INDEX = 2;
    /**
     * Held per instance; each onCreate sets it from the intent.
     */
    private int filter = 0;

    private BeautyOrderFragment beautyOrderFragment; // 美妆订单
    private SalonOrderFragment salonOrderFragment; // 沙龙订单

    // 联网
    private NetworkConnection net;
    private Gson gson;

    // 下拉列表
    ImageView ivDropdownIcon;
    private RelativeLayout titleBar;
    PopupWindow ppw;
    TextView tvTitle;
    String beautyType;
    OrderTypeAdapter dropdownAdapter;
    List<String> orderTypes;

    /**
     * pFilter should be ORDER_TYPE_BEAUTY or ORDER_TYPE_SALON; it is stored under the order_type
     * extra that onCreate reads.
     */
    public static Intent newInstance(Context context, int pFilter) {
        Intent intent = new Intent(context, OrderListActivity.class);
        intent.putExtra("order_type", pFilter);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order);

        // A missing extra falls back to the beauty type.
        filter = getIntent().getIntExtra("order_type", ORDER_TYPE_BEAUTY);

        orderTypes = new ArrayList<String>();
        for (String s : getResources().getStringArray(R.array.salon_beauty_types)) {
            orderTypes.add(s);
        }
        dropdownAdapter = new OrderTypeAdapter(this, orderTypes);
        if (filter == ORDER_TYPE_BEAUTY) {
            filter = ORDER_TYPE_BEAUTY;
        } else if (filter == ORDER_TYPE_SALON) {
            filter = ORDER_TYPE_SALON;
        }
        // A value other than 0 or 1 passes through unchanged, and refreshViewByType then adds no
        // fragment because its switch has no case for it.
        dropdownAdapter.select(filter);

        net = new NetworkConnection(this);
        gson = new Gson();

        // initView must come first because it creates the fragment instances that
        // refreshViewByType attaches.
        initView();
        refreshViewByType(filter);
    }

    private void initView() {

        // 返回父activity
        titleBar = (RelativeLayout) findViewById(R.id.include_salon_order_titlebar);

        ImageView _return = (ImageView) findViewById(R.id.iv_salon_order_up_btn);
        _return.setVisibility(View.VISIBLE);
        _return.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        LinearLayout llTitleBox = (LinearLayout) findViewById(R.id.ll_salon_order_title_box);
        llTitleBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                filterOrders();
            }
        });

        tvTitle = (TextView) findViewById(R.id.tv_salon_order_title);
        // The title is set only for the two known types; other values keep the layout's text.
        if (filter == TYPE_BEAUTY) {
            tvTitle.setText(getString(R.string.beauty_title_left));
        } else if (filter == TYPE_SALON) {
            tvTitle.setText(getString(R.string.beauty_title_right));
        }

        ivDropdownIcon = (ImageView) findViewById(R.id.iv_salon_order_dropdown);

        // Both fragments are created once and reused by replace when switching, until a completed
        // order replaces one with a new instance.
        beautyOrderFragment = BeautyOrderFragment.newInstance();
        salonOrderFragment = SalonOrderFragment.newInstance();
    }

    /** 显示下拉列表 */
    final void filterOrders() {
        // A new popup is inflated on every title tap; ppw keeps the latest one so onDestroy can
        // dismiss it.
        View customView = LayoutInflater.from(this).inflate(R.layout.ppw_dresser, null);
        ppw = new PopupWindow(customView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);

        ListView listView = (ListView) customView.findViewById(R.id.lv_dresser_guise_type);
        listView.setAdapter(dropdownAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The title shows the chosen row's text even when that row is already selected.
                beautyType = orderTypes.get(position);

                tvTitle.setText(beautyType);

                // Picking the row already shown skips the fragment transaction, so the current
                // fragment is not recreated.
                if (position != dropdownAdapter.getSelectedIndex()) {
                    refreshViewByType(position);
                    dropdownAdapter.select(position);

                }
                ivDropdownIcon.setImageResource(R.drawable.icon_dropdown_down);
                ppw.dismiss();
            }
        });

        ImageView ivHolder = (ImageView) customView.findViewById(R.id.view_dresser_dismiss_holder);
        ivHolder.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ivDropdownIcon.setImageResource(R.drawable.icon_dropdown_down);
                ppw.dismiss();
            }
        });

        // A background drawable is set so outside touches can dismiss the popup.
        ppw.setBackgroundDrawable(new BitmapDrawable());
        // The arrow is reset whichever way the popup closes: row pick, holder tap, outside touch
        // or back.
        ppw.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                ivDropdownIcon.setImageResource(R.drawable.icon_dropdown_down);
            }
        });

        ppw.setOutsideTouchable(true);
        ppw.setFocusable(true);
        ppw.showAsDropDown(titleBar);

        // The arrow points up while the popup is open.
        if (ppw.isShowing()) {
            ivDropdownIcon.setImageResource(R.drawable.icon_dropdown_up);
        } else {
            ivDropdownIcon.setImageResource(R.drawable.icon_dropdown_down);
        }
    }

    /**
     * 切换fragment内容
     *
     * @param type
     *            订单类型
     */
    final void refreshViewByType(int type) {
        refreshViewByType(type, false);
    }

    /**
     * needRebuild false replaces the container content with the cached fragment; true removes the
     * cached one and adds a new instance, which also becomes the cached field.
     */
    private void refreshViewByType(final int pFilter, boolean needRebuild) {
        // Updates filter so a later rebuild after completing an order targets the tab
        // now shown.
        filter = pFilter;
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        switch (pFilter) {
            case TYPE_BEAUTY:
                if (!needRebuild) {
                    transaction.replace(R.id.ll_order_container, beautyOrderFragment);

                } else {
                    transaction.remove(beautyOrderFragment);
                    beautyOrderFragment = null;
                    beautyOrderFragment = BeautyOrderFragment.newInstance();
                    transaction.add(R.id.ll_order_container, beautyOrderFragment);
                }
                break;
            case TYPE_SALON:
                if (!needRebuild) {
                    transaction.replace(R.id.ll_order_container, salonOrderFragment);

                } else {
                    transaction.remove(salonOrderFragment);
                    salonOrderFragment = null;
                    salonOrderFragment = SalonOrderFragment.newInstance();
                    transaction.add(R.id.ll_order_container, salonOrderFragment);
                }
                break;
            default:
                break;
        }

        // 提交
        transaction.commitAllowingStateLoss();
    }

    /**
     * 显示红色小圆点
     *
     * @param needed
     *            是否需要红点
     * @param number
     *            显示数字
     * @param type
     *            显示标签
     */
    public void showSalonBadge(boolean needed, int number, int type) {
        // Forwards to the salon fragment created in initView, so this must not be called before
        // onCreate has run.
        salonOrderFragment.showBadge(needed, number, type);
    }

    public void showBeautyBadge(boolean needed, int number, int type) {
        beautyOrderFragment.showBadge(needed, number, type);
    }

    public void markSalonOrderFinished(long orderNumber) {
        if (!TextUtils.isEmpty(AccountManager.instance().getToken())) {
            if (!TextUtils.isEmpty(String.valueOf(orderNumber))) {
                // The screen stays locked until apiOnSuccess or apiOnFailure calls releaseScreen.
                lockScreen(true);
                net.markSalonCompleted(APIKey.KEY_MARK_SALON_COMPLETED, AccountManager.instance().getToken(), String.valueOf(orderNumber));
            } else {
                showShortToast(getString(R.string.order_number_error));
            }
        } else {
            showShortToast(getString(R.string.login_required));
        }
    }

    public void markBeautyOrderFinished(String orderNumber) {
        if (!TextUtils.isEmpty(AccountManager.instance().getToken())) {
            if (!TextUtils.isEmpty(orderNumber)) {
                lockScreen(true);
                // The beauty finish request uses KEY_FINISHED, whose reply is read with JSONObject
                // rather than Gson.
                net.Finish(APIKey.KEY_FINISHED, AccountManager.instance().getToken(), orderNumber);
            } else {
                showShortToast(getString(R.string.order_number_error));
            }
        } else {
            showShortToast(getString(R.string.login_required));
        }
    }

    @Override
    public void apiOnFailure(int tag, String error_msg) {
        // On failure only the lock is lifted: no message is shown and the fragment is left as it
        // is.
        releaseScreen();
    }

    @Override
    public void apiOnSuccess(int tag, String json) {
        // The lock is released first, whatever tag the reply has.
        releaseScreen();
        switch (tag) {
            case APIKey.KEY_MARK_SALON_COMPLETED:
                SalonCompletedModel salonModel = gson.fromJson(json, SalonCompletedModel.class);
                // Code 0 rebuilds the tab now in filter; otherwise the same JSON is parsed again
                // as an error model and its error text is shown.
                if (salonModel.getCode() == 0) {
                    // 顾客完成订单，重置Fragment
                    refreshViewByType(filter, true);
                } else {
                    ErrorMessageModel errorModel = gson.fromJson(json, ErrorMessageModel.class);
                    showShortToast(errorModel.getData().getError());

                }
                break;
            case APIKey.KEY_FINISHED:
                // 顾客完成订单，重置Fragment
                try {
                    // The code field is read as a string and compared with "0"; on any other code
                    // the data field's text is shown as the message.
                    JSONObject object = new JSONObject(json);
                    String code = object.getString("code");
                    if ("0".equals(code)) {
                        showShortToast(getString(R.string.complete_makeup_service_completed));
                        refreshViewByType(filter, true);
                    } else {
                        String message = object.getString("data");
                        showShortToast(message);
                    }
                } catch (JSONException e) {
                    // A reply that is not valid JSON is only logged, so the user sees no message
                    // and the fragment stays.
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // An open popup is dismissed so its window is not left behind when the activity is
        // destroyed.
        if (ppw != null && ppw.isShowing()) {
            ppw.dismiss();
        }
        super.onDestroy();
        // net is null only if onCreate never reached the line that creates it.
        if (net != null) {
            net.gc();
        }
    }
}
