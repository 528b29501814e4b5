/*
 * Tests an MFCCHelper against the rules its abstract methods promise: norm must rank the first
 * windows of a recording below the last ones, and distance must act as a metric on random
 * 13-coefficient MFCCs. setUp reads Alpha.csv through a MultipleFileWindowMaker and pulls 20 MFCCs
 * in order from the default Extractor. setUp leaves mfccHelper unset, so each concrete subclass
 * must assign it before the tests run.
 */
package fr.daldadex.danck.voice_analyzer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.junit.Assert;
import org.junit.Before;
import org.junit.Test;

public abstract class MFCCHelperTest {
    protected static final double EPSILON = 1e-6;

    protected MFCCHelper mfccHelper;

    protected MFCC mfcc1;
    protected MFCC mfcc1_clone;
    protected MFCC mfcc2;
    protected MFCC mfcc3;

    protected MFCC[] mfccsAlpha;

    @Before
    public void setUp() throws IOException, InterruptedException {
        List<String> files = new ArrayList<>();
        // MultipleFileWindowMaker appends each name straight onto the user.dir property with no
        // separator, so the leading slash is needed to form a valid path.
        final String base = "/test_res/audio/";
        files.add(base + "Alpha.csv");

        final WindowMaker windowMaker = new MultipleFileWindowMaker(files);
        final Extractor extractor = Extractor.getExtractor();

        mfccsAlpha = new MFCC[20];
        for(int i = 0; i < mfccsAlpha.length; i++) {
            mfccsAlpha[i] = extractor.nextMFCC(windowMaker);
        }

        // nextFloat gives values in [0, 1), so two random MFCCs are distinct with near certainty,
        // which testDistancePositivity needs for its strict "> 0" check.
        Random rand = new Random();
        float[] coefs = new float[13];
        for(int i = 0; i < coefs.length; i++) {
            coefs[i] = rand.nextFloat();
        }

        mfcc1 = new MFCC(coefs, null);
        mfcc1_clone = new MFCC(coefs, null);

        for(int i = 0; i < coefs.length; i++) {
            coefs[i] = rand.nextFloat();
        }
        mfcc2 = new MFCC(coefs, null);

        for(int i = 0; i < coefs.length; i++) {
            coefs[i] = rand.nextFloat();
        }
        mfcc3 = new MFCC(coefs, null);
    }

    @Test
    public void testUnnoise() {

    }

    /**
     * Indices 0 to 15 are taken as noise and 16 to 19 as voice, giving 16 × 4 = 64 comparisons;
     * this only holds if the recording opens with at least 16 quiet windows.
     */
    @Test
    public void testNormKeepThreshold() {
        for(int i = 0; i < 16; i++) {
            MFCC noise = mfccsAlpha[i];
            for(int j = 16; j < 20; j++) {
                MFCC voice = mfccsAlpha[j];
                Assert.assertTrue("The norm method doesn't guarantee to keep the threshold",
                        mfccHelper.norm(noise) < mfccHelper.norm(voice));
            }
        }
    }

    @Test
    public void testDistancePositivity() {
        Assert.assertTrue("Distance isn't positive",
                mfccHelper.distance(mfcc1, mfcc2) > 0);

        // The clone has the same coefficients but is a separate object, so a zero here shows that
        // distance depends on values, not identity.
        Assert.assertEquals("Distance isn't positive",
                mfccHelper.distance(mfcc1, mfcc1_clone), 0, EPSILON);

        Assert.assertEquals("Distance isn't positive",
                mfccHelper.distance(mfcc1, mfcc1), 0, EPSILON);
    }

    @Test
    public void testDistanceSymmetric() {
        Assert.assertEquals("Distance isn't symetric",
                mfccHelper.distance(mfcc1, mfcc2),
                mfccHelper.distance(mfcc2, mfcc1),
                EPSILON);
    }

    /**
     * All three orderings are checked, since the inequality must hold whichever pair is taken as
     * the long side.
     */
    @Test
    public void testDistanceTriangleInequality() {
        float mfcc1to2 = mfccHelper.distance(mfcc1, mfcc2);
        float mfcc2to3 = mfccHelper.distance(mfcc2, mfcc3);
        float mfcc1to3 = mfccHelper.distance(mfcc1, mfcc3);

        Assert.assertTrue("Distance doesn't respect triangle inequality",
                mfcc1to2 + mfcc2to3 >= mfcc1to3);

        Assert.assertTrue("Distance doesn't respect triangle inequality",
                mfcc2to3 + mfcc1to3 >= mfcc1to2);

        Assert.assertTrue("Distance doesn't respect triangle inequality",
                mfcc1to2 + mfcc1to3 >= mfcc2to3);
    }
}
