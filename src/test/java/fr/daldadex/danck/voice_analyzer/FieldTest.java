package fr.daldadex.danck.voice_analyzer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.junit.Assert;
import org.junit.Before;
import org.junit.Test;

/**
 * Checks Field against an expected signal rebuilt in setUp with the same layout the constructor
 * uses. That layout takes 20 MFCCs from Alpha.csv and copies each even-indexed window whole at
 * offset WINDOW_SIZE*i/2. For an even count it adds the second half of the last window. Other
 * tests check isSilence on a Field built from null, getLength, and that getMFCC returns the input
 * MFCCs.
 */
public class FieldTest {

    protected MFCC[] mfccsAlpha;
    protected Field field1;
    protected MFCC[] mfccsBravo;
    protected Field field1_clone;
    protected Field field2;
    protected Field fieldSilence;

    protected float[] signal;

    protected static final double EPSILON = 0.000001;
    /**
     * An even count, so both setUp and the Field constructor take the extra half-window branch.
     */
    protected static final int MFCCLength = 20;

    @Before
    public void setUp() throws IOException, InterruptedException {

        List<String> files = new ArrayList<>();
        String base = "/test_res/audio/";
        files.add(base + "Alpha.csv");

        WindowMaker windowMaker = new MultipleFileWindowMaker(files);
        Extractor extractor = Extractor.getExtractor();

        mfccsAlpha = new MFCC[MFCCLength];
        for (int i = 0; i < mfccsAlpha.length; i++) {
            mfccsAlpha[i] = extractor.nextMFCC(windowMaker);
        }

        field1 = new Field(mfccsAlpha);
        field1_clone = new Field(mfccsAlpha);

        // Passing null is the only way to get a Field whose isSilence is true, and its signal is
        // null.
        fieldSilence = new Field(null);

        files = new ArrayList<>();
        files.add(base + "Bravo.csv");

        windowMaker = new MultipleFileWindowMaker(files);

        mfccsBravo = new MFCC[MFCCLength];
        for (int i = 0; i < mfccsBravo.length; i++) {
            mfccsBravo[i] = extractor.nextMFCC(windowMaker);
        }

        field2 = new Field(mfccsBravo);


        // mfccsAlpha was just filled, so only the first branch runs here.
        if (mfccsAlpha != null) {
            int size = WindowMaker.WINDOW_SIZE * (mfccsAlpha.length / 2 + 1); // la taille du signal en space

            this.signal = new float[size];

            for (int i = 0; i < mfccsAlpha.length; i += 2) {
                System.arraycopy(mfccsAlpha[i].getSignal(), 0, this.signal,
                        WindowMaker.WINDOW_SIZE * i / 2, WindowMaker.WINDOW_SIZE);
            }

            // Window 19 starts at 256*19, so its samples 256..511 are written at 256*20 =
            // 5120..5375, and 5376..5631 stay zero, as in Field.
            if (mfccsAlpha.length % 2 == 0) {
                int index = mfccsAlpha.length - 1;
                int demi = 256;
                System.arraycopy(mfccsAlpha[index].getSignal(), demi, this.signal, demi * (index + 1), demi);
            }
        } else {
            this.signal = null;
        }
    }

    @Test
    public void testGetSignal() {
        // field1's signal has the same length, WINDOW_SIZE times 11, so every sample is compared.
        for (int i = 0; i < this.signal.length; i++){
            Assert.assertEquals("getSignal() is not woking properly", field1.getSignal()[i], this.signal[i], EPSILON);
        }
    }

    @Test
    public void testIsSilence() {
        Assert.assertTrue("isSilence() is not working properly (false negative)",
                fieldSilence.isSilence());
        Assert.assertFalse("isSilence() is not working properly (false positive)",
                field1.isSilence());
    }

    @Test
    public void testGetLength() {
        Assert.assertEquals("getLength() is not working properly",
                field1.getLength(), MFCCLength);
    }

    @Test
    public void testGetMFCC() {
        for (int i = 0; i < MFCCLength; i++) {
            // Field copies only the array of references, so getMFCC returns the very same MFCC
            // objects.
            Assert.assertEquals("getMFFC() is not working properly",
                    field1.getMFCC(i), mfccsAlpha[i]);
        }
    }

}
