/*
 * Tests the intro opened by New Game, whose canvas the @Before keeps. The tests check that the
 * story scrolls line by line and then shows the choice of side. They check that STAR skips to that
 * choice, where LEFT and RIGHT set secilentaraf and FIRE stores it as record 1 and opens the
 * missions list. They also check that POUND starts the game screen at level 1.
 */
import javax.microedition.rms.RecordStore;

import org.junit.Before;
import org.junit.Test;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

public class IntroCanvasTest extends MidletTestBase {

	IntroCanvas intro;

	@Before
	public void newGame() throws Exception {
		press(FIRE);
		intro = (IntroCanvas) current();
	}

	@Test
	public void storyScrollsALineATickThenShowsChoiceOfSide() throws Exception {
		waitFor(() -> IntroCanvas.getLineIndex(intro) == 1);
		assertEquals(1, IntroCanvas.getScreenState(intro));
		waitFor(() -> IntroCanvas.getScreenState(intro) == 2);
		// The scrolling stops on the last full page: line count minus lines per page.
		assertEquals(IntroCanvas.getLineCount(intro) - IntroCanvas.getLinesPerPage(intro), IntroCanvas.getLineIndex(intro));
	}

	@Test
	public void skipThenChosenSideIsStoredAndMissionsListShown() throws Exception {
		press(STAR);
		assertEquals(2, IntroCanvas.getScreenState(intro));
		press(LEFT);
		assertEquals(0, game.secilentaraf);
		press(RIGHT, RIGHT, FIRE);
		assertEquals(1, game.secilentaraf);
		RecordStore options = RecordStore.openRecordStore("Secenekler", false);
		assertArrayEquals("1".getBytes(), options.getRecord(1));
		assertSame(game.menu, current());
		assertEquals(3, game.menu.state);
	}

	@Test
	public void backStartsGameAtLevelOne() throws Exception {
		press(POUND);
		assertSame(game.gameScreen, current());
		assertTrue(game.gameScreen.started);
		assertEquals(1, game.gameScreen.level);
	}
}
