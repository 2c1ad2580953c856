/*
 * Click handler for the call button of a ServicePhoneView. It opens the phone dialer prefilled
 * with the service phone string resource.
 */
package com.sydalia.agent.core.ui.common.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.View.OnClickListener;

import com.sydalia.agent.R;

final class DialClickListener implements OnClickListener {
    final ServicePhoneView phoneView;

    DialClickListener(ServicePhoneView phoneView) {
        this.phoneView = phoneView;
    }

    @Override
    public final void onClick(View view) {
        String phone = phoneView.getContext().getString(R.string.service_phone_with_brackets);
        // ACTION_DIAL only opens the dialer with the number filled in; the user still has to place
        // the call.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        // The view's context starts the activity.
        phoneView.getContext().startActivity(intent);
    }
}
