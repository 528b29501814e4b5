/*
 * Runs the Groomer loop on its own thread. Each finished Field goes into the shared
 * SynchronizedCache only while keeping is true; Fields produced while it is false are dropped.
 */
package fr.daldadex.danck.voice_analyzer;

final class GroomerThread extends Groomer implements Runnable {

    private final SynchronizedCache<Field> fieldCache;
    private volatile boolean keeping;

    GroomerThread(WindowMaker windowMaker, SynchronizedCache<Field> fieldCache) {
        super(windowMaker);
        this.fieldCache = fieldCache;
        this.keeping = false;
    }

    // Ne met des informations dans le cache que si setKeeping(true).
    synchronized void setKeeping(boolean keeping){
        this.keeping = keeping;
    }

    @Override
    public void run() {
        try {
            while (true) {
                Field field = nextField();
                if (this.keeping){
                    fieldCache.write(field);
                }
            }
        } catch (InterruptedException e) {
            // The loop has no other exit than an exception; an InterruptedException from nextField
            // or write ends the thread quietly.
            return;
        }
    }
}
