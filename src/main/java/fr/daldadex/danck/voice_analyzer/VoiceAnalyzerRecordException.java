package fr.daldadex.danck.voice_analyzer;

/**
 * Exception thrown by the {@link VoiceAnalyzer} when there is an error with the record.
 *
 */
public class VoiceAnalyzerRecordException extends Exception {

	/**
	 * Constructs a new VoiceAnalyzerRecordException with null as its detail message.
	 */
	public VoiceAnalyzerRecordException() {
		// The detail message and cause both stay null; the cause can still be set once with
		// initCause.
		super();
	}

	/**
	 * Constructs a new VoiceAnalyzerRecordException with the specified detail message.
	 *
	 * @param message
	 *            the detail message.
	 */
	public VoiceAnalyzerRecordException(String message) {
		super(message);
	}

	/**
	 * Constructs a new VoiceAnalyzerRecordException with the specified detail message and cause.
	 *
	 * @param message
	 *            the detail message.
	 * @param cause
	 *            the cause.
	 */
	public VoiceAnalyzerRecordException(String message, Throwable cause) {
		// A null cause is allowed and means the cause is unknown.
		super(message, cause);
	}

	/**
	 * Constructs a new VoiceAnalyzerRecordException with the specified cause.
	 *
	 * @param cause
	 *            the cause.
	 */
	public VoiceAnalyzerRecordException(Throwable cause) {
		// Exception sets the detail message to cause.toString(), or to null when cause is null.
		super(cause);
	}

}
