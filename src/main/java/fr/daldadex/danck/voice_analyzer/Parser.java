package fr.daldadex.danck.voice_analyzer;

/**
 * VoiceAnalyzer calls nextTokenSet to filter each search, then parse on the MetaToken found.
 */
public interface Parser {
    /**
     * Returned the set of Token from which this Parser is able to found an order.
     * This set is needed in order to ask a TokenSet to the VoiceAnalyzer.
     *
     * @return a Set of Token
     */
    Token[] nextTokenSet();

    /**
     * Find the Order from a recorded MetaToken.
     *
     * @param meta the recorded MetaToken
     * @return the MetaOrder found
     * @throws UnknownOrderException should be thrown if and only if no Order
     *         has be found.
     */
    MetaOrder parse(final MetaToken meta) throws UnknownOrderException;
}
