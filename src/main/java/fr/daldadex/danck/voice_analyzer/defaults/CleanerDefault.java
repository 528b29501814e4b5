package fr.daldadex.danck.voice_analyzer.defaults;

import fr.daldadex.danck.voice_analyzer.Cleaner;
import fr.daldadex.danck.voice_analyzer.MFCC;
import fr.daldadex.danck.voice_analyzer.NoiseUndefinedException;

/**
 * This class is an example implementation of a {@link Cleaner}.
 *
 */
public class CleanerDefault extends Cleaner {

	/**
	 * The number of {@link MFCC} that must be given to this class before the {@link #noise} is
	 * returned.
	 */
	protected final int maxIndex;

	/**
	 * The {@link MFCC} that have been provided via {@link #inform}.
	 */
	protected final MFCC[] noiseCache;

	/**
	 * The index of the next {@link MFCC} to be put in {@link #noiseCache}.
	 */
	protected int index;

	/**
	 * The average {@link MFCC} provided via the {@link #noiseCache} to {@link #fixNoise()}.
	 */
	protected MFCC noise;

	/**
	 * Constructs a {@link CleanerDefault} with empty cache, waiting for the first {@link MFCC}.
	 */
	public CleanerDefault() {
		// Five noise MFCC are collected, then averaged once.
		maxIndex = 5;
		noiseCache = new MFCC[maxIndex];
		index = 0;
		noise = null;
	}

	/**
	 * This method sets {@link #noise} to the mean of all the {@link MFCC} of the
	 * {@link #noiseCache}.
	 */
	protected void fixNoise() {
		// The length is taken from the first entry, so all five entries must have at least this
		// many coefficients.
		float[] coefs = new float[noiseCache[0].getLength()];
		for (int i = 0; i < coefs.length; i++) {
			coefs[i] = 0;
			for (MFCC mfcc : noiseCache) {
				coefs[i] += mfcc.getCoef(i);
			}
			// Divides by 5, which is right because fixNoise only runs once every slot is filled.
			coefs[i] /= noiseCache.length;
		}
		// The averaged noise has no signal of its own.
		noise = new MFCC(coefs, null);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected Object clone() throws CloneNotSupportedException {
		// The clone starts empty and does not copy collected noise.
		return new CleanerDefault();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void inform(MFCC noisePart) {
		// Once noise is fixed, further calls are ignored, so index never goes past 5.
		if (noise == null) {
			noiseCache[index++] = noisePart;
			if (index >= noiseCache.length) {
				fixNoise();
			}
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public MFCC getNoise() throws NoiseUndefinedException {
		// Fewer than five calls to inform leave noise null.
		if (noise == null) {
			throw new NoiseUndefinedException();
		}
		return noise;
	}

}
