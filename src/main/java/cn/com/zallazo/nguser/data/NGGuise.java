package cn.com.zallazo.nguser.data;

import cn.com.zallazo.nguser.gson.model.GuiseTypeListModel;

import java.util.List;

/**
 * 变身类型对象
 */
public class NGGuise implements NGItem {

    /**
     * Public and mutable. The list passed in is kept, not copied.
     */
    public List<GuiseTypeListModel.GuiseType> guiseTypes;

    public NGGuise(List<GuiseTypeListModel.GuiseType> guiseTypes) {
        this.guiseTypes = guiseTypes;
    }
}
