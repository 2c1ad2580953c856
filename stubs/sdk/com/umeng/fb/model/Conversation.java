/*
 * Replies are kept as one JSON array string under "replies"; every read re-parses it, each
 * addUserReply rewrites the whole array, and bad JSON only logs.
 */
package com.umeng.fb.model;

import android.content.SharedPreferences;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Umeng's feedback SDK model: one feedback conversation, its replies oldest first.
 * It is kept on the device (see com.umeng.fb.FeedbackAgent) instead of on Umeng's server.
 */
public class Conversation {

    private static final String KEY_REPLIES = "replies";

    private final SharedPreferences prefs;

    public Conversation(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    public List<Reply> getReplyList() {
        List<Reply> replies = new ArrayList<Reply>();
        try {
            JSONArray array = new JSONArray(prefs.getString(KEY_REPLIES, "[]"));
            for (int i = 0; i < array.length(); i++) {
                JSONObject json = array.getJSONObject(i);
                Reply reply = new Reply();
                reply.content = json.optString("content");
                reply.created_at = json.optLong("created_at");
                reply.type = json.optString("type");
                replies.add(reply);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return replies;
    }

    /** Adds the user's message, dated now. */
    public void addUserReply(String content) {
        try {
            JSONArray array = new JSONArray(prefs.getString(KEY_REPLIES, "[]"));
            JSONObject json = new JSONObject();
            json.put("content", content);
            json.put("created_at", System.currentTimeMillis());
            json.put("type", "user_reply");
            array.put(json);
            prefs.edit().putString(KEY_REPLIES, array.toString()).apply();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
