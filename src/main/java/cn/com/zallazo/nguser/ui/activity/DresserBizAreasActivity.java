/*
 * Shows the areas a dresser serves in two linked lists: a left list of area names and a right list
 * of the business areas within the selected area. initData builds both adapters and sends the
 * request keyed by KEY_GET_DRESSER_BIZ_AREAS. The reply arrives in apiOnSuccess, which fills the
 * area names, preselects the first one and shows its business areas. Tapping another area then
 * swaps the right list to that area's entries, read from the parsed model kept in bizAreasModel.
 */
package cn.com.zallazo.nguser.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.zallazo.nguser.R;
import cn.com.zallazo.nguser.account.AccountManager;
import cn.com.zallazo.nguser.account.UserInfoManager;
import cn.com.zallazo.nguser.gson.model.DresserBizAreasModel;
import cn.com.zallazo.nguser.model.net.APIKey;
import cn.com.zallazo.nguser.model.net.NetworkConnection;
import cn.com.zallazo.nguser.ui.adapter.DresserBizAreasAdapter;
import cn.com.zallazo.nguser.utils.Utils;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DresserBizAreasActivity extends BaseActivity{

    private ListView lvAreas;
    private ListView lvAddress;
    DresserBizAreasAdapter areasAdapter;
    DresserBizAreasAdapter addressAdapter;
    private Gson gson;
    DresserBizAreasModel bizAreasModel;
    private List<String> areas;
    List<String> address;
    /**
     * Read from the "dresserId" extra that newInstance sets, and sent with both the request and
     * the analytics event.
     */
    private long dresserId;

    /**
     * Builds the Intent that starts this screen, carrying the dresser id under the key that
     * initData reads back.
     */
    public static Intent newInstance(Context context, long dresserId) {
        Intent intent = new Intent(context, DresserBizAreasActivity.class);
        Bundle bundle = new Bundle();
        bundle.putLong("dresserId", dresserId);
        intent.putExtras(bundle);
        return intent;
    }

    @Override protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dresser_biz_areas);
        // initView must run first, because initData attaches the adapters to the list views that
        // initView looks up.
        initView();
        initData();
    }

    private void initView() {
        lvAreas = (ListView)findViewById(R.id.lv_dresser_biz_areas);
        // Item clicks can only happen once the areas adapter has rows, and apiOnSuccess adds those
        // rows only after bizAreasModel is parsed, so the model is set when this listener reads
        // it.
        lvAreas.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
                // 更新点击项
                areasAdapter.setInfo(position, true);
                areasAdapter.notifyDataSetChanged();
                address = bizAreasModel.getData().getAreas().get(position).getBizAreas();
                isAddressEmpty();
                addressAdapter.setList(address);
                addressAdapter.notifyDataSetChanged();
            }
        });
        lvAddress = (ListView)findViewById(R.id.lv_dresser_biz_areas_address);
        ImageView left = (ImageView)findViewById(R.id.left);
        left.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(final View v) {
                finish();
            }
        });
        TextView title = (TextView)findViewById(R.id.title);
        title.setText(getResources().getString(R.string.dresser_biz_areas_title));
    }

    private void initData() {
        // The default of 58 applies only when the extra is missing.
        dresserId = getIntent().getLongExtra("dresserId", 58);
        NetworkConnection net = new NetworkConnection(this);
        gson = new Gson();
        areasAdapter = new DresserBizAreasAdapter(this);
        addressAdapter = new DresserBizAreasAdapter(this);
        lvAreas.setAdapter(areasAdapter);
        lvAddress.setAdapter(addressAdapter);
        areas = new ArrayList<String>();
        address = new ArrayList<String>();
        net.getDresserBizAreas(APIKey.KEY_GET_DRESSER_BIZ_AREAS, AccountManager.instance().getToken(), String.valueOf(dresserId));
        umengStatistic();
    }

    /**
     * Reports a "zallazo_dresser_bizarea" event through Utils.umengStatistic, with the dresser id
     * and the current user id as string values.
     */
    private void umengStatistic() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("dresserId", String.valueOf(dresserId));
        map.put("userId", String.valueOf(UserInfoManager.instance().getUserId()));
        Utils.umengStatistic(this, "zallazo_dresser_bizarea", map);
    }

    @Override
    public void apiOnSuccess(int apiId, String result) {
        switch (apiId) {
            case APIKey.KEY_GET_DRESSER_BIZ_AREAS:
                bizAreasModel = gson.fromJson(result, DresserBizAreasModel.class);
                // Any code other than 0 leaves both lists as they are.
                if (bizAreasModel.getCode() == 0) {
                    for (int i = 0; i < bizAreasModel.getData().getAreas().size(); i++) {
                        areas.add(bizAreasModel.getData().getAreas().get(i).getAreaName());
                    }
                    // Preselects the first area. get(0) below runs only when the response holds
                    // at least one area.
                    areasAdapter.setInfo(0, true);
                    areasAdapter.setList(areas);
                    areasAdapter.notifyDataSetChanged();
                    if (!bizAreasModel.getData().getAreas().isEmpty()) {
                        address = bizAreasModel.getData().getAreas().get(0).getBizAreas();
                    }
                    isAddressEmpty();
                    addressAdapter.setList(address);
                    addressAdapter.notifyDataSetChanged();
                }
                break;
        }
    }

    /**
     * Adds the "nothing" string when the list is empty, so the right-hand list shows one
     * placeholder row rather than staying blank. Because address points at the model's own list,
     * the placeholder is stored in that list, so tapping the same area again finds it non-empty
     * and adds no second row.
     */
    final void isAddressEmpty(){
        if(address.isEmpty()){
            address.add(getResources().getString(R.string.nothing));
        }
    }

}
