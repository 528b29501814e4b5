package fr.daldadex.danck.voice_analyzer;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Random;

/**
 * Represents an implementation of WindowMaker which provide a window stream
 * using samples stored in one or more files.
 *
 */
final class MultipleFileWindowMaker implements WindowMaker {
    /**
     * The samples read from every file, each file followed by a short gap of
     * white noise.
     */
    private final List<Float> data;
    /**
     * To generate white noise
     */
    private final Random rand;

    /**
     * The current position in the file stream
     */
    private int cursor;

    /**
     * Create a new MultipleFileWindowMaker using a Collection of path. So can be
     * chosen for optimization between List, LinkedList, Set...
     *
     * @param fileNames
     *            the files names list, relative to the working directory
     */
    MultipleFileWindowMaker(final Collection<String> fileNames)
            throws IOException {
        this.cursor = 0;
        this.data = new ArrayList<>();
        this.rand = new Random();

        for (String fileName : fileNames) {
            // The name is joined directly to user.dir, so it must start with a separator, e.g.
            // "/test_res/audio/Alpha.csv".
            File f = new File(System.getProperty("user.dir") + fileName);
            // Each line must hold one float. A malformed line throws NumberFormatException out of
            // the constructor.
            List<String> stringsList = Files.readAllLines(f.toPath(), Charset.defaultCharset());

            for (String value : stringsList) {
                data.add(Float.parseFloat(value));
            }

            // Create a gap 250 ms long between each record
            for (int i = 0; i < 4000; i++) {
                // 4000 samples at 16000 Hz last 250 ms. Amplitude is uniform in [-0.001, 0.001).
                data.add(0.001f * (2 * rand.nextFloat() - 1));
            }
        }
    }

    @Override
    public float[] nextWindow() throws InterruptedException {
        float[] window = new float[WINDOW_SIZE];

        for (int i = 0; i < window.length; i++) {
            // Past the end of the data the stream never ends: it keeps returning low-level noise.
            if(cursor + i < data.size()) {
                window[i] = data.get(cursor + i);
            } else {
                window[i] = 0.001f * (2 * rand.nextFloat() - 1);
            }
        }
        // Moves by half a window, so consecutive windows overlap by 256 samples: they start at 0,
        // 256, 512 and so on.
        cursor += window.length / 2;

        return window;
    }

    @Override
    public int getSampleRateInHz() {
        // Fixed at 16000 Hz whatever the files hold. The 4000-sample gap assumes this rate.
        return 16000;
    }
}
