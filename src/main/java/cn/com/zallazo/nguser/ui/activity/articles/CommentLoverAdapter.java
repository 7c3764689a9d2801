/*
 * Adapts the lover list into rows showing each user's avatar and nickname. The activity hands over
 * the list with setData and must call notifyDataSetChanged afterwards, because setData stores only
 * the reference. getView reuses row views through a tagged ViewHolder.
 */
package cn.com.zallazo.nguser.ui.activity.articles;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.zallazo.commons.ImageLoader2;
import cn.com.zallazo.nguser.R;
import cn.com.zallazo.nguser.model.bean.LoverResponse;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

class CommentLoverAdapter extends BaseAdapter {
    private static final String TAG = CommentLoverAdapter.class.getSimpleName();
    private final LayoutInflater mLayoutInflater;
    private List<LoverResponse.Users> datas;
    public void setData(List<LoverResponse.Users> datas){
       // Only the reference is stored; later changes to the list show up once the adapter is
       // notified.
       this.datas = datas;
    }

    public CommentLoverAdapter(Context context) {
        mLayoutInflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder;
        // A recycled view without a holder tag is treated like a new one and re-inflated, so the
        // cast below always finds a ViewHolder.
        if (convertView == null || convertView.getTag() == null) {
            convertView = mLayoutInflater
                    .inflate(R.layout.list_item_lover_post, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.ivProfile = (SimpleDraweeView) convertView.findViewById(R.id.iv_post_lover_profile);
            viewHolder.tvNickname = (TextView) convertView.findViewById(R.id.tv_post_lover_nickname);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        LoverResponse.Users users = datas.get(position);
        // The avatar is requested on every bind, with no check against the URL the view already
        // shows.
        ImageLoader2.load(users.getLoverProfile(), viewHolder.ivProfile);
        viewHolder.tvNickname.setText(users.getLoverName());
        return convertView;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so the list can be bound before any data arrives.
        return datas == null?0:datas.size();
    }

    @Override
    public Object getItem(int position) {
        // Assumes datas is non-null. The list only asks for positions below getCount, which is 0
        // while datas is null.
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position serves as the id; ids are not stable across inserts.
        return position;
    }

    /**
     * Holds the row's two child views so that recycled rows skip findViewById.
     */
    private static class ViewHolder {
        private SimpleDraweeView ivProfile;
        private TextView tvNickname;
    }
}
