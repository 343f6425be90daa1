// Stand-in for Google Mobile Ads' InterstitialAd: loading finishes on the next turn of the main
// thread, and the ad is a plain dialog naming the ad unit.
package com.google.android.gms.ads;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {

    private final Context context;
    private String adUnitId;
    private AdListener adListener;

    public InterstitialAd(Context context) {
        this.context = context;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest adRequest) {
        // The request is ignored and onAdLoaded always follows on the next main-thread turn,
        // whereas the real class fetches an ad over the network and can report a failed load
        // instead.
        new Handler(Looper.getMainLooper()).post(() -> adListener.onAdLoaded());
    }

    public void show() {
        // Shows a dialog on every call, loaded or not, whereas the real show does nothing until an
        // ad has loaded.
        new AlertDialog.Builder(context)
                .setTitle("Interstitial ad")
                .setMessage(adUnitId)
                .setOnDismissListener(dialog -> adListener.onAdClosed())
                .show();
    }
}
