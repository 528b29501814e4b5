package fr.daldadex.danck.voice_analyzer;

/**
 * This interface is in charge of extracting data from the microphone and returning it.
 * <p>
 * In the following description, O(x) means that the amount of allocated memory by an object during
 * x {@link #nextWindow()} calls is a O(x). Example: Supposing that {@code allocMax} is the
 * allocation of memory during a call of {@link #nextWindow()} then, after x call to
 * {@link #nextWindow()}, the object should have allocated {@code O(X)*allocMax}.
 */
public interface WindowMaker {

	/**
	 * The fixed number of float to extract from the microphone in {@link #nextWindow}.
	 */
	public static final int WINDOW_SIZE = 512;

	/**
	 * Extracts {@link #WINDOW_SIZE} floats from the microphone and returns them.
	 * <p>
	 * Implementation Note:
	 * </p>
	 * Implementers of this interface are allowed to throw any RuntimeException when the
	 * SampleRateInHz is not high enough. <br>
	 * More precisely, knowing that the function {@link #getSampleRateInHz} returns the sample rate,
	 * if {@code sampleRateInHZ/WINDOW_SIZE} is too low (to high latency), it is an user error that
	 * can be signaled throwing a RuntimeException.
	 *
	 * @return An array of {@link #WINDOW_SIZE} float created by the object. The user of the
	 *         object can modify these floats. Because of this, thread safety must be taken into
	 *         account, creating a new array for every call of this method.
	 * @throws InterruptedException
	 *             if the {@link Thread} has been interrupted while waiting for the
	 *             {@link WindowMaker}.
	 */
	public float[] nextWindow() throws InterruptedException;

	/**
	 * The sample rate of the microphone, override it to match the correct input sample rate.
	 * <p>
	 * The output of this function must not depend on time and should always return the same output
	 * even if it was called several times.
	 * </p>
	 *
	 * @return The SampleRateInHz of the microphone.
	 */
	public int getSampleRateInHz();
}
