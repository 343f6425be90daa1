/*
 * Shows a grid of nine tappable images that each play a bundled sound, and starts one advert path
 * on the first view creation in a process. onCreateView inflates the layout, then onViewCreated
 * wires the taps through initViews, sets up the interstitial and the stats helper, and picks the
 * advert path at random. Every tap goes through playRaw, which keeps one shared MediaPlayer so
 * that a new sound replaces the previous one, and onStop releases that player.
 */
package com.ixritec.talkingparrot.fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.ixritec.talkingparrot.InteractiveImageView;
import com.ixritec.talkingparrot.R;
import com.ixritec.talkingparrot.SendStat;

import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

public class RecordFragment extends BaseFragment {

    public static final String ID = "RecordFragment";
    public static final String LOG_TAG = RecordFragment.class.getSimpleName();

    public static final Random random = new Random( System.currentTimeMillis() );


    InterstitialAd mInterstitialAd;
    /**
     * Static so it outlives the fragment: the advert choice below runs at most once per process,
     * not once per view.
     */
    private static boolean adShowed = false;
    SendStat WAStat;
    SharedPreferences sharedPreferences;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);

        sharedPreferences = getActivity().getPreferences(Context.MODE_PRIVATE);

        mInterstitialAd = new InterstitialAd(getActivity());
        mInterstitialAd.setAdUnitId(getString(R.string.interstitial));

        WAStat = new SendStat(getActivity());
        WAStat.requestData();
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // The interstitial is shown as soon as loading finishes, so calling
                // requestNewInterstitial is enough to put an ad on screen.
                mInterstitialAd.show();
            }

            @Override
            public void onAdClosed() {

            }
        });
        // A coin flip seeded from the clock. Heads schedules the stats helper's showAD(100) three
        // seconds later, and tails starts loading the interstitial. Either way the flag is set at
        // once, before any ad actually appears.
        if (!adShowed) {
            Random random = new Random(System.currentTimeMillis());
            if (random.nextBoolean()) {
                final Timer timer = new Timer();
                final TimerTask task = new TimerTask() {
                    @Override
                    public void run() {
                        // Runs on the Timer's own background thread, not the UI thread. Cancelling
                        // afterwards ends that thread, since the task fires only once.
                        WAStat.showAD(100);
                        timer.cancel();
                    }
                };
                timer.schedule(task, 3000);
                adShowed = true;
            } else {
                requestNewInterstitial();
                adShowed = true;
            }
        }
    }

    /**
     * Builds a request and starts an asynchronous load; the listener set in onViewCreated displays
     * the ad when it arrives.
     */
    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID")
                .build();

        mInterstitialAd.loadAd(adRequest);
    }

    /**
     * Shared by all nine buttons. It is null until the first tap and still points at a released
     * player after onStop.
     */
    private MediaPlayer mediaPlayer = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_record, container, false);
    }

    /**
     * Releases the previous player before creating a new one, so sounds never overlap and only one
     * player is held at a time. The name is looked up at run time among this package's raw
     * resources.
     */
    public void playRaw(String name) {
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        int resId = getActivity().getResources().getIdentifier(name, "raw", getActivity().getPackageName());
        mediaPlayer = MediaPlayer.create(getActivity(), resId);//ej. the parameter String will be "test" and if the file name is "test.mp3"
        mediaPlayer.start();
    }

    private InteractiveImageView pic1;
    private InteractiveImageView pic2;
    private InteractiveImageView pic3;
    private InteractiveImageView pic4;
    private InteractiveImageView pic5;
    private InteractiveImageView pic6;
    private InteractiveImageView pic7;
    private InteractiveImageView pic8;
    private InteractiveImageView pic9;

    /**
     * Binds each of the nine image views to one sound name; tapping pic5, for example, calls
     * playRaw("jackhammer"). The view must be inflated from fragment_record, which supplies the
     * ids pic1 to pic9.
     */
    public void initViews(View view) {
        pic1 = view.findViewById(R.id.pic1);
        pic1.setOnClickListener(new InteractiveImageView.OnClickListener() {
            @Override
            public void onClick(View v) {
                playRaw("drill");
            }
        });

        pic2 = view.findViewById(R.id.pic2);
        pic2.setOnClickListener(new InteractiveImageView.OnClickListener() {
            @Override
            public void onClick(View v) {
                playRaw("snore");
            }
        });

        pic3 = view.findViewById(R.id.pic3);
        pic3.setOnClickListener(new InteractiveImageView.OnClickListener() {
            @Override
            public void onClick(View v) {
                playRaw("baby");
            }
        });

        pic4 = view.findViewById(R.id.pic4);
        pic4.setOnClickListener(new InteractiveImageView.OnClickListener() {
            @Override
            public void onClick(View v) {
                playRaw("bed");
            }
        });

        pic5 = view.findViewById(R.id.pic5);
        pic5.setOnClickListener(new InteractiveImageView.OnClickListener() {
            @Override
            public void onClick(View v) {
                playRaw("jackhammer");
            }
        });

        pic6 = view.findViewById(R.id.pic6);
        pic6.setOnClickListener(new InteractiveImageView.OnClickListener() {
            @Override
            public void onClick(View v) {
                playRaw("dubstep");
            }
        });

        pic7 = view.findViewById(R.id.pic7);
        pic7.setOnClickListener(new InteractiveImageView.OnClickListener() {
            @Override
            public void onClick(View v) {
                playRaw("dog");
            }
        });

        pic8 = view.findViewById(R.id.pic8);
        pic8.setOnClickListener(new InteractiveImageView.OnClickListener() {
            @Override
            public void onClick(View v) {
                playRaw("cat");
            }
        });

        pic9 = view.findViewById(R.id.pic9);
        pic9.setOnClickListener(new InteractiveImageView.OnClickListener() {
            @Override
            public void onClick(View v) {
                playRaw("gun");
            }
        });
    }

    @Override
    public void onStop() {
        // The player is null if nothing has been tapped yet, so release sits inside a catch that
        // ignores any exception.
        try {
            mediaPlayer.release();
        } catch (Exception e) {

        }
        super.onStop();
    }
}
