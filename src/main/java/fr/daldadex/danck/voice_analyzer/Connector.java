package fr.daldadex.danck.voice_analyzer;

import java.util.Map;

/**
 * Interface de connexion entre l'application et une base de données. Permet les opérations de base sur
 * la base de données.
 *
 */
public interface Connector {

    /**
     * Permet la création d'un token par le connecteur
     *
     * @param metaToken metatoken à sauvegarder dans la base de données
     */
    void create(MetaToken metaToken);

    /**
     * Permet de récupérer une liste de métatoken selon des filtres
     *
     * @param filtres Sous la forme (champ, filtre) (Le filtre créé une clause where)
     * @return Liste des métatokens correspondant aux filtres
     */
    MetaToken[] getList(Map<String, String> filtres);
}
