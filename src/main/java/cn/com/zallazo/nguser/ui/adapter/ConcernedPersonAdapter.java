/*
 * Shows followed people as rows with an avatar, a nickname and an optional role label framed by
 * two side views. getView reuses or inflates a row, caches its views in a ViewHolder and binds the
 * entry at that position. setList replaces the data without redrawing, so the caller has to notify
 * the list.
 */
package cn.com.zallazo.nguser.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.zallazo.nguser.R;
import cn.com.zallazo.nguser.gson.model.ConcernedPersonModel;
import cn.com.zallazo.nguser.ui.widget.CircleImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class ConcernedPersonAdapter extends BaseAdapter {
    private Context context;
    private List<ConcernedPersonModel.DataBean> list;

    public ConcernedPersonAdapter(Context context, List<ConcernedPersonModel.DataBean> list) {
        this.context = context;
        this.list = list;
    }

    public void setList(List<ConcernedPersonModel.DataBean> list) {
        this.list = list;
    }

    @Override
    public int getCount() {
        // The list must be non-null; there is no null check.
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder vh = null;
        // The row is inflated without a parent on the first bind, and its views are stored in the
        // tag for reuse.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_concerned_person, null);
            vh = new ViewHolder();
            vh.iv = (CircleImageView) view.findViewById(R.id.iv_concerned_person);
            vh.tvNick = (TextView) view.findViewById(R.id.tv_person_nick);
            vh.tvEditor = (TextView) view.findViewById(R.id.tv_person_editor);
            vh.viewLeft = view.findViewById(R.id.view_person_left);
            vh.viewRight = view.findViewById(R.id.view_person_right);

            view.setTag(vh);
        } else {
            vh = (ViewHolder) view.getTag();
        }

        ConcernedPersonModel.DataBean dataBean = list.get(i);
        // A null entry leaves the row's views untouched and skips binding.
        if (dataBean != null) {
            ImageLoader.getInstance().displayImage(list.get(i).getProfile(), vh.iv);
            vh.tvNick.setText(list.get(i).getNickName());
            String userRole = list.get(i).getUserRole();
            // The role label and both side views appear only for a non-null, non-empty role.
            // Otherwise all three are hidden, which also clears a role left on a recycled row.
            if (userRole != null && !userRole.isEmpty()) {
                vh.tvEditor.setVisibility(View.VISIBLE);
                vh.viewLeft.setVisibility(View.VISIBLE);
                vh.viewRight.setVisibility(View.VISIBLE);
                vh.tvEditor.setText(userRole);
            } else {
                vh.tvEditor.setVisibility(View.GONE);
                vh.viewLeft.setVisibility(View.GONE);
                vh.viewRight.setVisibility(View.GONE);
            }
        }

        return view;
    }

    private static class ViewHolder {
        CircleImageView iv;
        TextView tvNick, tvEditor;
        View viewLeft, viewRight;
    }
}
