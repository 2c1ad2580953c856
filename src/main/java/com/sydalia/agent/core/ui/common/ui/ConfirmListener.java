/*
 * Callback that ConfirmDialog invokes when its positive button is pressed.
 */
package com.sydalia.agent.core.ui.common.ui;

public interface ConfirmListener {
	public void onConfirm();

}
