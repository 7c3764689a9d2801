// Stand-in for the Sina Weibo SDK (com.sina.weibo.sdk.openapi.models.Status), which no registry serves:
// a status read from the JSON an API call answers.
package com.sina.weibo.sdk.openapi.models;

import org.json.JSONException;
import org.json.JSONObject;

public class Status {
    public String created_at;
    public String id;
    public String text;

    public static Status parse(String jsonString) {
        try {
            return parse(new JSONObject(jsonString));
        } catch (JSONException e) {
            return null;
        }
    }

    public static Status parse(JSONObject json) {
        if (json == null) {
            return null;
        }
        Status status = new Status();
        status.created_at = json.optString("created_at");
        status.id = json.optString("id");
        status.text = json.optString("text");
        return status;
    }
}
