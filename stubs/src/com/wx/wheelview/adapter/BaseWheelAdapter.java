// Stand-in for WheelView (com.wx.wheelview.adapter.BaseWheelAdapter), which no registry serves:
// the items of a com.wx WheelView and the view of each; the selected row is drawn in the
// wheel's selected style.
package com.wx.wheelview.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.wx.wheelview.widget.WheelView;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseWheelAdapter<T> extends BaseAdapter {
    protected List<T> mList = new ArrayList<>();
    private WheelView<T> wheelView;

    public final void setWheelView(WheelView<T> wheelView) {
        this.wheelView = wheelView;
    }

    public final BaseWheelAdapter<T> setData(List<T> list) {
        mList = list == null ? new ArrayList<T>() : list;
        notifyDataSetChanged();
        return this;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public T getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View view = bindView(position, convertView, parent);
        if (wheelView != null) {
            wheelView.styleRow(view, position);
        }
        return view;
    }

    protected abstract View bindView(int position, View convertView, ViewGroup parent);
}
