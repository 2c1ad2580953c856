/*
 * Mutable holder for the title, body text and link that the share panel sends.
 */
package com.sydalia.agent.common;

public final class ShareData {
    public String shareTitle;

    public String shareContent;

    public String shareUrl;
}
