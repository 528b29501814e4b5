package fr.daldadex.danck.voice_analyzer;

import fr.daldadex.danck.voice_analyzer.defaults.DTWHelperDefault;

public abstract class DTWHelper implements Cloneable {

    private static DTWHelper dtwHelper = null;

    public static DTWHelper getDtwHelper() {
        return getDtwHelper(true);
    }

    public static void setDtwHelper(DTWHelper dtwHelper) {
        DTWHelper.dtwHelper = dtwHelper;
    }

    /**
     * Installs DTWHelperDefault on first call. With clone true the caller gets a clone() of the
     * shared instance. With false it gets the shared instance itself, so changes to it reach every
     * later caller.
     */
    public static DTWHelper getDtwHelper(boolean clone) {
        if (dtwHelper == null) {
            dtwHelper = new DTWHelperDefault();
        }
        if (clone) {
            try {
                return (DTWHelper) dtwHelper.clone();
            } catch (CloneNotSupportedException ignored) {
                throw new RuntimeException("Just to avoid 'return null'");
            }
        } else {
            return dtwHelper;
        }
    }

    /**
     * Prend en entrée deux tableaux de MFCC représentant deux enregistrements possibles d'un même son et
     * en retourne une estimation de la distance.
     * Cette distance sera d'autant plus petite que les deux enregistrements sont similaires.
     *
     * @return estimation de la distance entre les deux tableaux.
     */
    public abstract float DTWDistance(Field record1, Field record2);

}
