package cn.com.zallazo.nguser.model.bean;

import cn.com.zallazo.nguser.gson.model.BeautyListByTypeModel;

/**
 * A make-up look of a make-up artist's list, the same entry as the look lists'.
 */
public class BeautyResponse extends BeautyListByTypeModel.Beauty {

}
