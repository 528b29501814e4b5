package fr.daldadex.danck.voice_analyzer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Assert;
import org.junit.Before;
import org.junit.Test;

/**
 * Abstract contract test for Connector; subclasses must assign connector. setUp builds a Field
 * from the first 13 MFCCs extracted from Alpha.csv. It wraps that Field in a MetaToken with fixed
 * token, data and speaker values. The tests check that a created MetaToken comes back from getList
 * when filtered by token and speaker. They also check that a token filter of names joined with "|"
 * matches each named token and no other.
 */
public abstract class ConnectorTest {

    protected Connector connector;
    protected MetaToken metaToken;
    protected Field field;
    protected Token token;
    protected String data;
    protected String speaker;

    @Before
    public void setUp() throws Exception {

        List<String> files = new ArrayList<>();
        String base = "/test_res/audio/";
        files.add(base + "Alpha.csv");

        WindowMaker windowMaker = new MultipleFileWindowMaker(files);
        Extractor extractor = Extractor.getExtractor();

        MFCC[] mfccsAlpha = new MFCC[13];
        for (int i = 0; i < mfccsAlpha.length; i++) {
            mfccsAlpha[i] = extractor.nextMFCC(windowMaker);
        }
        this.field = new Field(mfccsAlpha);
        this.token = new Token("tokenTest");
        this.data  = "dataTest";
        this.speaker = "speakerTest";
        this.metaToken = new MetaToken(field, token, data);
        this.metaToken.setSpeaker(speaker);
    }

    @Test
    public void testCreateThenGet(){
        connector.create(this.metaToken);

        HashMap<String, String> filters = new HashMap<>();
        filters.put("token", token.name());
        filters.put("speaker", speaker);

        MetaToken[] metaTokensGet = connector.getList(filters);

        boolean testIsSuccessful = false;

        // Other stored MetaTokens may match the same filters, so finding one equal to the created
        // MetaToken is enough.
        for (MetaToken metaToken: metaTokensGet) {
            if (metaToken.equals(this.metaToken)){
                testIsSuccessful = true;
                break;
            }
        }

        Assert.assertTrue("A metaToken1 created by the connector can't be found with it",testIsSuccessful);
    }

    @Test
    public void testTokenFilterMatchesAnyPart() {
        for (String name : new String[] { "A", "B", "C" }) {
            // These MetaTokens have no speaker set, so the filter below uses only the token key.
            connector.create(new MetaToken(field, new Token(name), data));
        }

        // VoiceAnalyzer joins the Parser's token names with "|".
        HashMap<String, String> filters = new HashMap<>();
        filters.put("token", "A|B");

        Set<String> found = new HashSet<>();
        for (MetaToken metaToken : connector.getList(filters)) {
            found.add(metaToken.getToken().name());
        }
        // Comparing sets ignores how often each name is returned; any C result makes the sets
        // differ and fails the test.
        Assert.assertEquals(new HashSet<>(Arrays.asList("A", "B")), found);
    }

}
