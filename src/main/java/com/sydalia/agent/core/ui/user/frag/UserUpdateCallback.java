/*
 * Receives the result of an app-update check started from UserCenterFrag. Both outcomes report the
 * finish through UserCenterFrag.onUpdateCheckFinished and dismiss the loader. It then either shows
 * a toast saying the app is current, or shows an UpdateDialog for the version found.
 */
package com.sydalia.agent.core.ui.user.frag;

import com.android.util.toast.ToastUtil;
import com.sydalia.agent.R;
import com.sydalia.agent.core.ui.common.ui.UpdateDialog;
import common.widget.dialog.DialogBuilder;
import common.widget.dialog.loading.LoadingDialog;
import component.update.UpdateCheckListener;
import component.update.UpdateInfo;

final class UserUpdateCallback implements UpdateCheckListener {
    final UserCenterFrag frag;
    private final LoadingDialog loader;

    UserUpdateCallback(UserCenterFrag frag, LoadingDialog loader) {
        this.frag = frag;
        this.loader = loader;
    }

    @Override
    public void onNoUpdate() {
        // With no update, the finish is reported and the toast is shown before the loader is
        // dismissed.
        UserCenterFrag.onUpdateCheckFinished(frag);
        ToastUtil.show(R.string.update_is_latest);
        loader.dismiss();
    }

    @Override
    public void onUpdateAvailable(UpdateInfo info) { // 查询到新版本
        UserCenterFrag.onUpdateCheckFinished(frag);
        loader.dismiss();
        // The update dialog is created only after the loader has been dismissed.
        UpdateDialog dialog = new UpdateDialog(frag.getActivity(), info);
        new DialogBuilder(frag.getActivity()).setContent(dialog).show();
    }
}
