package com.umeng.fb.model;

/**
 * Stand-in for Umeng's feedback SDK model: one message of a feedback conversation. type is
 * "user_reply" for the user's messages and "dev_reply" for the answers.
 */
public class Reply {

    public String content;

    public long created_at;

    public String type;
}
