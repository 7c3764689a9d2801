/*
 * Carries one UserModel in data on top of the shared BasePasing envelope, read and replaced
 * through its getter and setter.
 */
package cn.com.zallazo.nguser.gson.parsing;

import cn.com.zallazo.nguser.gson.model.UserModel;

/**
 * 用户信息 reply.
 */
public class UserInfoParsing extends BasePasing {
    private UserModel data;

    public UserModel getData() {
        return data;
    }

    public void setData(UserModel data) {
        this.data = data;
    }
}
