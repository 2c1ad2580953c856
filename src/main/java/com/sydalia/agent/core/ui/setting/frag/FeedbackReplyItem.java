/*
 * Pairs a feedback reply with its detail fragment and a day label that is set only for each day's
 * first reply.
 */
package com.sydalia.agent.core.ui.setting.frag;

import com.umeng.fb.model.Reply;

public final class FeedbackReplyItem {

    public Reply reply;

    /**
     * the date string of this reply
     */
    public String date;
    final FeedbackDetailFrag detailFrag;

    public FeedbackReplyItem(FeedbackDetailFrag frag, Reply reply) {
        this.detailFrag = frag;
        this.reply = reply;
    }

}
