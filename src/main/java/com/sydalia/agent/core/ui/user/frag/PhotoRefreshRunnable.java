/*
 * Runnable that asks the fragment's photoPicker to set its photo into the fragment's photoView
 * when run.
 */
package com.sydalia.agent.core.ui.user.frag;

final class PhotoRefreshRunnable implements Runnable {
    final CarAddPhotoFrag fragment;

    PhotoRefreshRunnable(CarAddPhotoFrag frag) {
		fragment = frag;
	}

	@Override
	public final void run() {
        fragment.photoPicker.setPhoto(fragment.photoView);
	}
}
