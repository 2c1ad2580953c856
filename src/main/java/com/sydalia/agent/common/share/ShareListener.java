package com.sydalia.agent.common.share;

/**
 * Asked for what to share when the user picks a platform in the ShareComponent.
 */
public interface ShareListener {

    /** Fills the builder; closing the panel here cancels the share. */
    void onShare(ShareBuilder builder);
}
