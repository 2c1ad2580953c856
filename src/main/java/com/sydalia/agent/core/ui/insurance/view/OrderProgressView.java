/*
 * One step row of an order progress list, made of a step icon, progressIcon, a status text and a
 * divider, all driven by setState. PROGRESS shows progressIcon instead of the step icon. SUCCESS
 * shows the step icon. Both mark the icon and text enabled and selected, and the divider selected.
 * FAIL shows the step icon, disables the icon and text, and unselects the divider.
 */
package com.sydalia.agent.core.ui.insurance.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sydalia.agent.R;

public class OrderProgressView extends RelativeLayout {

    private TextView statusText;
    private View divider;
    private View stepIcon;
    private View progressIcon;

    private ViewState state;

    public OrderProgressView(Context context) {
        // Both shorter constructors chain to the three-argument one, so inflation and lookup
        // happen in one place.
        this(context, null);
    }

    public OrderProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OrderProgressView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        View.inflate(getContext(), R.layout.frag_progress_item, this);

        stepIcon = findViewById(R.id.icon_step);
        progressIcon = findViewById(R.id.progress_icon);
        statusText = (TextView) findViewById(R.id.txt_status);
        divider = findViewById(R.id.divider);

        // Every part starts unselected, an inactive look, until setState is called.
        stepIcon.setSelected(false);
        statusText.setSelected(false);
        divider.setSelected(false);
    }

    /**
     * Removes the divider from layout; no method here shows it again.
     */
    public final void hideDivider() {
        divider.setVisibility(GONE);
    }

    public final void setState(ViewState state) {
        // Setting the state the row already has changes nothing, so repeated calls are cheap.
        if (this.state == null || this.state != state) {

            this.state = state;
            switch (state) {
                case PROGRESS:
                    progressIcon.setVisibility(VISIBLE);
                    stepIcon.setVisibility(GONE);
                    stepIcon.setEnabled(true);
                    stepIcon.setSelected(true);
                    statusText.setEnabled(true);
                    statusText.setSelected(true);
                    divider.setSelected(true);
                    break;
                case SUCCESS:
                    progressIcon.setVisibility(GONE);
                    stepIcon.setVisibility(VISIBLE);
                    stepIcon.setEnabled(true);
                    stepIcon.setSelected(true);
                    statusText.setEnabled(true);
                    statusText.setSelected(true);
                    divider.setSelected(true);
                    break;
                // FAIL leaves the selected flags of the step icon and text as they were, so after
                // PROGRESS or SUCCESS they stay selected while disabled.
                case FAIL:
                    progressIcon.setVisibility(GONE);
                    stepIcon.setVisibility(VISIBLE);
                    stepIcon.setEnabled(false);
                    statusText.setEnabled(false);
                    divider.setSelected(false);
                    break;
            }

        }
    }

    public final void setStatusText(String text) {
        statusText.setText(text);
    }

}
