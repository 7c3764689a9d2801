/*
 * Lets the user pick a province entry and then one of its cities from two side-by-side lists, and
 * returns the choice to the caller. onCreate binds views, builds both adapters, wires the clicks
 * and then requests the data. apiOnSuccess fills lvCity with the province entries and lvProvince
 * with the first entry's cities. A click in lvCity records provincePosition, swaps lvProvince to
 * that entry's cities and disables the confirm button. A click in lvProvince records cityPosition
 * and enables it, and confirming packs the selected entry into a result Intent.
 */
package cn.com.zallazo.nguser.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.zallazo.nguser.R;
import cn.com.zallazo.nguser.gson.model.AllCityListModel;
import cn.com.zallazo.nguser.model.net.APIKey;
import cn.com.zallazo.nguser.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class AllCityListActivity extends BaseActivity implements View.OnClickListener {

    private ListView lvCity;
    private ListView lvProvince;
    private TextView tvSure;

    AllCityListAdapter adapterCity;
    AllCityListAdapter adapterProvince;
    /**
     * Holds the parsed province entries, each with its own city list; this same list object is
     * what adapterCity displays, and only apiOnSuccess fills it.
     */
    List<AllCityListModel.DataBean> cityListModels;

    public static Intent newInstance(Activity activity) {
        return new Intent(activity, AllCityListActivity.class);
    }

    /**
     * Index into the current entry's cities, set by lvProvince clicks; provincePosition below
     * indexes cityListModels and is set by lvCity clicks, and backIntent reads both.
     */
    int cityPosition = 0;
    int provincePosition = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_city_list);

        // initView must run first because initData attaches adapters to the list views it looks
        // up; the request goes out last so both adapters exist when the reply arrives.
        initView();
        initData();
        initListener();
        getAllCityList();
    }

    private void initView() {
        ((TextView) findViewById(R.id.tv_city_list_title)).setText(getString(R.string.addr_all_city_title));

        ((ImageView) findViewById(R.id.iv_city_list_left)).setOnClickListener(this);
        tvSure = (TextView) findViewById(R.id.tv_city_list_sure);
        setSureBtn(false);
        tvSure.setOnClickListener(this);
        lvCity = (ListView) findViewById(R.id.lv_city_list_city);
        lvProvince = (ListView) findViewById(R.id.lv_city_list_province);

    }

    private void initData() {
        cityListModels = new ArrayList<>();
        adapterCity = new AllCityListAdapter(this);
        adapterProvince = new AllCityListAdapter(this);
        // tab true makes an adapter show cityList entries by province name; false makes it show
        // provinceList entries by city name.
        adapterCity.setTab(true);
        adapterProvince.setTab(false);
        lvCity.setAdapter(adapterCity);
        lvProvince.setAdapter(adapterProvince);
    }

    private void initListener() {
        lvCity.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                provincePosition = position;

                // Highlights the clicked row; setInfo also sets isAreaTab, which getView requires
                // before it draws the highlight.
                adapterCity.setInfo(position, true);
                adapterCity.notifyDataSetChanged();

                adapterProvince.setProvinceList(cityListModels.get(position).getCities());
                // Clears the highlight in the other column because the previous cityPosition
                // refers to the old city list; the button is disabled for the same reason, so
                // backIntent cannot run with that stale index.
                adapterProvince.setAreaTab(false);
                adapterProvince.notifyDataSetChanged();
                setSureBtn(false);
            }
        });
        lvProvince.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                cityPosition = position;

                adapterProvince.setInfo(position, true);
                adapterProvince.notifyDataSetChanged();
                setSureBtn(true);
            }
        });
    }

    final void setSureBtn(boolean enable) {
        if (enable) {
            tvSure.setTextColor(getResources().getColor(R.color.font_ee));
            tvSure.setEnabled(true);
        } else {
            tvSure.setTextColor(getResources().getColor(R.color.font_somber));
            tvSure.setEnabled(false);
        }
    }

    private void getAllCityList() {
        // lockScreen is undone by releaseScreen in both apiOnSuccess and apiOnFailure, and the key
        // passed here comes back there as the what argument; without network only a toast is shown
        // and the lists stay empty.
        if (Utils.isNetworkOn()) {
            lockScreen(true);
            net.allCommonCity(APIKey.KEY_LIST_HOT_CITIES);
        } else {
            showShortToast(getString(R.string.network_down));
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_city_list_left:
                // Back leaves without calling setResult, so the caller receives the default
                // canceled result and no city.
                finish();
                break;
            case R.id.tv_city_list_sure:
                backIntent();
                break;
        }
    }

    /**
     * 返回intent
     */
    private void backIntent() {
        Intent intent = new Intent();
        // Example: after clicking the second row of lvCity and the third row of lvProvince,
        // provincePosition is 1 and cityPosition is 2, so the extras come from
        // cityListModels.get(1).getCities().get(2) and its parent entry.
        intent.putExtra("city_name", cityListModels.get(provincePosition).getCities().get(cityPosition).getCityName());
        intent.putExtra("city_id", cityListModels.get(provincePosition).getCities().get(cityPosition).getCityId());
        intent.putExtra("provinceName", cityListModels.get(provincePosition).getProvinceName());
        intent.putExtra("provinceId", cityListModels.get(provincePosition).getProvinceId());
        intent.putExtra("cityCode", cityListModels.get(provincePosition).getCities().get(cityPosition).getCityCode());
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void apiOnFailure(int what, String serverException) {
        releaseScreen();
    }

    @Override
    public void apiOnSuccess(int what, String response) {
        releaseScreen();
        switch (what) {
            case APIKey.KEY_LIST_HOT_CITIES:
                // Only a code of 0 with a non-empty data list fills the lists; any other reply
                // leaves them empty and shows nothing to the user.
                AllCityListModel model = gson.fromJson(response, AllCityListModel.class);
                if (model.getCode() == 0 && !model.getData().isEmpty()) {
                    cityListModels.addAll(model.getData());
                    adapterCity.setCityList(cityListModels);
                    // Selects the first province entry and shows its cities, matching the default
                    // provincePosition of 0; no city is highlighted because adapterProvince's
                    // isAreaTab is still false.
                    adapterCity.setInfo(0, true);
                    adapterCity.notifyDataSetChanged();

                    adapterProvince.setProvinceList(cityListModels.get(0).getCities());
                    adapterProvince.notifyDataSetChanged();
                }
                break;
            default:
                break;
        }
    }


    /**
     * 省份、城市列表适配器
     */
    public class AllCityListAdapter extends BaseAdapter {
        /**
         * tab picks the backing list for every count, item and row; isAreaTab together with
         * position decides which row, if any, is highlighted.
         */
        private boolean tab;
        private boolean isAreaTab;

        private List<AllCityListModel.DataBean> cityList;
        private List<AllCityListModel.DataBean.CitiesBean> provinceList;

        private Context context;
        private LayoutInflater inflater;
        /**
         * Holder of the row being bound in getView; show and hidden style whatever it points to,
         * so they may only be called after getView has set it.
         */
        private ViewHolder vh;
        private int position = 0;


        public AllCityListAdapter(Context context) {
            this.context = context;
            this.inflater = LayoutInflater.from(context);
        }


        public void setAreaTab(boolean isAreaTab) {
            this.isAreaTab = isAreaTab;
        }

        public void setInfo(int position, boolean tab) {
            this.position = position;
            this.isAreaTab = tab;
        }

        public void setCityList(List<AllCityListModel.DataBean> cityList) {
            this.cityList = cityList;
        }

        public void setProvinceList(List<AllCityListModel.DataBean.CitiesBean> provinceList) {
            this.provinceList = provinceList;
        }

        private void setTab(boolean tab) {
            this.tab = tab;
        }

        @Override
        public int getCount() {
            // Reports 0 while the chosen list is still null, which keeps both list views empty
            // before the reply arrives.
            return tab
                    ? cityList == null ? 0 : cityList.size()
                    : provinceList == null ? 0 : provinceList.size();
        }

        @Override
        public Object getItem(int position) {
            return tab ? cityList.get(position) : provinceList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // New rows get a ViewHolder stored as the tag and recycled rows reuse it, so every
                // style below is set in both branches to overwrite what a recycled row showed.
                convertView = inflater.inflate(R.layout.list_item_dresser_biz_areas, null, false);
                vh = new ViewHolder();
                vh.bizAreas = ((TextView) convertView.findViewById(R.id.tv_dresser_biz_areas));
                vh.fillingLine = convertView.findViewById(R.id.view_dresser_biz_areas_line);
                convertView.setTag(vh);
            } else {
                vh = ((ViewHolder) convertView.getTag());
            }

            if (tab) {
                vh.bizAreas.setText(cityList.get(position).getProvinceName());
                if (this.position == position && isAreaTab) {
                    vh.fillingLine.setVisibility(View.VISIBLE);
                    show();
                } else {
                    vh.fillingLine.setVisibility(View.INVISIBLE);
                    hidden();
                }
            } else {
                vh.bizAreas.setText(provinceList.get(position).getCityName());
                // The city column never shows the side line; only the background and text colour
                // mark its selected row.
                vh.fillingLine.setVisibility(View.INVISIBLE);
                if (this.position == position && isAreaTab) {
                    show();
                } else {
                    hidden();
                }
            }
            return convertView;
        }

        private void show() {
            // Selected style is a white background with the font_ee colour; hidden restores the
            // transparent background and the font_somber colour.
            vh.bizAreas.setBackgroundResource(R.color.white);
            vh.bizAreas.setTextColor(context.getResources().getColor(R.color.font_ee));
        }

        private void hidden() {
            vh.bizAreas.setBackgroundResource(R.color.transparent);
            vh.bizAreas.setTextColor(context.getResources().getColor(R.color.font_somber));
        }


        private class ViewHolder {
            private TextView bizAreas;
            private View fillingLine;
        }
    }

}
