package com.umeng.fb;

import android.content.Context;
import android.content.SharedPreferences;

import com.umeng.fb.model.Conversation;
import com.umeng.fb.model.UserInfo;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

/**
 * Stand-in for Umeng's feedback SDK entry (FeedbackAgent). There is no Umeng server here: the
 * conversation and the user's contact details are kept on the device, in the SharedPreferences
 * file "umeng_feedback", and no developer reply ever arrives.
 */
public class FeedbackAgent {

    private static final String PREFS = "umeng_feedback";

    private static final String KEY_CONTACT = "contact";

    private final SharedPreferences prefs;

    private Conversation conversation;

    public FeedbackAgent(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public Conversation getDefaultConversation() {
        if (conversation == null) {
            conversation = new Conversation(prefs);
        }
        return conversation;
    }

    public UserInfo getUserInfo() {
        UserInfo info = new UserInfo();
        try {
            JSONObject json = new JSONObject(prefs.getString(KEY_CONTACT, "{}"));
            for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                String key = keys.next();
                info.getContact().put(key, json.getString(key));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return info;
    }

    public void setUserInfo(UserInfo info) {
        prefs.edit().putString(KEY_CONTACT, new JSONObject(info.getContact()).toString()).apply();
    }
}
