/*
 * Update-check callback for TabAct that shows an UpdateDialog when an update is available and does
 * nothing when there is none.
 */
package com.sydalia.agent.core.ui;

import com.sydalia.agent.core.ui.common.ui.UpdateDialog;

import common.widget.dialog.DialogBuilder;
import component.update.UpdateCheckListener;
import component.update.UpdateInfo;

final class UpdateListener implements UpdateCheckListener
{
    final TabAct activity;

    UpdateListener(TabAct tabAct)
    {
        activity = tabAct;
    }

    @Override
    public final void onNoUpdate()
    {
    }

    @Override
    public final void onUpdateAvailable(UpdateInfo updateInfo)
    {
        // The dialog is skipped while the activity is not in the foreground, so a result that
        // arrives then is dropped rather than shown.
        if (this.activity.isForeground)
            new DialogBuilder(activity).setContent(new UpdateDialog(activity, updateInfo)).show();

    }
}
