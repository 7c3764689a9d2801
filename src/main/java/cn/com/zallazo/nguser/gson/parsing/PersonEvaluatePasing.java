/*
 * Extends BasePasing with one PersonEvaluateModel in the data field, read and set through a plain
 * getter and setter.
 */
package cn.com.zallazo.nguser.gson.parsing;

import cn.com.zallazo.nguser.gson.model.PersonEvaluateModel;

public class PersonEvaluatePasing extends BasePasing {

    private PersonEvaluateModel data;

    public PersonEvaluateModel getData() {
        return data;
    }

    public void setData(PersonEvaluateModel data) {
        this.data = data;
    }

}
