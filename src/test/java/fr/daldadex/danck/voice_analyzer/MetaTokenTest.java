/*
 * Checks MetaToken's getters, the package-level speaker setter and equals. Each Field is made from
 * 13 MFCCs extracted from a recording: Alpha.csv for metaToken1 and its clone, and Bravo.csv for
 * metaToken2. metaToken2 also differs in its token and data.
 */
package fr.daldadex.danck.voice_analyzer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.junit.Assert;
import org.junit.Before;
import org.junit.Test;

public class MetaTokenTest {
    protected MetaToken metaToken1;
    protected MetaToken metaToken1_clone;
    protected MetaToken metaToken2;

    protected Field field;
    protected Token token;
    protected String data;
    protected String speaker;

    @Before
    public void setUp() throws IOException, InterruptedException {
        List<String> files = new ArrayList<>();
        final String base = "/test_res/audio/";
        files.add(base + "Alpha.csv");

        WindowMaker windowMaker = new MultipleFileWindowMaker(files);
        Extractor extractor = Extractor.getExtractor();

        // The same Extractor instance is reused for the Bravo window maker below; only the
        // WindowMaker is replaced.
        MFCC[] mfccsAlpha = new MFCC[13];
        for(int i = 0; i < mfccsAlpha.length; i++) {
            mfccsAlpha[i] = extractor.nextMFCC(windowMaker);
        }
        field = new Field(mfccsAlpha);

        // The protected Token constructor is reachable because this test is in the same package.
        // The token is never passed to Token.setValues, so Token.valueOf would not find it.
        token = new Token("tokenTest1");
        data = "dataTest1";
        speaker = "speakerTest1";

        metaToken1 = new MetaToken(field, token, data);
        // Both tokens share the same token and data and have a null speaker, which are the only
        // fields equals compares; the Field is ignored.
        metaToken1_clone = new MetaToken(field, token, data);

        files = new ArrayList<>();
        files.add(base + "Bravo.csv");
        windowMaker = new MultipleFileWindowMaker(files);

        MFCC[] mfccsBravo = new MFCC[13];
        for(int i = 0; i < mfccsBravo.length; i++) {
            mfccsBravo[i] = extractor.nextMFCC(windowMaker);
        }
        Field field2 = new Field(mfccsBravo);
        metaToken2 = new MetaToken(field2, new Token("tokenTest2"), "dataTest2");
    }

    @Test
    public void testGetField() {
        Assert.assertEquals("getField() is not working properly",
                metaToken1.getField(), field);
    }

    @Test
    public void testGetToken() {
        Assert.assertEquals("getToken() is not working properly",
                metaToken1.getToken(), token);
    }

    @Test
    public void testGetData() {
        Assert.assertEquals("getData() is not working properly",
                metaToken1.getData(), data);
    }

    /**
     * The speaker stays null until setSpeaker is called, as VoiceAnalyzer.commit does before
     * storing.
     */
    @Test
    public void testGetSpeakerNull() {
        Assert.assertNull("getSpeaker() is not working properly",
                metaToken1.getSpeaker());
    }

    @Test
    public void testSetSpeaker() {
        // setSpeaker is package-private and callable only because this test shares the package.
        metaToken1.setSpeaker(speaker);

        Assert.assertEquals("setSpeaker() is not working properly",
                metaToken1.getSpeaker(), speaker);
    }

    @Test
    public void testEquals() {
        Assert.assertTrue("equals() is not working properly",
                metaToken1.equals(metaToken1));

        Assert.assertTrue("equals() is not working properly",
                metaToken1.equals(metaToken1_clone));

        // metaToken2 differs in both token and data, so either difference alone makes equals
        // false.
        Assert.assertFalse("equals() is not working properly",
                metaToken1.equals(metaToken2));
    }
}
