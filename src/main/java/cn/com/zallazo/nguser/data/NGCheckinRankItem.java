/*
 * Holds one top-ten user entry from the check-in rank model as a list item. The entry can be
 * replaced later through the setter, and neither the constructor nor the setter checks it for
 * null.
 */
package cn.com.zallazo.nguser.data;

import cn.com.zallazo.nguser.gson.model.CheckinRankModel;

public class NGCheckinRankItem implements NGItem{

    private CheckinRankModel.DataEntity.TopTenUsersEntity topTenUsersEntity;

    public NGCheckinRankItem(CheckinRankModel.DataEntity.TopTenUsersEntity topTenUsersEntity) {
        this.topTenUsersEntity = topTenUsersEntity;
    }

    public CheckinRankModel.DataEntity.TopTenUsersEntity getTopTenUsersEntity() {
        return topTenUsersEntity;
    }

    public void setTopTenUsersEntity(CheckinRankModel.DataEntity.TopTenUsersEntity topTenUsersEntity) {
        this.topTenUsersEntity = topTenUsersEntity;
    }
}
