/*
 * Extends BasePasing with a list of AreaListModel entries in the data field; the setter stores the
 * given list reference as is.
 */
package cn.com.zallazo.nguser.gson.parsing;

import cn.com.zallazo.nguser.gson.model.AreaListModel;

import java.util.List;

public class AreaListParsing extends BasePasing{
    private List<AreaListModel> data;

    public List<AreaListModel> getData() {
        return data;
    }

    public void setData(List<AreaListModel> data) {
        this.data = data;
    }
}
