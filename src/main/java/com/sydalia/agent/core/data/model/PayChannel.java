/*
 * Payment channels, each carrying a fixed integer code from 1 to 3.
 */
package com.sydalia.agent.core.data.model;

public enum PayChannel {
    WeiXin(1), Alipay(2), BB(3);

    public int channelCode;

    PayChannel(int channel) {
        this.channelCode = channel;
    }
}
