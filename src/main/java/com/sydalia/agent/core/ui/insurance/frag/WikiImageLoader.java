/*
 * Fills the owner's contentLayout with twelve wiki images and then sets the loading bar to
 * SUCCESS. First, while WikiFrag.isReady is false, it compares the screen width with the decoded
 * width of wiki_03 and calls setStarted if they differ. When WikiFrag.isStarted is set, each image
 * is decoded and scaled instead of being set by resource id.
 */
package com.sydalia.agent.core.ui.insurance.frag;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.android.util.image.ImageUtils;
import com.sydalia.agent.R;
import common.widget.LoadingState;

final class WikiImageLoader implements Runnable {

	final WikiFrag owner;

	WikiImageLoader(WikiFrag owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		// 0, log size mismatch
		if (!WikiFrag.isReady) {
			int widthPixels = owner.getResources().getDisplayMetrics().widthPixels;
			Bitmap bitmap = BitmapFactory.decodeResource(owner.getResources(),
				R.drawable.wiki_03);
			if (widthPixels != bitmap.getWidth()) {
				WikiFrag.setStarted();
			}
			ImageUtils.recycle(bitmap);
		}
		// 1, clear old.
		owner.contentLayout.removeAllViews();
		// 2, load new.
		for (int i = 1; i <= 12; i++) {
			ImageView view = (ImageView) View.inflate(owner
				.getActivityContext(), R.layout.frag_wiki_item, null);
			// Names run from wiki_1 to wiki_12 and are resolved through findDrawableId.
			int drawId = WikiFrag.findDrawableId("wiki_" + i);
			if (!WikiFrag.isStarted) {
				view.setImageResource(drawId);
			} else {
				Bitmap origin = BitmapFactory.decodeResource(owner
					.getResources(), drawId);
				Bitmap scaled = ImageUtils.scale(owner.getActivityContext(),
					origin);
				// Scale may hand back the same bitmap, so origin is recycled only when a new one
				// was made.
				if (scaled != origin) {
					ImageUtils.recycle(origin);
				}
				view.setImageBitmap(scaled);
			}
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
			owner.contentLayout.addView(view, params);
		}
		owner.loadingBar.setState(LoadingState.SUCCESS);
	}

}
