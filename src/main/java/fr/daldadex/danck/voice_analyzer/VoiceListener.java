package fr.daldadex.danck.voice_analyzer;

/**
 * A class for the detection of voice. The {@link #signal} method should be called whenever the
 * implementer of this method knows if he is talking or not. If the implementer is not talking then
 * talking must be {@code false}.
 */
public interface VoiceListener {

	/**
	 * Called when the implementer of an interface knows if he is talking in real time.
	 *
	 * @param talking
	 *            {@code true} if the implementer is talking, {@code false} otherwise.
	 * @see VoiceAnalyzer
	 */
	public void signal(boolean talking);

}
