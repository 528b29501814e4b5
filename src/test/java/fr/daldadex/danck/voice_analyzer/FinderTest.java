package fr.daldadex.danck.voice_analyzer;

import fr.daldadex.danck.voice_analyzer.defaults.MFCCHelperDefault;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.junit.Assert;
import org.junit.Before;
import org.junit.Test;

/**
 * Abstract contract test for Finder; subclasses must assign finder. setUp builds a Field from 20
 * MFCCs of Alpha.csv and opens the SQLite connector on test_res/db.sqlite3. It also makes a
 * MetaToken whose token and speaker match the filters. The test stores that MetaToken, then
 * expects findNearestRecord on the same Field to return an equal MetaToken.
 */
public abstract class FinderTest {

    protected Finder finder;

    protected Field fieldAlpha;
    protected MetaToken metaToken;
    protected Connector connector;

    protected HashMap<String, String> filters;
    protected final String tokenString = "tokenTest";
    protected final String speakerString = "speakerTest";

    protected MFCCHelper mfccHelper;
    protected float threshold;

    @Before
    public void setUp() throws IOException, InterruptedException {

        List<String> files = new ArrayList<>();
        String base = "/test_res/audio/";
        files.add(base + "Alpha.csv");

        WindowMaker windowMaker = new MultipleFileWindowMaker(files);
        Extractor extractor = Extractor.getExtractor();

        MFCC[] mfccsAlpha = new MFCC[20];
        for (int i = 0; i < mfccsAlpha.length; i++) {
            mfccsAlpha[i] = extractor.nextMFCC(windowMaker);
        }

        fieldAlpha = new Field(mfccsAlpha);
        // The database file persists between runs, so records stored by earlier runs may also
        // match the filters.
        connector = new SQliteConnector("test_res/db.sqlite3");
        filters = new HashMap<>();
        filters.put("token", tokenString);
        filters.put("speaker",speakerString);
        mfccHelper = new MFCCHelperDefault();
        // Per Finder, 1 separates two distinct words, so 100 leaves wide room for an identical
        // Field to match.
        threshold = 100f;
        metaToken = new MetaToken(fieldAlpha, new Token(tokenString), "dataTest");
        metaToken.setSpeaker(speakerString);

    }

    @Test
    public void testCreateThenGet(){
        connector.create(metaToken);

        MetaToken metaTokenFound = finder.findNearestRecord(fieldAlpha, connector, filters, threshold);
        Assert.assertEquals("A metaToken1 created by the connector can't be found with it",metaToken, metaTokenFound);
    }

}
