/*
 * Shows a list of collected seed products as rows with a cover image, name, price, collect count
 * and a five-star rating, and supports a manage mode in which tapping a row toggles its selection
 * instead of opening the product detail screen. getView reuses or inflates a row and caches its
 * child views in a ViewHolder, then handleCouple binds the item's data and attaches the click
 * handler. The manage flag and the selection map are shared by every row. startManageMode,
 * cancelManageMode and clearSelections change that state and redraw the list, and getSelectedSeeds
 * hands the selected product ids to the caller.
 */
package cn.com.zallazo.nguser.ui.adapter;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.zallazo.nguser.R;
import cn.com.zallazo.nguser.gson.model.CollectSeedListModel;
import cn.com.zallazo.nguser.ui.activity.articles.SeedProductDetailsActivity;
import cn.com.zallazo.nguser.ui.activity.me.MyCollectionActivity;
import cn.com.zallazo.nguser.utils.Convert;

import com.makeramen.roundedimageview.RoundedImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CollectSeedListAdapter extends BaseAdapter {
    public static final String TAG = CollectSeedListAdapter.class.getSimpleName();

    private Activity context;
    private LayoutInflater inflater;
    private List<CollectSeedListModel.Data> list;
    private ImageLoader loader;
    private boolean isManageModeOn;
    /**
     * Maps a list position to the seed product id of a selected row; if a position is present,
     * that row is selected. Entries stay when manage mode is cancelled, so re-entering it shows
     * the earlier selections.
     */
    private Map<Integer, Long> selectedItmesMap;
    /**
     * May be null. When set, it gets OnItemSelected while at least one row is selected and
     * OnItemUnselected once none are.
     */
    private MyCollectionActivity.OnItemSelected listener;

    public CollectSeedListAdapter(Activity activity,
                                 List<CollectSeedListModel.Data> list,
                                 MyCollectionActivity.OnItemSelected listener) {
        super();
        this.context = activity;
        this.inflater = LayoutInflater.from(context);
        this.list = list;
        this.loader = ImageLoader.getInstance();
        this.isManageModeOn = false;
        this.selectedItmesMap = new HashMap<>();
        this.listener = listener;
    }

    /**
     * Replaces the backing list and redraws. The selection map is keyed by position and is left
     * unchanged here.
     */
    public void updateData(List<CollectSeedListModel.Data> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list is treated as empty, giving zero rows.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are plain positions, not product ids.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getColumnListView(position, convertView, parent);
    }

    private View getColumnListView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Child views are looked up once per inflated row and stored in the tag, so recycled rows
        // skip findViewById.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.list_item_collected_seed, parent, false);
            holder.flSeed = (FrameLayout) convertView.findViewById(R.id.fl_seed_box);
            holder.ivCover = (RoundedImageView) convertView.findViewById(R.id.iv_seed_cover);
            holder.tvName = (TextView) convertView.findViewById(R.id.tv_seed_name);
            holder.tvPrice = (TextView) convertView.findViewById(R.id.tv_seed_price);
            holder.tvCount = (TextView) convertView.findViewById(R.id.tv_collect_count);
            holder.rlCheck = (RelativeLayout) convertView.findViewById(R.id.rl_manager_check);
            holder.ivCheck = (ImageView) convertView.findViewById(R.id.iv_manager_check);

            holder.ivMask = (ImageView) convertView.findViewById(R.id.iv_column_mask);
            holder.ivPentagram1 = (ImageView) convertView.findViewById(R.id.iv_seed_pentagram1);
            holder.ivPentagram2 = (ImageView) convertView.findViewById(R.id.iv_seed_pentagram2);
            holder.ivPentagram3 = (ImageView) convertView.findViewById(R.id.iv_seed_pentagram3);
            holder.ivPentagram4 = (ImageView) convertView.findViewById(R.id.iv_seed_pentagram4);
            holder.ivPentagram5 = (ImageView) convertView.findViewById(R.id.iv_seed_pentagram5);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        context.getWindowManager().getDefaultDisplay().getMetrics(dm);

        handleCouple(holder, position);

        return convertView;
    }

    /**
     * Binds one row. Every visual property is set on each call, because the holder may come from a
     * recycled row that showed another item.
     */
    private void handleCouple(final ViewHolder holder, final int position) {
        final CollectSeedListModel.Data data = list.get(position);

        loader.displayImage(data.getPicture(), holder.ivCover);
        holder.tvName.setText(data.getName());
        holder.tvPrice.setText(String.format(context.getString(R.string.seed_price), String.valueOf(data.getPrice())));

        holder.tvCount.setGravity(Gravity.TOP);
        // Height 0 with weight 1.5 makes the count text take its share of the parent
        // LinearLayout's height rather than sizing to its content.
        holder.tvCount.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, 0, 1.5f));
        holder.tvCount.setText(String.format(context.getString(R.string.collect_seed_count), data.getSeedNum()));


        // Each card is 96dp tall. Only the first row gets a top margin, so the gap between rows is
        // a single 7.5dp bottom margin rather than two stacked margins.
        LinearLayout.LayoutParams lpSeed = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Convert.dip2px(context, 96.0f));
        if (position == 0) lpSeed.setMargins(Convert.dip2px(context, 7.5f), Convert.dip2px(context, 7.5f), Convert.dip2px(context, 7.5f), Convert.dip2px(context, 7.5f));
        else lpSeed.setMargins(Convert.dip2px(context, 7.5f), 0, Convert.dip2px(context, 7.5f), Convert.dip2px(context, 7.5f));
        holder.flSeed.setLayoutParams(lpSeed);
        // A new listener is attached on every bind so that it captures this row's position and
        // data; a listener left over from the row's previous item would act on the wrong entry.
        holder.flSeed.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                if (isManageModeOn) {
                    Long selected = selectedItmesMap.get(position);
                    // A missing entry means the row is not selected yet. The tap selects it, dims
                    // it with a 0.15 alpha mask and shows the checked icon. Otherwise the tap
                    // reverses all three.
                    if (selected == null) {
                        selectedItmesMap.put(position, data.getSeedProductId());
                        holder.ivMask.setAlpha(0.15f);
                        holder.ivCheck.setImageResource(R.drawable.icon_selected);
                    } else {
                        selectedItmesMap.remove(position);
                        holder.ivMask.setAlpha(0f);
                        holder.ivCheck.setImageResource(R.drawable.icon_unselected);
                    }
                    if (listener != null) {
                        // Checking after each toggle lets the listener track whether any selection
                        // remains. For example, selecting then unselecting one row fires
                        // OnItemSelected and then OnItemUnselected.
                        if (!selectedItmesMap.values().isEmpty()) {
                            listener.OnItemSelected();
                        } else {
                            listener.OnItemUnselected();
                        }
                    }
                } else {
                    context.startActivity(SeedProductDetailsActivity.newInstance(context, list.get(position).getSeedProductId(), 0L, 0));
                }
            }
        });

        // Redraws the check box and mask from the map on every bind, so a recycled row does not
        // keep the check state of the item it showed before.
        if (isManageModeOn) {
            holder.rlCheck.setVisibility(View.VISIBLE);
            holder.ivCheck.setVisibility(View.VISIBLE);
            Long seedId = selectedItmesMap.get(position);
            holder.ivCheck.setImageResource(seedId != null ? R.drawable.icon_selected : R.drawable.icon_unselected);
            holder.ivMask.setAlpha(seedId != null ? 0.15f : 0f);
        } else {
            holder.rlCheck.setVisibility(View.GONE);
            holder.ivCheck.setVisibility(View.GONE);
            holder.ivMask.setAlpha(0f);
        }

        // recommendation counts half stars: recommendation/2 full stars, one half star if it is
        // odd, and hollow stars for the rest of the five slots. For example, 7 gives full stars at
        // 0–2, a half star at 3 and a hollow star at 4. The value must stay at most 10 for every
        // index to fall inside the five views.
        int recommendation = data.getRecommendation();
        ImageView[] ivPentagrams = new ImageView[5];
        ivPentagrams[0] = holder.ivPentagram1;
        ivPentagrams[1] = holder.ivPentagram2;
        ivPentagrams[2] = holder.ivPentagram3;
        ivPentagrams[3] = holder.ivPentagram4;
        ivPentagrams[4] = holder.ivPentagram5;

        // Hides all five stars first; each one is then made visible again with the right image by
        // the loops below.
        for (int i = 0; i < ivPentagrams.length; i++) {
            ivPentagrams[i].setVisibility(View.GONE);
        }

        for (int i = 0; i < recommendation / 2; i++) {
            ivPentagrams[i].setVisibility(View.VISIBLE);
            ivPentagrams[i].setImageResource(R.drawable.icon_absolute_pentagram);
        }
        if (recommendation % 2 == 1) {
            ivPentagrams[recommendation / 2].setVisibility(View.VISIBLE);
            ivPentagrams[recommendation / 2].setImageResource(R.drawable.icon_half_pentagram);
        }
        // index is the first slot after the full and half stars. For 7 that is 3 + 1 = 4; for 10
        // it is 5, so no hollow star is drawn.
        int index = recommendation / 2;
        index += recommendation % 2 == 1 ? 1 : 0;
        for (int i = index; i < ivPentagrams.length; i++) {
            ivPentagrams[i].setVisibility(View.VISIBLE);
            ivPentagrams[i].setImageResource(R.drawable.icon_hollow_pentagram);
        }

    }

    /**
     * Redraws so that every visible row shows its check box and its stored selection state.
     */
    public void startManageMode() {
        isManageModeOn = true;
        notifyDataSetChanged();
    }

    /**
     * Hides check boxes and masks on redraw; the selection map keeps its entries.
     */
    public void cancelManageMode() {
        isManageModeOn = false;
        notifyDataSetChanged();
    }

    /**
     * Returns a new list of the selected ids, so changing the result does not touch the map. The
     * order follows HashMap iteration, not row order.
     */
    public ArrayList<Long> getSelectedSeeds() {
        return new ArrayList<>(selectedItmesMap.values());
    }

    /**
     * Empties the selection, tells the listener nothing is selected and redraws, which clears
     * every mask and check icon.
     */
    public void clearSelections() {
        selectedItmesMap.clear();
        if (listener != null) {
            listener.OnItemUnselected();
        }
        notifyDataSetChanged();
    }

    /**
     * Holds the row's child views found when it was inflated; it is stored as the row view's tag.
     */
    static class ViewHolder {
        FrameLayout flSeed;
        RoundedImageView ivCover;
        TextView tvName;
        TextView tvPrice;
        TextView tvCount;
        RelativeLayout rlCheck;
        ImageView ivCheck;

        private ImageView ivPentagram1;
        private ImageView ivPentagram2;
        private ImageView ivPentagram3;
        private ImageView ivPentagram4;
        private ImageView ivPentagram5;
        ImageView ivMask;

    }
}
