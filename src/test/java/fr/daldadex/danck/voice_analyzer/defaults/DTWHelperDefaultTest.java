package fr.daldadex.danck.voice_analyzer.defaults;

import fr.daldadex.danck.voice_analyzer.DTWHelperTest;

import java.io.IOException;

/**
 * Test for {@link DTWHelperDefault}.
 * <p>
 * To change, update the {@link DTWHelperTest}.
 * 
 */
public class DTWHelperDefaultTest extends DTWHelperTest {

	@Override
	public void setUp() throws IOException, InterruptedException {
		super.setUp();
		// Set after super.setUp so the inherited tests use DTWHelperDefault.
		dtwHelper= new DTWHelperDefault();
	}

}
