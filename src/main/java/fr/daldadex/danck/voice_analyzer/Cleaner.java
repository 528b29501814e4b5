/*
 * Keeps one shared Cleaner, created lazily as a CleanerDefault when none is set, and by default
 * hands out a clone of it rather than the shared instance. Subclasses take MFCCs through inform
 * and report noise through getNoise.
 */
package fr.daldadex.danck.voice_analyzer;

import fr.daldadex.danck.voice_analyzer.defaults.CleanerDefault;

public abstract class Cleaner implements Cloneable {

    private static Cleaner cleaner = null;

    public static Cleaner getCleaner() {
        return getCleaner(true);
    }

    /**
     * Passing null makes the next getCleaner call create a new CleanerDefault.
     */
    public static void setCleaner(Cleaner cleaner) {
        Cleaner.cleaner = cleaner;
    }

    public static Cleaner getCleaner(boolean clone) {
        if (cleaner == null) {
            cleaner = new CleanerDefault();
        }
        if (clone) {
            try {
                return (Cleaner) cleaner.clone();
            } catch (CloneNotSupportedException ignored) {
                // Cleaner implements Cloneable, so an inherited Object.clone() does not throw
                // this.
                throw new RuntimeException("Just to avoid 'return null'");
            }
        } else {
            return cleaner;
        }
    }

    public abstract void inform(MFCC mfcc);

    public abstract MFCC getNoise() throws NoiseUndefinedException;

}
