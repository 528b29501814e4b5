package fr.daldadex.danck.voice_analyzer;

import fr.daldadex.danck.voice_analyzer.defaults.SorterDefault;

/**
 * Represents the logic used to :
 * <ul>
 * <li>find the silences</li>
 * <li>group relevant (consecutive non-silence) MFCCs together in a Field</li>
 * </ul>
 *
 */
public abstract class Sorter implements Cloneable {
    /**
     * Current instance, default is SorterDefault
     */
    private static Sorter sorter;

    /**
     * Grouping relevant MFCCs together. MFCCs can be filtered too (but be
     * careful to not change the MFCC sequence).
     *
     * @param mfcc
     * @return a Field containing 1 or more MFCCs or null if the MFCC is noise
     */
    public abstract Field process(final MFCC mfcc);

    /**
     * To use in order to calibrate in time the Records/Silences. This corresponds
     * to the number returned by Sorter.process method in case of silence.
     * <p></p>
     * <i>Note: I don't want to make a getter</i> Sorter.process() <i>and</i>
     * Sorter.NUMBER_MFCC_FOR_SILENCE<i>. Because I don't like to give an other
     * use than the original. I mean process() should provide the informations to
     * calculate the number of silences, so that's why we need to use a getter
     * instead of a constant.
     *
     * @return the number of MFCCs considered as silence by Sorter.proces()
     */
    public abstract int getMFCCNumberForSilence();

    /**
     * Get the current used instance of sorter
     *
     * @return a clone of the current used instance of sorter
     */
    public static Sorter getSorter() {
        // Callers get a clone by default, so each one works on its own copy rather than on the
        // shared instance.
        return getSorter(true);
    }

    /**
     * Set the sorter used
     * @param sorter the new sorter
     */
    public static void setSorter(final Sorter sorter) {
        // Passing null makes the next getter call create a new SorterDefault.
        Sorter.sorter = sorter;
    }

    /**
     * Get the current used instance of Sorter
     *
     * @param clonable does the instance need to be cloned
     *
     * @return a clone or not of the current instance
     */
    public static Sorter getSorter(boolean clonable) {
        // Created lazily, so calling setSorter before any getter avoids building the default.
        if(sorter == null) {
            sorter = new SorterDefault();
        }

        if(clonable) {
            try {
                // If the current class does not support cloning, the exception is swallowed and
                // execution falls through to the RuntimeException below.
                return (Sorter) sorter.clone();
            } catch(CloneNotSupportedException ignored) {}
        } else {
            return sorter;
        }

        // Reached only when clone() threw CloneNotSupportedException.
        throw new RuntimeException("Just to avoid 'return null'");
    }
}
