/*
 * Extends BasePasing with a list of DresserModel beans in the data field; the setter keeps the
 * given list reference unchanged.
 */
package cn.com.zallazo.nguser.gson.parsing;

import cn.com.zallazo.nguser.model.bean.DresserModel;

import java.util.List;

public class DresserListParsing extends BasePasing {

    private List<DresserModel> data;

    public List<DresserModel> getData() {
        return data;
    }

    public void setData(List<DresserModel> data) {
        this.data = data;
    }
}
