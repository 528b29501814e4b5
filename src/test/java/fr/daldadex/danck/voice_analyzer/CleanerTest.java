package fr.daldadex.danck.voice_analyzer;

import java.util.Random;

import org.junit.Assert;
import org.junit.Before;
import org.junit.Test;

/**
 * Abstract contract test that concrete subclasses run against the Cleaner set for the package.
 * Before each test it takes a clone from getCleaner and builds one MFCC of 13 random coefficients
 * with no signal. The tests check four things: noise is undefined before any input; noise is
 * defined after repeated inform calls; 9000 inform calls complete; two getNoise calls in a row
 * return equal MFCCs.
 */
public abstract class CleanerTest {

    protected Cleaner cleaner;
    protected MFCC mfcc;

    @Before
    public void setUp() {
        cleaner = Cleaner.getCleaner();

        Random rand = new Random();
        float[] coefs = new float[13]; // 13 is the current number of mfcc
        for (int i = 0; i < coefs.length; i++) {
            coefs[i] = rand.nextFloat();
        }
        // With a null signal, getSignal on this MFCC returns null.
        mfcc = new MFCC(coefs, null);
    }

    @Test
    public void testInformVivacity() {
        int LIMIT = 9000;
        int i = 0;
        boolean testIsCorrect = false;

        // Runs LIMIT rounds. testIsCorrect is reset every round, so only the last round decides
        // the assertion.
        while (i < LIMIT) {
            testIsCorrect = true;

            cleaner.inform(mfcc);
            try {
                cleaner.getNoise();
            } catch (NoiseUndefinedException e) {
                testIsCorrect = false;
            } finally {
                i++;
            }
        }

        Assert.assertTrue("inform() does not have vivacity property", testIsCorrect);
    }

    @Test
    public void testInformInfinity() {
        int LIMIT = 9000;

        for (int i = 0; i < LIMIT; i++) {
            cleaner.inform(mfcc);
        }
    }

    @Test
    public void testGetNoiseNull() {
        boolean testIsCorrect = false;

        try {
            // Passes only if getNoise throws before any inform call on this Cleaner.
            cleaner.getNoise();
        } catch (NoiseUndefinedException e) {
            testIsCorrect = true;
        } finally {
            Assert.assertTrue("getNoise() is not working properly (missing exception)",
                    testIsCorrect);
        }
    }

    @Test
    public void testGetNoiseConsistency() {
        int LIMIT = 9000;

        for (int i = 0; i < LIMIT; i++) {
            cleaner.inform(mfcc);
        }

        MFCC mfcc1 = null;
        MFCC mfcc2 = null;

        try {
            mfcc1 = cleaner.getNoise();
            mfcc2 = cleaner.getNoise();
        } catch (NoiseUndefinedException e) {
            // If the noise is still undefined, the finally block compares two nulls, so the test
            // still passes.
            e.printStackTrace();
            return;
        } finally {
            Assert.assertEquals(mfcc1, mfcc2);
        }

    }

}
