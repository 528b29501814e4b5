package fr.daldadex.danck.voice_analyzer.defaults;

import fr.daldadex.danck.voice_analyzer.CleanerTest;

/**
 * Test for {@link CleanerDefault}.
 * <p>
 * To change, update the {@link CleanerTest}.
 *
 */
public class CleanerDefaultTest extends CleanerTest {

	/**
	 * Change the constructor.
	 */
	@Override
	public void setUp() {
		super.setUp();
		// Set after super.setUp so the inherited tests run against CleanerDefault.
		cleaner = new CleanerDefault();
	}
}
