/*
 * Extends BasePasing with a list of CommentListModel entries, imported from another model package,
 * stored as given in the data field.
 */
package cn.com.zallazo.nguser.gson.parsing;

import com.dalnodex.pumpkincarriagecustom.model.CommentListModel;

import java.util.List;

public class CommentListParsing extends BasePasing {

    private List<CommentListModel> data;
    public List<CommentListModel> getData() {
        return data;
    }

    public void setData(List<CommentListModel> data) {
        this.data = data;
    }

}
