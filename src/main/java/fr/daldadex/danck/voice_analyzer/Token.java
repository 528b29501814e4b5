package fr.daldadex.danck.voice_analyzer;

import java.util.HashMap;
import java.util.Map;

/**
 * All Token definable by a Parser extend this class to put new available order
 *
 */
public class Token extends GenericEnum {
    /**
     * The list of every Token, a Map<tokenname, Token>
     */
    private static final Map<String, Token> tokenValues = new HashMap<>();

    /**
     * Create a new Token
     *
     * @param name the unique identifier
     */
    protected Token(String name) {
        super(name);
    }

    /**
     * Use to set all of the Token you want.
     *
     * @param values the Token values to use with this class
     */
    public static void setValues(final Token[] values) {
        for(Token token : values) {
            // Keyed by name(). A later Token with the same name replaces the earlier one, and
            // earlier values are never removed.
            Token.tokenValues.put(token.name(), token);
        }
    }

    /**
     * Get every values of Token defined.
     *
     * @return the Token list
     */
    public static Token[] values() {
        // The array follows HashMap iteration, not the order given to setValues. It is empty until
        // setValues is called.
        return tokenValues.values().toArray(new Token[0]);
    }

    /**
     * Convert a String into a Token, if the String match with a token name.
     *
     * @param name the String representing the Token
     * @return a Token from a String
     * @throws IllegalArgumentException if no Token match with the given name
     */
    public static Token valueOf(final String name) {
        // Exact, case-sensitive lookup. A null or unknown name ends in IllegalArgumentException.
        Token token = tokenValues.get(name);

        if(token == null) {
            throw new IllegalArgumentException("No Token with name '" + name + "'");
        }

        return token;
    }
}
