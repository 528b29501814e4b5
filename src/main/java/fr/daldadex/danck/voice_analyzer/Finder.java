package fr.daldadex.danck.voice_analyzer;

import fr.daldadex.danck.voice_analyzer.defaults.FinderDefault;

import java.util.Map;

public abstract class Finder implements Cloneable {

    private static Finder finder = null;

    public static Finder getFinder() {
        return getFinder(true);
    }

    public static void setFinder(Finder finder) {
        Finder.finder = finder;
    }

    /**
     * Installs FinderDefault on first call. With clone true each call returns a clone() of the
     * shared instance; with false the shared instance itself is returned.
     */
    public static Finder getFinder(boolean clone) {
        if (finder == null) {
            finder = new FinderDefault();
        }
        if (clone) {
            try {
                return (Finder) finder.clone();
            } catch (CloneNotSupportedException ignored) {
                throw new RuntimeException("Just to avoid 'return null'");
            }
        } else {
            return finder;
        }
    }

    /**
     * Retourner None si aucun Token n'est trouvé à proximité. Le système de coefficient est normé de
     * facon à ce que 1 soit l'incrément séparant deux mots distincts.
     *
     * @return Token le plus proche de la donnée, épouvantail sinon.
     */
    public abstract MetaToken findNearestRecord(Field field, Connector connector,
                                        Map<String, String> filters, float threshold);

}
