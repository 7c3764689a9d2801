/*
 * Shows a read-only list of product properties, each as a name and value pair. newInstance puts
 * the list into the intent as parcelables. onCreate reads it back, wires the back button and the
 * title, and hands the list to AllSkuAdapter inside a vertical RecyclerView.
 */
package cn.com.zallazo.nguser.mall.productdetails.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.zallazo.nguser.R;
import cn.com.zallazo.nguser.mall.business.response.ProductDetailsResponse;
import cn.com.zallazo.nguser.ui.activity.BaseActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 全部参数
 */

public class AllSkuActivity extends BaseActivity {
    /**
     * Intent key for the property list; newInstance and onCreate use the same constant, so writing
     * and reading stay matched.
     */
    private static final String ALL_SKU = "all_sku";

    public static Intent newInstance(Context context, ArrayList<ProductDetailsResponse.PropertiesBean> value) {
        Intent intent = new Intent(context, AllSkuActivity.class);
        intent.putParcelableArrayListExtra(ALL_SKU, value);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_sku);
        // Read back as the same ArrayList type that newInstance stored, in the order the caller
        // gave.
        ArrayList<ProductDetailsResponse.PropertiesBean> sku = getIntent().getParcelableArrayListExtra(ALL_SKU);
        //返回键
        ImageView back = (ImageView) findViewById(R.id.left);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //显示标题
        TextView title = (TextView) findViewById(R.id.title);
        title.setText(getResources().getString(R.string.all_sku_title));
        //显示sku
        RecyclerView rvSku = (RecyclerView) findViewById(R.id.rv_all_sku);
        // A LinearLayoutManager gives one row per property, from top to bottom.
        rvSku.setLayoutManager(new LinearLayoutManager(this));
        //加载sku数据
        rvSku.setAdapter(new AllSkuAdapter(sku));
    }

    /**
     * Each row uses the item_all_sku layout; convert fills the key text with getName and the value
     * text with getValue.
     */
    class AllSkuAdapter extends BaseQuickAdapter<ProductDetailsResponse.PropertiesBean, BaseViewHolder> {

        public AllSkuAdapter(List<ProductDetailsResponse.PropertiesBean> data) {
            super(R.layout.item_all_sku, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, ProductDetailsResponse.PropertiesBean item) {
            helper.setText(R.id.tv_all_sku_key, item.getName())
            .setText(R.id.tv_all_sku_value, item.getValue());
        }
    }
}
