/*
 * Feeds a RecyclerView with the entries of a trial report being written, one row per TrialsModel.
 * getItemViewType turns the model type -1, -2, 2 or 3 into view type 0 to 3, onCreateViewHolder
 * inflates the matching layout, and onBindViewHolder fills the row and wires its delete icon. A
 * row click goes through DefaultViewHolder, which keeps the type, position and paragraph from the
 * last bind and reports them to OnItemClickListener, while a delete click reports the bound
 * position to OnItemDeleteClick. The list is held by reference, and updateDataSet swaps it and
 * redraws every row.
 */
package cn.com.zallazo.nguser.ui.activity.trial;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.zallazo.nguser.R;
import cn.com.zallazo.nguser.gson.model.TrialsModel;
import cn.com.zallazo.nguser.utils.SettingUtils;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 发送试用报告的Adapter
 */
public class SubmitTrialAdapter extends RecyclerView.Adapter<SubmitTrialAdapter.DefaultViewHolder> {
    /**
     * 标题
     */
    public static final int TYPE_TRIAL_EMPTY_TEXT_MODEL = 0;
    /**
     * 图片提示
     */
    public static final int TYPE_TRIAL_EMPTY_IMAGE_MODEL = 1;
    /**
     * 段落
     */
    public static final int TYPE_TRIAL_TEXT_MODEL = 2;
    /**
     * 图片
     */
    public static final int TYPE_TRIAL_IMAGE_MODEL = 3;

    private Context context;
    /**
     * Rows in display order; this is the list passed to the constructor or last given to
     * updateDataSet, and getTrials returns it as is.
     */
    private List<TrialsModel> trials;
    /**
     * Handed to each holder at bind time, so setting it later reaches only rows that are bound
     * afterwards.
     */
    private OnItemClickListener mOnItemClickListener;
    /**
     * Read only when a delete icon is clicked, so a later setter call also takes effect on rows
     * already on screen.
     */
    OnItemDeleteClick mOnItemDeleteClick;
    /**
     * Guide view of the most recently bound -1 row; set in onBindViewHolder and hidden by
     * guideHidden.
     */
    private View guide;

    public List<TrialsModel> getTrials() {
        return trials;
    }

