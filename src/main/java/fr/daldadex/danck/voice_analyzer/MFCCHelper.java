package fr.daldadex.danck.voice_analyzer;

import fr.daldadex.danck.voice_analyzer.defaults.MFCCHelperDefault;

/**
 * Represents the logic used to :
 * <ul>
 * <li>find a MFCC in the context of the others MFCCs</li>
 * <li>apply some constraints between 2 MFCCs : distance and noise</li>
 * </ul>
 *
 */
public abstract class MFCCHelper implements Cloneable {
    /**
     * Current instance, default is MFCCHelperDefault
     */
    private static MFCCHelper mfccHelper;

    /**
     * Generate a MFCC which is the MFCC minus the noise. This function should
     * guarantee that :
     * <ul>
     * <li>unnoise(noise, voice) = E</li>
     * <li>unnoise(noise, noise) = E</li>
     * <li>unnoise(voice, noise) != voice</li>
     * </ul>
     * where E is the additive identity element, a MFCC that has every
     * coefficient equal to 0.
     *
     * @param mfcc : the MFCC coefficient
     * @param noise : the noise to subtract to the MFCC coefficient
     * @return a denoised copy of {@code mfcc}
     */
    public abstract MFCC unnoise(MFCC mfcc, MFCC noise);

    /**
     * Find the norm of the MFCC. This function should guarantee that   <br\>
     *   norm(noise)   <   norm(threshold)   <   norm(voice)           <br\>
     * for every noise, voice and threshold.
     *
     * @param mfcc
     * @return the norm of the MFCC
     */
    public abstract float norm(MFCC mfcc);

    /**
     * Compute the distance between two MFCCs. This function should guarantee
     * that the properties of a distance are respected by this function.
     *
     * @param mfcc1
     * @param mfcc2
     * @return the distance between {@code mfcc1} and {@code mfcc2}
     */
    public abstract float distance(MFCC mfcc1, MFCC mfcc2);

    /**
     * Get current MFCCHelper
     *
     * @return a clone of the current MFCCHelper
     */
    public static MFCCHelper getMfccHelper() {
        // Callers get a clone by default, so each one works on its own copy rather than on the
        // shared instance.
        return getMfccHelper(true);
    }

    /**
     * Change the current MFCCHelper
     * @param mfccHelper the new MFCCHelper
     */
    public static void setMFCCHelper(final MFCCHelper mfccHelper) {
        // Passing null here makes the next getter call fall back to a new MFCCHelperDefault.
        MFCCHelper.mfccHelper = mfccHelper;
    }

    /**
     * Get current MFCCHelper
     *
     * @param clonable does the MFCCHelper need to be cloned
     *
     * @return a clone (if {@code clonable} is true) or not the current
     *         MFCCHelper
     */
    public static MFCCHelper getMfccHelper(final boolean clonable) {
        // The default is created lazily on first access, so calling setMFCCHelper before any
        // getter avoids building one.
        if(mfccHelper == null) {
            mfccHelper = new MFCCHelperDefault();
        }
        if(clonable) {
            try {
                // If the current class does not support cloning, the exception is swallowed and
                // execution falls through to the RuntimeException below.
                return (MFCCHelper) mfccHelper.clone();
            } catch (CloneNotSupportedException ignored) {}
        } else {
            return mfccHelper;
        }

        // Reached only when clone() threw CloneNotSupportedException.
        throw new RuntimeException("Just to avoid 'return null'");
    }
}
