/*
 * Extends BasePasing with one AccountModel held in the data field, read and set through plain
 * accessors.
 */
package cn.com.zallazo.nguser.gson.parsing;

import cn.com.zallazo.nguser.gson.model.AccountModel;

public class AccountPasing extends BasePasing {

   private AccountModel data;

    public AccountModel getData() {
        return data;
    }

    public void setData(AccountModel data) {
        this.data = data;
    }
}
