/*
 * Tests the mission briefing opened from the missions list. The @Before presses FIRE, STAR and
 * FIRE to go through New Game, skip the intro and pick a side. openMission then moves down to a
 * mission and opens it. The tests check that loading holds off keys, that STAR pages to a "Start"
 * label which starts the game with the mission's values, and that POUND goes straight to the game.
 */
import org.junit.Before;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

public class BriefingCanvasTest extends MidletTestBase {

	@Before
	public void chooseSide() throws Exception {
		press(FIRE, STAR, FIRE);
	}

	/**
	 * quarter is the mission's index in the list, 0 for Mission 1, and the briefing must receive
	 * it unchanged.
	 */
	BriefingCanvas openMission(int quarter) throws Exception {
		for (int i = 0; i < quarter; ++i) {
			press(DOWN);
		}
		press(FIRE);
		BriefingCanvas briefing = (BriefingCanvas) current();
		assertEquals(quarter, briefing.selectedIndex);
		return briefing;
	}

	@Test
	public void keysWaitForLoadingThenPagesToStart() throws Exception {
		BriefingCanvas briefing = openMission(0);
		for (int i = 0; i < 10; ++i) {
			press(POUND, STAR);
		}
		// After twenty key presses during loading, the briefing is still loading.
		assertTrue((Boolean) field(briefing, "loading"));
		waitFor(() -> !(Boolean) field(briefing, "loading"));
		// twelve lines at four a page: two pages on to "Start"
		press(STAR, STAR);
		assertSame(briefing, current());
		assertEquals("Start", field(briefing, "leftLabel"));
		press(STAR);
		GameScreen screen = (GameScreen) current();
		assertSame(game.screen, screen);
		// Mission index 0 starts level 1 at difficulty 3, with 100 health and 900 ammo.
		assertEquals(1, screen.level);
		assertEquals(3, screen.difficulty);
		assertEquals(100, screen.startHealth);
		assertEquals(900, screen.startAmmo);
	}

	@Test
	public void shortScreenStillPagesToStart() throws Exception {
		// start runs a new MIDlet, so the side is chosen again by hand.
		start("--resizableDevice", "128", "150");
		chooseSide();
		BriefingCanvas briefing = openMission(0);
		waitFor(() -> !(Boolean) field(briefing, "loading"));
		// one line a page: eleven pages on to "Start"
		for (int i = 0; i < 11; ++i) {
			press(STAR);
		}
		assertEquals("Start", field(briefing, "leftLabel"));
		press(STAR);
		assertEquals(1, ((GameScreen) current()).level);
	}

	@Test
	public void skipStartsMissionAtOnce() throws Exception {
		BriefingCanvas briefing = openMission(4);
		waitFor(() -> !(Boolean) field(briefing, "loading"));
		press(POUND);
		// Mission index 4 gives level 5, which is the index plus one.
		assertEquals(5, ((GameScreen) current()).level);
	}
}
