/*
 * Checks VoiceAnalyzerMulti against the single-threaded VoiceAnalyzer on the same audio, and
 * checks that only the thread that started extraction may call it. Each test gets a fresh SQLite
 * file, with ALPHA and XXX as the only Tokens and ALPHA as the only Order. gated holds back
 * windows until the test thread blocks, so the multi analyzer sees the same samples as the single
 * one.
 */
package fr.daldadex.danck.voice_analyzer;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicReference;
import java.util.stream.Collectors;

import org.junit.Assert;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class VoiceAnalyzerMultiTest {

    @Rule
    public final TemporaryFolder folder = new TemporaryFolder();

    protected final Token alpha = new Token("ALPHA");
    protected final Parser parser = new ParserUnit();
    protected Connector connector;

    @Before
    public void setUp() {
        // Token and Order values are static, so they are set again before each test;
        // VoiceAnalyzerTest sets others.
        Token.setValues(new Token[] { alpha, new Token("XXX") });
        Order.setValues(new Order[] { new OrderDefault("ALPHA", "Alpha") });
        // The @Rule folder is new for each test, so no stored rows pass from one test to another.
        connector = new SQliteConnector(new File(folder.getRoot(), "db.sqlite3").getPath());
    }

    /**
     * The windows of the files, handed on only once the calling thread waits for a Field, so that
     * the groomer thread drops none whatever its speed. Interrupting it ends it, as stopExtraction
     * means to.
     */
    protected static WindowMaker gated(String... files) throws IOException {
        final WindowMaker windowMaker = new MultipleFileWindowMaker(
                Arrays.stream(files).map(file -> "/test_res/audio/" + file).collect(Collectors.toList()));
        // Captured here, in the test thread, because nextWindow must watch the caller, not the
        // thread it runs on.
        final Thread caller = Thread.currentThread();
        return new WindowMaker() {
            private boolean open = false;

            @Override
            public float[] nextWindow() throws InterruptedException {
                // Polls every 1 ms; once the caller is seen WAITING, the gate stays open and later
                // windows pass without delay.
                while (!open) {
                    open = caller.getState() == Thread.State.WAITING;
                    Thread.sleep(1);
                }
                // Thread.interrupted clears the flag as it reads it, so the interruption from
                // stopExtraction surfaces as one InterruptedException.
                if (Thread.interrupted()) {
                    throw new InterruptedException();
                }
                return windowMaker.nextWindow();
            }

            @Override
            public int getSampleRateInHz() {
                return windowMaker.getSampleRateInHz();
            }
        };
    }

    @Test(timeout = 60000)
    public void testRecordThenNextOrder() throws Exception {
        // The reference is a plain analyzer over the same two files, with the same timings as the
        // multi one.
        VoiceAnalyzer single = new VoiceAnalyzer(new MultipleFileWindowMaker(
                Arrays.asList("/test_res/audio/Alpha.csv", "/test_res/audio/Bravo.csv")), connector, parser);
        single.setTimeForNothing(3000);
        single.setTimeAfterRecord(1000);

        VoiceAnalyzerMulti multi = new VoiceAnalyzerMulti(gated("Alpha.csv", "Bravo.csv"), connector, parser, null);
        multi.setTimeForNothing(3000);
        multi.setTimeAfterRecord(1000);
        multi.startExtraction();
        // The silence after Alpha ends the record before Bravo comes.
        Assert.assertArrayEquals(single.record(alpha), multi.record(alpha), 0f);
        multi.commit("speakerTest");
        multi.stopExtraction();

        VoiceAnalyzerMulti recognizer = new VoiceAnalyzerMulti(gated("Alpha.csv"), connector, parser, null);
        recognizer.startExtraction();
        // An empty criteria map gives a query with no WHERE clause, so every stored row, whatever
        // its speaker, is a candidate.
        Assert.assertEquals(Order.valueOf("ALPHA"), recognizer.nextOrder(new HashMap<>()).getOrder());
        recognizer.stopExtraction();
    }

    @Test(timeout = 60000)
    public void testOnlyTheStartingThreadMayCall() throws Exception {
        VoiceAnalyzerMulti multi = new VoiceAnalyzerMulti(gated("Alpha.csv"), connector, parser, null);
        multi.startExtraction();

        AtomicReference<Throwable> thrown = new AtomicReference<>();
        Thread other = new Thread(() -> {
            try {
                multi.record(alpha);
            } catch (Throwable t) {
                thrown.set(t);
            }
        });
        other.start();
        other.join();
        multi.stopExtraction();

        // If record had returned, thrown would still be null and instanceof would be false; the
        // join makes the other thread's set visible here.
        Assert.assertTrue(thrown.get() instanceof AssertionError);
    }
}
