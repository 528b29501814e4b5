package fr.daldadex.danck.voice_analyzer.defaults;

import fr.daldadex.danck.voice_analyzer.Extractor;
import fr.daldadex.danck.voice_analyzer.MFCC;
import fr.daldadex.danck.voice_analyzer.WindowMaker;

import org.jtransforms.fft.DoubleFFT_1D;

/**
 * This class is an example implementation of {@link Extractor}. The purpose is to provide an
 * implementation of this interface. It will not be the most efficient way to do this, but it will
 * be usable.
 *
 */
public class ExtractorDefault extends Extractor {

	/**
	 * An instance of {@link DoubleFFT_1D} to compute the FFT, on the window padded with zeros to
	 * twice its size so that its first {@link WindowMaker#WINDOW_SIZE} bins span 0 to half the
	 * sample rate.
	 */
	protected final DoubleFFT_1D doubleFFT_1D = new DoubleFFT_1D(2 * WindowMaker.WINDOW_SIZE);
	/**
	 * A pre-computed hanning table.
	 */
	protected final double[] hanning = new double[WindowMaker.WINDOW_SIZE];
	/**
	 * The number of Cepstral coefficients.
	 */
	protected final int numCep = 13;
	/**
	 * A pre-computed lifter weights table of length {@link #numCep}.
	 */
	protected final double[] liftWTS = new double[numCep];
	/**
	 * The number of Mel bands.
	 */
	protected final int numBands = 20;
	/**
	 * A pre-computed DCTM table.
	 */
	protected final double[][] DCTM = new double[numCep][numBands];
	/**
	 * A cache of a WTS table for a defined sample rate in Hertz.
	 */
	protected double[][] cachedWTS = null;
	/**
	 * The sample rate in Hertz of {@link #cachedWTS}.
	 */
	protected int cachedSamplingRate = 0;

	/**
	 * Construct a {@link ExtractorDefault} pre-computing the Hanning, DCTM and LiftWTS table. If
	 * needed, override the constructor to implement a bigger scaling.
	 */
	public ExtractorDefault() {
		// Field initializers run before this body, so the arrays being filled already exist.
		computeHanning();
		computeDCTM();
		computeLiftWTS();
	}

	/**
	 * Pre-compute the Hanning table. Called in the constructor since does not depend on the data
	 * read.
	 */
	protected void computeHanning() {
		for (int i = 0; i < hanning.length; i++) {
			// Using (i + 1)/(WINDOW_SIZE + 1) keeps both ends above zero, so no sample is weighted
			// 0.
			hanning[i] = 0.5 - 0.5 * Math.cos(2 * Math.PI * (i + 1) / (WindowMaker.WINDOW_SIZE + 1));
		}
	}

	/**
	 * Pre-compute the DCTM table. Called in the constructor since does not depend on the data read.
	 */
	protected void computeDCTM() {

		// Scaling factors
		double coef_aux = Math.sqrt(2.0 / numBands);
		double coef_aux2 = Math.PI / (2 * numBands);

		for (int i = 0; i < DCTM.length; i++) {
			for (int j = 0; j < DCTM[0].length; j++) {
				// DCT-II basis scaled by sqrt(2/20). Row 0 is a constant of about 0.316.
				DCTM[i][j] = coef_aux * Math.cos(coef_aux2 * i * (2 * j + 1));
			}
		}
	}

	/**
	 * Pre-compute the LiftWTS table. Called in the constructor since does not depend on the data
	 * read.
	 */
	protected void computeLiftWTS() {

		double LIFT = 22;

		liftWTS[0] = 1;
		for (int i = 1; i < liftWTS.length; i++) {
			// With LIFT = 22 this is 1 + 11·sin(πi/22), peaking at 12 for i = 11. The formula also
			// gives 1 at i = 0.
			liftWTS[i] = 1 + LIFT * Math.sin(Math.PI * i / LIFT) / 2;
		}
	}

	/**
	 * Compute the power spectrum from the signal with the {@link #doubleFFT_1D} and the
	 * {@link #hanning} tables.
	 *
	 * @param signal
	 *            The signal to analyze (which is of length {@link WindowMaker#WINDOW_SIZE}).
	 * @return The power spectrum from the signal of length {@code 512}.
	 */
	protected double[] powerSpectrum(float[] signal) {

		// Prepare the signal for the FFT, the second half staying zero
		double[] signalCplx = new double[4 * WindowMaker.WINDOW_SIZE];
		for (int i = 0; i < WindowMaker.WINDOW_SIZE; i++) {
			// Multiply by the hanning window and scale it to 16 bits
			signalCplx[2 * i] = hanning[i] * signal[i] * (1 << 15);
			// Imaginary part is zero
			signalCplx[2 * i + 1] = 0;
		}

		// FFT
		doubleFFT_1D.complexForward(signalCplx);

		// Calculate power spectrum, only care about the first 512 components (the others mirror
		// them)
		double[] powSpec = new double[WindowMaker.WINDOW_SIZE];
		for (int i = 0; i < powSpec.length; i++) {
			// This is the magnitude of each bin. Squaring happens after the Mel weighting in
			// nextMFCC.
			powSpec[i] = Math.sqrt(Math.pow(signalCplx[2 * i], 2) + Math.pow(signalCplx[2 * i + 1],
					2));
		}

		return powSpec;
	}