    public SubmitTrialAdapter(Context context, List<TrialsModel> trials) {
        this.context = context;
        this.trials = trials;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    public void setOnItemDeleteListener(OnItemDeleteClick onItemDeleteClick) {
        this.mOnItemDeleteClick = onItemDeleteClick;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be created before any data exists.
        return trials == null ? 0 : trials.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Starts at TYPE_TRIAL_EMPTY_TEXT_MODEL, so any model type other than -1, -2, 2 and 3 gets
        // the empty-title layout.
        int type = 0;
        switch (trials.get(position).getType()) {
            case -1:
                type = TYPE_TRIAL_EMPTY_TEXT_MODEL;
                break;
            case -2:
                type = TYPE_TRIAL_EMPTY_IMAGE_MODEL;
                break;
            case 2:
                type = TYPE_TRIAL_TEXT_MODEL;
                break;
            case 3:
                type = TYPE_TRIAL_IMAGE_MODEL;
                break;
        }

        return type;
    }

    @Override
    public DefaultViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each view type from 0 to 3 gets its own layout, inflated without attaching so that the
        // RecyclerView can add it itself.
        View view = null;
        switch (viewType) {
            case TYPE_TRIAL_EMPTY_TEXT_MODEL:
                view = LayoutInflater.from(parent.getContext()).inflate(
                        R.layout.list_item_write_post_empty_text_model, parent, false);
                break;
            case TYPE_TRIAL_EMPTY_IMAGE_MODEL:
                view = LayoutInflater.from(parent.getContext()).inflate(
                        R.layout.list_item_write_post_empty_image_model, parent, false);
                break;
            case TYPE_TRIAL_TEXT_MODEL:
                view = LayoutInflater.from(parent.getContext()).inflate(
                        R.layout.list_item_write_post_text_model, parent, false);
                break;
            case TYPE_TRIAL_IMAGE_MODEL:
                view = LayoutInflater.from(parent.getContext()).inflate(
                        R.layout.list_item_write_post_image_model, parent, false);
                break;
        }

        return new DefaultViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final DefaultViewHolder holder, final int position) {
        // Binding switches on the raw model type rather than the view type; getItemViewType keeps
        // the two in step.
        final TrialsModel model = trials.get(position);
        final int type = model.getType();
        final String content = model.getContent();

        switch (type) {
            case -1:
                // Every branch gives the holder the click listener and the bound type and
                // position, and a later click on the row reports these.
                holder.setOnItemClickListener(mOnItemClickListener);
                holder.setTypeAndPosition(type, position);

                guide = holder.itemView.findViewById(R.id.view_post_newbie_guide);
                // The guide is hidden once the trial-guide setting is true and shown while it is
                // false.
                if (SettingUtils.getInstance(context).getTrialGuide()) {
                    guide.setVisibility(View.GONE);
                } else {
                    guide.setVisibility(View.VISIBLE);
                }

                TextView defaultTitleTv = (TextView) holder.itemView.findViewById(R.id.tv_title);
                defaultTitleTv.setText(context.getResources().getString(R.string.input_trial_report_content));

                ImageView defaultTitleIv = (ImageView) holder.itemView.findViewById(R.id.iv_item_empty_text_delete);
                defaultTitleIv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOnItemDeleteClick != null) {
                            // Reports the position captured when this row was bound.
                            mOnItemDeleteClick.onItemDelete(position);
                        }
                    }
                });
                break;
            case -2:
                holder.setOnItemClickListener(mOnItemClickListener);
                holder.setTypeAndPosition(type, position);

                ImageView emptyImageIv = (ImageView) holder.itemView.findViewById(R.id.iv_item_empty_image_delete);
                emptyImageIv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOnItemDeleteClick != null) {
                            mOnItemDeleteClick.onItemDelete(position);
                        }
                    }
                });
                break;
            case 2:
                holder.setOnItemClickListener(mOnItemClickListener);
                holder.setTypeAndPosition(type, position);

                ImageView delEtIv = (ImageView) holder.itemView.findViewById(R.id.iv_write_post_text_del);
                TextView tv = (TextView) holder.itemView.findViewById(R.id.tv_write_post_paragraph);

                delEtIv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOnItemDeleteClick != null) {
                            mOnItemDeleteClick.onItemDelete(position);
                        }
                    }
                });

                String contentStr = model.getContent();
                // A null or empty paragraph shows an empty text, and the holder then keeps that
                // same null or empty value for clicks.
                if (!TextUtils.isEmpty(contentStr)) {
                    tv.setText(contentStr);
                    // The paragraph is stored on the holder, and it is what a click
                    // on this row reports.
                    holder.setInputParagraph(contentStr);
                } else {
                    tv.setText("");
                    holder.setInputParagraph(contentStr);
                }
                break;
            case 3:
                holder.setOnItemClickListener(mOnItemClickListener);
                holder.setTypeAndPosition(type, position);

                ImageView delPicIv = (ImageView) holder.itemView.findViewById(R.id.iv_write_post_pic_del);
                ImageView pic = (ImageView) holder.itemView.findViewById(R.id.iv_write_post_pic);
                EditText picDescEt = (EditText) holder.itemView.findViewById(R.id.et_write_post_pic_desc);

                // The description field is hidden in image rows, though its text is still filled
                // below when the model has a description.
                picDescEt.setVisibility(View.GONE);
                delPicIv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOnItemDeleteClick != null) {
                            mOnItemDeleteClick.onItemDelete(position);
                        }
                    }
                });
                // The model content of an image row is used as the image address, and ImageLoader
                // loads the picture into pic asynchronously.
                ImageLoader.getInstance().displayImage(content, pic);

                String descrip = model.getDescrip();
                if (!TextUtils.isEmpty(descrip)) {
                    picDescEt.setText(descrip);
                }
                break;
        }
    }

    /**
     * Replaces the list reference and redraws all rows; the previous list is no longer read.
     */
    public void updateDataSet(List<TrialsModel> trials) {
        this.trials = trials;
        notifyDataSetChanged();
    }

    /**
     * Acts on the guide of the last bound -1 row, so such a row must have been bound before this
     * is called.
     */
    public void guideHidden() {
        guide.setVisibility(View.GONE);
    }

    /**
     * Keeps the type, position and paragraph from the last bind and sends them with each click on
     * the whole row.
     */
    public static class DefaultViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        OnItemClickListener mOnItemClickListener;
        private int type;
        private int position;
        private String inputParagraph;

        public DefaultViewHolder(View itemView) {
            super(itemView);
            // The holder itself listens for clicks on the whole row; this is set once at creation
            // and kept when the holder is rebound.
            itemView.setOnClickListener(this);
        }

        public void setTypeAndPosition(int type, int position) {
            this.type = type;
            this.position = position;
        }

        public void setPosition(int position) {
            this.position = position;
        }

        public void setInputParagraph(String inputParagraph) {
            this.inputParagraph = inputParagraph;
        }

        public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
            this.mOnItemClickListener = onItemClickListener;
        }

        @Override
        public void onClick(View v) {
            // Clicks are dropped while no listener is set. The paragraph is null for a fresh
            // holder whose row never sets it, for example an image row.
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(type, position, inputParagraph);
            }
        }
    }

    /**
     * Receives the clicked row's model type (-1, -2, 2 or 3), its bound position and, for
     * paragraph rows, the paragraph text.
     */
    public interface OnItemClickListener {
        void onItemClick(int type, int position, String inputParagraph);
    }

    /**
     * Receives the bound position of the row whose delete icon was clicked.
     */
    public interface OnItemDeleteClick {
        void onItemDelete(int position);
    }
}
