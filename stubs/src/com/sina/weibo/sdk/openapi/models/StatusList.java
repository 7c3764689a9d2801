// Stand-in for the Sina Weibo SDK (com.sina.weibo.sdk.openapi.models.StatusList), which no registry serves:
// a list of statuses read from JSON.
package com.sina.weibo.sdk.openapi.models;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Reads total_number and the statuses array into Status objects; bad JSON gives null, and a
 * missing array an empty list.
 */
public class StatusList {
    public ArrayList<Status> statusList;
    public int total_number;

    public static StatusList parse(String jsonString) {
        try {
            JSONObject json = new JSONObject(jsonString);
            StatusList list = new StatusList();
            list.total_number = json.optInt("total_number");
            list.statusList = new ArrayList<>();
            JSONArray statuses = json.optJSONArray("statuses");
            for (int i = 0; statuses != null && i < statuses.length(); i++) {
                list.statusList.add(Status.parse(statuses.optJSONObject(i)));
            }
            return list;
        } catch (JSONException e) {
            return null;
        }
    }
}
