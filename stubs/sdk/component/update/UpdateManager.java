package component.update;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Stand-in for the maker's update service. A check asks the server (POST to the address given to
 * init) for its newest version and compares that version code with the installed one; an update
 * opens the download address with whatever app handles it, if one does.
 */
public final class UpdateManager {

    private static Context context;

    private static String checkUrl;

    private static UpdateInfo updateInfo;

    private UpdateManager() {
    }

    public static void init(Context ctx, String url) {
        context = ctx.getApplicationContext();
        checkUrl = url;
        // A new start knows of no newer version until it checks.
        updateInfo = null;
    }

    /** True once a check found a version newer than the installed one. */
    public static boolean hasNewVersion() {
        return updateInfo != null;
    }

    public static UpdateInfo getUpdateInfo() {
        return updateInfo;
    }

    public static String getDescription(UpdateInfo info) {
        return info.description == null ? "" : info.description;
    }

    /** Checks off the main thread (a thread named "update-check") and tells the listener on it. */
    public static void checkUpdate(final UpdateCheckListener listener) {
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                final UpdateInfo info = check();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (info != null) {
                            updateInfo = info;
                            listener.onUpdateAvailable(info);
                        } else {
                            listener.onNoUpdate();
                        }
                    }
                });
            }
        }, "update-check").start();
    }

    /** Opens the newest version's download address; nothing happens when no app handles it. */
    public static void startUpdate() {
        if (updateInfo == null || TextUtils.isEmpty(updateInfo.url)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(updateInfo.url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(intent);
        }
    }

    /** The server's newest version when it is newer than the installed one; null otherwise. */
    private static UpdateInfo check() {
        HttpURLConnection conn = null;
        try {
            int installed = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
            conn = (HttpURLConnection) new URL(checkUrl).openConnection();
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(15000);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            OutputStream out = conn.getOutputStream();
            out.write(new JSONObject().put("versionCode", installed).toString().getBytes("UTF-8"));
            out.close();
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) != -1; ) {
                body.write(buf, 0, n);
            }
            in.close();
            JSONObject json = new JSONObject(body.toString("UTF-8"));
            if (json.optInt("status", -1) != 0 || json.optInt("versionCode") <= installed) {
                return null;
            }
            UpdateInfo info = new UpdateInfo();
            info.versionCode = json.optInt("versionCode");
            info.versionName = json.optString("versionName");
            info.description = json.optString("description");
            info.url = json.optString("url");
            return info;
        } catch (Exception e) {
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
