// Stand-in for XhsEmoticonsKeyboard (sj.keyboard.adpater.EmoticonsAdapter), which no registry serves: the cells of one
// emoticon page (the delete button last when the page shows it), built in code; a display listener
// binds each cell, else the cell shows the icon and reports clicks to the click listener.
package sj.keyboard.adpater;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import sj.keyboard.data.EmoticonEntity;
import sj.keyboard.data.EmoticonPageEntity;
import sj.keyboard.interfaces.EmoticonClickListener;
import sj.keyboard.interfaces.EmoticonDisplayListener;
import sj.keyboard.utils.imageloader.ImageBase;

public class EmoticonsAdapter<T> extends BaseAdapter {
    protected final Context mContext;
    protected final EmoticonPageEntity mEmoticonPageEntity;
    protected final List<T> mData = new ArrayList<>();
    protected final EmoticonClickListener mOnEmoticonClickListener;
    protected EmoticonDisplayListener mOnDisPlayListener;
    private final boolean delBtn;

    @SuppressWarnings("unchecked")
    public EmoticonsAdapter(Context context, EmoticonPageEntity emoticonPageEntity, EmoticonClickListener onEmoticonClickListener) {
        this.mContext = context;
        this.mEmoticonPageEntity = emoticonPageEntity;
        this.mOnEmoticonClickListener = onEmoticonClickListener;
        if (emoticonPageEntity.getEmoticonList() != null) {
            mData.addAll((List<T>) emoticonPageEntity.getEmoticonList());
        }
        delBtn = emoticonPageEntity.getDelBtnStatus().isShow();
    }

    public void setOnDisPlayListener(EmoticonDisplayListener listener) {
        this.mOnDisPlayListener = listener;
    }

    @Override
    public int getCount() {
        // FOLLOW and LAST both put the delete cell right after the emoticons here; the library
        // pads a LAST page with empty cells so that its delete button takes the page's final cell.
        return mData.size() + (delBtn ? 1 : 0);
    }

    @Override
    public Object getItem(int position) {
        return position < mData.size() ? mData.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    private boolean isDelBtn(int position) {
        return delBtn && position == mData.size();
    }

    @Override
    @SuppressWarnings("unchecked")
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder(mContext);
            convertView = viewHolder.rootView;
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        int lines = Math.max(1, mEmoticonPageEntity.getLine());
        if (parent.getHeight() > 0) {
            convertView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    parent.getHeight() / lines));
        }
        final boolean isDelBtn = isDelBtn(position);
        final Object item = getItem(position);
        if (mOnDisPlayListener != null) {
            mOnDisPlayListener.onBindView(position, parent, viewHolder, item, isDelBtn);
        } else {
            bindDefault(viewHolder, item, isDelBtn);
        }
        return convertView;
    }

    @SuppressWarnings("unchecked")
    private void bindDefault(ViewHolder viewHolder, final Object item, final boolean isDelBtn) {
        if (item instanceof EmoticonEntity) {
            String uri = ((EmoticonEntity) item).getIconUri();
            if (ImageBase.Scheme.ofUri(uri) == ImageBase.Scheme.DRAWABLE) {
                int id = mContext.getResources().getIdentifier(ImageBase.Scheme.DRAWABLE.crop(uri), "drawable",
                        mContext.getPackageName());
                if (id != 0) {
                    viewHolder.iv_emoticon.setImageResource(id);
                }
            }
        }
        viewHolder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnEmoticonClickListener != null) {
                    mOnEmoticonClickListener.onEmoticonClick(item, 0, isDelBtn);
                }
            }
        });
    }

    public static class ViewHolder {
        public View rootView;
        public LinearLayout ly_root;
        public ImageView iv_emoticon;

        ViewHolder(Context context) {
            ly_root = new LinearLayout(context);
            ly_root.setGravity(Gravity.CENTER);
            iv_emoticon = new ImageView(context);
            iv_emoticon.setScaleType(ImageView.ScaleType.FIT_CENTER);
            ly_root.addView(iv_emoticon, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            rootView = ly_root;
        }
    }
}
