/*
 * Checks Utils on a live activity and on temporary files: the store-search intent, the exact bytes
 * of a written WAV, and a failed write that throws nothing.
 */
package com.ixritec.talkingparrot.fragments;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.ixritec.talkingparrot.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void moreGamesOpensTheStoreSearch() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        Utils.moreGames(activity);

        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("market://search?q=pub:ExampleStudio", intent.getDataString());
    }

    @Test
    public void saveToWavReplacesTheFileWithHeaderAndData() throws Exception {
        File file = folder.newFile("out.wav");
        // Starts longer than the 344 bytes written, so the exact match shows the old file is
        // replaced, not just overwritten at its start.
        Files.write(file.toPath(), new byte[1000]);
        byte[] data = new byte[300];
        data[0] = 1;
        data[299] = 2;

        Utils.saveToWav(data, file.getPath(), 44100);

        // A 44-byte header plus 300 data bytes is 344; the RIFF size is 344 - 8 = 336; the byte
        // rate is 44100 × 1 channel × 2 bytes = 88200; WAV fields are little-endian.
        ByteBuffer expected = ByteBuffer.allocate(344).order(ByteOrder.LITTLE_ENDIAN)
                .put("RIFF".getBytes()).putInt(336).put("WAVEfmt ".getBytes()).putInt(16)
                .putShort((short) 1).putShort((short) 1).putInt(44100).putInt(88200)
                .putShort((short) 2).putShort((short) 16).put("data".getBytes()).putInt(300).put(data);
        assertArrayEquals(expected.array(), Files.readAllBytes(file.toPath()));
    }

    @Test
    public void saveToWavLogsAFailureInsteadOfThrowing() {
        // Its folder does not exist, so the write fails; the test passes only if no exception
        // escapes.
        File file = new File(folder.getRoot(), "missing/out.wav");

        Utils.saveToWav(new byte[4], file.getPath(), 8000);

        assertFalse(file.exists());
    }
}
