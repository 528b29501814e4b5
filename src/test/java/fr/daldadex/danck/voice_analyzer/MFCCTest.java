/*
 * Checks MFCC's accessors, equals and hashCode using random coefficients. mfcc1 and mfcc1_clone
 * are built from the same coefficient array with no signal. mfcc2 has its own coefficients and a
 * 42-sample signal.
 */
package fr.daldadex.danck.voice_analyzer;

import java.util.Arrays;
import java.util.Random;

import org.junit.Assert;
import org.junit.Before;
import org.junit.Test;

public class MFCCTest {
    protected static final double EPSILON = 1e-6;
    protected static final int coefsLength = 13;

    protected MFCC mfcc1;
    protected MFCC mfcc1_clone;
    protected MFCC mfcc2;

    protected float[] coefs;
    protected float[] signal;

    @Before
    public void setUp() {
        Random rand = new Random();
        coefs = new float[coefsLength];
        for(int i = 0; i < coefs.length; i++) {
            coefs[i] = rand.nextFloat();
        }
        // A null signal is accepted; only mfcc2 carries one.
        mfcc1 = new MFCC(coefs, null);
        mfcc1_clone = new MFCC(coefs, null);

        // The signal stays all zeros; MFCC keeps a copy of it, so testGetSignal compares the
        // contents.
        signal = new float[42];
        float[] coefs2 = new float[coefsLength];
        for(int i = 0; i < coefs2.length; i++) {
            coefs2[i] = rand.nextFloat();
        }
        // mfcc2 has different coefficients and a non-null signal, so testEquals expects it to
        // differ from mfcc1.
        mfcc2 = new MFCC(coefs2, signal);
    }

    @Test
    public void testGetLength() {
        Assert.assertEquals("getLength() is not working properly",
                mfcc1.getLength(), coefsLength);
    }

    @Test
    public void testGetCoef() {
        for(int i = 0; i < coefsLength; i++) {
            // Coefficients are stored as floats, so they are compared within EPSILON instead of
            // exactly.
            Assert.assertEquals("getCoef() is not working properly",
                    mfcc1.getCoef(i), coefs[i], EPSILON);
        }
    }

    @Test
    public void testGetSignal() {
        Assert.assertArrayEquals("getSignal() is not working properly",
                signal, mfcc2.getSignal(), 0f);
    }

    @Test
    public void testEquals() {
        Assert.assertTrue("equals() is not working properly 1",
                mfcc1.equals(mfcc1));

        Assert.assertTrue("equals() is not working properly 2",
                mfcc1.equals(mfcc1_clone));

        Assert.assertFalse("equals() is not working properly 3",
                mfcc1.equals(mfcc2));
    }

    @Test
    public void testHashCode() {
        // The hash must equal Arrays.hashCode of the coefficients alone, so the signal plays no
        // part in it.
        Assert.assertEquals("hashCode() is not working properly",
                mfcc1.hashCode(), Arrays.hashCode(coefs));
    }
}
