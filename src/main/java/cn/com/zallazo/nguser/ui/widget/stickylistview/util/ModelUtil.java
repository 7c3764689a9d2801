package cn.com.zallazo.nguser.ui.widget.stickylistview.util;

import cn.com.zallazo.nguser.gson.model.BeautyListBySpecialModel;
import cn.com.zallazo.nguser.ui.widget.stickylistview.model.SpecialItemEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds the rows of a special's list.
 */
public class ModelUtil {

    /** One row per look, in order. */
    public static List<SpecialItemEntity> getSpecialData(List<BeautyListBySpecialModel.Special> specials) {
        List<SpecialItemEntity> list = new ArrayList<>();
        for (BeautyListBySpecialModel.Special special : specials) {
            list.add(new SpecialItemEntity(special));
        }
        return list;
    }

    /** The single placeholder row shown when the special has no looks. */
    public static List<SpecialItemEntity> getNoDataEntity(int height) {
        List<SpecialItemEntity> list = new ArrayList<>();
        list.add(new SpecialItemEntity(height));
        return list;
    }
}
