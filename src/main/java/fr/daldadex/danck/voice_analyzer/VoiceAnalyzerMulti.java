package fr.daldadex.danck.voice_analyzer;

import java.util.Map;

/**
 * This class uses a {@link GroomerThread} (separated Thread) to analyze the voice in real time. It
 * is in charge of the management of the {@link GroomerThread}.
 * This class should only be used with a multi-threaded environment.
 * 
 */
public class VoiceAnalyzerMulti extends VoiceAnalyzer {

	/**
	 * A cache to store the {@link Field} provided by the {@link GroomerThread}.
	 */
	private final SynchronizedCache<Field> fieldCache = new SynchronizedCache<>(Field.class, 100);

	/**
	 * The {@link GroomerThread} in charge of the {@link Field} extraction.
	 */
	private final GroomerThread groomer;

	/**
	 * The {@link Thread} where the {@link GroomerThread} is running
	 */
	private Thread groomerThread = null;

	/**
	 * The id of the Thread in which extraction has been started. This implementation only accepts
	 * one thread at a time in order to simplify the code, but the class could be extended and
	 * modified.
	 */
	private long runningThread;

	/**
	 * Creates a {@link VoiceAnalyzer} that can be used to record tokens and extract Fields from the
	 * recording.
	 *
	 * @param windowMaker
	 *            A {@link WindowMaker} able to record a sound.
	 * @param connector
	 *            The {@link Connector}, that must be connected to the server.
	 * @param parser
	 *            The {@link Parser} in charge of parsing strings and extracting tokens.
	 * @param metaTokenListener
	 *            The {@link MetaTokenListener} given to the {@link VoiceAnalyzer}.
	 */
	public VoiceAnalyzerMulti(WindowMaker windowMaker, Connector connector, Parser parser,
			MetaTokenListener metaTokenListener) {
		super(windowMaker, connector, parser, metaTokenListener);
		// The groomer is built after the super call and shares fieldCache, so the Fields it
		// produces are the ones record and nextOrder read.
		groomer = new GroomerThread(this.windowMaker, fieldCache);
	}

	/**
	 * Check that extraction has been started and that the {@link Thread} calling a method is the
	 * one that started it. Should be called for every public method (besides
	 * {@link #startExtraction()}.
	 */
	private void checkThread() {
		// groomerThread is null both before startExtraction and after stopExtraction, so calls
		// after a stop fail as well.
		if (groomerThread == null) {
			throw new AssertionError("Extraction hasn't been started");
		}
		// Thread ids are compared, so only the thread that called startExtraction may go on.
		if (Thread.currentThread().getId() != runningThread) {
			throw new AssertionError("Only Thread with Id " + runningThread
					+ " can call this method");
		}
	}

	/**
	 * Starts the {@link GroomerThread}.
	 */
	public void startExtraction() {
		if (groomerThread != null) {
			throw new AssertionError("Extraction has already been started");
		}
		// Stored before the groomer starts, since checkThread compares every later caller against
		// it.
		runningThread = Thread.currentThread().getId();
		groomerThread = new Thread(groomer);
		// As a daemon, a running groomer does not keep the JVM alive if stopExtraction is never
		// called.
		groomerThread.setDaemon(true);
		groomerThread.start();
	}

	/**
	 * Stops the {@link GroomerThread}.
	 */
	public void stopExtraction() {
		checkThread();
		// interrupt does not wait for the groomer to end. Clearing the reference lets
		// startExtraction run again with a new Thread on the same groomer.
		groomerThread.interrupt();
		groomerThread = null;
		fieldCache.clear();
	}

	/**
	 * For documentation see {@link VoiceAnalyzer#record}. This method uses the
	 * {@link GroomerThread} to extract the {@link Field} waiting for it in a loop.
	 */
	@Override
	public float[] record(Token token, String data) throws InterruptedException,
			VoiceAnalyzerRecordException {
		checkThread();

		// Find a Field; analyze counts the silent Fields in this one array for the whole loop.
		int[] count = { 0 };
		Field voice = null;
		// Put the keep flag to true so that the GroomerThread knows that it must
		// keep extracted fields.
		groomer.setKeeping(true);
		try {
			do {
				// Each pass takes the next Field the groomer has stored while keeping is true.
				Field nextField = fieldCache.read();
				voice = analyze(nextField, voice, count);
			} while (voice == null || count[0] < silenceCountAfterRecord);
		} finally {
			// Put the keep flag to false in all cases.
			groomer.setKeeping(false);
			// Makes sure that the cache is cleared before exiting the method.
			fieldCache.clear();
		}

		// Creates and registers the MetaToken
		MetaToken metaToken = new MetaToken(voice, token, data);
		// The loop only exits with a non-null voice, so the MetaToken and the returned signal are
		// built from a real Field.
		metaTokenCache.put(token, metaToken);
		return voice.getSignal();
	}

	/**
	 * For documentation see {@link VoiceAnalyzer#nextOrder}. This method uses the
	 * {@link GroomerThread} to extract the {@link Field} and the {@link MetaToken} waiting for the
	 * {@link Field} in a loop.
	 */
	@Override
	public MetaOrder nextOrder(Map<String, String> filters) throws InterruptedException,
			UnknownOrderException {
		checkThread();

		// Look for the most similar sound in the Connector
		MetaOrder order;
		// Put the keep flag to true so that the GroomerThread knows that it must
		// keep extracted fields.
		groomer.setKeeping(true);
		try {
			do {
				Field nextField = fieldCache.read();
				// A null order means the Field matched nothing, so reading goes on.
				order = interpret(nextField, filters);
			} while (order == null);
		} finally {
			// Put the keep flag to false in all cases.
			groomer.setKeeping(false);
			// Makes sure that the cache is cleared before exiting the method.
			fieldCache.clear();
		}
		return order;
	}

}
