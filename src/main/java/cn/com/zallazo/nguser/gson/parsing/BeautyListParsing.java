/*
 * Extends BasePasing with a data field holding a list of BeautyModel, exposed through a plain
 * getter and setter.
 */
package cn.com.zallazo.nguser.gson.parsing;

import cn.com.zallazo.nguser.gson.model.BeautyModel;

import java.util.List;

public class BeautyListParsing extends BasePasing {
    private List<BeautyModel> data;

    public List<BeautyModel> getData() {
        return data;
    }

    public void setData(List<BeautyModel> data) {
        this.data = data;
    }

}
