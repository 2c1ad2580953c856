/*
 * Settings row with a title and a check image, built by inflating its layout into itself from
 * every constructor. isSelected and setSelected are redirected to the check image. As a result,
 * toggle listeners that flip a row's selection change the check mark rather than the row itself.
 */
package com.sydalia.agent.core.ui.mock.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sydalia.agent.R;

public class MockSettingItem extends RelativeLayout {

    private TextView titleView;
    private ImageView checkView;

    public MockSettingItem(Context context) {
        super(context);
        initViews();
    }

    public MockSettingItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public MockSettingItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    private void initViews() {
        inflate(getContext(), R.layout.mock_setting_item_layout, this);
        titleView = (TextView) findViewById(R.id.label);
        checkView = (ImageView) findViewById(R.id.check);
    }

    /**
     * Sets the label and the initial check state in one call, as MockFrag does when it builds each
     * row.
     */
    public final void setTitleAndState(String title, boolean state) {
        titleView.setText(title);
        checkView.setSelected(state);
    }

    @Override
    public boolean isSelected() {
        return checkView.isSelected();
    }

    @Override
    public void setSelected(boolean selected) {
        checkView.setSelected(selected);
    }

}
