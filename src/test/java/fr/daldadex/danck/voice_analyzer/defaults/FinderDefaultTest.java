package fr.daldadex.danck.voice_analyzer.defaults;

import fr.daldadex.danck.voice_analyzer.FinderTest;

import java.io.IOException;

import org.junit.Before;

/**
 * Test for {@link FinderDefault}.
 * <p>
 * To change, update the {@link FinderTest}.
 *
 */
public class FinderDefaultTest extends FinderTest {

	@Override
	@Before
	public void setUp() throws IOException, InterruptedException {
		super.setUp();
		// Set after super.setUp so the inherited tests use FinderDefault.
		finder = new FinderDefault();
	}

	
}
