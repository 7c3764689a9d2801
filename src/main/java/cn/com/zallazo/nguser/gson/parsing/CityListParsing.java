/*
 * Extends BasePasing with a list of CityListModel entries in the data field; the setter stores the
 * given list reference as is.
 */
package cn.com.zallazo.nguser.gson.parsing;

import cn.com.zallazo.nguser.gson.model.CityListModel;

import java.util.List;

public class CityListParsing extends BasePasing {

    private List<CityListModel> data;

    public List<CityListModel> getData() {
        return data;
    }

    public void setData(List<CityListModel> data) {
        this.data = data;
    }
}
