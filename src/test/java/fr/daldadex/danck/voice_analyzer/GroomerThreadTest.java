package fr.daldadex.danck.voice_analyzer;

import fr.daldadex.danck.voice_analyzer.defaults.SorterDefault;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Assert;
import org.junit.Test;

/**
 * Tests the threaded grooming path against the plain one, and the cache it writes to. One test
 * runs a Groomer and a GroomerThread over identical WindowMakers on four files and compares their
 * Fields. Another sets a Sorter and checks that a new Groomer reports the silence count passed to
 * it. The last checks that SynchronizedCache waiters resume only once they can go on.
 */
public class GroomerThreadTest {

    @Test
    public void testSameBehaviorAsGroomer() throws IOException, InterruptedException {
        List<String> files = new ArrayList<>();
        String base = "/test_res/audio/";
        files.add(base + "Alpha.csv");
        files.add(base + "Bravo.csv");
        files.add(base + "Charlie.csv");
        files.add(base + "Delta.csv");
        WindowMaker windowMaker1 = new MultipleFileWindowMaker(files);
        WindowMaker windowMaker2 = new MultipleFileWindowMaker(files);

        // Room for 100 Fields lets the thread run ahead of the comparison loop.
        SynchronizedCache<Field> cache = new SynchronizedCache<>(Field.class, 100);

        Groomer groomer1 = new Groomer(windowMaker1);

        GroomerThread groomer2 = new GroomerThread(windowMaker2, cache);
        Thread groomerThread = new Thread(groomer2);

        // Set before start so that no Field is dropped ahead of the comparison.
        groomer2.setKeeping(true);

        groomerThread.start();

        int count = 0;
        // A non-silent Field resets the counter, so the loop ends only after five silence Fields
        // in a row.
        while (count < 5) {
            Field nextField1 = groomer1.nextField();
            Field nextField2 = cache.read();
            Assert.assertEquals("GroomerThread don't have the same behaviour as the Groomer", nextField1, nextField2);
            if (nextField1.isSilence()) {
                count++;
            } else {
                count = 0;
            }
        }
        // The thread leaves its run loop through its InterruptedException handler; the test does
        // not wait for it to finish.
        groomerThread.interrupt();
    }

    @Test
    public void testGroomerKeepsTheSetSorterConstants() {
        // The Groomer works on a clone of the set Sorter.
        Sorter.setSorter(new SorterDefault(null, 10, 12, 60, 4));
        try {
            // A null WindowMaker is enough, since getMFCCNumberForSilence reads no windows.
            Assert.assertEquals(60, new Groomer(null).getMFCCNumberForSilence());
        } finally {
            // Clears the shared Sorter so the one set here does not carry over to other tests.
            Sorter.setSorter(null);
        }
    }

    /**
     * A writer waiting on a full cache goes on once clear empties it, and a reader woken while the
     * cache is still empty waits on for the next write.
     */
    @Test(timeout = 10000)
    public void testCacheWaitersGoOnOnlyWhenTheyCan() throws InterruptedException {
        SynchronizedCache<String> cache = new SynchronizedCache<>(String.class, 2);
        cache.write("first");
        Thread writer = new Thread(() -> {
            try {
                cache.write("second");
            } catch (InterruptedException e) {
                return;
            }
        });
        writer.start();
        // Waits until the writer blocks inside write; if write returned instead, the thread would
        // end and this loop would spin until the timeout.
        while (writer.getState() != Thread.State.WAITING) {
            Thread.sleep(1);
        }
        cache.clear();
        // The blocked write completes after clear, so read returns second, because clear removed
        // first.
        Assert.assertEquals("second", cache.read());

        AtomicReference<String> read = new AtomicReference<>();
        Thread reader = new Thread(() -> {
            try {
                read.set(cache.read());
            } catch (InterruptedException e) {
                return;
            }
        });
        reader.start();
        while (reader.getState() != Thread.State.WAITING) {
            Thread.sleep(1);
        }
        // A wake-up with nothing written: the reader must check again and keep waiting rather than
        // return.
        synchronized (cache) {
            cache.notifyAll();
        }
        // Gives the woken reader half a second; if read returned early, read would not hold third
        // below.
        reader.join(500);
        cache.write("third");
        reader.join();
        Assert.assertEquals("third", read.get());
    }

}
