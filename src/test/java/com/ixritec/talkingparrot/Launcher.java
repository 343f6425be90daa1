/*
 * One test drives the app: captured media players show each tap's sound, and after a real-time
 * wait the ad dialog is read and both windows are drawn to PNG.
 */
package com.ixritec.talkingparrot;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.FileOutputStream;

/**
 * The app's start here, with Robolectric as its host: launches MainActivity, taps the tiles named
 * in -Dtaps, prints what plays and the ad that shows, and writes target/screen.png and target/ad.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {

    private ShadowMediaPlayer player;

    @Test
    public void start() throws Exception {
        // Every source gets empty media info, so the shadow players accept any sound resource.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        // Keeps only the newest player's shadow, so each print reports the player created by that
        // tap.
        ShadowMediaPlayer.setCreateListener((mediaPlayer, shadow) -> player = shadow);
        Activity activity = Robolectric.setupActivity(MainActivity.class);
        // An unset property splits to one empty name, which is skipped below; "pic7,pic8" clicks
        // pic7 and then pic8.
        for (String tap : System.getProperty("taps", "").split(",")) {
            if (!tap.isEmpty()) {
                activity.findViewById(activity.getResources().getIdentifier(tap, "id", activity.getPackageName())).performClick();
                System.out.println(tap + " plays " + activity.getResources().getResourceEntryName(player.getSourceResId()));
            }
        }
        save(activity.getWindow().getDecorView(), "target/screen.png");

        // The ad is posted from a Timer on real time; sleeping lets it fire, and idle() then runs
        // what it posted to the main thread.
        Thread.sleep(3500);
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog ad = ShadowAlertDialog.getLatestAlertDialog();
        System.out.println("ad: " + shadowOf(ad).getTitle() + ": " + shadowOf(ad).getMessage());
        save(ad.getWindow().getDecorView(), "target/ad.png");
    }

    /**
     * Draws at the view's laid-out size, so a zero width or height makes createBitmap throw.
     */
    private static void save(View view, String path) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
