package fr.daldadex.danck.voice_analyzer.defaults;

import fr.daldadex.danck.voice_analyzer.ExtractorTest;

import java.io.IOException;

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

}
