package fr.daldadex.danck.voice_analyzer;

import fr.daldadex.danck.voice_analyzer.defaults.MFCCHelperDefault;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.junit.Assert;
import org.junit.Before;
import org.junit.Test;

/**
 * Checks metric-like properties of DTWDistance on three Fields of 13 MFCCs each, taken from the
 * start of Alpha.csv, Bravo.csv and Charlie.csv. The distance must be strictly positive between
 * Alpha and Bravo. It must be zero, within EPSILON, between a Field and itself or an equal copy.
 * It must be symmetric and must satisfy the triangle inequality in all three arrangements. The
 * helper comes from getDtwHelper, so a helper set through setDtwHelper is tested in place of the
 * default.
 */
public class DTWHelperTest {

    protected MFCCHelper mfccHelper;
    protected DTWHelper dtwHelper;
    protected Field field1;
    protected Field field1_clone;
    protected Field field2;
    protected Field field3;

    protected static final double EPSILON = 0.000001;
    protected static final int MFCCLength = 13;

    @Before
    public void setUp() throws IOException, InterruptedException {

        dtwHelper = DTWHelper.getDtwHelper();
        mfccHelper = new MFCCHelperDefault();

        List<String> files = new ArrayList<>();
        String base = "/test_res/audio/";
        files.add(base + "Alpha.csv");

        WindowMaker windowMaker = new MultipleFileWindowMaker(files);
        // One Extractor clone serves all three files, and each file gets its own WindowMaker.
        Extractor extractor = Extractor.getExtractor();

        MFCC[] mfccsAlpha = new MFCC[13];
        for (int i = 0; i < mfccsAlpha.length; i++) {
            mfccsAlpha[i] = extractor.nextMFCC(windowMaker);
        }

        field1 = new Field(mfccsAlpha);
        // A second Field built from the same MFCC array is equal to field1 but a distinct object.
        // This lets the test separate self-distance from distance between equal Fields.
        field1_clone = new Field(mfccsAlpha);

        files = new ArrayList<>();
        files.add(base + "Bravo.csv");

        windowMaker = new MultipleFileWindowMaker(files);

        MFCC[] mfccsBravo = new MFCC[13];
        for (int i = 0; i < mfccsBravo.length; i++) {
            mfccsBravo[i] = extractor.nextMFCC(windowMaker);
        }

        field2 = new Field(mfccsBravo);

        files = new ArrayList<>();
        files.add(base + "Charlie.csv");

        windowMaker = new MultipleFileWindowMaker(files);

        MFCC[] mfccsCharlie = new MFCC[13];
        for (int i = 0; i < mfccsCharlie.length; i++) {
            mfccsCharlie[i] = extractor.nextMFCC(windowMaker);
        }

        field3 = new Field(mfccsCharlie);
    }

    @Test
    public void testDTWDistancePositivity(){
        Assert.assertTrue("DTWDistance isn't positive", dtwHelper.DTWDistance(field1, field2) > 0);
        Assert.assertEquals("DTWDistance isn't positive", dtwHelper.DTWDistance(field1, field1_clone), 0, EPSILON);
        Assert.assertEquals("DTWDistance isn't positive", dtwHelper.DTWDistance(field1, field1), 0, EPSILON);
    }

    @Test
    public void testDTWDistanceSymmetric(){
        // The two orders may differ by at most EPSILON, so float rounding of up to 1e-6 is
        // tolerated.
        Assert.assertEquals("DTWDistance isn't symetric", dtwHelper.DTWDistance(field1, field2), dtwHelper.DTWDistance(field2, field1), EPSILON);
    }

    @Test
    public void testDTWDistanceTriangleInequality(){
        float field1to2 = dtwHelper.DTWDistance(field1, field2);
        float field2to3 = dtwHelper.DTWDistance(field2, field3);
        float field1to3 = dtwHelper.DTWDistance(field1, field3);

        // Each line puts one distance on the right and the sum of the other two on the left.
        Assert.assertTrue("DTWDistance doesn't respect triangle inequality", field1to2 + field2to3 >= field1to3);
        Assert.assertTrue("DTWDistance doesn't respect triangle inequality", field2to3 + field1to3 >= field1to2);
        Assert.assertTrue("DTWDistance doesn't respect triangle inequality", field1to2 + field1to3 >= field2to3);
    }
}