	/**
	 * Compute the WTS table or get it from the {@link #cachedWTS} if {@link #cachedSamplingRate} is
	 * equal to {@code samplingRateInHz}.
	 *
	 * @param samplingRateInHz
	 *            The sample rate in Hertz put in parameters.
	 * @return The WTS table for the given {@code samplingRateInHz}.
	 */
	protected double[][] WTS(int samplingRateInHz) {

		// The cache is keyed only by rate. A rate of 0 matches the initial value and returns the
		// null cachedWTS.
		if (cachedSamplingRate == samplingRateInHz) {
			return cachedWTS;
		}

		// Maximum Mel frequency
		double maxMEL = 2595 * Math.log(1 + samplingRateInHz / 1400.0) / Math.log(10.0);
		// Mel bands
		double coef = maxMEL / (2595 * (numBands + 1));
		// 22 edges for 20 triangles, evenly spaced in Mel from 0 Hz up to exactly
		// samplingRateInHz/2.
		double[] binFreq = new double[numBands + 2];
		for (int i = 0; i < binFreq.length; i++) {
			binFreq[i] = 700.0 * (Math.pow(10.0, i * coef) - 1.0);
		}

		// Frequencies
		double[] fQ = new double[WindowMaker.WINDOW_SIZE];
		for (int i = 0; i < fQ.length; i++) {
			// Bin i of the 1024-point FFT lies at i·rate/1024, so index 511 is just below half the
			// sample rate.
			fQ[i] = (double) samplingRateInHz * i / (2 * WindowMaker.WINDOW_SIZE);
		}

		// Warping matrix
		double[][] WTS = new double[numBands][WindowMaker.WINDOW_SIZE];
		for (int i = 0; i < WTS.length; i++) {
			for (int j = 0; j < WTS[0].length; j++) {

				double low = (fQ[j] - binFreq[i]) / (binFreq[i + 1] - binFreq[i]);
				double high = (binFreq[i + 2] - fQ[j]) / (binFreq[i + 2] - binFreq[i + 1]);

				// A triangle rising from binFreq[i] to a peak of 1 at binFreq[i + 1], falling to
				// binFreq[i + 2], and zero elsewhere.
				WTS[i][j] = Math.max(0, Math.min(low, high));
			}
		}

		// The cache is updated only after the whole table is built.
		cachedWTS = WTS;
		cachedSamplingRate = samplingRateInHz;

		return WTS;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public int getNumCEP() {
		return numCep;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public MFCC nextMFCC(WindowMaker windowMaker) throws InterruptedException {

		// Read a signal
		float[] signal = windowMaker.nextWindow();
		// Compute its power spectrum
		double[] powerSpectrum = powerSpectrum(signal);
		// Get the WTS for the sampling rate
		double[][] WTS = WTS(windowMaker.getSampleRateInHz());

		// Auxiliary array
		double[] absSpec = new double[WTS.length];
		for (int i = 0; i < WTS.length; i++) {
			absSpec[i] = 0;
			for (int j = 0; j < powerSpectrum.length; j++) {
				absSpec[i] += WTS[i][j] * powerSpectrum[j];
			}
			// Squares the weighted magnitude sum of each band.
			absSpec[i] *= absSpec[i];
		}

		// Calculate cepstra
		double[] cepstra = new double[numCep];
		for (int i = 0; i < DCTM.length; i++) {
			cepstra[i] = 0;
			for (int j = 0; j < absSpec.length; j++) {
				// A band summing to zero, for example from an all-zero window, gives log(0) =
				// -Infinity.
				cepstra[i] += DCTM[i][j] * Math.log(absSpec[j]);
			}
		}

		// Return the MFCC
		float[] coefs = new float[numCep];
		for (int i = 0; i < coefs.length; i++) {
			// Lifter weights rescale each cepstral coefficient.
			coefs[i] = (float) (liftWTS[i] * cepstra[i]);
		}
		// The MFCC keeps the window it was computed from.
		return new MFCC(coefs, signal);
	}

}
