package fr.daldadex.danck.voice_analyzer;

import java.io.Serializable;
import java.util.Objects;

/**
 * Represents a repertoried Token
 *
 */
public class MetaToken implements Serializable {
    /**
     * Kept fixed so serialized MetaTokens stay readable as long as this id is unchanged.
     */
    public static final long serialVersionUID = 1L;

    /**
     * The Field associated to the Token
     */
    private final Field field;
    /**
     * The represented Token
     */
    private final Token token;
    /**
     * The user data associated to this Token
     */
    private final String data;
    /**
     * The name of the user who record this Token
     */
    private String speaker;

    /**
     * Create a new MetaToken with no data associated and none Field
     *
     * @param token the represented Token
     */
    public MetaToken(Token token) {
        this(null, token, null);
    }

    /**
     * Create a new MetaToken
     *
     * @param field the Field associated to the represented Token
     * @param token the represented Token
     * @param data the data associated
     */
    public MetaToken(Field field, Token token, String data) {
        this.field = field;
        this.token = token;
        // speaker starts null and changes only through the package-private setSpeaker. It is the
        // only mutable field.
        this.speaker = null;
        this.data = data;
    }

    /**
     * Convert this MetaToken to a string.
     *
     * @return <speaker:data>, or <speaker:token> if no data are associated
     */
    @Override
    public String toString() {
        if(data != null) {
            return "<" + speaker + ":" + data + ">";
        }

        // token must be non-null here. speaker prints as "null" until it is set.
        return "<" + speaker + ":" + token.toString() + ">";
    }

    /**
     * Get the Field associated to the Token
     *
     * @return the Field associated
     */
    public Field getField() {
        return field;
    }

    /**
     * Get the represented Token
     *
     * @return the represented Token
     */
    public Token getToken() {
        return token;
    }

    /**
     * Get the user data associated to the Field if it was used during speech
     * recognition
     *
     * @return the data associated according to the Parser, or null if no data
     *         are associated to this MetaToken
     */
    public String getData() {
        return data;
    }

    /**
     * Get the name of the user who record this Token
     *
     * @return the name of the user who record this Token
     */
    public String getSpeaker() {
        return speaker;
    }

    /**
     * Set the name of the user who record this Token.
     *
     * This method is only accessible inside the package.
     *
     * @param speaker
     *            is the name of the user who record this Token
     */
    void setSpeaker(String speaker) {
        this.speaker = speaker;
    }

    /**
     * Hash code of this MetaToken.
     *
     * @return hashCode(token) * hashCode(data) * hashCode(speaker)
     */
    @Override
    public int hashCode() {
        // token must be non-null. A null data or speaker leaves the product unchanged, and field
        // is in neither hash nor equals. Example: token hash 3 and data hash 5 give 15.
        int hashCode = token.hashCode();

        // Any component whose hash is 0 makes the whole hash 0.
        if(data != null) {
            hashCode *= data.hashCode();
        }

        if(speaker != null) {
            hashCode *= speaker.hashCode();
        }

        return hashCode;
    }

    /**
     * Compare two MetaTokens.
     *
     * @return true if they are the same token, data and speaker
     */
    @Override
    public boolean equals(Object obj) {
        if(obj == null) {
            return false;
        }
        try {
            // A non-MetaToken argument raises ClassCastException, which is caught below and
            // reported as unequal.
            MetaToken other = (MetaToken) obj;

            return other.token.equals(token) && Objects.equals(other.data, data)
                    && Objects.equals(other.speaker, speaker);
        } catch(ClassCastException e) {
            return false;
        }
    }
}
