package fr.daldadex.danck.voice_analyzer;

import fr.daldadex.danck.voice_analyzer.defaults.ExtractorDefault;

public abstract class Extractor implements Cloneable {

    private static Extractor extractor = null;

    public static Extractor getExtractor() {
        return getExtractor(true);
    }

    public static void setExtractor(Extractor extractor) {
        Extractor.extractor = extractor;
    }

    /**
     * Installs ExtractorDefault on first call. With clone true each call returns a clone() of the
     * shared instance; with false the instance itself is returned.
     */
    public static Extractor getExtractor(boolean clone) {
        if (extractor == null) {
            extractor = new ExtractorDefault();
        }
        if (clone) {
            try {
                return (Extractor) extractor.clone();
            } catch (CloneNotSupportedException ignored) {
                throw new RuntimeException("Just to avoid 'return null'");
            }
        } else {
            return extractor;
        }
    }

    public abstract int getNumCEP();

    /**
     * Permet d'extraire le MFCC de la fenêtre de signal à utiliser<br>
     * <b>Entrée : </b>Fenêtre pour laquelle extraire le MFCC <br>
     * <b>Sortie : </b>MFCC de la fenêtre
     *
     * @return MFCC Coefficients Cepstraux en fréquence de Mel
     */
    public abstract MFCC nextMFCC(WindowMaker windowMaker) throws InterruptedException;
}
