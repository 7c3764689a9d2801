/*
 * Shows a bottom dialog where the user picks one value per product spec and a quantity, then
 * reports the chosen SKU to listeners. onCreate finds the views, marks the first in-stock SKU's
 * values as selected, binds one adapter row per spec, and reads the starting quantity. Each bound
 * selected tag looks up its SKU, which sets the dialog's shared skuId, skuPrice and stockQuantity
 * fields. HasGoodsListener then switches the bottom area between the add/buy row, the confirm
 * button and the out-of-stock label. fromWhere decides which button area appears when stock is
 * available, and is passed to the confirm listener.
 */
package cn.com.zallazo.nguser.mall.productdetails;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.zallazo.commons.ImageLoader2;
import cn.com.zallazo.nguser.R;
import cn.com.zallazo.nguser.mall.business.bean.ItemSkuBean;
import cn.com.zallazo.nguser.mall.business.bean.SkusBean;
import cn.com.zallazo.nguser.mall.business.bean.SpecsBean;
import cn.com.zallazo.nguser.utils.PriceSpanUtil;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.List;

/**
 * Dialog for choosing a SKU's spec values and quantity; its fields are written both by its own
 * click handlers and by the inner adapter.
 */
public class SkuSelectDialog extends AlertDialog {
    Context context;
    private ItemSkuBean itemSkuBean;
    private RecyclerView recyclerView;
    private TextView tvContent;
    TextView tvSelected;
    TextView tvPrice;
    private SimpleDraweeView simpleDraweeView;
    TextView tvNum;
    TextView tvUp;
    private TextView tvSure;
    private TextView tvNothing;
    TextView tvDown;
    private LinearLayout linearLayout;
    ClickSureListener clickSureListener;
    ClickBuyListener clickBuyListener;
    BackDataListener backDataListener;
    UpdateSelectedListener updateSelectedListener;
    /**
     * Selected value names joined by single spaces, e.g. {"Red","M"} gives "Red M".
     */
    String selectStr;//已选的商品
    /**
     * Stock of the SKU that matches the current selection, set by getSkuId; the quantity buttons
     * compare selectNum with it.
     */
    int stockQuantity;
    String skuPrice;
    /**
     * Set first by addSelected, then replaced by getSkuId whenever a selected tag is bound.
     */
    int skuId;
    /**
     * Synced from tvNum by initBottom and reset to 1 whenever a different spec value is tapped.
     */
    int selectNum = 0;
    int fromWhere;

    /**
     * Only FROM_PRODUCT_DETAILS is compared in this class: it shows the add-to-cart/buy row, and
     * every other value shows the single confirm button.
     */
    public static final int FROM_PRODUCT_DETAILS = 0;
    public static final int FROM_SHOPPING_CART = 1;
    public static final int FROM_PRODUCT_DETAILS_CART = 2;
    public static final int FROM_PRODUCT_DETAILS_BUY = 3;

    /**
     * Only stores its arguments, because views are not available until onCreate inflates the
     * layout.
     */
    public SkuSelectDialog(Context context, ItemSkuBean itemSkuBean, int fromWhere) {
        super(context, R.style.SkuDialog);
        this.context = context;
        this.itemSkuBean = itemSkuBean;
        this.fromWhere = fromWhere;
    }

    /**
     * Refreshes the title, spec rows and quantity for a new bean without finding views again, so
     * it only works after onCreate has run; a new adapter replaces the old one.
     */
    public void updateData(ItemSkuBean itemSkuBean) {
        this.itemSkuBean = itemSkuBean;
        initTitle();
        initData();
        initBottom();
    }

    /**
     * Steps run in order: views must be found before initTitle and initData write to them, and
     * initBottom reads the quantity text that the layout supplies.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_sku_selecte);
        initView();
        initTitle();
        initData();
        initBottom();
    }

    /**
     * Window attributes are changed after super.show(), so the dialog sits at the bottom at full
     * width with its content's height.
     */
    @Override
    public void show() {
        super.show();
        //设置窗口大小
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        //去除背景padding
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(params);
    }

