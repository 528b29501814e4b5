package fr.daldadex.danck.voice_analyzer.defaults;

import fr.daldadex.danck.voice_analyzer.ExtractorTest;
import fr.daldadex.danck.voice_analyzer.WindowMaker;

import java.io.IOException;

import org.junit.Assert;
import org.junit.Test;

/**
 * This class implements a Test for {@link ExtractorDefault}.
 *
 * @see {@link ExtractorTest} to change/add a new test.
 *
 */
public class ExtractorDefaultTest extends ExtractorTest {

	/**
	 * Sets up the Extractor for the super class, therefore this method must be overriden in any
	 * implementation.
	 */
	@Override
	public void setUp() throws IOException {
		super.setUp();
		// Set after super.setUp so the inherited tests run against ExtractorDefault.
		extractor = new ExtractorDefault();
	}

	/**
	 * A 7000 Hz sine at 16000 Hz must weigh most in the Mel band whose triangle is highest at
	 * 7000 Hz, the bin of which is 7000 * 1024 / 16000 = 448.
	 */
	@Test
	public void testSineFallsInTheBandOfItsFrequency() {
		ExtractorDefault extractorDefault = new ExtractorDefault();
		float[] sine = new float[WindowMaker.WINDOW_SIZE];
		for (int i = 0; i < sine.length; i++) {
			sine[i] = (float) Math.sin(2 * Math.PI * 7000 * i / 16000);
		}
		double[] powerSpectrum = extractorDefault.powerSpectrum(sine);
		double[][] WTS = extractorDefault.WTS(16000);

		int loudest = 0;
		int expected = 0;
		double[] bands = new double[WTS.length];
		for (int i = 0; i < WTS.length; i++) {
			for (int j = 0; j < powerSpectrum.length; j++) {
				bands[i] += WTS[i][j] * powerSpectrum[j];
			}
			loudest = bands[i] > bands[loudest] ? i : loudest;
			expected = WTS[i][448] > WTS[expected][448] ? i : expected;
		}
		Assert.assertEquals(expected, loudest);
	}

}
