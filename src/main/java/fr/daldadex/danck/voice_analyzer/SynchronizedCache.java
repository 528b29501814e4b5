package fr.daldadex.danck.voice_analyzer;

import java.lang.reflect.Array;

final class SynchronizedCache<T> {
    /**
     * The wrap caching array
     */
    private final T[] cache;
    /**
     * The cache write position
     */
    private int posW = 0;
    /**
     * The cache read position
     */
    private int posR;

    /**
     * Create a new cache of T.
     *
     * @param type the type to be used
     * @param size the size of the memory
     */
    @SuppressWarnings("unchecked")
    SynchronizedCache(final Class<T> type, final int size) {
        // posR starts one slot behind posW, which marks the cache as empty. One slot always stays
        // unused, so it holds size - 1 items; size 4 holds 3. Size must be at least 2.
        this.posR = size - 1;
        this.cache = (T[]) Array.newInstance(type, size);
    }

    /**
     * Write an T in the cache memory ;
     * Wait until posW != posR
     * notify any waiting process (s) threads
     *
     * @param item the T item to cache
     * @throws InterruptedException if a waiting process is interrupted
     */
    synchronized void write(final T item) throws InterruptedException {
        while(posW == posR) {
            wait();
        }

        cache[posW] = item;
        posW = (posW + 1) % cache.length;

        // Wakes one waiting thread, such as a reader blocked on an empty cache.
        notify();
    }

    /**
     * Read an T from the cache ;
     * Wait until [posR + 1] % cache.length == posW
     * notify any waiting process (s) threads
     *
     * @throws InterruptedException if a waiting process is interrupted
     * @return the cached T item
     */
    synchronized T read() throws InterruptedException {
        while((posR + 1) % cache.length == posW) {
            wait();
        }

        posR = (posR + 1) % cache.length;
        T item = cache[posR];
        // Wakes one waiting thread, such as a writer blocked on a full cache.
        notify();

        return item;
    }

    /**
     * Clear the cache.
     */
    synchronized void clear() {
        // Resets to empty without nulling the slots, and wakes a writer waiting on a full cache.
        posW = 0;
        posR = cache.length - 1;
        notifyAll();
    }
}
