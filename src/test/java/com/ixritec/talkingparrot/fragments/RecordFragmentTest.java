/*
 * Robolectric tests of RecordFragment hosted in MainActivity: its tiles, its players' lifecycle on
 * taps and on stop, the once-per-process ad, and getBaseActivity across removal.
 */
package com.ixritec.talkingparrot.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContextWrapper;
import android.os.Looper;
import android.view.View;

import com.ixritec.talkingparrot.InteractiveImageView;
import com.ixritec.talkingparrot.MainActivity;
import com.ixritec.talkingparrot.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.State;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RecordFragmentTest {

    /**
     * Looks the fragment up by the tag MainActivity adds it under.
     */
    private static RecordFragment fragment(Activity activity) {
        return (RecordFragment) activity.getFragmentManager().findFragmentByTag(RecordFragment.ID);
    }

    @Test
    public void startShowsTheNineTiles() {
        View view = fragment(Robolectric.setupActivity(MainActivity.class)).getView();
        for (int id : new int[] {R.id.pic1, R.id.pic2, R.id.pic3, R.id.pic4, R.id.pic5, R.id.pic6, R.id.pic7, R.id.pic8, R.id.pic9}) {
            assertNotNull(((InteractiveImageView) view.findViewById(id)).getDrawable());
        }
    }

    @Test
    public void tapPlaysItsSoundAfterReleasingTheLastOne() {
        // Empty media info for every source lets the shadow players accept any sound.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        List<ShadowMediaPlayer> players = new ArrayList<>();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        // A first activity is built and stopped first, so the final loop also checks its players.
        Robolectric.buildActivity(MainActivity.class).setup().stop();

        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        View view = fragment(controller.get()).getView();
        view.findViewById(R.id.pic7).performClick();
        // The newest shadow is the player this tap created.
        ShadowMediaPlayer dog = players.get(players.size() - 1);
        assertEquals(R.raw.dog, dog.getSourceResId());
        view.findViewById(R.id.pic8).performClick();
        ShadowMediaPlayer cat = players.get(players.size() - 1);
        // Tapping another tile has ended the dog player before the cat one plays.
        assertEquals(State.END, dog.getState());
        assertEquals(R.raw.cat, cat.getSourceResId());
        assertEquals(State.STARTED, cat.getState());

        // Stopping the host must end every player created in this test, from both activities.
        controller.stop();
        for (ShadowMediaPlayer player : players) {
            assertEquals(State.END, player.getState());
        }
    }

    @Test
    public void onlyTheFirstCreationStartsAnAd() throws Exception {
        // adShowed is static, so an earlier test may already have set it; clearing it makes this
        // test see a first creation.
        Field adShowed = RecordFragment.class.getDeclaredField("adShowed");
        adShowed.setAccessible(true);
        adShowed.set(null, false);

        // Two creations should give one ad between them; each dialog's context is a theme wrapper
        // whose base is the host activity, which is how the count below finds them.
        Activity first = Robolectric.setupActivity(MainActivity.class);
        Activity second = Robolectric.setupActivity(MainActivity.class);
        // Lets the ad's Timer fire on real time; idle() then runs what it posted to the main
        // thread.
        Thread.sleep(3500);
        shadowOf(Looper.getMainLooper()).idle();
        // An earlier test's Timer may post its ad here too: count only this test's.
        assertEquals(1, ShadowDialog.getShownDialogs().stream()
                .map(dialog -> ((ContextWrapper) dialog.getContext()).getBaseContext())
                .filter(host -> host == first || host == second).count());
    }

    @Test
    public void baseActivityIsTheHostUntilDetached() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        RecordFragment fragment = fragment(activity);
        assertSame(activity, fragment.getBaseActivity());

        // commitNow removes and detaches at once, so the next assertion sees the fragment already
        // detached.
        activity.getFragmentManager().beginTransaction().remove(fragment).commitNow();
        assertNull(fragment.getBaseActivity());
    }
}
