/*
 * Binds a single list of detail rows, where each row's type code picks one of three layouts. Text,
 * title, image and placeholder rows share an introduction layout, the name code shows a grid of
 * applicant avatars, and the message code shows one comment or an empty notice. The owner pushes
 * data through setList, setNameList or setMessageList. Each of these replaces the whole list,
 * stores one position marker and refreshes, while the markers from earlier calls stay in their
 * fields. getView reads those marker fields to decide which recycled row shows a header, a bottom
 * label or the More link, and taps on More go to the registered listener.
 */
package cn.com.zallazo.nguser.ui.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.zallazo.commons.DensityUtils;
import cn.com.zallazo.commons.FrescoUtils;
import cn.com.zallazo.nguser.R;
import cn.com.zallazo.nguser.model.bean.CosmeticTrialDetailsResponse;
import cn.com.zallazo.nguser.model.bean.CosmeticTrialNameResponse;
import cn.com.zallazo.nguser.utils.Utils;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class CosmeticTrialDetailsAdapter extends BaseAdapter {
    public static final String TAG = CosmeticTrialDetailsAdapter.class
            .getSimpleName();

    private Context context;

    /**
     * Shared row list that getItemViewType, getView and every bind helper index into; each setter
     * swaps the whole reference rather than merging rows.
     */
    private List<CosmeticTrialDetailsResponse.CosmeticDetailBean> list;

    /**
     * One past the introduction row that shows the bottom label, because setTextAndImage compares
     * it against textPosition - 1; the default 0 gives -1, which matches no row.
     */
    private int textPosition;
    /**
     * Row index at which a message row shows its top header and divider; it stays 0 until
     * setNameList sets it.
     */
    private int namePosition;
    /**
     * Picks the header and empty-state strings of the name grid: 0, 1 and any other value each
     * select a different pair of string resources.
     */
    private int cosmeticStatus;
    /**
     * Works like textPosition: setMessage shows the More link only on row messagePosition - 1.
     */
    private int messagePosition;

    /**
     * Screen width in pixels, read once here; every image row is laid out and loaded at this
     * width.
     */
    private int width;

    /**
     * The negative codes mark name and message rows, and the positive codes 1 to 4 all render
     * through setTextAndImage.
     */
    private static final int EXTRA_NAME = -1;
    private static final int EXTRA_MESSAGE = -2;

    private static final int EXTRA_TITLE = 1;
    private static final int EXTRA_TEXT = 2;
    private static final int EXTRA_IMAGE = 3;
    private static final int EXTRA_PLACE_HOLDER = 4;

    /**
     * setMessage calls this without a check, so it has to be set before any More link can be
     * tapped.
     */
    onMoreClickListener onMoreClickListener;

    public void setOnMoreClickListener(onMoreClickListener onMoreClickListener) {
        this.onMoreClickListener = onMoreClickListener;
    }

    public CosmeticTrialDetailsAdapter(Context context,
                                       List<CosmeticTrialDetailsResponse.CosmeticDetailBean> list) {
        this.context = context;
        this.list = list;
        width = context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * Replaces the list and the bottom-label marker, then refreshes; namePosition, cosmeticStatus
     * and messagePosition keep their last values.
     */
    public void setList(List<CosmeticTrialDetailsResponse.CosmeticDetailBean> list, int textPosition) {
        this.list = list;
        this.textPosition = textPosition;
        notifyDataSetChanged();
    }

    /**
     * cosmeticStatus changes only the strings shown on name rows, not which rows appear.
     */
    public void setNameList(List<CosmeticTrialDetailsResponse.CosmeticDetailBean> list, int namePosition, int cosmeticStatus) {
        this.list = list;
        this.namePosition = namePosition;
        this.cosmeticStatus = cosmeticStatus;
        notifyDataSetChanged();
    }

    public void setMessageList(List<CosmeticTrialDetailsResponse.CosmeticDetailBean> list, int messagePosition) {
        this.list = list;
        this.messagePosition = messagePosition;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list gives an empty view, but getItem and getView still index the list directly.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Text maps to itself, name maps to 0 and message maps to 1, keeping every view type in the
        // range 0 to getViewTypeCount() - 1. Title, image, placeholder and any other code map to
        // EXTRA_TEXT, matching getView, where all content types use the same inflated layout.
        return list.get(position).getType() == EXTRA_TEXT ? EXTRA_TEXT : list.get(position).getType() == EXTRA_NAME ? 0 : list.get(position).getType() == EXTRA_MESSAGE ? 1 : EXTRA_TEXT;
    }

    @Override
    public int getViewTypeCount() {
        // Four slots cover the three values getItemViewType returns (0, 1 and 2). ListView
        // recycles only within one type, so a convertView reaching a bind helper was inflated by
        // that same helper and the tag casts hold.
        return 4;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Dispatches on the raw type code rather than the view type, so title, image and
        // placeholder rows still get their own branch inside setTextAndImage; a code outside the
        // six known ones returns convertView unchanged.
        int viewType = list.get(position).getType();
        if (viewType == EXTRA_TEXT || viewType == EXTRA_IMAGE || viewType == EXTRA_PLACE_HOLDER || viewType == EXTRA_TITLE) {
            convertView = setTextAndImage(convertView, viewType, position);
        } else if (viewType == EXTRA_NAME) {
            convertView = setName(convertView, position);
        } else if (viewType == EXTRA_MESSAGE) {
            convertView = setMessage(convertView, position);
        }
        return convertView;
    }

    private View setTextAndImage(View convertView, int viewType, int position) {
        ViewHolder viewHolder;
        // Lookups run once per inflated row and are kept in the tag, so later binds only read the
        // holder.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_cosmetic_trial_introduction, null);
            viewHolder = new ViewHolder();
            viewHolder.llTextAndImage = (LinearLayout) convertView.findViewById(R.id.item_cosmetic_trial_ll);
            viewHolder.tvTextAndImageHeader = (TextView) convertView.findViewById(R.id.item_cosmetic_trial_header);
            viewHolder.viewTextAndImage = convertView.findViewById(R.id.item_cosmetic_trial_view);
            viewHolder.tvTextAndImageContent = (TextView) convertView.findViewById(R.id.tem_cosmetic_trial_text);
            viewHolder.simpleDraweeView = (SimpleDraweeView) convertView.findViewById(R.id.item_cosmetic_trial_image);
            viewHolder.tvBottom = (TextView) convertView.findViewById(R.id.tv_cosmetic_trial_bottom);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Only the first row shows the section header and its divider; both branches set
        // visibility because recycled views keep whatever an earlier row left.
        if (position == 0) {
            viewHolder.tvTextAndImageHeader.setVisibility(View.VISIBLE);
            viewHolder.viewTextAndImage.setVisibility(View.VISIBLE);
        } else {
            viewHolder.tvTextAndImageHeader.setVisibility(View.GONE);
            viewHolder.viewTextAndImage.setVisibility(View.GONE);
        }

        // For example, with textPosition 6 only row 5 shows the bottom label.
        if (position == textPosition - 1) {
            viewHolder.tvBottom.setVisibility(View.VISIBLE);
        } else {
            viewHolder.tvBottom.setVisibility(View.GONE);
        }

        // Text, placeholder and title rows show getContent as text; only EXTRA_IMAGE rows reach
        // the else branch, which treats getContent as an image address.
        if (viewType == EXTRA_TEXT || viewType == EXTRA_PLACE_HOLDER || viewType == EXTRA_TITLE) {
            viewHolder.simpleDraweeView.setVisibility(View.GONE);
            viewHolder.tvTextAndImageContent.setVisibility(View.VISIBLE);
            viewHolder.tvTextAndImageContent.setText(list.get(position).getContent());
        } else {
            viewHolder.tvTextAndImageContent.setVisibility(View.GONE);
            viewHolder.simpleDraweeView.setVisibility(View.VISIBLE);
            String str = list.get(position).getContent();
            if (!TextUtils.isEmpty(str)) {
                // Width is the full screen width and height follows the parent; both branches add
                // a 12dp bottom margin below the image.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT);
                // GIF and still images load through the same call. The still-image branch also
                // paints a white background behind the drawee, and it sets the layout params after
                // starting the load instead of before.
                if (Utils.isPictureGif(str)) {
                    layoutParams.setMargins(0, 0, 0, DensityUtils.dp2px(context, 12.0F));
                    viewHolder.simpleDraweeView.setLayoutParams(layoutParams);
                    FrescoUtils.loadWithResources(str, viewHolder.simpleDraweeView, width, context.getApplicationContext().getResources());
                } else {
                    layoutParams.setMargins(0, 0, 0, DensityUtils.dp2px(context, 12.0F));
                    viewHolder.simpleDraweeView.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
                    FrescoUtils.loadWithResources(str, viewHolder.simpleDraweeView, width, context.getApplicationContext().getResources());
                    viewHolder.simpleDraweeView.setLayoutParams(layoutParams);
                }
            } else {
                // Clearing the URI stops a recycled drawee from showing the previous row's image
                // when this row has no content.
                viewHolder.simpleDraweeView.setImageURI((String) null);
            }
        }
        return convertView;
    }

    private View setName(View convertView, int position) {
        NameViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_cosmetic_trial_name, null);
            viewHolder = new NameViewHolder();
            viewHolder.tvNameHeader = (TextView) convertView.findViewById(R.id.item_cosmetic_trial_name);
            viewHolder.viewName = convertView.findViewById(R.id.item_cosmetic_trial_name_view);
            viewHolder.gridBox = (LinearLayout) convertView.findViewById(R.id.ll_cosmetic_trial_box);
            viewHolder.gridView = (LinearLayout) convertView.findViewById(R.id.ll_cosmetic_trial_name);
            viewHolder.tvNoName = (TextView) convertView.findViewById(R.id.tv_cosmetic_trial_name_no_data);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (NameViewHolder) convertView.getTag();
        }

        // Header and empty texts are rewritten on every bind, so a status change made through
        // setNameList also reaches recycled rows.
        if (cosmeticStatus == 0) {
            viewHolder.tvNameHeader.setText(context.getResources().getString(R.string.cosmetic_trail_name));
            viewHolder.tvNoName.setText(context.getResources().getString(R.string.cosmetic_trail_name_no_data));
        } else if (cosmeticStatus == 1) {
            viewHolder.tvNameHeader.setText(context.getResources().getString(R.string.cosmetic_trail_publish_name));
            viewHolder.tvNoName.setText(context.getResources().getString(R.string.cosmetic_trail_publish_name_no_data));
        } else {
            viewHolder.tvNameHeader.setText(context.getResources().getString(R.string.cosmetic_trail_publish_name));
            viewHolder.tvNoName.setText(context.getResources().getString(R.string.cosmetic_trail_name_no_apply));
        }

        // A null name list and an empty one both fall to the else branch, which shows the no-data
        // text and hides the grid.
        if (list.get(position).getNameResponses() != null && !list.get(position).getNameResponses().isEmpty()) {
            viewHolder.tvNoName.setVisibility(View.GONE);
            viewHolder.gridView.setVisibility(View.VISIBLE);
            List<CosmeticTrialNameResponse> listNames = list.get(position).getNameResponses();
            // A recycled row still holds the rows added the last time it was bound, so they are
            // removed before new ones are inflated.
            viewHolder.gridView.removeAllViews();

            // Names go in rows of five, rounded up: 7 names give 7 % 5 = 2, hence 7 / 5 + 1 = 2
            // rows, while 10 names give exactly 2.
            int lineCount = listNames.size() % 5 == 0 ? listNames.size() / 5 : listNames.size() / 5 + 1;

            // Box height grows with the row count up to a cap: 1 row gets 160dp, 2 rows 240dp, 3
            // rows 320dp, and 4 or more 360dp, while every row is still added to the grid below.
            int height = 0;
            if (lineCount == 1) {
                height = DensityUtils.dp2px(context, 160.0F);
            } else if (lineCount == 2) {
                height = DensityUtils.dp2px(context, 160.0F * 2 - 80);
            } else if (lineCount == 3) {
                height = DensityUtils.dp2px(context, 160.0F * 3 - 160);
            } else if (lineCount > 3) {
                height = DensityUtils.dp2px(context, 160.0F * 3 - 160 + 40);
            }

            // The existing layout params are changed in place, so requestLayout is needed for the
            // new height to take effect.
            viewHolder.gridBox.getLayoutParams().height = height;
            viewHolder.gridBox.requestLayout();

            for (int i = 0; i < lineCount; i++) {
                int size = 5;
                // Only the last row can be short: with 7 names, row 0 takes 5 and row 1 takes 7 -
                // 1 * 5 = 2.
                if (i == lineCount - 1) {
                    size = listNames.size() - i * 5;
                }

                View view = LayoutInflater.from(context).inflate(R.layout.item_apply_name, null);
                SimpleDraweeView simpleDraweeView1 = (SimpleDraweeView) view.findViewById(R.id.item_use_name_view1);
                SimpleDraweeView simpleDraweeView2 = (SimpleDraweeView) view.findViewById(R.id.item_use_name_view2);
                SimpleDraweeView simpleDraweeView3 = (SimpleDraweeView) view.findViewById(R.id.item_use_name_view3);
                SimpleDraweeView simpleDraweeView4 = (SimpleDraweeView) view.findViewById(R.id.item_use_name_view4);
                SimpleDraweeView simpleDraweeView5 = (SimpleDraweeView) view.findViewById(R.id.item_use_name_view5);

                TextView tvNick1 = (TextView) view.findViewById(R.id.item_user_nick1);
                TextView tvNick2 = (TextView) view.findViewById(R.id.item_user_nick2);
                TextView tvNick3 = (TextView) view.findViewById(R.id.item_user_nick3);
                TextView tvNick4 = (TextView) view.findViewById(R.id.item_user_nick4);
                TextView tvNick5 = (TextView) view.findViewById(R.id.item_user_nick5);

                SimpleDraweeView[] views = new SimpleDraweeView[]{simpleDraweeView1, simpleDraweeView2, simpleDraweeView3, simpleDraweeView4, simpleDraweeView5};
                TextView[] strings = new TextView[]{tvNick1, tvNick2, tvNick3, tvNick4, tvNick5};

                // All five slots start hidden and only the first size slots are then shown, so a
                // short last row leaves its trailing slots gone.
                for (int j = 0; j < 5; j++) {
                    strings[j].setVisibility(View.GONE);
                    views[j].setVisibility(View.GONE);
                }

                viewHolder.gridView.addView(view);
                for (int j = 0; j < size; j++) {
                    // k is the flat index into listNames; for example, row 1, slot 3 reads name 1
                    // * 5 + 3 = 8.
                    int k = i * 5 + j;
                    views[j].setVisibility(View.VISIBLE);
                    strings[j].setVisibility(View.VISIBLE);
                    views[j].setImageURI(listNames.get(k).getProfile());
                    strings[j].setText(listNames.get(k).getNickName());
                }
            }
        } else {
            viewHolder.tvNoName.setVisibility(View.VISIBLE);
            viewHolder.gridView.setVisibility(View.GONE);
        }

        return convertView;
    }

    private View setMessage(View convertView, final int position) {
        MessageViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_cosmetic_trial_message, null);
            viewHolder = new MessageViewHolder();
            viewHolder.tvTop = (TextView) convertView.findViewById(R.id.tv_cosmetic_trial_item_top);
            viewHolder.viewTop = convertView.findViewById(R.id.view_cosmetic_trial_item);
            viewHolder.simpleDraweeView = (SimpleDraweeView) convertView.findViewById(R.id.cosmetic_trial_item_view);
            viewHolder.tvName = (TextView) convertView.findViewById(R.id.tv_cosmetic_trial_item_name);
            viewHolder.tvTime = (TextView) convertView.findViewById(R.id.tv_cosmetic_trial_item_time);
            viewHolder.tvMessage = (TextView) convertView.findViewById(R.id.tv_cosmetic_trial_item_message);
            viewHolder.viewBottom = convertView.findViewById(R.id.view_cosmetic_trial_item_bottom);
            viewHolder.tvNoData = (TextView) convertView.findViewById(R.id.tv_cosmetic_trial_name_no_data);
            viewHolder.tvMore = (TextView) convertView.findViewById(R.id.tv_cosmetic_trial_more);
            viewHolder.llBox = (LinearLayout) convertView.findViewById(R.id.ll_cosmetic_trial_item_box);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (MessageViewHolder) convertView.getTag();
        }

        // The header above a message row is tied to namePosition, which setNameList sets, not to
        // messagePosition.
        if (position == namePosition) {
            viewHolder.tvTop.setVisibility(View.VISIBLE);
            viewHolder.viewTop.setVisibility(View.VISIBLE);
        } else {
            viewHolder.tvTop.setVisibility(View.GONE);
            viewHolder.viewTop.setVisibility(View.GONE);
        }

        // A userId of -1 marks a placeholder entry. Such a row shows the no-data text instead of
        // avatar, name, time and message, and never shows More.
        if (list.get(position).getUserId() != -1) {
            // For example, with messagePosition 4 only row 3 shows the More link.
            if (position == messagePosition - 1) {
                viewHolder.tvMore.setVisibility(View.VISIBLE);
            } else {
                viewHolder.tvMore.setVisibility(View.GONE);
            }
            viewHolder.tvNoData.setVisibility(View.GONE);
            viewHolder.llBox.setVisibility(View.VISIBLE);
            viewHolder.simpleDraweeView.setImageURI(list.get(position).getProfile());
            viewHolder.tvName.setText(list.get(position).getNickName());
            viewHolder.tvTime.setText(list.get(position).getApplyTime());
            viewHolder.tvMessage.setText(list.get(position).getMessage());
        } else {
            viewHolder.tvMore.setVisibility(View.GONE);
            viewHolder.tvNoData.setVisibility(View.VISIBLE);
            viewHolder.llBox.setVisibility(View.GONE);
        }

        // A new click listener is attached on every bind, replacing the one left from the view's
        // previous row.
        viewHolder.tvMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onMoreClickListener.onMoreClick();
            }
        });

        return convertView;
    }

    /**
     * Single callback for the More link; it takes no argument, so the receiver is not told which
     * row was tapped.
     */
    public interface onMoreClickListener {
        void onMoreClick();
    }

    /**
     * Views of the introduction layout, found once per inflated row and kept in that row's tag.
     */
    static class ViewHolder {
        private LinearLayout llTextAndImage;
        private TextView tvTextAndImageHeader;
        private View viewTextAndImage;
        private TextView tvTextAndImageContent;
        private SimpleDraweeView simpleDraweeView;
        private TextView tvBottom;
    }

    /**
     * Views of the name layout: gridBox carries the computed height and gridView holds the
     * inflated rows of five.
     */
    static class NameViewHolder {
        private TextView tvNameHeader;
        private View viewName;
        private LinearLayout gridBox;
        private LinearLayout gridView;
        private TextView tvNoName;
    }

    /**
     * Views of the message layout; on placeholder rows llBox, with its avatar, name, time and
     * message, is swapped for tvNoData.
     */
    static class MessageViewHolder {
        private TextView tvTop;
        private View viewTop;
        private SimpleDraweeView simpleDraweeView;
        private TextView tvName;
        private TextView tvTime;
        private TextView tvMessage;
        private View viewBottom;
        private TextView tvNoData;
        private TextView tvMore;
        private LinearLayout llBox;
    }
}
