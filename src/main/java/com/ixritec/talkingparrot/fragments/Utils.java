/*
 * Static helpers: one opens a store search for the publisher's other apps, and the other writes
 * raw audio bytes to disk as a playable WAV file. saveToWav assumes the bytes are 16-bit mono PCM,
 * because the header it builds always declares that format whatever the input.
 */
package com.ixritec.talkingparrot.fragments;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class Utils {

    /**
     * Uses a market: URI, so the Play Store app handles it. startActivity throws
     * ActivityNotFoundException if no installed app can.
     */
    public static void moreGames( Context context ) {
        String url = "market://search?q=pub:ExampleStudio";
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse( url ));
        context.startActivity(intent);
    }

    public static void saveToWav( byte[] data, String fileName, int sampleRate ) {
        FileOutputStream fos = null;

        // A canonical 44-byte little-endian header in which each multi-byte field is split by
        // shifting and masking. With 1000 data bytes at 44100 Hz, the RIFF size is 1036 (data plus
        // the 36 header bytes after that field), the byte rate is 88200 and the block align is 2.
        byte[] wavHead = {
                //RIFF
                0x52, 0x49, 0x46, 0x46,
                //totalDataLength
                (byte) ((data.length + 36) & 0xff), (byte) (((data.length + 36) >> 8) & 0xff),
                (byte) (((data.length + 36) >> 16) & 0xff), (byte) (((data.length + 36) >> 24) & 0xff),
                //WAVEfmt
                0x57, 0x41, 0x56, 0x45, 0x66, 0x6d, 0x74, 0x20,
                //FMT chunk size = 16
                0x10, 0x00, 0x00, 0x00,
                //Audio format = 1
                0x01, 0x00,
                //channel number = 1
                0x01, 0x00,
                //sample rate
                (byte) (sampleRate & 0xff), (byte) ((sampleRate >> 8) & 0xff),
                (byte) ((sampleRate >> 16) & 0xff), (byte) ((sampleRate >> 24) & 0xff),
                //BytePerSec
                (byte) ((sampleRate * 2) & 0xff), (byte) (((sampleRate * 2) >> 8) & 0xff),
                (byte) (((sampleRate * 2) >> 16) & 0xff), (byte) (((sampleRate * 2) >> 24) & 0xff),
                //Block Align
                0x02, 0x00,
                //bits per sample = 16
                0x10, 0x00,
                //data_flag
                0x64, 0x61, 0x74, 0x61,
                //data length
                (byte) (data.length & 0xff), (byte) ((data.length >> 8) & 0xff),
                (byte) ((data.length >> 16) & 0xff), (byte) ((data.length >> 24) & 0xff)
        };

        try {
            File file = new File(fileName);
            if( !file.exists()) {
                file.createNewFile();
            }
            file.setWritable( true );
            // FileOutputStream truncates an existing file, so writing to a name that already
            // exists overwrites the file rather than appending to it.
            fos = new FileOutputStream(file);
            fos.write(wavHead);
            fos.write(data);

        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                // If opening failed, fos is still null, and the resulting NullPointerException is
                // caught here along with any close error.
                fos.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
