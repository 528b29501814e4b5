package fr.daldadex.danck.voice_analyzer;

/**
 * Exception thrown when you try to parse a MetaToken but no valid Order
 * correspond to it
 *
 */
public class UnknownOrderException extends Exception {
    /**
     * Constructs an UnknownOrderException with no detail message.
     */
    public UnknownOrderException() {
    }

    /**
     * Constructs an UnknownOrderException with the specified detail message.
     *
     * @param s the detail message
     */
    public UnknownOrderException(String s) {
        // Checked. UnknownSequenceException extends this class, so catching this one also catches
        // it.
        super(s);
    }

    /**
     * Constructs an UnknownOrderException with the specified detail message
     * and cause
     *
     * @param message the detail message
     * @param cause   the cause (which is saved for later retrieval by the
     *                Throwable.getCause() method)
     */
    public UnknownOrderException(String message, Throwable cause) {
        super(message, cause);
    }

    /**
     * Constructs an UnknownOrderException with the specified cause
     *
     * @param cause the cause (which is saved for later retrieval by the
     *              Throwable.getCause() method)
     */
    public UnknownOrderException(Throwable cause) {
        super(cause);
    }
}
