// Stand-in for the Umeng update SDK's UmengUpdateAgent: every check answers that no update exists (status 1).
package com.umeng.update;

import android.app.AlertDialog;
import android.content.Context;

public class UmengUpdateAgent {

    private static final int STATUS_NO_UPDATE = 1;

    private static boolean autoPopup = true;

    private static UmengUpdateListener listener;

    public static void setUpdateAutoPopup(boolean popup) {
        autoPopup = popup;
    }

    public static void setUpdateListener(UmengUpdateListener updateListener) {
        listener = updateListener;
    }

    public static void update(Context context) {
        // Unlike the SDK, no server is asked: every check reports no update.
        UpdateResponse response = new UpdateResponse(false, "");
        if (listener != null) {
            listener.onUpdateReturned(STATUS_NO_UPDATE, response);
        } else if (autoPopup && response.hasUpdate) {
            showUpdateDialog(context, response);
        }
    }

    public static void showUpdateDialog(Context context, UpdateResponse updateInfo) {
        new AlertDialog.Builder(context).setTitle("发现新版本").setMessage(updateInfo.updateLog)
                .setPositiveButton("确定", null).show();
    }
}
