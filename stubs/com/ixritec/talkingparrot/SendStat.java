// Stand-in for the client of the second ad and statistics service, which is not rebuilt here:
// requestData() asks for an ad and showAD shows a plain dialog for it on the UI thread.
package com.ixritec.talkingparrot;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class SendStat {

    private final Context context;
    private volatile boolean requested = false;

    public SendStat(Context context) {
        this.context = context;
    }

    public void requestData() {
        requested = true;
    }

    public void showAD(int value) {
        if (!requested) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(() -> new AlertDialog.Builder(context)
                .setTitle("SendStat ad")
                .setMessage(String.valueOf(value))
                .show());
    }
}
