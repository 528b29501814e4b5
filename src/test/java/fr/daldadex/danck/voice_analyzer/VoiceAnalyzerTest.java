/*
 * Learns three words once, for the whole class, into one SQLite file, then checks recognition
 * against it. The tests cover a learned word that has an Order, a learned word that has none, and
 * a record over noise alone.
 */
package fr.daldadex.danck.voice_analyzer;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Assert;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class VoiceAnalyzerTest {

    @ClassRule
    public static final TemporaryFolder folder = new TemporaryFolder();

    protected static final String speaker = "speakerTest";
    protected static Connector connector;
    protected static final Parser parser = new ParserUnit();

    /**
     * Learns Alpha, Bravo and Charlie from one stream, as the example does. CHARLIE has no Order.
     */
    @BeforeClass
    public static void learn() throws Exception {
        Token.setValues(new Token[] { new Token("ALPHA"), new Token("BRAVO"), new Token("CHARLIE"),
                new Token("XXX") });
        Order.setValues(new Order[] { new OrderDefault("ALPHA", "Alpha"),
                new OrderDefault("BRAVO", "Bravo") });
        // The @ClassRule folder lasts for the whole class, so the rows committed in learn are
        // there for every test.
        connector = new SQliteConnector(new File(folder.getRoot(), "db.sqlite3").getPath());

        VoiceAnalyzer learner = analyzer(null, "Alpha.csv", "Bravo.csv", "Charlie.csv");
        // The names follow the order of the files, because each record takes the next word from
        // the one joined stream.
        for (String name : new String[] { "ALPHA", "BRAVO", "CHARLIE" }) {
            learner.record(Token.valueOf(name));
        }
        learner.commit(speaker);
    }

    /**
     * Builds an analyzer over the named files with the learning timings; the listener is null when
     * a test does not watch what is heard.
     */
    protected static VoiceAnalyzer analyzer(MetaTokenListener listener, String... files) throws IOException {
        List<String> paths = new ArrayList<>();
        for (String file : files) {
            paths.add("/test_res/audio/" + file);
        }
        VoiceAnalyzer analyzer = new VoiceAnalyzer(new MultipleFileWindowMaker(paths), connector, parser, listener);
        analyzer.setTimeForNothing(3000);
        analyzer.setTimeAfterRecord(1000);
        return analyzer;
    }

    /**
     * SQliteConnector turns this entry into WHERE `speaker` IN (?), with speakerTest as the one
     * value.
     */
    protected static Map<String, String> criterias() {
        Map<String, String> criterias = new HashMap<>();
        criterias.put("speaker", speaker);
        return criterias;
    }

    @Test
    public void testNextOrderFindsTheCommittedWord() throws Exception {
        List<MetaToken> heard = new ArrayList<>();
        MetaOrder metaOrder = analyzer(heard::add, "Bravo.csv").nextOrder(criterias());

        Assert.assertEquals(Order.valueOf("BRAVO"), metaOrder.getOrder());
        // One file holds one word, so exactly one MetaToken reaches the listener, tagged with the
        // speaker it was learned under.
        Assert.assertEquals(1, heard.size());
        Assert.assertEquals(Token.valueOf("BRAVO"), heard.get(0).getToken());
        Assert.assertEquals(speaker, heard.get(0).getSpeaker());
    }

    @Test(expected = UnknownOrderException.class)
    public void testWordWithoutOrder() throws Exception {
        // CHARLIE is stored, but Order.setValues leaves it out, so matching it gives no Order.
        analyzer(null, "Charlie.csv").nextOrder(criterias());
    }

    @Test
    public void testRecordOverNoiseAlone() throws Exception {
        // With no file the window maker gives noise only.
        try {
            analyzer(null).record(Token.valueOf("ALPHA"));
            Assert.fail("A record over noise alone returned");
        } catch (VoiceAnalyzerRecordException e) {
            Assert.assertEquals("Nothing to record", e.getMessage());
        }
    }
}
