/*
 * Slides a photo panel in and out and forwards the photo work to a PhotoPicker built for the same
 * fragment and id. setPhoto points the picker at an ImageView and shows the panel. The choose and
 * scan buttons start the picker, and the host must pass onActivityResult through so the picker
 * gets its result. show and release each start a pair of animations on the toggle button and the
 * content view. All four animations report here, so animating is true while one runs and both
 * calls are ignored then.
 */
package com.sydalia.agent.core.ui.user.region;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.sydalia.agent.R;
import com.sydalia.agent.core.ui.insurance.helper.Cancelable;
import com.sydalia.common.SimpleFrag;

public final class PhotoPanel implements View.OnClickListener, Animation.AnimationListener,
        Cancelable {
    /**
     * The state the panel is heading toward; onAnimationEnd applies it to the panel's visibility.
     */
    private boolean shown;
    /**
     * True from an animation's start to its end; show and release do nothing during that time.
     */
    private boolean animating;
    /**
     * In milliseconds, set on all four animations below and overriding whatever length their
     * resources give.
     */
    private long duration = 300;

    private View contentView;
    private View toggleButton;
    private View panel;

    private View leftPanel;
    private View rightPanel;

    private PhotoPicker photoPicker;
    private Animation showPanelAnim;
    private Animation hideContentAnim;
    private Animation showContentAnim;
    private Animation hidePanelAnim;

    public PhotoPanel(SimpleFrag fragment, long id, View parentView) {
        this.photoPicker = new PhotoPicker(fragment, id, this);

        FragmentActivity controller = fragment.getActivity();
        this.leftPanel = parentView.findViewById(R.id.region_panel_left);
        this.rightPanel = parentView.findViewById(R.id.region_panel_right);
        this.panel = parentView.findViewById(R.id.region_panel_outer);
        this.toggleButton = parentView.findViewById(R.id.region_panel_toggle);
        this.toggleButton.setOnClickListener(this);
        this.contentView = parentView.findViewById(R.id.region_panel_main);
        // All four buttons report to onClick, which tells them apart by id.
        parentView.findViewById(R.id.region_panel_start_choosing)
                .setOnClickListener(this);
        parentView.findViewById(R.id.region_panel_start_scan).setOnClickListener(this);
        parentView.findViewById(R.id.region_panel_save).setOnClickListener(this);

        this.showPanelAnim = AnimationUtils.loadAnimation(controller,
                R.anim.slide_in_down);
        this.hideContentAnim = AnimationUtils.loadAnimation(controller,
                R.anim.slide_out_up);
        this.showContentAnim = AnimationUtils.loadAnimation(controller,
                R.anim.slide_in_arrow);
        this.hidePanelAnim = AnimationUtils.loadAnimation(controller,
                R.anim.slide_out_arrow);

        this.showPanelAnim.setDuration(duration);
        this.showPanelAnim.setAnimationListener(this);
        this.hideContentAnim.setDuration(duration);
        this.hideContentAnim.setAnimationListener(this);
        this.showContentAnim.setDuration(duration);
        this.showContentAnim.setAnimationListener(this);
        this.hidePanelAnim.setDuration(duration);
        this.hidePanelAnim.setAnimationListener(this);
    }

    @Override
    public final void release() {
        // A release during an animation is dropped, not queued, so a tap made while the panel is
        // still sliding in leaves it shown.
        if (!this.animating) {
            // Cleared before the animations start, so onAnimationEnd hides the panel.
            this.shown = false;
            this.toggleButton.startAnimation(this.hidePanelAnim);
            this.contentView.startAnimation(this.hideContentAnim);
        }
    }

    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        photoPicker.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Each call points the picker at a new slot and slides the panel in.
     */
    public final void setPhoto(ImageView imageView) {
        this.photoPicker.setImageView(imageView);
        this.show();
    }

    public final void setImageLoadCallback(ImageLoadCallback callback) {
        this.photoPicker.setImageLoadCallback(callback);
    }

    public final void setBusy(boolean busy) {
        this.photoPicker.setBusy(busy);
    }

    /**
     * Reports the view's current state, which stays VISIBLE during a hide animation until it ends.
     */
    public final boolean isPanelVisible() {
        return this.panel.getVisibility() == View.VISIBLE;
    }

    public final void show() {
        if (!this.animating) {
            // Made visible before the animations start so the slide-in can be seen.
            this.panel.setVisibility(View.VISIBLE);
            this.shown = true;
            this.toggleButton.startAnimation(this.showContentAnim);
            this.contentView.startAnimation(this.showPanelAnim);
        }
    }

    public final void showSummary() {
        // Nothing in this class hides these two views again.
        this.leftPanel.setVisibility(View.VISIBLE);
        this.rightPanel.setVisibility(View.VISIBLE);
    }

    public final String getPhotoBase64() {
        // Reads the picker's photo field directly and encodes it.
        return PhotoPicker.toBase64(this.photoPicker.photo);
    }

    public final void reset() {
        this.photoPicker.reset();
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        // Both animations of a pair end here; each end clears animating and applies shown, so the
        // second end repeats the same state.
        this.animating = false;
        if (this.shown) {
            this.panel.setVisibility(View.VISIBLE);
        } else {
            this.panel.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
        this.animating = true;
    }

    @Override
    public final void onClick(View view) {
        switch (view.getId()) {
            // Toggle and save both hide the panel; the toggle never shows it.
            case R.id.region_panel_toggle:
            case R.id.region_panel_save:
                this.release();
                break;
            case R.id.region_panel_start_choosing:
                this.photoPicker.startChoosing();
                break;
            case R.id.region_panel_start_scan:
                this.photoPicker.startScan();
                break;
        }
    }
}
