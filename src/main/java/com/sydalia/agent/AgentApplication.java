/*
 * On start, gives ContextHolder the application Context, then copies the base URL, package name,
 * debuggable flag and version details into AppConfig's static fields.
 */
package com.sydalia.agent;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.android.util.ContextHolder;
import com.sydalia.common.AppConfig;

import component.update.UpdateManager;

/**
 * Fills AppConfig and gives the utility library its Context when the app starts.
 */
public final class AgentApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // Comes first, so that helpers reading ContextHolder.get(), such as PrefStore and
        // ToastUtil, have a Context.
        ContextHolder.init(this);
        AppConfig.baseUrl = getString(R.string.base_url);
        // The update URL is built from baseUrl, so this must follow the line above.
        UpdateManager.init(this, AppConfig.baseUrl + "update/check.json");
        AppConfig.appId = getPackageName();
        // Tests the FLAG_DEBUGGABLE bit of the application flags.
        AppConfig.debuggable = (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        try {
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
            AppConfig.versionName = info.versionName;
            AppConfig.appVersion = info.versionName;
            // versionCode is stored as text, and versionName fills both versionName and
            // appVersion.
            AppConfig.version = String.valueOf(info.versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            // If the package isn't found, the three version fields keep whatever they held before.
            e.printStackTrace();
        }
    }
}
