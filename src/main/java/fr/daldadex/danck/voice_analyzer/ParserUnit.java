package fr.daldadex.danck.voice_analyzer;

/**
 * Represents a Parser which assume every Token needs to be parsed and
 * all of the Token in interested.
 *
 */
final class ParserUnit implements Parser {
    /**
     * Return every known Token
     *
     * @return every known Token
     */
    @Override
    public Token[] nextTokenSet() {
        // Every registered Token, or an empty array if Token.setValues was never called.
        return Token.values();
    }

    /**
     * Search an Order match with the given MetaToken.
     *
     * @param meta the MetaToken to use
     * @return the Order match
     * @throws UnknownOrderException if no Order has the Token's name
     */
    @Override
    public MetaOrder parse(final MetaToken meta) throws UnknownOrderException {
        try {
            // This resolves to the static Order.valueOf, so the Token's name must match a
            // registered Order. The result need not be an OrderDefault.
            return new MetaOrder(OrderDefault.valueOf(meta.getToken().name()));
        } catch(IllegalArgumentException iae) {
            throw new UnknownOrderException();
        }
    }
}
