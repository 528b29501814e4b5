package fr.daldadex.danck.voice_analyzer;

/**
 * Exception thrown when the noise is not defined.
 *
 */
public class NoiseUndefinedException extends Exception {
    /**
     * Constructs a NoiseUndefinedException with no detail message.
     */
    public NoiseUndefinedException() {}

    /**
     * Constructs a NoiseUndefinedException with the specified detail message.
     *
     * @param s
     *            the detail message
     */
    public NoiseUndefinedException(String s) {
        super(s);
    }

    /**
     * Constructs a NoiseUndefinedException with the specified detail message
     * and cause
     *
     * @param message
     *            the detail message
     * @param cause
     *            the cause (which is saved for later retrieval by the
     *            Throwable.getCause() method)
     */
    public NoiseUndefinedException(String message, Throwable cause) {
        // Checked exception: callers must declare or catch it, unlike a RuntimeException.
        super(message, cause);
    }

    /**
     * Constructs a NoiseUndefinedException with the specified cause
     *
     * @param cause
     *            the cause (which is saved for later retrieval by the
     *            Throwable.getCause() method)
     */
    public NoiseUndefinedException(Throwable cause) {
        super(cause);
    }
}
