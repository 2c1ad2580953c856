package com.sydalia.agent.common.feedback;

import com.android.util.prefs.PrefStore;
import com.sydalia.common.AppConfig;
import com.umeng.fb.FeedbackAgent;
import com.umeng.fb.model.Conversation;
import com.umeng.fb.model.Reply;
import com.umeng.fb.model.UserInfo;

import java.util.List;

/**
 * The app's wrapper of Umeng feedback: one conversation per install, the user's messages and the
 * developers' replies ("dev_reply"). A reply is new until the reply history is opened.
 */
public final class FeedbackService {

    private static final String KEY_REPLIES_OPENED = "FEEDBACK_REPLIES_OPENED";

    private static FeedbackService instance;

    private FeedbackService() {
    }

    public static synchronized FeedbackService getInstance() {
        if (instance == null) {
            instance = new FeedbackService();
        }
        return instance;
    }

    /** Umeng's agent on the app's Context, where the conversation is kept. */
    private static FeedbackAgent agent() {
        return new FeedbackAgent(AppConfig.getContext());
    }

    public Conversation getConversation() {
        return agent().getDefaultConversation();
    }

    /** Keeps the given contact details with the user's feedback; null ones are left as they were. */
    public void setUserInfo(FeedbackRequest request) {
        FeedbackAgent agent = agent();
        UserInfo info = agent.getUserInfo();
        if (request.email != null) {
            info.getContact().put("email", request.email);
        }
        if (request.qq != null) {
            info.getContact().put("qq", request.qq);
        }
        agent.setUserInfo(info);
    }

    public void sendFeedback(String content) {
        getConversation().addUserReply(content);
    }

    /** True when a developer replied after the reply history was last opened. */
    public static boolean hasNewReply() {
        long opened = PrefStore.getLong(KEY_REPLIES_OPENED);
        List<Reply> replies = getInstance().getConversation().getReplyList();
        for (Reply reply : replies) {
            if ("dev_reply".equals(reply.type) && reply.created_at > opened) {
                return true;
            }
        }
        return false;
    }

    public static void onRepliesOpened() {
        PrefStore.putLong(KEY_REPLIES_OPENED, System.currentTimeMillis());
    }
}
