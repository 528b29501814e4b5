package fr.daldadex.danck.voice_analyzer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.junit.Assert;
import org.junit.Test;

public class GroomerThreadTest {

    @Test
    public void testSameBehaviorAsGroomer() throws IOException, InterruptedException {
        List<String> files = new ArrayList<>();
        String base = "/test_res/audio/";
        files.add(base + "Alpha.csv");
        files.add(base + "Bravo.csv");
        files.add(base + "Charlie.csv");
        files.add(base + "Delta.csv");
        WindowMaker windowMaker1 = new MultipleFileWindowMaker(files);
        // Two independent window makers over the same four files, so the direct Groomer and the
        // thread see identical input.
        WindowMaker windowMaker2 = new MultipleFileWindowMaker(files);

        SynchronizedCache<Field> cache = new SynchronizedCache<>(Field.class, 100);

        Groomer groomer1 = new Groomer(windowMaker1);

        GroomerThread groomer2 = new GroomerThread(windowMaker2, cache);
        Thread groomerThread = new Thread(groomer2);

        // Set before start, so no field is dropped before the first cache read.
        groomer2.setKeeping(true);

        groomerThread.start();

        int count = 0;
        // Compares fields in lockstep until five silent fields in a row. Any non-silent field
        // resets the count.
        while (count < 5) {
            Field nextField1 = groomer1.nextField();
            Field nextField2 = cache.read();
            Assert.assertEquals("GroomerThread don't have the same behaviour as the Groomer", nextField1, nextField2);
            if (nextField1.isSilence()) {
                count++;
            } else {
                count = 0;
            }
        }
        // Stops the producer. It exits once a call in its loop throws InterruptedException.
        groomerThread.interrupt();
    }

}
