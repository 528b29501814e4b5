package fr.daldadex.danck.voice_analyzer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.junit.Assert;
import org.junit.Before;
import org.junit.Test;

/**
 * Checks that nextMFCC keeps the window it read. Two WindowMakers over the same Alpha.csv advance
 * in step, one through the Extractor and one read directly. For 20 windows, each raw sample must
 * match the MFCC's signal within EPSILON.
 */
public class ExtractorTest {

    protected Extractor extractor;
    protected WindowMaker windowMaker;
    protected WindowMaker windowMakerExtractor;

    protected static final double EPSILON = 0.000001;
    
    @Before
    public void setUp() throws IOException {
        extractor = Extractor.getExtractor();
        List<String> files = new ArrayList<>();
        String base = "/test_res/audio/";
        files.add(base + "Alpha.csv");

        windowMaker = new MultipleFileWindowMaker(files);
        windowMakerExtractor = new MultipleFileWindowMaker(files);
    }

    @Test
    public void testNextMFCCKeepSignal() throws Exception {

        for (int iter = 0; iter < 20; iter++) {
            MFCC mfccExtractor = extractor.nextMFCC(windowMakerExtractor);
            float[] signal = windowMaker.nextWindow();
            // Loops over the raw window's length, so a shorter MFCC signal fails with an index
            // error.
            for (int j = 0; j < signal.length; j++) {
                Assert.assertEquals("nextMFCC() does not keep the signal intact", mfccExtractor.getSignal()[j], signal[j], EPSILON);
            }
        }
    }
    
}
