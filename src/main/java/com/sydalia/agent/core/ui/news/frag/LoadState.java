/*
 * Named loading states, each holding the text shown for it.
 */
package com.sydalia.agent.core.ui.news.frag;

public enum LoadState {
	START("数据加载中..."), FAIL("加载失败"), NOCONNECTION("无网络连接"), FINISHED("到底啦");

	public String message;

	private LoadState(String message) {
		this.message = message;
	}

}
