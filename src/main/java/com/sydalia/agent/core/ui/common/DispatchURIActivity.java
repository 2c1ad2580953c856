/*
 * Routes an incoming URI and then closes itself. onCreate reads the intent data and opens http
 * links in an in-app WebViewFrag. For sydalia links it dispatches on the URI host: it dials a
 * number, plays a video in an outside player, or opens the question list. Links it cannot route
 * end in a toast, and finish is called once routing is done, so the activity shows no screen of
 * its own.
 */
package com.sydalia.agent.core.ui.common;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.android.util.log.LogUtil;
import com.android.util.toast.ToastUtil;
import com.sydalia.agent.common.WebViewFrag;
import com.sydalia.agent.core.ui.insurance.helper.CompanyRepository;
import com.sydalia.agent.core.ui.user.frag.ProductType;
import com.sydalia.common.FragmentArgs;
import com.sydalia.common.SimpleFragAct;

import java.util.ArrayList;
import java.util.List;

public class DispatchURIActivity extends Activity
{

    private static final String TAG = DispatchURIActivity.class.getSimpleName();
    /**
     * Prefixes that matchesScheme looks for anywhere in the URL; the static block below fills the
     * list once.
     */
    private static List<String> SCHEMES = new ArrayList<String>();

    static
    {
        SCHEMES.add("sydalia://videoPlayer");
        SCHEMES.add("sydalia://tel");
        SCHEMES.add("sydalia://qalist");
        SCHEMES.add("sydalia://innovation");
    }

    private static boolean matchesScheme(String url)
    {
        // Uses contains, not startsWith, so a listed prefix that appears later in the URL, such as
        // inside a query value, also counts as a match.
        int len = SCHEMES.size();
        for (int i = 0; i < len; i++)
        {
            if (url.contains(SCHEMES.get(i)))
            {
                return true;
            }
        }
        return false;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // With no data string there is nothing to route, and the activity just finishes.
        if (intent != null && !TextUtils.isEmpty(intent.getDataString()))
        {
            String url = intent.getDataString();
            Uri uri = Uri.parse(url);
            LogUtil.log(TAG, "onCreate()...url=" + url);
            // Only the http scheme matches here, ignoring case; an https link falls to the else
            // branch and, since it does not start with sydalia, ends in the toast.
            if (uri.getScheme().equalsIgnoreCase("http"))
            {//如果使用者传递过来的是 Http链接，使用内置浏览器代替外部浏览器
                FragmentArgs fragArgs = new FragmentArgs("", WebViewFrag.class, WebViewFrag.buildArgs(url));
                SimpleFragAct.start(this, fragArgs);

            } else
            {
                if (url.startsWith("sydalia") && matchesScheme(url))
                {
                    String action = uri.getHost();
                    if (action.equals("tel"))
                    {
                        // Parsing again gives the same Uri as above; the number comes from the tel
                        // query parameter.
                        String tel = Uri.parse(url).getQueryParameter("tel");
                        if (!TextUtils.isEmpty(tel))
                        {
                            try
                            {
                                Intent phoneIntent = new Intent();
                                phoneIntent.setAction(Intent.ACTION_DIAL);
                                phoneIntent.setData(Uri.parse("tel:" + tel));
                                // ACTION_DIAL only fills in the dialler without placing a call;
                                // any failure to start it is only printed.
                                startActivity(phoneIntent);
                            } catch (Exception e)
                            {
                                e.printStackTrace();
                            }
                        } else
                        {
                            ToastUtil.show("没有找到对应功能");
                        }

                    } else if (action.equals("videoPlayer"))
                    {
                        // The src parameter holds the video address; if it is empty, nothing
                        // happens and no toast is shown.
                        String videoUrl = Uri.parse(url).getQueryParameter("src");
                        if (!TextUtils.isEmpty(videoUrl))
                        {
                            Intent videoPlayIntent = new Intent(Intent.ACTION_VIEW);
                            videoPlayIntent.setDataAndType(Uri.parse(videoUrl), "video/*");
                            // 确保有明确的包可以处理该Intent
                            PackageManager packageManager = getPackageManager();
                            List<ResolveInfo> list = packageManager.queryIntentActivities(videoPlayIntent,
                                    PackageManager.MATCH_DEFAULT_ONLY);
                            boolean isIntentSafe = list.size() > 0;
                            if (isIntentSafe)
                            {
                                startActivity(videoPlayIntent);
                            } else
                            {

                                Toast.makeText(this, "找不到播放器", Toast.LENGTH_SHORT).show();
                            }
                        }
                    } else if (action.equals("qalist"))
                    {

                        CompanyRepository.open(this, ProductType.QUESTION);
                    } else if (action.equals("innovation"))
                    {

                    }
                } else

                ToastUtil.show("没有找到相应的功能");
            }

        }

        // Reached after every branch above, so this pass-through activity closes right after
        // dispatching while any activity it started stays open.
        finish();
    }
}
