// Stand-in for XhsEmoticonsKeyboard (sj.keyboard.data.EmoticonPageSetEntity), which no registry serves: emoticons split
// into pages of line x row cells (one cell kept for the delete button when it shows).
package sj.keyboard.data;

import java.util.ArrayList;
import java.util.List;

import sj.keyboard.interfaces.PageViewInstantiateListener;

public class EmoticonPageSetEntity<T> extends PageSetEntity<EmoticonPageEntity> {
    private final int line;
    private final int row;
    private final EmoticonPageEntity.DelBtnStatus delBtnStatus;
    private final List<T> emoticonList;

    EmoticonPageSetEntity(Builder<T> builder) {
        this.line = builder.line;
        this.row = builder.row;
        this.delBtnStatus = builder.delBtnStatus;
        this.emoticonList = builder.emoticonList;
        this.mIconUri = builder.iconUri;
        this.mSetName = builder.setName;
        int perPage = Math.max(1, line * row - (delBtnStatus.isShow() ? 1 : 0));
        for (int start = 0; start < emoticonList.size(); start += perPage) {
            EmoticonPageEntity<T> page = new EmoticonPageEntity<>();
            page.setLine(line);
            page.setRow(row);
            page.setDelBtnStatus(delBtnStatus);
            // Each page gets its own copy of its slice, so later changes to the builder's list
            // don't reach the pages; the library hands the pages subList views of that list.
            page.setEmoticonList(new ArrayList<>(emoticonList.subList(start, Math.min(start + perPage, emoticonList.size()))));
            page.setIPageViewInstantiateItem(builder.pageViewInstantiateListener);
            mPageEntityList.add(page);
        }
    }

    /** Setters return the raw Builder, so a list of any type follows a diamond-built Builder. */
    @SuppressWarnings("rawtypes")
    public static class Builder<T> {
        int line = 3;
        int row = 7;
        EmoticonPageEntity.DelBtnStatus delBtnStatus = EmoticonPageEntity.DelBtnStatus.GONE;
        List<T> emoticonList = new ArrayList<>();
        PageViewInstantiateListener pageViewInstantiateListener;
        String iconUri;
        String setName;

        public Builder setLine(int line) {
            this.line = line;
            return this;
        }

        public Builder setRow(int row) {
            this.row = row;
            return this;
        }

        public Builder setShowDelBtn(EmoticonPageEntity.DelBtnStatus delBtnStatus) {
            this.delBtnStatus = delBtnStatus;
            return this;
        }

        public Builder setEmoticonList(List<T> emoticonList) {
            this.emoticonList = emoticonList == null ? new ArrayList<T>() : emoticonList;
            return this;
        }

        public Builder setIPageViewInstantiateItem(PageViewInstantiateListener listener) {
            this.pageViewInstantiateListener = listener;
            return this;
        }

        public Builder setIconUri(String iconUri) {
            this.iconUri = iconUri;
            return this;
        }

        public EmoticonPageSetEntity<T> build() {
            return new EmoticonPageSetEntity<>(this);
        }
    }
}
