/*
 * List item that exposes one special list response through a public field, set by the constructor.
 */
package cn.com.zallazo.nguser.data;

import cn.com.zallazo.nguser.model.bean.SpecialListResponse;

public class NGSpecial implements NGItem{

    public SpecialListResponse special;

    public NGSpecial(SpecialListResponse special) {
        this.special = special;
    }
}
