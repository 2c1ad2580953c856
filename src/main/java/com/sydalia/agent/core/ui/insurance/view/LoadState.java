/*
 * Loading states for quote screens, each carrying a fixed message string.
 */
package com.sydalia.agent.core.ui.insurance.view;

public enum LoadState {
    START("正在连接保险公司，查询报价..."), SUCCESS("加载成功"), NOCONNECTION("无网络连接"), RELOAD("计算出了点问题，请点击重新报价"), EMPTY("暂无数据");

    public String message;

    private LoadState(String message) {
        this.message = message;
    }
}