    //初始化布局
    private void initView() {
        //关闭窗口
        ImageView imageView = (ImageView) findViewById(R.id.iv_sku_select_cancel);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        //上方信息
        tvPrice = (TextView) findViewById(R.id.tv_sku_select_price);
        tvContent = (TextView) findViewById(R.id.tv_sku_select_content);
        tvSelected = (TextView) findViewById(R.id.tv_sku_select);
        simpleDraweeView = (SimpleDraweeView) findViewById(R.id.iv_sku_select_pic);
        //中间部分
        recyclerView = (RecyclerView) findViewById(R.id.rv_sku_select);
        tvNum = (TextView) findViewById(R.id.tv_sku_select_num);
        tvDown = (TextView) findViewById(R.id.tv_sku_select_down);
        // Decrementing has no lower bound of its own; the button is disabled once the count
        // reaches 1, which stops further taps. Once the count is back within stock, for example 4
        // to 3 with stock 3, the buy or confirm buttons return and the plus button is enabled
        // again.
        tvDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectNum = selectNum - 1;
                tvNum.setText(String.valueOf(selectNum));
                if (selectNum <= stockQuantity) {
                    if (fromWhere == FROM_PRODUCT_DETAILS) {
                        checkVISIBLE(LINEARlAYOUT_VISIBLE);
                    } else {
                        checkVISIBLE(SURE_VISIBLE);
                    }
                    tvUp.setEnabled(true);
                    tvUp.setTextColor(context.getResources().getColor(R.color.font_ffb270));
                    if (selectNum <= 1) {
                        tvDown.setEnabled(false);
                        tvDown.setTextColor(context.getResources().getColor(R.color.font_9a));
                    }
                    if (selectNum < 99) {
                        tvUp.setEnabled(true);
                        tvUp.setTextColor(context.getResources().getColor(R.color.font_ffb270));
                    }
                }
            }
        });
        tvUp = (TextView) findViewById(R.id.tv_sku_select_up);
        // Going above stock, e.g. 3 to 4 with stock 3, shows the out-of-stock label, toasts the
        // limit and disables plus. NOTHING_VISIBLE also disables minus, but the later check for a
        // count above 1 enables it again so the user can step back. Plus is also disabled at 99.
        tvUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectNum = selectNum + 1;
                tvNum.setText(String.valueOf(selectNum));
                if (selectNum > stockQuantity) {
                    checkVISIBLE(NOTHING_VISIBLE);
                    Toast.makeText(context.getApplicationContext(), String.format(context.getResources().getString(R.string.item_sku_select_up_toast), stockQuantity), Toast.LENGTH_SHORT).show();
                    tvUp.setEnabled(false);
                    tvUp.setTextColor(context.getResources().getColor(R.color.font_9a));
                }
                if (selectNum >= 99) {
                    tvUp.setEnabled(false);
                    tvUp.setTextColor(context.getResources().getColor(R.color.font_9a));
                }
                if (selectNum > 1) {
                    tvDown.setEnabled(true);
                    tvDown.setTextColor(context.getResources().getColor(R.color.font_ffb270));
                }
            }
        });
        //底部
        linearLayout = (LinearLayout) findViewById(R.id.ll_sku_select_bottom);
        tvSure = (TextView) findViewById(R.id.tv_sku_select_sure);
        tvNothing = (TextView) findViewById(R.id.tv_sku_select_nothing);
        TextView tvAddShopCart = (TextView) findViewById(R.id.tv_sku_select_add);
        TextView tvBuy = (TextView) findViewById(R.id.tv_sku_select_buy);

        //判断库存决定显示隐藏
        checkStockQuantity();
        //确定按钮监听
        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both overloads are called on the same listener, which must be set before the
                // button is tapped because it is used without a null check.
                clickSureListener.onClick(skuId, selectNum, fromWhere);
                clickSureListener.onClick(skuId, selectNum, selectStr, skuPrice);
                dismiss();
            }
        });
        tvAddShopCart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike confirm and buy, adding to the cart leaves the dialog open.
                backDataListener.backDataListener(skuId, selectNum);
            }
        });
        tvBuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickBuyListener.onClickBuy(skuId, selectNum);
                dismiss();
            }
        });
    }

    /**
     * 初始化标题部分
     */
    private void initTitle() {
        // Fills the header from the item-level bean; the adapter callback later replaces the price
        // and selection text with the matched SKU's values.
        tvPrice.setText(PriceSpanUtil.getPriceSpan(itemSkuBean.getSalePrice(), 0, 12));
        tvContent.setText(itemSkuBean.getReamTitle());
        if (!TextUtils.isEmpty(itemSkuBean.getSelect())) {
            tvSelected.setText(itemSkuBean.getSelect());
        }
        if (!TextUtils.isEmpty(itemSkuBean.getImgUrl())) {
            ImageLoader2.load(itemSkuBean.getImgUrl(), simpleDraweeView);
        }
    }

    /**
     * 填加数据进入布局,设置多个布局联动逻辑
     */
    private void initData() {
        //选中第一个有库存的商品的可选项
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // addSelected must run before the adapter is created, because the adapter reads the
        // isSelected flags it sets to decide which tags start highlighted.
        addSelected();
        SkuSelectAdapter skuSelectAdapter = new SkuSelectAdapter(context, itemSkuBean);
        recyclerView.setAdapter(skuSelectAdapter);
        //底部更新商品
        skuSelectAdapter.setHasGoodsListener(new HasGoodsListener() {
            @Override
            public void hasGoodsListener(String specIds, String[] select, String price) {
                // Each time a selected tag is bound, check decides the bottom area from the joined
                // specIds. The callback also forwards the skuId and selectNum current at that
                // moment to updateSelectedListener, which must be set.
                check(specIds);
                //底部更新数据
                selectStr = select[0];
                for (int i = 1; i < select.length; i++) {
                    selectStr += " " + select[i];
                }
                tvSelected.setText(selectStr);
                if (!TextUtils.isEmpty(price)) {
                    tvPrice.setText(PriceSpanUtil.getPriceSpan(price, 0, 12));
                }
                updateSelectedListener.updateSelected(skuId, selectNum, selectStr, price);
            }

        });
    }

    /**
     * 初始化底部布局
     */
    private void initBottom() {
        // Integer.parseInt throws if the quantity text is not a plain integer.
        selectNum = Integer.parseInt(tvNum.getText().toString());

    }

    /**
     * 通过specIds判断库存
     */
    final void check(String specIds) {
        // Ends in the button state only if some SKU's spec group equals specIds exactly and has
        // stock. Every SKU with a spec group that does not match sets the out-of-stock state, and
        // SKUs without a spec group are skipped. With an empty list the visibility is left as it
        // was.
        List<SkusBean> skus = itemSkuBean.getSkus();
        for (int i = 0; i < skus.size(); i++) {
            String specGroup = skus.get(i).getSpecGroup();
            int stock = skus.get(i).getStockQuantity();
            if (!TextUtils.isEmpty(specGroup)) {
                if (specGroup.equals(specIds) && stock > 0) {
                    //判断库存
                    if (fromWhere == FROM_PRODUCT_DETAILS) {
                        checkVISIBLE(LINEARlAYOUT_VISIBLE);
                    } else {
                        checkVISIBLE(SURE_VISIBLE);//非商品详情页进入时，显示确定按钮
                    }
                    return;
                } else {
                    checkVISIBLE(NOTHING_VISIBLE);
                }
            }
        }

    }

    /**
     * 判断库存决定默认显示
     */
    private void checkStockQuantity() {
        // The first SKU with a spec group and stock above 0 picks the button area; until one is
        // found, each SKU checked sets the out-of-stock state. An empty list leaves the views
        // unchanged.
        List<SkusBean> skus = itemSkuBean.getSkus();
        for (int i = 0; i < skus.size(); i++) {
            String specGroup = skus.get(i).getSpecGroup();
            int stock = skus.get(i).getStockQuantity();
            if (!TextUtils.isEmpty(specGroup) && stock > 0) {
                if (fromWhere == FROM_PRODUCT_DETAILS) {
                    checkVISIBLE(LINEARlAYOUT_VISIBLE);
                } else {
                    checkVISIBLE(SURE_VISIBLE);//非商品详情页进入时，显示确定按钮
                }
                return;
            } else {
                checkVISIBLE(NOTHING_VISIBLE);
            }
        }
    }

    /**
     * Layout states for checkVISIBLE: the add/buy row, the single confirm button, or the
     * out-of-stock label.
     */
    private static final int LINEARlAYOUT_VISIBLE = 0;
    private static final int SURE_VISIBLE = 1;
    private static final int NOTHING_VISIBLE = 2;

    /**
     * 选择控件的显示隐藏
     */
    final void checkVISIBLE(int state) {
        // Exactly one of the three bottom views is shown per state. The two button states enable
        // plus, while the out-of-stock state disables both quantity buttons. Any other value
        // changes nothing.
        switch (state) {
            case LINEARlAYOUT_VISIBLE:
                linearLayout.setVisibility(View.VISIBLE);
                tvSure.setVisibility(View.GONE);
                tvNothing.setVisibility(View.GONE);
                tvUp.setEnabled(true);
                tvUp.setTextColor(context.getResources().getColor(R.color.font_ffb270));
                break;
            case SURE_VISIBLE:
                linearLayout.setVisibility(View.GONE);
                tvSure.setVisibility(View.VISIBLE);
                tvNothing.setVisibility(View.GONE);
                tvUp.setEnabled(true);
                tvUp.setTextColor(context.getResources().getColor(R.color.font_ffb270));
                break;
            case NOTHING_VISIBLE:
                linearLayout.setVisibility(View.GONE);
                tvSure.setVisibility(View.GONE);
                tvNothing.setVisibility(View.VISIBLE);
                tvUp.setEnabled(false);
                tvUp.setTextColor(context.getResources().getColor(R.color.font_9a));
                tvDown.setEnabled(false);
                tvDown.setTextColor(context.getResources().getColor(R.color.font_9a));
                break;
        }
    }

    /**
     * 匹配数据，正常显示
     */
    private void addSelected() {
        // Picks the first in-stock SKU whose spec group has one value per spec, then marks those
        // values as selected in the shared specs list. The j-th segment of the spec group is
        // assumed to belong to the j-th spec.
        String[] skuIds = null;
        List<SkusBean> skus = itemSkuBean.getSkus();
        List<SpecsBean> beans = itemSkuBean.getSpecs();
        String[] strings = null;
        for (int i = 0; i < skus.size(); i++) {
            if (skus.get(i).getStockQuantity() > 0) {
                // skuId is assigned for every in-stock SKU visited, even one rejected by the
                // length check below, so it holds the last in-stock SKU examined.
                skuId = skus.get(i).getSkuId();
                strings = splitString(skus.get(i).getSpecGroup());
                if (strings != null && strings.length == beans.size()) {
                    skuIds = new String[strings.length];
                    for (int j = 0; j < strings.length; j++) {
                        skuIds[j] = strings[j];
                    }
                    break;
                }
            }
        }

        // With a match such as {"10","20"}, the value with id 10 in spec 0 and the value with id
        // 20 in spec 1 get isSelected 1, and all other values get 0. Without a match, the
        // out-of-stock state is shown.
        if (skuIds != null && skuIds.length > 0) {
            for (int j = 0; j < beans.size(); j++) {
                List<SpecsBean.ValuesBean> valuesBeanList = beans.get(j).getValues();
                for (int k = 0; k < valuesBeanList.size(); k++) {
                    int valueId = valuesBeanList.get(k).getValueId();
                    if (skuIds[j].equals(String.valueOf(valueId))) {
                        itemSkuBean.getSpecs().get(j).getValues().get(k).setIsSelected(1);
                    } else {
                        itemSkuBean.getSpecs().get(j).getValues().get(k).setIsSelected(0);
                    }
                }
            }
        } else {
            checkVISIBLE(NOTHING_VISIBLE);
        }
    }

    /**
     * 根据;分割字符串，取每段:之后的值
     */
    private String[] splitString(String string) {
        // Returns null for an empty or null input. For "1:10;2:20" it returns {"10","20"}.
        String[] strings = null;
        if (!TextUtils.isEmpty(string)) {
            String[] splitSpecId = string.split(";");
            strings = new String[splitSpecId.length];
            for (int i = 0; i < splitSpecId.length; i++) {
                // A segment without ':' has no index 1 and throws ArrayIndexOutOfBoundsException.
                String valueIds = splitSpecId[i].split(":")[1];
                strings[i] = valueIds;
            }
        }
        return strings;
    }

    /**
     * HasGoodsListener为自定义的接口
     */
    interface HasGoodsListener {
        /**
         * specIds is the joined "specId:valueId" string, select holds one value name per spec row,
         * and price is the matched SKU's sale price.
         */
        void hasGoodsListener(String specIds, String[] select, String price);
    }

    /**
     * One row per spec, each with a flow layout of its values. The specId and select arrays keep
     * the row-by-row choice recorded while tags are bound.
     */
    class SkuSelectAdapter extends RecyclerView.Adapter<SkuSelectAdapter.ViewHolder> {

        Context context;
        List<SpecsBean> beanList;
        private List<SkusBean> skusBeanList;
        /**
         * Indexed by row; entries stay null until that row binds a selected tag.
         */
        String[] specId;
        String[] select;
        HasGoodsListener listener;

        public SkuSelectAdapter(Context context, ItemSkuBean itemSkuBean) {
            this.context = context;
            this.beanList = itemSkuBean.getSpecs();
            this.skusBeanList = itemSkuBean.getSkus();
            this.specId = new String[beanList.size()];
            this.select = new String[beanList.size()];
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = View.inflate(context, R.layout.item_sku_select_center, null);
            return new ViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, final int position) {
            // A new TagAdapter is built on every bind, so notifyItemChanged rebuilds the tags of
            // the row from the current isSelected flags.
            final List<SpecsBean.ValuesBean> valuesBeanList = this.beanList.get(position).getValues();
            holder.textView.setText(this.beanList.get(position).getName());
            //flowLayout流布局
            TagAdapter<SpecsBean.ValuesBean> tagAdapter = new TagAdapter<SpecsBean.ValuesBean>(valuesBeanList) {

                @Override
                public View getView(FlowLayout parent, final int pos, SpecsBean.ValuesBean valuesBeanList) {
                    View itemFlow = View.inflate(context, R.layout.item_sku_select_flow_layout, null);
                    final TextView tvContent = (TextView) itemFlow.findViewById(R.id.tv_dialog_select);
                    tvContent.setText(valuesBeanList.getValue());
                    // A value is disabled when no in-stock SKU has this "specId:valueId" pair at
                    // this row's index. The choices in other rows are not taken into account.
                    if (!checkId(beanList.get(position).getSpecId() + ":" + valuesBeanList.getValueId(), position)) {
                        tvContent.setTextColor(context.getResources().getColor(R.color.font_9a));
                        tvContent.setBackgroundResource(R.drawable.icon_dialog_seclet);
                        tvContent.setEnabled(false);
                    } else {
                        // A selected tag records its pair and name for this row, resolves the SKU
                        // from the joined pairs and notifies the dialog. This happens during
                        // binding, not only on taps.
                        if (valuesBeanList.getIsSelected() == 1) {
                            specId[position] = beanList.get(position).getSpecId() + ":" + valuesBeanList.getValueId();
                            select[position] = valuesBeanList.getValue();
                            // getSkuId sets skuId, skuPrice and stockQuantity before the listener
                            // reads skuPrice.
                            getSkuId(addString(specId));
                            listener.hasGoodsListener(addString(specId), select, skuPrice);
                            tvContent.setTextColor(context.getResources().getColor(R.color.font_white));
                            tvContent.setBackgroundResource(R.drawable.icon_dialog_seclet_bg_hl);
                            tvContent.setEnabled(true);
                        } else {
                            tvContent.setTextColor(context.getResources().getColor(R.color.font_4c));
                            tvContent.setBackgroundResource(R.drawable.icon_dialog_seclet_hl);
                            tvContent.setEnabled(true);
                        }

                    }
                    //点击进行选中，并修改textView颜色代表选中
                    tvContent.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //点击时更新数据，根据IsSelected判断text选中
                            List<SpecsBean.ValuesBean> beans = beanList.get(position).getValues();
                            // Tapping the already selected value does nothing. A new value resets
                            // the quantity to 1, with minus disabled and plus enabled.
                            if (beans.get(pos).getIsSelected() == 0) {
                                tvNum.setText("1");
                                selectNum = 1;
                                tvDown.setEnabled(false);
                                tvDown.setTextColor(context.getResources().getColor(R.color.font_9a));
                                tvUp.setEnabled(true);
                                tvUp.setTextColor(context.getResources().getColor(R.color.font_ffb270));
                            } else {
                                return;
                            }
                            for (int i = 0; i < beans.size(); i++) {
                                if (i == pos) {
                                    beans.get(i).setIsSelected(1);
                                } else {
                                    beans.get(i).setIsSelected(0);
                                }
                            }
                            // Rebinding the row runs getView again, which records the new
                            // selection and fires the listener with the new SKU.
                            notifyItemChanged(position);
                        }
                    });
                    return itemFlow;
                }
            };
            holder.flowLayout.setAdapter(tagAdapter);

        }

        @Override
        public int getItemCount() {
            return beanList.size();
        }

        /**
         * 设置listener
         */
        private void setHasGoodsListener(HasGoodsListener listener) {
            this.listener = listener;
        }

        /**
         * 根据specId data数组拼接specId
         */
        final String addString(String[] data) {
            // Joins the per-row pairs with ';' in row order, e.g. {"1:10","2:20"} gives
            // "1:10;2:20", matching the SKU spec group format. A null entry becomes "null", and an
            // empty array throws.
            String string = data[0];
            for (int i = 1; i < data.length; i++) {
                string += ";" + data[i];
            }
            return string;
        }

        /**
         * 检查这个数据是否能匹配有库存的商品
         *
         * @param specId   单独的一个数据
         * @param position 第几个数据
         */
        final boolean checkId(String specId, int position) {
            // Example: specId "2:20" at position 1 is true if some SKU with stock above 0 has the
            // spec group "1:10;2:20". Spec groups with fewer segments than position+1 are skipped.
            boolean falg = false;
            for (int i = 0; i < skusBeanList.size(); i++) {
                String string = skusBeanList.get(i).getSpecGroup();
                int stock = skusBeanList.get(i).getStockQuantity();
                if (stock > 0) {
                    if (!TextUtils.isEmpty(string)) {
                        String[] specId1 = string.split(";");
                        if (position < specId1.length) {
                            if (specId1[position].equals(specId)) {
                                falg = true;
                                break;
                            }
                        }
                    }
                }
            }
            return falg;
        }

        /**
         * 根据specIds得到skuId、价格和库存
         */
        final void getSkuId(String specIds) {
            // The first SKU whose spec group equals specIds wins. If none matches, the three
            // dialog fields keep their earlier values.
            for (int i = 0; i < skusBeanList.size(); i++) {
                String string = skusBeanList.get(i).getSpecGroup();
                if (!TextUtils.isEmpty(string) && string.equals(specIds)) {
                    skuId = skusBeanList.get(i).getSkuId();
                    skuPrice = skusBeanList.get(i).getSalePrice();
                    stockQuantity = skusBeanList.get(i).getStockQuantity();
                    break;
                }
            }
        }

        /**
         * Holds the spec name label and the flow layout for that spec's values.
         */
        class ViewHolder extends RecyclerView.ViewHolder {

            private TagFlowLayout flowLayout;
            private TextView textView;

            public ViewHolder(View itemView) {
                super(itemView);
                flowLayout = (TagFlowLayout) itemView.findViewById(R.id.flow_sku_select_center);
                textView = (TextView) itemView.findViewById(R.id.item_sku_select_center_key);
            }
        }
    }

    /**
     * Each listener must be set before the matching button or selection event occurs, since the
     * dialog calls them without null checks.
     */
    public void setBackDataListener(BackDataListener backDataListener){
        this.backDataListener = backDataListener;
    }

    public void setOnClickSureListener(ClickSureListener clickSureListener) {
        this.clickSureListener = clickSureListener;
    }

    public void setOnClickBuyListener(ClickBuyListener clickBuyListener) {
        this.clickBuyListener = clickBuyListener;
    }

    public void setUpdateSelectedListener(UpdateSelectedListener updateSelectedListener) {
        this.updateSelectedListener = updateSelectedListener;
    }

    public interface BackDataListener{
        void backDataListener(int goodsId, int selectNum);
    }

    /**
     * The confirm button calls both methods in this order.
     */
    public interface ClickSureListener {
        void onClick(int goodsId, int selectNum, int fromWhere);
        void onClick(int goodsId, int selectNum, String selectStr, String skuPrice);
    }

    public interface ClickBuyListener {
        void onClickBuy(int goodsId, int selectNum);
    }

    public interface UpdateSelectedListener {
        /**
         * goodsId is the int skuId, widened to long.
         */
        void updateSelected(long goodsId, int selectNum, String selectStr, String skuPrice);
    }
}
