package fr.daldadex.danck.voice_analyzer.defaults;

import fr.daldadex.danck.voice_analyzer.MFCCHelperTest;

import java.io.IOException;

/**
 * Test for {@link MFCCHelperDefault}.
 * <p>
 * To change, update the {@link MFCCHelperTest}.
 * 
 */
public class MFCCHelperDefaultTest extends MFCCHelperTest {

	@Override
	public void setUp() throws IOException, InterruptedException {
		super.setUp();
		// Set after super.setUp so the inherited tests use MFCCHelperDefault.
		mfccHelper= new MFCCHelperDefault();
	}

}
