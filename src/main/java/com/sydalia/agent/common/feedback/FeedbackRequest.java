package com.sydalia.agent.common.feedback;

/**
 * The contact details a user leaves with feedback; null where none was given.
 */
public final class FeedbackRequest {

    public String email;

    public String qq;
}
