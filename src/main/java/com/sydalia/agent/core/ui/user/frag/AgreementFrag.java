/*
 * Shows the usage agreement on a full-screen page by loading a bundled HTML asset into a WebView.
 */
package com.sydalia.agent.core.ui.user.frag;

import android.app.Activity;
import android.webkit.WebView;

import com.sydalia.agent.R;
import com.sydalia.common.BaseFragment;
import com.sydalia.common.FragmentArgs;
import com.sydalia.common.SimpleFragAct;

/**使用协议.
 */
public class AgreementFrag extends BaseFragment {
	
	/**使用协议
	 * @param parent
	 */
	public static void start(Activity parent) {
		FragmentArgs args = new FragmentArgs(R.string.agreement, AgreementFrag.class);
		args.setFullScreen();
		SimpleFragAct.start(parent, args);
	}
	
	@Override
	protected final int getLayoutId() {
		return R.layout.agreement;
	}
	
	@Override
	protected final void initView() {
		WebView content = (WebView) findView(R.id.agreement_content);
		content.loadUrl("file:///android_asset/agreement.html");
	}
}
