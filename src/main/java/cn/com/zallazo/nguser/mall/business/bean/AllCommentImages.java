package cn.com.zallazo.nguser.mall.business.bean;

import java.util.List;

/**
 * The images of one comment and the list position of the comment's first image row.
 */
public class AllCommentImages {

    private int position;
    private List<String> list;

    public AllCommentImages(int position, List<String> list) {
        this.position = position;
        this.list = list;
    }

    public int getPosition() {
        return position;
    }

    public List<String> getList() {
        return list;
    }
}
