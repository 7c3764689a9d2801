/*
 * Extends BasePasing with a list of ListSystemMessageModel entries, from another model package,
 * held in the data field and stored as given.
 */
package cn.com.zallazo.nguser.gson.parsing;

import com.dalnodex.pumpkincarriagecustom.model.ListSystemMessageModel;

import java.util.List;

public class ListSystemMessageParsing extends BasePasing {
    private List<ListSystemMessageModel> data;

    public List<ListSystemMessageModel> getData() {
        return data;
    }

    public void setData(List<ListSystemMessageModel> data) {
        this.data = data;
    }
}
