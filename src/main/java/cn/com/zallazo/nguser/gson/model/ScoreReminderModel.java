package cn.com.zallazo.nguser.gson.model;

import cn.com.zallazo.nguser.model.bean.AddScoreResponse;

/**
 * Reply to an action that can earn pumpkin coins (comment, like, collect): its data carries the
 * coins the action added, for the reminder toast.
 */
public class ScoreReminderModel {
    private int code;
    private AddScoreResponse data;

    public AddScoreResponse getData() {
        return data;
    }
}
