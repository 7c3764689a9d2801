/*
 * Shows the labels from a string-array resource as a four-column grid of toggles and returns the
 * chosen labels to the caller as an activity result. The activity owns the label list and passes
 * the same list object to the adapter. The adapter records the selection as positions, and the
 * confirm button maps those positions back to labels. initView must run before initData, because
 * initData uses recyclerView, which initView assigns.
 */
package cn.com.zallazo.nguser.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.zallazo.nguser.R;
import cn.com.zallazo.nguser.ui.activity.me.MyInfoActivity;

import java.util.ArrayList;
import java.util.List;

public class SkinProblemActivity extends BaseActivity {
    SkinProblemAdapter adapter;
    List<String> list;
    private RecyclerView recyclerView;

    /**
     * skinTypeStr carries the earlier selection as one string. initData matches labels against it
     * by substring rather than splitting it, and a null or empty value preselects nothing.
     */
    public static Intent newInstance(Activity activity, String skinTypeStr) {
        Intent intent = new Intent(activity, SkinProblemActivity.class);
        intent.putExtra("skinTypeStr", skinTypeStr);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_skin_problem);

        initView();
        //初始化数据
        initData();
    }


    private void initView() {

        // Tapping the root layout finishes without calling setResult, so the caller receives
        // RESULT_CANCELED and no labels.
        findViewById(R.id.activity_skin_problem).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();

            }
        });
        TextView btSure=(TextView)findViewById(R.id.bt_skin_problem_sure);
        recyclerView = (RecyclerView) findViewById(R.id.rv_skin_problem);
        btSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // SparseBooleanArray keeps its keys sorted, so the labels come back in resource
                // order, not tap order: tapping position 5 and then position 1 yields list[1]
                // followed by list[5].
                List<Integer> selectedItems = adapter.getSelectedItems();
                ArrayList<String> list2 = new ArrayList<>();
                for (int i=0;i<selectedItems.size();i++) {
                    list2.add(list.get(selectedItems.get(i)));
                }
                Intent intent =new Intent(SkinProblemActivity.this, MyInfoActivity.class);
                intent.putStringArrayListExtra("skinTypes",list2);
                // The caller reads the labels from the "skinTypes" extra; setResult only hands
                // this intent back as data, so the component class set on it starts nothing.
                setResult(Activity.RESULT_OK,intent);
                finish();
            }
        });
    }

    private void initData() {
        String skinTypeStr = getIntent().getStringExtra("skinTypeStr");
        list = new ArrayList<>();
        // The adapter holds this same list object, so labels added below are visible to it when
        // the grid is later laid out.
        recyclerView.setLayoutManager(new GridLayoutManager(this,4));
        adapter = new SkinProblemAdapter(SkinProblemActivity.this, list);
        recyclerView.setAdapter(adapter);

        String[] stringArray = getResources().getStringArray(R.array.skin_problem_types);
        for (int i = 0; i < stringArray.length; i++) {
            list.add(stringArray[i]);
            // A label is preselected whenever it occurs anywhere inside skinTypeStr. For example,
            // the string "dry skin, oily" would select both a label "dry" and a label "oily".
            if (!TextUtils.isEmpty(skinTypeStr) && skinTypeStr.contains(stringArray[i])) {
                adapter.switchSelectedState(i);
            }
        }

        adapter.setOnItemClickListener(new SkinProblemAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int i) {
                // Each tap flips the selected state of that one position.
                adapter.switchSelectedState(i);
            }

        });


    }


    /**
     * Only true entries are ever stored in itemSelected, because deselecting deletes the key. Its
     * size therefore equals the number of selected items.
     */
    static class SkinProblemAdapter extends RecyclerView.Adapter<SkinProblemAdapter.SkinProblemHolder> {
        private Context context;
        private List<String> listStr;

        //存放点击位置的
        private SparseBooleanArray itemSelected;

        public SkinProblemAdapter(Context context, List<String> listStr) {
            this.context = context;
            this.listStr = listStr;
            itemSelected = new SparseBooleanArray();
        }

        @Override
        public SkinProblemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View inflate = LayoutInflater.from(context).inflate(R.layout.item_skin_problem, parent, false);
            return new SkinProblemHolder(inflate);
        }

        @Override
        public void onBindViewHolder(SkinProblemHolder holder, final int position) {
            holder.tvSkin.setText(listStr.get(position));
            // Both branches set the background and text colour because holders are recycled;
            // without the else branch, a reused cell would keep the selected look.
            if (isSelected(position)) {
                holder.tvSkin.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.item_skin_problem_yellow));
                holder.tvSkin.setTextColor(context.getResources().getColor(R.color.white));
            } else {
                holder.tvSkin.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.item_skin_problem_write));
                holder.tvSkin.setTextColor(context.getResources().getColor(R.color.font_ee));
            }
            // The listener must be set before the first tap, or onItemClickListener is null here.
            // The captured position stays current because every toggle rebinds the cell through
            // notifyItemChanged.
            holder.tvSkin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClickListener.onItemClick(position);
                }
            });

        }

        @Override
        public int getItemCount() {
            return listStr == null ? 0 : listStr.size();
        }


        /**
         * The key list is rebuilt on every call, so each bind costs time in proportion to the
         * number of selected items.
         */
        public boolean isSelected(int pos) {
            return getSelectedItems().contains(pos);
        }

        public List<Integer> getSelectedItems() {
            List<Integer> items =
                    new ArrayList<Integer>(itemSelected.size());
            for (int i = 0; i < itemSelected.size(); i++) {
                items.add(itemSelected.keyAt(i));
            }
            return items;
        }

        /**
         * notifyItemChanged rebinds only this cell, so onBindViewHolder reapplies its colours.
         */
        public void switchSelectedState(int pos) {
            if (itemSelected.get(pos, false)) {
                itemSelected.delete(pos);
            } else {
                itemSelected.put(pos, true);
            }
            notifyItemChanged(pos);
        }

        class SkinProblemHolder extends RecyclerView.ViewHolder {
            private TextView tvSkin;

            public SkinProblemHolder(View itemView) {
                super(itemView);
                tvSkin = (TextView) itemView.findViewById(R.id.tv_item_skin_problem);
            }
        }


        OnItemClickListener onItemClickListener;

        public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
            this.onItemClickListener = onItemClickListener;
        }
        interface OnItemClickListener {
            void onItemClick(int i);
        }

    }
}
