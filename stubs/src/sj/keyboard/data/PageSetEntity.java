// Stand-in for XhsEmoticonsKeyboard (sj.keyboard.data.PageSetEntity), which no registry serves: a set of pages with its icon.
package sj.keyboard.data;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class PageSetEntity<T extends PageEntity> {
    protected final String uuid = UUID.randomUUID().toString();
    protected final List<T> mPageEntityList = new ArrayList<>();
    protected String mIconUri;
    protected String mSetName;

    public List<T> getPageEntityList() {
        return mPageEntityList;
    }

    public int getPageCount() {
        return mPageEntityList.size();
    }

    public String getIconUri() {
        return mIconUri;
    }
}
