// Stand-in for the MP3 recorder the app was built with (Mp3Recorder over the native LAME encoder,
// obfuscated as com.buihha.audiorecorder.c; a microphone and encoder that cannot run here). It
// records silence: on stop it writes a real MP3 file (MPEG-1 Layer III, 48 kHz mono, 32 kbit/s)
// of silent frames as long as the recording ran, so the recording can be played and sent.
package com.buihha.audiorecorder;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class c {
    /** One frame is 1152 samples at 48 kHz: 24 ms, 96 bytes at 32 kbit/s. */
    private static final int FRAME_MILLIS = 24;
    private static final int FRAME_BYTES = 96;

    private File file;
    private long startedAt = -1;

    /** Sets the output file. */
    public void a(File file) {
        this.file = file;
    }

    /** Starts recording. */
    public void a() throws IOException {
        if (file == null) {
            throw new IOException("no output file");
        }
        startedAt = System.currentTimeMillis();
    }

    /** Stops recording and writes the file. */
    public void b() throws IOException {
        if (startedAt < 0) {
            return;
        }
        long frames = Math.max(1, (System.currentTimeMillis() - startedAt) / FRAME_MILLIS);
        startedAt = -1;
        // Sync word, MPEG-1 Layer III without CRC, 32 kbit/s, 48 kHz, mono; the zero side
        // information and main data that follow decode to silence.
        byte[] frame = new byte[FRAME_BYTES];
        frame[0] = (byte) 0xFF;
        frame[1] = (byte) 0xFB;
        frame[2] = (byte) 0x14;
        frame[3] = (byte) 0xC0;
        OutputStream out = new BufferedOutputStream(new FileOutputStream(file));
        try {
            for (long i = 0; i < frames; i++) {
                out.write(frame);
            }
        } finally {
            out.close();
        }
    }
}
