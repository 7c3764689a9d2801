/*
 * Adds to BasePasing a list of interest-dresser records held as data; the list stays null until
 * setData supplies one.
 */
package cn.com.zallazo.nguser.gson.parsing;

import cn.com.zallazo.nguser.gson.model.InterestDresserModle;

import java.util.List;

public class InterestDresserPasing extends BasePasing {
    private List<InterestDresserModle> data;

    public List<InterestDresserModle> getData() {
        return data;
    }

    public void setData(List<InterestDresserModle> data) {
        this.data = data;
    }
}
