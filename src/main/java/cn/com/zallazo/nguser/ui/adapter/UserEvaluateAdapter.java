/*
 * Lists user evaluations, each with an avatar, name, text, a type line, relative time, a photo
 * grid and a row of star icons. Rows are recycled through a holder. On each bind, the grid
 * adapter, its click handler and the stars are rebuilt from the current evaluation. The flag given
 * at construction picks the string template for the type line of every row. Tapping a photo opens
 * a gallery at that photo's index over all of the evaluation's photo URLs.
 */
package cn.com.zallazo.nguser.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.zallazo.commons.DensityUtils;
import cn.com.zallazo.commons.gallery.EasyGalleryActivity;
import cn.com.zallazo.nguser.R;
import cn.com.zallazo.nguser.gson.model.UserEvaluateModel;
import cn.com.zallazo.nguser.ui.widget.CircleImageView;
import cn.com.zallazo.nguser.ui.widget.NoScrollGridView;
import cn.com.zallazo.nguser.utils.TimeUtils;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class UserEvaluateAdapter extends BaseAdapter {

    private List<UserEvaluateModel.Evaluate> evaluates;
    Context context;
    private ImageLoader imageLoader;
    private LayoutInflater inflater;
    /**
     * 0 selects the beauty_type template; any other value selects active_type.
     */
    private int flag;

    /**
     * Does not notify; callers must call notifyDataSetChanged after setting the list.
     */
    public void setList(List<UserEvaluateModel.Evaluate> evaluates) {
        this.evaluates = evaluates;
    }

    /**
     * context must be an Activity, because photo taps cast it to one to start the gallery.
     */
    public UserEvaluateAdapter(Context context, int flag) {
        this.context = context;
        this.flag = flag;
        imageLoader = ImageLoader.getInstance();
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return evaluates==null?0:evaluates.size();
    }

    @Override
    public Object getItem(int position) {
        return evaluates.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder;

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_item_user_evaluate, parent, false);
            holder = new ViewHolder();
            holder.ciHead = (CircleImageView) convertView.findViewById(R.id.ci_user_evaluate_photos);
            holder.gvPhotos = (NoScrollGridView) convertView.findViewById(R.id.gv_evaluate_photos);
            holder.tvName = (TextView) convertView.findViewById(R.id.tv_evaluate_name);
            holder.tvContent = (TextView) convertView.findViewById(R.id.tv_evaluate_content);
            holder.tvType = (TextView) convertView.findViewById(R.id.tv_attire_type);
            holder.tvTime = (TextView) convertView.findViewById(R.id.tv_evaluate_create_time);
            holder.llStars = (LinearLayout) convertView.findViewById(R.id.ll_evaluate_stars);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        UserEvaluateModel.Evaluate evaluate = evaluates.get(position);

        imageLoader.displayImage(evaluate.getUserProfile(), holder.ciHead);
        // Name and content must be non-null, because trim is called on them.
        holder.tvName.setText(evaluate.getEvaluateName().trim());
        holder.tvContent.setText(evaluate.getEvaluateContent().trim());

        if(flag==0){

            holder.tvType.setText(String.format(context.getResources().getString(R.string.beauty_type),evaluate.getWorkName()));

        }else{

            holder.tvType.setText(String.format(context.getResources().getString(R.string.active_type),evaluate.getWorkName()));
        }


        holder.tvTime.setText(TimeUtils.getInterval(evaluate.getEvaluateTime()));

        // getPhotoList must be non-null. One photo gets a single 215dp column, and two or more get
        // two 120dp columns, so three photos wrap onto two rows.
        if(!evaluate.getPhotoList().isEmpty()){
            holder.gvPhotos.setVisibility(View.VISIBLE);
            if(evaluate.getPhotoList().size()==1){
                holder.gvPhotos.setColumnWidth(DensityUtils.dip2px(context, 215f));
                holder.gvPhotos.setNumColumns(1);
            }else{
                holder.gvPhotos.setColumnWidth(DensityUtils.dip2px(context, 120f));
                holder.gvPhotos.setNumColumns(2);
            }
        }else{
            holder.gvPhotos.setVisibility(View.GONE);
        }


        // The adapter is set even when the grid is hidden, so a recycled row never keeps the
        // previous evaluation's photos.
        holder.gvPhotos.setAdapter(new EvaluatePhotoAdapter(context, evaluate.getPhotoList()));


        // Copies the URLs once per bind. The click handler captures this final list, so each row
        // opens its own photos.
        final List<String> photoUrls = new ArrayList<>();
        for (int i = 0; i < evaluate.getPhotoList().size(); i++) {
            photoUrls.add(evaluate.getPhotoList().get(i).getPhotoUrl());
        }

        holder.gvPhotos.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // i is the tapped cell's index, which matches the URL's index because both follow
                // getPhotoList order.
                EasyGalleryActivity.start((Activity) context,i,photoUrls);
            }
        });

        // Clearing first stops a recycled row from adding stars to the previous evaluation's. A
        // count of 4 gives four icons, and 0 or less gives none.
        holder.llStars.removeAllViews();
        for (int i = 0; i < evaluate.getEvaluateStar(); i++) {
            ImageView star = new ImageView(context);
            star.setImageResource(R.drawable.icon_absolute_pentagram);
            holder.llStars.addView(star);
        }
        return convertView;
    }

    private static class ViewHolder {
        private CircleImageView ciHead;
        private NoScrollGridView gvPhotos;
        private TextView tvName;
        private TextView tvContent;
        private TextView tvType;
        private TextView tvTime;
        private LinearLayout llStars;
    }
}
