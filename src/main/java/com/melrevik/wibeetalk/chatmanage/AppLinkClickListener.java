/*
 * Handles a tap on a chat link by picking one target: an in-app payment or transfer screen, an app
 * deep link, or a browser fallback. When appUrl is set and the activity reports that app
 * installed, the url's moveTo query parameter routes to ChatRoomActivity's payment or transfer
 * openers. Otherwise the url goes out as an ACTION_VIEW intent. When appUrl is null, the url opens
 * only if some activity resolves its bare scheme. Where that check fails, fallbackUrl opens if
 * present, and any exception from startActivity is caught and ignored.
 */
package com.melrevik.wibeetalk.chatmanage;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;

import com.melrevik.wibeetalk.Global;
import com.melrevik.wibeetalk.MainActivity;

import java.util.List;

/**
 * Any of the three strings may be null; a null appUrl selects the scheme-probing path instead of
 * the installed-app check.
 */
final class AppLinkClickListener implements View.OnClickListener {
    final ChatRoomActivity activity;
    final String url;
    final String fallbackUrl;
    final String appUrl;
    AppLinkClickListener(ChatRoomActivity activity, String url, String fallbackUrl, String appUrl) { this.activity = activity; this.url = url; this.fallbackUrl = fallbackUrl; this.appUrl = appUrl; }
    @Override
    public final void onClick(View v) {
        final int minClickInterval = 500;
        // The 500 ms interval is passed to Global.canClick, and when it returns false the tap is
        // dropped before any intent is built.
        if (!Global.canClick(minClickInterval)) return;
        // Without a url only the fallback can be opened; with both null the tap does nothing.
        if (url == null) {
            if (null == fallbackUrl)
                return;

            Intent browser = new Intent(Intent.ACTION_VIEW, Uri.parse(fallbackUrl));
            try {
                activity.startActivity(browser);
            } catch (Exception e) {
            }

            return;
        }

        // Used only by the scheme probe in the branch where appUrl is null.
        Uri getUrl = Uri.parse(url);

        if (null != appUrl) {
            // The installed check is made with appUrl, while the launched intent uses url.
            if (activity.isAppInstalled(appUrl) && null != url) {
                Uri myUri = Uri.parse(url);

                String moveTo = myUri.getQueryParameter(MainActivity.moveToKey);

                // The parameter is optional; when it is absent or holds another value, url itself
                // is launched below.
                if (null != moveTo)
                if (moveTo.equals("1001")) {
                    String transNo = null;
                    if (Uri.parse(url).getQueryParameter(MainActivity.transNoKey) != null) {
                        transNo = String.valueOf(Uri.parse(url).getQueryParameter(MainActivity.transNoKey));
                    }
                    // A moveTo of 1001 without a transNo parameter ends the tap here, opening
                    // neither url nor the fallback.
                    if (transNo == null) {
                        return;
                    }

                    ChatRoomActivity.openPaymentLink(activity, transNo);
                    return;

                } else if (moveTo.equals("1002")) {
                    String transNo = null;
                    // The sender parameter is optional and is passed on as null when missing; only
                    // transNo is required.
                    String senderUserKey = null;
                    if (Uri.parse(url).getQueryParameter(MainActivity.transNoKey) != null) {
                        transNo = String.valueOf(Uri.parse(url).getQueryParameter(MainActivity.transNoKey));
                    }
                    if (Uri.parse(url).getQueryParameter("sender") != null) {
                        senderUserKey = String.valueOf(Uri.parse(url).getQueryParameter("sender"));
                    }
                    if (transNo == null) {
                        return;
                    }

                    ChatRoomActivity.openTransferLink(activity, transNo, senderUserKey);
                }

                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                try {
                    activity.startActivity(intent);
                } catch (Exception e) {
                }
                return;
            }

            if (null != fallbackUrl) {
                Intent browser = new Intent(Intent.ACTION_VIEW, Uri.parse(fallbackUrl));
                try {
                    activity.startActivity(browser);
                } catch (Exception e) {

                }
                return;
            }
        }
        else {
            Uri uri = Uri.parse( getUrl.getScheme() + "://" );
            Intent it = new Intent(Intent.ACTION_VIEW,uri);
            boolean isExistApp = false;
            PackageManager packageManager = activity.getPackageManager();
            List<ResolveInfo> list = packageManager.queryIntentActivities(it, PackageManager.MATCH_DEFAULT_ONLY );
            if( list != null && list.size() >0 ){
                isExistApp = true;
            }

            if( isExistApp == true && null != url ){
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                try {
                    activity.startActivity(intent);
                } catch (Exception e) {
                }
                return;
            }

            // Reached when no activity resolved the scheme; with fallbackUrl also null the tap
            // does nothing.
            if (null != fallbackUrl) {
                Intent browser = new Intent(Intent.ACTION_VIEW, Uri.parse(fallbackUrl));
                try {
                    activity.startActivity(browser);
                } catch (Exception e) {

                }
                return;
            }
        }
    }
}
